package com.sydetix.indobeats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.sydetix.indobeats.util.OfflineDownloadStatus;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

/** Offline downloads (encrypted), offline play with the network cut, and saving to the device. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OfflineJobTest {
    static final String SONG = "1001";

    @Test
    public void unpaidDownloadOpensTheSubscriptionScreen() {
        Activity hub = login(AppRunner.start(), "81234500016");
        tapIcon(openAlbum(hub), 0);
        started(hub, SubscriptionActivity.class);
        assertEquals("", OfflineDownloadStatus.downloadStatusbyRcode(hub, SONG));
    }

    @Test
    public void paidDownloadIsStoredEncryptedListedAndPlaysWithTheNetworkCut() throws Exception {
        Activity hub = paidDownload("81234500017");
        File stored = new File(hub.getFilesDir(), SONG + ".bts");
        byte[] original = Files.readAllBytes(new File("stubs/server/data/media/" + SONG + ".wav").toPath());
        assertFalse(Arrays.equals(original, Files.readAllBytes(stored.toPath())));

        // My Music lists it; with the network cut, a tap offers the offline songs.
        hub.findViewById(R.id.linear_tab_music).performClick();
        View row = AppRunner.waitFor(() -> find(root(hub), x -> x instanceof TextView && x.isShown() && "Morning Rain".equals(((TextView) x).getText().toString()) && rowOf(x) != null));
        ConnectivityManager cm = (ConnectivityManager) hub.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        clickRow(rowOf(row));
        Dialog alert = AppRunner.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.button_positive) != null ? d : null;
        });
        assertEquals(java.util.List.of(hub.getString(R.string.network_message), hub.getString(R.string.offline_songs), hub.getString(R.string.cancel)),
                AppRunner.texts(alert.getWindow().getDecorView()));
        alert.findViewById(R.id.button_positive).performClick();
        Activity offline = AppRunner.open(started(hub, BaseFragmentActivity.class));

        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // The service's own MediaPlayer stays unused beside ExoPlayer, and the player may be ready
        // before runService returns: unlike a device's, the shadow can't answer getDuration() without a source.
        ShadowMediaPlayer.setCreateListener((p, shadow) -> shadow.doSetDataSource(DataSource.toDataSource("idle")));
        View offlineRow = AppRunner.waitFor(() -> find(root(offline), x -> x instanceof TextView && x.isShown() && "Morning Rain".equals(((TextView) x).getText().toString()) && rowOf(x) != null));
        clickRow(rowOf(offlineRow));
        player = runService(SongService.class);
        AppRunner.waitFor(() -> Config1.exoPlayer != null && Config1.exoPlayer.getPlaybackState() == Player.STATE_READY);
        File[] played = offline.getCacheDir().listFiles((d, n) -> n.startsWith("exoplayer"));
        assertEquals(1, played.length);
        assertTrue(Arrays.equals(original, Files.readAllBytes(played[0].toPath())));
    }

    @Test
    public void paidSaveToDeviceGoesToTheDownloadManagerAndItsTapOpensTheDownloads() {
        Activity hub = login(AppRunner.start(), "81234500018");
        AppRunner.server().store().userById(Config1.userId).paid = true;
        shadowOf(hub.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tapIcon(openAlbum(hub), 2);
        Activity save = AppRunner.open(started(hub, SaveToDeviceActivity.class));
        DownloadManager dm = (DownloadManager) save.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = AppRunner.waitFor(() -> shadowOf(dm).getRequestCount() == 1
                ? java.util.stream.LongStream.range(0, 9).mapToObj(id -> shadowOf(dm).getRequest(id)).filter(r -> r != null).findFirst().get() : null);
        assertEquals(AppRunner.server().store().userById(Config1.userId).downloads.get(SONG).get("token"),
                shadowOf(request).getUri().getQueryParameter("token"));
        assertTrue(save.isFinishing());

        new DownloadReceiver().onReceive(hub.getApplication(), new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED));
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(hub.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void saveToDeviceClosesWhenItsSignInIsCancelled() {
        Activity hub = AppRunner.start();
        shadowOf(hub.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tapIcon(openAlbum(hub), 2);
        Activity save = AppRunner.open(started(hub, SaveToDeviceActivity.class));
        shadowOf(save).receiveResult(started(save, LoginActivity_New.class), Activity.RESULT_CANCELED, null);
        assertTrue(save.isFinishing());
    }

    @Test
    public void anOfflineSongsOptionsButtonGoesToItsArtistAndDeletesIt() {
        Activity hub = paidDownload("81234500019");
        File stored = new File(hub.getFilesDir(), SONG + ".bts");

        // The offline list's rows carry the options button (8) of the server's sequence; its sheet goes to the song's artist.
        Activity options = offlineOptions(hub);
        find(root(options), x -> Integer.valueOf(7).equals(x.getTag())).performClick();
        assertTrue(options.isFinishing());
        backTo(hub);
        NewArtistPage artist = ShareJobTest.screen(hub, NewArtistPage.class);
        assertEquals("201", artist.getArguments().getString("RID"));

        // The sheet's delete removes the song from the device.
        options = offlineOptions(hub);
        options.findViewById(R.id.delete_layout).performClick();
        backTo(hub);
        AppRunner.waitFor(() -> "".equals(OfflineDownloadStatus.downloadStatusbyRcode(hub, SONG)) && !stored.exists());
    }

    /** Signs in a paid user who saves the album's first song offline; returns the hub once the song is stored. */
    static Activity paidDownload(String number) {
        Activity hub = login(AppRunner.start(), number);
        AppRunner.server().store().userById(Config1.userId).paid = true;
        tapIcon(openAlbum(hub), 0);
        runDownload(hub, SONG);
        return hub;
    }

    /** Runs the download service that the app started; returns once the song is stored and marked done. */
    static void runDownload(Activity hub, String song) {
        // The device has room for the song.
        ShadowStatFs.registerStats(hub.getFilesDir(), 100000, 100000, 100000);
        runService(OfflineDownlaodService.class);
        AppRunner.waitFor(() -> "1".equals(OfflineDownloadStatus.downloadStatusbyRcode(hub, song)) && new File(hub.getFilesDir(), song + ".bts").exists());
    }

    /** The hub pauses behind the sheet and resumes once it closes, as on a device. */
    static void backTo(Activity hub) {
        ReflectionHelpers.callInstanceMethod(Activity.class, hub, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, hub, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, "resume"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the drawer's offline list and the options sheet of its first song. */
    static Activity offlineOptions(Activity hub) {
        ShareJobTest.drawer(hub, "Offline");
        View offline = ShareJobTest.screen(hub, OfflineActivity.class).getView();
        ListView list = AppRunner.waitFor(() -> {
            ListView l = offline.findViewById(R.id.listView_offline);
            return l.getChildCount() > 0 ? l : null;
        });
        tapIcon(list, 8);
        return AppRunner.open(started(hub, SongOptionActivity.class));
    }

    private ServiceController<SongService> player;

    /** The app's offline mode and player live in static fields, which outlast a test in this JVM. */
    @After
    public void backOnline() {
        Config1.isOffline = false;
        Config1.is_nonetwork_offline = false;
        if (player != null) player.destroy();
    }

    // ---------------------------------------------------------------- helpers

    /** The next screen of that class that the activity starts (others it started are passed over). */
    static Intent started(Activity from, Class<?> c) {
        return AppRunner.waitFor(() -> {
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) if (i.getComponent().getClassName().equals(c.getName())) return i;
            return null;
        });
    }

    /** Runs the service that the app last started, as the system would. */
    static <T extends android.app.Service> ServiceController<T> runService(Class<T> c) {
        Intent i = AppRunner.waitFor(() -> {
            Intent s = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService();
            return s != null && s.getComponent().getClassName().equals(c.getName()) ? s : null;
        });
        return Robolectric.buildService(c, i).create().startCommand(0, 1);
    }

    /** Signs in from the drawer's sign-in entry with the OTP from the stand-in's log; returns the hub it lands on. */
    static Activity login(Activity hub, String number) {
        hub.findViewById(R.id.txt_nav_login).performClick();
        Activity login = AppRunner.open(shadowOf(hub).getNextStartedActivity());
        ((EditText) login.findViewById(R.id.editText_email)).setText("+62" + number);
        login.findViewById(R.id.but_signIn).performClick();
        Activity otp = AppRunner.open(AppRunner.next(OTPActivity.class));
        ((EditText) otp.findViewById(R.id.editText_otp)).setText(AppRunner.server().lastOtp("0" + number));
        otp.findViewById(R.id.button_finish).performClick();
        Activity promo = AppRunner.open(AppRunner.next(EnterPromocodeActivity.class));
        promo.findViewById(R.id.tv_skip).performClick();
        return AppRunner.open(shadowOf(promo).getNextStartedActivity());
    }

    /** Opens the album from the home feed's banner and returns its song list once filled. */
    static ListView openAlbum(Activity hub) {
        View title = AppRunner.waitFor(() -> find(root(hub), x -> x instanceof TextView && x.isShown() && "Morning Rain".equals(((TextView) x).getText().toString())));
        for (View a = title; a != null; a = a.getParent() instanceof View ? (View) a.getParent() : null) {
            View c = find(a, x -> x.hasOnClickListeners() && x.isShown());
            if (c != null) {
                c.performClick();
                break;
            }
        }
        ListView list = AppRunner.waitFor(() -> (ListView) hub.findViewById(R.id.songlist_id));
        return AppRunner.waitFor(() -> list.getChildCount() > 0 ? list : null);
    }

    /** Taps the shown view with the text, or its nearest parent that takes clicks. */
    static void tapText(Activity a, String text) {
        View v = AppRunner.waitFor(() -> find(root(a), x -> x instanceof TextView && x.isShown() && text.equals(((TextView) x).getText().toString())));
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the icon of the song option in the list's first row. */
    static void tapIcon(ListView list, int option) {
        find(list.getChildAt(0), x -> String.valueOf(option).equals(String.valueOf(x.getTag())) && x.hasOnClickListeners()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View rowOf(View v) {
        for (View a = v; a.getParent() instanceof View; a = (View) a.getParent()) if (a.getParent() instanceof AdapterView) return a;
        return null;
    }

    static void clickRow(View row) {
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View v, Predicate<View> p) {
        if (p.test(v)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), p);
            if (f != null) return f;
        }
        return null;
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }
}
