/*
 * Builds the Beats home screen as a vertical stack of section views, one per container returned by
 * the server. GetCacheData first reads the last saved container list on a worker thread, then on
 * the main thread filters it with refineHomeData, draws it with jsonResponse and calls
 * GetHomedata. GetHomedata requests fresh containers and redraws and rewrites the cache only when
 * the reply text differs from the cached text. getResult is the shared list these methods read and
 * replace, and isFinish keeps late network replies away from destroyed views. A one-shot push flag
 * in Config1 can also route the screen straight to a video or a see-all list through
 * getdataforNotification.
 */
package com.sydetix.indobeats.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.sydetix.indobeats.BaseFragmentActivity;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.CreateRequestClass;
import com.sydetix.indobeats.DatabaseHelper;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.SubscriptionActivity;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.api.GetBeatsItemDetails;
import com.sydetix.indobeats.home.BannerView;
import com.sydetix.indobeats.home.BrowserView;
import com.sydetix.indobeats.home.CatchUpView;
import com.sydetix.indobeats.home.CircleArtistView;
import com.sydetix.indobeats.home.GalleryView;
import com.sydetix.indobeats.home.PlaylistView;
import com.sydetix.indobeats.home.SingleItemView;
import com.sydetix.indobeats.interfacee.GetBeatsItemDetailsCallback;
import com.sydetix.indobeats.json.internal.ReadWriteJsonFileUtils;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.tracking.TrackerData;
import com.sydetix.indobeats.util.AlertBoxUtil;
import com.sydetix.indobeats.util.ProgressDialogClass;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ClickableViewAccessibility")
public class BeatsFragment extends Fragment implements View.OnTouchListener {

    /**
     * Held so onDestroyView can finish the title-bar action mode that onCreateActionMode stores
     * here.
     */
    public ActionMode actionmode;
    /**
     * Set only in portrait; in landscape it stays null and onCreateView skips all action bar
     * setup.
     */
    public ActionBar actionbar;
    public ScrollView scroll;
    public ProgressBar progressBar1;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public SharedPreferences prefs;
    public RelativeLayout rel_ads;
    /**
     * Container objects currently shown, in screen order. refineHomeData clears and refills it,
     * and GetHomedata may swap in a new list. All reads and writes happen on the main thread.
     */
    private ArrayList<JSONObject> getResult = new ArrayList<>();
    /**
     * Created with the looper of the thread that builds the fragment, so GetCacheData's posted
     * block runs on that thread.
     */
    private Handler mHandler = new Handler();
    public JSONArray contacts = null;
    /**
     * Section views built by jsonResponse, in the order they were added to linear.
     */
    public ArrayList<View> viewArrayList = new ArrayList<View>();
    public LinearLayout linear;
    /**
     * Scroll offset that jsonResponse restores after a redraw. It starts at 0 and GetHomedata
     * captures it just before redrawing with new server data.
     */
    public int mScrolltate = 0;
    public String itemType = "5";
    public String name = "";
    /**
     * Becomes true in onDestroyView. GetHomedata's success callback checks it so a reply arriving
     * after the view is gone does not touch the released views.
     */
    public boolean isFinish = false;
    /**
     * Raw cached container text from the last GetCacheData read, or null when nothing was read.
     * GetHomedata compares it with the server reply to decide whether a redraw is needed.
     */
    public String obj = "";
    private TextView tvComingSoon;


