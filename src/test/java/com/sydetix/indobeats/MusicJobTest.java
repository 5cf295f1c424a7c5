/*
 * Exercises the artist page, the song options screen and the favourites tab of My Music against
 * the stub server, comparing what the screens show with the signed-in user's record in the
 * server's store. Each test starts the hub and signs in through SearchJobTest.logIn, then reaches
 * screens through search results, option rows and the bottom tabs. Some tests change the store
 * directly through user() to set up state, such as a favourite or the paid flag. Several checks
 * read static fields of app classes, PlayerActivity.songsList, Config1.favRcodeArray and
 * FavouritActivity.listFav, which carry the app's state between screens within a test.
 */
package com.sydetix.indobeats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.sydetix.indobeats.adapter.SimlarArtistAdapter;
import com.sydetix.indobeats.fragment.MyMusicFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

/** The artist page, favourites through the song options and My Music, and the lists' receivers. */
@RunWith(RobolectricTestRunner.class)
public class MusicJobTest {
    /**
     * The user is looked up by the app's current Config1.userId at each call, so it always follows
     * whichever user the app has signed in at that moment.
     */
    static Store.User user() {
        return AppRunner.server().store().userById(Config1.userId);
    }

    static NewArtistPage openArtist(Activity hub, String query) {
        // type returns the search fragment once the query's results are listed.
        SearchFragment f = SearchJobTest.type(SearchJobTest.openSearch(hub), query);
        // indexOf finds the result whose itemTypeId is "2" in the fragment's data list. The
        // matching recycler row's item layout is tapped to open that result.
        SearchJobTest.row(f.recyclerView, SearchJobTest.indexOf(f.searchList, "itemTypeId", "2")).findViewById(R.id.layout_searchitem).performClick();
        // waitLeft returns the NewArtistPage once it fills the hub's left container.
        NewArtistPage page = SearchJobTest.waitLeft(hub, NewArtistPage.class);
        // The follow button's presence marks the page's view as fully built, so follow(page) is
        // usable afterwards.
        AppRunner.waitFor(() -> page.getView() != null && page.getView().findViewById(R.id.txt_artist_follow) != null);
        return page;
    }

    /** The texts of every row the list's adapter makes. */
    static List<String> rowTexts(ListView list) {
        // Each row is built fresh with getView(i, null, list), so rows that are not laid out on
        // screen are read too.
        List<String> out = new java.util.ArrayList<>();
        // Header rows count as adapter items here, which is why the "Top Songs" title shows up
        // among the texts.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.addAll(AppRunner.texts(list.getAdapter().getView(i, null, list)));
        return out;
    }

    static TextView follow(NewArtistPage page) {
        return page.getView().findViewById(R.id.txt_artist_follow);
    }

