package com.sydetix.indobeats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Sign-in by mobile number and OTP from the hub, and sign-out from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    private static final String NUMBER = "81234567890";

    @Test
    public void newNumberLogsInWithTheLoggedOtpAndLogsOut() {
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
        Intent toOtp = AppRunner.waitFor(() -> shadowOf(login).getNextStartedActivity());
        OTPActivity otp = (OTPActivity) AppRunner.open(toOtp);

        // A wrong code is refused with the server's message and the screen stays.
        String code = AppRunner.server().lastOtp("0" + NUMBER);
        otp.editText_otp.setText(code.equals("000000") ? "111111" : "000000");
        otp.button_finish.performClick();
        Dialog refused = AppRunner.waitFor(ShadowDialog::getLatestDialog);
        assertTrue(AppRunner.texts(refused.getWindow().getDecorView()).contains("The code is not correct"));
        refused.dismiss();
        assertFalse(otp.isFinishing());

        otp.editText_otp.setText(code);
        otp.button_finish.performClick();
        Intent promo = AppRunner.waitFor(() -> shadowOf(otp).getNextStartedActivity());
        assertEquals(EnterPromocodeActivity.class.getName(), promo.getComponent().getClassName());
        assertTrue(otp.isFinishing());
        Activity promoScreen = AppRunner.open(promo);
        promoScreen.findViewById(R.id.tv_skip).performClick();
        BaseFragmentActivity in = (BaseFragmentActivity) AppRunner.open(shadowOf(promoScreen).getNextStartedActivity());
        assertEquals(View.VISIBLE, in.nav_header_container.getVisibility());
        assertEquals(NUMBER, ((TextView) in.findViewById(R.id.txt_email)).getText().toString().replaceFirst("^0", ""));
        assertFalse(UserStatus.isUserStatusSubscribed());

        // Sign out: the drawer's item, as a tap on it.
        ExpandableListView drawer = in.mDrawerList;
        View item = AppRunner.waitFor(() -> findRow(drawer, "Sign out"));
        drawer.performItemClick(item, drawer.getPositionForView(item), 0);
        Intent back = AppRunner.waitFor(() -> shadowOf(in).getNextStartedActivity());
        assertEquals(LoginActivity_New.class.getName(), back.getComponent().getClassName());
        assertTrue(in.isFinishing());
        assertEquals("0", Config1.userId);
        BaseFragmentActivity out = (BaseFragmentActivity) AppRunner.open(new Intent(in, BaseFragmentActivity.class));
        assertEquals(View.VISIBLE, out.nav_header_container1.getVisibility());
        assertEquals(View.GONE, out.nav_header_container.getVisibility());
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
