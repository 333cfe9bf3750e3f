package com.velreno.write.view.project.write.settingview.page.marker

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import com.velreno.write.view.project.chapter_editor.plain.PlainEditText

/**
 * 标记页：作用于正在编辑的正文
 */
@SuppressLint("ViewConstructor")
class MarkerSettingView(context: Context, var quill: PlainEditText?) : FrameLayout(context)
