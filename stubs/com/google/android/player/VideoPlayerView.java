/*
 * Stand-in for the video player library's TextureView video view (its listeners BufferingListener,
 * ErrorHandler, InfoForwarder and CompletionClickListener are in the app's sources; the view itself
 * is not served by a registry). It plays a URI through android.media.MediaPlayer on the view's
 * surface, with android.widget.VideoView's states: -1 error, 0 idle, 1 preparing, 2 prepared,
 * 3 playing, 4 paused, 5 completed.
 */

package com.google.android.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.MediaController;

public class VideoPlayerView extends TextureView implements TextureView.SurfaceTextureListener {
    public int bufferPercentage;
    public int currentState;
    public int targetState;
    public MediaController mediaController;
    public MediaPlayer mediaPlayer;
    public MediaPlayer.OnCompletionListener onCompletionListener;
    public MediaPlayer.OnErrorListener onErrorListener;
    public MediaPlayer.OnInfoListener onInfoListener;
    private Uri uri;
    private Surface surface;

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setVideoPath(String path) {
        uri = Uri.parse(path);
        openVideo();
    }

    public void setMediaController(MediaController controller) {
        mediaController = controller;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void start() {
        if (mediaPlayer != null && (currentState == 2 || currentState == 4 || currentState == 5)) {
            mediaPlayer.start();
            currentState = 3;
        }
        targetState = 3;
    }

    public void pause() {
        if (mediaPlayer != null && currentState == 3) {
            mediaPlayer.pause();
            currentState = 4;
        }
        targetState = 4;
    }

    private void openVideo() {
        if (uri == null) {
            return;
        }
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnBufferingUpdateListener(new BufferingListener(this));
        mediaPlayer.setOnErrorListener(new ErrorHandler(this));
        mediaPlayer.setOnInfoListener(new InfoForwarder(this));
        mediaPlayer.setOnPreparedListener(mp -> {
            currentState = 2;
            if (targetState == 3) {
                start();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            currentState = 5;
            targetState = 5;
            if (mediaController != null) {
                mediaController.hide();
            }
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mediaPlayer);
            }
        });
        bufferPercentage = 0;
        try {
            mediaPlayer.setDataSource(getContext(), uri);
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.prepareAsync();
            currentState = 1;
        } catch (Exception e) {
            currentState = -1;
            targetState = -1;
            new ErrorHandler(this).onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /** Stops and frees the player. */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = 0;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        surface = null;
        release();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
