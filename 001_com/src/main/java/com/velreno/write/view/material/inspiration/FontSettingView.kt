/*
 * Provides a rich-text formatting panel that drives the QuillEditText in quillEditorView, which
 * the host must assign before any control has an effect; while it is null every click changes only
 * this panel. Each constructor inflates the layout first, because the two setup calls look up
 * views inside it. Header and script rows, a seven-swatch colour grid and a toolbar of toggle
 * items each send a format call to the editor. refreshStatus copies the editor's current formats
 * back into the toggles, the colour swatch and the format label.
 */
package com.velreno.write.view.material.inspiration

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.velreno.write.common.utils.ColorUtils
import com.velreno.quill.utils.RichTextUtils
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.velreno.write.common.view.GridMenuView
import com.velreno.write.common.view.ToolGroup
import app.view.loadDrawableRes
import app.view.setContentLayout
import app.view.setOnClickHandler
import org.jetbrains.anko.dip

class FontSettingView : FrameLayout {
    var quillEditorView: QuillEditText? = null

    constructor(context: Context) : super(context) {
        setContentLayout(R.layout.view_inspiration_font_setting)
        initFontStyleToolGroup()
        bindEvents()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setContentLayout(R.layout.view_inspiration_font_setting)
        initFontStyleToolGroup()
        bindEvents()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        setContentLayout(R.layout.view_inspiration_font_setting)
        initFontStyleToolGroup()
        bindEvents()
    }

    private fun bindEvents() {
        findViewById<LinearLayout>(R.id.fontFormatHead1).setOnClickHandler {
            // Header level 2 is the value that refreshTextFormatValue labels as the large title;
            // the Head2 row below uses level 3 for the small title.
            quillEditorView?.format("header", 2)
            refreshTextFormatValue()
        }
        findViewById<LinearLayout>(R.id.fontFormatHead2).setOnClickHandler {
            quillEditorView?.format("header", 3)
            refreshTextFormatValue()
        }
        findViewById<LinearLayout>(R.id.fontFormatNormal).setOnClickHandler {
            // Clears header and script in one call, so the label falls through to its plain-text
            // branch.
            quillEditorView?.format(mapOf("header" to false, "script" to false))
            refreshTextFormatValue()
        }
        findViewById<LinearLayout>(R.id.fontFormatSupScript).setOnClickHandler {
            quillEditorView?.apply {
                // The snapshot is edited to match the format just sent, so the label refresh
                // reflects the toggle without reading the editor a second time.
                val formats = getFormats()
                // Clicking super while super is already applied removes the script format; from
                // sub or none it switches to super.
                if (formats["script"]?.toString() == "super") {
                    format("script", false)
                    formats.remove("script")
                } else {
                    format("script", "super")
                    formats["script"] = "super"
                }
                refreshTextFormatValue(formats)
            }
        }
        findViewById<LinearLayout>(R.id.fontFormatSubScript).setOnClickHandler {
            quillEditorView?.apply {
                val formats = getFormats()
                if (formats["script"]?.toString() == "sub") {
                    format("script", false)
                    formats.remove("script")
                } else {
                    format("script", "sub")
                    formats["script"] = "sub"
                }
                refreshTextFormatValue(formats)
            }
        }
        // 初始化text font color
        val colorList = arrayListOf(
            colorSkinCompat(R.color.mainTextColor),
            colorSkinCompat(R.color.richTextColor2),
            colorSkinCompat(R.color.richTextColor3),
            colorSkinCompat(R.color.richTextColor4),
            colorSkinCompat(R.color.richTextColor5),
            colorSkinCompat(R.color.richTextColor6),
            colorSkinCompat(R.color.richTextColor7)
        )
        // Grid positions follow colorList order, so the click handler can index colorList by
        // position.
        findViewById<GridMenuView>(R.id.textColorGrid).apply {
            menuAdapter.clear()
            colorList.forEach {
                addItem(
                    ColorDrawable(it)
                )
            }
            // Seven columns hold all seven colours in a single row.
            setGridCount(7)
            iconSize = context.dip(24)
            setOnItemClickListener { view, item, position ->
                if (position == 0) {
                    // The first swatch is the main text colour, so the colour format is removed
                    // instead of an explicit value being written.
                    quillEditorView?.format("color", false)
                } else {
                    // Alpha is masked off and the rest is printed as six hex digits. For example,
                    // 0xFF1A2B3C becomes 0x1A2B3C, which is sent as "#1A2B3C".
                    quillEditorView?.format("color", String.format("#%06X", (0xFFFFFF and colorList[position])))
                }
                this@FontSettingView.findViewById<CardView>(R.id.textColorValue).setCardBackgroundColor(colorList[position])
            }
        }
    }

