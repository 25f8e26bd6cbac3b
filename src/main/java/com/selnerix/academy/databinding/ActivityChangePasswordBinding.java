/*
 * Binds the activity_change_password layout: the old, new and confirm password fields, the back
 * image, the error tip and the save text. bind looks each one up by id below the root, in the
 * order confirm, new, old, back, tip, save. It throws on the first that is missing, so with
 * several missing only the earliest is named. The root is cast to LinearLayout, so the layout's
 * root must be one.
 */
package com.selnerix.academy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnerix.academy.R;

/**
 * Binds activity_change_password: the three password fields, the error tip and the save and back buttons.
 */
public final class ActivityChangePasswordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etConfirmPassword;

    @NonNull
    public final EditText etNewPassword;

    @NonNull
    public final EditText etOldPassword;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvErrorTip;

    @NonNull
    public final TextView tvSave;

    /**
     * Private, so the only way to get an instance is bind, after all six views were found.
     */
    private ActivityChangePasswordBinding(@NonNull LinearLayout rootView, @NonNull EditText etConfirmPassword, @NonNull EditText etNewPassword, @NonNull EditText etOldPassword, @NonNull ImageView ivBack, @NonNull TextView tvErrorTip, @NonNull TextView tvSave) {
        this.rootView = rootView;
        this.etConfirmPassword = etConfirmPassword;
        this.etNewPassword = etNewPassword;
        this.etOldPassword = etOldPassword;
        this.ivBack = ivBack;
        this.tvErrorTip = tvErrorTip;
        this.tvSave = tvSave;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but attach false still gives the root the parent's layout
        // params. attachToParent then adds it by hand, which fails if the parent is null.
        View root = inflater.inflate(R.layout.activity_change_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // The lookups run in this fixed order. For example, if both et_old_password and
            // tv_save are missing, the message names et_old_password.
            id = R.id.et_confirm_password;
            EditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
            if (etConfirmPassword == null) {
                break missingId;
            }

            id = R.id.et_new_password;
            EditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
            if (etNewPassword == null) {
                break missingId;
            }

            id = R.id.et_old_password;
            EditText etOldPassword = ViewBindings.findChildViewById(rootView, id);
            if (etOldPassword == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.tv_error_tip;
            TextView tvErrorTip = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorTip == null) {
                break missingId;
            }

            id = R.id.tv_save;
            TextView tvSave = ViewBindings.findChildViewById(rootView, id);
            if (tvSave == null) {
                break missingId;
            }

            return new ActivityChangePasswordBinding((LinearLayout) rootView, etConfirmPassword, etNewPassword, etOldPassword, ivBack, tvErrorTip, tvSave);
        }
        // The numeric id becomes its resource name, so a missing tv_save gives a message ending in
        // id/tv_save.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
