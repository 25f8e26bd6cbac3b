/*
 * Binds the activity_check_code layout: the code field, the back image, the agreement text, the
 * complete button and the send-code text. bind finds each one by id below the root and throws on
 * the first that is missing, so the message names only that one. The root is cast to LinearLayout,
 * so the layout's root must be one.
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
 * Binds activity_check_code. Its tv_title is not bound here; BaseNetPage reads it for its own title bar.
 */
public final class ActivityCheckCodeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etVerificationCode;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvAgreement;

    @NonNull
    public final TextView tvComplete;

    @NonNull
    public final TextView tvGetVerificationCode;

    /**
     * Private, so an instance only exists after bind found all five views.
     */
    private ActivityCheckCodeBinding(@NonNull LinearLayout rootView, @NonNull EditText etVerificationCode, @NonNull ImageView ivBack, @NonNull TextView tvAgreement, @NonNull TextView tvComplete, @NonNull TextView tvGetVerificationCode) {
        this.rootView = rootView;
        this.etVerificationCode = etVerificationCode;
        this.ivBack = ivBack;
        this.tvAgreement = tvAgreement;
        this.tvComplete = tvComplete;
        this.tvGetVerificationCode = tvGetVerificationCode;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCheckCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCheckCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only. Attaching is a separate step and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_check_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCheckCodeBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // The code field is looked up first. If it and the back image are both missing, the
            // error names et_verification_code.
            id = R.id.et_verification_code;
            EditText etVerificationCode = ViewBindings.findChildViewById(rootView, id);
            if (etVerificationCode == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.tv_agreement;
            TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
            if (tvAgreement == null) {
                break missingId;
            }

            id = R.id.tv_complete;
            TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
            if (tvComplete == null) {
                break missingId;
            }

            id = R.id.tv_get_verification_code;
            TextView tvGetVerificationCode = ViewBindings.findChildViewById(rootView, id);
            if (tvGetVerificationCode == null) {
                break missingId;
            }

            return new ActivityCheckCodeBinding((LinearLayout) rootView, etVerificationCode, ivBack, tvAgreement, tvComplete, tvGetVerificationCode);
        }
        // For a missing tv_agreement, the message ends in id/tv_agreement, built from
        // getResourceName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
