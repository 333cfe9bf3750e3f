/*
 * Holds typed references to the views of the modify password layout and one bindable modal of the
 * book detail edit modal type, and provides the calls that inflate or bind that layout. Instances
 * come from inflate or bind, which pass the layout id to the data binding library. The concrete
 * subclass then fills each final view field through the constructor. The caller sets the modal
 * with setViewModal, which the subclass implements by storing it and scheduling a refresh of the
 * bound field.
 */
package com.velreno.write.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velreno.write.R;
import com.velreno.write.view.activity.BookDetailEditActivity;
import com.velreno.write.view.toolbar.SimpleToolbar;

public abstract class ActivityModifyPasswordBinding extends ViewDataBinding {
  @NonNull
  public final TextView confirmBn;

  @NonNull
  public final EditText confirmPasswordEt;

  @NonNull
  public final LinearLayout confirmPasswordRoot;

  @NonNull
  public final TextView findPasswordTv;

  @NonNull
  public final EditText originPasswordEt;

  @NonNull
  public final View passwordDivivder;

  @NonNull
  public final EditText passwordEt;

  @NonNull
  public final LinearLayout passwordRoot;

  @NonNull
  public final LinearLayout privacyRoot;

  @NonNull
  public final TextView registerTypeTip;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public final SimpleToolbar toolbar;

  /**
   * The current modal. The subclass reads it on each pass. Assigning it directly, instead of
   * calling setViewModal, schedules no refresh.
   */
  @Bindable
  public BookDetailEditActivity.BookDetailViewModal mViewModal;

  /**
   * Receives each view already found by the subclass and passes the binding component, root and
   * observable field count to the library base class.
   */
  public ActivityModifyPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView confirmBn, EditText confirmPasswordEt, LinearLayout confirmPasswordRoot,
      TextView findPasswordTv, EditText originPasswordEt, View passwordDivivder,
      EditText passwordEt, LinearLayout passwordRoot, LinearLayout privacyRoot,
      TextView registerTypeTip, LinearLayout root, ScrollView scrollView, TextView tipTv,
      SimpleToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmBn = confirmBn;
    this.confirmPasswordEt = confirmPasswordEt;
    this.confirmPasswordRoot = confirmPasswordRoot;
    this.findPasswordTv = findPasswordTv;
    this.originPasswordEt = originPasswordEt;
    this.passwordDivivder = passwordDivivder;
    this.passwordEt = passwordEt;
    this.passwordRoot = passwordRoot;
    this.privacyRoot = privacyRoot;
    this.registerTypeTip = registerTypeTip;
    this.root = root;
    this.scrollView = scrollView;
    this.tipTv = tipTv;
    this.toolbar = toolbar;
  }

  /**
   * Null is accepted. The subclass then writes null into the bound field on its next pass.
   */
  public abstract void setViewModal(@Nullable BookDetailEditActivity.BookDetailViewModal viewModal);

  @Nullable
  public BookDetailEditActivity.BookDetailViewModal getViewModal() {
    return mViewModal;
  }

  /**
   * Inflates into the given parent with the library's default component, adding the view to root
   * only when attachToRoot is true.
   */
  @NonNull
  public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent and no attach, so the caller must place getRoot() itself.
   */
  @NonNull
  public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated. inflateInternal inflates the modify password layout and returns the binding
   * typed as this class.
   */
  @NonNull
  @Deprecated
  public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityModifyPasswordBinding>inflateInternal(inflater, R.layout.activity_modify_password, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityModifyPasswordBinding>inflateInternal(inflater, R.layout.activity_modify_password, null, false, component);
  }

  /**
   * Binds a view that is already inflated, expected to be the root of the modify password layout,
   * using the default component.
   */
  public static ActivityModifyPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the binding found for this layout id is of this type.
   */
  @Deprecated
  public static ActivityModifyPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityModifyPasswordBinding)bind(component, view, R.layout.activity_modify_password);
  }
}
