/*
 * Presents a dialog where the user picks which older edition's data to import, with one import
 * view per pager page and a tab strip above it. The constructor sets the layout, attaches the
 * adapter, fills pages and tabs, then wires the buttons. Confirm dismisses the dialog and then
 * calls doImport on whichever page is showing.
 */
package com.velreno.write.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.context.inflateView
import app.view.setOnClickHandler
import com.velreno.write.R
import com.velreno.write.common.adapter.AdapterAnyViewPager
import com.velreno.write.view.project.old_version_import.BlueVersionImportView
import com.velreno.write.view.project.old_version_import.IOldDataImportView
import com.velreno.write.view.project.old_version_import.ProVersionImportView
import com.ogaclejapan.smarttablayout.SmartTabLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class OldVersionDialog(context: Context) : Dialog(context, R.style.NooyDialogStyle) {
    val adapter = AdapterAnyViewPager()

    init {
        setContentView(R.layout.dialog_old_project_import)
        // The adapter is attached before initViewPager so that the tab layout bound to this pager
        // there sees the pages added to it.
        findViewById<ViewPager>(R.id.oldVersionViewPager).adapter = adapter
        initViewPager()
        bindEvents()
    }

    fun bindEvents() {
        findViewById<TextView>(R.id.confirmButton).setOnClickHandler({
            dismiss()
            // The import is queued on the main dispatcher instead of running inside the click, so
            // it starts after dismiss has returned; the inner launch queues it once more.
            GlobalScope.launch(Dispatchers.Main) {
                GlobalScope.launch(Dispatchers.Main) {
                    // The pager position indexes the adapter's viewList in the order pages were
                    // added, and a page that is not an IOldDataImportView is skipped by the safe
                    // cast.
                    val current = findViewById<ViewPager>(R.id.oldVersionViewPager).currentItem
                    (adapter.viewList[current] as? IOldDataImportView)?.doImport()
                }
            }
        })
        findViewById<ImageView>(R.id.dialogCloseButton).setOnClickHandler({
            dismiss()
        })
    }

    fun initViewPager() {
        val blueVersionImportView = BlueVersionImportView(context)
        val proVersionImportView = ProVersionImportView(context)
        adapter.addView("1.0(蓝色图标)版", blueVersionImportView)
        adapter.addView("Pro版", proVersionImportView)
        // Position 0 gets the blue icon and the 1.0 label, and any other position gets the Pro
        // ones; inflateView's result is asserted non-null.
        findViewById<SmartTabLayout>(R.id.oldVersionTabLayout).setCustomTabView { container, position, pagerAdapter ->
            val view = context.inflateView(R.layout.view_old_version_tab)!!
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            view.findViewById<ImageView>(R.id.oldVersionIcon).setImageResource(if (position == 0) R.mipmap.ic_launcher_blue else R.mipmap.ic_launcher_pro)
            view.findViewById<TextView>(R.id.oldVersionName).run {
                text = if (position == 0) "1.0版" else "Pro版"
            }
            view
        }
        findViewById<SmartTabLayout>(R.id.oldVersionTabLayout).setViewPager(findViewById(R.id.oldVersionViewPager))
        // Open the Pro tab when only the Pro version has data to import
        if (!blueVersionImportView.hasData && proVersionImportView.hasData) {
            // Page 1 is the Pro view, added second, and false jumps there without a scroll
            // animation; otherwise the pager stays on page 0.
            findViewById<ViewPager>(R.id.oldVersionViewPager).setCurrentItem(1, false)
        }
    }
}
