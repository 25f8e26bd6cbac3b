/*
 * Binds the dialog_test_share layout, exposing three LinearLayout share rows and a cancel TextView
 * under a LinearLayout root. Inflated and externally supplied views both go through bind. bind
 * finds the four children in a fixed order and builds the binding through the private constructor
 * only when none is missing. Otherwise it throws a NullPointerException naming the first missing
 * id.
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

public final class DialogTestShareBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llQqShare;

    @NonNull
    public final LinearLayout llWechatCircleShare;

    @NonNull
    public final LinearLayout llWechatShare;

    @NonNull
    public final TextView tvCancel;

    /**
     * Only bind calls this, after checking each argument for null.
     */
    private DialogTestShareBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llQqShare, @NonNull LinearLayout llWechatCircleShare,
            @NonNull LinearLayout llWechatShare, @NonNull TextView tvCancel) {
        this.rootView = rootView;
        this.llQqShare = llQqShare;
        this.llWechatCircleShare = llWechatCircleShare;
        this.llWechatShare = llWechatShare;
        this.tvCancel = tvCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTestShareBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with a null parent and false, leaving the root
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTestShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_test_share, parent, false);
        if (attachToParent) {
            // parent must be non-null here, since attachToParent true leads straight to addView on
            // it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTestShareBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.ll_qq_share;
            LinearLayout llQqShare = ViewBindings.findChildViewById(rootView, id);
            if (llQqShare == null) {
                break missingId;
            }

            id = R.id.ll_wechat_circle_share;
            LinearLayout llWechatCircleShare = ViewBindings.findChildViewById(rootView, id);
            if (llWechatCircleShare == null) {
                break missingId;
            }

            id = R.id.ll_wechat_share;
            LinearLayout llWechatShare = ViewBindings.findChildViewById(rootView, id);
            if (llWechatShare == null) {
                break missingId;
            }

            // Lookup order decides the report: with only tv_cancel missing, the three rows are
            // found first and the message names tv_cancel.
            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            return new DialogTestShareBinding((LinearLayout) rootView, llQqShare,
                    llWechatCircleShare, llWechatShare, tvCancel);
        }
        // Resolves the name through the root view's Resources, giving a package:type/entry string
        // rather than the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
