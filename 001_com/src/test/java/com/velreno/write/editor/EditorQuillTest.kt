/*
 * Tests how QuillEditText turns Deltas into Android spans and back. A loaded Delta becomes spans
 * and comes back as the same ops, formatting a selection splits the text into ops at the
 * selection's ends, and a colour given by name loads as a black ColorSpan.
 */
package com.velreno.write.editor

import android.graphics.Color
import com.velreno.quill.delta.buildDelta
import com.velreno.quill.format.inline.BoldSpan
import com.velreno.quill.format.inline.ColorSpan
import com.velreno.quill.view.QuillEditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EditorQuillTest {

    @Test
    fun deltaBecomesSpansAndComesBackUnchanged() {
        val editText = QuillEditText(RuntimeEnvironment.getApplication())
        editText.setContents(buildDelta {
            insert("你好")
            insert("世界") { bold = true }
            insert("\n")
        })

        val text = editText.editableText
        // single fails unless exactly one BoldSpan exists, so the two bold characters must form
        // one span.
        val bold = text.getSpans(0, text.length, BoldSpan::class.java).single()
        // the end is inclusive, so it also covers the editor's invisible suffix character
        assertEquals("世界", text.subSequence(text.getSpanStart(bold), text.getSpanEnd(bold)).toString().trimEnd('\uFEFF'))

        val ops = editText.getContents().ops
        // getContents rebuilds the ops from the spans, and they must match the three inserts in
        // order.
        assertEquals(listOf("你好", "世界", "\n"), ops.map { it.content })
        assertEquals(listOf(false, true, false), ops.map { it.bold })
    }

    @Test
    fun formattingASelectionMarksOnlyThatRange() {
        val editText = QuillEditText(RuntimeEnvironment.getApplication())
        editText.setContents(buildDelta { insert("一二三四五\n") })
        // Selection 1..3 covers 二三, so the line splits into 一, 二三, 四五 and the newline, with only
        // the middle op bold.
        editText.setSelection(1, 3)
        editText.format("bold", true)

        val ops = editText.getContents().ops
        assertEquals(listOf("一", "二三", "四五", "\n"), ops.map { it.content })
        assertEquals(listOf(false, true, false, false), ops.map { it.bold })
    }

    @Test
    fun aColourGivenByNameLoadsAsBlack() {
        val editText = QuillEditText(RuntimeEnvironment.getApplication())
        editText.setContents(buildDelta {
            // The colour is a name rather than a numeric value; the assertion expects the loaded
            // span to be black.
            insert("红字") { color = "red" }
            insert("\n")
        })

        val text = editText.editableText
        val colour = text.getSpans(0, text.length, ColorSpan::class.java).single()
        assertEquals(Color.BLACK, colour.color)
    }
}
