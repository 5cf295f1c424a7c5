/*
 * Stand-in for ExoPlayer 2.11's DefaultDataSourceFactory: makes DataSources that read local URIs
 * (file paths, file://, asset://, content://, android.resource://) themselves and hand every other
 * URI (http, https) to the base factory. Replaces the exoplayer-core library.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Local URIs are opened from their first byte and report no length (C.LENGTH_UNSET), where the
 * library's file, asset and content sources report the bytes remaining; any other scheme goes to
 * the base factory as it does in the library.
 */
public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final Context context;
    private final DataSource.Factory baseDataSourceFactory;

    /** The listener is not told about transfers: nothing in the app reads a bandwidth estimate. */
    public DefaultDataSourceFactory(Context context, @Nullable TransferListener listener,
                                    DataSource.Factory baseDataSourceFactory) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.baseDataSourceFactory = baseDataSourceFactory;
    }

    @Override
    public DataSource createDataSource() {
        return new DefaultDataSource(context, baseDataSourceFactory);
    }

    private static final class DefaultDataSource implements DataSource {

        private static final String ASSET_FILE_PREFIX = "/android_asset/";

        private final Context context;
        private final DataSource.Factory baseDataSourceFactory;
        private DataSource delegate;
        private InputStream stream;
        private Uri uri;

        DefaultDataSource(Context context, DataSource.Factory baseDataSourceFactory) {
            this.context = context;
            this.baseDataSourceFactory = baseDataSourceFactory;
        }

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            String scheme = dataSpec.uri.getScheme();
            String path = dataSpec.uri.getPath();
            if (scheme == null || "file".equals(scheme)) {
                if (path != null && path.startsWith(ASSET_FILE_PREFIX)) {
                    stream = context.getAssets().open(path.substring(ASSET_FILE_PREFIX.length()));
                } else {
                    stream = new FileInputStream(path);
                }
            } else if ("asset".equals(scheme)) {
                stream = context.getAssets().open(path.startsWith("/") ? path.substring(1) : path);
            } else if ("content".equals(scheme) || "android.resource".equals(scheme)) {
                stream = context.getContentResolver().openInputStream(dataSpec.uri);
                if (stream == null) {
                    throw new IOException("Could not open input stream for: " + dataSpec.uri);
                }
            } else {
                delegate = baseDataSourceFactory.createDataSource();
                return delegate.open(dataSpec);
            }
            uri = dataSpec.uri;
            return C.LENGTH_UNSET;
        }

        @Override
        public int read(byte[] buffer, int offset, int readLength) throws IOException {
            if (delegate != null) {
                return delegate.read(buffer, offset, readLength);
            }
            if (readLength == 0) {
                return 0;
            }
            int read = stream.read(buffer, offset, readLength);
            return read == -1 ? C.RESULT_END_OF_INPUT : read;
        }

        @Nullable
        @Override
        public Uri getUri() {
            return delegate != null ? delegate.getUri() : uri;
        }

        @Override
        public void close() throws IOException {
            try {
                if (delegate != null) {
                    delegate.close();
                } else if (stream != null) {
                    stream.close();
                }
            } finally {
                delegate = null;
                stream = null;
                uri = null;
            }
        }
    }
}
