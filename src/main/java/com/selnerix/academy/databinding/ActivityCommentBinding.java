/*
 * Binds the activity_comment layout: the back image and the WebView under a LinearLayout root.
 * bind finds both by id and throws, naming the first one missing, back image first. The root cast
 * means the layout's root must be a LinearLayout.
 */
package com.selnerix.academy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnerix.academy.R;

/**
 * Binds activity_comment: the back button and the page.
 */
public final class ActivityCommentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final WebView wbContent;

    private ActivityCommentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull WebView wbContent) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.wbContent = wbContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCommentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false so bind gets the root itself. A true attachToParent adds it
        // afterwards and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCommentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.wb_content;
            WebView wbContent = ViewBindings.findChildViewById(rootView, id);
            if (wbContent == null) {
                break missingId;
            }

            return new ActivityCommentBinding((LinearLayout) rootView, ivBack, wbContent);
        }
        // If only wb_content is missing, the message ends in id/wb_content, since the back image
        // was found first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
