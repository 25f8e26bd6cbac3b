/*
 * An update dialog that shows release notes with confirm and cancel buttons, then replaces the
 * buttons with a download progress area. Its layout comes from setDialogView, and its views are
 * bound in initWindow. setDownloadProgress does nothing until those views exist and the dialog is
 * showing. An important update hides the cancel button, and setDialogCancelable returns false for
 * every update.
 */
package com.selnerix.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnerix.academy.R;
import com.selnerix.utils.StringUtil;
import com.selnerix.view.dialog.CustomBaseDialog;

/**
 * 版本升级的更新弹窗
 */

public class CustomDialogUpdate extends CustomBaseDialog {

    /**
     * Holds the highest progress shown so far. Because it only grows, repeated or out-of-order
     * reports are ignored, and a first report of 0 changes nothing.
     */
    private int mProgress;
    private ProgressBar mPbDownloadProgress;
    private TextView mTvProgress;
    private Context mContext;
    private FrameLayout mLlDownloadContainer;
    private OnUpdateClickListener mListener;
    private boolean mIsImportantUpdate;
    private String mUpdateStr;
    private LinearLayout mLlBtnContainer;


    public CustomDialogUpdate(Context context, boolean isImportantUpdate, String updateStr) {
        super(context);
        this.mContext = context;
        this.mIsImportantUpdate = isImportantUpdate;
        mUpdateStr = updateStr;
    }

    @Override
    public void initWindow(WindowManager wm, Window window) {
        window.setGravity(Gravity.CENTER);
        initView();
    }

    private void initView() {
        TextView title = findViewById(R.id.tv_title);
        TextView tvCancel = findViewById(R.id.tv_btn_cancel);
        TextView sure = findViewById(R.id.tv_btn_sure);
        TextView tvUpdate = findViewById(R.id.update_str);
        mLlDownloadContainer = findViewById(R.id.ll_download_container);
        mTvProgress = findViewById(R.id.tv_download_progress);
        mPbDownloadProgress = findViewById(R.id.pb_download_progress);
        mLlBtnContainer = findViewById(R.id.ll_btn_container);

        // Cancel only dismisses the dialog and does not go through the listener.
        tvCancel.setOnClickListener(v -> dismiss());

        sure.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSureClick();
            }
        });

        // With cancel hidden, confirm is the only button left for an important update.
        if (mIsImportantUpdate) {
            title.setText("重要版本升级");
            title.setTextColor(mContext.getResources().getColor(R.color.RedPlus));
            tvCancel.setVisibility(View.GONE);
        } else {
            title.setText("版本升级");
            title.setTextColor(mContext.getResources().getColor(R.color.ColorMain));
            tvCancel.setVisibility(View.VISIBLE);
        }
        tvUpdate.setText(mUpdateStr);
    }


    @Override
    public View setDialogView() {
        return LayoutInflater.from(mContext).inflate(R.layout.dialog_update, null);
    }

    @Override
    public boolean setDialogCancelable() {
        return false;
    }

    /**
     * 下载进度
     */
    public void setDownloadProgress(int progress, long downloadedSize, long totalSize) {
        // The first valid report swaps the button row for the download area, and the buttons are
        // not brought back here.
        if (mPbDownloadProgress != null && mTvProgress != null && isShowing()) {
            mLlDownloadContainer.setVisibility(View.VISIBLE);
            mLlBtnContainer.setVisibility(View.GONE);
            // When the total size is unknown, a waiting message is shown and the progress bar is
            // left as it is.
            if (totalSize <= 0) {
                mTvProgress.setText("处理中，请耐心等待");
            } else {
                // After a report of 30, a report of 25 is skipped. The text shows the downloaded
                // and total sizes, each formatted by StringUtil.FormatFileSize and joined by " /
                // ".
                if (progress > mProgress) {
                    mProgress = progress;
                    mPbDownloadProgress.setProgress(progress);
                    mTvProgress.setText(StringUtil.FormatFileSize(downloadedSize) + " / " + StringUtil.FormatFileSize(totalSize));
                }
            }
        }
    }

    /**
     * 更新点击事件监听
     */
    public interface OnUpdateClickListener {
        void onSureClick();

        void onCancelClick();
    }

    public void setOnUpdateClickListener(OnUpdateClickListener listener) {
        this.mListener = listener;
    }
}
