package com.talvonex.hry.widget.video;

import cn.jzvd.JZMediaSystem;

/**
 * The feed's media engine for the JiaoZi player. The ijkplayer build it was made for is not to be
 * had here, so it plays through the platform MediaPlayer, as the player's own JZMediaSystem does.
 */
public class JZMediaIjkplayer extends JZMediaSystem {
}
