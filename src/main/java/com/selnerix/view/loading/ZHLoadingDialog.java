/*
 * Non-cancelable loading dialog that plays a 28-frame animation in a 40 dp square, centred with 15
 * dp margins on a background drawable. onCreate builds the SurfaceAnimationView, the layout and
 * the window flags in code, with no layout resource. dismiss goes through a helper that only
 * closes a showing dialog and prints any exception instead of throwing it.
 */
package com.selnerix.view.loading;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.selnerix.academy.R;

public class ZHLoadingDialog extends Dialog {
    private SurfaceAnimationView mAnimationView;
    /**
     * Array order is playback order, and the animation view loops back to the first entry after
     * the last.
     */
    private int[] mFrameIds = new int[]{
            R.drawable.icon_zh_loading_1,
            R.drawable.icon_zh_loading_2,
            R.drawable.icon_zh_loading_3,
            R.drawable.icon_zh_loading_4,
            R.drawable.icon_zh_loading_5,
            R.drawable.icon_zh_loading_6,
            R.drawable.icon_zh_loading_7,
            R.drawable.icon_zh_loading_8,
            R.drawable.icon_zh_loading_9,
            R.drawable.icon_zh_loading_10,
            R.drawable.icon_zh_loading_11,
            R.drawable.icon_zh_loading_12,
            R.drawable.icon_zh_loading_13,
            R.drawable.icon_zh_loading_14,
            R.drawable.icon_zh_loading_15,
            R.drawable.icon_zh_loading_16,
            R.drawable.icon_zh_loading_17,
            R.drawable.icon_zh_loading_18,
            R.drawable.icon_zh_loading_19,
            R.drawable.icon_zh_loading_20,
            R.drawable.icon_zh_loading_21,
            R.drawable.icon_zh_loading_22,
            R.drawable.icon_zh_loading_23,
            R.drawable.icon_zh_loading_24,
            R.drawable.icon_zh_loading_25,
            R.drawable.icon_zh_loading_26,
            R.drawable.icon_zh_loading_27,
            R.drawable.icon_zh_loading_28,
    };

    public ZHLoadingDialog(Context context) {
        super(context, R.style.TransDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 创建 SurfaceAnimationView
        mAnimationView = new SurfaceAnimationView(getContext(), mFrameIds);
        // At 60 ms per frame, one pass through the 28 frames takes about 1.7 s.
        mAnimationView.setFrameDuration(60); // 设置帧动画的持续时间

        // 设置 SurfaceAnimationView 的布局参数
        // 设置固定的宽度和高度
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                dpToPx(40), dpToPx(40));
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.setMargins(dpToPx(15), dpToPx(15), dpToPx(15), dpToPx(15));

        // 创建主布局（作为 Dialog 的 content view）
        FrameLayout rootLayout = new FrameLayout(getContext());
        rootLayout.setBackgroundResource(R.drawable.zh_loading_bg);

        // 将 SurfaceAnimationView 添加到主布局中
        rootLayout.addView(mAnimationView, layoutParams);

        setContentView(rootLayout);
        setCancelable(false);

        // 调整窗口的布局标志
        if (getWindow() != null) {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Clearing FLAG_LAYOUT_INSET_DECOR and setting FLAG_LAYOUT_IN_SCREEN lays the window
            // out against the whole screen rather than inside decorations; FLAG_LAYOUT_NO_LIMITS
            // then lets it extend past the screen edges.
            params.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
            params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            window.setAttributes(params);

            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    // 将 dp 转换为 px 的方法
    private int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // The cast truncates: 15 dp at density 2.75 gives 41.25, returned as 41 px.
        return (int) (dp * density);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // Routing through the helper makes a second dismiss, or one on a dialog that is not
        // showing, do nothing.
        superDismissSafely();
    }

    // 安全调用 super.dismiss() 的辅助方法
    private void superDismissSafely() {
        if (isShowing()) {
            try {
                // Any exception from the platform dismiss is printed and dropped, so callers never
                // see it.
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
