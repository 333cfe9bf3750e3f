/*
 * Declares the typed binding for the item_sensitive_word layout, exposing its text TextView and
 * holding three bindable values: a select-mode flag, a selection flag and a SensitiveWord. The
 * inflate and bind overloads all end in the ViewDataBinding helpers with
 * R.layout.item_sensitive_word, taking the component from DataBindingUtil when none is given.
 * ItemSensitiveWordBindingImpl implements the abstract setters, where select mode controls a
 * CheckBox's visibility, selection its checked state and the word the text.
 */
package com.velreno.write.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velreno.write.R;
import com.velreno.write.common.entity.sensitive.SensitiveWord;

public abstract class ItemSensitiveWordBinding extends ViewDataBinding {
    @NonNull
    public final TextView textTv;

    /**
     * Assigning these public fields directly marks nothing dirty; use the setters so
     * executeBindings refreshes the matching view.
     */
    @Bindable
    public boolean mIsInSelectMode;
    @Bindable
    public boolean mIsSelected;
    /**
     * Null is allowed; textTv is then cleared.
     */
    @Bindable
    public SensitiveWord mViewModel;

    /**
     * Stores the TextView the subclass located in the layout.
     */
    public ItemSensitiveWordBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView textTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textTv = textTv;
    }

    public abstract void setIsInSelectMode(boolean isInSelectMode);

    public boolean getIsInSelectMode() {
        return mIsInSelectMode;
    }

    public abstract void setIsSelected(boolean isSelected);

    public boolean getIsSelected() {
        return mIsSelected;
    }

    public abstract void setViewModel(@Nullable SensitiveWord viewModel);

    @Nullable
    public SensitiveWord getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemSensitiveWordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSensitiveWordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // When attachToRoot is true the inflated item is added to root; otherwise root only
        // supplies layout params.
        return ViewDataBinding.<ItemSensitiveWordBinding>inflateInternal(inflater, R.layout.item_sensitive_word, root, attachToRoot, component);
    }

    @NonNull
    public static ItemSensitiveWordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSensitiveWordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the item is not attached and gets no layout params from a parent.
        return ViewDataBinding.<ItemSensitiveWordBinding>inflateInternal(inflater, R.layout.item_sensitive_word, null, false, component);
    }

    public static ItemSensitiveWordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSensitiveWordBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast holds only if view is the root of item_sensitive_word.
        return (ItemSensitiveWordBinding)bind(component, view, R.layout.item_sensitive_word);
    }
}
