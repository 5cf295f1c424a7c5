/*
 * Shows one screen of items taken from a container, a top-content request or a search, and opens
 * the item the user taps. Arguments are read in onCreate, and onCreateView builds the list and its
 * listeners. onActivityCreated then shows a response kept in memory or one read from the disk
 * cache, and GetCachedata follows this with GetHomedata to fetch fresh data. Server replies go to
 * responseSuccess for a search, or to the SeeAllNewsApi callback otherwise. Both write the first
 * page to the disk cache and hand the JSON to parseData, parseJson or parseHomeJson, which fill
 * the adapter and getResult. Scrolling to the end calls loadMore, which moves start forward by 100
 * and calls GetHomedata again, while isLoading keeps requests from overlapping.
 */
package com.sydetix.indobeats.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.sydetix.indobeats.BaseFragmentActivity;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.CreateRequestClass;
import com.sydetix.indobeats.DatabaseHelper;
import com.sydetix.indobeats.PlayAllPopUp;
import com.sydetix.indobeats.PlayerActivity;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.SubscriptionActivity;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.adapter.CelebrityNewsAdapter;
import com.sydetix.indobeats.api.GetBeatsItemDetails;
import com.sydetix.indobeats.api.RecentApi;
import com.sydetix.indobeats.api.SeeAllNewsApi;
import com.sydetix.indobeats.home.CelebrityVideosView;
import com.sydetix.indobeats.interfacee.GetBeatsItemDetailsCallback;
import com.sydetix.indobeats.interfacee.SeeAllCallback;
import com.sydetix.indobeats.json.internal.ReadWriteJsonFileUtils;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.popup.LiveConcertPopup;
import com.sydetix.indobeats.tracking.TrackerData;
import com.sydetix.indobeats.util.AlertBoxUtil;
import com.sydetix.indobeats.util.ProgressDialogClass;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields outlive the view: adapter, jsonObjectResult, getResult and the paging state stay on
 * the fragment instance, so onActivityCreated can rebuild the list after the view is created
 * again.
 */
public class BeatsHomeSeeAllFragment extends Fragment{

    public ListView listview;
    public CelebrityNewsAdapter adapter;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public ProgressBar progressBar1;
    /**
     * Holds the item array of the last parsed page or container. isScrollCompleted compares the
     * last visible position with its length, and its size against 100 decides isMoreSong.
     */
    public JSONArray arrayItemList = new JSONArray();
    /**
     * Collects the video-type items across pages for the footer carousel. It is reset only when
     * start is 0, so later pages add to it.
     */
    public JSONArray arrayListVideos = new JSONArray();
    public JSONArray arrayListArtist = new JSONArray();
    /**
     * At most one footer is attached at a time: the old one is removed before a new one is
     * inflated, and a refresh on type "29" removes it too.
     */
    public View footerView;
    public ActionBar actionBar;

    /**
     * Row objects in the order they were added to the list. The item click listener indexes it by
     * the tapped position, and a refresh clears it.
     */
    private ArrayList<JSONObject> getResult = new ArrayList<>();
    /**
     * The last non-search response object, or the cached text read from disk. onActivityCreated
     * parses it again instead of going to disk when it is not empty.
     */
    private JSONObject jsonObjectResult = new JSONObject();
    /**
     * The search result array read from the disk cache. GetHomedata checks its length, together
     * with jsonObjectResult, to decide whether to show the progress bar.
     */
    private JSONArray jsonArray = new JSONArray();

    /**
     * True when the last parsed item array had at least 100 entries, which is the page size
     * requested. loadMore fetches only while this is true.
     */
    public boolean isMoreSong;
    /**
     * Set by loadMore, and by responseFailure when rows are already shown. responseSuccess reads
     * it to decide on the progress bar and then resets it to false.
     */
    public boolean isLoadMore;
    /**
     * True from GetHomedata or loadMore until a callback clears it. loadMore does nothing while it
     * is set, so a fast scroll cannot start a second request for the same page.
     */
    public boolean isLoading;
    public Bundle bundle;
    /**
     * Offset sent with each request, moving in steps of 100. A failed load-more moves it back one
     * step, and a refresh sets it to 0.
     */
    public int start = 0;
    /**
     * The last scroll state from the list. isScrollCompleted acts only when it is 0, AbsListView's
     * SCROLL_STATE_IDLE.
     */
    public int currentScrollState;
    public ActionMode actionmode;

    /**
     * Raw JSON text of the first page read from the disk cache, or null. Responses whose text
     * equals it are not parsed again. A refresh sets it to null, so the next reply always counts
     * as new.
     */
    public String stored = "";
    public String search = "";
    /**
     * "yes" for a search request and "" otherwise. It is part of the disk cache key, so search and
     * container results are stored apart.
     */
    public String fromSearch = "";
    /**
     * Selects parseHomeJson and the "getContainerItem" request tag instead of parseJson and
     * "getBeatsContainerItem".
     */
    public boolean containerItem = false;

    /**
     * Set by onDestroyView. The response handlers check it so they do not show errors or touch
     * views for a screen that has gone.
     */
    public boolean isFinish = false;
    /**
     * Passed as isShowAlert to responseSuccess and responseFailure. While it is false, failures
     * are shown as dialogs that go back, rather than as toasts.
     */
    public boolean isCachedDdata = false;

    /**
     * Updated on every onScroll call, and used with arrayItemList to detect that the end of the
     * list has been reached.
     */
    public int currentFirstVisibleItem = 0;
    public int currentVisibleItemCount = 0;
    /**
     * The item count minus the visible count plus one, set by each parser. For example, 100 items
     * with 8 visible gives 93.
     */
    public int lastPos = 0;
    /**
     * Counts idle scroll events while the list shows only its footer. Every fourth such event
     * starts loadMore and resets the count.
     */
    private int mCounter = 0;

    /**
     * Defaults for when the arguments leave a key out: item type "29", with empty container and
     * RID values. GetHomedata changes tag to match the request it sends.
     */
    public String containerId = "", containerTitle = "", itemTypeIdd = "29", id = "", tag = "getBeatsContainerItem";


