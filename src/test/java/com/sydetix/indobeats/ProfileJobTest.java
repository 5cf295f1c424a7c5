/*
 * Exercises the profile, the language setting, feedback and the FAQ page, each reached through the
 * hub's drawer and checked against the stub server's store or request log. Screens open by calling
 * displayViewEventAction with a drawer item id, then opening the next started intent of the
 * expected class. profile() counts the userinfo lines in the server log before opening and returns
 * only after a new one appears, so a reopened profile shows what the server holds. Tests that
 * change a user sign in with a number of their own.
 */
package com.sydetix.indobeats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Profile, settings, feedback and the help pages. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

    /**
     * Only the item id varies; the other arguments are empty strings, false and an empty bundle.
     * The ids used here are 21 for the profile, 23 settings, 27 FAQ and 29 feedback; the call
     * waits until an intent for class c is found, then opens it.
     */
    static Activity openFromDrawer(Activity hub, int itemId, Class<?> c) {
        ((BaseFragmentActivity) hub).displayViewEventAction(itemId, "", false, "", "", "", new Bundle());
        return AppRunner.open(AppRunner.waitFor(() -> AccountJobTest.next(hub, c)));
    }

    /** Opens the profile from the drawer and lets its userinfo answer arrive. */
    static Activity profile(Activity hub) {
        // Counted before opening, so the wait below sees only the answer this opening asks for.
        long asked = userinfoAnswers();
        Activity p = openFromDrawer(hub, 21, MyProfileActivity.class);
        AppRunner.waitFor(() -> userinfoAnswers() > asked);
        AppRunner.waitFor(() -> true);
        return p;
    }

    static long userinfoAnswers() {
        // The trailing space after the path keeps longer paths that begin with "/api/userinfo" out
        // of the count.
        return AppRunner.server().log().stream().filter(l -> l.contains("/api/userinfo ")).count();
    }

    @Test
    public void editedNameEmailAndNumberReachTheServerAndShowAfterReopeningAndAMalformedEmailIsRefused() {
        StubServer server = AppRunner.server();
        Activity hub = AppRunner.start();
        AccountJobTest.login(hub, "081200000201");
        Activity p = profile(hub);
        ((EditText) p.findViewById(R.id.EditText_email)).setText("not-an-address");
        // The malformed address is saved first: the dialog must carry wrong_emaiid_message, and
        // the valid save that follows must still go through.
        p.findViewById(R.id.but_tick).performClick();
        assertTrue(AccountJobTest.dialogText(), AccountJobTest.dialogText().contains(p.getString(R.string.wrong_emaiid_message)));
        ((EditText) p.findViewById(R.id.EditText_name)).setText("Rina");
        ((EditText) p.findViewById(R.id.EditText_email)).setText("rina@example.com");
        ((EditText) p.findViewById(R.id.EditText_phone)).setText("081200000299");
        p.findViewById(R.id.but_tick).performClick();
        AppRunner.waitFor(() -> "rina@example.com".equals(server.store().userById(Config1.userId).email));
        // The number typed as 081200000299 is stored as 6281200000299: the leading 0 gives way to
        // the country code 62.
        assertEquals("6281200000299", server.store().userById(Config1.userId).msisdn);
        // Reopening goes through profile() again, which waits for a fresh userinfo answer, so the
        // fields are filled from the server's saved values.
        Activity again = profile(hub);
        AppRunner.waitFor(() -> ((EditText) again.findViewById(R.id.EditText_email)).getText().toString().equals("rina@example.com"));
        assertEquals("Rina", ((EditText) again.findViewById(R.id.EditText_name)).getText().toString());
    }

    @Test
    public void aPhotoPickedFromTheGalleryIsUploaded() {
        StubServer server = AppRunner.server();
        Activity hub = AppRunner.start();
        AccountJobTest.login(hub, "081200000202");
        Activity p = profile(hub);
        shadowOf(p.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        p.findViewById(R.id.button_editPhoto).performClick();
        android.app.AlertDialog d = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Item 1 of the photo dialog's list is the choice that must lead to the ACTION_PICK intent
        // checked below.
        shadowOf(d).clickOnItem(1);
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = AppRunner.waitFor(() -> shadowOf(p).getNextStartedActivityForResult());
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri photo = Uri.parse("content://media/internal/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 8 PNG is registered for the picked URI, so the content resolver returns real
        // image bytes when the app reads the photo.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(p.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        // Delivers the pick result with the photo URI as its data; the test passes once the stored
        // user's photo is no longer null.
        shadowOf(p).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        AppRunner.waitFor(() -> server.store().userById(Config1.userId).photo != null);
    }

    @Test
    public void switchingTheLanguageRestartsInThatLocaleAndTellsTheServer() {
        StubServer server = AppRunner.server();
        Activity hub = AppRunner.start();
        AccountJobTest.login(hub, "081200000203");
        Activity settings = openFromDrawer(hub, 23, SettingsActivity.class);
        // Takes whichever of "id" and "en" is not current, so the spinner selection is always a
        // change; index 1 selects id and index 0 en.
        String other = Config1.languageCode.equals("id") ? "en" : "id";
        ((Spinner) settings.findViewById(R.id.spinner_language)).setSelection(other.equals("id") ? 1 : 0);
        AppRunner.waitFor(() -> AccountJobTest.dialogShows(settings.getString(R.string.chnage_language_title)));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), settings.getString(R.string.ok));
        Intent restart = AppRunner.waitFor(() -> AccountJobTest.next(settings, SplashActivity.class));
        assertNotNull(restart);
        // The new code must reach three places: Config1, the first locale of the resources, and
        // the stored user's lang.
        assertEquals(other, Config1.languageCode);
        assertEquals(other, settings.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(other, server.store().userById(Config1.userId).lang);
        Config1.is_nonetwork_offline = false; // set for the restart, which this test does not follow
    }

    static void clickText(android.view.View v, String text) {
        // Searches depth-first and clicks every TextView whose text matches; the return ends only
        // that branch, so matches among siblings elsewhere are clicked too.
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().equals(text)) { v.performClick(); return; }
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) clickText(((android.view.ViewGroup) v).getChildAt(i), text);
    }

    @Test
    public void feedbackReachesTheServerAndAnEmptyOneIsRefused() {
        StubServer server = AppRunner.server();
        Activity hub = AppRunner.start();
        // No sign-in is done first, so the feedback screen is opened from a guest's hub.
        Activity f = openFromDrawer(hub, 29, FeedbackActivity.class);
        // Pressed with no text entered, the submit must show the EMPTY_FEEDBACK dialog.
        f.findViewById(R.id.submit_btn_feedback).performClick();
        assertTrue(AccountJobTest.dialogText().contains(f.getString(R.string.EMPTY_FEEDBACK)));
        ((EditText) f.findViewById(R.id.editText_feedback_text)).setText("Great songs");
        f.findViewById(R.id.submit_btn_feedback).performClick();
        // Each stored feedback entry is a map, and the typed text must arrive under its "msg" key.
        AppRunner.waitFor(() -> server.store().feedback.stream().anyMatch(m -> m.get("msg").equals("Great songs")));
    }

    @Test
    public void helpPagesAskForTheirUrls() {
        Activity hub = AppRunner.start();
        Activity faq = openFromDrawer(hub, 27, FAQActivity.class);
        // The expected URL is built from Config1.languageCode, so it follows whichever language is
        // current.
        assertEquals("https://music.example/" + Config1.languageCode + "/app/faqs", shadowOf((WebView) faq.findViewById(R.id.webView1)).getLastLoadedUrl());
    }
}
