/*
 * Binds the dialog_permission_tip layout, exposing a title TextView and a body TextView under a
 * LinearLayout root. The inflate overloads produce the view tree and pass it to bind. bind checks
 * the two children in order and constructs the binding only when both are present. A missing child
 * ends bind with a NullPointerException carrying its resource name.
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

public final class DialogPermissionTipBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView permissionTitleTxt;

    @NonNull
    public final TextView permissionTxt;

    private DialogPermissionTipBinding(@NonNull LinearLayout rootView,
            @NonNull TextView permissionTitleTxt, @NonNull TextView permissionTxt) {
        this.rootView = rootView;
        this.permissionTitleTxt = permissionTitleTxt;
        this.permissionTxt = permissionTxt;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same root instance on every call, the one passed to the constructor.
        return rootView;
    }

    @NonNull
    public static DialogPermissionTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPermissionTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the returned view is the layout root; the parent, if any, only
        // shapes its layout params until addView runs.
        View root = inflater.inflate(R.layout.dialog_permission_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPermissionTipBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Looked up before permission_txt, so if both are absent the message reports
            // permission_title_txt.
            id = R.id.permission_title_txt;
            TextView permissionTitleTxt = ViewBindings.findChildViewById(rootView, id);
            if (permissionTitleTxt == null) {
                break missingId;
            }

            id = R.id.permission_txt;
            TextView permissionTxt = ViewBindings.findChildViewById(rootView, id);
            if (permissionTxt == null) {
                break missingId;
            }

            // The root is cast without a check, so a layout whose root is not a LinearLayout fails
            // here with a ClassCastException.
            return new DialogPermissionTipBinding((LinearLayout) rootView, permissionTitleTxt,
                    permissionTxt);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
