/*
 * Wraps the activity_web_class_agreement layout so callers reach its title bar, back icon, title
 * text, WebView, agreement check box and go button through typed fields. A caller either inflates
 * the layout with an inflate overload or passes an existing view to bind, and both paths end in
 * bind. bind resolves every required child before calling the private constructor, so a binding
 * exists only when all six child views were found. A missing child is reported by resource name in
 * a NullPointerException.
 */
package com.selnerix.academy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnerix.academy.R;

public final class ActivityWebClassAgreementBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout frameTitle;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final WebView wbContent;

    @NonNull
    public final CheckBox webAgCheck;

    @NonNull
    public final TextView webAgGo;

    /**
     * Private so that instances come only from bind, which has already checked each argument for
     * null.
     */
    private ActivityWebClassAgreementBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout frameTitle, @NonNull ImageView ivBack, @NonNull TextView tvTitle,
            @NonNull WebView wbContent, @NonNull CheckBox webAgCheck, @NonNull TextView webAgGo) {
        this.rootView = rootView;
        this.frameTitle = frameTitle;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.wbContent = wbContent;
        this.webAgCheck = webAgCheck;
        this.webAgGo = webAgGo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebClassAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebClassAgreementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false, so the parent only supplies layout params and the inflater returns
        // the layout's own root for bind. Attaching is done separately below, and attachToParent
        // true needs a non-null parent because addView is called on it.
        View root = inflater.inflate(R.layout.activity_web_class_agreement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebClassAgreementBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Lookups run in this fixed order, so if both iv_back and wb_content are missing, the
            // exception names iv_back.
            id = R.id.frame_title;
            FrameLayout frameTitle = ViewBindings.findChildViewById(rootView, id);
            if (frameTitle == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.wb_content;
            WebView wbContent = ViewBindings.findChildViewById(rootView, id);
            if (wbContent == null) {
                break missingId;
            }

            id = R.id.web_ag_check;
            CheckBox webAgCheck = ViewBindings.findChildViewById(rootView, id);
            if (webAgCheck == null) {
                break missingId;
            }

            id = R.id.web_ag_go;
            TextView webAgGo = ViewBindings.findChildViewById(rootView, id);
            if (webAgGo == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; any other root type fails here
            // with a ClassCastException.
            return new ActivityWebClassAgreementBinding((LinearLayout) rootView, frameTitle, ivBack,
                    tvTitle, wbContent, webAgCheck, webAgGo);
        }
        // Turns the numeric id into its full package:type/entry name, so a missing check box is
        // reported as web_ag_check rather than as a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
