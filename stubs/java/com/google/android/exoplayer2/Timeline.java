/*
 * Stand-in for ExoPlayer 2.11's Timeline: only a parameter type of
 * Player.EventListener.onTimelineChanged here. Replaces the exoplayer-core library.
 */
package com.google.android.exoplayer2;

public abstract class Timeline {
}
