/*
 * Binds the register layout's views to a BookDetailViewModal: the view model's author string is
 * pushed into the registerAccountEt text field, and edits in that field are written back through
 * setAuthor. Setting the view model or invalidating sets bits in mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits under the lock and applies only the
 * parts they cover. The static table ties view ids to slots of the array that the constructor
 * hands to the parent class, and only the text field takes part in binding.
 */
package com.velreno.write.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityRegisterBindingImpl extends ActivityRegisterBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id in the layout to its index in the bindings array; indices 2
        // through 28 are listed here, while 0 (the root) and 1 (the text field) have no id entry.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.velreno.write.common.R.id.toolbar, 2);
        sViewsWithIds.put(com.velreno.aquill.R.id.scrollView, 3);
        sViewsWithIds.put(2131363073, 4);
        sViewsWithIds.put(2131363074, 5);
        sViewsWithIds.put(2131362720, 6);
        sViewsWithIds.put(2131362719, 7);
        sViewsWithIds.put(2131362721, 8);
        sViewsWithIds.put(2131362913, 9);
        sViewsWithIds.put(2131362912, 10);
        sViewsWithIds.put(2131362914, 11);
        sViewsWithIds.put(2131363072, 12);
        sViewsWithIds.put(2131363075, 13);
        sViewsWithIds.put(com.velreno.write.R.id.verifyCodeRoot, 14);
        sViewsWithIds.put(2131363453, 15);
        sViewsWithIds.put(2131363210, 16);
        sViewsWithIds.put(com.velreno.write.R.id.verifyCodeDivider, 17);
        sViewsWithIds.put(2131362901, 18);
        sViewsWithIds.put(2131362902, 19);
        sViewsWithIds.put(2131362900, 20);
        sViewsWithIds.put(2131362899, 21);
        sViewsWithIds.put(2131362202, 22);
        sViewsWithIds.put(com.velreno.write.R.id.confirmPasswordTip, 23);
        sViewsWithIds.put(2131362201, 24);
        sViewsWithIds.put(2131363070, 25);
        sViewsWithIds.put(2131363374, 26);
        sViewsWithIds.put(2131362951, 27);
        sViewsWithIds.put(2131361903, 28);
    }
    /**
     * Runs when the user edits registerAccountEt: it reads the current text and, if a view model
     * is set, stores it with setAuthor; with no view model the edit is not stored anywhere.
     */
    public androidx.databinding.InverseBindingListener registerAccountEtandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModal.author
            //         is viewModal.setAuthor((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(registerAccountEt);
            // viewModal
            com.velreno.write.view.activity.BookDetailEditActivity.BookDetailViewModal viewModal = mViewModal;
            // viewModal != null
            boolean viewModalJavaLangObjectNull = false;



            viewModalJavaLangObjectNull = (viewModal) != (null);
            if (viewModalJavaLangObjectNull) {


                viewModal.setAuthor(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /* flag mapping
        flag 0 (0x1L): viewModal
        flag 1 (0x2L): null
    flag mapping end*/
    public long mDirtyFlags = -1L;

    public ActivityRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 29-slot array (indices 0 to 28) using
        // sViewsWithIds, and the second constructor then casts each slot in the order the parent
        // constructor expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    public ActivityRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[28]
            , (android.widget.EditText) bindings[24]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[21]
            , (android.widget.EditText) bindings[20]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[25]
            , (android.view.View) bindings[12]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ScrollView) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[26]
            , (com.velreno.write.view.toolbar.SimpleToolbar) bindings[2]
            , (android.view.View) bindings[17]
            , (android.widget.EditText) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            );
        // Clears the tags used to locate these views during mapping; setRootTag then attaches this
        // binding to the root view.
        this.registerAccountEt.setTag(null);
        this.root.setTag(null);
        setRootTag(root);
        // Starts with flag 0x2 so the first executeBindings both sets the text and installs the
        // watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x2 alone already covers both the text (mask
                // 0x3) and the watcher, so a pending 0x1 need not be kept.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from invalidateAll or setViewModal, means executeBindings still
            // has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable this layout accepts; any other id returns false and changes
        // nothing, and a value of the wrong type fails at the cast.
        if (1 == variableId) {
            setViewModal((com.velreno.write.view.activity.BookDetailEditActivity.BookDetailViewModal) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModal(@Nullable com.velreno.write.view.activity.BookDetailEditActivity.BookDetailViewModal ViewModal) {
        this.mViewModal = ViewModal;
        synchronized(this) {
            // ORed so that a pending 0x2 from invalidateAll survives until the next
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change made inside the view model after binding
        // shows only after setViewModal or invalidateAll.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags together under the lock means a setViewModal arriving
            // during the bind sets fresh bits and requests another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModalAuthor = null;
        com.velreno.write.view.activity.BookDetailEditActivity.BookDetailViewModal viewModal = mViewModal;

        // Either bit refreshes the text, and with a null view model the field is given null text.
        // Example: after setViewModal the flags are 0x1, so 0x1 & 0x3 is nonzero and the text
        // updates, while 0x1 & 0x2 is zero and the existing watcher stays.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModal != null) {
                    // read viewModal.author
                    viewModalAuthor = viewModal.getAuthor();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.registerAccountEt, viewModalAuthor);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The watcher is installed only on full invalidation and carries just the inverse
            // listener, so user edits reach setAuthor.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.registerAccountEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, registerAccountEtandroidTextAttrChanged);
        }
    }
}
