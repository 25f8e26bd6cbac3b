/*
 * Binds the dialog_loading layout to fields for a stop icon, a ProgressBar and a message TextView
 * under a RelativeLayout root. The inflate overloads create the view tree and call bind, which
 * finds the three children in a fixed order. The binding is constructed only if all three exist. A
 * missing child stops bind at that point and raises a NullPointerException carrying the child's
 * resource name.
 */
package com.selnerix.academy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnerix.academy.R;

public final class DialogLoadingBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivStopLoading;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final TextView tvMessage;

    private DialogLoadingBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivStopLoading, @NonNull ProgressBar pbLoading,
            @NonNull TextView tvMessage) {
        this.rootView = rootView;
        this.ivStopLoading = ivStopLoading;
        this.pbLoading = pbLoading;
        this.tvMessage = tvMessage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Typed as RelativeLayout rather than View, narrowing the return type declared by
        // ViewBinding.
        return rootView;
    }

    @NonNull
    public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded to the inflater. The root is inflated detached and then
        // added by hand, so bind always receives the layout's own root instead of the parent.
        View root = inflater.inflate(R.layout.dialog_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLoadingBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.iv_stop_loading;
            ImageView ivStopLoading = ViewBindings.findChildViewById(rootView, id);
            if (ivStopLoading == null) {
                break missingId;
            }

            // Reached only after iv_stop_loading was found; if this lookup also fails, pb_loading
            // is the name reported.
            id = R.id.pb_loading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }

            id = R.id.tv_message;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            // This cast throws a ClassCastException if the root is not a RelativeLayout.
            return new DialogLoadingBinding((RelativeLayout) rootView, ivStopLoading, pbLoading,
                    tvMessage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
