package com.sydetix.indobeats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.sydetix.indobeats.popup.SubscriptionPopup;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Sign-in by mobile number and OTP from the hub, and sign-out from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    private static final String NUMBER = "81234567890";

    @Test
    public void newNumberLogsInWithTheLoggedOtpAndLogsOut() throws Exception {
        BaseFragmentActivity hub = (BaseFragmentActivity) AppRunner.start();
        assertEquals(View.VISIBLE, hub.nav_header_container1.getVisibility());
        hub.findViewById(R.id.txt_nav_login).performClick();
        LoginActivity_New login = (LoginActivity_New) AppRunner.open(shadowOf(hub).getNextStartedActivity());

        // An empty number (the field keeps only its dialing-code prefix) is refused on the screen.
        login.edittext_email.setText("");
        login.findViewById(R.id.but_signIn).performClick();
        assertEquals(View.VISIBLE, login.email_alert_box.getVisibility());
        assertEquals(login.getString(R.string.wrong_mobile_number_message), login.email_alert_msg.getText().toString());
        login.edittext_email.setText("+62812-345a");
        assertEquals(View.INVISIBLE, login.email_alert_box.getVisibility());
        login.findViewById(R.id.but_signIn).performClick();
        assertEquals(View.VISIBLE, login.email_alert_box.getVisibility());

        login.edittext_email.setText("+62" + NUMBER);
        login.findViewById(R.id.but_signIn).performClick();
        Intent toOtp = AppRunner.next(OTPActivity.class);
        OTPActivity otp = (OTPActivity) AppRunner.open(toOtp);

        // A wrong code is refused with the server's message and the screen stays.
        String code = AppRunner.server().lastOtp("0" + NUMBER);
        otp.editText_otp.setText(code.equals("000000") ? "111111" : "000000");
        otp.button_finish.performClick();
        Dialog refused = AppRunner.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && AppRunner.texts(d.getWindow().getDecorView()).contains("The code is not correct") ? d : null;
        });
        assertFalse(AppRunner.texts(refused.getWindow().getDecorView()).contains("Negative"));
        refused.dismiss();
        assertFalse(otp.isFinishing());

        // The right code arrives as the SMS that the retriever hands over; the receiver cuts it
        // at the position and length that the server's getOcid answer gave.
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, code + " is your sign-in code\nFA+9qCX9VSu");
        otp.sendBroadcast(sms);
        Intent promo = AppRunner.next(EnterPromocodeActivity.class);
        assertEquals(EnterPromocodeActivity.class.getName(), promo.getComponent().getClassName());
        assertTrue(otp.isFinishing());
        Activity promoScreen = AppRunner.open(promo);
        promoScreen.findViewById(R.id.tv_skip).performClick();
        BaseFragmentActivity in = (BaseFragmentActivity) AppRunner.open(shadowOf(promoScreen).getNextStartedActivity());
        assertEquals(View.VISIBLE, in.nav_header_container.getVisibility());
        assertEquals(NUMBER, ((TextView) in.findViewById(R.id.txt_email)).getText().toString().replaceFirst("^0", ""));
        assertFalse(UserStatus.isUserStatusSubscribed());

        // The server calls this user unpaid: a download is answered with the one-tap subscription popup.
        Config1.offlineDownLoad(in, in, new JSONObject().put("rcode", "1003"), "1003");
        AppRunner.waitFor(() -> started(in, SubscriptionPopup.class));

        // A favourite added from a song row is listed on the drawer's favourites screen, and
        // removing it there drops it from the screen and the server's list.
        Config1.favAction(false, in, in, "1001", "Morning Rain", null, new Handler(), true, "5", null);
        AppRunner.waitFor(() -> Config1.favRcodeArray.contains("1001"));
        ExpandableListView drawer = in.mDrawerList;
        tap(drawer, "Favourites");
        FavouritActivity favs = AppRunner.waitFor(() -> (FavouritActivity) in.getSupportFragmentManager().findFragmentById(R.id.fragmentLeft));
        ListView rows = AppRunner.waitFor(() -> listOf(favs.getView()));
        AppRunner.waitFor(() -> rows.getAdapter().getCount() == 1);
        assertTrue(AppRunner.texts(rows.getAdapter().getView(0, null, rows)).contains("Morning Rain"));
        favs.setFav(0, "1001");
        AppRunner.waitFor(() -> !Config1.favRcodeArray.contains("1001"));
        assertEquals(0, rows.getAdapter().getCount());
        assertTrue(AppRunner.server().store().userByMsisdn("62" + NUMBER).favourites.isEmpty());

        // Sign out: the drawer's item, as a tap on it.
        tap(drawer, "Sign out");
        // The promotional popup may open meanwhile: the screen the sign-out opens is the one sought.
        Intent back = AppRunner.waitFor(() -> {
            Intent i = shadowOf(in).getNextStartedActivity();
            return i == null || i.getComponent().getClassName().equals(LoginActivity_New.class.getName()) ? i : null;
        });
        assertEquals(LoginActivity_New.class.getName(), back.getComponent().getClassName());
        assertTrue(in.isFinishing());
        assertEquals("0", Config1.userId);
        BaseFragmentActivity out = (BaseFragmentActivity) AppRunner.open(new Intent(in, BaseFragmentActivity.class));
        assertEquals(View.VISIBLE, out.nav_header_container1.getVisibility());
        assertEquals(View.GONE, out.nav_header_container.getVisibility());
    }

    /** Whether the activity has started that screen (the hub's promotional popup may come first). */
    private static boolean started(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(screen.getName());
    }

    private static ListView listOf(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = listOf(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    private static void tap(ExpandableListView drawer, String title) {
        View item = AppRunner.waitFor(() -> findRow(drawer, title));
        drawer.performItemClick(item, drawer.getPositionForView(item), 0);
    }

    /** Scrolls the drawer to the group with that title and returns its row once it is shown. */
    private static View findRow(ExpandableListView list, String text) {
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            if (AppRunner.texts(list.getExpandableListAdapter().getGroupView(g, false, null, list)).contains(text)) {
                list.setSelection(list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)) + list.getHeaderViewsCount());
            }
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 1200);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppRunner.texts(row).contains(text)) return row;
        }
        return null;
    }
}
