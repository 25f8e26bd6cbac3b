/*
 * Binds the dialog_pay layout. It holds a content TextView, cancel and confirm TextViews, the
 * LinearLayouts that wrap each of those two, and a divider held as a plain View. The inflate
 * overloads build the tree and call bind, which resolves all six children in a fixed order and
 * hands them to the private constructor, so a binding never holds a null field. The first child
 * that cannot be found ends the lookup, and bind throws a NullPointerException naming it.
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

public final class DialogPayBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as a plain View because bind looks it up without a narrower type, so only View methods
     * are available on it.
     */
    @NonNull
    public final View btnDivideLine;

    @NonNull
    public final LinearLayout dialogLinearCancel;

    @NonNull
    public final LinearLayout dialogLinearSure;

    @NonNull
    public final TextView tvBtnCancel;

    @NonNull
    public final TextView tvBtnSure;

    @NonNull
    public final TextView tvDialogContent;

    /**
     * Takes the already checked views from bind; there is no other way to build an instance.
     */
    private DialogPayBinding(@NonNull LinearLayout rootView, @NonNull View btnDivideLine,
            @NonNull LinearLayout dialogLinearCancel, @NonNull LinearLayout dialogLinearSure,
            @NonNull TextView tvBtnCancel, @NonNull TextView tvBtnSure,
            @NonNull TextView tvDialogContent) {
        this.rootView = rootView;
        this.btnDivideLine = btnDivideLine;
        this.dialogLinearCancel = dialogLinearCancel;
        this.dialogLinearSure = dialogLinearSure;
        this.tvBtnCancel = tvBtnCancel;
        this.tvBtnSure = tvBtnSure;
        this.tvDialogContent = tvDialogContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_pay, parent, false);
        if (attachToParent) {
            // With attachToParent true, a null parent fails at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPayBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // The divider is checked first, so if it and tv_btn_sure are both missing, only
            // btn_divide_line appears in the message.
            id = R.id.btn_divide_line;
            View btnDivideLine = ViewBindings.findChildViewById(rootView, id);
            if (btnDivideLine == null) {
                break missingId;
            }

            id = R.id.dialog_linear_cancel;
            LinearLayout dialogLinearCancel = ViewBindings.findChildViewById(rootView, id);
            if (dialogLinearCancel == null) {
                break missingId;
            }

            id = R.id.dialog_linear_sure;
            LinearLayout dialogLinearSure = ViewBindings.findChildViewById(rootView, id);
            if (dialogLinearSure == null) {
                break missingId;
            }

            id = R.id.tv_btn_cancel;
            TextView tvBtnCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvBtnCancel == null) {
                break missingId;
            }

            id = R.id.tv_btn_sure;
            TextView tvBtnSure = ViewBindings.findChildViewById(rootView, id);
            if (tvBtnSure == null) {
                break missingId;
            }

            id = R.id.tv_dialog_content;
            TextView tvDialogContent = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogContent == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded. The root cast throws a
            // ClassCastException if the layout root is not a LinearLayout.
            return new DialogPayBinding((LinearLayout) rootView, btnDivideLine, dialogLinearCancel,
                    dialogLinearSure, tvBtnCancel, tvBtnSure, tvDialogContent);
        }
        // Converts the failed integer id into its package:type/entry resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
