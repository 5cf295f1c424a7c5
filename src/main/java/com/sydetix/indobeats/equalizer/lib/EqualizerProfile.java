/*
 * Base activity for equalizer screens. It lazily creates one EQAdapter per activity and passes
 * profile-selection events to an optional EqualizerProfileHandler. Subclasses call
 * beforeProfileSelected and profileSelected around a profile change and implement refresh.
 */
package com.sydetix.indobeats.equalizer.lib;

import androidx.appcompat.app.AppCompatActivity;

import com.sydetix.indobeats.equalizer.EQAdapter;

public abstract class EqualizerProfile extends AppCompatActivity {

    public EQAdapter mProfileModel;
    public EqualizerProfileHandler mHandler;

    /**
     * Synchronized so that two threads calling at once share one adapter, which is built with this
     * activity as its context on the first call.
     */
    public synchronized EQAdapter getProfileModelInstance() {
        if (mProfileModel == null) {
            mProfileModel = new EQAdapter(this);
        }
        return mProfileModel;
    }

    public void beforeProfileSelected() {
        // Copying the field to a local lets the null check and the call see the same handler, even
        // if mHandler is reassigned in between. With no handler set, the event is dropped.
        EqualizerProfileHandler mHandler = this.mHandler;
        if (mHandler != null) {
            mHandler.onBeforeSelectProfile();
        }
    }

    public void profileSelected() {
        EqualizerProfileHandler mHandler = this.mHandler;
        if (mHandler != null) {
            mHandler.onSelectProfile();
        }
    }

    public abstract void refresh();

    /**
     * This interface will send the notification about the before and after profile seleted.
     */
    public interface EqualizerProfileHandler {
        /**
         * Called right before profile selected
         */
        void onBeforeSelectProfile();

        /**
         * Called after the profile selected
         */
        void onSelectProfile();
    }

}
