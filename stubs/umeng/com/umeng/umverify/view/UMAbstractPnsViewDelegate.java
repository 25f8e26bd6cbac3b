/* Stand-in for Umeng one-key login's custom-view delegate (see UMVerifyHelper.java). */
package com.umeng.umverify.view;

import android.view.View;

public abstract class UMAbstractPnsViewDelegate {
    private View rootView;

    public void setRootView(View rootView) {
        this.rootView = rootView;
        onViewCreated(rootView);
    }

    public View getRootView() {
        return rootView;
    }

    public abstract void onViewCreated(View view);
}
