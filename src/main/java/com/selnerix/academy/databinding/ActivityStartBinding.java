/*
 * Binds the start screen's layout to six typed view fields under a FrameLayout root. inflate
 * builds R.layout.activity_start and passes its root to bind, which looks up the six IDs in order
 * and either constructs the binding or throws for the first missing one.
 */
package com.selnerix.academy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnerix.academy.R;

/**
 * A view binding for activity_start.xml.
 * 这个类是专门用于绑定启动页面布局（activity_start）中特定控件的 ViewBinding。
 */
public final class ActivityStartBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView; // FrameLayout 根布局

  @NonNull
  public final ImageView imgLogo; // (img_logo)

  @NonNull
  public final ImageView ivAd; // (iv_ad)

  @NonNull
  public final ImageView ivAdLogo; // (iv_ad_logo)

  /**
   * Typed LinearLayout, so the view with ID iv_logo must be a LinearLayout or a subclass of it. An
   * ImageView there would fail the cast in bind.
   */
  @NonNull
  public final LinearLayout ivLogo; // (iv_logo)

  @NonNull
  public final LinearLayout llAdContainer; // (ll_ad_container)

  @NonNull
  public final TextView tvSkip; // (tv_skip)

  // 构造函数
  private ActivityStartBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgLogo,
      @NonNull ImageView ivAd, @NonNull ImageView ivAdLogo, @NonNull LinearLayout ivLogo,
      @NonNull LinearLayout llAdContainer, @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.imgLogo = imgLogo;
    this.ivAd = ivAd;
    this.ivAdLogo = ivAdLogo;
    this.ivLogo = ivLogo;
    this.llAdContainer = llAdContainer;
    this.tvSkip = tvSkip;
  }

  /**
   * Returns the FrameLayout that bind cast and stored, not any parent passed to inflate.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  // 标准的 ViewBinding 标准方法
  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false in the inflater call, so root is the layout's own FrameLayout
   * even when a parent is given. With attachToParent true, the parent must be non-null for
   * addView.
   */
  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only these six IDs are required. If tv_skip alone is absent, the five earlier lookups succeed
   * and the exception names tv_skip.
   */
  @NonNull
  public static ActivityStartBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId:
    {
      // 绑定 img_logo 控件
      id = R.id.img_logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      // 绑定 iv_ad 控件
      id = R.id.iv_ad;
      ImageView ivAd = ViewBindings.findChildViewById(rootView, id);
      if (ivAd == null) {
        break missingId;
      }

      // 绑定 iv_ad_logo 控件
      id = R.id.iv_ad_logo;
      ImageView ivAdLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAdLogo == null) {
        break missingId;
      }

      // 绑定 iv_logo 容器控件
      id = R.id.iv_logo;
      LinearLayout ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // 绑定 ll_ad_container 控件
      id = R.id.ll_ad_container;
      LinearLayout llAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAdContainer == null) {
        break missingId;
      }

      // 绑定 tv_skip 控件
      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if the root passed in is any other view
      // class.
      return new ActivityStartBinding((FrameLayout) rootView, imgLogo, ivAd, ivAdLogo, ivLogo,
          llAdContainer, tvSkip);
    }
    // 如果控件ID缺失，直接抛出异常
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
