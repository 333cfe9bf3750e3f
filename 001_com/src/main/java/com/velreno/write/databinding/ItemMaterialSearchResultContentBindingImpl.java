/*
 * Concrete binding for the content row: it finds the layout's views through a static id table,
 * hands them to the abstract parent, and tracks pending work in one dirty-flag word. setVariable
 * routes numeric variable ids to three setters, which store values in the parent's fields. The
 * constructor ends with invalidateAll, which sets the flags and schedules a rebind.
 * executeBindings clears them, so hasPendingBindings reports true from construction until the
 * first execution.
 */
package com.velreno.write.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velreno.write.common.entity.search.material.MaterialSearchResult;

import androidx.databinding.DataBindingComponent;

public class ItemMaterialSearchResultContentBindingImpl extends ItemMaterialSearchResultContentBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    // view id -> index in the mapped bindings array
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is kept for the root view. For example, sideLine maps to 1, so bindings[1]
        // becomes the FrameLayout passed to the parent as sideLine.
        sViewsWithIds.put(com.velreno.write.common.R.id.sideLine, 1);
        sViewsWithIds.put(com.velreno.write.common.R.id.divider, 2);
        sViewsWithIds.put(com.velreno.write.common.R.id.searchResultPreviewTv, 3);
        sViewsWithIds.put(com.velreno.write.common.R.id.searchFromInfoTv, 4);
        sViewsWithIds.put(com.velreno.write.common.R.id.cb, 5);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Starts at -1L, which is nonzero, so the binding counts as pending even before invalidateAll
     * runs.
     */
    public long mDirtyFlags = -1L;

    public ItemMaterialSearchResultContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 6-slot array: slot 0 for the root and slots 1 to 5 by
        // the indices in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ItemMaterialSearchResultContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, matching onFieldChange, which handles none. Each cast must match
        // the view type in the layout, or a ClassCastException is thrown here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag records this binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Comes last so every view field is assigned before a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings return true.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than 5, 2 and 1 change nothing and return false, telling the caller this
        // binding has no such variable. For ids 2 and 1, a null variable throws
        // NullPointerException on unboxing.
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

    /**
     * Stores the flag in the field that getIsChecked reads.
     */
    public void setIsChecked(boolean IsChecked) {
        this.mIsChecked = IsChecked;
        }
    public void setIsInReplaceMode(boolean IsInReplaceMode) {
        this.mIsInReplaceMode = IsInReplaceMode;
        }
    public void setItem(@Nullable MaterialSearchResult Item) {
        this.mItem = Item;
        }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every report, since no observable fields are registered.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears every flag, so hasPendingBindings returns false until invalidateAll runs
            // again.
            mDirtyFlags = 0;
        }
    }
}
