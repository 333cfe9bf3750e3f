/*
 * Declares the binding for one search-result list item: it exposes four child views of the
 * item_material_search_result layout and holds three bound values, namely the checked state, the
 * replace-mode flag and the MaterialSearchResult. Subclasses supply the three setters, and each
 * getter returns the field its setter writes. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with that layout id, using
 * DataBindingUtil.getDefaultComponent when the caller passes no component.
 */
package com.velreno.write.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.velreno.write.R;
import com.velreno.write.common.entity.search.material.MaterialSearchResult;

import androidx.databinding.DataBindingUtil;

public abstract class ItemMaterialSearchResultBinding extends ViewDataBinding {
  public final CheckBox cb;

  public final TextView searchFromInfoTv;

  public final TextView searchResultPreviewTv;

  public final AppCompatImageView searchResultTypeIv;

  /**
   * Only subclass setters assign these fields, so each getter reads false or null until its setter
   * has run.
   */
  public boolean mIsChecked;

  public boolean mIsInReplaceMode;

  public MaterialSearchResult mItem;

  public ItemMaterialSearchResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cb, TextView searchFromInfoTv, TextView searchResultPreviewTv,
      AppCompatImageView searchResultTypeIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cb = cb;
    this.searchFromInfoTv = searchFromInfoTv;
    this.searchResultPreviewTv = searchResultPreviewTv;
    this.searchResultTypeIv = searchResultTypeIv;
  }

  /**
   * Implementations decide whether setting a value also refreshes the views; the base class only
   * declares the contract.
   */
  public abstract void setIsChecked(boolean isChecked);

  public boolean getIsChecked() {
    return mIsChecked;
  }

  public abstract void setIsInReplaceMode(boolean isInReplaceMode);

  public boolean getIsInReplaceMode() {
    return mIsInReplaceMode;
  }

  public abstract void setItem(MaterialSearchResult item);

  public MaterialSearchResult getItem() {
    return mItem;
  }

  public static ItemMaterialSearchResultBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated item view is added to root; with false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMaterialSearchResultBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ItemMaterialSearchResultBinding>inflateInternal(inflater, R.layout.item_material_search_result, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the item comes back detached and must be added to a container by
   * the caller.
   */
  public static ItemMaterialSearchResultBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMaterialSearchResultBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ItemMaterialSearchResultBinding>inflateInternal(inflater, R.layout.item_material_search_result, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of creating a new one.
   */
  public static ItemMaterialSearchResultBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMaterialSearchResultBinding bind(View view,
      Object component) {
    return (ItemMaterialSearchResultBinding)bind(component, view, R.layout.item_material_search_result);
  }
}
