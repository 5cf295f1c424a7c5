package com.sydetix.indobeats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.sydetix.indobeats.tabs.AllAlbumFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The drawer's browse lists: a list pages through the server's items, and all tracks play. */
@RunWith(RobolectricTestRunner.class)
public class PagingJobTest {
    @Test
    public void scrollingToTheEndOfAListLoadsTheNextPage() {
        Activity hub = AppRunner.start();
        ShareJobTest.drawer(hub, "All Playlists");
        AllAlbumFragment f = ShareJobTest.screen(hub, AllAlbumFragment.class);
        ListView list = f.getView().findViewById(R.id.listView1);
        // 35 playlists, two a row: the first page shows 30 of the 31 asked for.
        AppRunner.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 15);
        int asked = AppRunner.server().log().size();
        // A scroll to the last row that comes to rest, as the list reports it.
        list.setSelection(14);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        AppRunner.waitFor(() -> list.getAdapter().getCount() == 18);
        // The second page starts at row 30: the 31st playlist.
        assertTrue(AppRunner.server().log().subList(asked, AppRunner.server().log().size()).stream()
                .anyMatch(l -> l.contains("discoverAllItems") && l.contains("start=30 -> 200")));
        assertEquals(30, f.start);
    }

    @Test
    public void theDrawersAllTracksListsTheServersSongsAndATappedOnePlays() {
        Activity hub = AppRunner.start();
        ShareJobTest.drawer(hub, "All Tracks");
        SongListFragment f = ShareJobTest.screen(hub, SongListFragment.class);
        ListView songs = AppRunner.waitFor(() -> {
            ListView l = f.getView().findViewById(R.id.songlist_id);
            return l.getAdapter() != null && l.getAdapter().getCount() == 10 ? l : null;
        });
        assertTrue(AppRunner.texts(songs.getAdapter().getView(0, null, songs)).contains("Morning Rain"));
        songs.performItemClick(songs.getAdapter().getView(1, null, songs), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        AppRunner.started(SongService.class);
        assertEquals("Paper Boats", PlayerActivity.songsList.get(0).get("title"));
    }
}
