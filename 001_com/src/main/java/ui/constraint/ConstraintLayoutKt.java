/*
 * Helpers for ConstraintLayout that read the layout's current constraints into a fresh
 * ConstraintSet, change them and apply the set back. Factory functions build ConstraintSide values
 * for a view's own edges or for the parent's edges. editLayout ties these together by handing a
 * ConstraintBuilder over the copied set to a block and applying it once at the end.
 */
package ui.constraint;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.constraintlayout.widget.ConstraintSet;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

final public class ConstraintLayoutKt
{

    /**
     * Each call clones and re-applies the whole layout, so several connects in a row are cheaper
     * done inside one editLayout block.
     */
    static public final void connect(ConstraintLayout $this$connect, int startId, int startSide, int endId, int endSide)
    {
        Intrinsics.checkNotNullParameter($this$connect, "$this$connect");
        ConstraintSet   set = new ConstraintSet();
        set.clone($this$connect);
        set.connect(startId, startSide, endId, endSide);
        set.applyTo($this$connect);
    }

    /**
     * Returns a detached copy; edits to it change nothing until applyTo is called on a layout.
     */
    static public final ConstraintSet constraintSet(ConstraintLayout $this$constraintSet)
    {
        Intrinsics.checkNotNullParameter($this$constraintSet, "$this$constraintSet");
        ConstraintSet   set = new ConstraintSet();
        set.clone($this$constraintSet);
        return set;
    }

    static public final void connectSides(ConstraintLayout $this$connect, ConstraintSide startSide, ConstraintSide endSide)
    {
        Intrinsics.checkNotNullParameter($this$connect, "$this$connect");
        Intrinsics.checkNotNullParameter(startSide, "startSide");
        Intrinsics.checkNotNullParameter(endSide, "endSide");
        connect($this$connect, startSide.getViewId(), startSide.getSide(), endSide.getViewId(), endSide.getSide());
    }

    // Runs the block on a copy of the layout's constraints and applies the result back.
    static public final void editLayout(ConstraintLayout $this$editLayout, kotlin.jvm.functions.Function1<? super ConstraintBuilder, Unit> block)
    {
        Intrinsics.checkNotNullParameter($this$editLayout, "$this$editLayout");
        Intrinsics.checkNotNullParameter(block, "block");
        ConstraintSet   set = constraintSet($this$editLayout);
        kotlin.jvm.functions.Function1<? super ConstraintBuilder, Unit>   action = block;
        ConstraintBuilder builder = new ConstraintBuilder(set);
        action.invoke(builder);
        // Applying after the block lands all its edits in one pass. If the block throws, the
        // layout keeps its old constraints.
        set.applyTo($this$editLayout);
    }

    /**
     * The view is only null-checked: the result is always the parent's top, id 0 with side 3,
     * whatever view is passed.
     */
    static public final ConstraintSide parentTop(View $this$parentTop)
    {
        Intrinsics.checkNotNullParameter($this$parentTop, "$this$parentTop");
        return new ConstraintSide(0, 3);
    }

    static public final ConstraintSide parentBottom(View $this$parentBottom)
    {
        Intrinsics.checkNotNullParameter($this$parentBottom, "$this$parentBottom");
        return new ConstraintSide(0, 4);
    }

    static public final ConstraintSide parentLeft(View $this$parentLeft)
    {
        Intrinsics.checkNotNullParameter($this$parentLeft, "$this$parentLeft");
        return new ConstraintSide(0, 1);
    }

    static public final ConstraintSide parentRight(View $this$parentRight)
    {
        Intrinsics.checkNotNullParameter($this$parentRight, "$this$parentRight");
        return new ConstraintSide(0, 2);
    }

    /**
     * Built from the view's id, so the view needs an id set before its side is taken.
     */
    static public final ConstraintSide sideTop(View $this$sideTop)
    {
        Intrinsics.checkNotNullParameter($this$sideTop, "$this$sideTop");
        return new ConstraintSide($this$sideTop.getId(), 3);
    }

    static public final ConstraintSide sideBottom(View $this$sideBottom)
    {
        Intrinsics.checkNotNullParameter($this$sideBottom, "$this$sideBottom");
        return new ConstraintSide($this$sideBottom.getId(), 4);
    }

    static public final ConstraintSide sideLeft(View $this$sideLeft)
    {
        Intrinsics.checkNotNullParameter($this$sideLeft, "$this$sideLeft");
        return new ConstraintSide($this$sideLeft.getId(), 1);
    }

    static public final ConstraintSide sideRight(View $this$sideRight)
    {
        Intrinsics.checkNotNullParameter($this$sideRight, "$this$sideRight");
        return new ConstraintSide($this$sideRight.getId(), 2);
    }


}
