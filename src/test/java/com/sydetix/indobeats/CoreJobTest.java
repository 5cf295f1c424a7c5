/*
 * Checks the network and storage layers without opening screens. The network tests start the stub
 * server and call Config1.setInformation before any request; the storage tests write rows built by
 * track() through Config1 and read them back through DatabaseHelper and OfflineDownloadStatus.
 * Callback results are collected into lists that AppRunner.waitFor polls, running the main looper
 * until the first entry arrives.
 */
package com.sydetix.indobeats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.android.volley.VolleyError;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.api.SearchApi;
import com.sydetix.indobeats.interfacee.SearchCallback;
import com.sydetix.indobeats.util.OfflineDownloadStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The network package's refusal path, search by query, and the local store's queue and offline rows. */
@RunWith(RobolectricTestRunner.class)
public class CoreJobTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Every other column is filled with its key followed by the rcode, such as "stream1001", so a
     * value read back shows which row and column it came from.
     */
    private static JSONObject track(String rcode, String title) throws Exception {
        JSONObject t = new JSONObject();
        for (String k : new String[]{"image", "albumtitle", "artist", "duration", "stream", "filesize", "videoId", "playCount",
                "favouriteCount", "shareCount", "rbtId", "artistid", "subCriptionFlag", "downloadUrl", "secretKey", "secretKeyIV"}) {
            t.put(k, k + rcode);
        }
        // put returns the same object, so rcode and title are set last and the object is returned.
        return t.put("rcode", rcode).put("title", title);
    }

    @Test
    public void refusedRequestReachesOnFailureOnTheMainThread() throws Exception {
        AppRunner.server();
        Config1.setInformation(ctx);
        List<Object> got = new ArrayList<>();
        // Replacing "/api/" with "/gone" targets a path that the server answers with 404.
        VolleyRequest.RequestJsonToServerWithUrl(ctx, Config1.GetUrl().replace("/api/", "/gone"),
                CreateRequestClass.CreateMapHeaderRequest("1"), "gone", new VolleyCallback() {
                    public void onSuccess(JSONObject result) { got.add(result); }
                    public void onFailure(VolleyError error) {
                        // A string stands in for the error when the callback runs off the main
                        // thread, and the cast below then fails the test.
                        got.add(Looper.myLooper() == Looper.getMainLooper() ? error : "off the main thread");
                    }
                });
        VolleyError error = (VolleyError) AppRunner.waitFor(() -> got.isEmpty() ? null : got.get(0));
        // The status code comes from the server's response that Volley attached to the error.
        assertEquals(404, error.networkResponse.statusCode);
    }

    private List<JSONObject> search(String text) {
        List<List<JSONObject>> got = new ArrayList<>();
        // Only the first batch of rows is kept; onFailure adds nothing, so a failed search ends in
        // waitFor's timeout.
        new SearchApi(null).searchContent(ctx, text, new SearchCallback() {
            public void onSearch(int type, ArrayList<JSONObject> rows) { got.add(new ArrayList<>(rows)); }
            public void onFailure(VolleyError error) { }
        });
        return AppRunner.waitFor(() -> got.isEmpty() ? null : got.get(0));
    }

    @Test
    public void searchAnswersWhatMatchesTheQuery() {
        AppRunner.server();
        Config1.setInformation(ctx);
        String neon = search("neon").toString();
        assertTrue(neon, neon.contains("Neon Streets"));
        // A song that does not match the query must be left out.
        assertFalse(neon, neon.contains("Morning Rain"));
        assertTrue(search("morning").toString().contains("Morning Rain"));
    }

    @Test
    public void songsWrittenAsSongPlayDoesComeBackAsTheQueueInServerOrder() throws Exception {
        JSONObject[] tracks = {track("1001", "Morning Rain"), track("1003", "Neon Streets"), track("1006", "Ocean Road")};
        // The loop runs from the last track to the first, so Ocean Road is written first and
        // Morning Rain last.
        for (int i = tracks.length - 1; i >= 0; i--) Config1.insertData(ctx, tracks[i], "Player", "0");
        // Writing a song again (the add-to-queue path re-appends stored rows) keeps one row of it.
        Config1.insertData(ctx, new JSONObject(new DatabaseHelper(ctx).fetchPlayerData("Player").get(1)), "Player", "0");
        ArrayList<HashMap<String, String>> queue = new DatabaseHelper(ctx).fetchPlayerData("Player");
        // Three rows remain after the rewrite, so writing a stored song again did not add a second
        // row for it.
        assertEquals(3, queue.size());
        assertEquals("Neon Streets", queue.get(0).get("title"));
        assertEquals("Morning Rain", queue.get(1).get("title"));
        // The stream column keeps the value that track() built for rcode 1001.
        assertEquals("stream1001", queue.get(1).get("stream"));
    }

    @Test
    public void offlineSongCountsOnlyOnceSavedWithItsKeyAndForItsUser() throws Exception {
        // Offline rows are counted per user, so the user id is set before the row is written.
        Config1.userId = "1001";
        Config1.insertDataOffline(ctx, track("1003", "Neon Streets"), "Offline_new", "1", "0", "2");
        // The row is not counted until it has a key and a finished status.
        assertFalse(Config1.isOfflineRecords(ctx));
        OfflineDownloadStatus.updateSecretKeyDataOffline(ctx, "k3y", "1003");
        // Status "1" for rcode 1003, set after its secret key, completes the row.
        OfflineDownloadStatus.updateTableStatus(ctx, "1", "1003");
        assertTrue(Config1.isOfflineRecords(ctx));
        assertEquals("k3y", OfflineDownloadStatus.secretKeybyRcode(ctx, "1003"));
        Config1.GetOfflineRecordFromDatabase(ctx);
        // The offline rcode list is filled asynchronously, so the check waits for it.
        AppRunner.waitFor(() -> Config1.offlineRcodeArray.contains("1003"));
        Config1.userId = "7";
        // With another user id the same row no longer counts.
        assertFalse(Config1.isOfflineRecords(ctx));
    }
}