    private fun initFontStyleToolGroup(): ToolGroup {
        // Runs from the constructor body, after the property initializers have created the five
        // ToolItems, so addItem receives built items.
        return findViewById<ToolGroup>(R.id.fontStyleToolGroup).apply {
            setIconSize(context.dip(36))
            setIconPadding(context.dip(6))
            setFillMode(true)
            setMaxShowToolNum(5)
            setIconTint(0)
            setTextColor(colorSkinCompat(R.color.unselectedTextColor))
            setActiveIconTint(colorSkinCompat(R.color.mainTextColor))
            setActiveTextColor(colorSkinCompat(R.color.mainTextColor))
            setMixedMode(true)
            addItem(
                boldItem,
                italicItem,
                underlineItem,
                throughLineItem,
                hightLightItem,
            )
        }
    }

    private val boldItem = ToolItem(
        title = "粗体",
        icon = loadDrawableRes(R.drawable.ic_font_setting_bold)
    ) { onBoldClick(it) }

    private val italicItem = ToolItem(
        title = "斜体",
        icon = loadDrawableRes(R.drawable.ic_font_setting_italic)
    ) { onItalicClick(it) }

    private val underlineItem = ToolItem(
        title = "下划线",
        icon = loadDrawableRes(R.drawable.ic_font_setting_underline)
    ) { onUnderlineClick(it) }

    private val throughLineItem = ToolItem(
        title = "删除线",
        icon = loadDrawableRes(R.drawable.ic_font_setting_through_line)
    ) {
        onStrikeClick(it)
    }

    private val hightLightItem = ToolItem(
        title = "背景高亮",
        icon = loadDrawableRes(R.drawable.ic_font_setting_hightlight)
    ) {
        onBackgroundHighLightClick(it)
    }

    private fun onBackgroundHighLightClick(view: View) {
        // The item's own flag is flipped first and its new value is sent, so it can drift from the
        // editor until refreshStatus resyncs it. The other four toggles follow the same pattern.
        hightLightItem.isActive = !hightLightItem.isActive
        quillEditorView?.format("bgHighlight", hightLightItem.isActive)
    }

    var backgroundHighLightColor = colorSkinCompat(R.color.colorBackgroundHighlight)

    private fun onBoldClick(view: View) {
        boldItem.isActive = !boldItem.isActive
        quillEditorView?.format("bold", boldItem.isActive)
    }

    private fun onItalicClick(view: View) {
        italicItem.isActive = !italicItem.isActive
        quillEditorView?.format("italic", italicItem.isActive)
    }

    private fun onStrikeClick(view: View) {
        throughLineItem.isActive = !throughLineItem.isActive
        quillEditorView?.format("strike", throughLineItem.isActive)
    }

    private fun onUnderlineClick(view: View) {
        underlineItem.isActive = !underlineItem.isActive
        quillEditorView?.format("underline", underlineItem.isActive)
    }

    fun refreshStatus() {
        // Does nothing when there is no editor.
        quillEditorView?.getFormats()?.let {
            // A missing key or any value whose text is not "true" (case-insensitive) leaves the
            // toggle inactive.
            boldItem.isActive = it["bold"]?.toString()?.toBoolean() == true
            italicItem.isActive = it["italic"]?.toString()?.toBoolean() == true
            underlineItem.isActive = it["underline"]?.toString()?.toBoolean() == true
            throughLineItem.isActive = it["strike"]?.toString()?.toBoolean() == true
            hightLightItem.isActive = it["bgHighlight"]?.toString()?.toBoolean() == true
            // With no colour format, the main text colour is turned into a string and parsed back,
            // so both cases reach the swatch as a colour int.
            val textColor = it["color"]?.toString() ?: ColorUtils.colorToString(colorSkinCompat(R.color.mainTextColor))
            val color = RichTextUtils.getColorValue(textColor)
            findViewById<CardView>(R.id.textColorValue).setCardBackgroundColor(color)
            refreshTextFormatValue(it)
        }
    }

    /**
     * A null argument makes it fetch the editor's formats and call itself once with them. If there
     * is no editor, the label is left unchanged.
     */
    fun refreshTextFormatValue(formats: Map<String, Any?>? = null) {
        if (formats == null) {
            quillEditorView?.apply {
                refreshTextFormatValue(getFormats())
            }
        } else {
            // Script is checked before header, so superscript text inside a header shows the
            // script label.
            findViewById<TextView>(R.id.textFormatValue).text = when {
                formats["script"]?.toString() == "super" -> "上标"
                formats["script"]?.toString() == "sub" -> "下标"
                // The header value must be an Int to match; a value of any other type falls
                // through to the plain label.
                formats["header"] as? Int == 2 -> "大标题"
                formats["header"] as? Int == 3 -> "小标题"
                else -> "普通"
            }
        }
    }
}
