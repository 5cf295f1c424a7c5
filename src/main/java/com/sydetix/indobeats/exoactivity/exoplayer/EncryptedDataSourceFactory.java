/*
 * Supplies ExoPlayer with data sources that decrypt a downloaded song file while reading it. open
 * takes the rcode from the URI, gets that rcode's cipher from EncryptionUtils, wraps a
 * FileInputStream of the URI path in a CipherInputStream and reads forward to the requested
 * position. read and close then work on that same stream.
 */
package com.sydetix.indobeats.exoactivity.exoplayer;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.sydetix.indobeats.util.EncryptionUtils;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

/**
 * {@link DataSource.Factory} used for encrypted content: its data sources read a downloaded song
 * (rcode.bts) and decrypt it with the key and IV stored for that rcode.
 */
public class EncryptedDataSourceFactory implements DataSource.Factory {

    private final Context context;

    private TransferListener listener;

    public EncryptedDataSourceFactory(Context context, DefaultBandwidthMeter bandwidth) {
        this.context = context;
        listener = bandwidth;
    }

    @Override
    public DataSource createDataSource() {
        // Each call returns a new source with no stream open, so every source ExoPlayer opens
        // decrypts on its own.
        return new EncryptedDataSource(context);
    }

    /**
     * Holds the decrypting stream and its URI from open until close.
     */
    private static final class EncryptedDataSource implements DataSource {

        private final Context context;
        private CipherInputStream stream;
        private Uri uri;

        EncryptedDataSource(Context context) {
            this.context = context;
        }

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            // The rcode is the file's last path segment with
            // EncryptionUtils.DOWNLOAD_SONG_EXTENSION removed. It selects which stored key and IV
            // to use.
            String rcode = dataSpec.uri.getLastPathSegment().replace(EncryptionUtils.DOWNLOAD_SONG_EXTENSION, "");
            Cipher cipher;
            try {
                cipher = EncryptionUtils.getOfflineCipher(context, rcode);
            } catch (GeneralSecurityException e) {
                // Cipher setup failures are rethrown as IOException, the only checked exception
                // open may throw.
                throw new IOException(e);
            }
            if (cipher == null) {
                throw new IOException("No key stored for " + rcode);
            }
            stream = new CipherInputStream(new FileInputStream(dataSpec.uri.getPath()), cipher);
            uri = dataSpec.uri;
            // A cipher stream cannot seek, so the decrypted bytes before dataSpec.position are
            // read and discarded in chunks of at most 4096. For position 10000 the loop reads
            // 4096, 4096, then 1808 bytes, or more passes if a read returns less.
            long toSkip = dataSpec.position;
            byte[] skipBuffer = new byte[4096];
            while (toSkip > 0) {
                int skipped = stream.read(skipBuffer, 0, (int) Math.min(skipBuffer.length, toSkip));
                if (skipped == -1) {
                    // The file ended before the requested position was reached.
                    throw new EOFException();
                }
                toSkip -= skipped;
            }
            // The length is reported as unknown, so ExoPlayer reads until read returns
            // RESULT_END_OF_INPUT.
            return C.LENGTH_UNSET;
        }

        @Override
        public int read(byte[] buffer, int offset, int readLength) throws IOException {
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
                // These are cleared in finally, so the source is reset even when closing the
                // stream throws, and a second close does nothing.
                stream = null;
                uri = null;
            }
        }
    }
}
