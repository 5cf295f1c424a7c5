/*
 * Runs a Robolectric-run app against a stub server and follows each share path from a tap to the
 * intent handed out, and where the server records it, to that record. The helpers find views by
 * tag, open drawer items, wait for a hub content fragment of a given class, and register a fake
 * app that accepts plain-text ACTION_SEND. The tests cover sharing a song from a list, the
 * refer-and-earn code, link and terms page, the offline credits screen and an invite through a
 * chosen app, the toast when WhatsApp is missing, the leaderboard ranking, and the chat head that
 * opens the share keyboard. Each test that logs in uses a different number.
 */
package com.sydetix.indobeats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sydetix.indobeats.refferral.FreeOfflineFeatureFragment;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubserver.StubServer;

/** Share a song, refer and earn, free offline credits and the leaderboard, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

    /** A device has an ANDROID_ID (the form-field share report carries it); Robolectric's has none. */
    @Before
    public void deviceId() {
        // Written before each test, ahead of the app's start, so a read of ANDROID_ID during the
        // test finds a value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
    }

    /** The first visible view under v whose tag is t. */
    static View byTag(View v, Object t) {
        // A view that is not visible is skipped together with all its children, so a hidden view
        // carrying the tag is never returned. The search is depth first in child order.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (t.equals(v.getTag())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = byTag(((ViewGroup) v).getChildAt(i), t);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Opens the drawer, scrolls to its item titled t and taps it. */
    static void drawer(Activity hub, String t) {
        // Opens the drawer with its toggle icon before searching the list.
        hub.findViewById(R.id.imageView_ic_drawer).performClick();
        ExpandableListView drawer = hub.findViewById(R.id.drawer);
        View item = AppRunner.waitFor(() -> {
            for (int p = 0; p < drawer.getCount(); p++) {
                drawer.setSelection(p);
                // The drawer builds views only for rows on screen, so each position is selected
                // and the looper idled before its text is searched. waitFor repeats the whole scan
                // until the item shows up.
                shadowOf(Looper.getMainLooper()).idle();
                View v = HubJobTest.byText(drawer, t);
                if (v != null) return v;
            }
            return null;
        });
        // The click passes the item's own position and id, as a tap on that row would.
        int pos = drawer.getPositionForView(item);
        drawer.performItemClick(item, pos, drawer.getItemIdAtPosition(pos));
    }

    static <T extends Fragment> T screen(Activity hub, Class<T> c) {
        // Waits until the hub's content fragment is an instance of c and has created its view, so
        // callers can look up views in it straight away.
        return AppRunner.waitFor(() -> c.isInstance(HubJobTest.content(hub)) && HubJobTest.content(hub).getView() != null
                ? c.cast(HubJobTest.content(hub)) : null);
    }

    /** An installed app that takes plain-text shares. */
    static void installApp(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Registers the package with the shadow package manager so the app sees it as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // The activity is the package name plus .Send. Its filter takes ACTION_SEND with the
        // default category and text/plain, so a plain-text share resolves to it.
        ComponentName c = new ComponentName(pkg, pkg + ".Send");
        IntentFilter f = new IntentFilter(Intent.ACTION_SEND);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            // addDataType declares a checked exception. "text/plain" is well formed, so the wrap
            // only turns that exception unchecked.
            f.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(c);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(c, f);
    }

    @Test
    public void sharingASongHandsTheChooserItsTitleAndLinkAndTheServerRecordsIt() {
        StubServer server = AppRunner.server();
        Activity hub = HubJobTest.hubWithFeed();
        HubJobTest.tap(HubJobTest.byText(HubJobTest.content(hub).getView(), "Morning Rain"));
        // The song list's share control is the first visible view whose tag equals the Integer 4.
        View share = AppRunner.waitFor(() -> byTag(screen(hub, SongListFragment.class).getView(), 4));
        // Its row is three parents up. The song name is read there to build the expected text.
        View row = (View) share.getParent().getParent().getParent();
        String title = ((TextView) row.findViewById(R.id.songName_id)).getText().toString();
        share.performClick();
        Intent chooser = AppRunner.waitFor(() -> AccountJobTest.next(hub, null));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and the shared text is read from
        // that inner intent.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("track " + title + " on"));
        // Waits for the server's share record made via ShareActivity, whose id goes into the link.
        Map<String, String> shared = AppRunner.waitFor(() -> server.store().shares.stream().filter(s -> s.get("via").equals("ShareActivity")).findFirst().orElse(null));
        String link = "http://music.example/track/" + title.replace(' ', '-') + "/" + shared.get("id") + "?utm_source=APP_A&utm_medium=SHR&utm_campaign=S_APP";
        assertTrue(text, text.contains(link));
    }

    @Test
    public void referAndEarnShowsTheUsersCodeAndSharesALinkHoldingIt() {
        StubServer server = AppRunner.server();
        Activity hub = AppRunner.start();
        AccountJobTest.login(hub, "081200002201");
        // The user's promotion code comes from the server's record for the logged-in user.
        String code = server.store().userById(Config1.userId).promotionCode;
        drawer(hub, "Invite Friends");
        Activity refer = AppRunner.open(AppRunner.waitFor(() -> AccountJobTest.next(hub, RefferAndEarnActivity.class)));
        assertEquals(code, ((TextView) refer.findViewById(R.id.tv_referral_code)).getText().toString());
        // Waits until the invite button shows and the message includes the code, so the invite has
        // content to share.
        AppRunner.waitFor(() -> refer.findViewById(R.id.btn_invite).getVisibility() == View.VISIBLE
                && ((TextView) refer.findViewById(R.id.reffer_msg)).getText().toString().contains(code));
        // Installs an app that takes plain-text shares, so the invite has a target to send to.
        installApp("org.chat");
        refer.findViewById(R.id.btn_invite).performClick();
        String text = AccountJobTest.next(refer, null).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(code));
        // The text from share_URI_PREFIX onward is the share link. Its link query parameter must
        // be deeplinkUrl formatted with the code.
        Uri link = Uri.parse(text.substring(text.indexOf(Config1.share_URI_PREFIX)));
        assertEquals(String.format(Config1.deeplinkUrl, code), link.getQueryParameter("link"));
    }

    @Test
    public void referAndEarnsTermsLinkOpensTheTermsScreen() {
        Activity hub = AppRunner.start();
        AccountJobTest.login(hub, "081200002205");
        drawer(hub, "Invite Friends");
        Activity refer = AppRunner.open(AppRunner.waitFor(() -> AccountJobTest.next(hub, RefferAndEarnActivity.class)));
        View terms = refer.findViewById(R.id.tv_details);
        AppRunner.waitFor(() -> terms.getVisibility() == View.VISIBLE);
        terms.performClick();
        Intent open = AppRunner.waitFor(() -> AccountJobTest.next(refer, TermsActivity.class));
        assertEquals("https://music-api.example/pages/terms", open.getStringExtra("url"));
    }

    @Test
    public void creditsScreenShowsTheServersCountsAndInvitesThroughTheChosenApp() {
        StubServer server = AppRunner.server();
        Activity hub = AppRunner.start();
        AccountJobTest.login(hub, "081200002202");
        drawer(hub, "Offline");
        View offline = screen(hub, OfflineActivity.class).getView();
        TextView credit = offline.findViewById(R.id.credit);
        AppRunner.waitFor(() -> credit.getText().toString().startsWith(hub.getString(R.string.total__available_downloads)));
        // The credit line is the label, " : ", then the count. With 0 credits it ends in " : 0".
        assertEquals(hub.getString(R.string.total__available_downloads) + " : " + Config1.offline_available_credits, credit.getText().toString());
        assertEquals(0, Config1.offline_available_credits); // an unpaid user has none
        // With a package named com.whatsapp installed, the WhatsApp invite goes ahead; the next
        // test leaves it out.
        installApp("com.whatsapp");
        offline.findViewById(R.id.imageView_free_offline).performClick();
        screen(hub, FreeOfflineFeatureFragment.class).getView().findViewById(R.id.whatsapp).performClick();
        Activity share = AppRunner.open(AppRunner.waitFor(() -> AccountJobTest.next(hub, ShareActivity.class)));
        Intent sent = AccountJobTest.next(share, null);
        // The invite is addressed to that package directly rather than offered through a chooser.
        assertEquals("com.whatsapp", sent.getPackage());
        String code = server.store().userById(Config1.userId).promotionCode;
        // The text must hold the code in single quotes and end with reffral_link followed by the
        // code.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT).contains("'" + code + "'")
                && sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(Config1.reffral_link + code));
    }

    @Test
    public void aWhatsAppShareWithoutWhatsAppSaysSoAndCloses() {
        Activity hub = AppRunner.start();
        AccountJobTest.login(hub, "081200002203");
        drawer(hub, "Offline");
        screen(hub, OfflineActivity.class).getView().findViewById(R.id.imageView_free_offline).performClick();
        screen(hub, FreeOfflineFeatureFragment.class).getView().findViewById(R.id.whatsapp).performClick();
        Activity share = AppRunner.open(AppRunner.waitFor(() -> AccountJobTest.next(hub, ShareActivity.class)));
        // With no WhatsApp package installed, ShareActivity shows the app-not-installed toast and
        // finishes itself.
        assertEquals(hub.getString(R.string.app_not_install), ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
    }

    @Test
    public void leaderboardListsTheServersRankingWithTheUsersPlace() {
        StubServer server = AppRunner.server();
        Activity hub = AppRunner.start();
        AccountJobTest.login(hub, "081200002204");
        // Gives this user far more plays on the server, so the ranking puts them first.
        server.store().userById(Config1.userId).playsUsed = 100000;
        drawer(hub, "Leader Board");
        View board = screen(hub, LeaderBoardFragment.class).getView();
        RecyclerView list = board.findViewById(R.id.recycler_view);
        // The board lists the server's top ten, or every user if there are fewer than ten.
        AppRunner.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == Math.min(10, server.store().users.size()));
        // The user's own place shows rank 1, and the number is shown in its 62 form: 081200002204
        // becomes 6281200002204.
        assertEquals("1", ((TextView) board.findViewById(R.id.txt_rank)).getText().toString());
        assertEquals("6281200002204", ((TextView) board.findViewById(R.id.txt_mobilenumber)).getText().toString());
        // Measures the list and lays it out at 1000 by 2000 by hand, so the layout manager creates
        // the view for position 0.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View first = list.getLayoutManager().findViewByPosition(0);
        assertTrue(AppRunner.texts(first).toString(), AppRunner.texts(first).contains("6281200002204"));
    }

    @Test
    public void theChatHeadOpensTheShareKeyboardWhoseItemIsCopiedAndReported() {
        StubServer server = AppRunner.server();
        Activity hub = AppRunner.start();
        new KeyboardData(hub).GetDataFromServer(); // as the hub does on Android 5 and older
        // Waits until the keyboard data has been saved to the database, so the keyboard screen has
        // items to show.
        AppRunner.waitFor(() -> new DatabaseHelper(hub).getCountfetchOfKeyboardTable() > 0);
        Config1.showStickyIcon = true; // the server's setting; the stand-in's country turns it off
        // Runs the chat head service's start command with start id 1.
        Robolectric.buildService(ChatHeadService.class).create().startCommand(0, 1);
        WindowManager wm = (WindowManager) hub.getSystemService(Activity.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        // The chat head is the last view added to the window manager.
        View head = views.get(views.size() - 1);
        // A down and an up at the same point 1 ms apart make a tap. The tap starts
        // KeyBoardActivity from the application context, where the next line reads it.
        head.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        head.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 5, 5, 0));
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KeyBoardActivity.class.getName(), open.getComponent().getClassName());
        Activity keyboard = AppRunner.open(open);
        View item = keyboard.findViewById(R.id.imageView_Artist1);
        // The first item's title sits in a sibling TextView under the same parent and is read to
        // build the expected text.
        String title = ((TextView) ((View) item.getParent()).findViewById(R.id.textview_Artist_name1)).getText().toString();
        item.performClick();
        // Waits for the server's share record made via HitShare. Its id and app fill the link.
        Map<String, String> shared = AppRunner.waitFor(() -> server.store().shares.stream().filter(s -> s.get("via").equals("HitShare")).findFirst().orElse(null));
        String copied = ((ClipboardManager) hub.getSystemService(Activity.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text starts with "Listen to" and the title. It ends with the app-share link,
        // whose utm_medium is SHR_V and whose campaign is the app the server recorded.
        assertTrue(copied, copied.startsWith("Listen to " + title) && copied.endsWith("http://music.example/app-share/track/"
                + title.replace(' ', '-') + "/" + shared.get("id") + "?utm_source=APP_A&utm_medium=SHR_V&utm_campaign=" + shared.get("app")));
    }
}
