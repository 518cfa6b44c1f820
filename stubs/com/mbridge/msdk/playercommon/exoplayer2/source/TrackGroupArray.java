// Stand-in for Mintegral's bundled ExoPlayer 2 TrackGroupArray (not served): a parameter type of Player.EventListener.
package com.mbridge.msdk.playercommon.exoplayer2.source;

public class TrackGroupArray {
}
