/*
 * Builds a full-screen ExoPlayer for the stream named by the "link" extra and ties its life to the
 * activity: onCreate creates, loads and starts the player, and onDestroy releases it. The player
 * field is set only in onCreate, so the release in onDestroy relies on onCreate having run first.
 */
package com.live.riadtv.player;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

/**
 * Plays the "link" stream (HLS too) with ExoPlayer; every request carries the "userAgent" extra,
 * or ExoPlayer's own when there is none.
 */
public final class PlayerActivity extends AppCompatActivity {
    private SimpleExoPlayer player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlayerView playerView = new PlayerView(this);
        setContentView(playerView);
        // Cross-protocol redirects are allowed so that a link redirecting between http and https
        // still plays; ExoPlayer's HTTP source refuses such hops by default.
        DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory()
                .setUserAgent(getIntent().getStringExtra("userAgent"))
                .setAllowCrossProtocolRedirects(true);
        player = new SimpleExoPlayer.Builder(this)
                .setMediaSourceFactory(new DefaultMediaSourceFactory(dataSourceFactory))
                .build();
        playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(getIntent().getStringExtra("link")));
        // Setting play-when-ready before prepare makes playback begin as soon as enough is
        // buffered, with no further call.
        player.setPlayWhenReady(true);
        player.prepare();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without the release the player's threads and connections would outlive the screen.
        player.release();
    }
}
