/*
 * Drives the search tab of a Robolectric-run app against a stub server. Static helpers are shared
 * with other tests: left and waitLeft find the fragment in the left container, and logIn goes
 * through the OTP flow. openSearch taps the tab and waits until the trending answers have landed.
 * type sets a query and waits for its results, and row scrolls a list until a position's view
 * exists. The tests check that a query keeps only matches and that More Tracks pages further, that
 * a trending tag searches and an opened album becomes a recent search, and that an unmatched query
 * shows the server's message.
 */
package com.sydetix.indobeats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search from the bottom tab: results, see more, trending tags, recent searches, no match. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {
    /**
     * Local form of the test mobile number. logIn drops its leading 0 when it asks for the OTP,
     * and looks up the server's last OTP under the full number.
     */
    static final String NUMBER = "081234567890";

    static Fragment left(Activity hub) {
        return ((FragmentActivity) hub).getSupportFragmentManager().findFragmentById(R.id.fragmentLeft);
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T waitLeft(Activity hub, Class<T> c) {
        return AppRunner.waitFor(() -> c.isInstance(left(hub)) ? (T) left(hub) : null);
    }

    /** Logs in as the app does: the OTP request, OTPActivity with the code the server sent, LoginApi. */
    static void logIn(Activity hub) {
        LoginActivity_New login = (LoginActivity_New) AppRunner.open(new Intent(hub, LoginActivity_New.class));
        // Calls the login screen's verification method directly with the number minus its first
        // digit, which leads to OTPActivity.
        login.mobile_number_verification(NUMBER.substring(1), "0", "1", "", false);
        Activity otp = AppRunner.open(AppRunner.next(OTPActivity.class));
        ((EditText) otp.findViewById(R.id.editText_otp)).setText(AppRunner.waitFor(() -> AppRunner.server().lastOtp(NUMBER)));
        otp.findViewById(R.id.button_finish).performClick();
        // Login is complete once Config1.userId has changed from its logged-out value "0".
        AppRunner.waitFor(() -> !Config1.userId.equals("0"));
    }

    static SearchFragment openSearch(Activity hub) {
        // The log size before the tap marks where this screen's requests begin, so trending
        // requests from earlier screens are not counted.
        int asked = AppRunner.server().log().size();
        hub.findViewById(R.id.linear_tab_search).performClick();
        SearchFragment f = waitLeft(hub, SearchFragment.class);
        AppRunner.waitFor(() -> f.tagView.getChildCount() > 0 && SearchFragment.mSearchView != null);
        // The screen asks for the trending searches twice (its start and its empty query): a query
        // typed before the second answer would be overwritten by it.
        AppRunner.waitFor(() -> AppRunner.server().log().subList(asked, AppRunner.server().log().size()).stream()
                .filter(l -> l.contains("trendingSearch/getSearchData")).count() >= 2);
        // Those answers reach the screen a moment after the server sent them.
        long end = System.currentTimeMillis() + 700;
        // Pumps the main looper every 20 ms for 700 ms, so the posted UI work for those answers
        // runs before the caller types.
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return f;
    }

    static SearchFragment type(SearchFragment f, String q) {
        SearchFragment.mSearchView.setQuery(q, false);
        // Results count as this query's once there is more than one row and row 1's searchText
        // equals the query. This rules out an empty list and the rows of an earlier query.
        AppRunner.waitFor(() -> f.searchList.size() > 1 && q.equals(f.searchList.get(1).optString("searchText")));
        return f;
    }

    static List<String> titles(List<JSONObject> rows) {
        List<String> out = new ArrayList<>();
        // Rows without a title key are skipped.
        for (JSONObject o : rows) if (o.has("title")) out.add(o.optString("title"));
        return out;
    }

    static int indexOf(List<JSONObject> rows, String key, String value) {
        // optString with a null fallback means rows that lack the key never match. When nothing
        // matches, the test fails and the message lists the rows.
        for (int i = 0; i < rows.size(); i++) if (value.equals(rows.get(i).optString(key, null))) return i;
        throw new AssertionError(key + "=" + value + " not in " + rows);
    }

    static View row(RecyclerView rv, int pos) {
        // Scrolls first, because findViewHolderForAdapterPosition returns null for positions that
        // are not laid out. It then waits until the holder is bound.
        rv.scrollToPosition(pos);
        return AppRunner.waitFor(() -> rv.findViewHolderForAdapterPosition(pos) == null ? null : rv.findViewHolderForAdapterPosition(pos).itemView);
    }

    @Test
    public void queryShowsOnlyMatchesAndMoreTracksPagesOn() {
        Activity hub = AppRunner.start();
        SearchFragment f = type(openSearch(hub), "the");
        List<String> found = titles(f.searchList);
        assertTrue(found.toString(), found.containsAll(List.of("Neon Streets", "Harbour Lamps", "Tidal Heart")));
        // The first page must hold those three titles and none of these. Midnight Ferry shows up
        // only on the full track list further down, which shows that More Tracks loads more than
        // the search page.
        assertFalse(found.toString(), found.contains("Ocean Road") || found.contains("Morning Rain") || found.contains("Midnight Ferry"));
        assertEquals("Songs", ((TextView) row(f.recyclerView, 0).findViewById(R.id.txt_header)).getText().toString());

        // The first row whose itemListTypeId is "track" carries the tracks section's see-all link.
        View more = row(f.recyclerView, indexOf(f.searchList, "itemListTypeId", "track")).findViewById(R.id.layout_seeAll);
        assertEquals("More Tracks", ((TextView) more.findViewById(R.id.see_all)).getText().toString());
        more.performClick();
        SongListFragment list = waitLeft(hub, SongListFragment.class);
        // Waits until more than five songs have loaded before reading the full list.
        List<String> all = titles(AppRunner.waitFor(() -> list.songResultArray.size() > 5 ? list.songResultArray : null));
        assertTrue(all.toString(), all.contains("Midnight Ferry") && !all.contains("Ocean Road"));
    }

    @Test
    public void trendingTagSearchesAndTheOpenedResultBecomesARecentSearch() {
        Activity hub = AppRunner.start();
        SearchFragment f = openSearch(hub);
        View neon = null;
        for (int i = 0; i < f.tagView.getChildCount(); i++)
            if (((TextView) f.tagView.getChildAt(i)).getText().toString().equals("neon")) neon = f.tagView.getChildAt(i);
        neon.performClick();
        AppRunner.waitFor(() -> f.searchList.size() > 0);
        assertEquals(List.of("Neon Streets"), titles(f.searchList));
        // Once a tag's results show, the tag cloud is hidden.
        assertEquals(View.GONE, f.tagView.getVisibility());

        type(f, "ocean road");
        // Opens the first result row whose itemTypeId is "1". The album screen that follows lists
        // exactly Ocean Road and Salt and Sun.
        row(f.recyclerView, indexOf(f.searchList, "itemTypeId", "1")).findViewById(R.id.layout_searchitem).performClick();
        SongListFragment album = waitLeft(hub, SongListFragment.class);
        assertEquals(List.of("Ocean Road", "Salt and Sun"), titles(AppRunner.waitFor(() -> album.songResultArray.size() > 1 ? album.songResultArray : null)));

        // Reopening search shows recent searches, where row 1 is the album that was just opened.
        SearchFragment again = openSearch(hub);
        AppRunner.waitFor(() -> again.suggestionSearchAdapter.array.size() > 1);
        assertEquals("Ocean Road", again.suggestionSearchAdapter.array.get(1).optString("searchText"));
        assertTrue(AppRunner.texts(again.getView()).contains("Ocean Road"));
    }

    @Test
    public void queryWithNoMatchShowsTheServersMessage() {
        Activity hub = AppRunner.start();
        SearchFragment f = openSearch(hub);
        SearchFragment.mSearchView.setQuery("zzzz", false);
        // Waits for the no-match text to show and name the query, and then checks the exact server
        // message and that the results list is hidden.
        AppRunner.waitFor(() -> f.no_data_found.getVisibility() == View.VISIBLE && f.no_data_found.getText().toString().contains("zzzz"));
        assertEquals("Nothing found for \"zzzz\"", f.no_data_found.getText().toString());
        assertEquals(View.GONE, f.recyclerView.getVisibility());
    }
}
