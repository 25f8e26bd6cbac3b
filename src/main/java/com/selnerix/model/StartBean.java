/*
 * Holds two display lists, ads and loadBanner, that share the AdsBean item type. Each item carries
 * a title, course id, start and end strings, a jump target, image and preview URLs, a colour and a
 * series number.
 */
package com.selnerix.model;

import java.io.Serializable;
import java.util.List;

public class StartBean implements Serializable {

    public List<AdsBean> ads;
    public List<AdsBean> loadBanner;

    public static class AdsBean implements Serializable {

        public int id;
        public String title; //标题
        public int courseId; //课程id
        public String keyWord; //关键词
        public String startTime;
        public String endTime;
        public String jump;  //跳转地址
        public String imagesUrl; //图片地址
        public String previewUrl; //预览图
        public String color; //颜色
        public int seriesNumber; //系列号

    }

}
