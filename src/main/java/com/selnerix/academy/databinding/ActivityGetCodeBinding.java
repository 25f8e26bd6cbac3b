/*
 * Holds typed references to the views of the activity_get_code layout, whose root is a
 * LinearLayout. Both inflate methods build the view tree and pass it to bind. bind looks up each
 * required child by id in a fixed order and builds the binding only when all seven are found. A
 * missing view ends the lookup with a NullPointerException naming the resource of the first id
 * that failed. getRoot returns the root that bind received.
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
 * Binds activity_get_code. The code boxes are added to llInputContainer at run time; etInput lies over them.
 */
public final class ActivityGetCodeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etInput;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LinearLayout llInputContainer;

    @NonNull
    public final TextView tvNoCodeTip;

    @NonNull
    public final TextView tvRegist;

    @NonNull
    public final TextView tvSendTip;

    @NonNull
    public final TextView tvTimeTip;

    private ActivityGetCodeBinding(@NonNull LinearLayout rootView, @NonNull EditText etInput, @NonNull ImageView ivBack, @NonNull LinearLayout llInputContainer, @NonNull TextView tvNoCodeTip, @NonNull TextView tvRegist, @NonNull TextView tvSendTip, @NonNull TextView tvTimeTip) {
        this.rootView = rootView;
        this.etInput = etInput;
        this.ivBack = ivBack;
        this.llInputContainer = llInputContainer;
        this.tvNoCodeTip = tvNoCodeTip;
        this.tvRegist = tvRegist;
        this.tvSendTip = tvSendTip;
        this.tvTimeTip = tvTimeTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGetCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGetCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false makes the inflater return the layout's own root
        // rather than the parent, so root is the view bind expects; attaching is then done by hand
        // below.
        View root = inflater.inflate(R.layout.activity_get_code, parent, false);
        // A true attachToParent needs a non-null parent, since parent.addView is called with no
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGetCodeBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each step sets id before its search, so on a break the variable holds the id that was
        // not found; reaching the return means all seven views exist.
        missingId: {
            id = R.id.et_input;
            EditText etInput = ViewBindings.findChildViewById(rootView, id);
            if (etInput == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ll_input_container;
            LinearLayout llInputContainer = ViewBindings.findChildViewById(rootView, id);
            if (llInputContainer == null) {
                break missingId;
            }

            id = R.id.tv_no_code_tip;
            TextView tvNoCodeTip = ViewBindings.findChildViewById(rootView, id);
            if (tvNoCodeTip == null) {
                break missingId;
            }

            id = R.id.tv_regist;
            TextView tvRegist = ViewBindings.findChildViewById(rootView, id);
            if (tvRegist == null) {
                break missingId;
            }

            id = R.id.tv_send_tip;
            TextView tvSendTip = ViewBindings.findChildViewById(rootView, id);
            if (tvSendTip == null) {
                break missingId;
            }

            id = R.id.tv_time_tip;
            TextView tvTimeTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeTip == null) {
                break missingId;
            }

            // The cast needs the root view to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new ActivityGetCodeBinding((LinearLayout) rootView, etInput, ivBack, llInputContainer, tvNoCodeTip, tvRegist, tvSendTip, tvTimeTip);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
