/*
 * Completes the book detail edit binding by finding the layout's views, copying the view modal's
 * values into them, and copying some user edits back. A long bit set records pending work. Bit 0x1
 * means a new modal was set, and bit 0x2 means a full pass that also attaches text watchers.
 * setViewModal and invalidateAll set bits and request a rebind. executeBindings later takes and
 * clears the bits under a lock, reads the modal once, and updates the views. Three inverse
 * listeners, attached only on a full pass, push the author, book name and summary text back into
 * the modal.
 */
package com.velreno.write.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velreno.write.common.R;

public class ActivityBookDetailEditBindingImpl extends ActivityBookDetailEditBinding {

    /**
     * No included layouts, so mapBindings finds no child bindings.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots 8 to 13 of the bindings array for views found by id. Slots 0 to 7
        // are views found by their binding tags. The keys come from three different R classes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(com.velreno.aquill.R.id.scrollView, 9);
        sViewsWithIds.put(com.velreno.write.R.id.coverIv, 10);
        sViewsWithIds.put(com.velreno.write.R.id.clearCoverIv, 11);
        sViewsWithIds.put(com.velreno.write.R.id.countPerChapterRoot, 12);
        sViewsWithIds.put(com.velreno.write.R.id.completeRoot, 13);
    }

    public ActivityBookDetailEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the view tree once and fills a 14-slot array, putting each view found by tag or by
        // a listed id into its slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public ActivityBookDetailEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the parameter order; for example, slot 2 is the author field
        // and slot 1 is the book name. Each cast relies on the slot holding that view type.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (com.suke.widget.SwitchButton) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ScrollView) bindings[9]
            , (android.widget.EditText) bindings[3]
            , (com.velreno.write.view.toolbar.SimpleToolbar) bindings[8]
            , (android.widget.EditText) bindings[6]
            );
        // Clears the tags used to find slots 0 to 7. The views in slots 8 to 13 were found by id
        // and are left alone.
        this.authorNameEt.setTag(null);
        this.bookNameEt.setTag(null);
        this.chapterCountEt.setTag(null);
        this.chapterNumPerDayEt.setTag(null);
        this.hasCompleteSwitch.setTag(null);
        this.root.setTag(null);
        this.summaryEt.setTag(null);
        this.totalCountEt.setTag(null);
        // Stores this binding on the root view so a later bind on that view can find it.
        setRootTag(root);
        // This runs after the field initializers. So the all-ones starting flags are replaced by
        // 0x2, and the three listeners already exist when the first pass attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x2 alone is enough. executeBindings tests 0x2 & 0x3 = 2, so the text
                // runs, and 0x2 & 0x2 = 2, so the watchers run too.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still due. There are no child bindings to check.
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
            // Any id other than 1 returns false, telling the caller that this layout has no such
            // variable.
            variableSet = false;
            }
        return variableSet;
    }

    public void setViewModal(@Nullable com.velreno.write.view.activity.BookDetailEditActivity.BookDetailViewModal ViewModal) {
        this.mViewModal = ViewModal;
        synchronized(this) {
            // Uses OR so a pending full pass is kept. For example, 0x2 becomes 0x3 and the
            // watchers are still attached.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that property 1 changed, then asks for a pass.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered (the local field count is 0).
        // Changes made inside the modal after it is set reach the views only through another
        // setViewModal or invalidateAll.
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and resets under the lock. Bits set while this pass runs stay set
            // for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModalTotalCount = null;
        java.lang.String viewModalChapterNumPerDay = null;
        java.lang.String viewModalName = null;
        java.lang.String viewModalCountPerChapter = null;
        // Reads the field once so every getter below uses the same modal, even if setViewModal
        // runs meanwhile.
        com.velreno.write.view.activity.BookDetailEditActivity.BookDetailViewModal viewModal = mViewModal;
        java.lang.String viewModalSummary = null;
        boolean viewModalHasCompleted = false;
        java.lang.String viewModalAuthor = null;

        // Either bit triggers a text refresh. With a null modal, every string stays null and the
        // flag stays false, so the fields are emptied.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModal != null) {
                    // read viewModal.totalCount
                    viewModalTotalCount = viewModal.getTotalCount();
                    // read viewModal.summary
                    viewModalSummary = viewModal.getSummary();
                    // read viewModal.hasCompleted
                    viewModalHasCompleted = viewModal.getHasCompleted();
                    // read viewModal.getAuthor()
                    viewModalAuthor = viewModal.getAuthor();
                    // read viewModal.chapterNumPerDay
                    viewModalChapterNumPerDay = viewModal.getChapterNumPerDay();
                    // read viewModal.countPerChapter
                    viewModalCountPerChapter = viewModal.getCountPerChapter();
                    // read viewModal.name
                    viewModalName = viewModal.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.authorNameEt, viewModalAuthor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bookNameEt, viewModalName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chapterCountEt, viewModalCountPerChapter);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chapterNumPerDayEt, viewModalChapterNumPerDay);
            // The switch state goes through the modal class's static setHasComplete rather than a
            // library adapter.
            com.velreno.write.view.activity.BookDetailEditActivity.BookDetailViewModal.setHasComplete(this.hasCompleteSwitch, viewModalHasCompleted);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.summaryEt, viewModalSummary);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalCountEt, viewModalTotalCount);
        }
        // Runs only on a full pass. A plain setViewModal gives 0x1 & 0x2 = 0 and does not add the
        // watchers again. The count fields, chapters per day and the switch get no watcher, so
        // this binding does not copy edits to them back.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.authorNameEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, authorNameEtandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.bookNameEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, bookNameEtandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.summaryEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, summaryEtandroidTextAttrChanged);
        }
    }
    /**
     * Runs when the author text changes. It reads the current string and stores it with setAuthor,
     * or drops it when no modal is set.
     */
    public androidx.databinding.InverseBindingListener authorNameEtandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModal.author
            //         is viewModal.setAuthor((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(authorNameEt);
            // localize variables for thread safety
            // viewModal != null
            boolean viewModalJavaLangObjectNull = false;
            // A local copy keeps the null check and the setter call on the same object.
            com.velreno.write.view.activity.BookDetailEditActivity.BookDetailViewModal viewModal = mViewModal;



            viewModalJavaLangObjectNull = (viewModal) != (null);
            if (viewModalJavaLangObjectNull) {




                viewModal.setAuthor(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for the book name, which is written back with setName when a modal is present.
     */
    public androidx.databinding.InverseBindingListener bookNameEtandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModal.name
            //         is viewModal.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(bookNameEt);
            // localize variables for thread safety
            // viewModal != null
            boolean viewModalJavaLangObjectNull = false;
            com.velreno.write.view.activity.BookDetailEditActivity.BookDetailViewModal viewModal = mViewModal;



            viewModalJavaLangObjectNull = (viewModal) != (null);
            if (viewModalJavaLangObjectNull) {




                viewModal.setName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for the summary, written back with setSummary. Here the local copy is taken
     * before the flag is declared, which has the same effect.
     */
    public androidx.databinding.InverseBindingListener summaryEtandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModal.summary
            //         is viewModal.setSummary((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(summaryEt);
            // localize variables for thread safety
            com.velreno.write.view.activity.BookDetailEditActivity.BookDetailViewModal viewModal = mViewModal;
            // viewModal != null
            boolean viewModalJavaLangObjectNull = false;



            viewModalJavaLangObjectNull = (viewModal) != (null);
            if (viewModalJavaLangObjectNull) {




                viewModal.setSummary(((java.lang.String) (callbackArg_0)));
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
