/*
 * Provides a search screen that shows trending search tags and recent searches while the query is
 * empty, and server search results once the query has three or more characters. The action bar
 * SearchView, built in onCreateOptionsMenu, drives requestSearch and requestSearchSuggestion, and
 * tag clicks and suggestion rows feed their text back into that same search path. Results and
 * suggestions share one RecyclerView, which is switched between SearchAdapter over searchList and
 * SuggestionSearchAdapter over mergedata. Trending tags are cached in a JSON file per country
 * code, so getCache can show them before the network replies, and recent searches fall back to a
 * local database table when the suggestion request fails. Picking a result routes by itemTypeId to
 * a see-all list, a video player, a news detail, song playback or the subscription screen.
 */
package com.sydetix.indobeats.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.skyhope.materialtagview.TagView;
import com.skyhope.materialtagview.interfaces.TagClickListener;
import com.sydetix.indobeats.BaseFragmentActivity;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.DatabaseHelper;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.SongPlay;
import com.sydetix.indobeats.SubscriptionActivity;
import com.sydetix.indobeats.adapter.SearchAdapter;
import com.sydetix.indobeats.adapter.SuggestionSearchAdapter;
import com.sydetix.indobeats.api.GetBeatsItemDetails;
import com.sydetix.indobeats.api.RecentApi;
import com.sydetix.indobeats.api.SearchApi;
import com.sydetix.indobeats.interfacee.GetBeatsItemDetailsCallback;
import com.sydetix.indobeats.interfacee.SearchActionCallback;
import com.sydetix.indobeats.interfacee.SearchCallback;
import com.sydetix.indobeats.json.internal.ReadWriteJsonFileUtils;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.popup.LiveConcertPopup;
import com.sydetix.indobeats.tracking.TrackerData;
import com.sydetix.indobeats.util.AlertBoxUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for its own adapters and tag view, so every row, option, clear-cache and
 * tag click lands back in this class.
 */
public class BeatsSearchFragment extends Fragment implements SuggestionSearchAdapter.OnSuggestionSearchItemClickListener, SuggestionSearchAdapter.OnClearCacheListener, SearchAdapter.OnSearchItemClickListener, SearchAdapter.OnMoreOptionClickListener, TagClickListener {
    /**
     * These views are static so the static menuOptions can restyle them. They stay null until
     * onCreateOptionsMenu has run, which is why every use in menuOptions checks for null first.
     */
    public static ImageButton imageButton_back;
    public static SearchView mSearchView;
    public static EditText searchEditText;
    public static ImageView searchEditCloseicon;
    public static ImageView searchIcon;
    public SuggestionSearchAdapter suggestionSearchAdapter;
    public Context mContext;
    /**
     * Holds the current server search results. SearchAdapter is given this list, and the code
     * assigns it back to adapter.array before each refresh.
     */
    public ArrayList<JSONObject> searchList = new ArrayList<JSONObject>();
    public TagView tagView;
    public ActionBar actionbar;
    public RecyclerView recyclerView;
    public ProgressBar progress;
    public TextView no_data_found, txt_header;
    public LinearLayout search_layout;
    public SearchAdapter adapter;
    /**
     * Vertical scroll offset captured in onPause.
     */
    public int mScrolltate;
    /**
     * stored keeps the raw cached trending JSON read by getCache, or null when no cache file was
     * read. toSearch holds the latest query text.
     */
    public String stored = "", toSearch = "";


    /**
     * mergedata holds the rows of the suggestion list: a header row carrying "itemTitle", followed
     * by the recent-search entries. mergedataStr holds only the trending search texts that are
     * shown as tags.
     */
    public ArrayList<JSONObject> mergedata = new ArrayList<>();
    public ArrayList<String> mergedataStr = new ArrayList<>();
    /**
     * Guard flag for getCache. Once it is set, getCache does nothing until onResume clears it
     * again.
     */
    public boolean resquest = false;
    /**
     * Increased once per requestSearch. Each reply compares its own captured id with this value,
     * so only the newest request may update the list.
     */
    private int searchRequestId = 0;
    public ActionMode actionmode;


    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Before anything else, applies the theme and fills Config1's identity fields when either
        // field is still empty.
        Config1.customTimeforTheme(true, getActivity());

        if (Config1.OCID.equals("") || Config1.myVersion.equals("")) {
            Config1.setInformation(getActivity());
        }
        // Lets onCreateOptionsMenu run, because that method builds the whole search bar.
        setHasOptionsMenu(true);

        // An optional "Search_text" argument seeds toSearch. onCreateOptionsMenu later places it
        // in the search box.
        Bundle bundle = getArguments();
        String searchtext = "";
        if (bundle != null) {
            if (bundle.containsKey("Search_text")) {
                searchtext = bundle.getString("Search_text");
            }
        }
        mContext = getActivity();

        toSearch = searchtext;

