/*
 * Handles the confirm click of the WebDAV settings dialog. It reads the address, username and
 * password fields, and stops with a toast when neither cellular nor Wi-Fi is active. It then
 * checks the credentials off the main thread through BackupManager.checkDav. On success it stores
 * the address, the username and the AES-encrypted password in BackupManager.backupData and adds
 * new values to the dialog's history sets, which are kept in default shared preferences. It then
 * starts a background WebDAV sync, dispatches a router event and closes the dialog. On failure it
 * shows a toast and leaves the dialog open.
 */
package com.velreno.write.view.dialog.backup

import android.preference.PreferenceManager
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.core.content.edit
import app.context.showToastMessage
import com.velreno.router.Router
import com.velreno.write.R
import com.velreno.write.common.utils.AESUtil
import com.velreno.write.common.utils.NetworkHelper
import com.velreno.write.common.utils.core.BackupManager
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BindEventsClickListener(private val dialog: BackupWebDavSettingDialog) : ((View) -> Unit) {
    override fun invoke(it: View) {
        // Field text is read here, on the click thread, so the later IO block works on fixed
        // string copies rather than on views.
        val davAddressEt = dialog.findViewById<AutoCompleteTextView>(R.id.davAddressEt)
        val davAddress = davAddressEt.text.toString()
        val davUsernameEt = dialog.findViewById<AutoCompleteTextView>(R.id.davUsernameEt)
        val davUsername = davUsernameEt.text.toString()
        val davPwEt = dialog.findViewById<EditText>(R.id.davPwEt)
        val davPw = davPwEt.text.toString()
        if (!NetworkHelper.INSTANCE.isCellularActive() && !NetworkHelper.INSTANCE.isWifiActive()) {
            showToastMessage(dialog.context, "当前无网络连接，请连接后再试！")
            return
        }
        dialog.asyncUi {
            val loadingDialog = NooyDialog.showLoadingDialog(dialog.context, "正在检查WebDAV配置")
            // The check runs on Dispatchers.IO while the loading dialog stays visible, and the
            // result is handled back in the asyncUi context.
            val result = withContext(Dispatchers.IO) {
                return@withContext BackupManager.checkDav(davAddress, davUsername, davPw)
            }
            if (result) {
                loadingDialog.dismiss()
                BackupManager.backupData.webDavAddress = davAddress
                BackupManager.backupData.webDavUsername = davUsername
                BackupManager.backupData.webDavPw = AESUtil.encrypt("AES_KEY_PLACEHOLDER", davPw)
                BackupManager.backupData.save()
                // Only a value not yet in the set is added, and then the whole set is rewritten
                // under its history key, so a repeated value causes no preferences write.
                if (davAddress !in dialog.davAddressSet) {
                    dialog.davAddressSet.add(BackupManager.backupData.webDavAddress)
                    PreferenceManager.getDefaultSharedPreferences(dialog.context).edit {
                        putStringSet("davAddressHistory", dialog.davAddressSet)
                    }
                }
                if (davUsername !in dialog.davUsernameSet) {
                    dialog.davUsernameSet.add(BackupManager.backupData.webDavUsername)
                    PreferenceManager.getDefaultSharedPreferences(dialog.context).edit {
                        putStringSet("davUsernameHistory", dialog.davUsernameSet)
                    }
                }
                GlobalScope.launch(Dispatchers.IO) {
                    WriteApp.syncWebDavSettings()
                }
                Router.dispatchEvent("event/backup/webDAVSet")
                dialog.dismiss()
            } else {
                showToastMessage(dialog.context, "WebDAV配置不正确，请检查并修改")
                loadingDialog.dismiss()
            }
        }
    }
}
