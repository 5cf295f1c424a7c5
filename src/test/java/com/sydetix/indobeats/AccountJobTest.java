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
        StubServer server = AppRunner.server();
        Activity login = AppRunner.open(new Intent(hub, LoginActivity_New.class));
        // what sign-in calls once the number is checked (its field keeps a "+"-prefixed dialing code)
        ((LoginActivity_New) login).mobile_number_verification(number, "", "3", "_", true);
        Activity otp = AppRunner.open(AppRunner.waitFor(() -> next(login, OTPActivity.class)));
        ((EditText) otp.findViewById(R.id.editText_otp)).setText(AppRunner.waitFor(() -> server.lastOtp(number)));
        otp.findViewById(R.id.button_finish).performClick();
        return AppRunner.open(AppRunner.waitFor(() -> next(otp, null)));
    }

    /** The next activity that a screen started (of the class, when given). */
    static Intent next(Activity a, Class<?> c) {
        Intent i;
        while ((i = shadowOf(a).getNextStartedActivity()) != null)
            if (c == null || i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) return i;
        return null;
    }

    static boolean dialogShows(String text) {
        String t = dialogText();
        return t != null && t.contains(text);
    }

    static String dialogText() {
        return ShadowDialog.getLatestDialog() == null ? null
                : String.join("|", AppRunner.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    @Test
    public void freeUsersPremiumTapOpensTheSubscriptionPage() {
        Activity hub = AppRunner.start();
        login(hub, "081200000101");
        BaseFragmentActivity.lay_footer.performClick();
        Activity page = AppRunner.open(AppRunner.waitFor(() -> next(hub, SubscriptionActivity.class)));
        String url = shadowOf((WebView) page.findViewById(R.id.mybrowser)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(Config1.subscriptionUrl + "msisdn="));
        assertTrue(url, url.contains("userid=" + Config1.userId + "&download_option=premium"));
    }

    @Test
    public void aSubscriptionPushOpensThePacksWhosePageStaysOnThisMachine() {
        AppRunner.server();
        Intent push = new Intent().putExtra("isNotification", true).putExtra("type", "subscription");
        Activity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
        Activity hub = AppRunner.open(AppRunner.waitFor(() -> next(splash, BaseFragmentActivity.class)));
        Activity packs = AppRunner.open(AppRunner.waitFor(() -> next(hub, SubscriptionPackActivity.class)));
        AppRunner.waitFor(() -> ((RecyclerView) packs.findViewById(R.id.list)).getAdapter().getItemCount() > 1);
        ((SubscriptionPackActivity) packs).onClick(null, 1);
        Activity page = AppRunner.open(AppRunner.waitFor(() -> next(packs, SubscriptionActivity.class)));
        String url = shadowOf((WebView) page.findViewById(R.id.mybrowser)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://localhost:80/PushApi?"));
        assertFalse(url, url.matches(".*\\d+\\.\\d+\\.\\d+\\.\\d+.*"));
        packs.onBackPressed();
        Config1.isPush = false;
    }

    @Test
    public void oneTapChargeAndTrialShowTheServersRefusal() {
        StubServer server = AppRunner.server();
        server.store().offerTrial = true;
        Activity hub = AppRunner.start();
        Activity promo = login(hub, "081200000103");
        promo.findViewById(R.id.tv_skip).performClick();
        Activity trial = AppRunner.open(AppRunner.waitFor(() -> next(promo, TrailScreenActivity.class)));
        trial.findViewById(R.id.trail_button).performClick();
        AppRunner.waitFor(() -> next(trial, BaseFragmentActivity.class));
        assertTrue(server.log().stream().anyMatch(l -> l.startsWith("charge refused: subscription")));
        Intent i = new Intent(hub, SubscriptionPopup.class).putExtra("title", Config1.title).putExtra("msg", Config1.statusMessage)
                .putExtra("alertType", "2").putExtra("button", "Subscribe").putExtra("alertAction", "1");
        Activity popup = AppRunner.open(i);
        popup.findViewById(R.id.btn).performClick();
        AppRunner.waitFor(() -> dialogShows("The payment could not be made"));
        assertEquals("1", Config1.subscriptionUserType);
    }

    @Test
    public void myAccountShowsTheFreePlanAndTheHistoryTheServerKeeps() {
        StubServer server = AppRunner.server();
        Activity hub = AppRunner.start();
        login(hub, "081200000104");
        server.store().userById(Config1.userId).downloads.put("1001", new java.util.LinkedHashMap<>(
                java.util.Map.of("rcode", "1001", "token", "t", "date", "2024-01-02", "done", "1")));
        ((BaseFragmentActivity) hub).displayViewEventAction(18, "", false, "", "", "My Account", new Bundle());
        Activity account = AppRunner.open(AppRunner.waitFor(() -> next(hub, MyAccountActivity.class)));
        ListView list = account.findViewById(R.id.listView_account);
        AppRunner.waitFor(() -> list.getAdapter().getCount() == 2);
        List<String> texts = AppRunner.texts(list.getAdapter().getView(0, null, list));
        texts.addAll(AppRunner.texts(list.getAdapter().getView(1, null, list)));
        assertTrue(texts.toString(), texts.contains("You are on the free plan"));
        assertEquals("1", Config1.subscriptionUserType);
    }

    @Test
    public void aKnownPromoCodeIsAcceptedAndAnEmptyOneRefused() {
        Activity hub = AppRunner.start();
        Activity promo = login(hub, "081200000105");
        assertEquals(EnterPromocodeActivity.class, promo.getClass());
        promo.findViewById(R.id.btn_apply).performClick();
        assertEquals(promo.getString(R.string.enter_promocode), ShadowToast.getTextOfLatestToast());
        ((EditText) promo.findViewById(R.id.edit_promo_code)).setText("WELCOME");
        promo.findViewById(R.id.btn_apply).performClick();
        AppRunner.waitFor(() -> dialogShows("was applied"));
        assertNotNull(AppRunner.server().store().userById(Config1.userId).appliedPromoCode);
    }
}
