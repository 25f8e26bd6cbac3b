package com.comm.constant;

import com.selnerix.application.AiAnswerApplication;
import com.umeng.message.lib.R;

/**
 * 常量值.
 */
public class ConstValue {

    /**
     * 客服电话.
     */
    public static final String KFDH = "4000000000";

    /**
     * 普通 item 的分隔尺寸.
     */
    public static final int COMMON_ITEM_DIVIDER = (int) AiAnswerApplication
            .Companion.getSInstance().getResources().getDimension(R.dimen.x19);

    /**
     * 微信小程序原始ID
     */
    public static final String WE_CHAT_MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";

}
