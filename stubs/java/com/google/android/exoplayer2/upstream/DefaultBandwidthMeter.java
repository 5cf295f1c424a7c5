/*
 * Stand-in for ExoPlayer 2.11's DefaultBandwidthMeter. It is passed around as a TransferListener;
 * nothing in the app reads a bitrate estimate, so it keeps none. Replaces the exoplayer-core
 * library.
 */
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter implements TransferListener {

    public DefaultBandwidthMeter() {
    }
}
