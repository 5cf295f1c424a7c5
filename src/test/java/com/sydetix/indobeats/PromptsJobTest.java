/*
 * Checks the prompts the app shows around its start: the promotional popup, the update and rating
 * dialogs, the tour and the coach marks. launch() resets the flags that Config1 and
 * BaseFragmentActivity keep per process and drains started intents before building a hub, so each
 * call acts as a fresh start while the server keeps what it recorded. signIn walks the OTP login
 * from the drawer header and skips the promo code screen. Tests then read started intents and
 * shown dialogs in order, so an intent left unread can shift the checks that follow.
 */
package com.sydetix.indobeats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.sydetix.indobeats.popup.PromotionalPopup;
import com.sydetix.indobeats.userguide.UserGuideActivity;
import com.sydetix.indobeats.userguide.UserGuideActivity1;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The promotional popup, the update and rating prompts, the tour and the coach marks, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class PromptsJobTest {

    /** A new launch is a new process: the once-per-process flags start over. */
    static Activity launch() {
        try {
            Config1.isPromotionalPopupShow = true;
            Config1.ispromotionalScreen = true;
            Config1.isApprater = false;
            // isPromotionAPICalled is private and static, so it is cleared by reflection with a
            // null target; if the field is renamed, getDeclaredField throws and the test fails
            // with IllegalStateException.
            Field called = BaseFragmentActivity.class.getDeclaredField("isPromotionAPICalled");
            called.setAccessible(true);
            called.set(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        while (AdsJobTest.nextStarted() != null) ;
        return HubJobTest.hubWithFeed();
    }

    /** Signs in a new number by OTP from the hub's drawer header; returns the hub it opens. */
    static Activity signIn(Activity hub, String number) {
        hub.findViewById(R.id.txt_nav_login).performClick();
        LoginActivity_New login = (LoginActivity_New) AppRunner.open(shadowOf(hub).getNextStartedActivity());
        login.edittext_email.setText("+62" + number);
        login.findViewById(R.id.but_signIn).performClick();
        OTPActivity otp = (OTPActivity) AppRunner.open(AppRunner.waitFor(() -> shadowOf(login).getNextStartedActivity()));
        // The number is typed with +62, but its OTP is looked up with a leading 0: 81234500001 is
        // entered as +6281234500001 and its code read for 081234500001.
        otp.editText_otp.setText(AppRunner.server().lastOtp("0" + number));
        otp.button_finish.performClick();
        Activity promo = AppRunner.open(AppRunner.waitFor(() -> shadowOf(otp).getNextStartedActivity()));
        // The screen opened after the OTP is skipped, and the intent its skip starts is opened as
        // the hub that signIn returns.
        promo.findViewById(R.id.tv_skip).performClick();
        return AppRunner.open(shadowOf(promo).getNextStartedActivity());
    }

    @Test
    public void promotionShowsItsImageOnceWithinItsFrequency() {
        Activity hub = signIn(launch(), "81234500001");
        Intent popup = AppRunner.waitFor(() -> AdsJobTest.nextStarted());
        assertTrue(AdsJobTest.isScreen(popup, PromotionalPopup.class));
        Activity shown = AppRunner.open(popup);
        assertTrue(((ImageView) shown.findViewById(R.id.img_promotional)).getDrawable() instanceof BitmapDrawable);
        // Skipping it on the first launch shows the first launch's coach marks.
        shown.findViewById(R.id.skip).performClick();
        assertTrue(shown.isFinishing());
        // Read right after the skip, so the next started intent must be the first launch's coach
        // marks.
        Intent guide = AdsJobTest.nextStarted();
        assertTrue(AdsJobTest.isScreen(guide, UserGuideActivity.class));
        // its page is shown
        assertFalse(AppRunner.open(guide).isFinishing());

        // The server allows one showing: the next launch asks again and shows nothing.
        long asked = requests("/api/PromotionalScreen");
        launch();
        AppRunner.waitFor(() -> requests("/api/PromotionalScreen") > asked);
        // After the request is logged, one more second of wall time passes, so a popup started
        // late is still caught by the drain below.
        long settled = System.currentTimeMillis() + 1000;
        AppRunner.waitFor(() -> System.currentTimeMillis() > settled);
        Intent next;
        while ((next = AdsJobTest.nextStarted()) != null) assertFalse(AdsJobTest.isScreen(next, PromotionalPopup.class));
    }

    @Test
    public void tappingThePromotionOpensItsItemInTheHub() {
        signIn(launch(), "81234500002");
        Activity shown = AppRunner.open(AppRunner.next(PromotionalPopup.class));
        shown.findViewById(R.id.img_promotional).performClick();
        assertTrue(shown.isFinishing());
        // The tapped popup finishes and opens the hub on its item; NotificationJobTest.songList
        // reads that hub's list, which must carry rid "302".
        assertEquals("302", NotificationJobTest.songList(AppRunner.open(AppRunner.next(BaseFragmentActivity.class)), 1).rid);
    }

    private static long requests(String path) {
        // Matches the path anywhere in a log line, so every request whose line contains it is
        // counted.
        return AppRunner.server().log().stream().filter(l -> l.contains(path)).count();
    }

    /** The texts of the dialogs shown since the given count. */
    private static List<String> dialogTexts(int from) {
        // Only dialogs from index from onward are read: with from at 3 and five shown, the fourth
        // and fifth are taken.
        List<String> out = new ArrayList<>();
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (Dialog d : all.subList(from, all.size())) out.addAll(AppRunner.texts(d.getWindow().getDecorView()));
        return out;
    }

    @Test
    public void updatePromptEveryOtherLaunchAndRatingPromptOnTheFifth() {
        Context app = RuntimeEnvironment.getApplication();
        for (int n = 1; n <= 5; n++) {
            // The count taken before each launch limits the check to that launch's dialogs.
            int before = ShadowDialog.getShownDialogs().size();
            launch();
            String texts = String.join("|", dialogTexts(before));
            // Launches 2 and 4 must show the update text "(1.1)"; launches 1, 3 and 5 must not.
            assertEquals("launch " + n, n % 2 == 0, texts.contains("(1.1)"));
            // Only launch 5 shows the rating message, built from app_rater_msg with the app's name
            // put in.
            assertEquals("launch " + n, n == 5, texts.contains(String.format(app.getString(R.string.app_rater_msg), app.getString(R.string.app_name))));
        }
    }

    @Test
    public void tourPagesThroughAndEndsInTheHub() {
        Activity hub = HubJobTest.hubWithFeed();
        Activity tour = AppRunner.open(AdsJobTest.tapBannersUntilTheTour(hub));
        ViewPager pager = tour.findViewById(R.id.pager);
        // Three pages; the loop moves to pages 1 and 2 and checks that each becomes current.
        assertEquals(3, pager.getAdapter().getCount());
        for (int page = 1; page < 3; page++) {
            pager.setCurrentItem(page);
            assertEquals(page, pager.getCurrentItem());
        }
        tour.findViewById(R.id.button_countinue_app).performClick();
        assertTrue(tour.isFinishing());
        // Continuing finishes only the tour; the hub under it stays open.
        assertFalse(hub.isFinishing());
    }

    @Test
    public void coachMarksShowOnceAndAgainAfterTheDrawersReset() {
        launch();
        // The first launch's hub goes unused; the drawer's coach marks are checked on the second.
        Activity hub = launch();
        View drawerIcon = hub.findViewById(R.id.imageView_ic_drawer);
        drawerIcon.performClick();
        Intent guide = AdsJobTest.nextStarted();
        assertTrue(AdsJobTest.isScreen(guide, UserGuideActivity1.class));
        Activity marks = AppRunner.open(guide);
        marks.onBackPressed();
        assertTrue(marks.isFinishing());
        drawerIcon.performClick();
        drawerIcon.performClick();
        // Two more taps on the drawer icon start nothing, so the marks show only once.
        assertNull(AdsJobTest.nextStarted());

        ExpandableListView drawer = hub.findViewById(R.id.drawer);
        for (int round = 0; round < 2; round++) {
            // Moves to the last group, offset by the header count, so the "Tour" row is laid out
            // and byText can find it.
            drawer.setSelection(drawer.getExpandableListAdapter().getGroupCount() - 1 + drawer.getHeaderViewsCount());
            View item = AppRunner.waitFor(() -> HubJobTest.byText(drawer, "Tour"));
            int pos = drawer.getPositionForView(item);
            // Clicked through the list's own item-click path; each of the two rounds must open
            // UserGuideActivity, which gotit then finishes.
            drawer.performItemClick(item, pos, drawer.getItemIdAtPosition(pos));
            Intent swipe = AdsJobTest.nextStarted();
            assertTrue(AdsJobTest.isScreen(swipe, UserGuideActivity.class));
            Activity shown = AppRunner.open(swipe);
            shown.findViewById(R.id.gotit).performClick();
            assertTrue(shown.isFinishing());
        }
    }
}
