/*
 * Stand-in for ExoPlayer 2.11's DataSpec: what a DataSource opens, and from which byte. The stand-in
 * player always reads a resource whole, from its first byte. Replaces the exoplayer-core library.
 */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public final class DataSpec {

    public final Uri uri;
    public final long position;

    public DataSpec(Uri uri) {
        this.uri = uri;
        this.position = 0;
    }
}
