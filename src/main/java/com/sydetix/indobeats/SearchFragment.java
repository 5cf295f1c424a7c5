/*
 * Runs the app's search screen: a search box in the action bar, trending-search tags and recent
 * searches while the query is empty, and server results once a query is long enough. Typed,
 * submitted, tag-tapped or suggestion-tapped text all reach requestSearch, whose SearchApi
 * callback fills searchList for the SearchAdapter shown in recyclerView. An empty query goes to
 * requestSearchSuggestion, whose GetTrendingData response fills mergedataStr for the tag view and
 * mergedata for the SuggestionSearchAdapter, and writes the trending list to a JSON file that
 * getCache reads back on the next start. The fragment keeps toSearch as the current query and a
 * request counter so that only the newest search response is applied. The search widgets live in
 * static fields so the static menuOptions can restyle them from elsewhere.
 */
package com.sydetix.indobeats;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.skyhope.materialtagview.TagView;
import com.skyhope.materialtagview.interfaces.TagClickListener;
import com.sydetix.indobeats.adapter.SearchAdapter;
import com.sydetix.indobeats.adapter.SuggestionSearchAdapter;
import com.sydetix.indobeats.api.RecentApi;
import com.sydetix.indobeats.api.SearchApi;
import com.sydetix.indobeats.interfacee.SearchActionCallback;
import com.sydetix.indobeats.interfacee.SearchCallback;
import com.sydetix.indobeats.json.internal.ReadWriteJsonFileUtils;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.tabs.AllAlbumFragment;
import com.sydetix.indobeats.tracking.TrackerData;
import com.sydetix.indobeats.util.AlertBoxUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for the result adapter's row and more-option taps, the suggestion adapter's
 * row and clear-cache taps, and the tag view's tag taps, so every user action on the screen ends
 * up in one of the handlers below.
 */
public class SearchFragment extends Fragment implements SuggestionSearchAdapter.OnSuggestionSearchItemClickListener, SuggestionSearchAdapter.OnClearCacheListener, SearchAdapter.OnSearchItemClickListener, SearchAdapter.OnMoreOptionClickListener, TagClickListener {
    /**
     * These static views are reassigned each time onCreateOptionsMenu inflates the menu, so they
     * always refer to the most recently built search box; menuOptions relies on them being static
     * because it has no fragment instance.
     */
    public static SearchView mSearchView;
    public static EditText searchEditText;
    public static ImageButton imageButton_back;
    public static ImageView searchEditCloseicon,searchIcon;

    /**
     * no_data_found doubles as the place where inline error messages are shown, and txt_header is
     * the title shown above the trending tags.
     */
    public TextView no_data_found, txt_header;
    /**
     * Raw JSON text read from the trending-search cache file by getCache; it stays null when
     * nothing could be read, which getCache uses to decide whether to hide search_layout when
     * offline.
     */
    public String stored = "";
    public ProgressBar progress;
    public RecyclerView recyclerView;
    public SuggestionSearchAdapter suggestionSearchAdapter;
    public SearchAdapter adapter;
    /**
     * Rows of the current search result, the list that SearchAdapter displays; it is cleared and
     * refilled on each applied response rather than replaced.
     */
    public ArrayList<JSONObject> searchList = new ArrayList<>();
    /**
     * Rows for the suggestion list: header objects carrying an "itemTitle" key followed by
     * recent-search objects; suggestionSearchItemClick ignores the header rows.
     */
    public ArrayList<JSONObject> mergedata = new ArrayList<>();
    /**
     * The "searchText" values of the trending searches, fed to the tag view; its size also decides
     * whether a progress bar or search_layout is shown.
     */
    public ArrayList<String> mergedataStr = new ArrayList<>();

    public Context mContext;
    /**
     * Guards getCache so it loads only once; onResume resets it to false when the suggestion list
     * is empty so the load can run again.
     */
    public boolean resquest = false;
    /**
     * Incremented by every requestSearch call; each callback compares its captured id against this
     * value. For example, typing "abc" then "abcd" sends requests 1 and 2, and a response for 1
     * that arrives after request 2 started is dropped.
     */
    private int searchRequestId = 0;
    /**
     * Current query text, first taken from the "Search_text" argument and later replaced by typed,
     * tapped or submitted text; it is passed as the "search" argument to the see-all list screens.
     */
    public String toSearch = "";
    /**
     * When true and toSearch is not empty, onCreateView starts a search straight away instead of
     * waiting for input.
     */
    public boolean isQuerySearch = false;
    public boolean showkeyboard = false;
    public ActionMode actionmode;
    public TagView tagView;
    public LinearLayout search_layout;
    /**
     * Vertical scroll offset of the list, captured in onPause.
     */
    public int mScrolltate;
    public ActionBar actionbar;

