/*
 * Declares the binding for the file row of a material search result. It holds final references to
 * three image views, a preview text view and a plain side-line view, plus the same three variables
 * as the content row: item, checked flag and replace-mode flag. Getters read the m-prefixed
 * fields, and the abstract setters are left to the concrete subclass. The static inflate and bind
 * helpers all use R.layout.item_material_search_result_file, and the overloads without a component
 * pass DataBindingUtil.getDefaultComponent().
 */
package com.velreno.write.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.velreno.write.R;
import com.velreno.write.common.entity.search.material.MaterialSearchResult;

import androidx.databinding.DataBindingUtil;

public abstract class ItemMaterialSearchResultFileBinding extends ViewDataBinding {

    public final androidx.appcompat.widget.AppCompatImageView cb;

    public final androidx.appcompat.widget.AppCompatImageView expandIv;

    public final android.widget.TextView searchResultPreviewTv;

    public final androidx.appcompat.widget.AppCompatImageView searchResultTypeIv;

    public final android.view.View sideLine;

    public boolean mIsChecked;

    /**
     * Backing field for getIsInReplaceMode; the concrete subclass's setIsInReplaceMode writes it.
     */
    public boolean mIsInReplaceMode;

    public MaterialSearchResult mItem;

    /**
     * Receives views already located by the caller and keeps each in a final field;
     * _localFieldCount is passed unchanged to the ViewDataBinding base.
     */
    public ItemMaterialSearchResultFileBinding(Object _bindingComponent, android.view.View  _root,
          int _localFieldCount, androidx.appcompat.widget.AppCompatImageView cb, androidx.appcompat.widget.AppCompatImageView expandIv,
          android.widget.TextView searchResultPreviewTv, androidx.appcompat.widget.AppCompatImageView searchResultTypeIv,
          android.view.View sideLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cb = cb;
        this.expandIv = expandIv;
        this.searchResultPreviewTv = searchResultPreviewTv;
        this.searchResultTypeIv = searchResultTypeIv;
        this.sideLine = sideLine;
    }

    public abstract void setIsChecked(boolean isChecked);

    public boolean getIsChecked() { return mIsChecked;}

    public abstract void setIsInReplaceMode(boolean isInReplaceMode);

    public boolean getIsInReplaceMode() { return mIsInReplaceMode;}

    public abstract void setItem(MaterialSearchResult item);

    public MaterialSearchResult getItem() { return mItem;}

    @Deprecated
    public static ItemMaterialSearchResultFileBinding inflate(LayoutInflater inflater, ViewGroup container,
        boolean attachToParent, Object component) {
        // Inflates the file layout against container; when attachToParent is true the new row is
        // added to container as well as returned.
        return ViewDataBinding.<ItemMaterialSearchResultFileBinding>inflateInternal(inflater, R.layout.item_material_search_result_file, container, attachToParent, component);
    }

    @Deprecated
    public static ItemMaterialSearchResultFileBinding inflate(LayoutInflater inflater, Object component) {
        // No container is given, so the root has no parent layout params until the caller adds it
        // to one.
        return ViewDataBinding.<ItemMaterialSearchResultFileBinding>inflateInternal(inflater, R.layout.item_material_search_result_file, null, false, component);
    }

    /**
     * The binding component comes from DataBindingUtil.getDefaultComponent() rather than from the
     * caller.
     */
    public static ItemMaterialSearchResultFileBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // The binding component comes from DataBindingUtil.getDefaultComponent() rather than from the caller.
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    public static ItemMaterialSearchResultFileBinding inflate(LayoutInflater inflater) {
        // Delegates to the deprecated two-argument overload, passing the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMaterialSearchResultFileBinding bind(android.view.View view, Object component) {
        // Works on a view already inflated from the file layout; the layout id selects the binding
        // type, so the cast to this class holds.
        return (ItemMaterialSearchResultFileBinding)bind(component, view, R.layout.item_material_search_result_file);
    }

    public static ItemMaterialSearchResultFileBinding bind(android.view.View view) {
        // Same as the two-argument bind, with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
