/*
 * Binds the sensitive-word item: it holds the root container, textTv and a CheckBox, and drives
 * them from three inputs. Each setter ORs its own bit into mDirtyFlags under the lock and requests
 * a rebind. executeBindings then refreshes only the views whose mask meets the bits it took.
 * Selection sets the CheckBox's checked state, select mode shows or hides that CheckBox, and the
 * SensitiveWord's text fills textTv.
 */
package com.velreno.write.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velreno.write.common.entity.sensitive.SensitiveWord;

public class ItemSensitiveWordBindingImpl extends ItemSensitiveWordBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final com.velreno.write.common.view.NooyContainer mboundView0;
    /**
     * This CheckBox is written only in executeBindings: its checked state follows isSelected and
     * its visibility follows isInSelectMode.
     */
    @NonNull
    public final CheckBox mboundView2;

    public ItemSensitiveWordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemSensitiveWordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] is textTv, while bindings[0] is the root container and bindings[2] the
        // CheckBox.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (com.velreno.write.common.view.NooyContainer) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (CheckBox) bindings[2];
        this.mboundView2.setTag(null);
        this.textTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 lies in all three masks tested later (0x9, 0xa and 0xc), so the next
                // pass refreshes the checked state, the visibility and the text.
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
        // Ids 3, 4 and 5 match the setters' notifyPropertyChanged calls; any other id returns
        // false. A null value for a boolean id throws NullPointerException when unboxed.
        if (4 == variableId) {
            setIsSelected((boolean) variable);
        }
        else if (5 == variableId) {
            setViewModel((SensitiveWord) variable);
        }
        else if (3 == variableId) {
            setIsInSelectMode((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsInSelectMode(boolean IsInSelectMode) {
        this.mIsInSelectMode = IsInSelectMode;
        synchronized(this) {
            // Bit 0x4 is only in mask 0xc, so toggling select mode changes the CheckBox's
            // visibility and nothing else.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setIsSelected(boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized(this) {
            // Bit 0x1 is only in mask 0x9, so a selection change touches just the checked state.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.velreno.write.common.entity.sensitive.SensitiveWord ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is only in mask 0xa, so a new word touches just textTv.
            mDirtyFlags |= 0x2L;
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
            // Bits are taken and cleared under the lock so a setter running during this pass keeps
            // its bit for the rebind it requests.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // isSelected
        boolean isSelected = mIsSelected;
        // viewModel
        com.velreno.write.common.entity.sensitive.SensitiveWord viewModel = mViewModel;
        // viewModel.getText()
        java.lang.String viewModelGetText = null;
        // isInSelectMode
        boolean isInSelectMode = mIsInSelectMode;
        // isInSelectMode ? View.VISIBLE : View.GONE
        int isInSelectModeViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0xaL) != 0) {


                // A null word leaves the text null, which clears textTv.
                if (viewModel != null) {
                    // read viewModel.getText()
                    viewModelGetText = viewModel.getText();
                }
        }
        // Example: isInSelectMode false gives GONE, so the CheckBox takes no space; true gives
        // VISIBLE.
        if ((dirtyFlags & 0xcL) != 0) {
            if ((dirtyFlags & 0xcL) != 0) {
                    dirtyFlags |= isInSelectMode ? 0x20L : 0x10L;
            }


                // read isInSelectMode ? View.VISIBLE : View.GONE
                isInSelectModeViewVISIBLEViewGONE = (isInSelectMode) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // This runs on a selection change or a full invalidation, and the checked state is set
            // even while the CheckBox is hidden.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, isSelected);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.mboundView2.setVisibility(isInSelectModeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTv, viewModelGetText);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isSelected
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): isInSelectMode
        flag 3 (0x8L): null
        flag 4 (0x10L): isInSelectMode ? View.VISIBLE : View.GONE, false
        flag 5 (0x20L): isInSelectMode ? View.VISIBLE : View.GONE, true
    flag mapping end*/
}
