/*
 * Binds the collection-select row: it captures the root LinearLayout, the name TextView and the
 * CheckBox, then keeps the name text in step with the bound SensitiveWordCollectionBookVo.
 * setViewModel sets dirty bit 0x1 and requests a rebind, and executeBindings takes and clears the
 * bits and writes the name when either that bit or the initial bit is set. The CheckBox is only
 * exposed, never written here.
 */
package com.velreno.write.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velreno.write.R;

public class ItemSensitiveCollectionSelectBindingImpl extends ItemSensitiveCollectionSelectBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // cb carries no binding expression, so it is found by its id and placed in slot 2 of the
        // bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cb, 2);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ItemSensitiveCollectionSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The three slots are 0 for the root, 1 for nameTv and 2 for cb.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemSensitiveCollectionSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 lies inside the 0x3 mask executeBindings tests, so the first pass writes
                // the name even before a value has been set.
                mDirtyFlags = 0x2L;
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
        // Only id 5 is handled, matching the notifyPropertyChanged(5) call in setViewModel; a null
        // variable casts without error and clears the name.
        if (5 == variableId) {
            setViewModel((com.velreno.write.common.entity.sensitive.SensitiveWordCollectionBookVo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.velreno.write.common.entity.sensitive.SensitiveWordCollectionBookVo ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the bits under the lock lets a setViewModel call made during this
            // pass keep its bit for the rebind it requests.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        com.velreno.write.common.entity.sensitive.SensitiveWordCollectionBookVo viewModel = mViewModel;
        // viewModel.getName()
        java.lang.String viewModelGetName = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null value the name stays null, so nameTv is cleared.
                if (viewModel != null) {
                    // read viewModel.getName()
                    viewModelGetName = viewModel.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameTv, viewModelGetName);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
