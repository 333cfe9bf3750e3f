/*
 * Concrete binding for the search-result item: it pulls the root ConstraintLayout and four child
 * views out of an inflated tree by index and hands the children to the parent class. The three
 * variables are stored by plain setters, and setVariable routes a numeric variable id to them.
 * Dirty-flag bookkeeping exists, but executeBindings only clears the mask, so stored values are
 * never written into the views here.
 */
package com.velreno.write.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.velreno.write.R;

public class ItemMaterialSearchResultBindingImpl extends ItemMaterialSearchResultBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Assigns each child id a slot in the bindings array; slot 0 is left for the root view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.searchResultTypeIv, 1);
        sViewsWithIds.put(R.id.searchResultPreviewTv, 2);
        sViewsWithIds.put(R.id.searchFromInfoTv, 3);
        sViewsWithIds.put(R.id.cb, 4);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemMaterialSearchResultBindingImpl(e.k.DataBindingComponent bindingComponent, View root) {
        // Five slots, the root at index 0 plus the four ids at indexes 1 to 4, which the next
        // constructor casts into place.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ItemMaterialSearchResultBindingImpl(e.k.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields are watched, which matches onFieldChange
        // returning false.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The root's own tag is cleared first, then setRootTag tags the root with this binding.
        setRootTag(root);
        // Runs after the field initializer, so the all-ones starting mask becomes 0x8 and a rebind
        // is scheduled.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resetting the mask is the whole work here; no variable is copied into any view.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The mask is non-zero after invalidateAll, for example 0x8, and stays so until
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 5, 2 and 1 select item, replace mode and checked; any other id returns false to tell
        // the caller this binding has no such variable. For ids 2 and 1, a null value fails when
        // unboxed and a non-Boolean fails the cast.
        if (5 == variableId) {
            setItem((com.velreno.write.common.entity.search.material.MaterialSearchResult) variable);
        }
        else if (2 == variableId) {
            setIsInReplaceMode((boolean) variable);
        }
        else if (1 == variableId) {
            setIsChecked((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsChecked(boolean IsChecked) {
        // Each setter only stores its value; it sets no dirty bit and requests no rebind.
        this.mIsChecked = IsChecked;
    }
    @Override
    public void setIsInReplaceMode(boolean IsInReplaceMode) {
        this.mIsInReplaceMode = IsInReplaceMode;
    }
    @Override
    public void setItem(com.velreno.write.common.entity.search.material.MaterialSearchResult Item) {
        this.mItem = Item;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
