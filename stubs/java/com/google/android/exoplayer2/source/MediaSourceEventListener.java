/*
 * Stand-in for ExoPlayer 2.11's MediaSourceEventListener: the listener type that the DASH and
 * SmoothStreaming sources take. The stand-in sources report nothing through it, so it declares no
 * callbacks. Replaces the exoplayer-core library.
 */
package com.google.android.exoplayer2.source;

public interface MediaSourceEventListener {
}
