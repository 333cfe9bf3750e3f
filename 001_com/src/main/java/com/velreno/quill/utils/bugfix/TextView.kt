/*
 * Reaches hidden TextView and Editor members through reflection to draw the caret, install a
 * custom cursor drawable and patch focus and line-spacing behaviour on older API levels.
 * Reflection handles are cached in top-level properties and resolved on first use, except
 * mHighlightPaintField, which is resolved when the file's class loads. The proxy helpers swallow
 * failures and return null or 0, so drawCursor can fall back to painting the highlight path
 * itself. setCustomCursorDrawable writes to a different internal per API level, and the two older
 * branches first force the editor to exist.
 */
package com.velreno.quill.utils.bugfix

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException

private val createEditorIfNeededMethod by lazy {
    TextView::class.java.getDeclaredMethod("createEditorIfNeeded")
}

@Suppress("PrivateApi")
private val editorClazz by lazy {
    Class.forName("android.widget.Editor")
}

private val editorField by lazy {
    TextView::class.java.getDeclaredField("mEditor")
}

@Suppress("PrivateApi")
private val drawableForCursorField by lazy {
    editorClazz.getDeclaredField("mDrawableForCursor")
}

@Suppress("PrivateApi")
private val mCursorDrawableField by lazy {
    editorClazz.getDeclaredField("mCursorDrawable")
}

private val setTextCursorDrawableMethod by lazy {
    TextView::class.java.getDeclaredMethod("setTextCursorDrawable", Drawable::class.java)
}

@Suppress("PrivateApi")
val drawCursorMethod by lazy {
    // Public so callers can invoke Editor.drawCursor(Canvas, int) directly. The int is the
    // cursor's vertical offset relative to the already translated canvas.
    editorClazz.getDeclaredMethod("drawCursor", Canvas::class.java, Integer.TYPE)
}

private val getVerticalOffsetMethod by lazy {
    TextView::class.java.getDeclaredMethod("getVerticalOffset", Boolean::class.java)
}

private val getUpdatedHighlightPathMethod by lazy {
    TextView::class.java.getDeclaredMethod("getUpdatedHighlightPath")
}

val mHighlightPaintField: Field = TextView::class.java.getDeclaredField("mHighlightPaint")

/**
 * Draws the text cursor through the hidden Editor / TextView internals,
 * falling back to painting the highlight path when no editor exists.
 */