        Map<String, String> location = new HashMap<>();
        location.put("SearchKeyword", toSearch);
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // Takes the support action bar only in portrait. If it is still null, onCreateView fills
        // it regardless of orientation.
        if ((context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT)) {
            if (actionbar == null) {
                actionbar = ((AppCompatActivity) context).getSupportActionBar();
            }
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                && actionbar == null) {
            actionbar = ((AppCompatActivity) activity).getSupportActionBar();
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The flag ends up true here.
        showkeyboard = false;

        showkeyboard = true;

        // Clears the suggestion rows before getCache, because getCache only loads when mergedata
        // is empty.
        mergedata.clear();
        // Reuses an existing suggestion adapter across view recreation. The result adapter, by
        // contrast, is rebuilt on every call.
        if (suggestionSearchAdapter == null) {
            suggestionSearchAdapter = new SuggestionSearchAdapter(getActivity(), mergedata, true);
        }

        suggestionSearchAdapter.setOnSuggestionSearchItemClickListener(this);
        suggestionSearchAdapter.setClearCacheClickListener(this);


        adapter = new SearchAdapter(getActivity(), searchList, true);

        adapter.setOnSearchItemClickListener(this);
        adapter.setOnMoreOptionClickListener(this);
        // Rebinds previous results only when some exist. Otherwise getCache below binds the
        // suggestion adapter.
        if (searchList.size() > 0) {
            if (recyclerView != null) {
                recyclerView.setAdapter(adapter);
            }
        }
        getCache();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        /**
         * To send screen name of current view to Tack we used Google Analyse
         */
        TrackerData trackerData = new TrackerData(getActivity());
        // Reports the screen name, with Config1's prefix, to the analytics tracker.
        trackerData.sendGoogleAnalyticScreenName(Config1.ayc_prifix + "Search");

        View rootView = inflater.inflate(R.layout.beatz_fragment_search, container, false);

        if (actionbar == null) {
            actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        }

        hidekeyboard();

        // Locks the navigation drawer closed while search is shown. onDestroyView unlocks it, and
        // Config1.isSearch is reset there as well.
        if (BaseFragmentActivity.mDrawerLayout != null) {
            BaseFragmentActivity.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        Config1.isSearch = true;

        // Tags start hidden. getCache and requestSearch decide later when they appear.
        tagView = rootView.findViewById(R.id.tag_view_test);
        tagView.initTagClickListener(this);
        tagView.setVisibility(View.GONE);

        txt_header = rootView.findViewById(R.id.txt_header);
        txt_header.setText(getResources().getString(R.string.trending_searches));

        search_layout = rootView.findViewById(R.id.search_layout);


        no_data_found = rootView.findViewById(R.id.textView_no_data_found);

        progress = rootView.findViewById(R.id.progressBar1);

        recyclerView = rootView.findViewById(R.id.recycler_view);

        recyclerView.setVisibility(View.VISIBLE);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);


        DefaultItemAnimator animator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(animator);

        /**
         * To set touch listener to recycler view
         */
        recyclerView.setOnTouchListener((v, event) -> {
            hidekeyboard();
            return false;
        });

        TrackerData tdData = new TrackerData(getActivity());
        // Logs the opening of the screen as a "Trending Search" search event.
        tdData.logSearchedEvent("Search", "Search Keywords", "0", "Trending Search", true);

        return rootView;
    }


    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Clears the menu so only the search menu inflated below is shown while this fragment is
        // active.
        menu.clear();

