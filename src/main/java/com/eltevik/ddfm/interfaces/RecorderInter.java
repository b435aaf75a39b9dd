/*
 * Recorder operations: start, stop, cancel, delete the old file, and return its path.
 */
package com.eltevik.ddfm.interfaces;

import java.io.IOException;

public interface RecorderInter {

    //开始录音
    void start() throws IOException;

    //停止录音
    void stop() throws IOException;

    //删除录音文件
    void deleteOldFile();

    //获取录音文件完整的绝对路径
    String getPath();

    //取消录音
    void cancle();
}
