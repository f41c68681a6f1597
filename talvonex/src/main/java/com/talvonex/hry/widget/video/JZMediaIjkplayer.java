/*
 * Each override runs the base method only when the mediaPlayer field is set, and otherwise returns
 * without effect.
 */
package com.talvonex.hry.widget.video;

import android.view.Surface;

import cn.jzvd.JZMediaSystem;

/**
 * The feed's media engine for the JiaoZi player. The ijkplayer build it was made for is not to be
 * had here, so it plays through the platform MediaPlayer, as the player's own JZMediaSystem does.
 * Until a video is prepared there is no MediaPlayer: the feed's pause, resume and sound calls then
 * do nothing.
 */
public class JZMediaIjkplayer extends JZMediaSystem {

    @Override
    public void start() {
        if (mediaPlayer != null) {
            super.start();
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            super.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        // Reports not playing instead of querying a player that does not exist.
        return mediaPlayer != null && super.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        if (mediaPlayer != null) {
            super.seekTo(time);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        // A surface passed before the player exists is dropped by this override.
        if (mediaPlayer != null) {
            super.setSurface(surface);
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (mediaPlayer != null) {
            super.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public void setSpeed(float speed) {
        if (mediaPlayer != null) {
            super.setSpeed(speed);
        }
    }
}
