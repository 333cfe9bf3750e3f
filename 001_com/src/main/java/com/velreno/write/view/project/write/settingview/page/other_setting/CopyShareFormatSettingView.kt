/*
 * Builds a two-tab panel that controls how chapter text is formatted when it is copied or shared.
 * The constructor inflates the layout and gives the pager its adapter, then initSettingView fills
 * two RecyclerViews with switch lists and adds them as pager pages. The first page edits the
 * app-wide common settings. The second page is added only when a book is present, and it saves
 * that book's own settings through BookUtil after every toggle.
 */
package com.velreno.write.view.project.write.settingview.page.other_setting

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.view.setContentLayout
import com.velreno.write.R
import com.velreno.write.adapter.AdapterSetting
import com.velreno.write.common.adapter.AdapterAnyViewPager
import com.velreno.write.common.data.globalCurBook
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.modal.setting.buildSettings
import com.velreno.write.common.setting.commonSetting
import com.velreno.write.common.setting.editCommonSetting
import com.velreno.write.common.utils.core.BookUtil
import com.ogaclejapan.smarttablayout.SmartTabLayout
import org.jetbrains.anko.dimen

@SuppressLint("ViewConstructor")
class CopyShareFormatSettingView(context: Context, val book: Book? = globalCurBook) : FrameLayout(context) {
    /**
     * Pages are indexed in the order addView is called, so the global page is 0 and the book page,
     * if added, is 1.
     */
    val adapterViewPager = AdapterAnyViewPager()
    val globalSettingList = RecyclerView(context)
    val bookSettingList = RecyclerView(context)

    val adapterGlobalSetting = AdapterSetting(context)
    val adapterBookSetting = AdapterSetting(context)

    init {
        setContentLayout(R.layout.view_copy_share_format_setting)
        findViewById<ViewPager>(R.id.copyShareFormatViewPager).adapter = adapterViewPager

        initSettingView()
    }

    fun initSettingView() {
        val padding = context.dimen(R.dimen.horizontalPadding)
        // 全局设置初始化
        adapterGlobalSetting.horizontalPadding = padding
        // Both adapters get the same padding so the two lists line up.
        adapterBookSetting.horizontalPadding = padding
        globalSettingList.adapter = adapterGlobalSetting
        globalSettingList.layoutManager = LinearLayoutManager(context)

        bookSettingList.adapter = adapterBookSetting
        bookSettingList.layoutManager = LinearLayoutManager(context)
        buildSettings {
            switch("保留编辑器中的格式", "开启后复制/分享章节内容时将不会进行重新格式化") {
                // This switch is inverted: it reads on when csFormatEnabled is false, e.g.
                // csFormatEnabled true shows the switch off. Turning it on stores csFormatEnabled
                // = false, which keeps the editor's formatting.
                isOn = !commonSetting.csFormatEnabled
                onValueChanged {
                    // Each toggle writes straight through editCommonSetting; this view has no
                    // separate save step.
                    editCommonSetting {
                        csFormatEnabled = !isOn
                    }
                }
            }
            switch("首行缩进") {
                isOn = commonSetting.csIndent
                onValueChanged {
                    editCommonSetting {
                        csIndent = isOn
                    }
                }
            }
            switch("段与段之间空一行") {
                isOn = commonSetting.csParaBlankLine
                onValueChanged {
                    editCommonSetting {
                        csParaBlankLine = isOn
                    }
                }
            }

        }.buildIn(adapterGlobalSetting)
        adapterViewPager.addView("全局设置", globalSettingList)
        book?.let { book ->
            BookUtil.getBookSetting(book).apply g@{
                buildSettings {
                    switch("跟随全局设置") {
                        // This view only stores this flag; it does not disable the switches below
                        // when it is on.
                        isOn = followGlobalCsSetting
                        onValueChanged {
                            this@g.followGlobalCsSetting = isOn
                            BookUtil.saveBookSetting(book, this@g)
                        }
                    }
                    switch("保留编辑器格式", "开启后复制/分享章节内容时将不会进行重新格式化") {
                        // This switch uses the same inversion as the global switch above.
                        isOn = !csFormatEnabled
                        onValueChanged {
                            this@g.csFormatEnabled = !isOn
                            BookUtil.saveBookSetting(book, this@g)
                        }
                    }

                    switch("首行缩进") {
                        isOn = csIndent
                        onValueChanged {
                            this@g.csIndent = isOn
                            BookUtil.saveBookSetting(book, this@g)
                        }
                    }
                    switch("段与段之间空一行") {
                        isOn = csParaBlankLine
                        onValueChanged {
                            this@g.csParaBlankLine = isOn
                            BookUtil.saveBookSetting(book, this@g)
                        }
                    }
                }.buildIn(adapterBookSetting)
                RecyclerView.LayoutParams(-1, -1)
                adapterViewPager.addView("本书设置", bookSettingList)
                // Opens on the book tab when the book does not follow the global settings. Index 1
                // exists because the book page was just added, and false skips the scroll
                // animation.
                if (!followGlobalCsSetting) findViewById<ViewPager>(R.id.copyShareFormatViewPager).setCurrentItem(1, false)
            }
        }
        // The tab strip is bound last so that it sees every page already added.
        findViewById<SmartTabLayout>(R.id.copyShareFormatTab).setViewPager(findViewById(R.id.copyShareFormatViewPager))
    }
}
