package com.sydetix.indobeats;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sydetix.indobeats.equalizer.EqualizerService;
import com.sydetix.indobeats.popup.HeadPhonePopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Audio quality: plugging in headphones while the app shows offers the headphone prompt and
 * switches to the headphone equalizer settings; unplugging them switches back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = QualityPartsTest.DeviceEqualizer.class)
public class QualityJobTest {
    @Test
    public void aHeadsetPlugShowsTheHeadphonePromptAndSwitchesTheEqualizerUntilUnplugged() {
        Activity hub = AppRunner.start();
        Robolectric.buildService(EqualizerService.class, AppRunner.started(EqualizerService.class)).create();
        HomeActivityNew home = AppRunner.waitFor(() -> {
            for (Fragment f : ((FragmentActivity) hub).getSupportFragmentManager().getFragments()) {
                if (f instanceof HomeActivityNew) return (HomeActivityNew) f;
            }
            return null;
        });
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(Intent.ACTION_HEADSET_PLUG)));
        // The home screen skips the plug broadcast that comes with registering; the next one acts.
        // A device hands a receiver registered by an activity that activity as its context.
        Intent plug = new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1);
        home.receiver.onReceive(hub, plug);
        home.receiver.onReceive(hub, plug);
        Intent shown = shadowOf(hub).getNextStartedActivity();
        while (shown != null && !HeadPhonePopup.class.getName().equals(shown.getComponent().getClassName())) {
            shown = shadowOf(hub).getNextStartedActivity();
        }
        assertTrue(shown != null && shown.getBooleanExtra("headphone_plugged", false));
        Activity popup = AppRunner.open(shown);
        assertEquals(HeadPhonePopup.class, popup.getClass());
        assertTrue(AppRunner.texts(popup.getWindow().getDecorView()).contains(popup.getString(R.string.headphone_enabled)));
        assertArrayEquals(new int[]{300, 100, 0, 100, 300}, QualityPartsTest.bands());
        Intent unplug = new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0);
        home.receiver.onReceive(hub, unplug);
        AppRunner.open(shadowOf(hub).getNextStartedActivity());
        assertArrayEquals(new int[]{0, 0, 0, 0, 0}, QualityPartsTest.bands());
        // In the background the app switches without the prompt.
        Config1.isBackgroundApp = true;
        home.receiver.onReceive(hub, plug);
        assertArrayEquals(new int[]{300, 100, 0, 100, 300}, QualityPartsTest.bands());
        home.receiver.onReceive(hub, unplug);
        Config1.isBackgroundApp = false;
        assertArrayEquals(new int[]{0, 0, 0, 0, 0}, QualityPartsTest.bands());
    }
}
