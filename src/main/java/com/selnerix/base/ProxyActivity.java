/*
 * Activity base that adds itself to ActivityStack on create and removes itself on destroy, and
 * reports resume and pause to Umeng analytics. It also lets one registered listener see each touch
 * event before normal dispatch.
 */
package com.selnerix.base;

import android.os.Bundle;
import android.view.MotionEvent;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import me.yokeyword.fragmentation.SupportActivity;

public class ProxyActivity extends SupportActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        PushAgent.getInstance(this).onAppStart();
    }

    private OnDelegateTouchListener mOnDelegateTouchListener;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // The listener only observes; dispatch continues whatever it does.
            if (mOnDelegateTouchListener != null)
                mOnDelegateTouchListener.onTouch(ev);
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 注册监听器，在 Activity 分发触摸事件之前收到该事件
     */
    public void registerOnDelegateTouchListener(OnDelegateTouchListener listener) {
        // Replaces any earlier listener; only one is held at a time.
        mOnDelegateTouchListener = listener;
    }

    public void destroyOnDelegateTouchListener() {
        mOnDelegateTouchListener = null;
    }


    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
    }

    public interface OnDelegateTouchListener {
        void onTouch(MotionEvent event);
    }
}
