/*
 * Collects the Chinese user-facing message strings, grouped by feature. The groups cover network
 * errors, favorites, handouts, video playback, input validation, answering, discussion, courses,
 * error reports, papers, mock exams and submission. Each entry is a compile-time constant, so
 * callers get the literal text inlined.
 */
package com.selnerix

object Tip {
    const val NET_ERROR = "网络错误"
    const val ADD_COLLECT_SUCCESS = "添加收藏成功"
    const val REMOVE_COLLECT_SUCCESS = "取消收藏成功"

    /**
     * These have exactly the same text as ADD_COLLECT_SUCCESS and REMOVE_COLLECT_SUCCESS above, so
     * either pair produces identical output.
     */
    const val FAV_ADD_SUCCESS = "添加收藏成功"
    const val FAV_REMOVE_SUCCESS = "取消收藏成功"

    const val NO_COLLECT_CATEGORY = "该分类下没有收藏的题目"
    const val NO_ERROR_CATEGORY = "该分类下没有错误的题目"

    const val NO_PDF_FILE = "该章节没有讲义"
    const val ALL_CHAPTER_NO_PDF_FILE = "所有章节都没有配套讲义"

    const val CHAPTER_WITH_PDF_FILE = "以下章节含有配套讲义"
    const val PDF_FILE_DESTROY = "讲义文件已损坏"


    const val PLAY_LOCAL_VIDEO = "即将播放已下载视频"
    const val PLAY_ONLINE_VIDEO = "即将播放在线视频"


    /**
     * The 2000-character limit exists only inside this message text. Nothing here enforces it, so
     * any change to the real limit must also be made in this string.
     */
    const val USER_INFO_CHANGE_INPUT_NUMSCX = "输出文本不能超过2000字符"
    const val USER_INFO_CHANGE_INPUT_INVALID = "输入内容非法（包含表情符号等）"

    const val ANSWER_TOO_LONG_TIP = "答题字数过多，请精简答案"
    const val NO_INPUT_CONTENT = "请输入文本内容"
    const val UPLOAD_PICS_ERROR = "上传图片失败，请检查网络环境并重试"
    const val TEXT_RECOGNITION_ERROR = "文字识别失败，请检查网络环境并重试"
    const val TEXT_RECOGNITION_EMPTY_ERROR = "请输入识别结果"
    const val AI_CORRECT_NO_ANSWER = "无法智能批改（参考答案不规范）"

    const val DISCUSS_ADD_SUCCESS = "发布成功"
    const val DISCUSS_COMMENT_ADD_SUCCESS = "回复成功"
    const val DISCUSS_COMMENT_DEL_SUCCESS = "评论删除成功"

    const val COURSE_SOLD_OUT = "课程已售完"
    const val CLASS_NOT_SET_TIP = "该班级包未配置子班级"
    const val ONLINE_COURSE_HAD_NOT_BOUGHT = "尚未购买课程"

    const val OMO_STAGE_1_NOT_DONE = "完成一阶段摸底测评才能申请"

    const val REPORT_ERROR_SUCCESS = "纠错内容提交成功"
    const val REPORT_ERROR_EMPTY_ERROR = "请输入纠错内容"


    const val PAPER_ERROR = "暂无试卷"
    const val PAPER_NO_ERROR = "该试卷没有错题"
    const val PAPER_NOT_DONE_TIP = "没有答题不能交卷"

    const val MOCK_NEI_BU = "本次模考仅支持部分指定课程的购买学员参与"
    const val MOCK_POSITION_ERROR = "后台岗位配置错误"
    const val MOCK_START_ERROR = "模考尚未开始"
    const val MOCK_END_ERROR = "模考已经结束"

    const val MOCK_PREVIEW_END_TIP = "试题预览结束，可以开始答题"
    const val MOCK_PREVIEW_NOW_TIP = "当前正在预览试题，预览试题时间结束后可答题"

    /**
     * Both messages share the same opening clause about ranking statistics still being compiled.
     * The first blocks viewing the answer analysis, and the second blocks viewing the ranking
     * list.
     */
    const val MOCK_IS_NOT_RELEASED_ANSWER = "考试排名正在统计中，统计完成才能查看解析"
    const val MOCK_IS_NOT_RELEASED_RANK = "考试排名正在统计中，请等待榜单发布"


    const val SUBMIT_SUCCESS="交卷成功"
}
