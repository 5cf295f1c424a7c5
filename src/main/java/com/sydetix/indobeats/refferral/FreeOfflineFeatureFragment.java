/*
 * Shows the free-offline screen, where users share a promo code through a chosen app, and also
 * links to subscription, account and offline downloads. onCreateView binds the views and sets
 * labels by subscription type and language. For a logged-in user with no stored code, it also
 * calls GetUserInfo with selectedAppType 4 to fetch one. Share buttons set selectedAppType and
 * call share, which shares the stored code or fetches one first; GetUserInfo's success handler
 * then calls share again with the same type. A userId of "0" sends the user to login, and most
 * state lives in Config1 statics and the "Setting" preferences.
 */
package com.sydetix.indobeats.refferral;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.flurry.android.FlurryAgent;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.CreateRequestClass;
import com.sydetix.indobeats.LoginActivity_New;
import com.sydetix.indobeats.MyAccountActivity;
import com.sydetix.indobeats.OfflineActivity;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.SubscriptionActivity;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.tracking.TrackerData;
import com.sydetix.indobeats.util.AlertBoxUtil;
import com.sydetix.indobeats.util.ProgressDialogClass;
import com.sydetix.indobeats.util.Share;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FreeOfflineFeatureFragment extends Fragment implements View.OnClickListener {
    public TextView img_subcription;
    public View view;
    public ImageView img_paid, img_free, img_whtapp;
    public RelativeLayout rel_ads, rel_more_invite;
    public LinearLayout free_linear, paid_linear, main_lenear_layout, linear_subcribe;
    public TextView txt_already;
    public ImageButton img_fb, img_more, img_twitter, img_invite_frds_offlline;
    /**
     * Target for the next share: 0 WhatsApp, 1 Facebook, 2 Twitter, 3 the general invite, and 4
     * for the fetch started by onCreateView; starts at 3.
     */
    public int selectedAppType = 3;
    /**
     * Kept so onDestroy can finish the action mode started in onCreateView.
     */
    public ActionMode actionmode;
    public Button btn_acess_download_song;
    /**
     * Assigned in onCreateView; GetUserInfo's success handler writes PromoCode through it, so that
     * handler relies on onCreateView having run.
     */
    public SharedPreferences prefs;
    public static TextView textView_nav_title;

    /**
     * Posts to the "userinfo" endpoint and copies subscription status, play counter, popup text,
     * USSD strings and keywords into Config1, saving some to preferences. A progress dialog covers
     * the request, and without a network only an alert is shown.
     */
    private void GetUserInfo() {
        if (Network.HaveNetworkConnection(getActivity())) {
            final Context c = getActivity();
            ProgressDialogClass.showProgressDialog(getActivity(), getResources().getString(R.string.Loading));
            Map<String, String> headers = CreateRequestClass.CreateMapHeaderRequest("6");
            // The request body is built from Config1.number after passing it through
            // createValidNumber.
            JSONObject request = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
            final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
            VolleyRequest.RequestJsonToServerForJsonRquest(c, headers, request, "userinfo", new VolleyCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    // The dialog is dismissed before the attached check, so it closes even when
                    // the fragment is gone. onFailure does the same.
                    ProgressDialogClass.dismissProgressDialog();
                    JSONObject jsonfooterObj;
                    JSONObject jSub;
                    try {

                        // A missing "code" makes getInt throw, which sends control to the catch
                        // and its unknown-error alert.
                        int code = result.getInt("code");

                        // The callback can arrive after the fragment is detached; getActivity() is
                        // then null and the result is dropped.
                        if (getActivity() != null) {
                            if (code == 0) {

                                JSONObject jsonObject = result.getJSONObject("userinfo");
                                // userSubscriptionStatus is optional, but when present all seven
                                // fields must exist or getString throws midway, leaving the
                                // earlier Config1 fields already overwritten.
                                if (result.has("userSubscriptionStatus")) {
                                    jsonfooterObj = result.getJSONObject("userSubscriptionStatus");
                                    Config1.subscriptionUserType = jsonfooterObj.getString("status");
                                    Config1.statusMessage = jsonfooterObj.getString("statusMessage");
                                    Config1.title = jsonfooterObj.getString("title");
                                    Config1.leftMenuButtonTitle = jsonfooterObj.getString("leftMenueTitle");
                                    Config1.alertType = jsonfooterObj.getString("alertType");
                                    Config1.button = jsonfooterObj.getString("button");
                                    Config1.alertAction = jsonfooterObj.getString("alertAction");
                                }
                                // playCounter arrives as a string and is parsed, so "5" becomes 5.
                                Config1.playCounter = Integer.parseInt(jsonObject.getString("playCounter"));
                                Config1.popUpAction = jsonObject.getString("popUpAction");
                                Config1.popUpMsg = jsonObject.getString("popUpMsg");

                                // apply saves in the background; Config1 already holds the same
                                // values for immediate use.
                                getActivity().getSharedPreferences("Setting", Activity.MODE_PRIVATE).edit().putInt("playCounter", Config1.playCounter).putString("popUpMsg", Config1.popUpMsg).putString("popUpAction", Config1.popUpAction).apply();

                                jSub = jsonObject.getJSONObject("subscribedPackage");
                                Config1.subUssdString = jSub.getString("subUssdString");
                                Config1.unsubUssdString = jSub.getString("unsubUssdString");
                                Config1.subKeyword = jSub.getString("subKeyword");
                                Config1.unsubKeyword = jSub.getString("unsubKeyword");
                                // A missing promotionCode key makes get throw, so control goes to
                                // the catch and its alert.
                                if (jsonObject.get("promotionCode") != null) {
                                    Config1.promoCode = jsonObject.getString("promotionCode");
                                    // Storing the code lets later onCreateView calls skip the
                                    // fetch.
                                    prefs.edit().putString("PromoCode", Config1.promoCode).commit();
                                    // 4 marks the initial fetch, which shares nothing
                                    if (selectedAppType != 4 && !Config1.promoCode.equalsIgnoreCase("0") && !Config1.promoCode.equals("")) {
                                        // A "0" or empty code from the server is not shared.
                                        share(selectedAppType);
                                    }
                                }

                            } else {
                                // For any nonzero code, the server's message is shown as given.
                                String msg = result.getString("message");
                                alertBoxUtil.messageAlert(c, "", msg);
                            }

                        }

                    } catch (JSONException e) {

                        if (getActivity() != null) {
                            // The alert's button callback releases the AlertBoxUtil that showed
                            // it.
                            alertBoxUtil.confirmationAlert(c, "", getResources().getString(R.string.unknownMsg), v -> alertBoxUtil.release());
                        }
                    }

                }

                @Override
                public void onFailure(VolleyError error) {
                    ProgressDialogClass.dismissProgressDialog();
                    if (getActivity() != null) {
                        // Request and server errors are handed to Config1.showJsonError.
                        Config1.showJsonError(c, error, false);
                    }
                }
            });

        } else {
            AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
            alertBoxUtil.messageAlert(getActivity(), getResources().getString(R.string.network_title), getResources().getString(R.string.network_message));
        }
    }

    /**
     * Shares the stored code or fetches one first. For example, tapping Facebook with no code sets
     * selectedAppType to 1, share(1) calls GetUserInfo, and on a valid code the success handler
     * calls share(1) again, which reaches Share.
     */
    private void share(int appType) {
        if (!Config1.userId.equals("0")) {

            if (Config1.promoCode.equalsIgnoreCase("0") || Config1.promoCode.equals("")) {

                GetUserInfo();

            } else {

                // Share gets the screen label "Share_Free_offline" together with the target type.
                new Share(getContext(), getActivity()).shareScreen("Share_Free_offline", appType);

            }

        } else {

            Intent intent = new Intent(getActivity(), LoginActivity_New.class);
            // Login is started for a result with request code 3.
            startActivityForResult(intent, 3);
            Config1.pushActivityTrasaction(getActivity());

        }
    }

    /**
     * Adds the fragment into fragmentLeft on top of the current content, without a back-stack
     * entry.
     */
    public void addFragment(Fragment fragment) {

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        transaction.add(R.id.fragmentLeft, fragment);

        transaction.commit();

    }

    /**
     * Replaces fragmentLeft's content, adding a back-stack entry when asked so Back returns here,
     * and sets Config1.isback.
     */
    public void changeFragment(Fragment fragment, Boolean addtoctack) {

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (addtoctack) {
            transaction.addToBackStack(null);
        }

        transaction.replace(R.id.fragmentLeft, fragment);

        transaction.commit();

        Config1.isback = true;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_subcripion:
                if (Network.HaveNetworkConnection(getActivity())) {
                    // The label text set in onCreateView chooses the action: the "visit" text
                    // opens the account screen, the premium text opens subscription, and any other
                    // text does nothing.
                    if (img_subcription.getText().toString().equals(getResources().getString(R.string.visit))) {
                        Intent p = new Intent(getActivity(), MyAccountActivity.class);
                        startActivity(p);
                        Config1.pushActivityTrasaction(getActivity());
                    } else if (img_subcription.getText().toString().equals(getResources().getString(R.string.subcribe_to_mziili_premium))) {
                        if (!Config1.userId.equals("0")) {

                            // Both analytics events are sent before the subscription screen opens.
                            new TrackerData(getActivity()).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Browsing", "Get Indobeats Premium", "Main Menu", (long) -1);
                            new TrackerData(getActivity()).firebaseEventFired1("Browsing", "Get Indobeats Premium", "Main Menu", "select_content", -1);

                            Intent intent = new Intent(getActivity(), SubscriptionActivity.class);
                            intent.putExtra("download_option", "premium");
                            intent.putExtra("UserId", Config1.userId);
                            startActivity(intent);
                            Config1.pushActivityTrasaction(getActivity());
                        } else {
                            Intent intent = new Intent(getActivity(), LoginActivity_New.class);
                            startActivityForResult(intent, 3);
                            Config1.pushActivityTrasaction(getActivity());
                        }
                    }

                } else {
                    AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
                    alertBoxUtil.messageAlert(getActivity(), getResources().getString(R.string.network_title), getResources().getString(R.string.network_message));
                }
                break;
            // Repeats the img_subcripion logic, so a tap anywhere on the layout acts like a tap on
            // the label.
            case R.id.linear_subcribe:
                if (Network.HaveNetworkConnection(getActivity())) {
                    if (img_subcription.getText().toString().equals(getResources().getString(R.string.visit))) {
                        Intent p = new Intent(getActivity(), MyAccountActivity.class);
                        startActivity(p);
                        Config1.pushActivityTrasaction(getActivity());
                    } else if (img_subcription.getText().toString().equals(getResources().getString(R.string.subcribe_to_mziili_premium))) {
                        if (!Config1.userId.equals("0")) {

                            new TrackerData(getActivity()).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Browsing", "Get Indobeats Premium", "Main Menu", (long) -1);
                            new TrackerData(getActivity()).firebaseEventFired1("Browsing", "Get Indobeats Premium", "Main Menu", "select_content", -1);

                            Intent intent = new Intent(getActivity(), SubscriptionActivity.class);
                            intent.putExtra("download_option", "premium");
                            intent.putExtra("UserId", Config1.userId);
                            startActivity(intent);
                            Config1.pushActivityTrasaction(getActivity());
                        } else {
                            Intent intent = new Intent(getActivity(), LoginActivity_New.class);
                            startActivityForResult(intent, 3);
                            Config1.pushActivityTrasaction(getActivity());
                        }
                    }

                } else {
                    AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
                    alertBoxUtil.messageAlert(getActivity(), getResources().getString(R.string.network_title), getResources().getString(R.string.network_message));
                }
                break;
            case R.id.whatsapp:
                selectedAppType = 0;
                share(0);
                break;
            case R.id.fb:
                selectedAppType = 1;
                share(1);
                break;
            case R.id.twitter:
                selectedAppType = 2;
                share(2);
                break;
            // The layout and the more_invite button inside it both share to the general invite
            // target.
            case R.id.rel_more_invite:
                selectedAppType = 3;
                share(3);
                break;
            case R.id.more_invite:

                selectedAppType = 3;
                share(3);
                break;
            case R.id.btn_acess_download_song:
                if (Network.HaveNetworkConnection(getActivity())) {

                    // OfflineActivity is a Fragment here; it replaces fragmentLeft with a
                    // back-stack entry so Back returns to this screen.
                    OfflineActivity offlineActivity = new OfflineActivity();
                    changeFragment(offlineActivity, true);

                } else {
                    AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
                    alertBoxUtil.messageAlert(getActivity(), getResources().getString(R.string.network_title), getResources().getString(R.string.network_message));
                }
                break;
            default:
                break;
        }
    }

    /**
     * The action mode acts as this screen's title bar: it inflates fragment_menu, sets the title,
     * wires back to the activity's onBackPressed and hides search.
     */
    public ActionMode.Callback mActionModeCallbackFragment = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            actionmode = mode;
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.fragment_menu, menu);

            MenuItem menuItem = menu.findItem(R.id.action_title);

            // The action_title item's action view must be a RelativeLayout containing the title,
            // back and search views, or the cast or lookups fail.
            RelativeLayout rel = (RelativeLayout) MenuItemCompat.getActionView(menuItem);

            RelativeLayout rel1 = (RelativeLayout) rel.findViewById(R.id.relativeLayout1);

            TextView navTitle = (TextView) rel.findViewById(R.id.textView_nav_title);
            navTitle.setText(getResources().getString(R.string.get_free_offline));

            ImageButton but_back = (ImageButton) rel.findViewById(R.id.but_back);
            but_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (getActivity() != null)
                        getActivity().onBackPressed();
                }
            });

            ImageButton but_search = (ImageButton) rel.findViewById(R.id.but_search);
            but_search.setVisibility(View.GONE);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // The menu is not refreshed after creation and item clicks go unhandled; the back
            // button has its own listener.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is applied in onCreate, before onCreateView inflates any views.
        Config1.customTimeforTheme(true, getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_freeofflinefeature, container, false);

        boolean isNewActivity = false;
        Bundle args = getArguments();
        // Only the key's presence is checked, not its boolean value.
        if (args != null && args.containsKey("isNewActivity")) {
            isNewActivity = true;
        }

        // The host must be an AppCompatActivity; the action mode starts only when it has a support
        // action bar.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null)
            ((AppCompatActivity) getActivity()).getSupportActionBar().startActionMode(mActionModeCallbackFragment);

        prefs = getActivity().getSharedPreferences("Setting", Context.MODE_PRIVATE);

        TrackerData obj = new TrackerData(getActivity());
        obj.sendGoogleAnalyticScreenName(Config1.ayc_prifix + "Free Offline");

        FlurryAgent.logEvent("Free Offline", true);

        try {
            // Hides the shared player bar while this screen is showing; onDestroyView makes it
            // visible again.
            if (Config1.playerRel != null)
                Config1.playerRel.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            e.getMessage();
        }

        rel_ads = (RelativeLayout) view.findViewById(R.id.rel_ads);
        img_paid = (ImageView) view.findViewById(R.id.img_paid);
        img_free = (ImageView) view.findViewById(R.id.img_free);
        free_linear = (LinearLayout) view.findViewById(R.id.free_linear);
        paid_linear = (LinearLayout) view.findViewById(R.id.paid_linear);
        txt_already = (TextView) view.findViewById(R.id.txt_already);
        img_invite_frds_offlline = (ImageButton) view.findViewById(R.id.img_invite_frds_offlline);
        main_lenear_layout = (LinearLayout) view.findViewById(R.id.main_lenear_layout);
        linear_subcribe = (LinearLayout) view.findViewById(R.id.linear_subcribe);
        img_subcription = (TextView) view.findViewById(R.id.img_subcripion);
        img_whtapp = (ImageView) view.findViewById(R.id.whatsapp);
        img_fb = (ImageButton) view.findViewById(R.id.fb);
        img_twitter = (ImageButton) view.findViewById(R.id.twitter);
        img_more = (ImageButton) view.findViewById(R.id.more_invite);
        rel_more_invite = (RelativeLayout) view.findViewById(R.id.rel_more_invite);
        btn_acess_download_song = (Button) view.findViewById(R.id.btn_acess_download_song);

        linear_subcribe.setOnClickListener(this);
        img_whtapp.setOnClickListener(this);
        img_fb.setOnClickListener(this);
        img_twitter.setOnClickListener(this);
        img_more.setOnClickListener(this);
        btn_acess_download_song.setOnClickListener(this);
        img_subcription.setOnClickListener(this);
        rel_more_invite.setOnClickListener(this);

        // When hosted in its own activity, the download button is hidden.
        if (isNewActivity) {
            btn_acess_download_song.setVisibility(View.GONE);
        }

        // Because the second test implies the first, the image swap happens only for language code
        // "id".
        if (!Config1.languageCode.equals("en") && Config1.languageCode.equals("id")) {

            img_paid.setBackgroundResource(R.drawable.sw_paid);

            img_free.setBackgroundResource(R.drawable.sw_free);

            img_invite_frds_offlline.setBackgroundResource(R.drawable.sw_invite_frds);

        }

        // When subscriptions exist, types "3" and "4" get the visit label and the
        // already-subscribed text, while others see the paid section; without subscriptions the
        // paid section is hidden.
        if (Config1.IsSubscriptionAvailable) {
            if (Config1.subscriptionUserType.equals("3") || Config1.subscriptionUserType.equals("4")) {
                img_subcription.setText(getResources().getString(R.string.visit));
                txt_already.setVisibility(View.VISIBLE);
            } else {
                paid_linear.setVisibility(View.VISIBLE);
                img_more.setVisibility(View.VISIBLE);
                txt_already.setVisibility(View.GONE);
            }
        } else {
            paid_linear.setVisibility(View.GONE);
            img_more.setVisibility(View.VISIBLE);
            txt_already.setVisibility(View.GONE);
        }

        if (!Config1.userId.equals("0")) {

            // The stored code is reloaded on every view creation; the "" default leads to a fetch.
            Config1.promoCode = prefs.getString("PromoCode", "");

            if (Config1.promoCode.equalsIgnoreCase("0") || Config1.promoCode.equals("")) {

                // Type 4 makes GetUserInfo store the fetched code without sharing it.
                selectedAppType = 4;
                GetUserInfo();

            }

        } else {

            Intent intent = new Intent(getActivity(), LoginActivity_New.class);
            startActivityForResult(intent, 3);
            Config1.pushActivityTrasaction(getActivity());

        }

        Config1.isback = true;

        return view;
    }

    @Override
    public void onDestroy() {
        // Ends the action mode so its title bar does not outlive the fragment.
        if (actionmode != null) actionmode.finish();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Restores the player bar hidden in onCreateView; a null playerRel is caught.
            Config1.playerRel.setVisibility(View.VISIBLE);
        } catch (NullPointerException e) {
            e.getMessage();
        }
    }
}
