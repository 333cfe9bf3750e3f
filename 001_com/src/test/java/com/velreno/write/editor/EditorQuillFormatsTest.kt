/*
 * Checks the Delta model behind QuillEditText without any activity. Formats applied to selections
 * are read back from a second editor loaded with the first editor's Delta, and an Operation with
 * no list or script attribute reports None for both.
 */
package com.velreno.write.editor

import com.velreno.aquill.entity.delta.Operation
import com.velreno.quill.delta.buildDelta
import com.velreno.quill.view.QuillEditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EditorQuillFormatsTest {

    /**
     * The paragraph and character formats the text tools set are kept in the Delta, and a cleared format
     * leaves nothing behind.
     */
    @Test
    fun toolFormatsSurviveTheDeltaAndClearingRemovesThem() {
        val editText = QuillEditText(RuntimeEnvironment.getApplication())
        // Character positions: 标题 0–1 and its newline 2; 引文 3–4 and newline 5; 正文 6–7 and newline
        // 8. Line formats attach to the line's newline, so caret 0 formats the first line and
        // caret 3 the second.
        editText.setContents(buildDelta { insert("标题\n引文\n正文\n") })
        editText.setSelection(0)
        editText.format(mapOf("header" to 2, "align" to "center"))
        editText.setSelection(3)
        editText.format("blockquote", true)
        // 6..7 covers 正 alone and 7..8 covers 文 alone, so each character gets its own inline
        // format.
        editText.setSelection(6, 7)
        editText.format("script", "super")
        editText.setSelection(7, 8)
        editText.format("bgHighlight", true)

        // Loading the Delta into a fresh editor shows that the formats survive a round trip rather
        // than living only in the first editor's spans.
        val reloaded = QuillEditText(RuntimeEnvironment.getApplication())
        reloaded.setContents(editText.getContents())
        val ops = reloaded.getContents().ops
        // The two inline formats split 正文 into one op per character, and each newline carries its
        // own line's formats.
        assertEquals(listOf("标题", "\n", "引文", "\n", "正", "文", "\n"), ops.map { it.content })
        assertEquals(mapOf("header" to 2, "align" to "center"), ops[1].attributes)
        assertEquals(mapOf("blockquote" to true), ops[3].attributes)
        assertEquals(mapOf("script" to "super"), ops[4].attributes)
        assertEquals(mapOf("bgHighlight" to true), ops[5].attributes)

        reloaded.setSelection(0)
        // Setting a format to false removes it, so the first newline's attributes end up empty
        // rather than holding false values.
        reloaded.format(mapOf("header" to false, "align" to false))
        assertEquals(emptyMap<String, Any>(), reloaded.getContents().ops[1].attributes)
    }

    /**
     * A Delta operation with no list or script format reads as none instead of throwing.
     */
    @Test
    fun operationWithoutListOrScriptReadsNone() {
        // A bare insert carries no attributes, so list and script must fall back to their None
        // values.
        val op = Operation.insert("正文")
        assertEquals("None", op.list.name)
        assertEquals("None", op.script.name)
    }
}
