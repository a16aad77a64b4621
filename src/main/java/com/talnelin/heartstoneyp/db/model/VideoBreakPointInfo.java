/*
 * Carries one break-point record between callers and VideoBreakPointDao: the video id, the play
 * mode and the break time, which the DAO writes to and reads from the id, play_mode and break_time
 * columns.
 */
package com.talnelin.heartstoneyp.db.model;

public class VideoBreakPointInfo {

    private String mId;
    private int mTime;
    private int mSegmentNo;
    private int mPlayMode;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public void setBreakTime(int time) {
        this.mTime = time;
    }

    public int getBreakTime() {
        return mTime;
    }

    public void setPlayMode(int playMode) {
        this.mPlayMode = playMode;
    }

    public int getPlayMode() {
        return mPlayMode;
    }

    @Override
    public String toString() {
        return "VideoBreakPointInfo [mId=" + mId + ", mTime=" + mTime + ", mSegmentNo="
                + mSegmentNo + ", mPlayMode=" + mPlayMode + "]";
    }

}
