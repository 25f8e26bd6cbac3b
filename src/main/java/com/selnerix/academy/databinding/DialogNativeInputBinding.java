/*
 * Binds the dialog_native_input layout, giving callers its EditText and send Button under a
 * LinearLayout root. The two inflate methods build the views and delegate to bind, which can also
 * wrap a view inflated elsewhere. bind finds editText and then sendButton, and constructs the
 * binding only when both exist. Otherwise it throws a NullPointerException with the missing
 * resource name.
 */
package com.selnerix.academy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnerix.academy.R;

public final class DialogNativeInputBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText editText;

    @NonNull
    public final Button sendButton;

    private DialogNativeInputBinding(@NonNull LinearLayout rootView, @NonNull EditText editText,
            @NonNull Button sendButton) {
        this.rootView = rootView;
        this.editText = editText;
        this.sendButton = sendButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogNativeInputBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root detached with no parent layout params, so the caller must add getRoot()
        // to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNativeInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_native_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNativeInputBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // These ids are camel case in the layout, so the exception message shows editText or
            // sendButton in that same form.
            id = R.id.editText;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.sendButton;
            Button sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }

            // Throws a ClassCastException here if the root is not a LinearLayout.
            return new DialogNativeInputBinding((LinearLayout) rootView, editText, sendButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
