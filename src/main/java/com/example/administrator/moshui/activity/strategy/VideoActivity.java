/*
 * Builds its only view in code: a VideoView set as the content view, given a MediaController for
 * play, pause and seek, then pointed at the url extra and started.
 */
package com.example.administrator.moshui.activity.strategy;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.example.administrator.moshui.base.BaseActivity;

/**
 * Plays the video at the extra "url" (a video block of a strategy).
 */
public class VideoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        // start may run before the video is prepared; VideoView begins playback once preparation
        // ends.
        videoView.start();
    }
}
