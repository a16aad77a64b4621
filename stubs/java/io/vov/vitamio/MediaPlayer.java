// Stands in for Vitamio's MediaPlayer: decodes and shows nothing; it goes through prepare, start, pause, seek and end with a position that advances with SystemClock.uptimeMillis.
package io.vov.vitamio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

public class MediaPlayer {

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(MediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    public static final int MEDIA_ERROR_UNKNOWN = 1;

    private static final int IDLE = 0, INITIALIZED = 1, PREPARING = 2, PREPARED = 3, STARTED = 4,
            PAUSED = 5, COMPLETED = 6, STOPPED = 7, RELEASED = 8;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable endRunnable = new Runnable() {
        @Override
        public void run() {
            end();
        }
    };
    private int state = IDLE;
    private String path;
    private long duration = -1;
    /** The position when playback last started or was moved. */
    private long basePosition;
    /** When playback last started, by SystemClock.uptimeMillis. */
    private long startedAt;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    public MediaPlayer(Context context) {
    }

    /**
     * The length is read from the path's last "ts=" parameter (seconds), which the clip URLs carry;
     * without one the length is unknown (-1) and playback does not end by itself.
     */
    public void setDataSource(String path) {
        check(state == IDLE);
        this.path = path;
        int ts = path == null ? -1 : path.lastIndexOf("ts=");
        int end = ts + 3;
        while (ts >= 0 && end < path.length() && Character.isDigit(path.charAt(end))) {
            end++;
        }
        duration = ts >= 0 && end > ts + 3 ? Long.parseLong(path.substring(ts + 3, end)) * 1000 : -1;
        state = INITIALIZED;
    }

    /** No picture is drawn. */
    public void setDisplay(SurfaceHolder holder) {
    }

    public void prepare() {
        check(state == INITIALIZED || state == STOPPED);
        // This never fails, whatever the path, where Vitamio's prepare throws IOException when the
        // source cannot be opened.
        prepared();
    }

    /** Prepares, then reports it (or an error for an empty path) on the main thread. */
    public void prepareAsync() {
        check(state == INITIALIZED || state == STOPPED);
        state = PREPARING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != PREPARING) {
                    return;
                }
                if (path == null || path.length() == 0) {
                    state = IDLE;
                    if (onErrorListener != null) {
                        onErrorListener.onError(MediaPlayer.this, MEDIA_ERROR_UNKNOWN, 0);
                    }
                    return;
                }
                prepared();
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(MediaPlayer.this);
                }
            }
        });
    }

    public void start() {
        check(state == PREPARED || state == PAUSED || state == COMPLETED || state == STARTED);
        if (state == STARTED) {
            return;
        }
        if (state == COMPLETED) {
            basePosition = 0;
        }
        state = STARTED;
        startedAt = SystemClock.uptimeMillis();
        scheduleEnd();
    }

    public void pause() {
        check(state == STARTED || state == PAUSED);
        basePosition = getCurrentPosition();
        state = PAUSED;
        handler.removeCallbacks(endRunnable);
    }

    public void stop() {
        check(state != IDLE && state != RELEASED);
        handler.removeCallbacks(endRunnable);
        state = STOPPED;
        basePosition = 0;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        // This only drops pending callbacks, where Vitamio's release also frees the native
        // decoder.
        state = RELEASED;
    }

    public void seekTo(long msec) {
        check(state == PREPARED || state == STARTED || state == PAUSED || state == COMPLETED);
        basePosition = Math.max(0, duration >= 0 ? Math.min(msec, duration) : msec);
        startedAt = SystemClock.uptimeMillis();
        if (state == STARTED) {
            scheduleEnd();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null && state != RELEASED) {
                    onSeekCompleteListener.onSeekComplete(MediaPlayer.this);
                }
            }
        });
    }

    public boolean isPlaying() {
        return state == STARTED;
    }

    public long getCurrentPosition() {
        long position = basePosition;
        if (state == STARTED) {
            // The position is clock time since the last start, not read from decoded frames as in
            // Vitamio.
            position += SystemClock.uptimeMillis() - startedAt;
        }
        return duration >= 0 ? Math.min(position, duration) : position;
    }

    /** The length in ms, or -1 when unknown. */
    public long getDuration() {
        return duration;
    }

    /** Width and height are unknown: nothing is decoded. */
    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    /** Null before the player is prepared. */
    public Metadata getMetadata() {
        return state >= PREPARED && state <= COMPLETED ? new Metadata() : null;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    /** Kept; the stand-in has no buffering or other info to report. */
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    private void prepared() {
        state = PREPARED;
        basePosition = 0;
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endRunnable);
        if (duration >= 0) {
            // The end comes from a timer set to the remaining length, where Vitamio ends when the
            // stream runs out; with no ts= length it never fires.
            handler.postDelayed(endRunnable, Math.max(0, duration - basePosition));
        }
    }

    private void end() {
        if (state != STARTED) {
            return;
        }
        basePosition = duration;
        state = COMPLETED;
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(this);
        }
    }

    private void check(boolean allowed) {
        if (!allowed) {
            throw new IllegalStateException("MediaPlayer: not allowed in state " + state);
        }
    }
}
