/*
 * Follows the ring-back tone flow end to end on a tall screen (the h2000dp qualifier). A signed-in
 * user is marked paid on the server and a fresh hub is opened so the app sees a subscribed user;
 * then the first song of an album opens its options screen, the tone preview dialog, the operator
 * list and the code screen. ShadowMediaPlayer is given a provider that records every data source
 * and reports a 2000 ms length, so the preview URL can be checked. The server's crbtRequests list
 * shows whether a tone request was made, and lastCrbtOtp reads the code the server logged.
 */
package com.sydetix.indobeats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Ring-back tones: the song options' entry previews the tone, an operator is picked, the OTP confirms. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CrbtJobTest {

    @Test
    public void ringBackPreviewsPicksAnOperatorAndOnlyTheLoggedOtpConfirms() throws Exception {
        Activity hub = OfflineJobTest.login(AppRunner.start(), "81234500019");
        // The server record is changed after sign-in, so only screens opened from here on see a
        // paid user.
        AppRunner.server().store().userById(Config1.userId).paid = true;
        // A new hub instance asks the server for the user's status again.
        Activity paid = AppRunner.open(new Intent(hub, BaseFragmentActivity.class));
        AppRunner.waitFor(UserStatus::isUserStatusSubscribed);
        List<DataSource> previewed = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            previewed.add(ds);
            return new ShadowMediaPlayer.MediaInfo(2000, 0);
        });

        // The song options screen, as a song row's options open it, and its caller-tune entry.
        ListView songs = OfflineJobTest.openAlbum(paid);
        // The first song of the album's adapter, as text, becomes the options screen's SongData
        // extra.
        String song = ((com.sydetix.indobeats.adapter.CustomSongList) songs.getAdapter()).songArraylist.get(0).toString();
        Activity options = AppRunner.open(new Intent(paid, SongOptionActivity.class).putExtra("SongData", song));
        OfflineJobTest.tapText(options, options.getString(R.string.song_option_crbt));
        // Waits for the latest dialog that has the set-tone button, meaning the preview dialog.
        Dialog preview = AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_setringtones) != null ? ShadowDialog.getLatestDialog() : null);
        // The preview must play the URL that PlayerActivity.createSongUrl builds for the test
        // song.
        AppRunner.waitFor(() -> previewed.contains(DataSource.toDataSource(PlayerActivity.createSongUrl(OfflineJobTest.SONG, paid))));
        preview.findViewById(R.id.btn_setringtones).performClick();

        Activity operators = AppRunner.open(OfflineJobTest.started(options, CRBTOperatorActivity.class));
        // The operators' list dialog, not an earlier alert.
        AlertDialog list = AppRunner.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null ? ShadowAlertDialog.getLatestAlertDialog() : null);
        // The operator at index 1 is checked by name, then chosen.
        assertEquals("Telkomsel", list.getListView().getAdapter().getItem(1));
        shadowOf(list).clickOnItem(1);
        Activity otp = AppRunner.open(OfflineJobTest.started(operators, OtpCrbtActivity.class));
        // Polls until the server has logged a tone code.
        String code = AppRunner.waitFor(CrbtJobTest::lastCrbtOtp);
        // A non-empty transactionId means the code request has been answered; confirming before
        // that would carry no transaction.
        AppRunner.waitFor(() -> ((OtpCrbtActivity) otp).transactionId.isEmpty() ? null : true);

        // A wrong code is refused and the screen stays for another try.
        ((EditText) otp.findViewById(R.id.editText_otp)).setText(code.equals("0000") ? "1111" : "0000");
        otp.findViewById(R.id.button_finish).performClick();
        AppRunner.waitFor(() -> AppRunner.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("The code is not correct; try again") ? true : null);
        // The refused code sent nothing on to the server's tone requests.
        assertTrue(AppRunner.server().store().crbtRequests.isEmpty());
        assertFalse(otp.isFinishing());

        ((EditText) otp.findViewById(R.id.editText_otp)).setText(code);
        otp.findViewById(R.id.button_finish).performClick();
        // The right code makes the server record one request.
        AppRunner.waitFor(() -> !AppRunner.server().store().crbtRequests.isEmpty());
        Map<String, String> request = AppRunner.server().store().crbtRequests.get(0);
        // The request names the test song and the operator picked above.
        assertEquals(OfflineJobTest.SONG, request.get("id"));
        assertEquals("Telkomsel", request.get("op"));

        // Closing a playing preview by its footer stops it once, as a device's player allows.
        AppRunner.waitFor(() -> AppRunner.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Your caller tune request was sent to your operator") ? true : null);
        // While the second preview opens, the shadow player handles calls made in a wrong state as
        // a device would, instead of ignoring them.
        System.setProperty("robolectric.shadowMediaPlayer.invalidStateBehavior", "EMULATE");
        OfflineJobTest.tapText(options, options.getString(R.string.song_option_crbt));
        // The new dialog must differ from the first preview, which stays the latest dialog until a
        // new one appears.
        Dialog again = AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != preview && ShadowDialog.getLatestDialog().findViewById(R.id.btn_setringtones) != null ? ShadowDialog.getLatestDialog() : null);
        // The property is cleared once the dialog is up, so it does not reach other tests.
        System.clearProperty("robolectric.shadowMediaPlayer.invalidStateBehavior");
        // relativeLayout1 is the dialog's footer; tapping it closes the preview.
        again.findViewById(R.id.relativeLayout1).performClick();
        AppRunner.waitFor(() -> !again.isShowing());
    }

    /**
     * Returns the code of the last matching log line, or null when none has been logged, which
     * keeps waitFor polling.
     */
    static String lastCrbtOtp() {
        String code = null;
        for (String line : AppRunner.server().log()) {
            Matcher m = Pattern.compile("^crbt OTP for \\S+: (\\d+)").matcher(line);
            if (m.find()) code = m.group(1);
        }
        return code;
    }
}
