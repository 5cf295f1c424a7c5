/*
 * Stand-in for ExoPlayer 2.11's TransferListener: the type of the bandwidth meter that the data
 * source factories take. The stand-in data sources report no transfers (nothing in the app reads a
 * bandwidth estimate), so it declares no callbacks. Replaces the exoplayer-core library.
 */
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
