/*
 * Base for dialogs whose subclasses supply the content view, the cancelable flag and the window
 * setup; onCreate calls these three hooks in that order, so a subclass's initWindow runs after its
 * view is attached.
 */
package com.selnerix.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.selnerix.academy.R;

/**
 * [自定义基础Dialog]
 */

public abstract class CustomBaseDialog extends Dialog {

    public CustomBaseDialog(Context context) {
        this(context, R.style.CustomDialog);
    }

    public CustomBaseDialog(Context context, int customDialog) {
        super(context, customDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setDialogView());
        setCancelable(setDialogCancelable());
        // Window setup runs last, after the content view and cancelable flag are set, and hands
        // subclasses the system WindowManager together with this dialog's own Window.
        initWindow((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE), getWindow());
    }

    /**
     * 设置对话框布局
     *
     * @return View
     */
    public abstract View setDialogView();

    /**
     * 设置对话框是否可取消
     *
     * @return
     */
    public abstract boolean setDialogCancelable();

    /**
     * 子类设置自己的Window属性
     *
     * @param windowManager
     * @param dialogWindow
     */
    public abstract void initWindow(WindowManager windowManager, Window dialogWindow);
}
