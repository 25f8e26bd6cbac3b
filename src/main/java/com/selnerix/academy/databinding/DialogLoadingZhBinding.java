/*
 * Binds the dialog_loading_zh layout, whose FrameLayout root holds one required ImageView exposed
 * as imgCon. Either inflate overload builds the tree and calls bind. bind returns a binding when
 * img_con is found and otherwise throws a NullPointerException naming that id.
 */
package com.selnerix.academy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnerix.academy.R;

public final class DialogLoadingZhBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView imgCon;

    private DialogLoadingZhBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgCon) {
        this.rootView = rootView;
        this.imgCon = imgCon;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLoadingZhBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoadingZhBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the layout root itself, which is what bind
        // expects; attaching follows only on request.
        View root = inflater.inflate(R.layout.dialog_loading_zh, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLoadingZhBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.img_con;
            ImageView imgCon = ViewBindings.findChildViewById(rootView, id);
            if (imgCon == null) {
                break missingId;
            }

            return new DialogLoadingZhBinding((FrameLayout) rootView, imgCon);
        }
        // img_con is the only lookup, so any failure here reports that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
