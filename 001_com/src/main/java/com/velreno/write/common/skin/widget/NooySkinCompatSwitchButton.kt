/*
 * A switch view whose unchecked, checked and background colors follow the active skin. The
 * three-argument constructor, reached by every constructor, reads three color resource ids from
 * XML attributes and then calls applySkin. applySkin resolves each id through colorSkinCompat,
 * writes the colors into the superclass's private fields, starts its animator and requests a
 * redraw. The same method runs again whenever the skin library asks it to.
 */
package com.velreno.write.common.skin.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import com.velreno.write.R
import com.velreno.write.common.skin.helper.NooySkinResourceIdHelper
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.suke.widget.SwitchButton
import skin.support.widget.SkinCompatSupportable
import java.lang.reflect.Field

class NooySkinCompatSwitchButton : SwitchButton, SkinCompatSupportable {

    private val switchButtonClazz = SwitchButton::class.java

    // SwitchButton keeps its colors and animator in private fields, so they are reached by reflection
    val uncheckColorField: Field by lazy {
        switchButtonClazz.getDeclaredField("uncheckColor").also { it.isAccessible = true }
    }

    val checkedColorField: Field by lazy {
        switchButtonClazz.getDeclaredField("checkedColor").also { it.isAccessible = true }
    }

    val backgroundColorField: Field by lazy {
        switchButtonClazz.getDeclaredField("background").also { it.isAccessible = true }
    }

    val animatorFiled: Field by lazy {
        switchButtonClazz.getDeclaredField("valueAnimator").also { it.isAccessible = true }
    }

    /**
     * Stays 0 until the three-argument constructor reads it from the attributes.
     */
    var uncheckColorId: Int = 0
    var checkedColorId: Int = 0
    var backgroundColorId: Int = 0

    /**
     * Goes through the two- and three-argument constructors, so code-created switches also read
     * attributes and apply the skin.
     */
    constructor(context: Context) : this(context, null)

    override fun applySkin() {
        uncheckColorField.set(this, colorSkinCompat(uncheckColorId))
        checkedColorField.set(this, colorSkinCompat(checkedColorId))
        backgroundColorField.set(this, colorSkinCompat(backgroundColorId))

        // The animator is started together with the new colors so the switch repaints with them.
        val valueAnimator = animatorFiled.get(this) as ValueAnimator
        valueAnimator.start()

        // postInvalidate queues the redraw and can be called from any thread.
        postInvalidate()
    }


    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr
    ) {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.NooySkinCompatSwitchButton, defStyleAttr, 0
        )
        uncheckColorId =
            NooySkinResourceIdHelper.getResourceId(typedArray, R.styleable.NooySkinCompatSwitchButton_sb_uncheck_color)
        checkedColorId =
            NooySkinResourceIdHelper.getResourceId(typedArray, R.styleable.NooySkinCompatSwitchButton_sb_checked_color)
        backgroundColorId =
            NooySkinResourceIdHelper.getResourceId(typedArray, R.styleable.NooySkinCompatSwitchButton_sb_background)
        // The ids are already copied into fields, so the array can be released before applySkin
        // runs.
        typedArray.recycle()
        applySkin()

    }
}
