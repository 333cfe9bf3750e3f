/*
 * Holds typed references to the views of the register layout and one bindable modal of the book
 * detail edit modal type, and provides the calls that inflate or bind that layout. Callers get an
 * instance through inflate or bind, which pass the layout id to the data binding library. The
 * concrete subclass then fills every final view field through the constructor. Afterwards the
 * caller sets the modal with setViewModal. The subclass implements that method to store the modal
 * and schedule refreshes of the views. Views reached only through these fields, such as the
 * buttons and tips, are driven by the code that owns the binding.
 */
package com.velreno.write.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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

public abstract class ActivityRegisterBinding extends ViewDataBinding {
  @NonNull
  public final TextView agreementTv;

  @NonNull
  public final EditText confirmPasswordEt;

  @NonNull
  public final LinearLayout confirmPasswordRoot;

  @NonNull
  public final TextView confirmPasswordTip;

  @NonNull
  public final ImageView mailRegisterIv;

  @NonNull
  public final LinearLayout mailRegisterRoot;

  @NonNull
  public final TextView mailRegisterTv;

  @NonNull
  public final View passwordDivivder;

  @NonNull
  public final EditText passwordEt;

  @NonNull
  public final LinearLayout passwordRoot;

  @NonNull
  public final TextView passwordTip;

  @NonNull
  public final ImageView phoneRegisterIv;

  @NonNull
  public final LinearLayout phoneRegisterRoot;

  @NonNull
  public final TextView phoneRegisterTv;

  @NonNull
  public final LinearLayout privacyRoot;

  @NonNull
  public final EditText registerAccountEt;

  @NonNull
  public final TextView registerBn;

  @NonNull
  public final View registerTypeDivider;

  @NonNull
  public final LinearLayout registerTypeRoot;

  @NonNull
  public final TextView registerTypeSelectTip;

  @NonNull
  public final TextView registerTypeTip;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView sendVerifyCodeTv;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public final SimpleToolbar toolbar;

  @NonNull
  public final View verifyCodeDivider;

  @NonNull
  public final EditText verifyCodeEt;

  @NonNull
  public final LinearLayout verifyCodeRoot;

  /**
   * The current modal. It is public and can be assigned directly, but only setViewModal in the
   * subclass is meant to trigger a refresh.
   */
  @Bindable
  public BookDetailEditActivity.BookDetailViewModal mViewModal;

  /**
   * Receives each view already found by the subclass, in alphabetical order of field name. The
   * binding component, root and observable field count go unchanged to the library base class.
   */
  public ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView agreementTv, EditText confirmPasswordEt, LinearLayout confirmPasswordRoot,
      TextView confirmPasswordTip, ImageView mailRegisterIv, LinearLayout mailRegisterRoot,
      TextView mailRegisterTv, View passwordDivivder, EditText passwordEt,
      LinearLayout passwordRoot, TextView passwordTip, ImageView phoneRegisterIv,
      LinearLayout phoneRegisterRoot, TextView phoneRegisterTv, LinearLayout privacyRoot,
      EditText registerAccountEt, TextView registerBn, View registerTypeDivider,
      LinearLayout registerTypeRoot, TextView registerTypeSelectTip, TextView registerTypeTip,
      LinearLayout root, ScrollView scrollView, TextView sendVerifyCodeTv, TextView tipTv,
      SimpleToolbar toolbar, View verifyCodeDivider, EditText verifyCodeEt,
      LinearLayout verifyCodeRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreementTv = agreementTv;
    this.confirmPasswordEt = confirmPasswordEt;
    this.confirmPasswordRoot = confirmPasswordRoot;
    this.confirmPasswordTip = confirmPasswordTip;
    this.mailRegisterIv = mailRegisterIv;
    this.mailRegisterRoot = mailRegisterRoot;
    this.mailRegisterTv = mailRegisterTv;
    this.passwordDivivder = passwordDivivder;
    this.passwordEt = passwordEt;
    this.passwordRoot = passwordRoot;
    this.passwordTip = passwordTip;
    this.phoneRegisterIv = phoneRegisterIv;
    this.phoneRegisterRoot = phoneRegisterRoot;
    this.phoneRegisterTv = phoneRegisterTv;
    this.privacyRoot = privacyRoot;
    this.registerAccountEt = registerAccountEt;
    this.registerBn = registerBn;
    this.registerTypeDivider = registerTypeDivider;
    this.registerTypeRoot = registerTypeRoot;
    this.registerTypeSelectTip = registerTypeSelectTip;
    this.registerTypeTip = registerTypeTip;
    this.root = root;
    this.scrollView = scrollView;
    this.sendVerifyCodeTv = sendVerifyCodeTv;
    this.tipTv = tipTv;
    this.toolbar = toolbar;
    this.verifyCodeDivider = verifyCodeDivider;
    this.verifyCodeEt = verifyCodeEt;
    this.verifyCodeRoot = verifyCodeRoot;
  }

  /**
   * The concrete subclass implements this. It accepts null, in which case the bound views show no
   * modal values.
   */
  public abstract void setViewModal(@Nullable BookDetailEditActivity.BookDetailViewModal viewModal);

  @Nullable
  public BookDetailEditActivity.BookDetailViewModal getViewModal() {
    return mViewModal;
  }

  /**
   * Inflates into the given parent using the library's default binding component. The new view is
   * added to root only when attachToRoot is true.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place getRoot() itself, for
   * example with setContentView.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated. inflateInternal inflates the register layout and returns the binding typed
   * as this class, and the component is handed to the binding.
   */
  @NonNull
  @Deprecated
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, root, attachToRoot, component);
  }

  /**
   * Same as the overload above, with a null parent and no attach.
   */
  @NonNull
  @Deprecated
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, null, false, component);
  }

  /**
   * Binds a view that is already inflated, expected to be the root of the register layout, using
   * the default component.
   */
  public static ActivityRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated. The cast assumes the binding found for this layout id is of this type.
   */
  @Deprecated
  public static ActivityRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRegisterBinding)bind(component, view, R.layout.activity_register);
  }
}
