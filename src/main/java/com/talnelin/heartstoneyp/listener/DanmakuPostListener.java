/*
 * Reports whether posting a danmaku succeeded or failed, with no further detail.
 */
package com.talnelin.heartstoneyp.listener;

public interface DanmakuPostListener {

    void onDanmakuPostFailed();

    void onDanmakuPostSuccess();
}
