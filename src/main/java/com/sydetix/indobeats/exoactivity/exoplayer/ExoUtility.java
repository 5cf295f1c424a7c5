/*
 * Builds ExoPlayer data source factories, media sources and players. buildMediaSource infers the
 * content type from an override extension or from the URL's last path segment, then picks a
 * SmoothStreaming, DASH, HLS or extractor source. An override of ".bts" routes reading through
 * EncryptedDataSourceFactory instead of the caller's factory. preparePlayer parses the URL string,
 * builds the matching source and hands it to the player.
 */
package com.sydetix.indobeats.exoactivity.exoplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.sydetix.indobeats.R;

/**
 * A utility class for providing all Exoplayer functions.
 */
public class ExoUtility {

    /**
     * This is a shared meter, but the builder methods take their own meter parameter, which
     * shadows this field, so they use whatever the caller passes.
     */
    public static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();

    /**
     * Returns a new DataSource factory.
     *
     * @param context           A Context.
     * @param useBandwidthMeter Whether to set the given bandwidth meter as a listener to the new
     *                          DataSource factory.
     * @return A new DataSource factory.
     */
    public static DataSource.Factory buildDataSourceFactory(Context context, boolean useBandwidthMeter,
                                                            DefaultBandwidthMeter BANDWIDTH_METER) {
        // DefaultDataSourceFactory serves file, asset and content URIs itself and hands other
        // schemes to the HTTP factory built below. With useBandwidthMeter false, neither factory
        // gets a listener.
        return new DefaultDataSourceFactory(context, useBandwidthMeter ? BANDWIDTH_METER : null,
                buildHttpDataSourceFactory(context, useBandwidthMeter, BANDWIDTH_METER));
    }

    /**
     * Builds a data source factory for encrypted content.
     *
     * @return A new {@link EncryptedDataSourceFactory} instance
     */
    private static DataSource.Factory buildEncryptedDataSourceFactory(Context context,
            boolean useBandwidthMeter,
            DefaultBandwidthMeter BANDWIDTH_METER) {
        return new EncryptedDataSourceFactory(context, useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    /**
     * Returns a new HttpDataSource factory.
     *
     * @param context           A Context.
     * @param useBandwidthMeter Whether to set the given bandwidth meter as a listener to the new
     *                          DataSource factory.
     * @return A new HttpDataSource factory.
     */
    private static HttpDataSource.Factory buildHttpDataSourceFactory(Context context,
                                                                     boolean useBandwidthMeter,
                                                                     DefaultBandwidthMeter BANDWIDTH_METER) {
        // The user agent joins the app name string resource with library and device details
        // through Util.getUserAgent.
        return new DefaultHttpDataSourceFactory(Util.getUserAgent(context, context.getString(R.string.app_name)),
                useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    /**
     * Builds the media source matching the content type inferred from the extension or the url.
     */
    @SuppressWarnings("unchecked")
    public static MediaSource buildMediaSource(Context context, Uri url, String overrideExtension,
                                               DataSource.Factory dataSourceFactory, DefaultBandwidthMeter BANDWIDTH_METER, Handler mainHandler, EventLogger eventLogger) {
        // A non-empty override wins and gets a dot prepended, so "mpd" is checked as ".mpd".
        // Otherwise the last path segment is used, or "" when the URL has none, which is inferred
        // as TYPE_OTHER.
        @C.ContentType int type = Util.inferContentType(!TextUtils.isEmpty(overrideExtension) ? "." + overrideExtension
                : url.getLastPathSegment() != null ? url.getLastPathSegment() : "");
        switch (type) {
            case C.TYPE_SS:
                // For SmoothStreaming and DASH, the manifest is loaded with a fresh factory that
                // has no meter, while media chunks use the caller's dataSourceFactory.
                return new SsMediaSource(url, buildDataSourceFactory(context, false, BANDWIDTH_METER),
                        new DefaultSsChunkSource.Factory(dataSourceFactory), mainHandler, eventLogger);
            case C.TYPE_DASH:
                return new DashMediaSource(url, buildDataSourceFactory(context, false, BANDWIDTH_METER),
                        new DefaultDashChunkSource.Factory(dataSourceFactory), mainHandler, eventLogger);
            case C.TYPE_HLS:
                // HLS is built through its Factory, so mainHandler and eventLogger are not
                // attached to this source.
                return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(url);
            case C.TYPE_OTHER:
                // Only an override of exactly ".bts" matches here. Inference checks it as "..bts",
                // which lands in TYPE_OTHER. An override of "bts" without the dot goes to the
                // plain extractor below.
                if (".bts".equals(overrideExtension)) { // for encrypted content
                    // Encrypted content ignores the passed dataSourceFactory and reads through
                    // EncryptedDataSourceFactory.
                    return new ExtractorMediaSource(url, buildEncryptedDataSourceFactory(context, true, BANDWIDTH_METER),
                            new DefaultExtractorsFactory(), mainHandler, eventLogger);
                } else {
                    return new ExtractorMediaSource(url, dataSourceFactory, new DefaultExtractorsFactory(),
                            mainHandler, eventLogger);
                }
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    public static SimpleExoPlayer
    getPlayerInstance(Context context, DefaultTrackSelector trackSelector, DefaultLoadControl loadControl) {
        // The player uses the given track selector and load control with the default renderers.
        return ExoPlayerFactory.newSimpleInstance(context, trackSelector, loadControl);
    }

    public static void preparePlayer(Context context, SimpleExoPlayer player, String url,
                                     String overrideExtension, DataSource.Factory dataFactory,
                                     DefaultBandwidthMeter BANDWIDTH_METER, Handler mainHandler,
                                     EventLogger eventLogger) {
        // With both flags false, prepare keeps the player's current position and state instead of
        // resetting them.
        player.prepare(buildMediaSource(context, Uri.parse(url), overrideExtension, dataFactory, BANDWIDTH_METER,
                mainHandler, eventLogger),
                false, false);
    }
}
