/*
 * Fills the WebDAV form from BackupManager.backupData. Earlier addresses and usernames, kept in
 * preferences, are offered as suggestions. Saving and clearing are done by handler objects that
 * receive this dialog.
 */
package com.velreno.write.view.dialog.backup

import android.app.Dialog
import android.content.Context
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.view.setOnClickHandler
import com.velreno.write.R
import com.velreno.write.common.utils.AESUtil
import com.velreno.write.common.utils.core.BackupManager

/**
 * WebDAV设置：地址、账号和密码，确定时检查后保存；已配置时可以清除。地址和账号记住用过的值
 */
class BackupWebDavSettingDialog(context: Context) : Dialog(context, R.style.NooyDialogStyle) {
    /**
     * Public and mutable, so code holding the dialog can read or extend the histories.
     */
    val davAddressSet: MutableSet<String>
    val davUsernameSet: MutableSet<String>

    init {
        setContentView(R.layout.dialog_backup_webdav_setting)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val pref = PreferenceManager.getDefaultSharedPreferences(context)
        // Copied into HashSets so changes never touch the set SharedPreferences returned; a
        // missing key gives an empty set.
        davAddressSet = HashSet(pref.getStringSet("davAddressHistory", setOf()) ?: setOf())
        davUsernameSet = HashSet(pref.getStringSet("davUsernameHistory", setOf()) ?: setOf())
        val data = BackupManager.backupData
        findViewById<AutoCompleteTextView>(R.id.davAddressEt).apply {
            setText(data.webDavAddress)
            // Suggestions combine past addresses with the keys of DAV_ADDRESS_NAME_MAP; the set
            // union drops duplicates.
            setAdapter(ArrayAdapter(context, android.R.layout.simple_list_item_1, (davAddressSet + BackupManager.DAV_ADDRESS_NAME_MAP.keys).toList()))
        }
        findViewById<AutoCompleteTextView>(R.id.davUsernameEt).apply {
            setText(data.webDavUsername)
            setAdapter(ArrayAdapter(context, android.R.layout.simple_list_item_1, davUsernameSet.toList()))
        }
        // The stored password is decrypted only when one is present; otherwise the field keeps the
        // layout's content.
        if (data.webDavPw.isNotEmpty()) {
            findViewById<EditText>(R.id.davPwEt).setText(AESUtil.decrypt(BackupManager.AES_KEY, data.webDavPw))
        }
        findViewById<TextView>(R.id.clearWebDavButton).apply {
            // The clear button is offered only once an address is stored.
            visibility = if (data.webDavAddress.isEmpty()) View.GONE else View.VISIBLE
            setOnClickHandler(ClearWebDavClickListener(this@BackupWebDavSettingDialog))
        }
        findViewById<TextView>(R.id.confirmButton).setOnClickHandler(BindEventsClickListener(this))
        // Closing dismisses without running the confirm handler.
        findViewById<ImageView>(R.id.dialogCloseButton).setOnClickListener { dismiss() }
    }
}
