/*
 * Binds CharacterRelation items into item_relation rows, each showing the owner and aim names plus
 * up to two directional relation lines. onItemInflate first restyles the name views and lines from
 * textColor. For each direction that is present, it reads the relation name and favour properties,
 * colors that line through getLineColor, and picks a straight or bent shape depending on whether
 * the opposite direction also exists. Assigning textColor rebinds every row, and tapping the aim
 * name dispatches a router event that opens that object in a material previewer.
 */
package com.velreno.write.adapter.material.second_window

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import org.jetbrains.anko.withAlpha
import app.filter.CollectionWrapper
import org.jetbrains.anko.dimen
import app.view.setGone
import app.view.setOnClickHandler
import app.view.setVisible
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.router.Router
import com.velreno.write.R
import com.velreno.write.common.material.entity.CharacterRelation
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.common.view.material.CharacterRelationLine
import com.velreno.write.view.project.EmptyView
import skin.support.content.res.SkinCompatResources

/**
 * padding is applied to the left and right of every row; the textColor argument only seeds the
 * mutable property below.
 */
open class AdapterRelationListSecondWin(
    context: Context,
    val padding: Int = 0,
    textColor: Int
) : DLRecyclerAdapter<CharacterRelation>(context) {

    init {
        setShowEmptyView(true)
    }

    /**
     * A fresh EmptyView is built on each call, with its icon container hidden so only the tip text
     * shows.
     */
    override fun getEmptyView(): Any {
        val emptyView = EmptyView(context)
        emptyView.findViewById<FrameLayout>(R.id.emptyIconRoot).setGone()
        emptyView.setEmptyTip("还没有任何关系")
        return emptyView
    }

    /**
     * The setter calls notifyDataSetChanged so rows already on screen rebind with the new color,
     * not just rows created later.
     */
    var textColor: Int = textColor
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Maps the sign of a favour value to a color: 5 gives one fixed color, -3 another, and 0 falls
     * back to the skin-aware disabled color.
     */
    fun getLineColor(likeDegree: Int): Int {
        return when {
            likeDegree > 0 -> {
                Color.parseColor("#FC5575")
            }
            likeDegree < 0 -> {
                Color.parseColor("#BC11EF")
            }
            else -> {
                SkinCompatResources.getColor(context, R.color.colorDisabled)
            }
        }
    }

    override fun getView(viewType: Int): Any {
        return R.layout.item_relation
    }

    override
    fun View.onItemInflate(position: Int, item: CharacterRelation, viewHolder: DLRecyclerAdapter.DLViewHolder) {
        // Both name views get the small text size in pixels, and their ems limits are widened to
        // 0..999 so the layout's ems bounds do not constrain name width.
        CollectionWrapper(arrayOf(
            findViewById<TextView>(R.id.itemRelationOwnerName),
            findViewById<TextView>(R.id.itemRelationAimName)
        ).map {
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.context.dimen(R.dimen.smallTextSize))
            it.minEms = 0
            it.maxEms = 999
        }, 0)
        // Only the owner name takes textColor; the aim name keeps its layout color.
        findViewById<TextView>(R.id.itemRelationOwnerName).setTextColor(textColor)
        CollectionWrapper(arrayOf(
            findViewById<CharacterRelationLine>(R.id.itemRelationLineL2R),
            findViewById<CharacterRelationLine>(R.id.itemRelationLineR2L)
        ).map {
            // The description uses textColor at alpha 120 of 255, dimmer than the relation name.
            it.relationDescTextColor = textColor.withAlpha(120)
            it.relationNameTextColor = textColor
            it.relationNameTextSize = it.context.dimen(R.dimen.smallTextSize)
        }, 0)
        findViewById<TextView>(R.id.itemRelationOwnerName).text = item.owner.name
        findViewById<TextView>(R.id.itemRelationAimName).text = item.aim.name
        setPadding(padding, 0, padding, 0)
        val owner2AimRelationObject = item.owner2AimRelationObject
        val aim2OwnerRelationObject = item.aim2OwnerRelationObject
        //两个都存在的情况下L2R取上线，R2L取下线
        if (owner2AimRelationObject != null) {
            // The owner-to-aim line is shown only when that relation object exists; otherwise it
            // is hidden below.
            findViewById<CharacterRelationLine>(R.id.itemRelationLineL2R)
                .setVisible()
            findViewById<CharacterRelationLine>(R.id.itemRelationLineL2R).run {
                // A missing relation name property shows "???" instead of leaving stale text from
                // a recycled row.
                val rn = owner2AimRelationObject.findPropertyByName("关系名称")?.value?.value ?: "???"
                relationName = rn
                relationDesc = "${item.aim.name}是${item.owner.name}的$rn"
                // The favour value is parsed with toIntOrNull(); a missing property or a stored
                // value that is not an integer string counts as 0.
                val likeDegree = (owner2AimRelationObject.findPropertyByName("好感度")?.value?.value ?: "0").toIntOrNull() ?: 0
                // The same favour-based color drives the favour text and the line itself.
                relationFavorableDegreeTextColor = getLineColor(likeDegree)
                relationFavorableDegree = likeDegree
                lineColor = getLineColor(likeDegree)
                // With no reverse relation the line is drawn straight; it bends only when both
                // directions share the row.
                if (aim2OwnerRelationObject == null) {
                    lineMode = CharacterRelationLine.LineMode.Straight
                } else {
                    lineMode = CharacterRelationLine.LineMode.BendsUpward
                }
            }
        } else {
            findViewById<CharacterRelationLine>(R.id.itemRelationLineL2R)
                .setGone()
        }
        if (aim2OwnerRelationObject != null) {
            findViewById<CharacterRelationLine>(R.id.itemRelationLineR2L)
                .setVisible()
            findViewById<CharacterRelationLine>(R.id.itemRelationLineR2L).run {
                val rn = aim2OwnerRelationObject.findPropertyByName("关系名称")?.value?.value
                    ?: "???"
                relationName = rn
                // The names appear in the reverse order of the owner-to-aim description, matching
                // this line's direction.
                relationDesc = "${item.owner.name}是${item.aim.name}的$rn"
                // Parsed like the other direction, so a stored value of "abc" becomes 0 and takes
                // the disabled color.
                val likeDegree = (aim2OwnerRelationObject.findPropertyByName("好感度")?.value?.value
                    ?: "0").toIntOrNull() ?: 0
                relationFavorableDegree = likeDegree
                lineColor = getLineColor(likeDegree)
                relationFavorableDegreeTextColor = getLineColor(likeDegree)
                if (owner2AimRelationObject == null) {
                    lineMode = CharacterRelationLine.LineMode.Straight
                } else {
                    lineMode = CharacterRelationLine.LineMode.BendsDownward
                }
            }
        } else {
            findViewById<CharacterRelationLine>(R.id.itemRelationLineR2L)
                .setGone()
        }


        // Only the aim name is clickable; the owner name has no handler here.
        findViewById<TextView>(R.id.itemRelationAimName).setOnClickHandler {
            // The payload carries the aim's path, whether MaterialUtils treats it as virtual, and
            // its objectLoader so the previewer can load it.
            Router.dispatchEvent<Unit>(
                "action/editorSecondWindow/loadPage",
                data = mapOf(
                    "path" to "content/editorSecondWindow/materialPreviewer",
                    "data" to mapOf(
                        "path" to item.aim.path,
                        "isVirtualFile" to MaterialUtils.isObjectMaterialVirtual(item.aim),
                        "objectLoader" to item.aim.objectLoader
                    )
                )
            )
        }

    }

}
