/*
 * Drives the change-password screen through the app's own navigation: the hub starts, a number
 * signs in, the drawer's Settings item opens settings, and its update-profile button opens the
 * password screen. The first entry has an empty current password and is accepted, so the new value
 * is kept under "Password" in the "Setting" preferences. Two later entries, one with a wrong
 * current password and one with an empty one, must leave the kept password as it was.
 */
package com.sydetix.indobeats;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Change password, from the settings of a user signed in by number. */
@RunWith(RobolectricTestRunner.class)
public class PasswordJobTest {
    /**
     * Drains every intent the activity has started and keeps only the last, so earlier launches
     * queued on the same activity are skipped; if none was started, next stays null and that null
     * is passed to AppRunner.open.
     */
    private static Activity opened(Activity from) {
        Intent next = null;
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) next = i;
        return AppRunner.open(next);
    }

    /**
     * Fills all three fields and presses update; the outcome is not returned, so callers read it
     * afterward from preferences or Config1.
     */
    private static void enter(Activity screen, String old, String pass, String confirm) {
        ((EditText) screen.findViewById(R.id.editText_old_password)).setText(old);
        ((EditText) screen.findViewById(R.id.editText_new_password)).setText(pass);
        ((EditText) screen.findViewById(R.id.editText_confirm_password)).setText(confirm);
        screen.findViewById(R.id.button_update_password).performClick();
    }

    @Test
    public void aNewPasswordIsKeptAndTheNextChangeNeedsIt() {
        BaseFragmentActivity hub = (BaseFragmentActivity) AppRunner.start();
        SearchJobTest.logIn(hub);
        // The screens the sign-in opened (the promo code offer) are left behind.
        while (shadowOf(hub).getNextStartedActivity() != null) ;
        ShareJobTest.drawer(hub, "Settings");
        Activity settings = opened(hub);
        assertEquals(SettingsActivity.class, settings.getClass());
        settings.findViewById(R.id.button_updateProfile).performClick();
        Activity screen = opened(settings);
        assertEquals(UpdatePasswordActivity.class, screen.getClass());

        // An empty current password passes here because no password has been kept for this user
        // yet.
        enter(screen, "", "secret12", "secret12");
        assertEquals("secret12", screen.getSharedPreferences("Setting", Context.MODE_PRIVATE).getString("Password", ""));

        // Now that a password is kept, a wrong or missing current one is refused and nothing changes.
        enter(screen, "wrong", "other123", "other123");
        enter(screen, "", "other123", "other123");
        // Config1.permanentPassword still holding the first value shows that both later attempts
        // were refused.
        assertEquals("secret12", Config1.permanentPassword);
    }
}
