/*
 * Stand-in for ExoPlayer 2.11's BaseMediaSource: the shared part of the stand-in media sources. It
 * reads a URI through a DataSource.Factory, or lets MediaPlayer stream it. Replaces the
 * exoplayer-core library.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class BaseMediaSource implements MediaSource {

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;

    protected BaseMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    /**
     * True for an http(s) URI read through the default factories, which pass the bytes on
     * unchanged. Any other factory (for example one that decrypts) is read through copyTo.
     */
    @Override
    public boolean isReadByMediaPlayer() {
        String scheme = uri.getScheme();
        return ("http".equals(scheme) || "https".equals(scheme))
                && (dataSourceFactory instanceof DefaultDataSourceFactory
                || dataSourceFactory instanceof DefaultHttpDataSourceFactory);
    }

    @Override
    public void copyTo(File file) throws IOException {
        DataSource dataSource = dataSourceFactory.createDataSource();
        try {
            dataSource.open(new DataSpec(uri));
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[16 * 1024];
                int read;
                while ((read = dataSource.read(buffer, 0, buffer.length)) != C.RESULT_END_OF_INPUT) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (IOException e) {
            onLoadError(e);
            throw e;
        } finally {
            if (dataSource != null) {
                dataSource.close();
            }
        }
    }

    /** Called on the loading thread when reading the media fails. */
    protected void onLoadError(IOException error) {
    }
}
