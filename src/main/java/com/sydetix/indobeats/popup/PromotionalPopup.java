/*
 * Shows a startup promotional screen built from a promo item stored as JSON under "cdata" in the
 * "Setting" preferences, with its image decoded from the file at "promotional_path". onCreate
 * parses the item, raises its show count in the promoScreen table and logs analytics. Tapping the
 * image opens the item's clickUrl in another app, or hands the item to BaseFragmentActivity, or
 * for itemTypeId "0" runs the home greeting and tour. Skip runs the same home steps. The static
 * flag lets the time-of-day greeting appear at most once while the class stays loaded.
 */
package com.sydetix.indobeats.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.sydetix.indobeats.BaseFragmentActivity;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.Constants;
import com.sydetix.indobeats.DatabaseHelper;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.WelcomeCustomToast;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.tracking.TrackerData;
import com.sydetix.indobeats.userguide.UserGuideActivity1;
import com.sydetix.indobeats.userguide.UserPrefrences;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromotionalPopup extends Activity {
    public String cdata;
    /**
     * Holds the stored show count plus one, or 0 when parsing fails.
     */
    public int frequency = 0;
    public SharedPreferences prefs;
    public String imgUrl = "";
    public JSONObject cdata_obj;
    public JSONArray cdata_array;
    public String resourceTitle, itemTypeId, resourceId, itemId;
    public WelcomeCustomToast customToast;
    /**
     * Static, so it survives across instances and is set by the first morningMsg call.
     */
    private static boolean flag;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // While the app is in the background the screen closes before any layout is set.
        if (Config1.isBackgroundApp) {
            finish();
            return;
        }

        Constants constants = new Constants(this);
        constants.setOrientation();

        setContentView(R.layout.activity_promotional);
        prefs = getSharedPreferences("Setting", Context.MODE_PRIVATE);

        if (Config1.isPromotionalScreenAvailable) {
            // These Config1 flags are set only when a promo screen is available.
            Config1.ispromotionalScreen = true;
            Config1.isPromotionalPopupShow = false;
            cdata = prefs.getString("cdata", "");
            if (!cdata.equals("")) {
                try {
                    cdata_obj = new JSONObject(cdata);
                    cdata_array = new JSONArray();
                    // Every index gets the same object. An item with 5 keys becomes an array of 5
                    // references to that one object, which is later sent to the hub as a string.
                    for (int i = 0; i < cdata_obj.length(); i++) {
                        cdata_array.put(i, cdata_obj);
                    }
                    imgUrl = cdata_obj.getString("resourceImageUrl");
                    resourceTitle = cdata_obj.getString("resourceTitle");
                    itemTypeId = cdata_obj.getString("itemTypeId");
                    resourceId = cdata_obj.getString("resourceId");
                    itemId = cdata_obj.getString("itemId");
                    DatabaseHelper databaseHelper = new DatabaseHelper(PromotionalPopup.this);
                    // If the stored count is "2", frequency becomes 3 and "3" is written. If
                    // parsing throws, itemId is already set, so frequency stays 0, "0" is written,
                    // and the analytics calls are skipped.
                    String result = databaseHelper.fetchFrequencyFromPromoScreenTable("promoScreen", itemId);
                    frequency = Integer.parseInt(result);
                    frequency = frequency + 1;
                    new TrackerData(this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Promotional Popup", Config1.getMenuItemTypeIdTracking(itemTypeId), resourceTitle, -1);
                    new TrackerData(this).firebaseEventFired1("Promotional Popup", Config1.getMenuItemTypeIdTracking(itemTypeId), resourceTitle, "select_content", -1);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        } else {
            // finish() does not end onCreate, so the view setup below still runs.
            finish();
        }
        // Stored only when a promo item was read. When cdata was empty, itemId is null.
        if (itemId != null) {
            Config1.insertDataintoPromoCodeTable(this, "promoScreen", itemId, itemTypeId, String.valueOf(frequency));
        }

        ImageView promotionalImg = (ImageView) findViewById(R.id.img_promotional);
        promotionalImg.setOnClickListener(onClickListener);

        ImageButton skip = (ImageButton) findViewById(R.id.skip);
        skip.setOnClickListener(onClickListener);

        // An empty path or a file that fails to decode closes the screen. Otherwise the bitmap
        // fills the image.
        final String path = prefs.getString("promotional_path", "");

        if (!path.equalsIgnoreCase("")) {
            final Bitmap mybitmap = BitmapFactory.decodeFile(path);
            if (mybitmap != null) {
                promotionalImg.setImageBitmap(mybitmap);
            } else {
                finish();
            }

        } else {
            finish();
        }
        // This is set even on paths that have already called finish.
        Config1.isback = true;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.img_promotional) {
                // The tap does nothing when no promo item was parsed, because itemTypeId is then
                // null. Otherwise "isFirstTimeDrawerOpen" is saved as true before the network
                // check.
                if (itemTypeId != null) {
                    prefs.edit().putBoolean("isFirstTimeDrawerOpen", true).apply();
                    String itemTypeIdTracking = Config1.getMenuItemTypeId(itemTypeId);
                    if (Network.HaveNetworkConnection(PromotionalPopup.this)) {
                        new TrackerData(PromotionalPopup.this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Promotional Popup", "Click", itemTypeIdTracking, -1);
                        new TrackerData(PromotionalPopup.this).firebaseEventFired1("Promotional Popup", "Click", itemTypeIdTracking, "select_content", -1);
                        // Type "0" has no target item, so the tap behaves like skip: home popups,
                        // then close.
                        if (itemTypeId.equalsIgnoreCase("0")) {
                            showHomePopus();
                            finish();
                        } else {
                            boolean isProceedClicked = false;
                            // A clickUrl other than "-" opens in an external viewer. A missing URL
                            // or "-" falls through to the in-app hub.
                            if (cdata_obj.has("clickUrl")) {
                                try {
                                    if (!cdata_obj.getString("clickUrl").equals("-")) {
                                        Intent intent_play = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(cdata_obj.getString("clickUrl")));
                                        startActivity(intent_play);
                                        finish();
                                        isProceedClicked = true;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (!isProceedClicked) {
                                // With an empty Config1.number nothing happens and the screen
                                // stays open.
                                if (!Config1.number.equals("")) {
                                    // The hub opens the item (its ispromotional branch calls homeClickListener).
                                    Config1.ispromotional = true;
                                    // CLEAR_TOP brings an existing hub instance forward, and the
                                    // item fields are passed as extras.
                                    startActivity(new Intent(PromotionalPopup.this, BaseFragmentActivity.class)
                                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                            .putExtra("type", itemTypeIdTracking).putExtra("itemTypeId", itemTypeId)
                                            .putExtra("resourceTitle", resourceTitle).putExtra("cdata_array", cdata_array.toString()));
                                    finish();
                                }
                            }
                        }
                    } else {
                        // Offline taps show the no-connection notice and keep the screen open.
                        Config1.noNetworkConnection(PromotionalPopup.this, true);
                    }
                }
            } else if (id == R.id.skip) {
                new TrackerData(PromotionalPopup.this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Promotional Popup", "Skip", "", -1);
                new TrackerData(PromotionalPopup.this).firebaseEventFired1("Promotional Popup", "Skip", "", "select_content", -1);
                // The greeting, tour and closing follow the same path as a type "0" tap.
                cdata = "";
                showHomePopus();
                finish();
            }
        }
    };

    /**
     * The greeting always runs first. A Config1.session of 1 starts the "swipe" tour, and a higher
     * session shows the user guide only if the "ActonBar" preference allows it. Zero or a negative
     * value shows only the greeting.
     */
    private void showHomePopus() {
        morningMsg();
        int value = Config1.session;
        if (value == 1) {
            Config1.tour(this, "swipe", 1);
        } else if (value > 1) {
            final String bannerPos = "ActonBar";
            boolean boolb = UserPrefrences.userGuidePrefs(this, bannerPos);
            if (boolb) {
                startActivity(new Intent(this, UserGuideActivity1.class).putExtra("imgcount", 0));
            }
        }
    }

    /**
     * The greeting depends on the local hour: 5–11 morning, 12–16 afternoon, 17–20 evening, and
     * 21–23 or 0–4 night. For example, 16:59 gives hour 16 and the afternoon message, while 17:00
     * gives evening. Because the flag is set first, later calls show nothing.
     */
    public void morningMsg() {
        if (flag == false) {
            flag = true;
            final Calendar rightNow = Calendar.getInstance();
            int hour = rightNow.get(Calendar.HOUR_OF_DAY);

            if (hour >= 5 && hour < 12) {
                customToast = new WelcomeCustomToast(PromotionalPopup.this);
                customToast.popupToast(0, getString(R.string.good_morning), getString(R.string.enjoy_musice_msg));
            } else if (hour >= 12 && hour < 17) {
                customToast = new WelcomeCustomToast(PromotionalPopup.this);
                customToast.popupToast(0, getString(R.string.good_afternoon), getString(R.string.enjoy_musice_msg));
            } else if (hour >= 17 && hour < 21) {
                customToast = new WelcomeCustomToast(PromotionalPopup.this);
                customToast.popupToast(0, getString(R.string.good_eveing), getString(R.string.enjoy_musice_msg));
            } else if ((hour >= 21 && hour < 24) || (hour >= 0 && hour < 5)) {
                customToast = new WelcomeCustomToast(PromotionalPopup.this);
                customToast.popupToast(0, getString(R.string.good_night), getString(R.string.enjoy_musice_msg));
            }
        }
    }
}
