/*
 * Binds the login screen's layout to 31 typed view fields plus its root, so callers use fields
 * instead of repeated ID lookups. Both inflate overloads inflate R.layout.activity_login and pass
 * the resulting root to bind, and bind can also be called directly on an existing view tree. bind
 * looks up every required ID beneath the root in a fixed order and constructs the binding only
 * when all of them are found. Otherwise it throws, naming the first missing ID. Every field is
 * final and set once by the private constructor, and getRoot exposes the RelativeLayout root.
 */
package com.selnerix.academy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnerix.academy.R;

/**
 * A view binding for activity_login.xml.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Holds the same view object that bind received, not a copy. Every public field below refers to
   * a view that bind found beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field types must match the view classes in the layout. The generic lookup in bind is cast to
   * the declared type on assignment, so changing a view's class in the XML without changing the
   * type here throws ClassCastException at bind time.
   */
  @NonNull
  public final ImageView checkXy;

  @NonNull
  public final TextView checkXyTv;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final ImageView imgPassLogin;

  @NonNull
  public final ImageView ivBack;

  /**
   * Declared as plain View, so the lookup for this ID accepts whatever view class the layout puts
   * there.
   */
  @NonNull
  public final View linTopLogin1;

  @NonNull
  public final LinearLayout llBottomContent;

  @NonNull
  public final LinearLayout llCodeContainer;

  @NonNull
  public final LinearLayout llLoginContent;

  @NonNull
  public final LinearLayout llPasswordContainer;

  @NonNull
  public final TextView registerView;

  @NonNull
  public final LinearLayout registerViewParent;

  @NonNull
  public final TextView tipInfoTxt;

  @NonNull
  public final TextView tipTitleTxt;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final ImageView tvLogin;

  @NonNull
  public final ImageView tvLoginCode;

  @NonNull
  public final ImageView tvLoginRegister;

  @NonNull
  public final TextView tvSendCode;

  @NonNull
  public final TextView tvXy;

  @NonNull
  public final TextView tvZc;

  /**
   * view1 to view4 each pair a LinearLayout with a TextView field carrying a Text suffix. bind
   * looks up each container just before its text view.
   */
  @NonNull
  public final LinearLayout view1;

  @NonNull
  public final TextView view1Text;

  @NonNull
  public final LinearLayout view2;

  @NonNull
  public final TextView view2Text;

  @NonNull
  public final LinearLayout view3;

  @NonNull
  public final TextView view3Text;

  @NonNull
  public final LinearLayout view4;

  @NonNull
  public final TextView view4Text;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. The arguments are
   * positional and many share a type, so swapping two TextView or LinearLayout arguments in the
   * call from bind would still compile but would attach fields to the wrong views.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull ImageView checkXy,
      @NonNull TextView checkXyTv, @NonNull EditText etCode, @NonNull EditText etPassword,
      @NonNull EditText etUsername, @NonNull ImageView imgPassLogin, @NonNull ImageView ivBack,
      @NonNull View linTopLogin1, @NonNull LinearLayout llBottomContent,
      @NonNull LinearLayout llCodeContainer, @NonNull LinearLayout llLoginContent,
      @NonNull LinearLayout llPasswordContainer, @NonNull TextView registerView,
      @NonNull LinearLayout registerViewParent, @NonNull TextView tipInfoTxt,
      @NonNull TextView tipTitleTxt, @NonNull TextView tvForgetPassword,
      @NonNull ImageView tvLogin, @NonNull ImageView tvLoginCode,
      @NonNull ImageView tvLoginRegister, @NonNull TextView tvSendCode, @NonNull TextView tvXy,
      @NonNull TextView tvZc, @NonNull LinearLayout view1, @NonNull TextView view1Text,
      @NonNull LinearLayout view2, @NonNull TextView view2Text, @NonNull LinearLayout view3,
      @NonNull TextView view3Text, @NonNull LinearLayout view4, @NonNull TextView view4Text) {
    this.rootView = rootView;
    this.checkXy = checkXy;
    this.checkXyTv = checkXyTv;
    this.etCode = etCode;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.imgPassLogin = imgPassLogin;
    this.ivBack = ivBack;
    this.linTopLogin1 = linTopLogin1;
    this.llBottomContent = llBottomContent;
    this.llCodeContainer = llCodeContainer;
    this.llLoginContent = llLoginContent;
    this.llPasswordContainer = llPasswordContainer;
    this.registerView = registerView;
    this.registerViewParent = registerViewParent;
    this.tipInfoTxt = tipInfoTxt;
    this.tipTitleTxt = tipTitleTxt;
    this.tvForgetPassword = tvForgetPassword;
    this.tvLogin = tvLogin;
    this.tvLoginCode = tvLoginCode;
    this.tvLoginRegister = tvLoginRegister;
    this.tvSendCode = tvSendCode;
    this.tvXy = tvXy;
    this.tvZc = tvZc;
    this.view1 = view1;
    this.view1Text = view1Text;
    this.view2 = view2;
    this.view2Text = view2Text;
    this.view3 = view3;
    this.view3Text = view3Text;
    this.view4 = view4;
    this.view4Text = view4Text;
  }

  /**
   * Narrows the View return type declared by ViewBinding to RelativeLayout. The value is the view
   * bind was called with.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has no container to build layout parameters from, so the root's
   * layout_ attributes are not applied.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed as false even when attachToParent is true, so inflate returns the new
   * layout root rather than parent, and bind receives that root. Parent is still passed so the
   * root's layout parameters are generated from it. A true attachToParent requires a non-null
   * parent, because attaching is done by addView.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a RelativeLayout containing all 31 IDs, whether or not it came
   * from inflate. Lookups run in alphabetical order of ID name, and id always holds the current
   * lookup's ID, so after a break it still names the view that was not found and no later lookups
   * run. For example, if et_password is absent, check_xy, check_xy_tv and et_code succeed, the
   * fourth lookup breaks, and the throw reports et_password.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A labelled block replaces early returns: break missingId skips the return at its end and
    // lands on the throw below.
    missingId:
    {
      id = R.id.check_xy;
      ImageView checkXy = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view with this ID exists below rootView. It aborts the whole bind
      // rather than leaving a field null, which keeps the @NonNull contract on every field.
      if (checkXy == null) {
        break missingId;
      }

      id = R.id.check_xy_tv;
      TextView checkXyTv = ViewBindings.findChildViewById(rootView, id);
      if (checkXyTv == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_username;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.img_pass_login;
      ImageView imgPassLogin = ViewBindings.findChildViewById(rootView, id);
      if (imgPassLogin == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.lin_top_login1;
      View linTopLogin1 = ViewBindings.findChildViewById(rootView, id);
      if (linTopLogin1 == null) {
        break missingId;
      }

      id = R.id.ll_bottom_content;
      LinearLayout llBottomContent = ViewBindings.findChildViewById(rootView, id);
      if (llBottomContent == null) {
        break missingId;
      }

      id = R.id.ll_code_container;
      LinearLayout llCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCodeContainer == null) {
        break missingId;
      }

      id = R.id.ll_login_content;
      LinearLayout llLoginContent = ViewBindings.findChildViewById(rootView, id);
      if (llLoginContent == null) {
        break missingId;
      }

      id = R.id.ll_password_container;
      LinearLayout llPasswordContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPasswordContainer == null) {
        break missingId;
      }

      id = R.id.register_view;
      TextView registerView = ViewBindings.findChildViewById(rootView, id);
      if (registerView == null) {
        break missingId;
      }

      id = R.id.register_view_parent;
      LinearLayout registerViewParent = ViewBindings.findChildViewById(rootView, id);
      if (registerViewParent == null) {
        break missingId;
      }

      id = R.id.tip_info_txt;
      TextView tipInfoTxt = ViewBindings.findChildViewById(rootView, id);
      if (tipInfoTxt == null) {
        break missingId;
      }

      id = R.id.tip_title_txt;
      TextView tipTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (tipTitleTxt == null) {
        break missingId;
      }

      id = R.id.tv_forget_password;
      TextView tvForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      id = R.id.tv_login;
      ImageView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_code;
      ImageView tvLoginCode = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginCode == null) {
        break missingId;
      }

      id = R.id.tv_login_register;
      ImageView tvLoginRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginRegister == null) {
        break missingId;
      }

      id = R.id.tv_send_code;
      TextView tvSendCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCode == null) {
        break missingId;
      }

      id = R.id.tv_xy;
      TextView tvXy = ViewBindings.findChildViewById(rootView, id);
      if (tvXy == null) {
        break missingId;
      }

      id = R.id.tv_zc;
      TextView tvZc = ViewBindings.findChildViewById(rootView, id);
      if (tvZc == null) {
        break missingId;
      }

      id = R.id.view1;
      LinearLayout view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view1_text;
      TextView view1Text = ViewBindings.findChildViewById(rootView, id);
      if (view1Text == null) {
        break missingId;
      }

      id = R.id.view2;
      LinearLayout view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view2_text;
      TextView view2Text = ViewBindings.findChildViewById(rootView, id);
      if (view2Text == null) {
        break missingId;
      }

      id = R.id.view3;
      LinearLayout view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view3_text;
      TextView view3Text = ViewBindings.findChildViewById(rootView, id);
      if (view3Text == null) {
        break missingId;
      }

      id = R.id.view4;
      LinearLayout view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view4_text;
      TextView view4Text = ViewBindings.findChildViewById(rootView, id);
      if (view4Text == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout. Any other root class throws
      // ClassCastException here, after all lookups have passed.
      return new ActivityLoginBinding((RelativeLayout) rootView, checkXy, checkXyTv, etCode,
          etPassword, etUsername, imgPassLogin, ivBack, linTopLogin1, llBottomContent,
          llCodeContainer, llLoginContent, llPasswordContainer, registerView, registerViewParent,
          tipInfoTxt, tipTitleTxt, tvForgetPassword, tvLogin, tvLoginCode, tvLoginRegister,
          tvSendCode, tvXy, tvZc, view1, view1Text, view2, view2Text, view3, view3Text, view4,
          view4Text);
    }
    // getResourceName returns package:type/entry, e.g. a missing et_code gives
    // "com.selnerix.academy:id/et_code".
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException carrying the resource name, so a layout that drops or
    // renames a required view fails on its first bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
