/*
 * Abstract adapter whose items are inspiration fragment paths, with a map from path to material
 * and a set of selected paths. Subclasses supply material loading, select mode with range and
 * select-all, stopping playback, and listeners for image clicks and selection changes.
 */
package com.velreno.write.adapter.inspiration

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.common.material.impl.inspiration_fragment.InspirationFragmentMaterial

/**
 * 灵感锦囊片段列表的适配器：InspirationFragmentView 用它编辑、预览和多选，
 * 分屏中的灵感锦囊用带文字颜色的 AdapterInspirationFragmentSecondWindow
 */
abstract class BaseAdapterInspirationFragment(context: Context) : DLRecyclerAdapter<String>(context) {
    abstract var isInSelectMode: Boolean
    abstract var selectedPathSet: HashSet<String>
    abstract val materialMap: HashMap<String, InspirationFragmentMaterial>

    abstract fun loadMaterial(path: String): InspirationFragmentMaterial

    abstract fun enterSelectMode(vararg selectItems: String)

    abstract fun exitSelectMode()

    abstract fun selectRange()

    abstract fun toggleSelectAll()

    abstract fun stopPlay()

    abstract fun onImageClicked(listener: (recyclerView: RecyclerView, item: String, position: Int) -> Unit)

    abstract fun onSelectChanged(block: () -> Unit)
}
