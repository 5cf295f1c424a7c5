package com.sydetix.indobeats;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.sydetix.indobeats.interfacee.LoginCallback;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** News and videos: the news tab, a news item's detail, see-all, search, a video's player. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobTest {
    static final String NUMBER = "081200000017";

    /** Signs the number in through the app's LoginApi; a paid user is made so by the server's store. */
    static void signIn(Activity hub, boolean paid) {
        StubServer server = AppRunner.server();
        server.store().verifiedMsisdns.add("6281200000017");
        for (int i = 0; i < 2; i++) {
            Config1.userId = "0";
            new LoginApi(hub).login(hub, NUMBER, "", "", "", false, false, new LoginCallback() {
                public void onLoginRequestSuccess() { }
                public void onLoginRequestFailed(String error) { }
                public void onLoginFailure(VolleyError volleyError) { }
            });
            AppRunner.waitFor(() -> !Config1.userId.equals("0"));
            server.store().userById(Config1.userId).paid = paid;
        }
    }

    static List<String> waitText(View root, String text) {
        try {
            return AppRunner.waitFor(() -> {
                List<String> t = AppRunner.texts(root);
                return t.contains(text) ? t : null;
            });
        } catch (AssertionError e) {
            System.out.println("DBG " + AppRunner.texts(root));
            System.out.println("LOG " + AppRunner.server().log());
            throw e;
        }
    }

    /** Taps the view that shows the text: its nearest clickable parent, or that parent's clickable child (an item's card). */
    static void tap(View root, String text) {
        for (View v = find(root, text); v != null; v = (View) v.getParent()) {
            if (v.hasOnClickListeners()) { v.performClick(); return; }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    if (((ViewGroup) v).getChildAt(i).hasOnClickListeners()) { ((ViewGroup) v).getChildAt(i).performClick(); return; }
                }
            }
        }
        throw new AssertionError("nothing to tap at " + text);
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void newsTabShowsContainersAndANewsItemOpensItsDetail() {
        Activity hub = AppRunner.start();
        signIn(hub, true);
        View root = hub.getWindow().getDecorView();
        hub.findViewById(R.id.linear_tab_premium).performClick();
        List<String> t = waitText(root, "The Lanterns announce a tour");
        System.out.println("NEWS " + t);
        assertTrue(t.toString(), t.contains("Live and Catch-up"));
        tap(root, "The Lanterns announce a tour");
        waitText(root, "The Lanterns will play ten cities this summer, starting at the harbour stage.");
    }
}
