/*
 * Declares the typed binding for the item_sensitive_collection_select layout, exposing its
 * CheckBox and name TextView as fields and holding one bindable SensitiveWordCollectionBookVo. The
 * static inflate and bind overloads all reach the ViewDataBinding helpers with
 * R.layout.item_sensitive_collection_select, using DataBindingUtil's default component when none
 * is given. ItemSensitiveCollectionSelectBindingImpl implements setViewModel, which records the
 * change and schedules a rebind that writes the value's name into nameTv.
 */
package com.velreno.write.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velreno.write.R;
import com.velreno.write.common.entity.sensitive.SensitiveWordCollectionBookVo;

public abstract class ItemSensitiveCollectionSelectBinding extends ViewDataBinding {
    /**
     * No binding expression writes to cb, so its checked state is left to whoever holds this
     * binding.
     */
    @NonNull
    public final CheckBox cb;
    @NonNull
    public final TextView nameTv;

    /**
     * Setting this field directly marks nothing dirty; setViewModel is what refreshes nameTv.
     */
    @Bindable
    public SensitiveWordCollectionBookVo mViewModel;

    /**
     * The subclass passes in the views it located in the layout; this constructor only stores
     * them.
     */
    public ItemSensitiveCollectionSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CheckBox cb, TextView nameTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cb = cb;
        this.nameTv = nameTv;
    }

    public abstract void setViewModel(@Nullable SensitiveWordCollectionBookVo viewModel);

    @Nullable
    public SensitiveWordCollectionBookVo getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemSensitiveCollectionSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSensitiveCollectionSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // When attachToRoot is true the inflated row is added to root; otherwise root only
        // supplies layout params.
        return ViewDataBinding.<ItemSensitiveCollectionSelectBinding>inflateInternal(inflater, R.layout.item_sensitive_collection_select, root, attachToRoot, component);
    }

    @NonNull
    public static ItemSensitiveCollectionSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSensitiveCollectionSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the row is not attached and gets no layout params from a parent.
        return ViewDataBinding.<ItemSensitiveCollectionSelectBinding>inflateInternal(inflater, R.layout.item_sensitive_collection_select, null, false, component);
    }

    public static ItemSensitiveCollectionSelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSensitiveCollectionSelectBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast holds only if view is the root of item_sensitive_collection_select.
        return (ItemSensitiveCollectionSelectBinding)bind(component, view, R.layout.item_sensitive_collection_select);
    }
}
