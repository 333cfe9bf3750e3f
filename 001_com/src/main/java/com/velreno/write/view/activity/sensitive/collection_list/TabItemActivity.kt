/*
 * Base for list screens. The subclass passes a layout id and supplies the adapter and view model.
 * onCreate sets the layout, makes the toolbar's navigate button call onBackPressed and attaches
 * the adapter to listView with a vertical LinearLayoutManager.
 */
package com.velreno.write.view.activity.sensitive.collection_list

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.view.toolbar.SimpleToolbar

/**
 * 列表页：布局中的 toolbar 返回，listView 显示 [adapter]，数据来自 [viewModel]
 */
abstract class TabItemActivity<A : RecyclerView.Adapter<*>, VM : ViewModel>(private val layoutId: Int) : BaseActivity() {

    abstract val adapter: A

    abstract val viewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subclasses can look up views only after this super call has set the layout, which must
        // contain toolbar and listView.
        setContentView(layoutId)
        // Routing through onBackPressed lets subclass overrides, such as leaving select mode, also
        // apply to the toolbar button.
        findViewById<SimpleToolbar>(R.id.toolbar).onNavigateButtonClick { onBackPressed() }
        findViewById<RecyclerView>(R.id.listView).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
    }
}
