/*
 * Binds the sensitive-collection list row: it keeps the root LinearLayout and two TextViews and
 * pushes the selection flag and the collection into them. Setters store a value, OR a bit into
 * mDirtyFlags under the object's lock and request a rebind. executeBindings later takes and clears
 * those bits and refreshes only the views whose inputs changed. Selection drives the root
 * background color, while the collection drives the name text and whether the second TextView is
 * visible.
 */
package com.velreno.write.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velreno.write.R;
import com.velreno.write.common.entity.sensitive.SensitiveWordCollection;

public class ItemSensitiveCollectionListBindingImpl extends ItemSensitiveCollectionListBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no views found only by id, so every entry of the
        // bindings array is a view that carries a binding expression.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final TextView mboundView1;
    @NonNull
    public final TextView mboundView2;

    public ItemSensitiveCollectionListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 sizes the bindings array: index 0 is the root LinearLayout, 1 the name
        // TextView and 2 the TextView whose visibility is bound.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemSensitiveCollectionListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set, yet it lies inside both masks executeBindings tests (0x5
                // and 0x6), so every view is refreshed on the next pass.
                mDirtyFlags = 0x4L;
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
        // Ids 4 and 5 are the same ones the setters pass to notifyPropertyChanged; any other id is
        // ignored and false is returned. Unboxing a null variable for id 4 throws
        // NullPointerException.
        if (4 == variableId) {
            setIsSelected((boolean) variable);
        }
        else if (5 == variableId) {
            setViewModel((SensitiveWordCollection) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsSelected(boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized(this) {
            // Bit 0x1 falls only in mask 0x5, so a selection change repaints the background and
            // leaves both text views alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.velreno.write.common.entity.sensitive.SensitiveWordCollection ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 falls only in mask 0x6, so a new collection updates the name and the
            // visibility but not the background.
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
            // Copying and zeroing the flags under the lock means a setter that runs during this
            // pass sets fresh bits for the rebind it requests instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // isSelected
        boolean isSelected = mIsSelected;
        // viewModel
        com.velreno.write.common.entity.sensitive.SensitiveWordCollection viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.isCommon
        boolean viewModelIsCommon = false;
        // viewModel.name
        java.lang.String viewModelName = null;
        // isSelected ? @color/colorSelected : @color/panelBackground
        int isSelectedColorColorSelectedColorPanelBackground = 0;
        // viewModel.isCommon ? View.VISIBLE : View.GONE
        int viewModelIsCommonViewVISIBLEViewGONE = 0;

        // Example: isSelected true picks colorSelected and false picks panelBackground, both read
        // through the root view's resources.
        if ((dirtyFlags & 0x5L) != 0) {
            if ((dirtyFlags & 0x5L) != 0) {
                    dirtyFlags |= isSelected ? 0x10L : 0x8L;
            }


                // read isSelected ? @color/colorSelected : @color/panelBackground
                isSelectedColorColorSelectedColorPanelBackground = (isSelected) ? (getColorFromResource(mboundView0, R.color.colorSelected)) : (getColorFromResource(mboundView0, R.color.panelBackground));
        }
        // A null collection yields a null name and GONE; a non-null one shows the second TextView
        // only when isCommon() returns true.
        if ((dirtyFlags & 0x6L) != 0) {


                // read viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModelJavaLangObjectNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read viewModel != null ? viewModel.isCommon : false
                viewModelIsCommon = (viewModelJavaLangObjectNull) ? (viewModel.isCommon()) : (false);
                // read viewModel != null ? viewModel.name : null
                viewModelName = (viewModelJavaLangObjectNull) ? (viewModel.getName()) : (null);

                // read viewModel != null ? viewModel.isCommon ? View.VISIBLE : View.GONE : View.GONE
                viewModelIsCommonViewVISIBLEViewGONE = ((viewModelJavaLangObjectNull) ? (viewModelIsCommon) : (false)) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The color int is wrapped into a Drawable because the background adapter takes a
            // Drawable.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToDrawable(isSelectedColorColorSelectedColorPanelBackground));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Both views are updated in the same block since both depend only on the collection.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelName);
            this.mboundView2.setVisibility(viewModelIsCommonViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isSelected
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): isSelected ? @color/colorSelected : @color/panelBackground, false
        flag 4 (0x10L): isSelected ? @color/colorSelected : @color/panelBackground, true
        flag 5 (0x20L): viewModel != null, false
        flag 6 (0x40L): viewModel != null, true
    flag mapping end*/
}
