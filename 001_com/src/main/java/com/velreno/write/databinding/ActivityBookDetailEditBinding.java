/*
 * Holds typed references to the views of the book detail edit layout and one bindable view modal,
 * and provides the calls that inflate or bind that layout. Callers get an instance from inflate or
 * bind. Those calls pass the layout id to the data binding library, which builds the concrete
 * subclass, and that subclass fills every view field through the constructor. The caller then sets
 * the modal through setViewModal. The subclass implements that method, copies the modal's values
 * into the views, and schedules later refreshes.
 */
package com.velreno.write.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velreno.write.R;
import com.velreno.write.view.activity.BookDetailEditActivity;
import com.velreno.write.view.toolbar.SimpleToolbar;
import com.suke.widget.SwitchButton;

public abstract class ActivityBookDetailEditBinding extends ViewDataBinding {
  @NonNull
  public final EditText authorNameEt;

  @NonNull
  public final EditText bookNameEt;

  @NonNull
  public final EditText chapterCountEt;

  @NonNull
  public final EditText chapterNumPerDayEt;

  @NonNull
  public final ImageView clearCoverIv;

  @NonNull
  public final LinearLayout completeRoot;

  @NonNull
  public final LinearLayout countPerChapterRoot;

  @NonNull
  public final ImageView coverIv;

  @NonNull
  public final SwitchButton hasCompleteSwitch;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final EditText summaryEt;

  @NonNull
  public final SimpleToolbar toolbar;

  @NonNull
  public final EditText totalCountEt;

  /**
   * The current modal, read by getViewModal and by the subclass on each refresh. In the subclass,
   * setViewModal both assigns it and schedules a rebind, while assigning the public field directly
   * does neither.
   */
  @Bindable
  public BookDetailEditActivity.BookDetailViewModal mViewModal;

  /**
   * Receives each view already found by the subclass. _localFieldCount is the number of observable
   * fields the binding tracks and goes straight to the library base class.
   */
  public ActivityBookDetailEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText authorNameEt, EditText bookNameEt, EditText chapterCountEt,
      EditText chapterNumPerDayEt, ImageView clearCoverIv, LinearLayout completeRoot,
      LinearLayout countPerChapterRoot, ImageView coverIv, SwitchButton hasCompleteSwitch,
      LinearLayout root, ScrollView scrollView, EditText summaryEt, SimpleToolbar toolbar,
      EditText totalCountEt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authorNameEt = authorNameEt;
    this.bookNameEt = bookNameEt;
    this.chapterCountEt = chapterCountEt;
    this.chapterNumPerDayEt = chapterNumPerDayEt;
    this.clearCoverIv = clearCoverIv;
    this.completeRoot = completeRoot;
    this.countPerChapterRoot = countPerChapterRoot;
    this.coverIv = coverIv;
    this.hasCompleteSwitch = hasCompleteSwitch;
    this.root = root;
    this.scrollView = scrollView;
    this.summaryEt = summaryEt;
    this.toolbar = toolbar;
    this.totalCountEt = totalCountEt;
  }

  /**
   * Null is accepted. In the subclass it leaves the text fields empty and the switch set from
   * false on the next pass.
   */
  public abstract void setViewModal(@Nullable BookDetailEditActivity.BookDetailViewModal viewModal);

  @Nullable
  public BookDetailEditActivity.BookDetailViewModal getViewModal() {
    return mViewModal;
  }

  /**
   * Inflates into the given parent using the library's default binding component. With
   * attachToRoot true, the new view is also added to root.
   */
  @NonNull
  public static ActivityBookDetailEditBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place getRoot() itself, for
   * example through setContentView.
   */
  @NonNull
  public static ActivityBookDetailEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated. It is the shared inflation path: inflateInternal inflates the book detail
   * edit layout and returns the binding typed as this class.
   */
  @NonNull
  @Deprecated
  public static ActivityBookDetailEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBookDetailEditBinding>inflateInternal(inflater, R.layout.activity_book_detail_edit, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityBookDetailEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBookDetailEditBinding>inflateInternal(inflater, R.layout.activity_book_detail_edit, null, false, component);
  }

  /**
   * Binds a view that is already inflated, using the default component. The view is expected to be
   * the root of the book detail edit layout.
   */
  public static ActivityBookDetailEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the binding found for this layout id is of this type.
   */
  @Deprecated
  public static ActivityBookDetailEditBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityBookDetailEditBinding)bind(component, view, R.layout.activity_book_detail_edit);
  }
}
