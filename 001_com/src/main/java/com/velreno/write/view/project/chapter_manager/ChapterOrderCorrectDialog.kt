/*
 * Checks a book's chapter and volume names for breaks in their numbering and offers to renumber
 * them. A background scan walks the book's top-level children and each one's own children, parses
 * every name and compares its number with a running expected value. Each mismatch adds a diff for
 * display and a deferred rename to applyDiffBlocks. The confirm button runs those renames only
 * once the scan has set scanFinished, saves the book and calls onCorrected. Editing the ignore
 * keywords stores them and starts a new scan, cancelling any scan still running.
 */
package com.velreno.write.view.project.chapter_manager

import android.app.Dialog
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View

import com.velreno.write.R
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.setting.commonSetting
import com.velreno.write.common.setting.editCommonSetting
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.utils.core.DiffMatchPatch
import com.velreno.write.common.view.dialog.NooyDialog

import app.view.showToastMessage
import app.context.showToastMessage
import app.view.setGone
import app.view.setOnClickHandler
import app.view.setVisible
import app.view.showSoftInput

import kotlinx.android.synthetic.main.dialog_chapter_order_correct.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import skin.support.content.res.SkinCompatResources

/**
 * The scan only reads book; its names change only when the user confirms, after which onCorrected
 * is called.
 */
