/*
 * Wraps a ConstraintSet so callers can edit constraints either by view id or by ConstraintSide
 * pairs. Every method writes straight into the wrapped set, and nothing shows on screen until that
 * set is applied to a layout, as editLayout does after running its block. The four side fields
 * describe the parent's edges: id 0 is ConstraintSet.PARENT_ID, and side codes 3, 4, 1 and 2 are
 * ConstraintSet TOP, BOTTOM, LEFT and RIGHT. Side-based methods unpack each ConstraintSide into
 * its id and side code, then reach the id-based connect calls.
 */
package ui.constraint;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;

import kotlin.jvm.internal.Intrinsics;

public class ConstraintBuilder
    {

        final public ConstraintSide getTopSide()
        {
            return topSide;
        }

        final public ConstraintSide getBottomSide()
        {
            return bottomSide;
        }

        final public ConstraintSide getLeftSide()
        {
            return leftSide;
        }

        final public ConstraintSide getRightSide()
        {
            return rightSide;
        }

        public final void setVerticalBias(int viewId, float bias)
        {
            constraintSet.setVerticalBias(viewId, bias);
        }

        /**
         * Reads the view's id, so the view must have one the set knows. Biases run from 0 to 1,
         * and 0.5 centres the view between its two vertical constraints.
         */
        public final void setViewVerticalBias(View $this$setVerticalBias, float bias)
        {
            Intrinsics.checkNotNullParameter($this$setVerticalBias, "$this$setVerticalBias");
            setVerticalBias($this$setVerticalBias.getId(), bias);
        }

        public final void setHorizontalBias(int viewId, float bias)
        {
            constraintSet.setHorizontalBias(viewId, bias);
        }

        public final void setViewHorizontalBias(View $this$setHorizontalBias, float bias)
        {
            Intrinsics.checkNotNullParameter($this$setHorizontalBias, "$this$setHorizontalBias");
            setHorizontalBias($this$setHorizontalBias.getId(), bias);
        }

        /**
         * Removes only the one anchor the side names: for example, ConstraintSide(id, 3) clears
         * that view's top constraint and leaves the others.
         */
        public final void clear(ConstraintSide side)
        {
            Intrinsics.checkNotNullParameter(side, "side");
            constraintSet.clear(side.getViewId(), side.getSide());
        }

        public final void connect(int startId, int startSide, int endId, int endSide)
        {
            constraintSet.connect(startId, startSide, endId, endSide);
        }

        /**
         * The margin is in pixels, as ConstraintSet.connect takes it. This ends in the same call
         * that connectToWithMargin makes.
         */
        public final void connectWithMargin(ConstraintSide startSide, ConstraintSide endSide, int margin)
        {
            Intrinsics.checkNotNullParameter(startSide, "startSide");
            Intrinsics.checkNotNullParameter(endSide, "endSide");
            connectIds(startSide.getViewId(), startSide.getSide(), endSide.getViewId(), endSide.getSide(), margin);
        }

        public final void connectIds(int startId, int startSide, int endId, int endSide, int margin)
        {
            constraintSet.connect(startId, startSide, endId, endSide, margin);
        }

        public final void connectSides(ConstraintSide startSide, ConstraintSide endSide)
        {
            Intrinsics.checkNotNullParameter(startSide, "startSide");
            Intrinsics.checkNotNullParameter(endSide, "endSide");
            connect(startSide.getViewId(), startSide.getSide(), endSide.getViewId(), endSide.getSide());
        }

        /**
         * Same effect as connectSides; the null checks here only report the receiver-style
         * parameter name.
         */
        public final void connectTo(ConstraintSide thisSide, ConstraintSide otherSide)
        {
            Intrinsics.checkNotNullParameter(thisSide, "$this$connectTo");
            Intrinsics.checkNotNullParameter(otherSide, "otherSide");
            connectSides(thisSide, otherSide);
        }

        public final void connectToWithMargin(ConstraintSide thisSide, ConstraintSide otherSide, int margin)
        {
            Intrinsics.checkNotNullParameter(thisSide, "$this$connectTo");
            Intrinsics.checkNotNullParameter(otherSide, "otherSide");
            connectWithMargin(thisSide, otherSide, margin);
        }



        final public ConstraintSide topSide;

        final public ConstraintSide bottomSide;

        final public ConstraintSide leftSide;

        final public ConstraintSide rightSide;

        /**
         * Shared by all edits. The builder never applies or copies it, so the caller decides when
         * it reaches a layout.
         */
        final public ConstraintSet constraintSet;

        public ConstraintBuilder(ConstraintSet constraintSet)
        {
            Intrinsics.checkNotNullParameter(constraintSet, "constraintSet");
            this.constraintSet = constraintSet;
            topSide = new ConstraintSide(0, 3);
            bottomSide = new ConstraintSide(0, 4);
            leftSide = new ConstraintSide(0, 1);
            rightSide = new ConstraintSide(0, 2);
        }

    }
