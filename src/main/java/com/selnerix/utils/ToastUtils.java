/*
 * Shows a short toast with a custom layout built from the application instance. One static toast
 * is kept, so each call first cancels and drops the previous toast. Null or empty content still
 * cancels the current toast but shows nothing new.
 */
package com.selnerix.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selnerix.academy.R;
import com.selnerix.application.AiAnswerApplication;

public class ToastUtils {

    private static Toast sCommonToast;

    /**
     * 显示默认自定义Toast
     */
    public static void showToast(String content) {
        if (sCommonToast != null) {
            sCommonToast.cancel();
            sCommonToast = null;
        }

        if (null == content || content.length() <= 0) {
            return;
        }

        sCommonToast = Toast.makeText(AiAnswerApplication.Companion.getSInstance(), content, Toast.LENGTH_SHORT);
        // The layout is inflated with no parent, and its TextView receives the text because the
        // custom view replaces the toast's default text view.
        View layout = LayoutInflater.from(AiAnswerApplication.Companion.getSInstance()).inflate(R.layout.view_toast_two, null);
        TextView text = layout.findViewById(R.id.toast_tv_two);
        text.setText(content);
        sCommonToast.setView(layout);
        sCommonToast.show();
    }
}
