/*
 * Single-screen video player: it builds a URI from the "url" extra, attaches playback controls and
 * starts playing as soon as the activity is created.
 */
package com.mirevo.shengyang.suishoupai;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the tutorial video at extra "url" with the standard media controls.
 */
public class PlayVideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playvideo_layout);
        VideoView videoView = (VideoView) findViewById(R.id.playvideo_vv);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        // Playback is requested at once, without waiting for the user to press play.
        videoView.start();
    }
}
