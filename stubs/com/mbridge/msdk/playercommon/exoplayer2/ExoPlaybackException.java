// Stand-in for Mintegral's bundled ExoPlayer 2 ExoPlaybackException (not served): a parameter type of Player.EventListener.
package com.mbridge.msdk.playercommon.exoplayer2;

public class ExoPlaybackException extends Exception {
}