class ChapterOrderCorrectDialog(
    context: Context,
    val book: Book,
    val onCorrected: () -> Unit
) : Dialog(context, R.style.NooySearchBookDialogStyle) {

    /**
     * Set true once a scan's result is on screen, including the nothing-to-fix case; confirm does
     * nothing but warn while it is false.
     */
    private var scanFinished = false
    private var searchJob: Job? = null
    /**
     * Renames found by the latest scan, held as closures so nothing changes until confirm; cleared
     * at the start of each scan.
     */
    private val applyDiffBlocks = ArrayList<() -> Unit>()

    init {
        setContentView(R.layout.dialog_chapter_order_correct)
        startScan()
        correctOrderOkTv.setOnClickHandler(ConfirmClickListener(context))
        correctOrderCancelTv.setOnClickHandler(CancelClickListener())
        setCanceledOnTouchOutside(false)
        correctOrderSettingIv.setOnClickHandler {
            NooyDialog.showInput(
                context, "过滤",
                "请输入需要忽略的关键字（一行一个），包含这些关键字的章节和分卷将不参与序号修正",
                hint = "支持多个关键字，一行一个",
                defaultContent = commonSetting.correctChapterNameIgnoreKeywords,
                onOkClick = { dialog, inputs ->
                    val newText = inputs.single().split("\n").filter { it.isNotEmpty() }.joinToString("\n")
                    editCommonSetting {
                        // Stored with empty lines dropped, one keyword per line, the same form the
                        // scan splits it back into.
                        correctChapterNameIgnoreKeywords = newText
                    }
                    dialog.dismiss()
                    startScan()
                }, maxLine = 12, editTextInitializer = { e, _ ->
                    e.gravity = Gravity.LEFT
                    e.postDelayed({
                        // Puts the cursor after the pre-filled keywords, then opens the keyboard
                        // after a further delay.
                        e.setSelection(e.length())
                        e.postDelayed({
                            e.showSoftInput()
                        }, 300)
                    }, 10)
                }).setCanceledOnTouchOutside(false)
        }
        dialogCloseButton.setOnClickHandler(CloseClickListener())
    }

    private fun startScan() {
        // The old scan is cancelled and then joined inside the new job, so it finishes before this
        // one clears and refills applyDiffBlocks.
        val previousJob = searchJob
        previousJob?.cancel()
        searchJob = CoroutineScope(Dispatchers.Default).launch {
            previousJob?.join()
            withContext(Dispatchers.Main) {
                loadingRoot.setVisible()
                loadingTip.text = "检查中…"
                emptyIcon.setGone()
                loadingProgress.setVisible()
                correctOrderContentTv.text = ""
            }
            scanFinished = false
            var expectNum = 1
            var hasFirstChapter = false
            val spannableList = arrayListOf<Spanned>()
            val differ = DiffMatchPatch()
            applyDiffBlocks.clear()
            val chapterBlackList = commonSetting.correctChapterNameIgnoreKeywords.split("\n").filter { it.isNotEmpty() }.toSet()
            book.children.forEach {
                // A name containing any ignore keyword is treated like an unparsable one: it is
                // left alone and does not advance the expected number.
                val bc = chapterBlackList.any { c -> it.name?.contains(c) == true }
                val nameObject = if (bc) null else BookUtil.parseChapterName(it.name ?: "")
                if (nameObject != null) {
                    // The first parsed name sets the starting number, so numbering need not begin
                    // at 1; names numbered 3, 4, 6, 7 keep 3 and 4, while 6 becomes 5 and 7
                    // becomes 6.
                    if (!hasFirstChapter) {
                        hasFirstChapter = true
                        expectNum = nameObject.num
                    }
                    if (nameObject.num == expectNum) {
                        expectNum++
                    } else {
                        val before = it.name
                        // The counter advances from the corrected number, not the original, so
                        // each later name is checked against the new sequence.
                        nameObject.num = expectNum++
                        val after = nameObject.toString()
                        applyDiffBlocks += { it.name = nameObject.toString() }
                        spannableList += differ.toSpanned(differ.diff_main(before ?: "", after))
                    }
                }
                // Chapter numbering restarts within each volume
                var expectNum2 = 1
                // Seeded by the first parsed name under this child, exactly as the outer counter
                // is for top-level names.
                var hasFirstChapter2 = false
                // Runs for every top-level child, even one whose own name was ignored or could not
                // be parsed.
                it.children.forEach { child ->
                    val cbc = chapterBlackList.any { c -> child.name?.contains(c) == true }
                    val nameObjectChild = if (cbc) null else BookUtil.parseChapterName(child.name ?: "")
                    if (nameObjectChild == null) return@forEach
                    if (!hasFirstChapter2) {
                        expectNum2 = nameObjectChild.num
                        hasFirstChapter2 = true
                    }
                    if (nameObjectChild.num == expectNum2) {
                        expectNum2++
                    } else {
                        val before = child.name
                        nameObjectChild.num = expectNum2
                        expectNum2++
                        val after = nameObjectChild.toString()
                        applyDiffBlocks += { child.name = after }
                        spannableList += differ.toSpanned(differ.diff_main(before ?: "", after))
                    }
                }
            }
            // Nothing to fix: the loading area shows the empty message and confirm is allowed,
            // with no renames queued.
            if (spannableList.isEmpty()) {
                withContext(Dispatchers.Main) {
                    loadingRoot.setVisible()
                    loadingTip.text = "没有需要修正序号的章节"
                    emptyIcon.setVisible()
                    loadingProgress.setGone()
                    scanFinished = true
                }
                return@launch
            }
            val finalResult = SpannableStringBuilder()
            // Heading shown above the diffs, set in the small text size and the skin's secondary
            // text color.
            val hint = SpannableStringBuilder("以下章节和分卷名将被修改，请核对修正结果\n\n")
            hint.setSpan(
                AbsoluteSizeSpan(context.resources.getDimensionPixelSize(R.dimen.smallTextSize)), 0,
                hint.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            hint.setSpan(
                ForegroundColorSpan(SkinCompatResources.getColor(context, R.color.subTextColor)),
                0, hint.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            finalResult.append(hint)
            spannableList.forEach { s ->
                finalResult.append(s).append("\n\n")
            }
            // Clearing searchJob means a later startScan has no finished job to cancel or join.
            return@launch withContext(Dispatchers.Main) {
                scanFinished = true
                searchJob = null
                correctOrderContentTv.text = finalResult
                loadingRoot.setGone()
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Cancelling keeps a running scan from updating the views once the dialog is closed.
        searchJob?.cancel()
    }

    private inner class CloseClickListener : (View) -> Unit {
        override fun invoke(v: View) {
            dismiss()
        }

    }

    private inner class CancelClickListener : (View) -> Unit {
        override fun invoke(v: View) {
            dismiss()
        }

    }

    private inner class ConfirmClickListener(private val context: Context) : (View) -> Unit {
        override fun invoke(v: View) {
            if (!scanFinished) {
                context.showToastMessage("请等待扫描完成")
                return
            }
            // Each queued rename is applied and the book is saved after every one.
            applyDiffBlocks.forEach {
                it()
                BookUtil.saveBook(book)
            }
            onCorrected()
            dismiss()
        }

    }

}
