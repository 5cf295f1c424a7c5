/*
 * Routes the user after login from one of three branches, each driven by static Config1 flags. The
 * first sends the user to login or the trial/main flow, the second to subscription, and the third
 * to the main screen with an optional auto-play in the player fragment. continueLoging is the
 * entry point, and trailMethod serves its promotional branch. After routing, the push flags are
 * updated and Config1.pushActivityTrasaction runs.
 */
package com.sydetix.indobeats.refferral;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.sydetix.indobeats.BaseFragmentActivity;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.LoginActivity_New;
import com.sydetix.indobeats.PlayerActivity;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.SubscriptionActivity;
import com.sydetix.indobeats.TrailScreenActivity;
import com.sydetix.indobeats.UserStatus;

public class ContinueLoginRefferal {

    /**
     * Chooses the trial screen only when the opt-in screen is enabled and the subscription is
     * inactive; every other case goes to BaseFragmentActivity.
     */
    private void trailMethod(Context c) {
        Intent intent;

        if (Config1.optScreenVisibility) {
            if (UserStatus.isSubscriptionActive()) {
                intent = new Intent(c, BaseFragmentActivity.class);

            } else {

                intent = new Intent(c, TrailScreenActivity.class);
                // The trial screen receives the opt-in configuration as JSON text, so
                // Config1.optScreenJsonObj must be non-null on this path.
                intent.putExtra("optScreenConfig", Config1.optScreenJsonObj.toString());

            }
        } else {

            intent = new Intent(c, BaseFragmentActivity.class);

        }

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // setFlags replaces the flags set on the line above, so the intent carries CLEAR_TASK and
        // NEW_TASK and the target starts in a fresh task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);

        c.startActivity(intent);
    }

    public void continueLoging(Activity activity, boolean issubscriptionPlayDirect,
                               boolean isClickedPlay) {

        // Taken while a promotional screen exists and has not been marked shown; a userId of "0"
        // goes to login instead of the trial flow.
        if (Config1.isPromotionalScreenAvailable && !Config1.ispromotionalScreen) {

            if (Config1.userId.equalsIgnoreCase("0")) {
                Intent intent = new Intent(activity, LoginActivity_New.class);
                activity.startActivity(intent);

            } else {

                trailMethod(activity);

            }

            Config1.pushActivityTrasaction(activity);

        } else if (issubscriptionPlayDirect && !Config1.subscriptionUserType.equals("3") && !Config1.subscriptionUserType.equals("4")) {
            // Reached only when a direct-play subscription is requested and the subscription type
            // is neither "3" nor "4".
            Intent intent = new Intent(activity, SubscriptionActivity.class);
            intent.putExtra("download_option", "premium");
            intent.putExtra("UserId", Config1.userId);
            intent.putExtra("issubscriptionPlaydirect", issubscriptionPlayDirect);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, BaseFragmentActivity.class);
            // Copies the calling activity's extras so the main screen sees whatever launched this
            // flow.
            intent.putExtras(activity.getIntent());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);

            if (!Config1.isPushSubscription && isClickedPlay) {
                // The fragment is looked up in the calling activity, which must be a
                // FragmentActivity or the cast throws; if fragmentRight holds no PlayerActivity,
                // nothing plays.
                PlayerActivity fragment =
                        ((PlayerActivity) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragmentRight));
                if (fragment != null)
                    fragment.playSong(0);
            } else if (Config1.isPushSubscription && isClickedPlay) {
                PlayerActivity fragment =
                        ((PlayerActivity) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragmentRight));
                if (fragment != null) {
                    // In the push-subscription case a song is added first, then playback starts at
                    // index 0.
                    fragment.addSong();
                    fragment.playSong(0);
                }
            }
        }
        // The assignment keeps isPushSubscription true; only isPush actually changes, becoming
        // false.
        if (Config1.isPush && Config1.isPushSubscription) {
            Config1.isPushSubscription = true;
            Config1.isPush = false;

        }

        Config1.pushActivityTrasaction(activity);
    }
}