    /**
     * Locale and theme are applied before any view is inflated. The screen name is sent to
     * analytics, and Config1 information is filled in when OCID or myVersion is empty, before the
     * arguments are read.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config1.setLocale(getActivity(), Config1.languageCode);
        Config1.customTimeforTheme(true, getActivity());
        TrackerData tracker = new TrackerData(getActivity());
        tracker.sendGoogleAnalyticScreenName(Config1.ayc_prifix + "Celebrity News tab");
        if (Config1.OCID.equals("") || Config1.myVersion.equals("")) {
            Config1.setInformation(getActivity());
        }
        getValueFromIntent(getArguments());
    }

    //To get values from intent
    public void getValueFromIntent(Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey("search")) {
                fromSearch = "yes";
                search = bundle.getString("search");
            }
            if (bundle.containsKey("TYPE")) {
                containerId = bundle.getString("TYPE");
            }
            if (bundle.containsKey("containerTitle")) {
                containerTitle = bundle.getString("containerTitle");
            }

            if (bundle.containsKey("itemTypeId")) {
                itemTypeIdd = bundle.getString("itemTypeId");
            }

            if (bundle.containsKey("containerItem")) {
                containerItem = bundle.getBoolean("containerItem", false);
            }
            if (bundle.containsKey("RID")) {
                id = bundle.getString("RID");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // isFinish is reset here because the same instance can come back from the back stack after
        // onDestroyView has set it.
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        isFinish = false;

        // onAttach may already have cached the action bar in portrait. Otherwise it is fetched
        // here, which assumes the host is an AppCompatActivity.
        if (actionBar == null) {
            actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        }
        if (actionBar != null) {
            // The action mode serves as this screen's title bar: mActionModeCallbackFragment fills
            // it with the title, back and search buttons.
            actionBar.startActionMode(mActionModeCallbackFragment);
        }

        listview = view.findViewById(R.id.listview);

        progressBar1 = view.findViewById(R.id.progressBar1);
        mSwipeRefreshLayout = view.findViewById(R.id.swiperefresh_items);

        // The adapter is created once per fragment instance and kept for later views.
        // onActivityCreated clears its rows before refilling them.
        if (adapter == null) {
            adapter = new CelebrityNewsAdapter(getActivity(), listview);
        }
        listview.setAdapter(adapter);

        // Two paths open an item. With search text, details are always fetched by the row's
        // "rcode". Without it, details are fetched by "resourceId" only when the row's "isalive"
        // is "0", and other rows open directly. In both cases a failed details request falls back
        // to opening the row object itself.
        listview.setOnItemClickListener((parent, itemView, position, rowId) -> {
            // The tapped position indexes getResult directly, so getResult must hold the rows in
            // the same order the adapter shows them.
            JSONObject jsonObj = getResult.get(position);

            String searchText = search;

            if (searchText != null && searchText.length() > 0) {
                try {
                    GetBeatsItemDetails getBeatsItemDetailsApi = new GetBeatsItemDetails(getActivity());
                    getBeatsItemDetailsApi.getBeatsItemDetails(jsonObj.getString("rcode"), jsonObj.getString("itemTypeId"), containerId, new GetBeatsItemDetailsCallback() {
                        @Override
                        public void onItemDetailsSuccess(JSONObject jObj) {
                            // The reply can arrive after the fragment has left its activity.
                            // Returning here avoids starting screens with a null context.
                            if (getActivity() == null) {
                                return;
                            }
                            // The subscription gate sends the user to SubscriptionActivity with
                            // the "premium" option whenever subscriptions are on and the user type
                            // is neither "3" nor "4". The same test is repeated in actionEvent.
                            if (Config1.IsSubscriptionAvailable && !Config1.subscriptionUserType.equals("3") && !Config1.subscriptionUserType.equals("4")) {
                                Intent in2 = new Intent(getActivity(), SubscriptionActivity.class);
                                in2.putExtra("download_option", "premium");
                                in2.putExtra("UserId", Config1.userId);
                                (getActivity()).startActivity(in2);
                            } else {
                                try {
                                    JSONObject itemdetailobj = jObj.getJSONObject("itemdetails");
                                    // A details object whose "isalive" is "0" shows the live
                                    // concert popup with its message, start date, image and
                                    // descriptions. Any other value opens the details object
                                    // through actionEvent.
                                    if (itemdetailobj.getString("isalive").equalsIgnoreCase("0"))
                                    {
                                        new LiveConcertPopup(getActivity()).showAlertLiveConcertDialog(jsonObj.getString("rcode"), itemdetailobj.optString("livemessage"), itemdetailobj.optString("startdate"), itemdetailobj.optString("resourceImageUrl"), itemdetailobj.optString("resourceDescription"), itemdetailobj.optString("resourceLongDescription"), itemdetailobj.optString("isnotify"));
                                    } else {
                                        actionEvent(itemdetailobj);
                                    }
                                } catch (Exception e) {
                                    // A details reply without "itemdetails" or "isalive" ends
                                    // here, and nothing opens.
                                    e.getMessage();
                                }
                            }
                        }

                        @Override
                        public void onItemDetailsFailure(VolleyError error) {
                            if (getActivity() != null) {
                                actionEvent(jsonObj);
                            }
                        }
                    });
                } catch (Exception e) {
                    // If the request cannot be built, for example because the row lacks "rcode",
                    // the row object is opened directly.
                    actionEvent(jsonObj);
                }
            } else {
                try {
                    // A row without "isalive" makes getString throw, and the outer catch then ends
                    // the tap without opening anything.
                    if (jsonObj != null && jsonObj.getString("isalive").equalsIgnoreCase("0")) {
                        GetBeatsItemDetails getBeatsItemDetailsApi = new GetBeatsItemDetails(getActivity());
                        getBeatsItemDetailsApi.getBeatsItemDetails(jsonObj.getString("resourceId"), jsonObj.getString("itemTypeId"), containerId, new GetBeatsItemDetailsCallback() {
                            @Override
                            public void onItemDetailsSuccess(JSONObject jObj) {
                                if (getActivity() == null) {
                                    return;
                                }
                                if (Config1.IsSubscriptionAvailable && !Config1.subscriptionUserType.equals("3") && !Config1.subscriptionUserType.equals("4")) {
                                    Intent in2 = new Intent(getActivity(), SubscriptionActivity.class);
                                    in2.putExtra("download_option", "premium");
                                    in2.putExtra("UserId", Config1.userId);
                                    (getActivity()).startActivity(in2);
                                } else {
                                    try {
                                        JSONObject itemdetailobj = jObj.getJSONObject("itemdetails");
                                        if (itemdetailobj.getString("isalive").equalsIgnoreCase("0"))
                                        {
                                            new LiveConcertPopup(getActivity()).showAlertLiveConcertDialog(jsonObj.getString("resourceId"), itemdetailobj.optString("livemessage"), itemdetailobj.optString("startdate"), itemdetailobj.optString("resourceImageUrl"), itemdetailobj.optString("resourceDescription"), itemdetailobj.optString("resourceLongDescription"), itemdetailobj.optString("isnotify"));
                                        } else {
                                            actionEvent(itemdetailobj);
                                        }
                                    } catch (Exception e) {
                                        e.getMessage();
                                    }
                                }
                            }

                            @Override
                            public void onItemDetailsFailure(VolleyError error) {
                                if (getActivity() != null) {
                                    actionEvent(jsonObj);
                                }
                            }
                        });
                    } else {
                        actionEvent(jsonObj);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
        // A refresh resets the offset, the rows, the cached text and the loading flag, so the next
        // reply replaces everything. The video footer is removed only for type "29". Without a
        // network connection, only the spinner is stopped.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            if (Network.HaveNetworkConnection(getActivity())) {
                try {
                    // Back to the first page, so the reply is written to the disk cache and the
                    // video carousel starts empty again.
                    start = 0;
                    getResult.clear();
                    stored = null;
                    adapter.clearArray();
                    isLoading = false;
                    if (itemTypeIdd.equalsIgnoreCase("29")) {
                        if (footerView != null)
                            listview.removeFooterView(footerView);
                    }
                    GetHomedata();
                } catch (Exception e) {
                    e.getMessage();
                }
            } else {
                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });


        // onScroll only records the visible window. The load-more check runs on a change of scroll
        // state, so it fires once per fling or drag, not on every pixel.
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                currentFirstVisibleItem = firstVisibleItem;
                currentVisibleItemCount = visibleItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                currentScrollState = scrollState;
                isScrollCompleted();
            }

        });

        return view;
    }

    /**
     * Uses an action mode as this screen's toolbar. onCreateActionMode inflates fragment_menu,
     * whose title item holds a custom layout with a title, a back button and a search button.
     */
    public ActionMode.Callback mActionModeCallbackFragment = new ActionMode.Callback() {

        // Called when the action mode is created; startActionMode() was called
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            try {
                // Kept so that onDestroyView can finish the mode when the view goes away.
                actionmode = mode;
                MenuInflater inflater = mode.getMenuInflater();
                inflater.inflate(R.menu.fragment_menu, menu);
                MenuItem item = menu.findItem(R.id.action_title);
                RelativeLayout menu_layout = (RelativeLayout) MenuItemCompat.getActionView(item);
                RelativeLayout relativeLayout1 = menu_layout.findViewById(R.id.relativeLayout1);

                TextView txt = menu_layout.findViewById(R.id.textView_nav_title);
                // An empty or missing container title falls back to the celebrity_news string.
                if (containerTitle != null && containerTitle.length() > 0)
                    txt.setText(containerTitle);
                else
                    txt.setText(getString(R.string.celebrity_news));

                ImageButton back = menu_layout.findViewById(R.id.but_back);
                // Back presses back on the activity and then calls onDestroyView, which sets
                // isFinish and finishes the action mode.
                back.setOnClickListener(view -> {
                    if (getActivity() != null) getActivity().onBackPressed();
                    onDestroyView();
                });
                ImageButton but_search = menu_layout.findViewById(R.id.but_search);
                but_search.setVisibility(View.VISIBLE);
                // Search ends the action mode, puts BeatsSearchFragment in place of this one on
                // the back stack, and forces the soft keyboard to show.
                but_search.setOnClickListener(v -> {
                    mode.finish(); // Action picked, so close the CAB
                    BeatsSearchFragment f = new BeatsSearchFragment();
                    changeFragment(f, true);
                    // Toggle the soft keyboard
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                });
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.getMessage();
            }
            // Returning true keeps the action mode open even when building the custom view threw.
            return true;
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

        // Returning false reports that the menu was not changed on prepare.
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }
    };

    //Responsible for change fragment from this helper.
    public void changeFragment(Fragment f, Boolean addBackStack) {
        FragmentTransaction transaction = (getActivity()).getSupportFragmentManager().beginTransaction();
        if (addBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.replace(R.id.fragmentLeft, f);
        transaction.commit();
        Config1.isback = true;
    }

    /**
     * Opens an item after the same subscription gate as the click listener. Type "26" closes the
     * mini player and starts VideoPlayerActivity, "27" asks a BaseFragmentActivity host to switch
     * its video player fragment, and "28" shows NewsDetailedFragment. Other types do nothing. A
     * missing key throws before the screen opens, so nothing is opened or recorded.
     */
    private void actionEvent(JSONObject jsonObject) {
        if (Config1.IsSubscriptionAvailable && !Config1.subscriptionUserType.equals("3") && !Config1.subscriptionUserType.equals("4")) {
            Intent in2 = new Intent(getActivity(), SubscriptionActivity.class);
            in2.putExtra("download_option", "premium");
            in2.putExtra("UserId", Config1.userId);
            (getActivity()).startActivity(in2);
        } else {
            try {
                String itemTypeId = jsonObject.getString("itemTypeId");
                if (itemTypeId.equals("26")) {
                    if (getActivity() instanceof BaseFragmentActivity) {
                        ((BaseFragmentActivity) getActivity()).closeMiniPlayer();
                    }
                    String clickUrl = jsonObject.getString("clickUrl");
                    String resourceId = jsonObject.getString("resourceId");
                    String itemType = jsonObject.getString("itemTypeId");
                    Intent in = new Intent(getActivity(), VideoPlayerActivity.class);
                    in.putExtra("resourceId", resourceId);
                    in.putExtra("itemTypeId", itemType);
                    in.putExtra("clickUrl", clickUrl);
                    // The title is optional, while clickUrl and resourceId are required before the
                    // player starts.
                    if (jsonObject.has("resourceTitle"))
                        in.putExtra("title", jsonObject.getString("resourceTitle"));
                    (getActivity()).startActivity(in);
                    // The item is recorded in recents only after the player has been started.
                    recentClick(jsonObject, itemType);
                } else if (itemTypeId.equals("27")) {
                    String clickUrl = jsonObject.getString("clickUrl");
                    String resourceId = jsonObject.getString("resourceId");
                    String itemType = jsonObject.getString("itemTypeId");

                    // An item without "containerId" is passed to the player with "0".
                    String containerId1 = "0";
                    if (jsonObject.has("containerId")) {
                        containerId1 = jsonObject.getString("containerId");
                    }

                    // Outside a BaseFragmentActivity host no player opens, but the item is still
                    // recorded in recents by the next step.
                    if (getActivity() instanceof BaseFragmentActivity)
                        ((BaseFragmentActivity) getActivity()).changeVideoPlayerFragment(resourceId, itemType, clickUrl, containerId1, "", jsonObject.optString("resourceTitle"));
                    recentClick(jsonObject, itemType);
                } else if (itemTypeId.equals("28")) {
                    Bundle b = new Bundle();
                    b.putString("imageUrl", jsonObject.getString("resourceImageUrl"));
                    b.putString("newstitle", jsonObject.getString("resourceTitle"));
                    // The detail screen's long description is filled from "resourceDescription".
                    // "resourceLongDescription" is not read here.
                    b.putString("longdescription", jsonObject.getString("resourceDescription"));
                    b.putString("resourceId", jsonObject.getString("resourceId"));
                    NewsDetailedFragment f = new NewsDetailedFragment();
                    f.setArguments(b);
                    changeFragment(f, true);
                    recentClick(jsonObject, itemTypeId);
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Sends the item's id, type, title and image to RecentApi. If any of "resourceId",
     * "resourceTitle" or "resourceImageUrl" is missing, nothing is sent.
     */
    public void recentClick(JSONObject jsonObject, String itemTypeId) {
        try {
            String resourceId = jsonObject.getString("resourceId");
            String title = jsonObject.getString("resourceTitle");
            String imageurl = jsonObject.getString("resourceImageUrl");
            RecentApi recentPlaceApi = new RecentApi(getActivity());
            recentPlaceApi.recentData(getActivity(), resourceId, itemTypeId, title, imageurl, null);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Caches the host's action bar only in portrait, and only when onCreateView has not done so
     * already. This assumes the host is an AppCompatActivity.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (actionBar == null) {
                actionBar = ((AppCompatActivity) context).getSupportActionBar();
            }
        }
    }

    /**
     * The deprecated overload does the same as the Context one. The null check means whichever
     * runs first sets actionBar, and the other leaves it alone.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (actionBar == null) {
                actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            }
        }
    }

    /**
     * isMoreSong is worked out again from the rows kept from the earlier view, so load-more keeps
     * working after the view is created again.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (arrayItemList.length() >= 100) {
            isMoreSong = true;
        } else {
            isMoreSong = false;
        }
        // A response kept from an earlier view of this fragment instance is parsed again from
        // memory. Without one, the disk cache is read, and on the first page only. The kept
        // adapter's rows are dropped first, so the rows are not listed twice.
        adapter.clearArray();
        if (jsonObjectResult != null && jsonObjectResult.length() > 0) {
            try {
                // For these item types the kept response is parsed again into fresh rows. For any
                // other type, such as "28", the rows still in getResult go back into the adapter
                // that was just cleared.
                if (itemTypeIdd.equalsIgnoreCase("29") || itemTypeIdd.equalsIgnoreCase("27") || itemTypeIdd.equalsIgnoreCase("26") || itemTypeIdd.equalsIgnoreCase("101") || itemTypeIdd.equalsIgnoreCase("102") || itemTypeIdd.equalsIgnoreCase("103") || itemTypeIdd.equalsIgnoreCase("104") || itemTypeIdd.equalsIgnoreCase("")) {
                    // The parsers add to getResult, so it is emptied first to avoid doubled rows.
                    getResult.clear();
                    if (containerItem) {
                        parseHomeJson(jsonObjectResult);
                    } else {
                        parseJson(jsonObjectResult);
                    }
                } else {
                    adapter.addItem(getResult);
                    listview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.getMessage();
            }
        } else {
            getResult.clear();
            if (start == 0) {
                ReadWriteJsonFileUtils readWriteFileUtils = new ReadWriteJsonFileUtils(getActivity());
                // The cache key joins the title, container id, search flag, item type and country
                // code with underscores. For example "Top", "5", "", "29" and "IN" give
                // "Top_5__29_IN".
                stored = readWriteFileUtils.readJsonFileData("CelebrityNewsPage", containerTitle + "_" + containerId + "_" + fromSearch + "_" + itemTypeIdd + "_" + Config1.countryCode);
                if (stored != null) {
                    try {
                        String searchText = this.search;
                        // Search pages are cached as array text and other pages as object text, so
                        // the text is parsed into whichever form the search state expects.
                        if (searchText != null && searchText.length() > 0) {
                            jsonArray = new JSONArray(stored);
                        } else {
                            jsonObjectResult = new JSONObject(stored);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The cached data is parsed 200 ms later on this thread's looper, with the progress
            // bar shown until then.
            final Handler handler = new Handler();
            progressBar1.setVisibility(View.VISIBLE);
            handler.postDelayed(this::GetCachedata, 200);
        }
    }

    //For getting value from cached.
    public void GetCachedata() {
        String searchText = this.search;
        if (searchText != null && searchText.length() > 0) {
            if (stored != null) {
                parseData(stored, jsonArray);
            }
        } else if (containerItem) {
            parseHomeJson(jsonObjectResult);
        } else {
            parseJson(jsonObjectResult);
        }
        // Refresh from the server
        GetHomedata();
    }

    /**
     * The progress bar shows only when there is nothing to display yet, such as a first visit with
     * an empty cache. A refresh over cached rows keeps it hidden.
     */
    public void GetHomedata() {
        if (jsonObjectResult.length() <= 0 && jsonArray.length()<= 0)
            progressBar1.setVisibility(View.VISIBLE);
        else
            progressBar1.setVisibility(View.GONE);

        isLoading = true;
        String searchText = search;
        // A search sends the text, offset, page size "100", item type and container id to the
        // search endpoint. Its replies go to responseSuccess and responseFailure.
        if (searchText != null && searchText.length() > 0) {
            try {
                Map<String, String> header = CreateRequestClass.CreateMapHeaderRequest("");
                JSONObject obj = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
                fromSearch = "yes";
                header = CreateRequestClass.CreateMapHeaderRequest("");
                obj.put("searchText", search);
                obj.put("offset", start + "");
                obj.put("max", "100");
                obj.put("itemTypeId", itemTypeIdd);
                obj.put("containerId", containerId);

                VolleyRequest.RequestJsonToServerWithUrlForJsonRequest(getActivity(), Config1.searchVideoContent, header, obj, Config1.elasticsearchTagForTracks, new VolleyCallback() {

                    @Override
                    public void onSuccess(JSONObject response) {
                        responseSuccess(getActivity(), response, isCachedDdata, search);
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        responseFailure(getActivity(), isCachedDdata, error);
                    }
                });
            } catch (Exception e) {
                e.getMessage();
            }
        } else {
            // Without search text there are three request shapes. With a RID the tag is
            // "getVideoByItemTypeId", the RID goes first, the real container id second, and
            // isTopContent is true. Otherwise the tag depends on containerItem and the second
            // container id stays empty.
            fromSearch = "";
            String containerId1 = containerId;
            // This local hides the field, which is why the cache write below names the field
            // through BeatsHomeSeeAllFragment.this.
            String containerId = "";
            boolean isTopContent = false;

            if (!TextUtils.isEmpty(id)) {
                tag = "getVideoByItemTypeId";
                containerId1 = id;
                containerId = this.containerId;
                isTopContent = true;
            } else {
                if (containerItem) {
                    tag = "getContainerItem";
                } else {
                    tag = "getBeatsContainerItem";
                }
            }

            SeeAllNewsApi seeAllNewsApi = new SeeAllNewsApi(getActivity());
            seeAllNewsApi.seeAllApis(containerId1, itemTypeIdd, tag, containerId, "", isTopContent, start, new SeeAllCallback() {
                @Override
                public void onSeeAllSuccess(JSONObject response) {
                    try {
                        AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
                        // Views are touched only while the fragment has an activity. A non-zero
                        // "code" only hides the progress bar.
                        if (getActivity() != null) {
                            progressBar1.setVisibility(View.GONE);
                            int responseCode = response.getInt("code");
                            if (responseCode == 0) {
                                jsonObjectResult = response;
                                String result = jsonObjectResult.toString();

                                // A reply whose text equals the cached text is not parsed again,
                                // because GetCachedata has already shown those rows.
                                if (stored != null && stored.equals(result)) {
                                    if (stored == null) {
                                        alertBoxUtil.confirmationAlert(getActivity(), "", "" + response.get("message"), (v1) -> {
                                            alertBoxUtil.release();
                                            getActivity().onBackPressed();
                                        });
                                    }
                                } else {
                                    // The first page overwrites the disk cache and empties the
                                    // adapter so the new rows replace the old ones. Later pages
                                    // are added below.
                                    if (start == 0) {
                                        ReadWriteJsonFileUtils readWriteFileUtils = new ReadWriteJsonFileUtils(getActivity());
                                        readWriteFileUtils.createJsonFileData("CelebrityNewsPage", containerTitle + "_" + BeatsHomeSeeAllFragment.this.containerId + "_" + fromSearch + "_" + itemTypeIdd + "_" + Config1.countryCode, result);
                                        if (adapter != null) {
                                            adapter.clearArray();
                                        }
                                    }
                                    if (containerItem) {
                                        parseHomeJson(jsonObjectResult);
                                    } else {
                                        parseJson(jsonObjectResult);
                                    }
                                }
                            }
                        }
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    // isLoading is cleared even when parsing threw, so scrolling can ask for the
                    // page again.
                    isLoading = false;
                }

                @Override
                public void onSeeAllFailure(VolleyError error) {
                    // isLoading is cleared before anything else, so the next idle scroll can ask
                    // again.
                    isLoading = false;
                    // A page that did not load is asked for again by the next load-more.
                    if (start > 0)
                        start = start - 100;
                    if (getActivity() != null)
                        progressBar1.setVisibility(View.GONE);
                    // With nothing listed the error is shown, as for a failed search.
                    if (!isFinish && listview.getCount() == 0)
                        Config1.showJsonError(getActivity(), error, true);
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        }
    }

    /**
     * Handles a failed search request. On the first page with no rows the error is shown. With
     * rows already listed, isLoadMore is set instead. Nothing but the spinner changes once
     * isFinish or isShowAlert is set.
     */
    public void responseFailure(Context context, Boolean isShowAlert, VolleyError Error) {
        isLoading = false;
        // A page that did not load is asked for again by the next load-more.
        if (start > 0)
            start = start - 100;
        if (!isFinish && !isShowAlert) {
            progressBar1.setVisibility(View.GONE);
            if (getResult.size() == 0) {
                Config1.showJsonError(context, Error, true);
            } else {
                isLoadMore = true;
            }
        }
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Handles a search reply. A "code" of 0 gives the items under "allItemList" when search text
     * is given, or under "tracks" otherwise. Any page whose text equals stored is not parsed
     * again. A changed first page also clears the rows and rewrites the disk cache.
     */
    public void responseSuccess(Context context, @NonNull JSONObject result, boolean isShowAlert, String fSearch) {
        AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
        JSONArray jsonArrayResult = null;
        if (!isFinish) {
            progressBar1.setVisibility(View.GONE);
            try {
                int responseCode = result.getInt("code");
                if (responseCode == 0) {
                    if (fSearch != null && fSearch.length() > 0) {
                        jsonArrayResult = result.getJSONArray("allItemList");
                    } else {
                        jsonArrayResult = result.getJSONArray("tracks");
                    }
                    // getResult is created here when it is null, so the parse below always has a
                    // list to add to.
                    if (getResult == null) getResult = new ArrayList<>();

                    String resultSt = jsonArrayResult.toString();
                    if (start == 0) {
                        // The first page counts as new when nothing was cached or its text differs
                        // from stored. Only then are the old rows dropped.
                        if (stored == null || !stored.equals(resultSt)) {
                            getResult.clear();
                            if (adapter != null) {
                                adapter.clearArray();
                            }
                            ReadWriteJsonFileUtils readWriteFileUtils = new ReadWriteJsonFileUtils(getActivity());
                            readWriteFileUtils.createJsonFileData("CelebrityNewsPage", containerTitle + "_" + containerId + "_" + fromSearch + "_" + itemTypeIdd + "_" + Config1.countryCode, resultSt);
                        }
                    }
                    if (stored == null || !stored.equals(resultSt)) {
                        parseData(resultSt, jsonArrayResult);
                    }

                    // A pending play-all request is used once and then cleared. With an empty
                    // Player table the rows are inserted, last first, and the first song plays in
                    // the PlayerActivity held in fragmentRight. Otherwise PlayAllPopUp is started
                    // with request code 1.
                    if (Config1.isPushPlaylistPlayAll) {
                        Config1.isPushPlaylistPlayAll = false;
                        if (getResult.size() > 0) {

                            DatabaseHelper db = new DatabaseHelper(getActivity());
                            db.openDataBaseForRead();
                            int count = db.getCountfetchOfTable("Player");
                            db.close();

                            // The Player table count is read with the database opened for reading
                            // and closed before anything is inserted.
                            if (count == 0) { //Data not available in database so need to add and play song
                                ProgressDialogClass.showProgressDialog(getActivity(), getResources().getString(R.string.Adding));
                                for (int i = (getResult.size() - 1); i >= 0; i--) {
                                    Config1.insertData(getActivity(), getResult.get(i), "Player", "0");
                                }
                                Config1.isNormalPlayPress = true;
                                PlayerActivity f = (PlayerActivity) (getActivity()).getSupportFragmentManager().findFragmentById(R.id.fragmentRight);
                                f.addSong();
                                f.playSong(0);
                                if (getActivity() != null) {
                                    ProgressDialogClass.dismissProgressDialog();
                                }
                            } else {
                                Intent intent = new Intent(getActivity(), PlayAllPopUp.class);
                                startActivityForResult(intent, 1);
                            }
                        }
                    }

                    isLoading = false;
                    // The bar is hidden unless a load-more was under way, and the flag is then
                    // reset for the next request.
                    if (!isLoadMore)
                        progressBar1.setVisibility(View.GONE);
                    isLoadMore = false;
                } else {
                    // A non-zero "code" shows the server message. Without isShowAlert it is a
                    // dialog that goes back when confirmed, otherwise a toast.
                    if (!isShowAlert) {
                        alertBoxUtil.confirmationAlert(context, "", result.getString("message"), view5 -> {
                            alertBoxUtil.release();
                            getActivity().onBackPressed();
                        });
                    } else {
                        Toast.makeText(context, result.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException ex) {
                // Reply JSON that cannot be read is handled like an error code, using the
                // unknownMsg string. In toast mode isLoadMore is also set.
                if (!isFinish) {
                    if (!isShowAlert) {
                        alertBoxUtil.confirmationAlert(context, "", getResources().getString(R.string.unknownMsg), new View.OnClickListener() {
                            public void onClick(View v)  {
                                alertBoxUtil.release();
                                getActivity().onBackPressed();
                            }
                        });
                    } else {
                        isLoadMore = true;
                        Toast.makeText(context, getResources().getString(R.string.unknownMsg), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // The refresh spinner stops whatever the outcome, including after isFinish.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Reads the response array, then appends the first element's "contentList" to the adapter and
     * to getResult. An empty array throws on get(0), and the catch leaves the list unchanged.
     */
    private void parseData(String getData, JSONArray jsonArray) {
        try {
            JSONObject jsonObject = null;
            JSONArray jsonArray1 = null;

            JSONObject mJSONObject;
            ArrayList<JSONObject> entries = new ArrayList<>();
            for (int j = 0; j < jsonArray.length(); j++) {
                jsonObject = jsonArray.getJSONObject(j);
                mJSONObject = jsonObject;
                entries.add(mJSONObject);
            }

            // Only the first element's container fields and content list are used. Any further
            // elements are read into entries but not shown.
            JSONObject jsonArrayz = entries.get(0);

            String containerTitle = "", containerSeeAll = "";
            ArrayList<JSONObject> mResult = new ArrayList<>();

            if (adapter == null)
                adapter = new CelebrityNewsAdapter(getActivity(), listview);

            // A missing "containerTitle", "itemSeeAll" or "contentList" throws here, so no rows
            // are added.
            containerTitle = jsonArrayz.getString("containerTitle");
            containerSeeAll = jsonArrayz.getString("itemSeeAll");
            jsonArray1 = jsonArrayz.getJSONArray("contentList");

            lastPos = (jsonArray1.length() - currentVisibleItemCount) + 1;


            arrayItemList = jsonArray1;

            // A full page of 100 or more items means another page may exist. Fewer than 100 stops
            // load-more.
            if (jsonArray1.length() >= 100) {
                isMoreSong = true;
            } else {
                isMoreSong = false;
            }
            JSONArray j_containerTitle = new JSONArray();
            JSONArray j_containerSeeAll = new JSONArray();
            j_containerTitle.put(containerTitle);
            j_containerSeeAll.put(containerSeeAll);
            JSONObject jO1 = new JSONObject();
            try {
                jO1.put("containerTitle", j_containerTitle.get(0));
                jO1.put("containerSeeAll", j_containerSeeAll.get(0));
            } catch (Exception e) {
                e.getMessage();
                //Error in adding object could be null or empty value
            }

            for (int i = 0; i < jsonArray1.length(); i++) {
                mResult.add(jsonArray1.getJSONObject(i));
            }

            adapter.addItem(mResult);
            getResult.addAll(mResult);
            listview.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Walks "containerList" and passes each container's "containerItemList", type, "resourceTitle"
     * and "containerSeeall" to parseArray. lastPos, arrayItemList and isMoreSong end up showing
     * the last container handled. The progress bar is hidden even when parsing fails.
     */
    public void parseJson(JSONObject getData) {
        try {
            if (getData != null && getData.length() > 0) {

                if (adapter == null)
                    adapter = new CelebrityNewsAdapter(getActivity(), listview);

                // A response without "containerList" throws here, and the catch leaves the list as
                // it was.
                JSONArray jsonArray = getData.getJSONArray("containerList");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    String itemTypeId = "";
                    String containerTitle = "";
                    String containerSeeAll = "";

                    if (jsonObject.has("itemTypeId")) {
                        itemTypeId = jsonObject.getString("itemTypeId");
                    }

                    if (jsonObject.has("resourceTitle")) {
                        containerTitle = jsonObject.getString("resourceTitle");
                    }

                    if (jsonObject.has("containerSeeall")) {
                        containerSeeAll = jsonObject.getString("containerSeeall");
                    }
                    // A container without "containerItemList" stops the loop there. Containers
                    // already handled keep their rows.
                    JSONArray jsonArray1 = jsonObject.getJSONArray("containerItemList");
                    ArrayList<JSONObject> mResult = new ArrayList<>();

                    lastPos = (jsonArray1.length() - currentVisibleItemCount) + 1;
                    arrayItemList = jsonArray1;

                    if (jsonArray1.length() >= 100) {
                        isMoreSong = true;
                    } else {
                        isMoreSong = false;
                    }

                    parseArray(itemTypeId, containerTitle, containerSeeAll, jsonArray1, mResult, i);
                }
            }
        } catch (NullPointerException e) {
            e.getMessage();
        } catch (Exception e) {
            e.getMessage();
        }
        if (progressBar1 != null)
            progressBar1.setVisibility(View.GONE);
    }


    /**
     * Types "28" and "26" add their items as list rows. When this screen is type "29", getResult
     * restarts with a header object and the adapter gets a separator with the title, see-all value
     * and item count. Types "27" and "101" to "104" collect their items into the video footer. Any
     * other type is skipped.
     */
    private void parseArray(String itemTypeId, String containerTitle, String ContainerSeeAll, JSONArray jsonArrayItemList, ArrayList<JSONObject> mResult, int i) {
        if (itemTypeId.equals("28") || itemTypeId.equals("26")) {
            JSONArray j_containerTitle = new JSONArray();
            JSONArray j_containerSeeAll = new JSONArray();
            j_containerTitle.put(containerTitle);
            j_containerSeeAll.put(ContainerSeeAll);
            JSONObject jO = new JSONObject();
            try {
                jO.put("containerTitle", j_containerTitle.get(0));
                jO.put("containerSeeAll", j_containerSeeAll.get(0));
            } catch (Exception e) {
                //Error in adding object could be null or empty value
                e.getMessage();
            }

            try {
                for (int k = 0; k < jsonArrayItemList.length(); k++) {
                    mResult.add(jsonArrayItemList.getJSONObject(k));
                }
                if (itemTypeIdd.equalsIgnoreCase("29")) {
                    getResult.clear();
                    getResult.add(jO);
                    // The separator is given the item count of this container, as passed in.
                    adapter.addSeparatorItem("" + j_containerTitle.get(0), "" + j_containerSeeAll.get(0), jsonArrayItemList.length());
                }
                adapter.addItem(mResult);
                getResult.addAll(mResult);
                listview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.getMessage();
            }
        } else if (itemTypeId.equals("27") || itemTypeId.equals("101") || itemTypeId.equals("102") || itemTypeId.equals("103") || itemTypeId.equals("104")) {
            try {
                JSONArray j_containerTitle = new JSONArray();
                JSONArray j_containerSeeAll = new JSONArray();
                j_containerTitle.put(containerTitle);
                j_containerSeeAll.put(ContainerSeeAll);
                JSONObject jO = new JSONObject();
                try {
                    jO.put("containerTitle", j_containerTitle.get(0));
                    jO.put("containerSeeAll", j_containerSeeAll.get(0));
                } catch (Exception e) {
                    //Error in adding object could be null or empty value
                    e.printStackTrace();
                }
                // The first page starts the carousel over, and later pages add to it, so the
                // footer shows every video loaded so far.
                if (start == 0) {
                    arrayListVideos = new JSONArray();
                }
                if (jsonArrayItemList != null) {
                    for (int videos_i = 0; videos_i < jsonArrayItemList.length(); videos_i++) {
                        arrayListVideos.put(jsonArrayItemList.getJSONObject(videos_i));
                    }
                }

                if (arrayListVideos.length() != 0) {

                    CelebrityVideosView celebrityVideosView = new CelebrityVideosView(getActivity());
                    LayoutInflater vi = LayoutInflater.from(getActivity());
                    // The previous footer is removed first, so the list never has two carousels.
                    if (footerView != null)
                        listview.removeFooterView(footerView);

                    footerView = vi.inflate(R.layout.row_news_footer, null);

                    TextView see_all = footerView.findViewById(R.id.see_all);
                    // See-all in the footer opens VideosSeeAllFragment on the back stack.
                    see_all.setOnClickListener(v -> {
                        VideosSeeAllFragment f = new VideosSeeAllFragment();
                        changeFragment(f, true);
                    });
                    // When the screen itself lists one of these video types, the footer's section
                    // header is hidden.
                    if (itemTypeIdd.equalsIgnoreCase("27") || itemTypeIdd.equalsIgnoreCase("101") || itemTypeIdd.equalsIgnoreCase("102") || itemTypeIdd.equalsIgnoreCase("103") || itemTypeIdd.equalsIgnoreCase("104")) {
                        footerView.findViewById(R.id.header_section_rel).setVisibility(View.GONE);

                    }
                    RelativeLayout rel_artist_Footer = footerView.findViewById(R.id.rel_artist_footer);
                    rel_artist_Footer.addView(celebrityVideosView.getCustomView(arrayListVideos, containerId));
                    // Added as not selectable, so a tap on the carousel area does not reach the
                    // list's item click listener.
                    listview.addFooterView(footerView, null, false);
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Sets the screen's item type to the one given, then builds the video footer for type "27" the
     * same way parseArray does, with an empty container id for the carousel. Other types change
     * itemTypeIdd but add nothing.
     */
    private void parseHomeArray(String itemTypeId, String containerTitle, String ContainerSeeAll, JSONArray jsonArrayItemList, ArrayList<JSONObject> mResult) {
        itemTypeIdd = itemTypeId;
        if (itemTypeId.equals("27")) {
            try {
                JSONArray j_containerTitle = new JSONArray();
                JSONArray j_containerSeeAll = new JSONArray();
                j_containerTitle.put(containerTitle);
                j_containerSeeAll.put(ContainerSeeAll);
                JSONObject jO = new JSONObject();
                try {
                    jO.put("containerTitle", j_containerTitle.get(0));
                    jO.put("containerSeeAll", j_containerSeeAll.get(0));
                } catch (Exception e) {
                    //Error in adding object could be null or empty value
                    e.printStackTrace();
                }
                if (start == 0) {
                    arrayListVideos = new JSONArray();
                }
                if (jsonArrayItemList != null) {
                    for (int videos_i = 0; videos_i < jsonArrayItemList.length(); videos_i++) {
                        arrayListVideos.put(jsonArrayItemList.getJSONObject(videos_i));
                    }
                }
                if (arrayListVideos.length() != 0) {

                    CelebrityVideosView celebrityVideosView = new CelebrityVideosView(getActivity());
                    LayoutInflater vi = LayoutInflater.from(getActivity());
                    if (footerView != null)
                        listview.removeFooterView(footerView);

                    footerView = vi.inflate(R.layout.row_news_footer, null);

                    TextView see_all = footerView.findViewById(R.id.see_all);
                    see_all.setOnClickListener(v -> {
                        VideosSeeAllFragment f = new VideosSeeAllFragment();
                        changeFragment(f, true);
                    });
                    if (itemTypeIdd.equalsIgnoreCase("27")) {
                        footerView.findViewById(R.id.header_section_rel).setVisibility(View.GONE);

                    }
                    RelativeLayout rel_artist_Footer = footerView.findViewById(R.id.rel_artist_footer);
                    rel_artist_Footer.addView(celebrityVideosView.getCustomView(arrayListVideos, ""));
                    listview.addFooterView(footerView, null, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Treats the top-level "containerItemList" as one video container of type "27" with an empty
     * title and see-all value "0". It updates lastPos, arrayItemList and isMoreSong from that list
     * before building the footer.
     */
    public void parseHomeJson(JSONObject getData) {
        try {
            if (getData != null && getData.length() > 0) {
                ArrayList<JSONObject> mResult;
                if (adapter == null)
                    adapter = new CelebrityNewsAdapter(getActivity(), listview);


                JSONArray jsonArray = getData.getJSONArray("containerItemList");

                mResult = new ArrayList<>();

                lastPos = (jsonArray.length() - currentVisibleItemCount) + 1;
                arrayItemList = jsonArray;

                if (jsonArray.length() >= 100) {
                    isMoreSong = true;
                } else {
                    isMoreSong = false;
                }
                parseHomeArray("27", "", "0", jsonArray, mResult);
            }
        } catch (NullPointerException e) {
            e.getMessage();
        } catch (Exception e) {
            e.getMessage();
        }
        if (progressBar1 != null)
            progressBar1.setVisibility(View.GONE);
    }

    /**
     * Loads more when the list is idle and the last visible position reaches the item count. For
     * example, first visible 92 with 8 visible gives 100, which meets a 100-item page. When the
     * adapter reports one item and videos exist, every fourth idle event loads more instead.
     */
    private void isScrollCompleted() {
        if (currentVisibleItemCount + currentFirstVisibleItem >= arrayItemList.length() && currentScrollState == 0) {
            loadMore();
        } else if (listview.getAdapter().getCount() == 1 && arrayListVideos != null && arrayListVideos.length() > 0 && currentScrollState == 0) {
            if (mCounter == 3) {
                mCounter = 0;
                loadMore();
            } else {
                mCounter++;
            }

        }
    }

    /**
     * Runs only while more pages may exist and none is loading. start is advanced before the
     * request, and a failure moves it back. Offline, a toast is shown and start is left unchanged.
     */
    private void loadMore() {
        if (isMoreSong && !isLoading) {
            if (Network.HaveNetworkConnection((getActivity()))) {

                isLoading = true;
                start = start + 100;
                isLoadMore = true;
                Toast.makeText(getActivity(), getString(R.string.loading_more), Toast.LENGTH_SHORT).show();
                try {
                    GetHomedata();
                } catch (Exception e) {
                    e.getMessage();
                }
            } else {
                Toast.makeText(getActivity(), getString(R.string.no_network_title), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * isFinish is set before the action mode is finished, so replies that arrive late are ignored
     * from this point.
     */
    public void onDestroyView() {
        isFinish = true;
        if (actionmode != null) {
            try {
                actionmode.finish();
            } catch (Exception e) {
                e.getMessage();
            }
        }
        super.onDestroyView();

    }

    /**
     * Returns a new array without the object at idx. The index counts only object entries, because
     * asList drops all others. For example [a, 5, b] with idx 1 gives [a]. An idx past the objects
     * throws IndexOutOfBoundsException.
     */
    public static JSONArray remove(final int idx, final JSONArray from) {
        final List<JSONObject> objs = asList(from);
        objs.remove(idx);
        final JSONArray ret = new JSONArray();

        for (JSONObject obj : objs) {
            ret.put(obj);
        }
        return ret;
    }

    /**
     * Copies only the elements that are JSON objects, in order. optJSONObject returns null for any
     * other value, and those are skipped.
     */
    public static List<JSONObject> asList(final JSONArray ja) {
        final int len = ja.length();
        final ArrayList<JSONObject> result = new ArrayList<JSONObject>(len);
        for (int i = 0; i < len; i++) {
            final JSONObject obj = ja.optJSONObject(i);
            if (obj != null) {
                result.add(obj);
            }
        }
        return result;
    }


    /**
     * Parses the type as an integer and accepts 18 and above, so "26" gives true and "5" false.
     * Text that is not a number throws NumberFormatException.
     */
    public boolean checkItemTypeIsAvailable(String itemType) {
        int length = Integer.parseInt(itemType);
        return length >= 18;
    }

    /**
     * Reads "news.json" from the app assets into a buffer sized by available(), with a single
     * read, and decodes it as UTF-8. An IOException returns null.
     */
    public String loadJSONFromAsset(Context context) {
        String json = null;
        try {
            InputStream is = context.getAssets().open("news.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

}
