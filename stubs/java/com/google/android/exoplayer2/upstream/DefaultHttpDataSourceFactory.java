/*
 * Stand-in for ExoPlayer 2.11's DefaultHttpDataSourceFactory: makes HttpDataSources that read over
 * java.net.HttpURLConnection with the given user agent. Replaces the exoplayer-core library.
 */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The sources made here set no connect or read timeout and keep HttpURLConnection's defaults,
 * where the library's default is eight seconds each; a response outside 200 to 299 fails with a
 * plain IOException, not HttpDataSource.InvalidResponseCodeException.
 */
public final class DefaultHttpDataSourceFactory implements HttpDataSource.Factory {

    private final String userAgent;

    /** The listener is not told about transfers: nothing in the app reads a bandwidth estimate. */
    public DefaultHttpDataSourceFactory(String userAgent, @Nullable TransferListener listener) {
        this.userAgent = userAgent;
    }

    @Override
    public HttpDataSource createDataSource() {
        return new UrlConnectionDataSource(userAgent);
    }

    private static final class UrlConnectionDataSource implements HttpDataSource {

        private final String userAgent;
        private HttpURLConnection connection;
        private InputStream stream;
        private Uri uri;

        UrlConnectionDataSource(String userAgent) {
            this.userAgent = userAgent;
        }

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            uri = dataSpec.uri;
            connection = (HttpURLConnection) new URL(dataSpec.uri.toString()).openConnection();
            connection.setRequestProperty("User-Agent", userAgent);
            int responseCode = connection.getResponseCode();
            if (responseCode < 200 || responseCode > 299) {
                connection.disconnect();
                connection = null;
                throw new IOException("Response code: " + responseCode + " for " + dataSpec.uri);
            }
            stream = connection.getInputStream();
            long contentLength = connection.getContentLengthLong();
            return contentLength >= 0 ? contentLength : C.LENGTH_UNSET;
        }

        @Override
        public int read(byte[] buffer, int offset, int readLength) throws IOException {
            if (readLength == 0) {
                return 0;
            }
            int read = stream.read(buffer, offset, readLength);
            return read == -1 ? C.RESULT_END_OF_INPUT : read;
        }

        @Nullable
        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public void close() throws IOException {
            try {
                if (stream != null) {
                    stream.close();
                }
            } finally {
                stream = null;
                uri = null;
                if (connection != null) {
                    connection.disconnect();
                    connection = null;
                }
            }
        }
    }
}
