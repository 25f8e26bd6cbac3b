/*
 * Gives typed access to the delegate_home layout's BottomNavigation and its FrameLayout container
 * under a RelativeLayout root. Both inflate methods lead into bind, which looks up the two
 * children in order and only then builds the binding through the private constructor. If either
 * child is absent, bind throws a NullPointerException naming the missing resource.
 */
package com.selnerix.academy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnerix.academy.R;
import com.selnerix.view.BottomNavigation;

public final class DelegateHomeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final BottomNavigation bottomNavigation;

    @NonNull
    public final FrameLayout flContainer;

    private DelegateHomeBinding(@NonNull RelativeLayout rootView,
            @NonNull BottomNavigation bottomNavigation, @NonNull FrameLayout flContainer) {
        this.rootView = rootView;
        this.bottomNavigation = bottomNavigation;
        this.flContainer = flContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DelegateHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DelegateHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only provides layout params here; the view is attached
        // afterwards by addView, and only when asked.
        View root = inflater.inflate(R.layout.delegate_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DelegateHomeBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Checked first, so when both children are missing the message names
            // bottom_navigation, not fl_container.
            id = R.id.bottom_navigation;
            BottomNavigation bottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }

            id = R.id.fl_container;
            FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
            if (flContainer == null) {
                break missingId;
            }

            // Fails with a ClassCastException if the inflated root is not a RelativeLayout.
            return new DelegateHomeBinding((RelativeLayout) rootView, bottomNavigation, flContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
