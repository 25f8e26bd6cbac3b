/*
 * A spinner dialog built on the LoadingDialog style. Its content is inflated in the constructor
 * and attached in onCreate, so setText works before the dialog is shown. Callers chain setText
 * into build, which hides a blank message and shows the dialog. onStart clears the background dim
 * and makes the window transparent each time the dialog starts. The back key cannot cancel it; the
 * stop icon dismisses it.
 */
package com.selnerix.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnerix.academy.R;

/**
 * @description :菊花Dialog
 */
public class LoadingDialog extends Dialog {

    private TextView mTvTitle;
    private ImageView mIvStopLoading;
    private View mView;


    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialog);
        initView();
    }


    private void initView() {
        // The layout is inflated with no parent, so the layout parameters of its root are ignored.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_loading, null);
        mTvTitle = mView.findViewById(R.id.tv_message);
        mIvStopLoading = mView.findViewById(R.id.iv_stop_loading);

        mIvStopLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // With cancelling turned off, the stop icon's click is the only way this class closes the
        // dialog.
        setCancelable(false);
    }


    @Override
    protected void onStart() {
        super.onStart();

        Window window = getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(mView);
    }

    public LoadingDialog setText(String text) {
        // Null or empty text leaves the previous message in place, so a blank call does not clear
        // an earlier message.
        if (TextUtils.isEmpty(text)) return this;
        mTvTitle.setText(text);
        return this;
    }

    public void build() {
        try {
            // A message hidden here is never made visible again by this class, even if setText is
            // called later.
            if (TextUtils.isEmpty(mTvTitle.getText().toString().trim())) {
                mTvTitle.setVisibility(View.GONE);
            }
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
