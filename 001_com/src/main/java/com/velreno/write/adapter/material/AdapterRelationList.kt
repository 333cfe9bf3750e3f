/*
 * Binds character relations: each row names the owner and the aim and draws up to two
 * CharacterRelationLine views, one for each direction that has a relation object. The name and
 * favorability come from each relation object's 关系名称 and 好感度 properties, and the favorability
 * picks the color of the line and its number. Tapping the aim's name opens the aim's material in a
 * reader dialog.
 */
package com.velreno.write.adapter.material

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.view.setGone
import app.view.setOnClickHandler
import app.view.setVisible
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.material.entity.CharacterRelation
import com.velreno.write.common.view.material.CharacterRelationLine
import com.velreno.write.view.project.EmptyView
import com.velreno.write.view.project.material_manager.MaterialManagerViewNew
import skin.support.content.res.SkinCompatResources

/**
 * 角色关系列表：关系拥有者与目标角色之间按两个方向画关系线，线的颜色表示好感度的正负
 */
open class AdapterRelationList(context: Context, val padding: Int = 0) : DLRecyclerAdapter<CharacterRelation>(context) {

    init {
        showEmptyView = true
    }

    override fun getEmptyView(): Any? {
        val emptyView = EmptyView(context)
        // The empty view keeps its tip but hides the icon area.
        emptyView.findViewById<FrameLayout>(R.id.emptyIconRoot).setGone()
        emptyView.setEmptyTip("还没有任何关系")
        return emptyView
    }

    /**
     * Positive favorability uses one fixed color, negative another, and zero the skin's disabled
     * color.
     */
    fun getLineColor(likeDegree: Int): Int = when {
        likeDegree > 0 -> Color.parseColor("#FC5575")
        likeDegree < 0 -> Color.parseColor("#BC11EF")
        else -> SkinCompatResources.getColor(context, R.color.colorDisabled)
    }

    override fun getView(viewType: Int): Any = R.layout.item_relation

    override fun View.onItemInflate(position: Int, item: CharacterRelation, viewHolder: DLViewHolder) {
        findViewById<TextView>(R.id.itemRelationOwnerName).text = item.owner.name
        findViewById<TextView>(R.id.itemRelationAimName).text = item.aim.name
        // Horizontal padding from the constructor, applied again on every bind.
        setPadding(padding, 0, padding, 0)
        val owner2Aim = item.getOwner2AimRelationObject()
        val aim2Owner = item.getAim2OwnerRelationObject()
        findViewById<CharacterRelationLine>(R.id.itemRelationLineL2R).apply {
            // With no owner-to-aim relation this line is hidden; return@apply leaves only this
            // block, so the reverse line is still bound.
            if (owner2Aim == null) {
                setGone()
                return@apply
            }
            setVisible()
            // A missing name shows ???; the description reads aim是owner的name, e.g. B是A的师父.
            val name = owner2Aim.findPropertyByName("关系名称")?.value?.value ?: "???"
            relationName = name
            relationDesc = "${item.aim.name}是${item.owner.name}的$name"
            // A missing or non-numeric favorability counts as 0: "5" gives 5, while "高" gives 0
            // and the disabled color.
            val degree = (owner2Aim.findPropertyByName("好感度")?.value?.value ?: "0").toIntOrNull() ?: 0
            relationFavorableDegree = degree
            relationFavorableDegreeTextColor = getLineColor(degree)
            lineColor = getLineColor(degree)
            // Straight when only this direction exists; when both exist this line bends upward and
            // the reverse line bends downward.
            lineMode = if (aim2Owner == null) CharacterRelationLine.LineMode.Straight else CharacterRelationLine.LineMode.BendsUpward
        }
        findViewById<CharacterRelationLine>(R.id.itemRelationLineR2L).apply {
            if (aim2Owner == null) {
                setGone()
                return@apply
            }
            setVisible()
            val name = aim2Owner.findPropertyByName("关系名称")?.value?.value ?: "???"
            relationName = name
            relationDesc = "${item.owner.name}是${item.aim.name}的$name"
            val degree = (aim2Owner.findPropertyByName("好感度")?.value?.value ?: "0").toIntOrNull() ?: 0
            relationFavorableDegree = degree
            relationFavorableDegreeTextColor = getLineColor(degree)
            lineColor = getLineColor(degree)
            lineMode = if (owner2Aim == null) CharacterRelationLine.LineMode.Straight else CharacterRelationLine.LineMode.BendsDownward
        }
        // Opens the aim's material file, using the directory of the aim's object loader.
        findViewById<TextView>(R.id.itemRelationAimName).setOnClickHandler {
            MaterialManagerViewNew.showMaterialReaderDialog(context, NooyFile(item.aim.path), item.aim.objectLoader.dir)
        }
    }
}
