/*
 * Plays one video from the URL in its intent, using a VideoView with the system MediaController.
 * The progress bar stays until the player is prepared or reports an error. Playback starts once
 * the player is prepared, and the screen closes when the video completes. Playback is paused in
 * onPause and stopped in onDestroy.
 */
package com.welleno.wawu.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.welleno.wawu.R;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.ToastUtil;

/**
 * 视频播放：extra "videoUrl" 是视频地址，准备好后自动播放，播完关闭
 */
public class VideoPlayerActivity extends BaseActivity {
    public static final String KEY_VIDEO_URL = "videoUrl";

    private VideoView mVideoView;
    private ProgressBar mProgressBar;

    @Override
    protected int layoutRes() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVideoView = (VideoView) findViewById(R.id.video_view);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String url = getIntent().getStringExtra(KEY_VIDEO_URL);
        // An empty or missing URL closes the screen before any listener or video source is set.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show("视频地址无效");
            finish();
            return;
        }
        mVideoView.setMediaController(new MediaController(this));
        // Playback waits for preparation, which finishes asynchronously after setVideoURI.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mProgressBar.setVisibility(View.GONE);
                mVideoView.start();
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mProgressBar.setVisibility(View.GONE);
                ToastUtil.show("视频播放失败");
                // Returning true marks the error as handled, so VideoView shows no dialog of its
                // own and the completion listener does not run; the screen stays open behind the
                // toast.
                return true;
            }
        });
        // All listeners are in place before the source is set, so the prepared and error callbacks
        // cannot be missed.
        mVideoView.setVideoURI(Uri.parse(url));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a playing video is paused; this class has no onResume, so playback does not restart
        // on its own.
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        if (mVideoView != null) {
            // stopPlayback stops the video and frees its player before the activity is torn down.
            mVideoView.stopPlayback();
        }
        super.onDestroy();
    }
}