    /**
     * Restyles the search box in one of two ways, chosen by the drawerOpen flag of the
     * BaseFragmentActivity created here. When that flag is false it uses black text, gray hint,
     * the search-here hint and a black-tinted cross as the close icon. Every view is null-checked,
     * so calling it before a menu has been built does nothing.
     */
    public static void menuOptions(Context mContext) {

        if (searchEditText != null) {
            BaseFragmentActivity baseFragmentActivity=new BaseFragmentActivity();
            if (!baseFragmentActivity.drawerOpen) {
                searchEditText.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                searchEditText.setHintTextColor(ContextCompat.getColor(mContext, R.color.gray));
                searchEditText.setHint(mContext.getString(R.string.search_here));
                if (imageButton_back != null) {
                    imageButton_back.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.action_back));
                }
                if (searchEditCloseicon != null) {
                    searchEditCloseicon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.action_cross));
                    searchEditCloseicon.setColorFilter(ContextCompat.getColor(mContext, R.color.black), PorterDuff.Mode.MULTIPLY);
                }
                if (searchIcon != null) {
                    searchIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.action_search));
                }
            } else {

                searchEditText.setTextColor(ContextCompat.getColor(mContext, R.color.buttoncolor));
                searchEditText.setHintTextColor(ContextCompat.getColor(mContext, R.color.buttoncolor));

                if (imageButton_back != null) {
                    imageButton_back.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.action_back));
                }
                if (searchEditCloseicon != null) {
                    searchEditCloseicon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.action_back));
                }
                if (searchIcon != null) {
                    searchIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.action_search));
                }
            }
        }
    }

    /**
     * Prepares theme and app info, enables the options menu that holds the search box, and reads
     * the launch arguments into toSearch and isQuerySearch before any view exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Config1.customTimeforTheme(true,getActivity());
        // Config1 information is loaded lazily: an empty OCID or an empty version triggers
        // setInformation.
        if (Config1.OCID.equals("") || Config1.myVersion.equals("")) {
            Config1.setInformation(getActivity());
        }

        // Without this call onCreateOptionsMenu would not be invoked, and the search box, its
        // listeners and the back button would never be set up.
        setHasOptionsMenu(true);

        // Both keys are optional; missing keys leave toSearch empty and isQuerySearch false, which
        // means the screen starts on trending and recent suggestions.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            if (bundle.containsKey("Search_text")) {
                toSearch = bundle.getString("Search_text");
            }
            if (bundle.containsKey("isQuerySearch")) {
                isQuerySearch = bundle.getBoolean("isQuerySearch", false);
            }
        }
        mContext = getActivity();
        HashMap<String, String> map = new HashMap<>();
        map.put("SearchKeyword", toSearch);
    }

    /**
     * Runs after onCreateView, so the views exist. It empties mergedata so that getCache's
     * empty-list check passes, keeps an existing suggestion adapter if one was made in
     * onCreateView, and builds a new SearchAdapter over searchList each time.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showkeyboard = false;
        showkeyboard = true;
        mergedata.clear();

        if (suggestionSearchAdapter == null) {
            suggestionSearchAdapter = new SuggestionSearchAdapter(getActivity(), mergedata, false);
        }
        suggestionSearchAdapter.setOnSuggestionSearchItemClickListener(this);
        suggestionSearchAdapter.setClearCacheClickListener(this);

        adapter = new SearchAdapter(getActivity(), searchList, false);
        adapter.setOnSearchItemClickListener(this);
        adapter.setOnMoreOptionClickListener(this);

        // The result adapter is attached only when results already exist; otherwise getCache
        // attaches the suggestion adapter to the list.
        if (searchList.size() > 0 && recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
        getCache();
    }

    /**
     * Builds the action-bar search box: it clears any menu items left by other screens, hides the
     * home and up buttons, inflates main1 and finds the SearchView inside the action view of
     * edt_mySearch, then wires text, submit, editor-action, focus and back handlers.
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {

        menu.clear();
        // A host that is not a BaseFragmentActivity, or one with no support action bar, throws
        // here; the error is swallowed and the home buttons are left unchanged.
        try {
            ((BaseFragmentActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(false);
            ((BaseFragmentActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        } catch (Exception e) {
        }

        inflater.inflate(R.menu.main1, menu);

        MenuItem item = menu.findItem(R.id.edt_mySearch);

        // The menu item's action view is a RelativeLayout holding both the SearchView and the
        // custom back button found further down.
        RelativeLayout relativeLayout = (RelativeLayout) MenuItemCompat.getActionView(item);
        mSearchView = (SearchView) relativeLayout.findViewById(R.id.edt_search);

        mSearchView.setIconifiedByDefault(false);
        // The query listener is only attached further down, so at this point the restored text is
        // just placed in the box.
        mSearchView.setQuery(toSearch, true);

        mSearchView.setFocusable(false);
        mSearchView.requestFocusFromTouch();

        // search_src_text is the SearchView's own text field; it is fetched so it can be styled
        // and given the IME search-key handler.
        searchEditText = (EditText) mSearchView.findViewById(R.id.search_src_text);
        searchEditText.setAlpha(1);


        Config1.actionBarPPadding1(getActivity(), relativeLayout);

        Config1.setCursorColorWhite(searchEditText);

        searchEditCloseicon = (ImageView) mSearchView.findViewById(R.id.search_close_btn);
        searchIcon = (ImageView) mSearchView.findViewById(R.id.search_mag_icon);

        // Called after searchEditText, searchEditCloseicon and searchIcon have been assigned, so
        // the styling applies to the views just found.
        menuOptions(getActivity());
        mSearchView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the soft keyboard; gaining focus does nothing here.
                if (!hasFocus) {
                    hidekeyboard();
                }
            }
        });
        mSearchView.setOnQueryTextListener(
                new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextChange(String newText) {

                        // Text longer than two characters searches on every change, for example
                        // "abc" sends "abc" and "abcd" sends again. The no-data check below reads
                        // the result list as it stands when the request is sent; the callback sets
                        // that view again when the response arrives.
                        if (newText.length() > 2) {
                            toSearch = newText;
                            requestSearch(newText);
                            if (adapter.array.size() > 0) {
                                no_data_found.setVisibility(View.GONE);
                            } else {
                                no_data_found.setVisibility(View.VISIBLE);
                            }
                        } else if (newText.length() == 0) {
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
                        // Returning false leaves the SearchView's default handling in place for
                        // both listeners.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextSubmit(String newText) {
                        mSearchView.setFocusable(false);

                        toSearch = newText;
                        hidekeyboard();
                        requestSearch(newText);

                        return false;
                    }
                }
        );
        searchEditText.setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                        // Only the IME search action is consumed (returns true); an empty field is
                        // consumed without searching, and every other action returns false so the
                        // system handles it.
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
                    }
                }
        );
        // The back button pops the host's back stack and then calls onDestroyView directly, which
        // at once clears Config1.isSearch, unlocks the drawer and hides the keyboard.
        imageButton_back = relativeLayout.findViewById(R.id.imageButton_back);
        imageButton_back.setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
                onDestroyView();
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Caches the host's support action bar once, and only in portrait orientation. The host must
     * be an AppCompatActivity, or the cast throws ClassCastException.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (actionbar == null) {
                actionbar = ((AppCompatActivity) activity).getSupportActionBar();
            }
        }
    }

    /**
     * Older overload of the attach callback, with the same portrait-only, once-only caching of the
     * action bar.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (actionbar == null) {
                actionbar = ((AppCompatActivity) activity).getSupportActionBar();
            }
        }
    }

    /**
     * Needs onCreateView to have run, because recyclerView is read without a null check.
     */
    @Override
    public void onPause() {
        super.onPause();
        hidekeyboard();
        mScrolltate = recyclerView.getScrollY();
    }

    /**
     * Turns the options menu off so the search box is not rebuilt for this fragment, and makes
     * sure the keyboard is not left open.
     */
    public void onDestroy() {
        super.onDestroy();
        setHasOptionsMenu(false);
        hidekeyboard();
    }

    public void onDestroyView() {
        super.onDestroyView();

        // onCreateView sets Config1.isSearch to true and this clears it, so one create and destroy
        // pair leaves it false.
        Config1.isSearch = false;
        // Undoes the LOCK_MODE_LOCKED_CLOSED set in onCreateView so the drawer can be opened again
        // on other screens.
        if (BaseFragmentActivity.mDrawerLayout != null) {
            BaseFragmentActivity.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
        hidekeyboard();
    }

    /**
     * Acts only when Config1.isback is set, and clears the flag so the refresh happens once each
     * time it is raised. An empty suggestion list resets the once-only guard and reloads through
     * getCache; otherwise both adapters are rebound to the lists they already hold and redrawn.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (Config1.isback) {
            Config1.isback = false;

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
     * Opens the song-options sheet for the tapped row. An itemTypeId of "2" marks an artist, while
     * the album flag is always false here. The row index is stored in Config1.gotoArtist_indexid
     * after the sheet is opened, and a row missing itemTypeId throws JSONException, which is
     * logged so nothing opens.
     */
    @Override
    public void onMoreOptionClick(ArrayList<JSONObject> array, int gotoArtist_indexid) {
        JSONObject jsonObject = array.get(gotoArtist_indexid);
        try {
            Boolean isalbum = false;
            Boolean isArtist = false;
            if (jsonObject.getString("itemTypeId").equals("2")) {
                isArtist = true;
            }
            Config1.openSongOption(getActivity(), getActivity(), jsonObject, false, false, false, isalbum, isArtist);
            Config1.gotoArtist_indexid = gotoArtist_indexid;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception ex) {
        }

    }

    /**
     * The clear type is not examined; any clear request deletes the saved searches on the server.
     */
    @Override
    public void onClearCacheClick(int cleartype) {
        deleteSaveSearche();
    }

    /**
     * Handles a tap on a result row. Rows with "itemSeeAll" open a full list for their
     * itemListTypeId; other rows open or play the item and are saved as a search. The final block
     * also sends each row with a non-empty rcode to the recent-items API.
     */
    @Override
    public void onSearchItemClick(ArrayList<JSONObject> array, int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = array.get(position);
        } catch (Exception ex) {
        }
        if (array.get(position).has("itemSeeAll")) {
            try {
                String seeAll = jsonObject.getString("itemListTypeId");
                // A list type containing "track" opens SongListFragment with fixed placeholder
                // values; any other type opens AllAlbumFragment. Both get the current query under
                // "search" and go on the back stack.
                if (seeAll.contains("track")) {
                    Bundle arguments = new Bundle();
                    arguments.putString("ITEM_URL", "");
                    arguments.putString("TYPE", seeAll);
                    arguments.putString("Name", "Tracks");
                    arguments.putString("RID", "");
                    arguments.putString("ID", "0");
                    arguments.putString("search", toSearch);
                    Fragment newFragment = new SongListFragment();
                    newFragment.setArguments(arguments);
                    changeFragment(newFragment, true);

                } else {
                    Bundle arguments = new Bundle();
                    arguments.putString("TYPE", seeAll);
                    arguments.putString("search", toSearch);
                    Fragment newFragment = new AllAlbumFragment();
                    newFragment.setArguments(arguments);

                    changeFragment(newFragment, true);
                }

                // Two analytics events record the see-all tap. The first label is "More " plus the
                // type, and the second is "More" plus the type with no space.
                new TrackerData(getActivity()).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Search", "Category", "More " + seeAll, -1);
                new TrackerData(getActivity()).firebaseEventFired1("Search", "Category", "More" + seeAll, "search", -1);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } else {
            String url = "";
            try {
                String itemTypeId = jsonObject.getString("itemTypeId");
                // Copy of the row list, used by the type-5 branch to read the rcode of the row at
                // the same position.
                JSONArray jsonArray = new JSONArray(array);
                // Types "1", "2" and "3" open through Config1.homeClickListener with the row
                // title, its type id and the tracking id derived from that type. The title is kept
                // in url and later saved as the search text.
                if (itemTypeId.equals("1") || itemTypeId.equals("2") || itemTypeId.equals("3")) {
                    url = array.get(position).get("title").toString();
                    JSONArray arr = new JSONArray();
                    for (int i = 0; i <= array.size(); i++) {
                        if (!array.get(position).has("itemTitle") || !array.get(position).has("itemSeeAll")) {
                            arr.put(array.get(position));
                        }
                    }
                    Config1.homeClickListener(getActivity(), url, "", arr, 0, itemTypeId, Config1.getMenuItemTypeIdTracking(jsonObject.get("itemTypeId").toString()), true, "");
                } else if (itemTypeId.equals("5")) {
                    url = array.get(position).get("title").toString();

                    if (Network.HaveNetworkConnection(getActivity())) {
                        SongPlay songPlay = new SongPlay();
                        songPlay.GetSongInfo(getActivity(), jsonArray.getJSONObject(position).getString("rcode"), false, true);
                    } else {
                        Config1.noNetworkConnection(getActivity(), false);
                    }
                    hidekeyboard();
                }
                // Runs for every non-see-all row whatever its type; for types other than 1, 2, 3
                // and 5, url stays empty and that empty text is what gets saved.
                Config1.insertDataintoRecentSearchesTable(getActivity(), url, "recentSearches");
                // A row missing image, rcode or description throws JSONException here, so the
                // server save is skipped and the error is only logged.
                new SearchApi(getActivity()).saveSearchesData(getActivity(), url, "" + jsonObject.get("itemTypeId"), jsonObject.getString("image"), jsonObject.getString("rcode"), jsonObject.getString("description"), false);

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs after both branches, see-all rows included. A row missing rcode, title, image or
        // itemTypeId throws and is skipped, and an empty rcode skips the recent-items call.
        try {

            String rcode = jsonObject.getString("rcode");
            String itemTitle = jsonObject.getString("title");
            String image = jsonObject.getString("image");
            String itemTypeId = jsonObject.getString("itemTypeId");
            if (!rcode.equalsIgnoreCase("")) {
                new RecentApi(getActivity()).recentData(getActivity(), rcode, itemTypeId, itemTitle, image, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onSuggestionSearchItemClick(ArrayList<JSONObject> array, int position) {
        // Delegates to suggestionSearchItemClick, which also serves as the single entry for
        // suggestion taps.
        suggestionSearchItemClick(array, position);
    }

    /**
     * Swaps the fragmentLeft container to the target. With addtoback true the transaction joins
     * the back stack, so Back returns to this search screen. When detached it does nothing, and
     * any error during the transaction is logged and not rethrown.
     */
    public void changeFragment(Fragment targetFragment, Boolean addtoback) {
        try {
            if (getActivity() != null) {

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                if (addtoback) {
                    transaction.addToBackStack(null);
                }

                transaction.replace(R.id.fragmentLeft, targetFragment);
                transaction.commit();

            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads trending tags from the local cache file, shows the suggestion adapter, then fetches
     * fresh suggestions when online. It runs only while mergedata is empty and the resquest guard
     * is false, and it sets the guard first, so later calls do nothing until onResume resets it.
     */
    public void getCache() {

        if (mergedata.size() == 0 && resquest == false) {
            resquest = true;
            try {
                ReadWriteJsonFileUtils readWriteJsonFileUtils = new ReadWriteJsonFileUtils(getActivity());
                // The cache file name carries the country code, so each country keeps its own
                // list; for a country code of IN the name is trending_search_IN.
                // requestSearchSuggestion writes the same name.
                stored = readWriteJsonFileUtils.readJsonFileData("Search", "trending_search_" + Config1.countryCode);
                if (stored != null) {
                    mergedataStr.clear();
                    JSONArray jsonArr = new JSONArray(stored);
                    for (int i = 0; i < jsonArr.length(); i++) {
                        JSONObject jsonObj = jsonArr.getJSONObject(i);
                        // The list was just cleared, so inserting at index i appends in file
                        // order; a missing searchText key throws, and the parsing stops with the
                        // entries read so far.
                        mergedataStr.add(i, jsonObj.getString("searchText"));
                    }
                }

            } catch (JSONException e) {
            }
            try {
                if (tagView != null && mergedataStr.size() > 0) {
                    // The tag limit is set to the number of cached entries before the list is
                    // handed over.
                    tagView.addTagLimit(mergedataStr.size());
                    tagView.setTagList(mergedataStr);
                }
            } catch (Exception e) {
            }
            if (suggestionSearchAdapter == null) {
                suggestionSearchAdapter = new SuggestionSearchAdapter(getActivity(), mergedata, false);
            }
            // Shows the (possibly empty) suggestion list at once, so the screen has content before
            // the network reply.
            if (suggestionSearchAdapter != null && recyclerView != null) {
                suggestionSearchAdapter.array = mergedata;
                suggestionSearchAdapter.notifyDataSetChanged();
                recyclerView.setAdapter(suggestionSearchAdapter);
            }
            if (Network.HaveNetworkConnection(getActivity())) {
                requestSearchSuggestion();
            } else { // No Network and local cache is empty
                if (stored == null) {
                    if (search_layout != null) {
                        search_layout.setVisibility(View.GONE);
                    }
                }
            }
            // txt_header is not null-checked, so this requires onCreateView to have run first.
            txt_header.setVisibility(View.VISIBLE);
            if (tagView != null) {
                tagView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Asks the server to delete saved searches, and only when a connection exists; offline it does
     * nothing. On a reply it toasts the server's message and hides the list, and a failed request
     * is silently ignored.
     */
    public void deleteSaveSearche() {
        if (Network.HaveNetworkConnection(getActivity())) {
            SearchApi searchApi = new SearchApi(getActivity());
            try {
                searchApi.deleteSearchesData(getActivity(), false, new SearchActionCallback() {
                    @Override
                    public void onSearch(JSONObject json) {
                        try {
                            json.getInt("code");
                            String message = json.getString("message");
                            Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();
                            recyclerView.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Starts a search for the tapped tag: it sets the query, hides the tag area and header, and
     * empties both lists before calling requestSearch. setQuery with submit true can fire the
     * submit listener as well, so a second request may start there; the searchRequestId check
     * keeps only the latest response.
     */
    @Override
    public void onGetSelectTag(int position, String text) {
        try {
            if (recyclerView.getVisibility() == View.GONE) {
                recyclerView.setVisibility(View.VISIBLE);
            }

            toSearch = text;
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
     * Inflates a separate copy of fragment_search, detached from any parent, and points tagView
     * and txt_header at that copy's views, with tag taps routed to this fragment.
     */
    public void addHeaderView() {
        LayoutInflater li = getLayoutInflater();
        View view = li.inflate(R.layout.fragment_search, null);

        tagView = (TagView) view.findViewById(R.id.tag_view_test);
        tagView.initTagClickListener(this);

        txt_header = (TextView) view.findViewById(R.id.txt_header);

    }

    /**
     * Sends the query to SearchApi and renders the outcome. The parameter hides the field of the
     * same name, so the callback reads this call's text. Before the request it hides the list, the
     * no-data text and search_layout, and shows the progress bar only when no rows of either kind
     * are loaded.
     */
    public void requestSearch(final String toSearch) {

        // An empty query brings the trending tags and header back; the request is still sent.
        if (toSearch.length() == 0) {
            tagView.setVisibility(View.VISIBLE);
            txt_header.setVisibility(View.VISIBLE);
        }
        new TrackerData(getActivity()).logSearchedEvent("Search", "Search Keywords", "0", toSearch, true);
        // Only leading and trailing whitespace is trimmed from the text sent, so "  lo fi " is
        // sent as "lo fi"; the analytics event above logs the untrimmed text.
        String keyword = toSearch.replaceAll("^\\s+|\\s+$", "");
        // Captured per call so the response below can tell whether a newer search has started
        // since.
        final int requestId = ++searchRequestId;
        if (mergedata.size() == 0 && searchList.size() == 0) {
            progress.setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.GONE);
        }
        search_layout.setVisibility(View.GONE);
        no_data_found.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        if (Network.HaveNetworkConnection(getActivity())) {
            SearchApi request = new SearchApi(getActivity());
            request.searchContent(getActivity(), keyword, new SearchCallback() {

                @Override
                public void onFailure(VolleyError error) {
                    progress.setVisibility(View.GONE);
                    search_layout.setVisibility(View.GONE);
                }

                @Override
                public void onSearch(int code, ArrayList<JSONObject> list) {
                    if (requestId != searchRequestId) {
                        return;
                    }
                    progress.setVisibility(View.GONE);
                    searchList.clear();
                    recyclerView.setVisibility(View.VISIBLE);
                    // Uses the untrimmed length: three or more characters hide the tags and
                    // header, while a submitted two-character query leaves them visible above the
                    // results.
                    if (toSearch.length() >= 3) {
                        tagView.setVisibility(View.GONE);
                        txt_header.setVisibility(View.GONE);
                    }
                    // Code 0 means success: the rows replace searchList, and an empty result shows
                    // the no-data text.
                    if (code == 0) {
                        searchList.addAll(list);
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
                        if (list.size() == 1) {
                            try {
                                String message = list.get(0).getString("message");
                                if (adapter.array.size() == 0) {
                                    if (no_data_found != null) {
                                        no_data_found.setText(message);
                                    }
                                    no_data_found.setVisibility(View.VISIBLE);
                                }

                            } catch (Exception ex) {
                            }
                        }
                    }
                }
            });

        } else {
            no_data_found.setVisibility(View.GONE);
            tagView.setVisibility(View.GONE);
            txt_header.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
            try {
                JSONObject json = new JSONObject();
                json.put("message", getResources().getString(R.string.no_network_title));
                json.put("code", "112");
                showErrorMsg(json, false);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Shows the tags, header and list, then fetches trending and recent searches. The progress bar
     * appears only when no tag text is loaded yet, so a cached trending list avoids the spinner.
     */
    public void requestSearchSuggestion() {
        if (tagView != null) {
            tagView.setVisibility(View.VISIBLE);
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

        SearchApi searchApi = new SearchApi(getActivity());
        searchApi.GetTrendingData(getActivity(), false, new SearchCallback() {

            @Override
            public void onFailure(VolleyError error) {
                // On failure it falls back to the local recentSearches table, placing a "recent
                // searches" header row first. mergedataStr is not cleared here, so cached tags
                // stay visible.
                progress.setVisibility(View.GONE);
                mergedata.clear();
                try {
                    JSONObject itemTitle = new JSONObject();
                    itemTitle.put("itemTitle", getString(R.string.recent_searches));
                    mergedata.add(itemTitle);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                DatabaseHelper myDbHelper = new DatabaseHelper(getActivity());
                // The helper is opened, read and closed within this callback, so no connection is
                // held afterwards.
                myDbHelper.openDataBaseForWrite();
                ArrayList<JSONObject> array = myDbHelper.fetchRecentSearchesTableData("recentSearches");
                myDbHelper.close();
                if (array.size() > 0) {
                    mergedata.addAll(array);
                    suggestionSearchAdapter.array = mergedata;
                    suggestionSearchAdapter.notifyDataSetChanged();
                    recyclerView.setAdapter(suggestionSearchAdapter);
                } else {
                    if (mergedataStr.size() == 0) {
                        search_layout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onSearch(int code, ArrayList<JSONObject> list) {
                ArrayList<JSONObject> trendArray = new ArrayList<>();
                progress.setVisibility(View.GONE);
                // Both lists are emptied before refilling; when the code is not 0 they stay empty.
                mergedata.clear();
                mergedataStr.clear();
                no_data_found.setVisibility(View.GONE);
                search_layout.setVisibility(View.GONE);
                if (code == 0) {
                    try {
                        JSONObject trendingTitle = new JSONObject();
                        trendingTitle.put("itemTitle", getResources().getString(R.string.trending_searches));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    JSONObject jsonObject;
                    try {
                        // The first response object carries both arrays: "trendingSearch" for the
                        // tags and "recentSearch" for the suggestion rows.
                        jsonObject = list.get(0);
                        JSONArray json = jsonObject.getJSONArray("trendingSearch");
                        for (int i = 0; i < json.length(); i++) {
                            trendArray.add(json.getJSONObject(i));
                            mergedataStr.add(json.getJSONObject(i).getString("searchText"));
                        }
                        ReadWriteJsonFileUtils readWriteJsonFileUtils = new ReadWriteJsonFileUtils(getActivity());
                        // Writes the trending objects in the same JSON array form getCache parses,
                        // each with a searchText, so the next start can show tags before the
                        // network replies.
                        readWriteJsonFileUtils.createJsonFileData("Search", "trending_search_" + Config1.countryCode, trendArray.toString());
                    } catch (JSONException e) {
                        // malformed trending data: skip the recent searches as well
                        return;
                    }
                    if (tagView != null) {
                        try {
                            tagView.addTagLimit(mergedataStr.size());
                            tagView.setTagList(mergedataStr);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    try {
                        // The recent-search rows follow a header row, so the suggestion list
                        // always starts with a title object that tap handling skips.
                        JSONObject recentSearches = new JSONObject();
                        recentSearches.put("itemTitle", getResources().getString(R.string.recent_searches));
                        mergedata.add(recentSearches);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        JSONArray json = jsonObject.getJSONArray("recentSearch");
                        ArrayList<JSONObject> suggestionSearch = new ArrayList<JSONObject>();
                        for (int i = 0; i < json.length(); i++) {
                            suggestionSearch.add(json.getJSONObject(i));
                        }

                        mergedata.addAll(suggestionSearch);

                        suggestionSearchAdapter.array = mergedata;
                        suggestionSearchAdapter.notifyDataSetChanged();
                        recyclerView.setAdapter(suggestionSearchAdapter);

                        // trendArray and mergedataStr are filled together, so this is true only
                        // when the server returned no trending entries.
                        if (trendArray.size() == 0 && mergedataStr.size() == 0) {
                            search_layout.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        });

    }

    /**
     * Codes "111", "112" and "113" are written into no_data_found, in white or black text by
     * isWhite. Any other code, for example "500", opens a confirmation dialog that releases itself
     * when tapped. A missing code or message throws JSONException, which is logged.
     */
    public void showErrorMsg(JSONObject json, boolean isWhite) {
        try {
            String code = json.getString("code");
            if (!code.equals("111") && !code.equals("112") && !code.equals("113")) {
                if (getActivity() != null) {
                    final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
                    alertBoxUtil.confirmationAlert(getActivity(), "", "" + json.get("message"), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertBoxUtil.release();
                        }
                    });
                }
            } else {
                if (no_data_found != null) {
                    no_data_found.setText(json.getString("message"));
                    no_data_found.setVisibility(View.VISIBLE);
                    if (isWhite) {
                        no_data_found.setTextColor(Color.WHITE);
                    } else {
                        no_data_found.setTextColor(Color.BLACK);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception ex) {
        }
    }

    /**
     * Runs a search for the tapped suggestion; without a connection it only shows a toast. Header
     * rows, which carry "itemTitle", clear focus but start nothing. A row without searchText
     * leaves toSearch unchanged, so the previous query is searched again.
     */
    public void suggestionSearchItemClick(ArrayList<JSONObject> array, int position) {
        if (Network.HaveNetworkConnection(getActivity())) {
            mSearchView.setFocusable(false);
            mSearchView.clearFocus();

            JSONObject jsonObject = array.get(position);

            if (!array.get(position).has("itemTitle")) {
                try {
                    toSearch = jsonObject.getString("searchText");
                    mSearchView.setQuery(toSearch, true);
                    mSearchView.setFocusable(false);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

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

    // hide keyboard
    public void hidekeyboard() {

        // Uses the window token of whichever view holds focus in the activity, so it does not
        // depend on which field opened the keyboard. It does nothing when detached, when the input
        // service is missing or when no view has focus.
        try {
            if (getActivity() != null) {
                InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (in != null) {
                    View v = getActivity().getCurrentFocus();
                    if (v != null) {
                        IBinder binder = v.getWindowToken();
                        if (binder != null) {
                            in.hideSoftInputFromWindow(binder, 0);
                        }
                    }
                }
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * toggleSoftInput flips the keyboard state, so if the keyboard is already open this closes it
     * instead.
     */
    public void showKeyboard() {
        try {
            if (getActivity() != null) {
                InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (in != null) {
                    in.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the screen: it reports the screen name, caches the action bar, locks the drawer closed
     * and sets Config1.isSearch, then finds every view and sets up the list. When launched as a
     * query search with text, it clears both lists and searches at once.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TrackerData trackerData = new TrackerData(getActivity());
        trackerData.sendGoogleAnalyticScreenName(Config1.ayc_prifix + "Search");

        View view = inflater.inflate(R.layout.fragment_search, container, false);

        if (actionbar == null) {
            actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        }
        hidekeyboard();
        if (BaseFragmentActivity.mDrawerLayout != null) {
            BaseFragmentActivity.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        Config1.isSearch = true;
        tagView = (TagView) view.findViewById(R.id.tag_view_test);
        tagView.initTagClickListener(this);

        txt_header = (TextView) view.findViewById(R.id.txt_header);
        txt_header.setText(getResources().getString(R.string.trending_searches));
        search_layout = (LinearLayout) view.findViewById(R.id.search_layout);
        no_data_found = (TextView) view.findViewById(R.id.textView_no_data_found);
        progress = (ProgressBar) view.findViewById(R.id.progressBar1);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setVisibility(View.VISIBLE);
        RecyclerView.LayoutManager llmanager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llmanager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Any touch on the list hides the keyboard; returning false lets scrolling and row taps go
        // on as normal.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hidekeyboard();
                return false;
            }
        });
        String label = "0";
        new TrackerData(getActivity()).logSearchedEvent("Search", "Search Keywords", label, "Trending Search", true);
        try {
            if (isQuerySearch) {
                if (toSearch.length() > 0) {
                    if (recyclerView.getVisibility() == View.GONE) {
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    if (mSearchView != null) {
                        mSearchView.setFocusable(false);
                    }
                    if (tagView != null) {
                        tagView.setVisibility(View.GONE);
                    }
                    if (txt_header != null) {
                        txt_header.setVisibility(View.GONE);
                    }
                    searchList.clear();
                    mergedata.clear();
                    // onActivityCreated runs after this method, so the suggestion adapter may not
                    // exist yet and is created here over mergedata.
                    if (suggestionSearchAdapter == null) {
                        suggestionSearchAdapter = new SuggestionSearchAdapter(getActivity(), mergedata, false);
                    }

                    suggestionSearchAdapter.array = mergedata;
                    suggestionSearchAdapter.notifyDataSetChanged();
                    recyclerView.setAdapter(suggestionSearchAdapter);


                    // Runs only for a non-empty query passed in with isQuerySearch; any exception
                    // during this start-up search is swallowed so the view is still returned.
                    requestSearch(toSearch);
                }

            }
        } catch (Exception ex) {
        }
        return view;
    }
}
