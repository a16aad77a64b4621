/*
 * Declares the callbacks a player reports its life cycle to: preparing, playing, errors by code,
 * the end, stopping and ratio changes.
 */
package com.talnelin.heartstoneyp.listener;

/**
 * What VideoView reports while it plays.
 */
public interface PlayerCallback {

    void onPrepared();

    /** Playback started or resumed. */
    void onPlay();

    /** -3 and -4 are decode failures; other codes ask for the server parse again. */
    void onError(int code);

    /** The last clip played to its end. */
    void onEnd();

    void onStopped();

    /**
     * Receives the value passed to VideoView.setRatio.
     */
    void onRatioChanged(int ratio);
}
