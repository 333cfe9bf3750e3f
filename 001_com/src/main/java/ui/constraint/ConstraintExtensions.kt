package ui.constraint

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

// Kotlin extension forms of the ConstraintLayoutKt statics.

/**
 * The builder handed to a Kotlin editLayout block: adds `side.connectTo(otherSide)`.
 */
class ConstraintBuilderScope(constraintSet: ConstraintSet) : ConstraintBuilder(constraintSet) {
    // The Java member connectTo(thisSide, otherSide) already has this JVM signature.
    @JvmName("connectSideTo")
    infix fun ConstraintSide.connectTo(otherSide: ConstraintSide) =
        this@ConstraintBuilderScope.connectTo(this, otherSide)
}

// Same steps as ConstraintLayoutKt.editLayout: edit a copy of the constraints, then apply it.
fun ConstraintLayout.editLayout(block: ConstraintBuilderScope.() -> Unit) {
    val set = ConstraintLayoutKt.constraintSet(this)
    ConstraintBuilderScope(set).block()
    set.applyTo(this)
}

fun ConstraintLayout.connectSides(startSide: ConstraintSide, endSide: ConstraintSide) =
    ConstraintLayoutKt.connectSides(this, startSide, endSide)

val View.sideTop: ConstraintSide get() = ConstraintLayoutKt.sideTop(this)

fun View.sideTop(): ConstraintSide = ConstraintLayoutKt.sideTop(this)

val View.sideBottom: ConstraintSide get() = ConstraintLayoutKt.sideBottom(this)

fun View.sideBottom(): ConstraintSide = ConstraintLayoutKt.sideBottom(this)

fun View.sideLeft(): ConstraintSide = ConstraintLayoutKt.sideLeft(this)

fun View.sideRight(): ConstraintSide = ConstraintLayoutKt.sideRight(this)

val View.parentBottom: ConstraintSide get() = ConstraintLayoutKt.parentBottom(this)

fun View.parentBottom(): ConstraintSide = ConstraintLayoutKt.parentBottom(this)

fun View.parentLeft(): ConstraintSide = ConstraintLayoutKt.parentLeft(this)

val View.topAnchor: ConstraintSide get() = ConstraintLayoutKt.sideTop(this)

val View.bottomAnchor: ConstraintSide get() = ConstraintLayoutKt.sideBottom(this)
