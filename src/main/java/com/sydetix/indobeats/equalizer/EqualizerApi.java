package com.sydetix.indobeats.equalizer;

import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;

/**
 * The equalizer, bass boost and virtualizer on one audio session, kept from init until destroy.
 * Session 0 is the global output mix. Band levels are in millibels within the range the device
 * reports; strengths run from 0 to 1000. Before init, or where the device lacks an effect, the
 * getters return 0 or false and the setters do nothing.
 */
public class EqualizerApi {

    private static Equalizer equalizer;
    private static BassBoost bassBoost;
    private static Virtualizer virtualizer;

    /**
     * Attaches the three effects to sessionId, releasing any from an earlier init. An effect the
     * device refuses is left out; the others still work.
     */
    public static synchronized void init(int sessionId) {
        destroy();
        try {
            equalizer = new Equalizer(0, sessionId);
        } catch (Exception e) {
            equalizer = null;
        }
        try {
            bassBoost = new BassBoost(0, sessionId);
        } catch (Exception e) {
            bassBoost = null;
        }
        try {
            virtualizer = new Virtualizer(0, sessionId);
        } catch (Exception e) {
            virtualizer = null;
        }
    }

    public static synchronized void destroy() {
        if (equalizer != null) {
            equalizer.release();
            equalizer = null;
        }
        if (bassBoost != null) {
            bassBoost.release();
            bassBoost = null;
        }
        if (virtualizer != null) {
            virtualizer.release();
            virtualizer = null;
        }
    }

    public static int getNumberOfBands() {
        try {
            return equalizer == null ? 0 : equalizer.getNumberOfBands();
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getBandLevel(int band) {
        try {
            return equalizer == null ? 0 : equalizer.getBandLevel((short) band);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A level outside the device's range is clamped to it.
     */
    public static void setBandLevel(int band, int level) {
        if (equalizer == null) {
            return;
        }
        try {
            short[] range = equalizer.getBandLevelRange();
            int clamped = Math.max(range[0], Math.min(range[1], level));
            equalizer.setBandLevel((short) band, (short) clamped);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public static boolean getEqualizerEnabled() {
        try {
            return equalizer != null && equalizer.getEnabled();
        } catch (Exception e) {
            return false;
        }
    }

    public static void setEqualizerEnabled(boolean enabled) {
        try {
            if (equalizer != null) {
                equalizer.setEnabled(enabled);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public static boolean getBassBoostEnabled() {
        try {
            return bassBoost != null && bassBoost.getEnabled();
        } catch (Exception e) {
            return false;
        }
    }

    public static void setBassBoostEnabled(boolean enabled) {
        try {
            if (bassBoost != null) {
                bassBoost.setEnabled(enabled);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public static int getBassBoostStrength() {
        try {
            return bassBoost == null ? 0 : bassBoost.getRoundedStrength();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The strength is clamped to 0..1000; a device that cannot set it is left as it is.
     */
    public static void setBassBoostStrength(int strength) {
        try {
            if (bassBoost != null && bassBoost.getStrengthSupported()) {
                bassBoost.setStrength((short) Math.max(0, Math.min(1000, strength)));
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public static boolean getVirtualizerEnabled() {
        try {
            return virtualizer != null && virtualizer.getEnabled();
        } catch (Exception e) {
            return false;
        }
    }

    public static void setVirtualizerEnabled(boolean enabled) {
        try {
            if (virtualizer != null) {
                virtualizer.setEnabled(enabled);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public static int getVirtualizerStrength() {
        try {
            return virtualizer == null ? 0 : virtualizer.getRoundedStrength();
        } catch (Exception e) {
            return 0;
        }
    }

    public static void setVirtualizerStrength(int strength) {
        try {
            if (virtualizer != null && virtualizer.getStrengthSupported()) {
                virtualizer.setStrength((short) Math.max(0, Math.min(1000, strength)));
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
