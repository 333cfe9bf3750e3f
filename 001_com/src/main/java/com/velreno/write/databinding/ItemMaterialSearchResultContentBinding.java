/*
 * Declares the binding for a material search result content row, holding final references to five
 * views from that layout and three variables: the result item and the checked and replace-mode
 * flags. Subclasses supply the three setters, and the getters here read the m-prefixed fields
 * those setters write. Every static inflate and bind helper reaches ViewDataBinding with
 * R.layout.item_material_search_result_content. The overloads that take no component fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.velreno.write.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.velreno.write.R;
import com.velreno.write.common.entity.search.material.MaterialSearchResult;

import androidx.databinding.DataBindingUtil;

public abstract class ItemMaterialSearchResultContentBinding extends ViewDataBinding {

    public final android.widget.ImageView cb;

    public final android.view.View divider;

    public final android.widget.TextView searchFromInfoTv;

    public final android.widget.TextView searchResultPreviewTv;

    public final android.widget.FrameLayout sideLine;

    /**
     * Backing field for getIsChecked; the concrete subclass's setIsChecked writes it.
     */
    public boolean mIsChecked;

    public boolean mIsInReplaceMode;

    public MaterialSearchResult mItem;

    /**
     * Receives views already found in the inflated tree and stores each once in a final field so
     * callers can reach it without a lookup; _localFieldCount goes straight to the ViewDataBinding
     * base.
     */
    public ItemMaterialSearchResultContentBinding(Object _bindingComponent, android.view.View  _root,
          int _localFieldCount, android.widget.ImageView cb, android.view.View divider, android.widget.TextView searchFromInfoTv,
          android.widget.TextView searchResultPreviewTv, android.widget.FrameLayout sideLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cb = cb;
        this.divider = divider;
        this.searchFromInfoTv = searchFromInfoTv;
        this.searchResultPreviewTv = searchResultPreviewTv;
        this.sideLine = sideLine;
    }

    public abstract void setIsChecked(boolean isChecked);

    public boolean getIsChecked() { return mIsChecked;}

    public abstract void setIsInReplaceMode(boolean isInReplaceMode);

    public boolean getIsInReplaceMode() { return mIsInReplaceMode;}

    public abstract void setItem(MaterialSearchResult item);

    public MaterialSearchResult getItem() { return mItem;}

    @Deprecated
    public static ItemMaterialSearchResultContentBinding inflate(LayoutInflater inflater, ViewGroup container,
        boolean attachToParent, Object component) {
        // Inflates the content layout against container; with attachToParent false the row takes
        // layout params from container but is not added to it.
        return ViewDataBinding.<ItemMaterialSearchResultContentBinding>inflateInternal(inflater, R.layout.item_material_search_result_content, container, attachToParent, component);
    }

    @Deprecated
    public static ItemMaterialSearchResultContentBinding inflate(LayoutInflater inflater, Object component) {
        // With a null container and attachToParent false, the root gets no parent layout params,
        // and the caller must add it to a parent.
        return ViewDataBinding.<ItemMaterialSearchResultContentBinding>inflateInternal(inflater, R.layout.item_material_search_result_content, null, false, component);
    }

    public static ItemMaterialSearchResultContentBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // The binding component comes from DataBindingUtil.getDefaultComponent() rather than from the caller.
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Delegates to the deprecated two-argument overload, passing the default component.
     */
    public static ItemMaterialSearchResultContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMaterialSearchResultContentBinding bind(android.view.View view, Object component) {
        // Returns the binding for a view already inflated from the content layout; the layout id
        // decides the concrete binding type, which is why the cast holds.
        return (ItemMaterialSearchResultContentBinding)bind(component, view, R.layout.item_material_search_result_content);
    }

    public static ItemMaterialSearchResultContentBinding bind(android.view.View view) {
        // Same as the two-argument bind, with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
