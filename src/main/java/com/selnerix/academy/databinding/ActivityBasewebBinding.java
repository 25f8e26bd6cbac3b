/*
 * Binds the activity_baseweb layout to typed fields. inflate builds the layout and passes it to
 * bind, which finds the back image, the title text and the WebView below the root by id. It
 * throws, naming the first view it cannot find, and it casts the root to FrameLayout, so the
 * layout's root must be one.
 */
package com.selnerix.academy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnerix.academy.R;

/**
 * Binds activity_baseweb: the title bar, the floating back button and the page, under a FrameLayout root.
 */
public final class ActivityBasewebBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivTransback;

    @NonNull
    public final TextView tvMtop;

    @NonNull
    public final WebView wbContent;

    /**
     * Private, so instances come only from bind, which has found every view first.
     */
    private ActivityBasewebBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivTransback, @NonNull TextView tvMtop, @NonNull WebView wbContent) {
        this.rootView = rootView;
        this.ivTransback = ivTransback;
        this.tvMtop = tvMtop;
        this.wbContent = wbContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBasewebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBasewebBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params, with attach false. When attachToParent is
        // true it is added afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_baseweb, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBasewebBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.iv_transback;
            ImageView ivTransback = ViewBindings.findChildViewById(rootView, id);
            if (ivTransback == null) {
                break missingId;
            }

            id = R.id.tv_mtop;
            TextView tvMtop = ViewBindings.findChildViewById(rootView, id);
            if (tvMtop == null) {
                break missingId;
            }

            id = R.id.wb_content;
            WebView wbContent = ViewBindings.findChildViewById(rootView, id);
            if (wbContent == null) {
                break missingId;
            }

            return new ActivityBasewebBinding((FrameLayout) rootView, ivTransback, tvMtop, wbContent);
        }
        // getResourceName gives the id's full resource name for the message. If tv_mtop is
        // missing, the message ends in id/tv_mtop.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
