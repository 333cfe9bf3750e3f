/*
 * Declares the typed binding for the item_sensitive_collection_list layout, carrying a selection
 * flag and a SensitiveWordCollection as bindable values. Each inflate and bind overload resolves
 * to the ViewDataBinding helpers with R.layout.item_sensitive_collection_list, and the overloads
 * without a component pass DataBindingUtil's default one. The setters are abstract:
 * ItemSensitiveCollectionListBindingImpl supplies them, marking a dirty flag and requesting a
 * rebind so the row's views follow the new values.
 */
package com.velreno.write.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velreno.write.R;
import com.velreno.write.common.entity.sensitive.SensitiveWordCollection;

public abstract class ItemSensitiveCollectionListBinding extends ViewDataBinding {
    /**
     * Assigning this public field directly marks nothing dirty, so the row background only changes
     * on the next full invalidation; go through setIsSelected instead.
     */
    @Bindable
    public boolean mIsSelected;
    @Bindable
    public SensitiveWordCollection mViewModel;

    public ItemSensitiveCollectionListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setIsSelected(boolean isSelected);

    public boolean getIsSelected() {
        return mIsSelected;
    }

    /**
     * Null is accepted; the row then shows no name and hides the second text view.
     */
    public abstract void setViewModel(@Nullable SensitiveWordCollection viewModel);

    @Nullable
    public SensitiveWordCollection getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemSensitiveCollectionListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSensitiveCollectionListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // When attachToRoot is true the inflated row is added to root; otherwise root only
        // supplies layout params.
        return ViewDataBinding.<ItemSensitiveCollectionListBinding>inflateInternal(inflater, R.layout.item_sensitive_collection_list, root, attachToRoot, component);
    }

    @NonNull
    public static ItemSensitiveCollectionListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSensitiveCollectionListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so the row is neither attached nor given layout params from a
        // parent.
        return ViewDataBinding.<ItemSensitiveCollectionListBinding>inflateInternal(inflater, R.layout.item_sensitive_collection_list, null, false, component);
    }

    public static ItemSensitiveCollectionListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSensitiveCollectionListBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast holds only if view is the root of item_sensitive_collection_list.
        return (ItemSensitiveCollectionListBinding)bind(component, view, R.layout.item_sensitive_collection_list);
    }
}
