/*
 * Binds the registration screen's layout to 19 typed view fields plus the root, following the same
 * flow as the login binding. inflate builds R.layout.activity_register and passes its root to
 * bind. bind looks up each required ID in order and either constructs the binding or throws for
 * the first absent one. The fields are final and set only by the private constructor, and getRoot
 * returns the RelativeLayout root.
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
 * A view binding for activity_register.xml.
 */
public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Fields are declared in a different order from the constructor parameters and the bind lookups,
   * both of which follow alphabetical ID order. The constructor assigns each field by name, so
   * reordering these declarations changes nothing.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvSendCode;

  @NonNull
  public final TextView tvNextStep;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPassword;

  /**
   * Each password input has a Confirm counterpart: etPasswordConfirm here, plus
   * llPasswordContainerConfirm and imgPassConfirm below. bind requires both sets, so a layout with
   * only one password row fails to bind.
   */
  @NonNull
  public final EditText etPasswordConfirm;

  @NonNull
  public final LinearLayout llCodeContainer;

  @NonNull
  public final LinearLayout llPasswordContainer;

  @NonNull
  public final LinearLayout llPasswordContainerConfirm;

  @NonNull
  public final ImageView checkXy;

  @NonNull
  public final TextView checkXyTv;

  @NonNull
  public final TextView tvXy;

  @NonNull
  public final TextView tvZc;

  @NonNull
  public final LinearLayout aggressView;

  @NonNull
  public final ImageView imgPass;

  @NonNull
  public final ImageView imgPassConfirm;

  /**
   * Plain View type, so any view class at lin_top_re satisfies the lookup.
   */
  @NonNull
  public final View linTopRe;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameter order is alphabetical by ID and must line up with the call at the end of bind. Four
   * EditText and six TextView parameters sit among them, so swapping a pair of the same type still
   * compiles but mixes up those fields.
   */
  private ActivityRegisterBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout aggressView,
      @NonNull ImageView checkXy, @NonNull TextView checkXyTv, @NonNull EditText etCode,
      @NonNull EditText etPassword, @NonNull EditText etPasswordConfirm,
      @NonNull EditText etUsername, @NonNull ImageView imgPass, @NonNull ImageView imgPassConfirm,
      @NonNull ImageView ivBack, @NonNull View linTopRe,
      @NonNull LinearLayout llCodeContainer, @NonNull LinearLayout llPasswordContainer,
      @NonNull LinearLayout llPasswordContainerConfirm, @NonNull TextView tvNextStep,
      @NonNull TextView tvSendCode, @NonNull TextView tvTitle, @NonNull TextView tvXy,
      @NonNull TextView tvZc) {
    this.rootView = rootView;
    this.aggressView = aggressView;
    this.checkXy = checkXy;
    this.checkXyTv = checkXyTv;
    this.etCode = etCode;
    this.etPassword = etPassword;
    this.etPasswordConfirm = etPasswordConfirm;
    this.etUsername = etUsername;
    this.imgPass = imgPass;
    this.imgPassConfirm = imgPassConfirm;
    this.ivBack = ivBack;
    this.linTopRe = linTopRe;
    this.llCodeContainer = llCodeContainer;
    this.llPasswordContainer = llPasswordContainer;
    this.llPasswordContainerConfirm = llPasswordContainerConfirm;
    this.tvNextStep = tvNextStep;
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
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout parameters during inflation. Attaching is done separately with
   * addView, so bind receives the inflated root. A true attachToParent requires a non-null parent.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs 19 lookups, from aggress_view through tv_zc. If the layout lacks et_password_confirm, for
   * example, the first five lookups succeed, the sixth sets id and breaks, and nothing after it is
   * searched.
   */
  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId:
    {
      id = R.id.aggress_view;
      // The assignment casts the found view to LinearLayout, so a different class at this ID
      // throws ClassCastException instead of reaching the missing-view error.
      LinearLayout aggressView = ViewBindings.findChildViewById(rootView, id);
      if (aggressView == null) {
        break missingId;
      }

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

      id = R.id.et_password_confirm;
      EditText etPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.et_username;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.img_pass;
      ImageView imgPass = ViewBindings.findChildViewById(rootView, id);
      if (imgPass == null) {
        break missingId;
      }

      id = R.id.img_pass_confirm;
      ImageView imgPassConfirm = ViewBindings.findChildViewById(rootView, id);
      if (imgPassConfirm == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.lin_top_re;
      View linTopRe = ViewBindings.findChildViewById(rootView, id);
      if (linTopRe == null) {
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

      id = R.id.ll_password_container_confirm;
      LinearLayout llPasswordContainerConfirm = ViewBindings.findChildViewById(rootView, id);
      if (llPasswordContainerConfirm == null) {
        break missingId;
      }

      id = R.id.tv_next_step;
      TextView tvNextStep = ViewBindings.findChildViewById(rootView, id);
      if (tvNextStep == null) {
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

      // The RelativeLayout cast is the last check, reached only when all 19 views were found.
      return new ActivityRegisterBinding((RelativeLayout) rootView, aggressView, checkXy, checkXyTv,
          etCode, etPassword, etPasswordConfirm, etUsername, imgPass, imgPassConfirm, ivBack,
          linTopRe, llCodeContainer, llPasswordContainer, llPasswordContainerConfirm, tvNextStep,
          tvSendCode, tvTitle, tvXy, tvZc);
    }
    // Yields the full name, e.g. "com.selnerix.academy:id/tv_title" when tv_title is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
