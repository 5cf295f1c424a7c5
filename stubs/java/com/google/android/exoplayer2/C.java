/*
 * Stand-in for ExoPlayer 2.11's C (com.google.android.exoplayer2.C): the constants the app and
 * the other stand-ins use. Replaces the exoplayer-core library, which is not used from the registry.
 */
package com.google.android.exoplayer2;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class C {

    /** Unknown time or duration. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    /** Unknown length of a data source. */
    public static final int LENGTH_UNSET = -1;

    /** Returned by a read when the end of the input is reached. */
    public static final int RESULT_END_OF_INPUT = -1;

    /** Content types inferred by Util.inferContentType. */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    public @interface ContentType {
    }

    public static final int TYPE_DASH = 0;
    public static final int TYPE_SS = 1;
    public static final int TYPE_HLS = 2;
    public static final int TYPE_OTHER = 3;

    private C() {
    }
}