    /**
     * Converts a JSONArray to a list holding only its object entries. Non-object entries are
     * skipped, so [obj, 5, obj] gives a list of 2, and later positions shift down.
     */
    public static List<JSONObject> asList(JSONArray array) {
        int length = array.length();
        ArrayList<JSONObject> list = new ArrayList<>(length);

        for (int i = 0; i < length; i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                list.add(object);
            }
        }
        return list;
    }

    /**
     * Older attach callback kept alongside the Context overload. Both fetch the action bar only in
     * portrait and assume the host is an AppCompatActivity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            actionbar = ((AppCompatActivity) activity).getSupportActionBar();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            actionbar = ((AppCompatActivity) context).getSupportActionBar();
        }
    }
    /**
     * Logs a Home view event for the current country, fills Config1's device and version
     * information when either OCID or myVersion is still empty, and opens the "Setting"
     * preferences.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new TrackerData(getActivity()).logViewedContentEvent("Home", "Home_" + Config1.countryCode, "0", "INR", 0.0);

        if (Config1.OCID.equals("") || Config1.myVersion.equals("")) {
            Config1.setInformation(getActivity());
        }
        prefs = getActivity().getSharedPreferences("Setting", Context.MODE_PRIVATE);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Resets isFinish because the same fragment instance can get a new view after an earlier
        // onDestroyView set it to true.
        View v = inflater.inflate(R.layout.home_main_new, container, false);
        isFinish = false;
        scroll = v.findViewById(R.id.scroll);
        progressBar1 = v.findViewById(R.id.progressBar1);
        // The spinner stays visible until cached or server data arrives; GetHomedata hides it once
        // getResult has entries.
        progressBar1.setVisibility(View.VISIBLE);

        mSwipeRefreshLayout = v.findViewById(R.id.swiperefresh_items);
        tvComingSoon = v.findViewById(R.id.tv_comming_soon);
        linear = v.findViewById(R.id.linear);
        rel_ads = v.findViewById(R.id.rel_ads);

         // In portrait, the standard title is hidden and a custom action mode supplies the title
         // bar with back and search buttons.
         if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            actionbar.setHomeButtonEnabled(false);
            actionbar.setDisplayShowTitleEnabled(false);
            actionbar.setDisplayShowCustomEnabled(true);
            actionbar.setDisplayUseLogoEnabled(false);
            actionbar.startActionMode(mActionModeCallbackFragment);
        }

        // On first creation getResult is empty, so data is loaded from cache and then from the
        // server. When the fragment returns with its list intact, the kept containers are redrawn
        // at once without a new request.
        if (getResult.size() == 0) {
            GetCacheData();
        }else if(getResult.size() > 0){
            jsonResponse(getResult);
            progressBar1.setVisibility(View.GONE);
        }
        linear.setOnTouchListener(this);

        // Pull-to-refresh reloads cache and server data only when a network connection exists.
        // Otherwise it just stops the spinner, because no request would end it.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            boolean haveConnection = Network.HaveNetworkConnection(getActivity());
            if (haveConnection) {
                getResult.clear();
                    GetCacheData();
            } else {
                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        // Handles a pending video push once: the flag is cleared before use so recreating the view
        // does not repeat it. The resource id comes from the arguments, defaults to empty, and is
        // requested as item type "26" with container "0".
        if (Config1.isIsPushYoutubeVideoPlayer) {
            Config1.isIsPushYoutubeVideoPlayer = false;
            Bundle bundle = getArguments();
            String resourceId = "";
            if (bundle != null && bundle.containsKey("resourceId")) {
                resourceId = bundle.getString("resourceId");
            }
            getdataforNotification(resourceId, "26", "0");
        }
        return v;
    }

    /**
     * Chooses between a see-all list and direct playback for a pushed item. Any exception, such as
     * a missing key or missing intent extras, is swallowed, so the notification is then dropped
     * without a message.
     */
    private void handleNotification(JSONObject object) {
        try {
            JSONObject resourceDetails = object.getJSONObject("itemdetails");
            // An "isalive" value of "0" opens the live concert see-all list (item type 26). Any
            // other value plays the item itself through moveToPlayer.
            boolean isAliveTV = resourceDetails.getString("isalive").equalsIgnoreCase("0");
            if (isAliveTV) {
                String type = getString(R.string.live_concert);

                new TrackerData(getActivity()).sendGoogleAnalyticEvent(Config1.ayc_prifix +"BeatzTab", "See All", "" + type, (long) -1);
                new TrackerData(getActivity()).firebaseEventFired1("BeatzTab", "See All", "" + type, "select_content", -1L);

                // Reuses the host activity's intent extras as the arguments bundle for the see-all
                // fragment, adding the list type, title and item type to it.
                Bundle bundle = getActivity().getIntent().getExtras();
                bundle.putString("TYPE", "1");
                bundle.putString("containerTitle", type);
                bundle.putString("itemTypeId", "26");
                Fragment fragment = new BeatsHomeSeeAllFragment();
                fragment.setArguments(bundle);
                changeFragment(fragment, true);
            } else {
                moveToPlayer(resourceDetails);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Reads the cached container list off the main thread. A second thread waits for that read,
     * then posts the render and the server refresh through mHandler. The join guarantees the
     * reader's writes to cachedList and obj are complete before the post.
     */
    public void GetCacheData() {

        // Filled only by the reader thread. The posting thread reads it after join, so the
        // main-thread block sees a complete list.
        final ArrayList<JSONObject> cachedList = new ArrayList<>();
        Thread t1 = new Thread() {

            @Override
            public void run() {
                ReadWriteJsonFileUtils readWriteJsonFileUtils = new ReadWriteJsonFileUtils(getActivity());
                // Reads the same folder and country-specific key that GetHomedata writes, so the
                // cache is per country.
                obj = readWriteJsonFileUtils.readJsonFileData("BeatsAll", "Beats_" + Config1.countryCode);

                try {
                    // A null read leaves cachedList empty, which later makes isCachDataLoaded
                    // false so server errors are shown to the user.
                    if (obj != null) {
                        JSONArray contacts1 = new JSONArray(obj);
                        for (int i = 0; i < contacts1.length(); i++) {
                            JSONObject obj = contacts1.getJSONObject(i);
                            // Collected off the main thread; getResult is replaced with this
                            // list on the main thread in the post below.
                            cachedList.add(i, obj);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed cache is not fatal: entries parsed before the error stay in
                    // cachedList and the rest are dropped.
                    e.printStackTrace();
                }
            }
        };
        t1.start();
        new Thread(() -> {
            try {
                // Waits for the read so the list and obj are final before the main-thread post. If
                // interrupted, the post still runs with whatever was read.
                t1.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (mHandler != null) {
                mHandler.post(() -> {
                    // Skips the update when the fragment is no longer attached, since drawing and
                    // the server call both need the activity.
                    if (getActivity() != null) {
                        getResult.clear();
                        getResult.addAll(cachedList);
                        boolean isCachDataLoaded = false;
                        if (getResult != null) {

                            // Filters getResult in place. isCachDataLoaded then reflects only
                            // containers that survived filtering; e.g. a cache whose containers
                            // all have item types below 18 counts as not loaded.
                            refineHomeData(getResult);
                            isCachDataLoaded = !getResult.isEmpty();

                            jsonResponse(getResult);
                            System.out.println("getResult-------------------------->" + getResult);
                        }


                        // The server request always follows the cache render and gets the raw
                        // cached text for its change check.
                        GetHomedata(isCachDataLoaded,obj);
                    }
                });
            }
        }).start();
    }

    /**
     * Sends the getBeatsContainer request and merges its reply into the screen. isCachDataLoaded
     * decides whether failures are shown to the user, and obj1 is the cached raw text used to skip
     * redundant redraws.
     */
    public void GetHomedata(boolean isCachDataLoaded, String obj1) {
        // progress
        Context ctx = getActivity();
        // With something already on screen, the refresh runs silently; with nothing shown, the
        // spinner stays up until the reply.
        if (this.getResult.size() > 0) {
            progressBar1.setVisibility(View.GONE);
        } else {
            progressBar1.setVisibility(View.VISIBLE);
        }
        Map<String, String> header = CreateRequestClass.CreateMapHeaderRequest("");
        JSONObject requestJsonObject = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
        try {
            requestJsonObject.put("iformat", "jpg");
            requestJsonObject.put("size", Config1.size);
            requestJsonObject.put("network", Config1.NetworkType);
            // Asks for the first page: start offset "0" with a limit of "11" containers.
            requestJsonObject.put("limit", "11");
            requestJsonObject.put("start", "0");

        } catch (Exception e) {

        }

        final AlertBoxUtil alertBox = new AlertBoxUtil();

        VolleyRequest.RequestJsonToServerForJsonRquest(ctx, header, requestJsonObject, "getBeatsContainer", new VolleyCallback() {

            @Override
            public void onSuccess(JSONObject result) {
                // Once the view is destroyed, only the final swipe-refresh stop below runs.
                if (!isFinish) {

                    progressBar1.setVisibility(View.GONE);

                    int code;
                    try {
                        code = result.getInt("code");
                        if (getActivity() != null) {
                            if (code == 0) {

                                tvComingSoon.setVisibility(View.GONE);
                                JSONArray contacts = result.getJSONArray("containerList");
                                ArrayList<JSONObject> tempArrayList = new ArrayList<>();
                                for (int i = 0; i < contacts.length(); i++) {
                                    JSONObject obj = contacts.getJSONObject(i);
                                    tempArrayList.add(i, obj);
                                }

                                // ArrayList.toString joins the objects as "[{...}, {...}]". This
                                // exact text is written to the cache, so an unchanged server reply
                                // reads back equal to obj1.
                                String jsonString = tempArrayList.toString();

                                //get old and new data and check after clear data
                                if (obj1 == null || !obj1.equalsIgnoreCase(jsonString)) {
                                    getResult.clear();
                                    getResult = tempArrayList;
                                    ReadWriteJsonFileUtils readWriteJsonFileUtils = new ReadWriteJsonFileUtils(getActivity());
                                    // The cache stores the unfiltered reply, taken as text before
                                    // refineHomeData edits the objects, so filtering runs again on
                                    // every load.
                                    readWriteJsonFileUtils.createJsonFileData("BeatsAll", "Beats_" + Config1.countryCode, jsonString);

                                    refineHomeData(getResult);

                                    // Captured before the redraw so jsonResponse can scroll back
                                    // to where the user was.
                                    mScrolltate = scroll.getScrollY();
                                    jsonResponse(getResult);
                                }

                            } else if (code == 329) {

                                getResult.clear();
                                ReadWriteJsonFileUtils readWriteJsonFileUtils = new ReadWriteJsonFileUtils(getActivity());
                                readWriteJsonFileUtils.deleteFile("BeatsAll", "Beats_" + Config1.countryCode);

                                viewArrayList.clear();
                                linear.removeAllViews();

                                String message = result.getString("message");
                                if (!TextUtils.isEmpty(message)) {
                                    tvComingSoon.setText(message);
                                }
                                tvComingSoon.setVisibility(View.VISIBLE);

                            } else {
                                // Any other code shows the server message in an alert, even when
                                // cached data is on screen.
                                String message = result.getString("message");
                                alertBox.messageAlert(ctx, "", message);
                            }
                            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    } catch (JSONException e) {
                        // A reply that cannot be parsed is reported only when no cached data is
                        // shown; otherwise the cached screen stays as it is.
                        if (getActivity() != null && !isCachDataLoaded) {

                                alertBox.confirmationAlert(ctx, "", getResources().getString(R.string.unknownMsg), new View.OnClickListener() {

                                    @Override
                                    public void onClick(View view) {

                                        alertBox.release();
                                    }
                                });
                        }
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }
                // Runs even when isFinish is set, so the refresh spinner is always stopped once a
                // reply arrives.
                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

            }

            @Override
            public void onFailure(VolleyError error) {
                if (getActivity() != null) { 
                    ProgressDialogClass.dismissProgressDialog();
                    progressBar1.setVisibility(View.GONE);

                    // Network errors are shown only when the screen has no cached containers to
                    // fall back on.
                    if (!isCachDataLoaded) {
                        Config1.showJsonError(ctx, error, false);
                    }
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            }
        });

    }

    /**
     * Replaces whatever is in the fragmentLeft container with newFragment, optionally adding the
     * change to the back stack, and sets Config1.isback afterwards.
     */
    public void changeFragment(Fragment newFragment, Boolean isAddToBackStack) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (isAddToBackStack) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.replace(R.id.fragmentLeft, newFragment);
        // Commit the transaction
        fragmentTransaction.commit();
        Config1.isback = true;
    }

    /**
     * Supplies the custom title bar for portrait mode: the fragment menu's title item holds the
     * title text plus back and search buttons.
     */
    public ActionMode.Callback mActionModeCallbackFragment = new ActionMode.Callback() {

        // Called when the action mode is created; startActionMode() was called
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Inflate a menu resource providing context menu items
            try {
                // Stored so onDestroyView can close this mode when the view goes away.
                actionmode = mode;
                final MenuInflater inflater = mode.getMenuInflater();
                inflater.inflate(R.menu.fragment_menu, menu);

                MenuItem item = menu.findItem(R.id.action_title);
                RelativeLayout actionView = (RelativeLayout) MenuItemCompat.getActionView(item);
                RelativeLayout titleRel = actionView

                        .findViewById(R.id.relativeLayout1);

                TextView titileText = actionView
                        .findViewById(R.id.textView_nav_title);
                titileText.setText(getString(R.string.video_tab));

                ImageButton but_back = actionView.findViewById(R.id.but_back);
                final ActionMode finalMode = mode;
                // Back delegates to the activity's back handling and then runs this fragment's
                // view teardown.
                but_back.setOnClickListener(view -> {

                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                    onDestroyView();
                });

                ImageButton but_search = actionView.findViewById(R.id.but_search);
                but_search.setVisibility(View.VISIBLE);
                // Search closes the title bar mode, opens the search fragment on the back stack,
                // and forces the soft keyboard open for typing.
                but_search.setOnClickListener(view -> {
                    finalMode.finish();
                    Fragment newFragment = new BeatsSearchFragment();
                    changeFragment(newFragment, true);

                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                });
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
            }
            return true;
        }

        // Called each time the action mode is shown. Always called after onCreateActionMode
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false; // Return false if nothing is done
        }

        // Called when the user selects a contextual menu item
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        // Called when the user exits the action mode
        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }
    };


    /**
     * Rebuilds every section view from contacts1 in order. Both view lists are cleared first, so
     * each call starts from an empty screen and builds each section anew.
     */
    public void jsonResponse(ArrayList<JSONObject> contacts1) {
        try {
            viewArrayList.clear();
            linear.removeAllViews();

            for (int i = 0; i < contacts1.size(); i++) {
                final JSONObject obj = contacts1.get(i);
                // A container missing containerTypeId or containerId throws here, and the catch
                // below stops the loop, so containers after it are not drawn.
                String containerTypeId = obj.getString("containerTypeId");
                final String containerId = obj.getString("containerId");
                // Containers without an itemTypeId use "29". Only the gallery and catch-up views
                // receive this value.
                final String value = "29";
                String itemTypeId = value;
                if (obj.has("itemTypeId")) {
                    itemTypeId = obj.getString("itemTypeId");
                }

                // Each containerTypeId from "1" to "7" picks one view class; any other value draws
                // nothing for that container.
                if (containerTypeId.equalsIgnoreCase("1")) {				// gallery view

                    View view;
                    if (viewArrayList.size() > i) {
                        view = viewArrayList.get(i);
                        ViewGroup parent = (ViewGroup) view.getParent();
                        parent.removeView(view);
                    } else {
                        GalleryView galleryView = new GalleryView(getActivity());
                        view = galleryView.getCustomView(i, obj, containerId, itemTypeId);
                        viewArrayList.add(view);
                    }
                    linear.addView(view);

                } else if (containerTypeId.equalsIgnoreCase("6")) {	 			// catch up view

                    View view;
                    if (viewArrayList.size() > i) {
                        view = viewArrayList.get(i);
                        ViewGroup parent = (ViewGroup) view.getParent();
                        parent.removeView(view);
                    } else {
                        CatchUpView catchUpView = new CatchUpView(getActivity());
                        view = catchUpView.getCustomView(i, obj, containerId, itemTypeId);
                        viewArrayList.add(view);
                    }
                    linear.addView(view);

                } else if (containerTypeId.equalsIgnoreCase("5")) {	 		// playlist view

                    View view;
                    if (viewArrayList.size() > i) {
                        view = viewArrayList.get(i);
                        ViewGroup parent = (ViewGroup) view.getParent();
                        parent.removeView(view);
                    } else {
                        PlaylistView playListView = new PlaylistView(getActivity());
                        view = playListView.getCustomView(i, obj, containerId);
                        viewArrayList.add(view);
                    }
                    linear.addView(view);

                } else if (containerTypeId.equalsIgnoreCase("4")) {        // banner view

                    // Banner views are not stored in viewArrayList; they are only added to the
                    // screen.
                    BannerView bannerView = new BannerView(getActivity());
                    View view = bannerView.getCustomView(i, obj, containerId);
                    linear.addView(view);

                } else if (containerTypeId.equalsIgnoreCase("2")) {				// browser view

                    View view;
                    if (viewArrayList.size() > i) {
                        view = viewArrayList.get(i);
                        ViewGroup parent = (ViewGroup) view.getParent();
                        parent.removeView(view);
                    } else {
                        BrowserView browserView = new BrowserView(getActivity());
                        view = browserView.getCustomView(i, obj, containerId);
                        viewArrayList.add(view);
                    }
                    linear.addView(view);

                } else if (containerTypeId.equalsIgnoreCase("3")) {            //  Single item view

                    View view;
                    if (viewArrayList.size() > i) {
                        view = viewArrayList.get(i);
                        ViewGroup parent = (ViewGroup) view.getParent();
                        parent.removeView(view);
                    } else {
                        SingleItemView singleItemView = new SingleItemView(getActivity());
                        view = singleItemView.getCustomView(i, obj, containerId);
                        viewArrayList.add(view);
                    }
                    linear.addView(view);


                } else if (containerTypeId.equalsIgnoreCase("7")) {            //  Circle view

                    View view;
                    if (viewArrayList.size() > i) {
                        view = viewArrayList.get(i);
                        ViewGroup parent = (ViewGroup) view.getParent();
                        parent.removeView(view);
                    } else {
                        CircleArtistView singleItemView = new CircleArtistView(getActivity());
                        view = singleItemView.getCustomView(i, obj, containerId);
                        viewArrayList.add(view);
                    }
                    linear.addView(view);


                }
            }

            // The delay lets the new views lay out before scrolling, so the offset is applied to
            // the full content height.
            new Handler().postDelayed(() -> scroll.scrollTo(0, mScrolltate), 250);

        } catch (JSONException e) {
            e.getMessage();
        }
    }

    //Get Video data for notification
    public void getdataforNotification(String seletedItemId, String selecteditemTypeId, String containerId) {
        // Fetches details for the pushed item. On success, users not in subscription types "3" or
        // "4" are sent to the subscription screen when subscriptions are on; everyone else is
        // routed through handleNotification.
        new GetBeatsItemDetails(getActivity()).getBeatsItemDetails(seletedItemId, selecteditemTypeId, containerId, new GetBeatsItemDetailsCallback() {
            @Override
            public void onItemDetailsSuccess(JSONObject jsonObject) {
                if (getActivity() == null) {
                    return;
                }
                if (Config1.IsSubscriptionAvailable && !Config1.subscriptionUserType.equals("3") && !Config1.subscriptionUserType.equals("4")) {
                    Intent premiumIntent = new Intent(getActivity(), SubscriptionActivity.class);
                    premiumIntent.putExtra("download_option", "premium");
                    premiumIntent.putExtra("UserId", Config1.userId);
                    getActivity().startActivity(premiumIntent);
                } else {
                    handleNotification(jsonObject);
                }
            }

            @Override
            public void onItemDetailsFailure(VolleyError volleyError) {
                // moveToPlayer returns without action on null, so a failed lookup ends quietly
                // here.
                moveToPlayer(null);
            }
        });


    }

    /**
     * Opens playback for an item object. Item type "26" closes the mini player and starts
     * VideoPlayerActivity; type "27" asks the host activity to show its video player fragment.
     * Other types, a null object or any parse error do nothing.
     */
    public void moveToPlayer(JSONObject obj) {
        if (obj != null) {
            try {
                String clickUrl = obj.getString("clickUrl");
                String resourceid = obj.getString("resourceId");
                String itemTypeId = obj.getString("itemTypeId");
                // Items without a containerId are played with container "0".
                String containerid = "0";
                if (obj.has("containerId")) {
                    containerid = obj.getString("containerId");
                }
                if (itemTypeId.equals("26")) {
                    if (getActivity() instanceof BaseFragmentActivity) {
                        ((BaseFragmentActivity) getActivity()).closeMiniPlayer();
                    }
                    Intent MyIntent = new Intent(getActivity(), VideoPlayerActivity.class);
                    MyIntent.putExtra("resourceId", resourceid);
                    MyIntent.putExtra("itemTypeId", itemTypeId);
                    MyIntent.putExtra("clickUrl", clickUrl);
                    MyIntent.putExtra("containerId", containerid);
                    if (obj.has("resourceTitle")) {
                        MyIntent.putExtra("title", obj.getString("resourceTitle"));
                    }
                    getActivity().startActivity(MyIntent);
                } else if (itemTypeId.equals("27")) {
                    if (getActivity() instanceof BaseFragmentActivity) {
                        ((BaseFragmentActivity) getActivity()).changeVideoPlayerFragment(resourceid, itemTypeId, clickUrl, containerid, "", obj.optString("resourceTitle"));
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Keeps only numeric item type ids of 18 or more; e.g. "26" passes and "5" fails. A
     * non-numeric id makes parseInt throw.
     */
    public boolean checkItemTypeIsAvailable(String itemTypeId) {
        int itemType = Integer.parseInt(itemTypeId);
        return itemType >= 18;
    }

    @Override
    public void onDestroyView() {
        // Set first so any network callback still in flight skips its view updates.
        isFinish = true;
        if (actionmode != null) {
            try {
                actionmode.finish();
            } catch (Exception ignored) {
            }

        }

        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // When the input method is in fullscreen mode, the keyboard is toggled so it does not
            // stay open over the next screen.
            if (imm != null && imm.isFullscreenMode()) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        }

        super.onDestroyView();

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Returns a new array without the object at index; the input array is left unchanged. Indexes
     * count only object entries, because asList drops all others.
     */
    public static JSONArray remove(int index, JSONArray from) {
        List<JSONObject> objs = asList(from);
        objs.remove(index);

        JSONArray jarray = new JSONArray();
        for (JSONObject obj : objs) {
            jarray.put(obj);
        }

        return jarray;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Turns the scroll view's fading edge off while a finger is down and back on when it
        // lifts.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            scroll.setVerticalFadingEdgeEnabled(false);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            scroll.setVerticalFadingEdgeEnabled(true);
        }
        Config1.hideSoftKeyboard(getActivity());
        // Returning true marks every touch on the container as handled by this listener, after the
        // keyboard is hidden.
        return true;
    }

    /**
     * Rebuilds getResult from subArrayList, keeping only drawable containers. Containers of list
     * type "1" keep the items with item type 18 or above, and list type "2" takes its items from
     * the local recent table. A container that ends up empty, has an unknown type or fails to
     * parse is dropped.
     */
    public void refineHomeData(ArrayList<JSONObject> subArrayList) {
        //Remove invalid containerItemListTypeId data
        //And Invalid item type data And Recently playdata

        ArrayList<JSONObject> jsonObjectsCopy = new ArrayList<>(subArrayList);

        // Before clear , added above data
        getResult.clear();

        // Works on a copy because getResult was just cleared and is often the same list passed in
        // as subArrayList.
        for (int index = 0; index < jsonObjectsCopy.size(); index++) {
            try {
                JSONObject containerObject = (JSONObject) jsonObjectsCopy.get(index);
                JSONArray containerItemJsonArray = containerObject.getJSONArray("containerItemList");
                String containerTypeId = containerObject.getString("containerTypeId");
                // Only container types "1" to "7", the ones jsonResponse can draw, are considered;
                // others are dropped.
                if (containerTypeId.equals("1") || containerTypeId.equals("2") || containerTypeId.equals("3") || containerTypeId.equals("4") ||
                        containerTypeId.equals("5") || containerTypeId.equals("6") || containerTypeId.equals("7")) {

                    String containerItemListTypeId = containerObject.getString("containerItemListTypeId");
                    JSONArray containerItemList = new JSONArray();

                    for (int j = 0; j < containerItemJsonArray.length(); j++) {
                        JSONObject obj = containerItemJsonArray.getJSONObject(j);


                        String item = obj.getString("itemTypeId");

                        boolean isAvailable = checkItemTypeIsAvailable(item);

                        if (isAvailable) {
                            // Items failing the type check are left out; e.g. items with types 26,
                            // 5 and 27 become a list of 26 and 27.
                            containerItemList.put(containerItemJsonArray.getJSONObject(j));
                        }
                    }

                    // Keep containers that still have valid items
                    if ((containerItemList.length() > 0) && (containerItemListTypeId.equalsIgnoreCase("1"))) {

                        containerObject.put("containerItemList", containerItemList);

                        getResult.add(containerObject);
                    }

                    //different way to check for recently played is empty.
                    else if (containerItemListTypeId.equalsIgnoreCase("2")) {
                        DatabaseHelper myDbHelper = new DatabaseHelper(getActivity());
                        myDbHelper.openDataBaseForWrite();
                        String TABLE_NAME = "recent";
                        containerItemList = myDbHelper.fetchRecentTableData(TABLE_NAME);

                        int a = containerItemList.length();
                        // Trims the recent list from its end. With 25 rows, j runs from 24 down to
                        // 21 with a following it, so four rows are deleted from the table and the
                        // list, and 21 remain.
                        if (containerItemList.length() > 20) {
                            for (int j = a - 1; j > 20; j--) {
                                a--;
                                String resourceId = containerItemList.getJSONObject(j).getString("resourceId");
                                String itemTypeId = containerItemList.getJSONObject(j).getString("itemTypeId");
                                // Values are passed through sqlEscapeString so quotes in ids stay
                                // inside the SQL string literals.
                                myDbHelper.exucuteQuery("DELETE FROM " + TABLE_NAME + " WHERE resourceId = "
                                        + DatabaseUtils.sqlEscapeString(resourceId) + " AND itemTypeId="
                                        + DatabaseUtils.sqlEscapeString(itemTypeId));
                                containerItemList = remove(a, containerItemList);
                            }
                        }
                        myDbHelper.close();

                        // A recent section with no rows is not shown at all.
                        if (containerItemList.length() > 0) {
                            containerObject.put("containerItemList", containerItemList);
                            getResult.add(containerObject);
                        }
                    }
                }

            } catch (JSONException e) {
                // A parse error drops only the current container; the loop goes on with the next
                // one.
                e.printStackTrace();
            }

        }
    }
}
