package ui.constraint;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import c.g.d.e_2;

import i.f.b.l_2;
import i.x;

final public class ConstraintLayoutKt
{

    static public final void connect(ConstraintLayout $this$connect, int startId, int startSide, int endId, int endSide)
    {
        l_2.i($this$connect, "$this$connect");
        // Each call builds and applies its own set. For several changes at once, editLayout
        // handles them all in one pass.
        e_2   set = new e_2();
        set.i($this$connect);
        set.n(startId, startSide, endId, endSide);
        set.h($this$connect);
    }

    static public final e_2 constraintSet(ConstraintLayout $this$constraintSet)
    {
        l_2.i($this$constraintSet, "$this$constraintSet");
        e_2   set = new e_2();
        // The set is returned without being applied. Edits reach the layout only once the set is
        // handed back to it.
        set.i($this$constraintSet);
        return set;
    }

    static public final void connectSides(ConstraintLayout $this$connect, ConstraintSide startSide, ConstraintSide endSide)
    {
        l_2.i($this$connect, "$this$connect");
        l_2.i(startSide, "startSide");
        l_2.i(endSide, "endSide");
        connect($this$connect, startSide.getViewId(), startSide.getSide(), endSide.getViewId(), endSide.getSide());
    }

    // Runs the block on a copy of the layout's constraints and applies the result back.
    static public final void editLayout(ConstraintLayout $this$editLayout, i.f.a.l_2<? super ConstraintBuilder, x> block)
    {
        l_2.i($this$editLayout, "$this$editLayout");
        l_2.i(block, "block");
        e_2   set = constraintSet($this$editLayout);
        i.f.a.l_2<? super ConstraintBuilder, x>   action = block;
        // The builder wraps this same set, so the block's edits land in the set that is applied
        // below. If the block throws, nothing is applied.
        ConstraintBuilder builder = new ConstraintBuilder(set);
        action.invoke(builder);
        set.h($this$editLayout);
    }

    static public final ConstraintSide parentTop(View $this$parentTop)
    {
        l_2.i($this$parentTop, "$this$parentTop");
        // Parent sides use view id 0 and ignore the receiver view. The side codes here are top 3,
        // bottom 4, left 1 and right 2, matching ConstraintBuilder's preset sides.
        return new ConstraintSide(0, 3);
    }

    static public final ConstraintSide parentBottom(View $this$parentBottom)
    {
        l_2.i($this$parentBottom, "$this$parentBottom");
        return new ConstraintSide(0, 4);
    }

    static public final ConstraintSide parentLeft(View $this$parentLeft)
    {
        l_2.i($this$parentLeft, "$this$parentLeft");
        return new ConstraintSide(0, 1);
    }

    static public final ConstraintSide parentRight(View $this$parentRight)
    {
        l_2.i($this$parentRight, "$this$parentRight");
        return new ConstraintSide(0, 2);
    }

    static public final ConstraintSide sideTop(View $this$sideTop)
    {
        l_2.i($this$sideTop, "$this$sideTop");
        // This uses the view's own id, so the view needs an id set. Without one, getId returns
        // View.NO_ID.
        return new ConstraintSide($this$sideTop.getId(), 3);
    }

    static public final ConstraintSide sideBottom(View $this$sideBottom)
    {
        l_2.i($this$sideBottom, "$this$sideBottom");
        return new ConstraintSide($this$sideBottom.getId(), 4);
    }

    static public final ConstraintSide sideLeft(View $this$sideLeft)
    {
        l_2.i($this$sideLeft, "$this$sideLeft");
        return new ConstraintSide($this$sideLeft.getId(), 1);
    }

    static public final ConstraintSide sideRight(View $this$sideRight)
    {
        l_2.i($this$sideRight, "$this$sideRight");
        return new ConstraintSide($this$sideRight.getId(), 2);
    }


}
