/*
 * Pairs a view id with a ConstraintSet side code; both fields are public and mutable, so an
 * instance changed in place affects every holder.
 */
package ui.constraint;

final public class ConstraintSide
    {

        final public int getSide()
        {
            return side;
        }

        final public int getViewId()
        {
            return viewId;
        }

        public int side;

        public int viewId;

        public ConstraintSide(int viewId, int side)
        {
           this.viewId = viewId;
           this.side = side;
        }

    }
