// Stand-in for Mintegral's bundled ExoPlayer 2 TrackSelectionArray (not served): a parameter type of Player.EventListener.
package com.mbridge.msdk.playercommon.exoplayer2.trackselection;

public class TrackSelectionArray {
}
