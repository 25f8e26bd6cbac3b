/*
 * Callback that receives a video playback progress value as an int.
 */
package com.selnerix.academy.enjoystudy;

public interface EnjoyStudyInter {

    //获取视频播放进度
    void getVideoPlayProgress(int fraction);

}
