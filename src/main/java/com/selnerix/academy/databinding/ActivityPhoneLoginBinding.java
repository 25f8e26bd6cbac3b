/*
 * Gives typed access to the 25 child views of the activity_phone_login layout and to its
 * RelativeLayout root. inflate builds the layout from R.layout.activity_phone_login and hands the
 * root to bind, and bind can also be called on a root that was inflated elsewhere. bind resolves
 * each child ID in turn and constructs the binding only if all are present, so a caller never
 * receives a partly filled object. The first absent ID stops the search and is reported through a
 * NullPointerException carrying its resource name.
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
 * Instances come only from bind, because the constructor is private; once construction finishes,
 * every public field is final and non-null.
 */
public final class ActivityPhoneLoginBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as RelativeLayout rather than
   * plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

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

  @NonNull
  public final ImageView ivTab1;

  @NonNull
  public final ImageView ivTab2;

  /**
   * Declared as plain View rather than a specific widget type, and bind looks it up with that same
   * type, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View linTopLogin;

  @NonNull
  public final LinearLayout llCodeContainer;

  @NonNull
  public final LinearLayout llPasswordContainer;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvCodeLogin;

  @NonNull
  public final TextView tvCodeLoginTip;

  @NonNull
  public final TextView tvCodePassword;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvLoginCode;

  @NonNull
  public final TextView tvLoginPassword;

  @NonNull
  public final TextView tvPasswordLogin;

  @NonNull
  public final TextView tvSendCode;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvXy;

  @NonNull
  public final TextView tvZc;

  /**
   * Parameter order must match the argument order of the call at the end of bind; because many
   * parameters share the TextView type, swapping two of them would still compile but would wire
   * fields to the wrong views.
   */
  private ActivityPhoneLoginBinding(@NonNull RelativeLayout rootView, @NonNull ImageView checkXy,
      @NonNull TextView checkXyTv, @NonNull EditText etCode, @NonNull EditText etPassword,
      @NonNull EditText etUsername, @NonNull ImageView imgPassLogin, @NonNull ImageView ivBack,
      @NonNull ImageView ivTab1, @NonNull ImageView ivTab2, @NonNull View linTopLogin,
      @NonNull LinearLayout llCodeContainer, @NonNull LinearLayout llPasswordContainer,
      @NonNull RelativeLayout rlTitle, @NonNull TextView tvCodeLogin,
      @NonNull TextView tvCodeLoginTip, @NonNull TextView tvCodePassword,
      @NonNull TextView tvForgetPassword, @NonNull TextView tvLogin, @NonNull TextView tvLoginCode,
      @NonNull TextView tvLoginPassword, @NonNull TextView tvPasswordLogin,
      @NonNull TextView tvSendCode, @NonNull TextView tvTitle, @NonNull TextView tvXy,
      @NonNull TextView tvZc) {
    this.rootView = rootView;
    this.checkXy = checkXy;
    this.checkXyTv = checkXyTv;
    this.etCode = etCode;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.imgPassLogin = imgPassLogin;
    this.ivBack = ivBack;
    this.ivTab1 = ivTab1;
    this.ivTab2 = ivTab2;
    this.linTopLogin = linTopLogin;
    this.llCodeContainer = llCodeContainer;
    this.llPasswordContainer = llPasswordContainer;
    this.rlTitle = rlTitle;
    this.tvCodeLogin = tvCodeLogin;
    this.tvCodeLoginTip = tvCodeLoginTip;
    this.tvCodePassword = tvCodePassword;
    this.tvForgetPassword = tvForgetPassword;
    this.tvLogin = tvLogin;
    this.tvLoginCode = tvLoginCode;
    this.tvLoginPassword = tvLoginPassword;
    this.tvPasswordLogin = tvPasswordLogin;
    this.tvSendCode = tvSendCode;
    this.tvTitle = tvTitle;
    this.tvXy = tvXy;
    this.tvZc = tvZc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is created without a container and left
    // unattached; the caller must place getRoot() into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed to false so LayoutInflater returns the inflated root rather than
    // the parent; any attaching then happens through addView below, and bind always receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.activity_phone_login, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and it needs a non-null parent in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump past the constructor call to the shared error
    // path; id is reassigned before every search, so on a break it holds the ID of the lookup that
    // failed.
    missingId: {
      // Lookups run in the same order as the fields are declared. The order decides which ID is
      // reported when several are missing, since only the first one found absent is named.
      id = R.id.check_xy;
      ImageView checkXy = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.iv_tab_1;
      ImageView ivTab1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTab1 == null) {
        break missingId;
      }

      id = R.id.iv_tab_2;
      ImageView ivTab2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTab2 == null) {
        break missingId;
      }

      id = R.id.lin_top_login;
      View linTopLogin = ViewBindings.findChildViewById(rootView, id);
      if (linTopLogin == null) {
        break missingId;
      }

      id = R.id.ll_code_container;
      LinearLayout llCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCodeContainer == null) {
        break missingId;
      }

      id = R.id.ll_password_container;
      LinearLayout llPasswordContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPasswordContainer == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_code_login;
      TextView tvCodeLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeLogin == null) {
        break missingId;
      }

      id = R.id.tv_code_login_tip;
      TextView tvCodeLoginTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeLoginTip == null) {
        break missingId;
      }

      id = R.id.tv_code_password;
      TextView tvCodePassword = ViewBindings.findChildViewById(rootView, id);
      if (tvCodePassword == null) {
        break missingId;
      }

      id = R.id.tv_forget_password;
      TextView tvForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_code;
      TextView tvLoginCode = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginCode == null) {
        break missingId;
      }

      id = R.id.tv_login_password;
      TextView tvLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginPassword == null) {
        break missingId;
      }

      id = R.id.tv_password_login;
      TextView tvPasswordLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordLogin == null) {
        break missingId;
      }

      id = R.id.tv_send_code;
      TextView tvSendCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCode == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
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

      // The cast assumes the layout's root element is a RelativeLayout; any other root type fails
      // here with ClassCastException, even after all 25 children were found.
      return new ActivityPhoneLoginBinding((RelativeLayout) rootView, checkXy, checkXyTv, etCode,
          etPassword, etUsername, imgPassLogin, ivBack, ivTab1, ivTab2, linTopLogin, llCodeContainer,
          llPasswordContainer, rlTitle, tvCodeLogin, tvCodeLoginTip, tvCodePassword,
          tvForgetPassword, tvLogin, tvLoginCode, tvLoginPassword, tvPasswordLogin, tvSendCode,
          tvTitle, tvXy, tvZc);
    }
    // getResourceName returns the full package:type/entry form, e.g.
    // com.selnerix.academy:id/tv_zc.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown instead of returning null, so the @NonNull return type holds. For
    // example, with et_password absent the lookups stop at the fourth ID and the message names
    // et_password, even if later IDs are missing too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
