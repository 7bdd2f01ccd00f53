/*
 * Plays the video whose address arrives in the launching intent's "url" extra, using PLVideoView
 * with a progress bar attached as its buffering indicator. The player is found in initview and
 * started in loaddate. It then follows the activity lifecycle: paused in onPause and stopped in
 * onStop.
 */
package com.torvivan.outofbusiness.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.ProgressBar;

import com.torvivan.outofbusiness.MVP.Base.BaseActivity;
import com.torvivan.outofbusiness.MVP.Base.BasePresenter;
import com.torvivan.outofbusiness.R;
import com.pili.pldroid.player.widget.PLVideoView;

public class VideoPlayActivity extends BaseActivity {


    private PLVideoView plVideoView;
    private ProgressBar progressBar;

    @Override
    protected BasePresenter createP() {
        return null;
    }

    @Override
    protected void initview() {
        plVideoView=(PLVideoView)findViewById(R.id.PLVideoView);


        progressBar=(ProgressBar)findViewById(R.id.pb);
        //进度条
        plVideoView.setBufferingIndicator(progressBar);

    }

    @Override
    protected void loaddate() {

        Intent intent = getIntent();
        // The caller must put the video address under the key "url"; this is the only source of
        // the path.
        String url = intent.getStringExtra("url");


        //播放路径
        plVideoView.setVideoPath(url);
        //开始播放
        plVideoView.start();


    }

    @Override
    protected void onPause() {
        super.onPause();
        plVideoView.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onPause only pauses; once the screen is no longer visible, onStop stops playback
        // entirely.
        plVideoView.stopPlayback();
    }

    @Override
    protected boolean hidetitle() {
        return false;
    }

    @Override
    protected String settitle() {
        return "视频预览";
    }

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.ac_video_play;
    }



}