    @Test
    public void artistPageShowsSongsAndSimilarArtistsKeepsTheFollowAndPlaysAll() {
        Activity hub = AppRunner.start();
        SearchJobTest.logIn(hub);
        NewArtistPage page = openArtist(hub, "lanterns");
        AppRunner.waitFor(() -> AppRunner.texts(hub.getWindow().getDecorView()).contains("The Lanterns"));
        AppRunner.waitFor(() -> ((ImageView) page.getView().findViewById(R.id.artists_pic)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        // The list has room under the header: its rows are laid out on the screen.
        AppRunner.waitFor(() -> AppRunner.texts(page.listview).contains("Top Songs"));
        // This reads every adapter row; the wait above on the list's own texts has already shown
        // that the rows were laid out.
        List<String> songs = rowTexts(page.listview);
        assertTrue(songs.toString(), songs.containsAll(List.of("Top Songs", "Neon Streets", "City Lights", "Last Train Home", "Harbour Lamps", "Midnight Ferry")));
        assertFalse(songs.toString(), songs.contains("Ocean Road"));
        // Tapping the similar-artists tab swaps the list's adapter in place rather than opening
        // another screen.
        page.similar_content.performClick();
        // Because the list has header views, its adapter is a HeaderViewListAdapter; the real
        // adapter is reached through getWrappedAdapter.
        assertTrue(((android.widget.HeaderViewListAdapter) page.listview.getAdapter()).getWrappedAdapter() instanceof SimlarArtistAdapter);
        List<String> similar = rowTexts(page.listview);
        // The similar list must include the three expected artists and leave out the page's own
        // artist.
        assertTrue(similar.toString(), similar.containsAll(List.of("Nadia Sari", "Bayu Kencana", "Rina and the Tides")) && !similar.contains("The Lanterns"));

        assertEquals("Follow", follow(page).getText().toString());
        // The label changes to "Following" only after the server answers, so the test waits for it
        // rather than asserting it right away.
        follow(page).performClick();
        AppRunner.waitFor(() -> follow(page).getText().toString().equals("Following"));
        // The store now lists "202" in the user's follows, so the state lives on the server and
        // not only in the button.
        assertTrue(user().follows.contains("202"));
        // Going back and searching again builds a new page, so its "Following" label must come
        // from the server's answer.
        hub.onBackPressed();
        NewArtistPage again = openArtist(hub, "lanterns");
        AppRunner.waitFor(() -> follow(again).getText().toString().equals("Following"));

        // Play all loads the artist's songs into PlayerActivity's static song list, five here,
        // with "Neon Streets" first.
        again.getView().findViewById(R.id.layout_play_all).performClick();
        // The list is filled asynchronously, so its size is polled rather than read once.
        AppRunner.waitFor(() -> PlayerActivity.songsList.size() == 5);
        assertEquals("Neon Streets", PlayerActivity.songsList.get(0).get("title"));
        // The player hands song 0 to SongService, which shows its title (the player's own tests run it).
        android.content.Intent service = AppRunner.started(SongService.class);
        assertEquals(SongService.class.getName(), service.getComponent().getClassName());
        // SONG_NUMBER 0 means playback starts at the first song of the list.
        assertEquals(0, Config1.SONG_NUMBER);
    }

    @Test
    public void favouriteFromTheOptionsShowsInMyMusicAndRemovingItThereDropsIt() {
        Activity hub = AppRunner.start();
        SearchJobTest.logIn(hub);
        SearchFragment f = SearchJobTest.type(SearchJobTest.openSearch(hub), "ocean");
        // The row is picked by its rcode "1006" in the result data; its more_option button opens
        // SongOptionActivity.
        SearchJobTest.row(f.recyclerView, SearchJobTest.indexOf(f.searchList, "rcode", "1006")).findViewById(R.id.more_option).performClick();
        Activity options = AppRunner.open(AppRunner.next(SongOptionActivity.class));
        ViewGroup rows = options.findViewById(R.id.linear_main_row_layout);
        // The server's sequence is 0,2,3,4,8,5,6,7 once WhatsApp (1), not installed here, is dropped; 8 is the options button itself.
        assertEquals(List.of("Offline download", "Save to device", "Favourite", "Share", "Set as caller tune", "Watch video", "Go to artist"), AppRunner.texts(rows));
        // Index 2 is the "Favourite" row in the order asserted above; the tap goes to its inner
        // row layout, which holds the listener.
        rows.getChildAt(2).findViewById(R.id.song_option_row_layout).performClick();
        // The store keeps favourites as "5:1006" strings, and the one asserted here is added by
        // the server once it handles the request.
        AppRunner.waitFor(() -> user().favourites.contains("5:1006"));
        // Closing the options screen returns to the hub, where the My Music tab is tapped next.
        options.onBackPressed();

        hub.findViewById(R.id.linear_tab_music).performClick();
        MyMusicFragment music = SearchJobTest.waitLeft(hub, MyMusicFragment.class);
        ((TabLayout) music.getView().findViewById(R.id.tabs)).getTabAt(1).select();
        // FavouritActivity.listFav is a static field set by the favourites page. The wait ends
        // only once it exists and holds exactly the one favourite.
        ListView list = AppRunner.waitFor(() -> FavouritActivity.listFav != null && FavouritActivity.listFav.getCount() == 1 ? FavouritActivity.listFav : null);
        // Under Robolectric a ListView creates no child rows until it is laid out; populateItems
        // does that, so getChildAt(0) exists.
        shadowOf(list).populateItems();
        View row = list.getChildAt(0);
        assertTrue(AppRunner.texts(row).contains("Ocean Road"));
        // The favourite mark is the first child of the third child of right_layout; a change to
        // that row layout breaks this path.
        ImageView favMark = (ImageView) ((ViewGroup) ((ViewGroup) row.findViewById(R.id.right_layout)).getChildAt(2)).getChildAt(0);
        // getCreatedFromResId gives the drawable resource the image came from, so the active
        // favourite icon can be told apart from ic_fav_list.
        assertEquals(R.drawable.ic_fav_list_active, shadowOf(favMark.getDrawable()).getCreatedFromResId());
        favMark.performClick();
        // Removing the favourite empties the list, and the store no longer holds "5:1006" either.
        AppRunner.waitFor(() -> list.getCount() == 0);
        assertFalse(user().favourites.contains("5:1006"));
    }

    @Test
    public void aFavouritesListHearsItsOwnActionAndUnregisteringLetsGoOfItsReceiver() {
        Activity hub = AppRunner.start();
        SearchJobTest.logIn(hub);
        // The favourite is added to the store before the tab opens, so the page's own fetch brings
        // it in.
        user().favourites.add("5:1008");
        hub.findViewById(R.id.linear_tab_music).performClick();
        MyMusicFragment music = SearchJobTest.waitLeft(hub, MyMusicFragment.class);
        ((TabLayout) music.getView().findViewById(R.id.tabs)).getTabAt(1).select();
        ListView list = AppRunner.waitFor(() -> FavouritActivity.listFav != null && FavouritActivity.listFav.getCount() == 1 ? FavouritActivity.listFav : null);
        // Adding "1008" to the app's local favourite codes makes the row draw the active mark once
        // the rows are made.
        Config1.favRcodeArray.add("1008");
        shadowOf(list).populateItems();
        ImageView favMark = (ImageView) ((ViewGroup) ((ViewGroup) list.getChildAt(0).findViewById(R.id.right_layout)).getChildAt(2)).getChildAt(0);
        assertEquals(R.drawable.ic_fav_list_active, shadowOf(favMark.getDrawable()).getCreatedFromResId());

        // Gone on the server too, so that a later answer of the page's own fetch does not bring it back.
        user().favourites.remove("5:1008");
        AppRunner.waitFor(() -> {
            // An answer already on its way may still bring it back once: the change is told again.
            if (Config1.favRcodeArray.remove("1008")) Config1.sendBrodcast("fav", hub);
            // The page's list may have been made again meanwhile: the receiver reaches the current one.
            ListView now = FavouritActivity.listFav;
            // Each poll lays out the current list again, since its rows may be stale or missing
            // after a rebuild.
            shadowOf(now).populateItems();
            ImageView mark = (ImageView) ((ViewGroup) ((ViewGroup) now.getChildAt(0).findViewById(R.id.right_layout)).getChildAt(2)).getChildAt(0);
            // ic_fav_list is the inactive icon, so the poll ends once the receiver has redrawn the
            // row as no longer a favourite.
            return shadowOf(mark.getDrawable()).getCreatedFromResId() == R.drawable.ic_fav_list;
        });

        // What the page's onDestroy does: the receiver registered for it goes away.
        Config1.unregisterBroadcast(hub, "Favorite");
        // The application shadow lists every receiver still registered on it; each one is checked
        // in turn.
        Application app = RuntimeEnvironment.getApplication();
        // Any receiver left of the OfflineBroadcastFav type fails the test and names its class in
        // the message.
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            BroadcastReceiver r = w.getBroadcastReceiver();
            assertFalse(r.getClass().getName(), r instanceof FavouritActivity.OfflineBroadcastFav);
        }
    }

    @Test
    public void theOptionsOfflineRowStartsAPaidUsersDownload() {
        Activity hub = AppRunner.start();
        SearchJobTest.logIn(hub);
        // The paid flag is set directly on the server's record; the app only learns of it when it
        // next reads the user's status.
        user().paid = true;
        // The hub's next start reads the user's new status.
        Activity paid = AppRunner.open(new Intent(hub, BaseFragmentActivity.class));
        // waitFor is given a boolean method reference and polls until the app reports the user as
        // subscribed.
        AppRunner.waitFor(UserStatus::isUserStatusSubscribed);
        SearchFragment f = SearchJobTest.type(SearchJobTest.openSearch(paid), "ocean");
        SearchJobTest.row(f.recyclerView, SearchJobTest.indexOf(f.searchList, "rcode", "1006")).findViewById(R.id.more_option).performClick();
        Activity options = AppRunner.open(AppRunner.next(SongOptionActivity.class));
        ((ViewGroup) options.findViewById(R.id.linear_main_row_layout)).getChildAt(0).findViewById(R.id.song_option_row_layout).performClick();
        // The service stores the song, and the Offline list shows it.
        OfflineJobTest.runDownload(paid, "1006");
        // The drawer's "Offline" entry opens OfflineActivity, and screen returns it once it fills
        // the content area.
        ShareJobTest.drawer(paid, "Offline");
        ListView offline = ShareJobTest.screen(paid, OfflineActivity.class).getView().findViewById(R.id.listView_offline);
        // The adapter may still be unset just after the screen opens, so it is checked for null
        // before its rows are read.
        AppRunner.waitFor(() -> offline.getAdapter() != null && rowTexts(offline).contains("Ocean Road"));
    }
}
