/*
 * Draws a bottom tab bar from a bound layout and tracks which tab is selected. In four-button
 * mode, initView collects three frames, icons and labels into lists by tab index. Each frame click
 * first tells the listener and then calls setViewSelect, which colours the labels and swaps each
 * icon between its default and selected image. The mode sits in the companion object, so every
 * instance reads the same value. In other modes the lists stay empty, so clicks are not wired and
 * labels are not coloured, but icons are still set.
 */
package com.selnerix.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.selnerix.academy.R
import com.selnerix.academy.databinding.ViewBottomNavigationBinding

/**
 * 底部导航 自定义view
 */
class BottomNavigation : FrameLayout {

    companion object {
        const val BIG_IMG_INDEX = -1        // 大图索引
        const val MODE_BASE_FIVE = 2        // 底部五个btn
        const val MODE_BASE_FOUR = 1        // 底部四个btn
        private var mode = MODE_BASE_FOUR
        const val MODE_CENTER_FIVE = 3      // 底部五个btn，居中模式
    }

    private lateinit var binding: ViewBottomNavigationBinding

    /**
     * Property initializers run after the super call and before each constructor body, so these
     * colours, icon arrays and lists are ready when initView runs.
     */
    val FONT_COLOR_DEFAULT: Int = resources.getColor(R.color.textColorLieDay)
    val FONT_COLOR_SELECT: Int = resources.getColor(R.color.text_red)

    /**
     * Entries line up with tabs 0 to 2; DEFAULT_IMG is the unselected icon and SELECT_IMG the
     * selected one.
     */
    val DEFAULT_IMG = arrayOf(R.mipmap.icon_a_0, R.mipmap.icon_b_0, R.mipmap.icon_c_0)
    val SELECT_IMG = arrayOf(R.mipmap.icon_a_1, R.mipmap.icon_b_1, R.mipmap.icon_c_1)

    val IMG_H_DEFAULT = resources.getDimension(com.umeng.message.lib.R.dimen.x45).toInt()
    val IMG_H_BIG_IMG = resources.getDimension(com.umeng.message.lib.R.dimen.x72).toInt()

    /**
     * The lists are indexed by tab position 0 to 2, matching DEFAULT_IMG and SELECT_IMG.
     */
    private var mFrames = ArrayList<FrameLayout>()
    private var mImageViews = ArrayList<ImageView>()
    private var mTextViews = ArrayList<TextView>()
    private var mOnViewChangeListener: OnViewChangeListener? = null

    constructor(mContext: Context) : super(mContext) {
        initView()
    }

    constructor(mContext: Context, attrs: AttributeSet) : super(mContext, attrs) {
        initView()
    }

    constructor(mContext: Context, attrs: AttributeSet, defStyleAttr: Int) : super(mContext, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        // Inflates the layout with this view as parent and attaches it.
        binding = ViewBottomNavigationBinding.inflate(LayoutInflater.from(context), this, true)
        if (mode == MODE_BASE_FOUR) {
            mFrames.add(binding.frame1)
            mFrames.add(binding.frame2)
            mFrames.add(binding.frame3)
            mImageViews.add(binding.img1)
            mImageViews.add(binding.img2)
            mImageViews.add(binding.img3)
            mTextViews.add(binding.tv1)
            mTextViews.add(binding.tv2)
            mTextViews.add(binding.tv3)
        }

        // The listener is called before the visuals update and is also called when the current tab
        // is clicked again.
        mFrames.forEachIndexed { i, f ->
            f.setOnClickListener {
                mOnViewChangeListener?.change(i)
                setViewSelect(i)
            }
        }
        // Selects the first tab at startup without calling the listener.
        setViewSelect(0)
    }

    /**
     * A position outside 0 to 2 sets every label to the default colour and leaves all icons
     * unchanged.
     */
    fun setViewSelect(position: Int) {
        mTextViews.forEachIndexed { i, t ->
            if (i == position) {
                t.setTextColor(FONT_COLOR_SELECT)
            } else {
                t.setTextColor(FONT_COLOR_DEFAULT)
            }
            if (i == BIG_IMG_INDEX && position == BIG_IMG_INDEX) {
                t.setVisibility(View.GONE);//当底部为大图时，隐藏底部文字
            } else {
                t.setVisibility(View.VISIBLE)
            }
        }

        // Icons are reached through binding directly, not through mImageViews, so this part does
        // not depend on the mode.
        when (position) {
            0 -> {
                binding.img1.setImageResource(SELECT_IMG[0])
                binding.img2.setImageResource(DEFAULT_IMG[1])
                binding.img3.setImageResource(DEFAULT_IMG[2])
            }

            1 -> {
                binding.img1.setImageResource(DEFAULT_IMG[0])
                binding.img2.setImageResource(SELECT_IMG[1])
                binding.img3.setImageResource(DEFAULT_IMG[2])
            }

            2 -> {
                binding.img1.setImageResource(DEFAULT_IMG[0])
                binding.img2.setImageResource(DEFAULT_IMG[1])
                binding.img3.setImageResource(SELECT_IMG[2])
            }
        }
    }

    /**
     * Only one listener is held; setting a new one replaces the old one.
     */
    fun setOnViewChangeListener(mOnViewChangeListener: OnViewChangeListener) {
        this.mOnViewChangeListener = mOnViewChangeListener
    }

    /**
     * Called only from frame clicks, with the clicked tab index.
     */
    interface OnViewChangeListener {
        fun change(position: Int)
    }
}
