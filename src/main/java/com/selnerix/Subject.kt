/*
 * Maps named subject, paper and test kinds to integer codes. Each of the three groups is numbered
 * on its own, so the same value can appear in more than one group.
 */
package com.selnerix

enum class Subject(val value: Int) {
    TYPE_XC(1),
    TYPE_ZY(2),
    TYPE_ZC(3),
    TYPE_SL(4),
    TYPE_GJ(5),
    TYPE_INTERVIEW(816),
    TYPE_WAN_LIAN_XI(13259),

    PAPER_XC(203),
    PAPER_ZY(206),
    PAPER_ZC(246),
    PAPER_SL(204),
    PAPER_GJ(245),
    PAPER_INTERVIEW(247),
    PAPER_WZX(297),
    PAPER_AI_TWO_POINT(298),
    PAPER_ZDG_DL(311),

    /**
     * The TEST_ codes restart at 1 and overlap the TYPE_ codes, so a value alone does not identify
     * a constant. For example, 1 matches both TYPE_XC and TEST_PAPER.
     */
    TEST_PAPER(1),
    TEST_SPECIAL(2),
    TEST_CATEGORY(3),
    TEST_MOCK(4),
    TEST_SMART_COMBINE(5),
    TEST_ERROR(6),
    TEST_ANALYSE(7),
    TEST_WU_XIA(9),
    TEST_AI_CORRECT(11),
    TEST_HOMEWORK(13),//作业
    TEST_SMALL(14),//小测
    TEST_ARTICLE(15),
    TEST_TAO(16)
}
