/*
 * Stand-in for ExoPlayer 2.11's HttpDataSource: a DataSource that reads http(s) URIs. Replaces the
 * exoplayer-core library.
 */
package com.google.android.exoplayer2.upstream;

public interface HttpDataSource extends DataSource {

    interface Factory extends DataSource.Factory {
        @Override
        HttpDataSource createDataSource();
    }
}
