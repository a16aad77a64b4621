/*
 * Joins a list of clips into one playback. seekTo maps a timeline position to a clip and an offset
 * inside it, and onCompletion steps on to the next clip. The position is the current clip's start
 * plus the player's own position. Every open goes through openVideo, which releases the previous
 * MediaPlayer first, so only one player lives at a time and the mp != player checks drop listener
 * calls from a released one. A start or seek asked for before the player is prepared is kept in
 * startWhenPrepared, playWhenPrepared and seekInClip, and onPrepared carries it out.
 */
package com.talnelin.heartstoneyp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.talnelin.heartstoneyp.bean.Clip;
import com.talnelin.heartstoneyp.listener.PlayerCallback;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Metadata;

/**
 * Plays the clips of one definition one after another as a single timeline: positions, the
 * duration and seeks are global (ms), and a clip that ends opens the next. Each clip gets its own
 * Vitamio MediaPlayer. Ratio 0 fills the view's space, ratio 1 shows a 4:3 frame inside it.
 */
public class VideoView extends SurfaceView implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * Null before the first open, after release, and when there are no clips; whenever prepared is
     * true it is set, which the methods that test prepared rely on.
     */
    public MediaPlayer player;
    private Context context;
    private PlayerCallback callback;
    private Clip[] clips;
    /**
     * Index into clips of the clip now open; clipOffset is the sum of the durations of the clips
     * before it.
     */
    private int clipIndex;
    /** Where the current clip starts on the timeline. */
    private long clipOffset;
    /** The position in the current clip to seek to once it is prepared. */
    private long seekInClip;
    /**
     * Set only by onPrepared for the current player and cleared by release, so it is false during
     * every open.
     */
    private boolean prepared;
    /**
     * A start asked for before prepare; onPrepared starts the player once and clears it, and
     * setMuted cancels it.
     */
    private boolean startWhenPrepared;
    /** Whether the start that waits for prepare reports onPlay. */
    private boolean playWhenPrepared;
    private boolean paused;
    /**
     * 0 or 1, read by onMeasure; any other value measures like 0.
     */
    private int ratio;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /** Keeps the context the players are made with. */
    public boolean initialize(Context context, boolean seeking) {
        this.context = context;
        return context != null;
    }

    public void setup(Context context, boolean seeking) {
        this.context = context;
    }

    public void setDataSegments(Clip[] clips) {
        // Resets the timeline to the start of clip 0 but leaves any open player alone; the new
        // clips take effect at the next openVideo.
        this.clips = clips;
        clipIndex = 0;
        clipOffset = 0;
        seekInClip = 0;
    }

    public void setOnVideoPlayEvent(PlayerCallback callback) {
        this.callback = callback;
    }

    public void open() {
        // openVideo leaves prepared false, so start here always defers: the clip plays and onPlay
        // is reported from onPrepared.
        openVideo();
        start();
    }

    /** Opens the current clip; it plays once prepared if start was asked for. */
    public void openVideo() {
        // Release comes first: it clears prepared and drops the old player, whose late callbacks
        // then fail the mp != player test.
        release();
        // With no clips nothing is opened and player stays null.
        if (clips == null || clips.length == 0) {
            return;
        }
        player = new MediaPlayer(context);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        // When the context listens for info events, the player sends them straight to it.
        if (context instanceof MediaPlayer.OnInfoListener) {
            player.setOnInfoListener((MediaPlayer.OnInfoListener) context);
        }
        try {
            player.setDisplay(getHolder());
            player.setDataSource(clips[clipIndex].getUrl());
            // Preparation runs in the background and ends in onPrepared.
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure to set up the source is reported as -4; the player stays assigned but
            // never becomes prepared.
            if (callback != null) {
                callback.onError(-4);
            }
        }
    }

    public void start() {
        paused = false;
        // Already playing: nothing happens and no second onPlay is sent. Not yet prepared: both
        // flags are set, so onPrepared starts the player and reports onPlay.
        if (prepared) {
            if (!player.isPlaying()) {
                player.start();
                if (callback != null) {
                    callback.onPlay();
                }
            }
        } else {
            startWhenPrepared = true;
            playWhenPrepared = true;
        }
    }

    public void resume() {
        start();
    }

    /** Pauses playback, whatever the flag says. */
    public void setMuted(boolean muted) {
        paused = true;
        // Clearing the pending start keeps a clip that is still preparing from playing once it is
        // ready.
        startWhenPrepared = false;
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public boolean isPlaying() {
        return prepared && player != null && player.isPlaying();
    }

    public boolean isPaused() {
        return paused;
    }

    public long getVideoDuration() {
        // Sum of the clips' declared durations: clips of 60000 and 45000 ms give 105000, and no
        // clips give 0.
        long total = 0;
        if (clips != null) {
            for (Clip clip : clips) {
                total += clip.getDuration();
            }
        }
        return total;
    }

    public long getVideoPosition() {
        // Before prepare, the pending seek stands in for the player's position. Right after
        // seekTo(70000) over clips of 60000 and 45000 ms this already returns 60000 + 10000.
        return clipOffset + (prepared && player != null ? player.getCurrentPosition() : seekInClip);
    }

    /** Seeks to a position on the timeline, opening the clip that holds it. */
    public void seekTo(long position) {
        if (clips == null || clips.length == 0) {
            return;
        }
        // Walks the clips, adding up durations, until the position falls inside one; the last clip
        // takes every position past the end. With clips of 60000 and 45000 ms and position 70000,
        // 70000 >= 60000 moves to index 1 with offset 60000, leaving 10000 into that clip.
        int index = 0;
        long offset = 0;
        while (index < clips.length - 1 && position >= offset + clips[index].getDuration()) {
            offset += clips[index].getDuration();
            index++;
        }
        // Same clip and already prepared: a plain seek inside the running player.
        if (index == clipIndex && prepared) {
            player.seekTo(position - offset);
            return;
        }
        clipIndex = index;
        clipOffset = offset;
        // Otherwise the clip is reopened, even the same clip while it is still preparing. A
        // negative remainder is clamped to 0, and the seek is applied in onPrepared.
        seekInClip = Math.max(0, position - offset);
        // Playback continues across the switch unless paused. playWhenPrepared is left as it is,
        // so this restart does not by itself report onPlay.
        startWhenPrepared = !paused;
        openVideo();
    }

    public Metadata getMetadata() {
        return prepared ? player.getMetadata() : null;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
        // requestLayout makes onMeasure run again with the new ratio.
        requestLayout();
        if (callback != null) {
            callback.onRatioChanged(ratio);
        }
    }

    /** Playback has begun: the screen stays on while the view shows. */
    public void notifyStarted() {
        setKeepScreenOn(true);
    }

    public void stopPlayback() {
        if (player != null) {
            player.stop();
        }
        setKeepScreenOn(false);
    }

    public void release() {
        // Cleared before the player goes, so no method treats a released player as prepared.
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // A prepare from a player that openVideo has already replaced is ignored.
        if (mp != player) {
            return;
        }
        prepared = true;
        if (callback != null) {
            callback.onPrepared();
        }
        // The pending seek is applied before start so playback begins there, and it is cleared so
        // a later prepare does not repeat it.
        if (seekInClip > 0) {
            player.seekTo(seekInClip);
            seekInClip = 0;
        }
        if (startWhenPrepared) {
            startWhenPrepared = false;
            player.start();
            if (playWhenPrepared && callback != null) {
                callback.onPlay();
            }
        }
        // Cleared on every prepare, so only a start asked for before this prepare can report
        // onPlay.
        playWhenPrepared = false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp != player) {
            return;
        }
        // The timeline moves on by the finished clip's declared duration, not by what the player
        // played, and the next clip opens and starts by itself.
        if (clipIndex < clips.length - 1) {
            clipOffset += clips[clipIndex].getDuration();
            clipIndex++;
            startWhenPrepared = true;
            openVideo();
        } else if (callback != null) {
            callback.onEnd();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Every error of the current player is reported as -3, whatever what and extra say;
        // returning true marks it as handled.
        if (mp == player && callback != null) {
            callback.onError(-3);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 takes the size the parent offers, or 0 when the spec is
        // unspecified.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        if (ratio == 1) {
            // Comparing width*3 with height*4 tests for space wider than 4:3 without dividing. For
            // 1920x1080, 5760 > 4320, so width becomes 1080*4/3 = 1440. For 1080x1920, 3240 <
            // 7680, so height becomes 1080*3/4 = 810.
            if (width * 3 > height * 4) {
                width = height * 4 / 3;
            } else {
                height = width * 3 / 4;
            }
        }
        setMeasuredDimension(width, height);
    }
}
