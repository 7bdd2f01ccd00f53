package com.pili.pldroid.player.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

/**
 * Stand-in for PLDroid's PLVideoView, the video player, on the framework's VideoView
 * (setVideoPath, start, pause and stopPlayback are VideoView's). The buffering indicator shows
 * until the video is prepared.
 */
public class PLVideoView extends VideoView {

    public PLVideoView(Context context) {
        super(context);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBufferingIndicator(final View view) {
        view.setVisibility(View.VISIBLE);
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                view.setVisibility(View.GONE);
            }
        });
    }
}
