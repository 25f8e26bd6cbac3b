/*
 * Bottom-anchored share sheet: onCreate inflates a layout with WeChat, WeChat Moments, QQ and
 * cancel buttons, then stretches the window to the display width. Each share button forwards to
 * the registered OnShareClickListener, if any, and then dismisses the dialog, while cancel only
 * dismisses. Clicks read the listener field when they happen, so it can be set before or after
 * show.
 */
package com.selnerix.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.selnerix.academy.R;

/**
 * @desc: 考试分享弹窗
 */
public class CustomTestShareDialog extends Dialog {
    private OnShareClickListener mOnShareClickListener;

    public CustomTestShareDialog(Context context) {
        this(context, R.style.CustomDialog);
    }

    /**
     * Private, so callers always get the CustomDialog style through the one-argument constructor.
     */
    private CustomTestShareDialog(Context context, int customDialog) {
        super(context, customDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setDialogView());
        initWindow();
        setCancelable(true);
    }

    //初始化位置和大小
    private void initWindow() {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            // Width is the display's full width in pixels and height wraps the content, so the
            // sheet spans edge to edge at the bottom.
            layoutParams.width = windowManager.getDefaultDisplay().getWidth();
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Zero sets no window animation resource for this dialog.
            layoutParams.windowAnimations = 0;
            layoutParams.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(layoutParams);
        }

    }

    private View setDialogView() {
        // Inflated with a null parent, so the root's layout params are not taken from a container.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_test_share, null);
        rootView.findViewById(R.id.ll_wechat_share).setOnClickListener(v -> {
            if (mOnShareClickListener != null) {
                mOnShareClickListener.onWeChatClick();
            }
            // Dismissal happens even with no listener registered, so the sheet closes after every
            // tap.
            dismiss();
        });
        rootView.findViewById(R.id.ll_wechat_circle_share).setOnClickListener(v -> {
            if (mOnShareClickListener != null) {
                mOnShareClickListener.onWeChatCircleClick();
            }
            dismiss();
        });
        rootView.findViewById(R.id.ll_qq_share).setOnClickListener(v -> {
            if (mOnShareClickListener != null) {
                mOnShareClickListener.onQQClick();
            }
            dismiss();
        });
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        return rootView;
    }

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.mOnShareClickListener = onShareClickListener;
    }

    public interface OnShareClickListener {
        void onWeChatClick();//微信好友

        void onWeChatCircleClick();//微信朋友圈

        void onQQClick();//QQ

        void onSinaClick();//微博
    }
}
