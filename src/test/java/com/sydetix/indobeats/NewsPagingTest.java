/*
 * Robolectric tests that scroll a news "see all" list to its end and check that the next page is
 * requested and added. The first test opens the list from the "Chart briefs" section and waits for
 * at least 100 rows. It then drags at the end through dragAtEnd and checks both the server's
 * request log and the adapter's row count. The second test stops the server before the drag so
 * that the page fails, and calls AppRunner.server() before a second drag, which must bring in that
 * page.
 */
package com.sydetix.indobeats;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.sydetix.indobeats.news.BeatsHomeSeeAllFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A news "see all" list asks for the next page when it is scrolled to its end. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class NewsPagingTest {

    @Test
    public void scrollingToTheEndOfSeeAllLoadsTheNextPage() {
        Activity hub = NewsJobTest.newsTab(true);
        View root = hub.getWindow().getDecorView();
        NewsJobTest.find((View) NewsJobTest.find(root, "Chart briefs").getParent(), "See all").performClick();
        NewsJobTest.waitText(root, "Chart brief 1");
        ListView list = ((BeatsHomeSeeAllFragment) ((FragmentActivity) hub).getSupportFragmentManager().findFragmentById(R.id.fragmentLeft)).listview;
        // The lambda yields null until the adapter holds 100 rows, so waitFor hands back the count
        // it reached; first keeps it so the last wait can prove rows were added.
        int first = AppRunner.waitFor(() -> list.getAdapter().getCount() >= 100 ? list.getAdapter().getCount() : null);
        dragAtEnd(list);
        // The request must name offset 100, just past the rows already shown; the spaces around "
        // start=100 " keep it from matching start=1000.
        AppRunner.waitFor(() -> AppRunner.server().log().stream().anyMatch(l -> l.contains("getBeatsContainerItem") && l.contains(" start=100 ")));
        AppRunner.waitFor(() -> list.getAdapter().getCount() > first);
    }

    /** The user drags at the end of the list and lets go. */
    static void dragAtEnd(ListView list) {
        // Selecting the last row and idling the main looper lets layout settle on the list's end
        // before any touch arrives.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
        // Down, a move 200 px upward, then up at the same point over 100 ms: a finger pushing the
        // content past its last row.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - 200, 0));
    }

    @Test
    public void aSearchPageThatFailedLoadsAgainOnTheNextScroll() {
        BeatsHomeSeeAllFragment f = NewsJobTest.searchSeeAll(NewsJobTest.newsTab(true), "chart brief");
        AppRunner.waitFor(() -> f.listview.getCount() >= 100);
        AppRunner.server().stop();
        dragAtEnd(f.listview);
        // Waiting until isLoading is false makes the second drag start only after the failed load
        // has ended.
        AppRunner.waitFor(() -> !f.isLoading);
        AppRunner.server();
        dragAtEnd(f.listview);
        // The page that failed comes now: the 101st of the 101 that match.
        AppRunner.waitFor(() -> f.listview.getCount() == 101);
    }
}
