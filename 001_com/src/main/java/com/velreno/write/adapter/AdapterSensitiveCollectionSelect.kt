package com.velreno.write.adapter

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.entity.sensitive.SensitiveWordCollectionBookVo

/**
 * 本书选用的敏感词集：点击切换是否选用
 */
class AdapterSensitiveCollectionSelect(context: Context) : DLRecyclerAdapter<SensitiveWordCollectionBookVo>(context) {
    override fun getView(viewType: Int): Any = R.layout.item_sensitive_collection_select

    override fun View.onItemInflate(position: Int, item: SensitiveWordCollectionBookVo, viewHolder: DLViewHolder) {
        findViewById<TextView>(R.id.collectionNameTv).text = if (item.isCommon) "${item.name}（通用）" else item.name
        findViewById<CheckBox>(R.id.collectionCheckBox).isChecked = item.checked == true
    }
}