fun TextView.drawCursor(canvas: Canvas) {
    // A non-empty selection returns early, so only a collapsed caret is ever drawn here.
    if (this.selectionStart != this.selectionEnd) {
        return
    }
    // A null path, including one caused by a reflection failure, means nothing is drawn.
    val highlight = getUpdatedHighlightPathProxy()
    if (highlight != null) {
        canvas.save()
        var verticalOffset: Int
        var voffsetCursor: Int
        verticalOffset = 0
        voffsetCursor = 0
        // Both offsets stay 0 when the masked gravity equals 48. Otherwise they are fetched for
        // normal and forced-normal layout.
        if ((this.gravity and 0x70) != 48) {
            verticalOffset = this.getVerticalOffsetProxy(false)
            voffsetCursor = this.getVerticalOffsetProxy(true)
        }

        // The canvas is already shifted by verticalOffset, so only the difference remains. For
        // example, offsets 10 and 14 leave a cursor shift of 4.
        voffsetCursor -= verticalOffset
        canvas.translate(this.compoundPaddingLeft.toFloat(), this.extendedPaddingTop.toFloat() + verticalOffset)

        // With an editor, Editor.drawCursor paints the caret. Failures are printed, and restore
        // still runs afterwards.
        val editor = getEditor()
        if (editor != null) {
            try {
                drawCursorMethod.isAccessible = true
                drawCursorMethod.invoke(editor, canvas, voffsetCursor)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Without an editor, the path is shifted by the relative offset and painted with the
            // highlight paint, or the text paint if that is unavailable. The shift is then undone.
            if (voffsetCursor != 0) {
                canvas.translate(0.0f, voffsetCursor.toFloat())
            }

            canvas.drawPath(highlight, this.getHighlightPaintProxy() ?: this.paint)
            if (voffsetCursor != 0) {
                canvas.translate(0.0f, -voffsetCursor.toFloat())
            }
        }
        canvas.restore()
    }
}

fun TextView.fixFocusableAndClickableSettingsProxy() {
    // Only on API 24 and lower. Having no movement method and lacking either an editor or a key
    // listener disables all three flags; every other case enables them.
    if (Build.VERSION.SDK_INT <= 24) {
        if (this.movementMethod == null && (this.getEditor() == null || this.keyListener == null)) {
            this.apply {
                isFocusable = false
                isClickable = false
                isLongClickable = false
            }
        } else {
            this.apply {
                isFocusable = true
                isClickable = true
                isLongClickable = true
            }
        }
    }
}

fun TextView.fixLineSpacing() {
    if (Build.VERSION.SDK_INT <= 23) {
        // After every text change, spacing is reset to 0/1 and then restored from the saved
        // values, so the layout re-applies it. This only happens on API 23 and lower.
        this.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val mSpacingAdd = lineSpacingExtra
                val mSpacingMult = lineSpacingMultiplier
                setLineSpacing(0f, 1f)
                setLineSpacing(mSpacingAdd, mSpacingMult)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }
}

/**
 * Returns null when the field read fails; a TextView without an editor also yields null.
 */
fun TextView.getEditor(): Any? {
    return try {
        editorField.isAccessible = true
        editorField[this]
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun TextView.getHighlightPaintProxy(): Paint? {
    return try {
        mHighlightPaintField.isAccessible = true
        // A non-Paint value becomes null, and exceptions are swallowed without printing.
        mHighlightPaintField[this] as? Paint
    } catch (e: Exception) {
        null
    }
}

private fun TextView.getUpdatedHighlightPathProxy(): Path? {
    return try {
        getUpdatedHighlightPathMethod.isAccessible = true
        getUpdatedHighlightPathMethod.invoke(this) as? Path
    } catch (e: Exception) {
        null
    }
}

/**
 * Falls back to 0 on failure or a non-Int result, which drawCursor treats as no offset.
 */
fun TextView.getVerticalOffsetProxy(forceNormal: Boolean): Int {
    return try {
        getVerticalOffsetMethod.isAccessible = true
        (getVerticalOffsetMethod.invoke(this, forceNormal) as? Int) ?: 0
    } catch (e: Exception) {
        e.printStackTrace()
        0
    }
}

@Throws(IllegalAccessException::class, InvocationTargetException::class)
fun TextView.setCustomCursorDrawable(drawable: Drawable?) {
    when {
        // Only this branch lets reflection exceptions escape. Any drawable that is not an
        // InsetDrawable, null included, is wrapped with a 1-pixel inset on every side.
        Build.VERSION.SDK_INT >= 29 -> {
            setTextCursorDrawableMethod.invoke(
                this,
                when (drawable) {
                    is InsetDrawable -> drawable
                    else -> InsetDrawable(drawable, 1)
                }
            )
        }
        Build.VERSION.SDK_INT >= 28 -> {
            try {
                // Creating the editor first keeps the editor field from being null when it is
                // read.
                createEditorIfNeededMethod.isAccessible = true
                createEditorIfNeededMethod.invoke(this)
                editorField.isAccessible = true
                drawableForCursorField.isAccessible = true
                drawableForCursorField[editorField.get(this)] = drawable
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        else -> {
            try {
                createEditorIfNeededMethod.isAccessible = true
                createEditorIfNeededMethod.invoke(this)
                editorField.isAccessible = true
                mCursorDrawableField.isAccessible = true
                @Suppress("UNCHECKED_CAST")
                (mCursorDrawableField[editorField.get(this)] as Array<Drawable?>).also {
                    it[0] = drawable
                    it[1] = ColorDrawable()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
