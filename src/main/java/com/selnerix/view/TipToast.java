/*
 * A per-instance toast wrapper that shows a short, centered toast with a message and an optional
 * success or error icon. The toast view is inflated anew on each call using the application
 * context. cancelToast cancels the toast and sets mToast to null, and only the constructor creates
 * a new one. Because showToast calls mToast directly, a fresh TipToast is needed after cancelling.
 */
package com.selnerix.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnerix.TipType;
import com.selnerix.academy.R;
import com.selnerix.application.AiAnswerApplication;

/**
 * @description :提示框
 */
public class TipToast {
    private Toast mToast;
    private final Context mAppContext;

    public TipToast() {
        mAppContext = AiAnswerApplication.Companion.getSInstance();
        if (mToast == null) {
            mToast = new Toast(mAppContext);
        }
    }

    public void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }

    public void showToast(TipType tipType, String msg) {
        mToast.setGravity(Gravity.CENTER, 0, 0);
        //显示Toast的时长
        mToast.setDuration(Toast.LENGTH_SHORT);
        // The same Toast object is reused, but its view is rebuilt on every call.
        mToast.setView(createToastView(mAppContext, msg, tipType));
        mToast.show();
    }


    /**
     * 生成Toast界面, 可以自定义
     */
    private View createToastView(Context context, String msg, TipType tipType) {
        View toastView = LayoutInflater.from(context).inflate(R.layout.toast_tip, null);
        TextView tvMessage = toastView.findViewById(R.id.tv_message);
        ImageView ivType = toastView.findViewById(R.id.iv_type);
        // NONE hides the icon, and SUCCESS and ERROR each set their image. Any value not handled
        // here keeps the layout's default icon.
        switch (tipType) {
            case NONE:
                ivType.setVisibility(View.GONE);
                break;
            case SUCCESS:
                ivType.setImageResource(R.mipmap.tip_toast_success);
                break;
            case ERROR:
                ivType.setImageResource(R.mipmap.tip_toast_error);
                break;
        }
        tvMessage.setText(msg);
        return toastView;
    }

}
