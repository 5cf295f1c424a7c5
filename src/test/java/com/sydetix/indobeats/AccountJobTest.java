/*
 * Drives the subscription and account screens end to end under Robolectric, against the stub
 * server that AppRunner starts. Most tests begin at AppRunner.start and sign in through login(),
 * which fills in the code the server logged for that number; the push test starts from a
 * notification intent instead. Tests then move from screen to screen by taking each started intent
 * with next() and opening it with AppRunner.open. Dialog checks read the latest dialog's visible
 * texts through dialogText. Several assertions read static Config1 fields that the app sets from
 * server answers, so they hold only after the steps before them have run.
 */
package com.sydetix.indobeats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydetix.indobeats.popup.SubscriptionPopup;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Subscription and account: subscribe page, packs, one-tap charge, trial, my account, promo code. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

    /** Logs in through the app's own login screens; returns the screen opened after login. */
    static Activity login(Activity hub, String number) {
        // The same server serves the sign-in calls; it is kept here to read the code it logged for
        // the number.
        StubServer server = AppRunner.server();
        // The login screen is opened from an intent built on the hub, not by tapping through the
        // hub.
        Activity login = AppRunner.open(new Intent(hub, LoginActivity_New.class));
        // what sign-in calls once the number is checked (its field keeps a "+"-prefixed dialing code)
        ((LoginActivity_New) login).mobile_number_verification(number, "", "3", "_", true);
        // next() discards every started intent that is not OTPActivity, so the wait ends only when
        // the code screen has been started.
        Activity otp = AppRunner.open(AppRunner.waitFor(() -> next(login, OTPActivity.class)));
        ((EditText) otp.findViewById(R.id.editText_otp)).setText(AppRunner.waitFor(() -> server.lastOtp(number)));
        // Tapping finish submits the code that the line above copied from the server log.
        otp.findViewById(R.id.button_finish).performClick();
        // Passing null accepts the first screen started after the code, whatever its class; for
        // 081200000105 the tests expect EnterPromocodeActivity.
        return AppRunner.open(AppRunner.waitFor(() -> next(otp, null)));
    }

    /** The next activity that a screen started (of the class, when given). */
    static Intent next(Activity a, Class<?> c) {
        // Pops intents until one matches; each popped non-matching intent is gone, so a later call
        // cannot see it.
        Intent i;
        while ((i = shadowOf(a).getNextStartedActivity()) != null)
            if (c == null || i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) return i;
        // Null tells AppRunner.waitFor to keep running the looper and ask again.
        return null;
    }

    /**
     * A substring match over all texts joined, so "was applied" matches a longer message; false
     * when no dialog has been shown.
     */
    static boolean dialogShows(String text) {
        String t = dialogText();
        return t != null && t.contains(text);
    }

    /**
     * Joins with "|" the non-empty texts of visible views in the latest dialog's window, or
     * returns null when no dialog exists.
     */
    static String dialogText() {
        return ShadowDialog.getLatestDialog() == null ? null
                : String.join("|", AppRunner.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    @Test
    public void freeUsersPremiumTapOpensTheSubscriptionPageWhoseLinksReachTheApp() throws Exception {
        Activity hub = AppRunner.start();
        // A free user, so the premium tap below opens the web subscription page rather than a
        // popup.
        login(hub, "081200000101");
        // lay_footer is a static view on BaseFragmentActivity; clicking it runs the drawer's
        // premium entry.
        BaseFragmentActivity.lay_footer.performClick();
        Activity page = AppRunner.open(AppRunner.waitFor(() -> next(hub, SubscriptionActivity.class)));
        WebView view = page.findViewById(R.id.mybrowser);
        String url = shadowOf(view).getLastLoadedUrl();
        // The shadow WebView only records the URL; the msisdn query parameter must follow
        // Config1.subscriptionUrl directly.
        assertTrue(url, url.startsWith(Config1.subscriptionUrl + "msisdn="));
        assertTrue(url, url.contains("userid=" + Config1.userId + "&download_option=premium"));
        String html;
        // The page is fetched here over HTTP from the server so that its links can be read.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
        // Each link of the page, as a tap hands it to the page's WebViewClient.
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        List<String> opened = new java.util.ArrayList<>();
        while (link.find()) {
            // True means the app's WebViewClient handles the link itself instead of letting the
            // WebView load it.
            assertTrue(link.group(1), shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link.group(1)));
            // Polls until the page has started a screen for this link.
            Intent i = AppRunner.waitFor(() -> shadowOf(page).getNextStartedActivity());
            // A chooser intent is recorded as its action plus the first address of the wrapped
            // mail intent; a screen intent is recorded as its short class name, such as
            // ".MyAccountActivity".
            opened.add(i.getAction() != null ? i.getAction() + " " + ((Intent) i.getParcelableExtra(Intent.EXTRA_INTENT)).getStringArrayExtra(Intent.EXTRA_EMAIL)[0]
                    : i.getComponent().getShortClassName());
        }
        // The list follows the order of the links in the page.
        assertEquals(List.of(".MyAccountActivity", ".BaseFragmentActivity", Intent.ACTION_CHOOSER + " help@music.example", ".LoginActivity_New"), opened);
        // a mail link without a subject opens the mail apps too
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mailto:help@music.example"));
        assertEquals(Intent.ACTION_CHOOSER, AppRunner.waitFor(() -> shadowOf(page).getNextStartedActivity()).getAction());
        // After the links have run, Config1.userId reads "0", although the user signed in above.
        assertEquals("0", Config1.userId);
    }

    @Test
    public void aSubscriptionPushOpensThePacksWhosePageStaysOnThisMachine() {
        AppRunner.server();
        // A notification of type "subscription", which splash passes on to the hub and the hub to
        // the pack list.
        Intent push = new Intent().putExtra("isNotification", true).putExtra("type", "subscription");
        Activity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
        Activity hub = AppRunner.open(AppRunner.waitFor(() -> next(splash, BaseFragmentActivity.class)));
        Activity packs = AppRunner.open(AppRunner.waitFor(() -> next(hub, SubscriptionPackActivity.class)));
        // More than one item is required because the tap below uses position 1.
        AppRunner.waitFor(() -> ((RecyclerView) packs.findViewById(R.id.list)).getAdapter().getItemCount() > 1);
        ((SubscriptionPackActivity) packs).onClick(null, 1);
        Activity page = AppRunner.open(AppRunner.waitFor(() -> next(packs, SubscriptionActivity.class)));
        String url = shadowOf((WebView) page.findViewById(R.id.mybrowser)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://localhost:80/PushApi?"));
        // No dotted four-number host may appear anywhere in the URL.
        assertFalse(url, url.matches(".*\\d+\\.\\d+\\.\\d+\\.\\d+.*"));
        packs.onBackPressed();
        // Config1.isPush is static and this test never calls AppRunner.start, so it is reset here
        // by hand.
        Config1.isPush = false;
    }

    @Test
    public void oneTapChargeAndTrialShowTheServersRefusal() {
        StubServer server = AppRunner.server();
        // The server now offers a trial, so skipping the promo screen leads to
        // TrailScreenActivity.
        server.store().offerTrial = true;
        Activity hub = AppRunner.start();
        Activity promo = login(hub, "081200000103");
        promo.findViewById(R.id.tv_skip).performClick();
        Activity trial = AppRunner.open(AppRunner.waitFor(() -> next(promo, TrailScreenActivity.class)));
        trial.findViewById(R.id.trail_button).performClick();
        Activity home = AppRunner.open(AppRunner.waitFor(() -> next(trial, BaseFragmentActivity.class)));
        // The server log proves a subscription charge was attempted and refused after the trial
        // tap.
        assertTrue(server.log().stream().anyMatch(l -> l.startsWith("charge refused: subscription")));
        // The server offers a signed-in unpaid user the one-tap charge: the drawer's premium tap opens its popup.
        AppRunner.waitFor(() -> Config1.alertType.equals("2"));
        BaseFragmentActivity.lay_footer.performClick();
        Activity popup = AppRunner.open(AppRunner.waitFor(() -> next(home, SubscriptionPopup.class)));
        popup.findViewById(R.id.btn).performClick();
        // The refusal reaches the user as a dialog.
        AppRunner.waitFor(() -> dialogShows("The payment could not be made"));
        // The refused charge leaves the user type at "1".
        assertEquals("1", Config1.subscriptionUserType);
    }

    @Test
    public void myAccountShowsTheFreePlanAndTheHistoryTheServerKeeps() {
        StubServer server = AppRunner.server();
        Activity hub = AppRunner.start();
        login(hub, "081200000104");
        // The download row is written into the server's record after sign-in, so the history the
        // screen lists comes from the server.
        server.store().userById(Config1.userId).downloads.put("1001", new java.util.LinkedHashMap<>(
                java.util.Map.of("rcode", "1001", "token", "t", "date", "2024-01-02", "done", "1")));
        ((BaseFragmentActivity) hub).displayViewEventAction(18, "", false, "", "", "My Account", new Bundle());
        Activity account = AppRunner.open(AppRunner.waitFor(() -> next(hub, MyAccountActivity.class)));
        ListView list = account.findViewById(R.id.listView_account);
        // Two rows are expected: the plan row and the history row.
        AppRunner.waitFor(() -> list.getAdapter().getCount() == 2);
        // A null convertView makes the adapter build a fresh row view whose texts can be read.
        List<String> texts = AppRunner.texts(list.getAdapter().getView(0, null, list));
        texts.addAll(AppRunner.texts(list.getAdapter().getView(1, null, list)));
        assertTrue(texts.toString(), texts.contains("You are on the free plan"));
        assertEquals("1", Config1.subscriptionUserType);
    }

    @Test
    public void aPaidUserOnARenewingPackIsOfferedUnsubscribeInMyAccount() {
        StubServer server = AppRunner.server();
        Activity hub = AppRunner.start();
        login(hub, "081200000106");
        // Set before My Account opens, so the account request finds a paid user.
        server.store().userById(Config1.userId).paid = true;
        // ShareJobTest.drawer opens the drawer entry with that label.
        ShareJobTest.drawer(hub, "My Account");
        Activity account = AppRunner.open(AppRunner.waitFor(() -> next(hub, MyAccountActivity.class)));
        // The account shows the user's pack once the server's answer arrives.
        AppRunner.waitFor(() -> ((TextView) account.findViewById(R.id.textview_pack)).getText().toString().equals("Weekly"));
        TextView unsubscribe = account.findViewById(R.id.textView_unsubscribe);
        assertEquals(account.getString(R.string.unsubscribe), unsubscribe.getText().toString());
        unsubscribe.performClick();
        // The unsubscribe screen receives the pack's id "1" in the PackageId extra.
        assertEquals("1", AppRunner.waitFor(() -> next(account, UnsubscribeActivity.class)).getStringExtra("PackageId"));
    }

    @Test
    public void aKnownPromoCodeIsAcceptedAndAnEmptyOneRefused() {
        Activity hub = AppRunner.start();
        Activity promo = login(hub, "081200000105");
        // For this number the screen after sign-in is the promo code screen.
        assertEquals(EnterPromocodeActivity.class, promo.getClass());
        // With the field empty the screen shows a toast.
        promo.findViewById(R.id.btn_apply).performClick();
        assertEquals(promo.getString(R.string.enter_promocode), ShadowToast.getTextOfLatestToast());
        ((EditText) promo.findViewById(R.id.edit_promo_code)).setText("WELCOME");
        promo.findViewById(R.id.btn_apply).performClick();
        AppRunner.waitFor(() -> dialogShows("was applied"));
        // The server store records the applied code against the signed-in user.
        assertNotNull(AppRunner.server().store().userById(Config1.userId).appliedPromoCode);
    }
}
