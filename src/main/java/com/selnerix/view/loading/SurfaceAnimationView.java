/*
 * Plays a looping frame animation on a translucent SurfaceView drawn above the window. The
 * constructor starts a background thread that decodes each resource at half size into Drawables
 * and then sets mIsPrepared. A render thread, started by surfaceCreated or startAnimation, waits
 * for that flag, then draws one frame per mFrameDuration ms and advances mCurrentFrame. mIsRunning
 * is the shared stop signal: stopAnimation, surfaceDestroyed and detaching from the window clear
 * it, and the loop exits on its next check.
 */
package com.selnerix.view.loading;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class SurfaceAnimationView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    private SurfaceHolder mHolder;
    private volatile boolean mIsRunning = false;
    private volatile Thread mRenderThread;
    private int mCurrentFrame = 0;
    private int mFrameCount = 0;
    private int mFrameDuration = 60; // ms
    /**
     * Written by the preload thread and read by the render thread; an entry stays null where
     * decoding returned null, and drawFrame skips that frame.
     */
    private volatile Drawable[] mDrawables; // 使用 Drawable 而不是 Bitmap
    private long mLastFrameTime = 0;
    private volatile boolean mIsPrepared = false;
    private int[] mDrawableIds; // 存储资源ID

    public SurfaceAnimationView(Context context, int[] drawableIds) {
        super(context);
        mDrawableIds = drawableIds;
        mFrameCount = drawableIds.length;

        mHolder = getHolder();
        mHolder.addCallback(this);
        // Drawing above the window with a translucent format lets the cleared canvas show whatever
        // lies beneath.
        setZOrderOnTop(true);
        mHolder.setFormat(PixelFormat.TRANSLUCENT);

        // 在后台线程预加载资源
        preloadDrawables();
    }

    private void preloadDrawables() {
        // 在子线程中预加载所有图片
        new Thread(new Runnable() {
            @Override
            public void run() {
                mDrawables = new Drawable[mFrameCount];
                Resources res = getResources();

                for (int i = 0; i < mFrameCount; i++) {
                    // 使用 BitmapFactory 加载但减少内存占用
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A sample size of 2 keeps every second pixel in each dimension, so a 200x200
                    // source decodes to 100x100, a quarter of the memory.
                    options.inSampleSize = 2; // 缩小图片尺寸，减少内存占用
                    options.inScaled = true;

                    Bitmap bitmap = BitmapFactory.decodeResource(res, mDrawableIds[i], options);
                    if (bitmap != null) {
                        // 转换为 Drawable
                        mDrawables[i] = new BitmapDrawable(res, bitmap);
                    }
                }
                // Set only after the loop, so once the render thread sees it, every decoded frame
                // is visible.
                mIsPrepared = true;
            }
        }).start();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mIsRunning = true;
        mRenderThread = new Thread(this, "AnimationThread");
        mRenderThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mIsRunning = false;
        if (mRenderThread != null) {
            try {
                // Waits at most 1000 ms for the render thread to see the cleared flag and finish
                // its current frame before the surface goes away.
                mRenderThread.join(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        // 等待资源预加载完成
        while (!mIsPrepared && mIsRunning) {
            try {
                // Polling every 10 ms also stops if mIsRunning clears, so a thread started before
                // decoding finishes can still exit.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }

        // A thread that a later start replaced leaves as well, so only one draws.
        while (mIsRunning && mRenderThread == Thread.currentThread()) {
            long startTime = System.currentTimeMillis();
            drawFrame();

            long endTime = System.currentTimeMillis();
            long elapsedTime = endTime - startTime;
            // The sleep stretches each step to about mFrameDuration: with 60 ms and a 15 ms draw
            // the thread sleeps 45 ms, and a draw longer than the duration skips the sleep.
            long sleepTime = mFrameDuration - elapsedTime;

            if (sleepTime > 0) {
                try {
                    Thread.sleep(sleepTime);
                } catch (InterruptedException e) {
                    break;
                }
            }

            // Wraps to 0 after the last frame: with 28 frames, index 27 becomes 0.
            mCurrentFrame = (mCurrentFrame + 1) % mFrameCount;
        }
    }

    private void drawFrame() {
        if (!mIsPrepared || mDrawables == null || mCurrentFrame >= mDrawables.length) {
            return;
        }

        Drawable frame = mDrawables[mCurrentFrame];
        if (frame == null) {
            return;
        }

        Canvas canvas = null;
        try {
            synchronized (mHolder) {
                canvas = mHolder.lockCanvas();
                if (canvas != null) {
                    // 清除画布
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                    int viewWidth = getWidth();
                    int viewHeight = getHeight();
                    if (viewWidth <= 0 || viewHeight <= 0) return;

                    int frameWidth = frame.getIntrinsicWidth();
                    int frameHeight = frame.getIntrinsicHeight();
                    if (frameWidth <= 0 || frameHeight <= 0) return;

                    // The fit scale keeps the aspect ratio: a 100x80 frame in a 120x120 view gives
                    // min(1.2, 1.5) = 1.2, so it is drawn at 120x96, centred at x = 0, y = 12.
                    float scale = Math.min(
                            (float) viewWidth / frameWidth,
                            (float) viewHeight / frameHeight
                    );

                    int scaledWidth = (int) (frameWidth * scale);
                    int scaledHeight = (int) (frameHeight * scale);

                    int x = (viewWidth - scaledWidth) / 2;
                    int y = (viewHeight - scaledHeight) / 2;

                    // 设置 Drawable 的绘制边界
                    frame.setBounds(x, y, x + scaledWidth, y + scaledHeight);

                    // 使用 Drawable 的 draw 方法绘制
                    frame.draw(canvas);
                }
            }
        } finally {
            if (canvas != null) {
                mHolder.unlockCanvasAndPost(canvas);
            }
        }
    }

    public void setFrameDuration(int duration) {
        mFrameDuration = duration;
    }

    public void startAnimation() {
        // Does nothing while running or before the surface is valid; in the latter case
        // surfaceCreated starts the thread once the surface appears.
        if (!mIsRunning && mHolder.getSurface().isValid()) {
            mIsRunning = true;
            mRenderThread = new Thread(this, "AnimationThread");
            mRenderThread.start();
        }
    }

    public void stopAnimation() {
        mIsRunning = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }
}
