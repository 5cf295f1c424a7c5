package com.sydetix.indobeats.exoactivity.exoplayer;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * {@link DataSource.Factory} used for encrypted content. It currently creates no data source.
 */
public class EncryptedDataSourceFactory implements DataSource.Factory {

    /**
     * The bandwidth meter kept as a transfer listener. It is null when the caller passed no meter.
     */
    private TransferListener listener;

    public EncryptedDataSourceFactory(DefaultBandwidthMeter bandwidth) {
        listener = bandwidth;
    }

    @Override
    public DataSource createDataSource() {
        return null;
    }
}
