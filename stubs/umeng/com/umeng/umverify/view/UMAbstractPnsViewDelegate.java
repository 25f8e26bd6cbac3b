/* Stand-in for Umeng one-key login's custom-view delegate (see UMVerifyHelper.java). */
package com.umeng.umverify.view;

import android.view.View;

public abstract class UMAbstractPnsViewDelegate {
    /** Called by the auth page once the custom layout is inflated. */
    public void setRootView(View rootView) {
        onViewCreated(rootView);
    }

    public abstract void onViewCreated(View view);
}