        // Hides the home/up button. Any exception is swallowed, for example when there is no
        // action bar.
        try {
            ((BaseFragmentActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(false);
            ((BaseFragmentActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        } catch (Exception e) {
        }
        inflater.inflate(R.menu.main1, menu);

        MenuItem menus_ttem = menu.findItem(R.id.edt_mySearch);
        // The search item's action view is a RelativeLayout that holds the SearchView and the back
        // button.
        RelativeLayout layout = (RelativeLayout) MenuItemCompat.getActionView(menus_ttem);

        mSearchView = layout.findViewById(R.id.edt_search);
        mSearchView.setIconifiedByDefault(false);
        // No query listener is attached yet, so this call only places the initial text in the box
        // and starts no search.
        mSearchView.setQuery(toSearch, true);
        mSearchView.setFocusable(false);
        mSearchView.requestFocusFromTouch();

        // search_src_text, search_close_btn and search_mag_icon are the SearchView's own child
        // views. They are fetched so menuOptions can restyle them.
        searchEditText = mSearchView.findViewById(R.id.search_src_text);
        searchEditText.setAlpha(1f);

        Config1.actionBarPPadding1(getActivity(), layout);

        Config1.setCursorColorWhite(searchEditText);
        searchEditCloseicon = mSearchView.findViewById(R.id.search_close_btn);
        searchIcon = mSearchView.findViewById(R.id.search_mag_icon);

        menuOptions(getActivity());

        mSearchView.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                hidekeyboard();
            }
        });


        // Query listener. Three or more characters start a server search, an empty box reloads the
        // suggestions, and one or two characters only refresh the current list.
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String args) {
                // Example: typing "ar" refreshes the list only, and typing "arj" calls
                // requestSearch("arj"). The visibility check that follows uses the results already
                // held, before the reply arrives.
                if (args.length() > 2) {
                    toSearch = args;
                    requestSearch(args);
                    if (adapter.array.size() > 0) {
                        no_data_found.setVisibility(View.GONE);
                    } else {
                        no_data_found.setVisibility(View.VISIBLE);
                    }
                } else if (args.length() == 0) {
                    // An empty query drops old results and shows the trending and recent
                    // suggestions instead.
                    searchList.clear();
                    adapter.array = searchList;
                    adapter.notifyDataSetChanged();
                    requestSearchSuggestion();
                } else {
                    adapter.array = searchList;
                    adapter.notifyDataSetChanged();

                    if (adapter.array.size() > 0) {
                        no_data_found.setVisibility(View.GONE);
                    } else if (suggestionSearchAdapter.array.size() > 0) {
                        no_data_found.setVisibility(View.GONE);

                    } else {
                        no_data_found.setVisibility(View.VISIBLE);
                    }
                }
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String args) {
                // Both submit paths end in requestSearch. This one also hides the keyboard and
                // stores the query.
                mSearchView.setFocusable(false);
                toSearch = args;

                hidekeyboard();
                requestSearch(args);
                return false;
            }
        });
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            // The keyboard's search key is consumed even when the box is empty, but it searches
            // only when there is text. Tags and header are hidden first.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (v.getText().length() > 0) {
                    if (tagView != null) {
                        tagView.setVisibility(View.GONE);
                    }
                    if (txt_header != null) {
                        txt_header.setVisibility(View.GONE);
                    }
                    requestSearch(v.getText().toString());
                }
                return true;
            }
            return false;
        });


        imageButton_back = layout.findViewById(R.id.imageButton_back);
        // The back button delegates to the activity's back handling, then runs this fragment's
        // view teardown steps.
        imageButton_back.setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
                onDestroyView();

            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * Restyles the static search views through one of two colour schemes, chosen by
     * BaseFragmentActivity.drawerOpen. Nothing happens until searchEditText has been set.
     */
    public static void menuOptions(Context mcontext) {
        if (searchEditText != null) {
            if (!new BaseFragmentActivity().drawerOpen) {
                // Closed-drawer scheme: black text, grey hint, the search hint string, and a
                // black-tinted cross as the clear icon.
                searchEditText.setTextColor(ContextCompat.getColor(mcontext, R.color.black));
                searchEditText.setHintTextColor(ContextCompat.getColor(mcontext, R.color.gray));
                searchEditText.setHint(mcontext.getString(R.string.search_here));

                if (imageButton_back != null) {
                    imageButton_back.setImageDrawable(ContextCompat.getDrawable(mcontext, R.drawable.action_back));
                }

                if (searchEditCloseicon != null) {
                    searchEditCloseicon.setImageDrawable(ContextCompat.getDrawable(mcontext, R.drawable.action_cross));
                    searchEditCloseicon.setColorFilter(ContextCompat.getColor(mcontext, R.color.black),
                            PorterDuff.Mode.MULTIPLY);
                }
                if (searchIcon != null) {
                    searchIcon.setImageDrawable(ContextCompat.getDrawable(mcontext, R.drawable.action_search));
                }

            } else {
                // Open-drawer scheme: text and hint in buttoncolor, and the clear icon replaced by
                // the back drawable.
                searchEditText.setTextColor(ContextCompat.getColor(mcontext, R.color.buttoncolor));
                searchEditText.setHintTextColor(ContextCompat.getColor(mcontext, R.color.buttoncolor));

                if (imageButton_back != null) {
                    imageButton_back.setImageDrawable(ContextCompat.getDrawable(mcontext,
                            R.drawable.action_back));
                }

                if (searchEditCloseicon != null) {
                    searchEditCloseicon.setImageDrawable(ContextCompat.getDrawable(mcontext, R.drawable.action_back));

                }
                if (searchIcon != null) {
                    searchIcon.setImageDrawable(ContextCompat.getDrawable(mcontext, R.drawable.action_search));
                }

            }
        }
    }

    /*
     * Handles the clear cache item click by deleting the saved searches.
     */
    @Override
    public void onClearCacheClick(int position) {
        deleteSaveSearche();

    }

    /**
     * Asks the server to delete saved searches, but only when a network is available. Without a
     * network nothing is done and no message is shown.
     */
    public void deleteSaveSearche() {
        if (Network.HaveNetworkConnection(getActivity())) {
            SearchApi saveApi = new SearchApi(getActivity());
            try {
                saveApi.deleteSearchesData(getActivity(), true, new SearchActionCallback() {

                    @Override
                    public void onSearch(JSONObject s) {
                        try {
                            // getInt throws when "code" is missing or not numeric. That skips the
                            // toast and leaves the list visible.
                            s.getInt("code");
                            String msg = s.getString("message");
                            Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
                            // On success, shows the server's message and hides the whole list.
                            recyclerView.setVisibility(View.GONE);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(VolleyError volleyError) {
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /*
     * Method to hide keyboard.
     */
    public void hidekeyboard() {
        // Hides the soft keyboard through the window token of the focused view. With no activity,
        // no input manager, no focused view or no token, it does nothing.
        try {
            if (getActivity() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    View currentFocus = getActivity().getCurrentFocus();
                    if (currentFocus != null) {
                        IBinder windowToken = currentFocus.getWindowToken();
                        if (windowToken != null) {
                            inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
                        }

                    }
                }
            }

        } catch (NullPointerException ex) {
            ex.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Withdraws the options menu and hides the keyboard when the fragment is destroyed.
     */
    public void onDestroy() {
        super.onDestroy();
        setHasOptionsMenu(false);
        hidekeyboard();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes onCreateView's side effects: it clears the search flag and unlocks the drawer.
        Config1.isSearch = false;

        if (BaseFragmentActivity.mDrawerLayout != null) {
            BaseFragmentActivity.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
        hidekeyboard();
    }


    @Override
    public void onSearchItemClick(ArrayList<JSONObject> array, int position) {

        JSONObject data_item = new JSONObject();
        try {
            // Falls back to an empty object if the position cannot be read, so the later getString
            // calls throw and are caught.
            data_item = array.get(position);
        } catch (Exception e) {

        }

        if (array.get(position).has("itemSeeAll")) {
            try {

                // Reads the row's "itemListTypeId" value. It is used both for the "liveconcert"
                // match and for the tracking label.
                String containerTitle = data_item.getString("itemListTypeId");

                String itemTypeId = mContext.getString(R.string.video_tab);
                // itemTypeId defaults to "26" when the row lacks it, so a see-all row without a
                // type still opens the see-all fragment.
                if (data_item.has("itemTypeId")) {
                    itemTypeId=data_item.getString("itemTypeId");

                }else{
                    itemTypeId= "26";
                }

                String containerTitle2 = mContext.getString(R.string.video_tab);

                if (data_item.has("containerTitle")) {
                    containerTitle2 = data_item.getString("containerTitle");
                }

                String containerId = "1";

                if (data_item.has("containerId")) {
                    containerId = data_item.getString("containerId");
                }

                // Example: a row with itemListTypeId "news" and itemTypeId "28" opens
                // BeatsHomeSeeAllFragment with TYPE = its containerId (default "1") and search =
                // the current query. A row with type "5" and no "liveconcert" match opens nothing,
                // but is still tracked.
                if (containerTitle.contains("liveconcert") || itemTypeId.equalsIgnoreCase("26") ||
                        itemTypeId.equalsIgnoreCase("27") || itemTypeId.equalsIgnoreCase("28")) {


                    Bundle bundle = new Bundle();
                    bundle.putString("TYPE", containerId);
                    bundle.putString("containerTitle", containerTitle2);
                    bundle.putString("itemTypeId", itemTypeId);
                    bundle.putString("search", toSearch);

                    Fragment fragment = new BeatsHomeSeeAllFragment();
                    fragment.setArguments(bundle);
                    // Adds the transaction to the back stack, so back returns to this search
                    // screen.
                    changeFragment(fragment, true);

                }


                // Sends the tap to both analytics calls, labelled "More " followed by the
                // itemListTypeId value.
                TrackerData trackerData = new TrackerData(getActivity());
                trackerData.sendGoogleAnalyticEvent(Config1.ayc_prifix + "Search", "Category", "More " + containerTitle, -1L);


                trackerData = new TrackerData(getActivity());
                trackerData.firebaseEventFired1("Video Search", "Category", "More "
                        + containerTitle, "search", -1L);


            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                String itemTypeId = data_item.getString("itemTypeId");
                // Wraps the list as a JSONArray so the song branch can read the row through
                // getJSONObject.
                JSONArray year_json = new JSONArray(array);

                String containerId = "3";

                // Type "26" rows fetch item details first, using container "0".
                // getBeatsItemDetailApi then decides between the subscription screen, the live
                // concert popup and the video player.
                if (itemTypeId.equalsIgnoreCase("26")) {

                    getBeatsItemDetailApi(data_item, "0");

                } else {
                    if (data_item.has("containerId")) {
                        containerId = data_item.getString("containerId");
                    }
                    String containerTitle = "";
                    // Types "27" and "28" are passed to Config1.homeClickListener together with a
                    // JSONArray built from the tapped row, starting at index 0.
                    if (itemTypeId.equals("26") || itemTypeId.equals("27") || itemTypeId.equals("28")) {
                        containerTitle = array.get(position).get("title").toString();

                        String resourceId = "0";
                        if (array.get(position).has("clickUrl")) {
                            resourceId = array.get(position).getString("clickUrl");
                        }
                        JSONArray jsonArray = new JSONArray();
                        for (int i = 0; i <= array.size(); i++) {
                            if (!array.get(position).has("itemTitle") || !array.get(position).has("itemSeeAll")) {

                                jsonArray.put(array.get(position));
                            }
                        }
                        Config1.homeClickListener(getActivity(), containerTitle, "", jsonArray, 0, itemTypeId,
                                Config1.getMenuItemTypeIdTracking(data_item.get("itemTypeId").toString()), true, containerId);
                    } else if (itemTypeId.equals("5")) {

                        containerTitle = array.get(position).get("title").toString();
                        if (Network.HaveNetworkConnection(getActivity())) {
                            new SongPlay().GetSongInfo(getActivity(), year_json.getJSONObject(position)
                                    .getString("rcode"), false, true);

                        } else {
                            Config1.noNetworkConnection(getActivity(), false);
                        }
                        hidekeyboard();

                    }
                    // Records the title in the local "recentSearches" table, which
                    // requestSearchSuggestion reads when the trending request fails. For types
                    // other than 27, 28 and 5 the title stays empty.
                    Config1.insertDataintoRecentSearchesTable(getActivity(), containerTitle, "recentSearches");
                    SearchApi searchApi = new SearchApi(getActivity());

                    // Also saves the search on the server. A row missing "image", "rcode" or
                    // "description" throws here and is only logged.
                    searchApi.saveSearchesData(getActivity(), containerTitle, data_item.get("itemTypeId").toString(),
                            data_item.getString("image"), data_item.getString("rcode"), data_item.getString("description"), true);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        try {
            String rcode = data_item.getString("rcode");
            String title = data_item.getString("title");
            String image = data_item.getString("image");
            String itemTypeId = data_item.getString("itemTypeId");
            // Only rows with a non-empty rcode are reported as recently played.
            if (!rcode.equalsIgnoreCase("")) {
                RecentApi recentApi = new RecentApi(getActivity());
                recentApi.recentData(getActivity(), rcode, itemTypeId, title, image, null);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onMoreOptionClick(ArrayList<JSONObject> array,
                                  int gotoArtist_indexid) {

        // Opens the song option sheet for the tapped row. The artist option is enabled only for
        // itemTypeId "2".
        JSONObject data_item = array.get(gotoArtist_indexid);
        Boolean showArtist;
        try {
            if (data_item.getString("itemTypeId")
                    .equals("2")) {
                showArtist = true;
            } else {
                showArtist = false;
            }
            Config1.openSongOption(getActivity(), getActivity(),
                    data_item,
                    false, false, false, false, showArtist);
            // Stores the tapped index in Config1 after the sheet opens. A row without "itemTypeId"
            // throws before either step and is only logged.
            Config1.gotoArtist_indexid = gotoArtist_indexid;

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }


    @Override
    public void onPause() {
        super.onPause();

        hidekeyboard();
        // Records the list's scroll position when the fragment pauses.
        mScrolltate = recyclerView.getScrollY();
    }

    public boolean showkeyboard = false;


    @Override
    public void onResume() {
        super.onResume();

        // Acts only after Config1.isback has been set, then clears it so the refresh runs once.
        if (Config1.isback) {

            Config1.isback = false;

            // If no suggestions were ever loaded, clears the getCache guard and reloads. Otherwise
            // it rebinds both adapters to the lists they already hold.
            if (mergedata != null && mergedata.size() == 0) {
                resquest = false;
                getCache();

            } else {
                if (adapter != null) {
                    adapter.array = searchList;
                    adapter.notifyDataSetChanged();
                }

                if (suggestionSearchAdapter != null) {
                    suggestionSearchAdapter.array = mergedata;
                    suggestionSearchAdapter.notifyDataSetChanged();
                }

            }
        }

    }

    /**
     * Replaces the fragmentLeft container with the given fragment. When isBack is true, this
     * screen is pushed onto the back stack first. With no activity nothing happens, and exceptions
     * are only logged.
     */
    public void changeFragment(Fragment fragment, Boolean isBack) {
        {
            try {
                if (getActivity() != null) {
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

                    if (isBack) {
                        fragmentTransaction.addToBackStack(null);
                    }
                    fragmentTransaction.replace(R.id.fragmentLeft, fragment);
                    fragmentTransaction.commit();

                }

            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public void onSuggestionSearchItemClick(ArrayList<JSONObject> array, int position) {

        suggestionSearchItemClick(array, position);

    }


    /**
     * Turns a tapped suggestion into a search. Header rows, marked by "itemTitle", are ignored.
     * Without a network only a toast is shown.
     */
    public void suggestionSearchItemClick(ArrayList<JSONObject> array, int position) {
        if (Network.HaveNetworkConnection(getActivity())) {

            mSearchView.setFocusable(false);
            mSearchView.clearFocus();
            JSONObject data_item = array.get(position);

            if (!array.get(position).has("itemTitle")) {
                try {


                    // Reads the suggestion's "searchText". If the key is missing, the previous
                    // toSearch is searched instead.
                    toSearch = data_item.getString("searchText");

                    // Besides the explicit requestSearch below, setting the query with submit can
                    // fire the listener's callbacks, which call requestSearch as well. The request
                    // id makes sure only the last reply fills the list.
                    mSearchView.setQuery(toSearch, true);
                    mSearchView.setFocusable(false);

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Empties both lists before searching, so the suggestion rows disappear while
                // results load.
                searchList.clear();
                mergedata.clear();
                suggestionSearchAdapter.array = mergedata;
                suggestionSearchAdapter.notifyDataSetChanged();
                requestSearch(toSearch);
            }

        } else {
            Toast.makeText(getActivity(), "" + getResources().getString(R.string.no_network_title), Toast.LENGTH_SHORT).show();

        }
    }


    /*
     * Method to request the trending and recently search and recent searches from server. Its call api to get the data, if success then it will parsed and give list to create adapter.
     */
    public void requestSearchSuggestion() {

        // Shows the header and list with the tags hidden. The spinner appears only when no cached
        // trending tags exist yet.
        if (tagView != null) {
            tagView.setVisibility(View.GONE);
        }

        if (txt_header != null) {
            txt_header.setVisibility(View.VISIBLE);
        }

        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }


        if (mergedataStr.size() == 0) {
            progress.setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.GONE);
        }

        search_layout.setVisibility(View.GONE);
        no_data_found.setVisibility(View.GONE);
        SearchApi api = new SearchApi(getActivity());

        api.GetTrendingData(getActivity(), true, new SearchCallback() {


            @Override
            public void onSearch(int error, ArrayList<JSONObject> array) {
                // The first element of the reply is expected to contain both a "trendingSearch"
                // array and a "recentSearch" array.
                ArrayList<JSONObject> trending_search = new ArrayList<JSONObject>();
                JSONObject obj;
                progress.setVisibility(View.GONE);

                // Both lists are cleared first, so the reply replaces rather than appends to the
                // earlier suggestions.
                mergedata.clear();
                mergedataStr.clear();
                no_data_found.setVisibility(View.GONE);
                search_layout.setVisibility(View.GONE);
                if (error == 0) {

                    try {

                        obj = new JSONObject();
                        obj.put("itemTitle", getResources().getString(R.string.trending_searches));
                        JSONObject mainobj = array.get(0);
                        JSONArray trending_searches_array = mainobj.getJSONArray("trendingSearch");
                        for (int i = 0; i < trending_searches_array.length(); i++) {
                            trending_search.add(trending_searches_array.getJSONObject(i));
                            // Each trending entry adds its "searchText" to mergedataStr. An entry
                            // without that key throws, which abandons the rest of the parsing.
                            mergedataStr.add(trending_searches_array.getJSONObject(i).getString("searchText"));
                        }

                        // Writes the trending entries to a per-country cache file. getCache reads
                        // it back under the same folder and name.
                        ReadWriteJsonFileUtils jsonFileUtils = new ReadWriteJsonFileUtils(getActivity());
                        jsonFileUtils.createJsonFileData("BeatsSearch", "trending_search_" + Config1.countryCode,
                                trending_search.toString());

                        try {
                            if (tagView != null) {
                                // The tag limit equals the number of tags, so all trending texts
                                // are shown.
                                tagView.addTagLimit(mergedataStr.size());
                                tagView.setTagList(mergedataStr);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The recent-searches header row comes first, then one row per recent
                        // entry.
                        obj = new JSONObject();
                        obj.put("itemTitle", getResources().getString(R.string.recent_searches));
                        mergedata.add(obj);

                        JSONArray recent_searches_array = mainobj.getJSONArray("recentSearch");

                        ArrayList<JSONObject> recent_searches = new ArrayList<JSONObject>();
                        for (int i = 0; i < recent_searches_array.length(); i++) {
                            recent_searches.add(recent_searches_array.getJSONObject(i));

                        }

                        mergedata.addAll(recent_searches);

                        suggestionSearchAdapter.array = mergedata;
                        suggestionSearchAdapter.notifyDataSetChanged();
                        recyclerView.setAdapter(suggestionSearchAdapter);

                        // With no recent searches, search_layout is shown.
                        if (recent_searches.size() == 0) {
                            search_layout.setVisibility(View.VISIBLE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

            }

            @Override
            public void onFailure(VolleyError volleyError) {
                // On failure, falls back to the recent searches stored locally, placed under the
                // same header row.
                progress.setVisibility(View.GONE);
                mergedata.clear();
                JSONObject obj = null;

                try {
                    obj = new JSONObject();
                    obj.put("itemTitle", getString(R.string.recent_searches));
                    mergedata.add(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                DatabaseHelper helper = new DatabaseHelper(getActivity());
                helper.openDataBaseForWrite();
                ArrayList<JSONObject> getRecentSearches_list = helper.fetchRecentSearchesTableData("recentSearches");
                helper.close();
                if (getRecentSearches_list.size() > 0) {
                    mergedata.addAll(getRecentSearches_list);
                    suggestionSearchAdapter.array = mergedata;
                    suggestionSearchAdapter.notifyDataSetChanged();
                    recyclerView.setAdapter(suggestionSearchAdapter);
                } else {
                    // Shows search_layout only when there are neither local recent searches nor
                    // cached trending tags.
                    if (mergedataStr.size() == 0) {
                        search_layout.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }


    /*
     * Method to request the search data from server. Its call api to get the data, if success then it will parsed and give list to search function.
     */
    public void requestSearch(String search) {
        // An empty query brings back the tags and header.
        if (search.length() == 0) {
            tagView.setVisibility(View.VISIBLE);
            txt_header.setVisibility(View.VISIBLE);
        }

        TrackerData tdData = new TrackerData(getActivity());
        tdData.logSearchedEvent("Search", "Search Keywords", "0", search, true);

        // Sends the query with leading and trailing whitespace removed. Example: "  rock " is sent
        // as "rock", while the untrimmed text still drives the length check in the reply.
        final String toSearch = search.replaceAll("^\\s+|\\s+$", "");
        // Captures this request's number. Example: a reply for "arj" (id 4) arriving after "arji"
        // (id 5) was sent is discarded.
        final int requestId = ++searchRequestId;
        // The spinner appears only when neither list has rows. Otherwise the old content stays
        // during loading, although the list itself is hidden just below.
        if (mergedata.size() == 0 && searchList.size() == 0) {
            progress.setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.GONE);
        }


        search_layout.setVisibility(View.GONE);
        no_data_found.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        if (Network.HaveNetworkConnection(getActivity())) {

            SearchApi Api = new SearchApi(getActivity());
            Api.searchVideoContent(getActivity(), toSearch,
                    new SearchCallback() {

                        @Override
                        public void onSearch(int error, ArrayList<JSONObject> array) {
                            // Drops replies from superseded requests before they touch any view.
                            if (requestId != searchRequestId) {
                                return;
                            }
                            progress.setVisibility(View.GONE);
                            searchList.clear();
                            recyclerView.setVisibility(View.VISIBLE);
                            // Queries of three or more characters hide the tags and header once
                            // results arrive.
                            if (search.length() >= 3) {
                                tagView.setVisibility(View.GONE);
                                txt_header.setVisibility(View.GONE);
                            }

                            // error 0 replaces the results with the reply and binds the result
                            // adapter. An empty reply shows the "no data" text.
                            if (error == 0) {
                                searchList.addAll(array);
                                adapter.array = searchList;
                                adapter.notifyDataSetChanged();
                                recyclerView.setAdapter(adapter);

                                if (adapter.array.size() > 0) {
                                    no_data_found.setVisibility(View.GONE);
                                } else {
                                    no_data_found.setVisibility(View.VISIBLE);
                                }
                            } else {
                                search_layout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                                tagView.setVisibility(View.GONE);

                                // Any other error hides the list. A single error object's
                                // "message" is shown in the "no data" text, but only when no
                                // results are currently held.
                                if (array.size() == 1) {
                                    try {
                                        JSONObject json_object = array.get(0);
                                        String message = json_object.getString("message");
                                        if (adapter.array.size() == 0) {
                                            if (no_data_found != null) {
                                                no_data_found.setText(message);
                                            }
                                            no_data_found.setVisibility(View.VISIBLE);
                                        }

                                    } catch (Exception e) {
                                    }

                                }

                            }
                        }

                        @Override
                        public void onFailure(VolleyError volleyError) {
                            // Network failure only stops the spinner. The list stays hidden.
                            progress.setVisibility(View.GONE);
                            search_layout.setVisibility(View.GONE);

                        }
                    });
        } else {
            no_data_found.setVisibility(View.GONE);
            tagView.setVisibility(View.GONE);
            txt_header.setVisibility(View.GONE);

            progress.setVisibility(View.GONE);
            try {
                // Offline, a code "112" message is built so showErrorMsg shows it inline instead
                // of in a dialog.
                JSONObject msgObj = new JSONObject();
                msgObj.put("message", getResources().getString(R.string.no_network_title));
                msgObj.put("code", "112");
                showErrorMsg(msgObj, false);
            } catch (JSONException e) {
            }
        }
    }

    /*
     * Method to showError message in case if no data message,empty data message or error message sent from server.
     */
    public void showErrorMsg(JSONObject object, boolean isDarkBackground) {
        // Codes "111", "112" and "113" are shown inline in the "no data" text, in white on dark
        // backgrounds and black otherwise. Any other code opens an alert dialog that releases
        // itself when dismissed.
        try {
            String code = object.getString("code");
            if (code.equals("111") || code.equals("112") || code.equals("113")) {
                if (no_data_found != null) {
                    no_data_found.setText(object.getString("message"));
                    no_data_found.setVisibility(View.VISIBLE);
                    if (isDarkBackground)
                        no_data_found.setTextColor(0xffffffff);
                    else
                        no_data_found.setTextColor(0xff000000);
                }
            } else {
                if (getActivity() != null) {
                    AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
                    alertBoxUtil.confirmationAlert(getActivity(), "", "" + object.get("message"), v -> alertBoxUtil.release());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

    /**
     * Shows cached trending tags and binds the suggestion list, then refreshes from the server
     * when online. It runs only when mergedata is empty and resquest is unset, and it sets
     * resquest so repeat calls do nothing.
     */
    public void getCache() {
        if (mergedata.size() == 0 && resquest == false) {
            resquest = true;

            try {

                ReadWriteJsonFileUtils utils = new ReadWriteJsonFileUtils(getActivity());
                // Reads the file written by requestSearchSuggestion. Any read or parse error is
                // swallowed and leaves mergedataStr as it was.
                stored = utils.readJsonFileData("BeatsSearch", "trending_search_" + Config1.countryCode);
                if (stored != null) {
                    mergedataStr.clear();
                    JSONArray array = new JSONArray(stored);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        mergedataStr.add(i, o.getString("searchText"));
                    }
                }

            } catch (Exception e) {
            }
            try {
                if (tagView != null && mergedataStr.size() > 0) {
                    tagView.addTagLimit(mergedataStr.size());
                    tagView.setTagList(mergedataStr);
                }
            } catch (Exception e) {
            }

            if (suggestionSearchAdapter == null) {
                suggestionSearchAdapter = new SuggestionSearchAdapter(getActivity(), mergedata, true);

            }

            // Binds the suggestion adapter even while mergedata is still empty, so the list is
            // never left on stale results.
            if (suggestionSearchAdapter != null && recyclerView != null) {

                suggestionSearchAdapter.array = mergedata;
                suggestionSearchAdapter.notifyDataSetChanged();
                recyclerView.setAdapter(suggestionSearchAdapter);
            }
            if (Network.HaveNetworkConnection(getActivity())) {
                requestSearchSuggestion();
            } else {
                // Offline with no cache, search_layout is hidden.
                if (stored == null && search_layout != null) {
                    search_layout.setVisibility(View.GONE);
                }
            }
            // Ends with the header visible and tags hidden, whichever path was taken.
            txt_header.setVisibility(View.VISIBLE);
            if (tagView != null) {
                tagView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onGetSelectTag(int position, String tag) {

        try {
            if (recyclerView.getVisibility() == View.GONE) {
                recyclerView.setVisibility(View.VISIBLE);
            }

            toSearch = tag;

            mSearchView.setQuery(toSearch, true);
            mSearchView.setFocusable(false);

            tagView.setVisibility(View.GONE);
            txt_header.setVisibility(View.GONE);

            searchList.clear();
            mergedata.clear();
            suggestionSearchAdapter.array = mergedata;
            suggestionSearchAdapter.notifyDataSetChanged();
            requestSearch(toSearch);
        } catch (Exception ex) {

        }

    }

    /**
     * Forces the soft keyboard open through a toggle call. There is no activity check beyond null.
     */
    public void showKeyboard() {
        try {
            if (getActivity() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }

            }

        } catch (NullPointerException ex) {
            ex.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Fetches fresh details for the item's rcode and itemTypeId. containerId is passed straight to
     * the details request. Replies that arrive after the fragment has left its activity are
     * ignored.
     */
    public void getBeatsItemDetailApi(JSONObject object, String containerId) {
        try {
            GetBeatsItemDetails itemDetails = new GetBeatsItemDetails(getActivity());
            itemDetails.getBeatsItemDetails(object.getString("rcode"), object.getString("itemTypeId"), containerId, new GetBeatsItemDetailsCallback() {
                @Override
                public void onItemDetailsSuccess(JSONObject itemDetailsObj) {
                    if (getActivity() == null) {
                        return;
                    }
                    // When subscriptions are on and the user type is neither "3" nor "4", the
                    // subscription screen opens instead of the content.
                    if (Config1.IsSubscriptionAvailable && !Config1.subscriptionUserType.equals("3") && !Config1.subscriptionUserType.equals("4")) {
                        Intent subscriptionIntent = new Intent(getActivity(), SubscriptionActivity.class);
                        subscriptionIntent.putExtra("download_option", "premium");
                        subscriptionIntent.putExtra("UserId", Config1.userId);
                        getActivity().startActivity(subscriptionIntent);
                    } else {
                        try {
                            JSONObject itemDetailObj = itemDetailsObj.getJSONObject("itemdetails");
                            // An "isalive" of "0" shows the live concert popup built from the
                            // fetched details. Any other value acts on the details object. A
                            // missing popup field shows as empty.
                            if (itemDetailObj.getString("isalive").equalsIgnoreCase("0")) {
                                LiveConcertPopup liveConcertPopup = new LiveConcertPopup(getActivity());
                                liveConcertPopup.showAlertLiveConcertDialog(object.getString("rcode"),
                                        itemDetailObj.optString("livemessage"),
                                        itemDetailObj.optString("startdate"),
                                        itemDetailObj.optString("resourceImageUrl"),
                                        itemDetailObj.optString("resourceDescription"),
                                        itemDetailObj.optString("resourceLongDescription"), itemDetailObj.optString("isnotify"));
                            } else {
                                actionEvent(itemDetailObj);
                            }
                        } catch (Exception e) {
                        }
                    }

                }

                @Override
                public void onItemDetailsFailure(VolleyError volleyError) {
                    if (getActivity() != null) {
                        // On failure, acts on the search row itself, so its own "clickUrl" and
                        // "resourceId" are used.
                        actionEvent(object);
                    }
                }
            });
        } catch (Exception e) {
        }


    }

    /**
     * Opens content by itemTypeId. "26" closes the mini player and starts VideoPlayerActivity,
     * "27" asks the host to show its video player fragment, and "28" opens NewsDetailedFragment on
     * the back stack. Other types do nothing. The same subscription check as in
     * getBeatsItemDetailApi runs first.
     */
    private void actionEvent(JSONObject object) {

        if (Config1.IsSubscriptionAvailable && !Config1.subscriptionUserType.equals("3") && !Config1.subscriptionUserType.equals("4")) {
            Intent subscriptionIntent = new Intent(getActivity(), SubscriptionActivity.class);
            subscriptionIntent.putExtra("download_option", "premium");
            subscriptionIntent.putExtra("UserId", Config1.userId);
            getActivity().startActivity(subscriptionIntent);

        } else {
            try {
                String itemTypeId = object.getString("itemTypeId");
                if (itemTypeId.equals("26")) {

                    if (getActivity() instanceof BaseFragmentActivity) {
                        ((BaseFragmentActivity) getActivity()).closeMiniPlayer();
                    }
                    // A missing "clickUrl" or "resourceId" throws and is swallowed, so nothing
                    // opens.
                    String clickUrl = object.getString("clickUrl");
                    String resourceId = object.getString("resourceId");
                    String itemType = object.getString("itemTypeId");

                    Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);

                    intent.putExtra("resourceId", resourceId);
                    intent.putExtra("itemTypeId", itemType);
                    intent.putExtra("clickUrl", clickUrl);
                    if (object.has("resourceTitle")) {
                        intent.putExtra("title", object.getString("resourceTitle"));
                    }
                    getActivity().startActivity(intent);
                } else if (itemTypeId.equals("27")) {


                    String clickUrl = object.getString("clickUrl");
                    String resourceId = object.getString("resourceId");
                    String itemType = object.getString("itemTypeId");

                    // Container defaults to "0" when the details lack "containerId".
                    String containerId = "0";
                    if (object.has("containerId")) {
                        containerId = object.getString("containerId");
                    }
                    if (getActivity() instanceof BaseFragmentActivity) {
                        ((BaseFragmentActivity) getActivity()).changeVideoPlayerFragment(resourceId, itemType, clickUrl, containerId, "", object.optString("resourceTitle"));
                    }

                } else if (itemTypeId.equals("28")) {
                    Bundle args = new Bundle();

                    // The news fragment receives image, title, description and id. A missing key
                    // throws and nothing opens.
                    args.putString("imageUrl", object.getString("resourceImageUrl"));
                    args.putString("newstitle", object.getString("resourceTitle"));
                    args.putString("longdescription", object.getString("resourceDescription"));

                    args.putString("resourceId", object.getString("resourceId"));

                    Fragment fragment = new NewsDetailedFragment();
                    fragment.setArguments(args);

                    changeFragment(fragment, true);
                }
            } catch (Exception e) {
            }
        }


    }

}
