/*
 * Completes the modify password binding by finding the layout's views, copying the modal's author
 * string into the original password field, and copying edits of that field back through setAuthor.
 * Bit 0x1 of the dirty flags marks a new modal, and bit 0x2 marks a full pass that also attaches
 * the text watcher. setViewModal and invalidateAll set bits and request a rebind. executeBindings
 * takes and clears the bits under a lock before updating the field.
 */
package com.velreno.write.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velreno.write.common.R;

public class ActivityModifyPasswordBindingImpl extends ActivityModifyPasswordBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 2 to 13 are views found by id. Slots 0 and 1 are the root and the original
        // password field, found by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(com.velreno.aquill.R.id.scrollView, 3);
        sViewsWithIds.put(com.velreno.write.R.id.registerTypeTip, 4);
        sViewsWithIds.put(com.velreno.write.R.id.passwordRoot, 5);
        sViewsWithIds.put(com.velreno.write.R.id.passwordEt, 6);
        sViewsWithIds.put(com.velreno.write.R.id.passwordDivivder, 7);
        sViewsWithIds.put(com.velreno.write.R.id.confirmPasswordRoot, 8);
        sViewsWithIds.put(com.velreno.write.R.id.confirmPasswordEt, 9);
        sViewsWithIds.put(com.velreno.write.R.id.confirmBn, 10);
        sViewsWithIds.put(com.velreno.write.R.id.tipTv, 11);
        sViewsWithIds.put(com.velreno.write.R.id.privacyRoot, 12);
        sViewsWithIds.put(com.velreno.write.R.id.findPasswordTv, 13);
    }

    public ActivityModifyPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the view tree once to fill a 14-slot array from tags and the listed ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public ActivityModifyPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (android.widget.EditText) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.EditText) bindings[1]
            , (android.view.View) bindings[7]
            , (android.widget.EditText) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ScrollView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (com.velreno.write.view.toolbar.SimpleToolbar) bindings[2]
            );
        // Clears the tags used to find slots 0 and 1. The views found by id keep their tags.
        this.root.setTag(null);
        this.originPasswordEt.setTag(null);
        setRootTag(root);
        // This runs after the field initializers, so the watcher exists and the all-ones starting
        // flags are replaced by 0x2 before the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With 0x2, both the text block (mask 0x3) and the watcher block (mask 0x2) run.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still due. There are no child bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the variable id of viewModal
        if (1 == variableId) {
            setViewModal((com.velreno.write.view.activity.BookDetailEditActivity.BookDetailViewModal) variable);
        }
        else {
            // Any id other than 1 returns false.
            variableSet = false;
            }
        return variableSet;
    }

    public void setViewModal(@Nullable com.velreno.write.view.activity.BookDetailEditActivity.BookDetailViewModal ViewModal) {
        this.mViewModal = ViewModal;
        synchronized(this) {
            // OR keeps a pending full pass; for example, 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes inside the modal show up only after
        // another setViewModal or invalidateAll.
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and resets under the lock, so bits set during this pass stay set
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velreno.write.view.activity.BookDetailEditActivity.BookDetailViewModal viewModal = mViewModal;
        java.lang.String viewModalAuthor = null;

        // With a null modal, the string stays null and the field is emptied.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModal != null) {
                    // read viewModal.getAuthor()
                    viewModalAuthor = viewModal.getAuthor();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.originPasswordEt, viewModalAuthor);
        }
        // Only a full pass attaches the watcher. For a plain setViewModal, 0x1 & 0x2 = 0 and this
        // block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.originPasswordEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, originPasswordEtandroidTextAttrChanged);
        }
    }
    /**
     * Runs when the field's text changes. It stores the current string through setAuthor, or drops
     * it when no modal is set.
     */
    public androidx.databinding.InverseBindingListener originPasswordEtandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModal.author
            //         is viewModal.setAuthor((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(originPasswordEt);
            // localize variables for thread safety
            com.velreno.write.view.activity.BookDetailEditActivity.BookDetailViewModal viewModal = mViewModal;
            // viewModal != null
            boolean viewModalJavaLangObjectNull = false;



            // Checks the local copy, so a setViewModal running meanwhile cannot change which
            // object receives the text.
            viewModalJavaLangObjectNull = (viewModal) != (null);
            if (viewModalJavaLangObjectNull) {




                viewModal.setAuthor(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModal
        flag 1 (0x2L): null
    flag mapping end*/
}
