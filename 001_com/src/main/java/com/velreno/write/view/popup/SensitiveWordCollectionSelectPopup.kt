/*
 * Shows a popup listing the sensitive-word collections for one book and lets the user switch each
 * one on or off for it. When the content view is created, onViewCreated attaches a lazily built
 * adapter to the list and calls loadData. loadData reads rows keyed by book.createTime on the IO
 * dispatcher, stores default relations for unlinked collections, then fills the adapter and the
 * title. Item clicks flip the checked flag, save it off the main thread, then dispatch Router
 * events. Show and dismiss animations slide the content vertically.
 */
package com.velreno.write.view.popup

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.view.setOnClickHandler

import com.velreno.router.Router
import com.velreno.write.R
import com.velreno.write.adapter.AdapterSensitiveCollectionSelect
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.utils.sensitiveWordDatabase
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.utils.extensions.startActivity
import com.velreno.write.view.activity.sensitive.collection_list.SensitiveCollectionListActivity

import org.jetbrains.anko.dip

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import razerdp.basepopup.BaseLazyPopupWindow

class SensitiveWordCollectionSelectPopup(context: Context, val book: Book) :
        BaseLazyPopupWindow(context) {
    /**
     * Only Gravity.BOTTOM changes the slide; any other value behaves like TOP.
     */
    var animationDirection = Gravity.TOP

    /**
     * Y values are fractions of the view's own height. With TOP, showing runs from 1f (one height
     * below) to 0 and dismissing runs back. With BOTTOM, the offset is -1f, so the popup slides
     * from above.
     */
    private fun createAnimation(isShow: Boolean): Animation {
        val startY: Float
        val endY: Float
        if (isShow) {
            startY = if (animationDirection == Gravity.BOTTOM) -1f else 1f
            endY = 0f
        } else {
            startY = 0f
            endY = if (animationDirection == Gravity.BOTTOM) -1f else 1f
        }
        return TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F,
                Animation.RELATIVE_TO_SELF, startY, Animation.RELATIVE_TO_SELF, endY
        ).apply {
            duration = 300
            interpolator = DecelerateInterpolator()
        }
    }

    fun View.initView() {
        findViewById<RecyclerView>(R.id.sensitiveCollectionCheckList).adapter = adapter
        findViewById<RecyclerView>(R.id.sensitiveCollectionCheckList).layoutManager = LinearLayoutManager(context)
        loadData()
        // A null flag counts as unchecked: null or false becomes true, and true becomes false.
        adapter.onItemClick { _, item, position ->
            item.checked = item.checked != true
            asyncUi {
                withContext(Dispatchers.IO) {
                    // An id of 0 marks a row with no stored relation, so it is inserted, with
                    // collectionId copied from realCollectionId, instead of updated.
                    if (item.id != 0) {
                        sensitiveWordDao.updateCollectionBook(item)
                    } else {
                        item.collectionId = item.realCollectionId
                        sensitiveWordDao.addCollectionBook(item)
                    }
                }
                Router.dispatchEvent("event/onSensitiveCollectionSettingChanged")
                Router.dispatchEvent("events/editor/openReviewMode")
            }
            // Redraws only the clicked row so it shows the flipped flag.
            adapter.notifyItemChanged(position)
        }
        findViewById<ImageView>(R.id.editSensitiveCollectionIv).setOnClickHandler {
            startActivity(SensitiveCollectionListActivity::class.java)
        }
    }

    /**
     * Created on first access, which happens in initView.
     */
    val adapter by lazy { AdapterSensitiveCollectionSelect(context) }
    val sensitiveWordDao by lazy { sensitiveWordDatabase.sensitiveWordDao() }

    fun loadData() {
        asyncUi {
            var collection = withContext(Dispatchers.IO) {
                sensitiveWordDao.listCollectionVoOfBook(book.createTime)
            }
            // Collections not yet linked to this book get a relation with default settings
            val needAddRelations = collection.filter {
                // A null flag or an id of 0 means the book has no stored relation for this
                // collection.
                it.checked == null || it.id == 0
            }.onEach {
                // New relations start checked only for collections marked isCommon.
                it.checked = it.isCommon
                it.bookId = book.createTime
                it.collectionId = it.realCollectionId
            }
            if (needAddRelations.isNotEmpty()) {
                withContext(Dispatchers.IO) {
                    sensitiveWordDao.addCollectionBooks(needAddRelations)
                }
                // Re-reads so the adapter holds stored rows rather than in-memory copies whose id
                // may still be 0, which would make a later click insert again.
                collection = withContext(Dispatchers.IO) {
                    sensitiveWordDao.listCollectionVoOfBook(book.createTime)
                }
            }
            adapter.setItems(collection)
            contentView.findViewById<TextView>(R.id.popupTitleTv).text = if (collection.isEmpty()) "没有敏感词集" else "共${collection.size}个敏感词集"
        }
    }

    fun View.bindEvents() {

    }

    override fun onCreateContentView(): View {
        // Caps the popup at 360 by 240 dp, converted to pixels.
        maxHeight = context.dip(360)
        maxWidth = context.dip(240)
        // With a non-null root and no attach flag, inflate attaches the layout to the new
        // FrameLayout and returns that FrameLayout.
        return LayoutInflater.from(context).inflate(
                R.layout.popup_sensitive_collection_select, FrameLayout(context)
        )
    }

    override fun onCreateDismissAnimation(): Animation = createAnimation(false)

    override fun onCreateShowAnimation(): Animation = createAnimation(true)

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // Runs after super so the content view is fully set up before the list is wired and
        // loaded.
        contentView.initView()
    }
}
