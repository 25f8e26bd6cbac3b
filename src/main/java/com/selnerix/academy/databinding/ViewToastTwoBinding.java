/*
 * Binds the second toast layout: a root LinearLayout and one TextView exposed as toastTvTwo.
 * inflate builds the view tree without attaching it and hands the root to bind, which resolves the
 * text view by id and throws a NullPointerException naming the id when it is absent.
 */
package com.selnerix.academy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnerix.academy.R;

public final class ViewToastTwoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView toastTvTwo;

  private ViewToastTwoBinding(@NonNull LinearLayout rootView, @NonNull TextView toastTvTwo) {
    this.rootView = rootView;
    this.toastTvTwo = toastTvTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToastTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToastTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root its layout parameters without attaching it; addView below
    // attaches it only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.view_toast_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToastTwoBinding bind(@NonNull View rootView) {
    // The lookup records its id first so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.toast_tv_two;
      TextView toastTvTwo = ViewBindings.findChildViewById(rootView, id);
      if (toastTvTwo == null) {
        break missingId;
      }

      // Only found views reach this line; a root that is not a LinearLayout makes the cast throw.
      return new ViewToastTwoBinding((LinearLayout) rootView, toastTvTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
