/*
 * Shows a paged list of news items in a ListView, first from a JSON response cached on disk and
 * then from the server, and opens a detail screen for a tapped item. onActivityCreated either
 * rebuilds the list from the fields kept in memory or reads the cache and, after 200 ms, calls
 * GetCachedata. GetHomedata sends the request, and its callback passes the response to parseJson,
 * which appends the rows to both the adapter and getResult. The scroll listener calls
 * isScrollCompleted, which moves start forward and requests the next page. Pull-to-refresh resets
 * the paging fields and loads again from offset 0. While the view exists, a custom action mode
 * supplies the title bar.
 */
package com.sydetix.indobeats.news;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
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
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.CreateRequestClass;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.SubscriptionActivity;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.adapter.CelebrityNewsAdapter;
import com.sydetix.indobeats.home.CelebrityVideosView;
import com.sydetix.indobeats.json.internal.ReadWriteJsonFileUtils;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.tracking.TrackerData;
import com.sydetix.indobeats.util.AlertBoxUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsSeeAllFragment extends Fragment {


    /**
     * Set in onCreateActionMode and finished in onDestroyView, so the custom title bar does not
     * outlive this view.
     */
    public ActionMode actionmode;
    public ProgressBar progressBar1;
    public CelebrityNewsAdapter adapter;
    /**
     * Sent as "etype" in every request. When it equals "29", onActivityCreated re-parses the
     * stored response instead of re-adding getResult.
     */
    public String itemTypeIdd = "28";
    /** Note: id for fetching data item list **/
    public String containerId = "3";
    /**
     * Its spinner is stopped in both request callbacks and in the refresh listener when there is
     * no network.
     */
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public ListView listview;
    public ActionBar actionBar;
    /**
     * Holds only the rows of the most recently parsed page, not the whole list. isScrollCompleted
     * and onActivityCreated read its length.
     */
    public JSONArray arrayItemList = new JSONArray();
    /**
     * Updated by the scroll listener and compared with arrayItemList's length to tell whether the
     * end of the list is visible.
     */
    public int currentFirstVisibleItem = 0;
    public int currentVisibleItemCount = 0;
    public int currentScrollState = 0;
    public int lastPos = 0;
    /**
     * Kept in the same order as the adapter's rows, so a click position i maps to
     * getResult.get(i). Both are appended in parseJson and cleared together on refresh or on a
     * fresh first page.
     */
    private ArrayList<JSONObject> getResult = new ArrayList<JSONObject>();
    /**
     * The latest successful response, or the cached one. An empty object means nothing has been
     * loaded yet, which makes GetHomedata show the progress bar.
     */
    private JSONObject jsonObjectResult = new JSONObject();
    public boolean isLoading;
    /**
     * True when the last page came back with 100 or more rows, meaning the server may hold more.
     */
    public boolean isMoreSong;
    public boolean isLoadMore;
    /**
     * Row offset sent as "start". It is 0 for the first page and after a refresh.
     */
    public int start = 0;
    /**
     * Text of the cached first-page response. null means there is no cache, or a refresh has run.
     * In that case error alerts are shown and the next reply is always parsed.
     */
    public String stored = "";
    public String search = "";
    public String fromSearch = "";
    public View footerView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrackerData trackerData = new TrackerData(getActivity());
        // Reports this screen to analytics under the configured prefix.
        trackerData.sendGoogleAnalyticScreenName(Config1.ayc_prifix + "Video List");
        /**
         * Note: Set the config information again when it is missing
         **/
        if (Config1.OCID.equals("") || Config1.myVersion.equals("")) {
            Config1.setInformation(getActivity());

        }

    }

    /*
     * Note: Loads the next page when the list is scrolled to its end
     * */
    private void isScrollCompleted() {

        // All four must hold: the last row is visible, scrolling has stopped, the last page was
        // full, and no request is running. isLoading is cleared when a reply or failure arrives
        // and by the pull-to-refresh listener.
        if (currentFirstVisibleItem + currentVisibleItemCount >= arrayItemList.length() && currentScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isMoreSong && !isLoading) {

            // With no connection, start is left unchanged, so the same page is requested on the
            // next idle scroll at the end.
            if (Network.HaveNetworkConnection(getActivity())) {
                /** Note: Here isLoading is set true so that loading does'nt happen continously **/
                isLoading = true;

                // Each scroll-triggered request moves the offset forward by the rows shown from
                // the last page, e.g. 0 → 99 → 198.
                start = start + arrayItemList.length();
                isLoadMore = true;
                Toast.makeText(getActivity(), getString(R.string.loading_more), Toast.LENGTH_SHORT).show();
                try {
                    // If the request cannot be sent, isLoading stays true, because only the
                    // callbacks or a refresh reset it.
                    GetHomedata();
                } catch (Exception ignored) {
                }

            } else {
                Toast.makeText(getActivity(), getString(R.string.no_network_title), Toast.LENGTH_SHORT).show();
            }

        }

    }

    //ActionMode for pushFragment
    public ActionMode.Callback mActionModeCallbackFragment = new ActionMode.Callback() {

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }

        @Override
        public boolean onCreateActionMode(final ActionMode mode, Menu menu) {
            try {
                // Kept so onDestroyView can finish this mode.
                actionmode = mode;
                MenuInflater inflater = mode.getMenuInflater();
                inflater.inflate(R.menu.fragment_menu, menu);
                MenuItem actionTitle = menu.findItem(R.id.action_title);
                // The title, back and search buttons all live in the custom action view of the
                // menu's title item.
                RelativeLayout mCustomView = (RelativeLayout) MenuItemCompat.getActionView(actionTitle);
                RelativeLayout view = mCustomView.findViewById(R.id.relativeLayout1);
                TextView mTitleTextView =  mCustomView.findViewById(R.id.textView_nav_title);
                mTitleTextView.setText(getString(R.string.celebrity_news));
                ImageButton imageButton =  mCustomView.findViewById(R.id.but_back);
                imageButton.setOnClickListener(v -> {
                    if (getActivity() != null) {
                        // onDestroyView is then called directly, which also finishes the action
                        // mode.
                        getActivity().onBackPressed();
                    }
                    onDestroyView();
                });
                ImageButton but_search =  mCustomView.findViewById(R.id.but_search);
                but_search.setVisibility(View.VISIBLE);
                but_search.setOnClickListener(v -> {
                    // Finishes this bar before the search fragment replaces this one.
                    mode.finish();
                    Fragment newFragment = new BeatsSearchFragment();
                    changeFragment(newFragment, true);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Forces the soft keyboard open for the search screen.
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                });
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception ignored) {
            }
            // Returns true even when building the view failed, so the action mode still starts.
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }
    };

    /*
     * The list will be shown from cache and the new list will be loaded from server.
     * */
    public void GetCachedata() {
        // Shows the cached response first, if there is one. With an empty object, parseJson only
        // hides the progress bar. The server request then follows at once.
        parseJson(jsonObjectResult);
        GetHomedata();
    }

    /** Note: The list will be loaded from server using RequestApi **/
    public void GetHomedata() {
        final Context context = getActivity();
        if (jsonObjectResult.length() > 0) {
            // When cached rows are already on screen, the spinner is kept hidden while the request
            // runs.
            progressBar1.setVisibility(View.GONE);
        } else {
            progressBar1.setVisibility(View.VISIBLE);
        }

        Map<String, String> map = (CreateRequestClass.CreateMapHeaderRequest(""));
        //add params <key,value>
        JSONObject jsObjRequest = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
        try {

            jsObjRequest.put("iformat", "jpg");
            jsObjRequest.put("aformat", "m4a");
            jsObjRequest.put("utype", "rtsp");
            jsObjRequest.put("quality", Config1.quality);
            jsObjRequest.put("size", Config1.size);
            jsObjRequest.put("network", Config1.NetworkType);
            // Asks for up to 100 rows. parseJson treats a full page as a sign that more exist.
            jsObjRequest.put("limit", "100");
            // The offset goes in as text, e.g. "99".
            jsObjRequest.put("start", "" + start);
            jsObjRequest.put("id", containerId);
            jsObjRequest.put("etype", itemTypeIdd);

        } catch (JSONException ignored) {
        }

        final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
        VolleyRequest.RequestJsonToServerForJsonRquest(context, map, jsObjRequest, "getBeatsContainerItem", new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject resultResponse) {
                // Cleared before anything else, so a new page can be requested even if parsing
                // below fails.
                isLoading = false;
                try {
                    if (getActivity() != null) {
                        progressBar1.setVisibility(View.GONE);

                        int code = resultResponse.getInt("code");

                        if (code == 0) {

                            jsonObjectResult = resultResponse;
                            String n = jsonObjectResult.toString();

                            // A first-page reply that matches the cached text exactly is skipped,
                            // because those rows are already shown. Later pages always differ from
                            // the cached first page, so they are parsed.
                            if (stored == null || !stored.equals(n)) {

                                // Only a first page, from the initial load or a refresh,
                                // overwrites the cache file and clears the old rows. Later pages
                                // are appended.
                                if (start == 0) {
                                    new ReadWriteJsonFileUtils(getActivity()).createJsonFileData("CelebrityNewsPageSeeAll", "", n);
                                    if (adapter != null) {
                                        adapter.clearArray();
                                    }
                                    getResult.clear();
                                }
                                parseJson(jsonObjectResult);
                            }
                        } else {
                            // Server errors are shown only when there is no cache. Confirming the
                            // alert leaves this screen.
                            if (stored == null) {
                                String message = "" + resultResponse.get("message");
                                alertBoxUtil.confirmationAlert(getActivity(), "", message, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertBoxUtil.release();
                                        getActivity().onBackPressed();

                                    }
                                });
                            }
                        }
                    }

                    // Runs even when the fragment is detached, so a pull-to-refresh spinner always
                    // stops.
                    if (mSwipeRefreshLayout != null) {
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }


                } catch (JSONException ignored) {
                    if (getActivity() != null) {
                        if (stored == null) {
                            alertBoxUtil.confirmationAlert(context, "", getResources().getString(R.string.unknownMsg),v -> alertBoxUtil.release());
                        }
                    }

                }
            }

            @Override
            public void onFailure(VolleyError volleyError) {
                isLoading = false;
                if (getActivity() != null) {
                    progressBar1.setVisibility(View.GONE);
                    if (stored == null) {
                        // Network errors are likewise reported only when no cached list is on
                        // screen.
                        Config1.showJsonError(context, volleyError, true);
                    }

                }
                if (mSwipeRefreshLayout != null) {
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_news, container, false);
        if (actionBar == null) {
            // Reuses the bar found in onAttach when there is one.
            actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        }
        if (actionBar != null) {
            actionBar.startActionMode(mActionModeCallbackFragment);
        }

        listview = rootView.findViewById(R.id.listview);
        progressBar1 = rootView.findViewById(R.id.progressBar1);
        mSwipeRefreshLayout = rootView.findViewById(R.id.swiperefresh_items);
        // A new adapter is created for each view. onActivityCreated refills it from getResult when
        // the fragment comes back from the back stack.
        adapter = new CelebrityNewsAdapter(getActivity(), listview);

        /**Note: when we click on the view**/
        listview.setOnItemClickListener((adapterView, view, i, l) -> {
            //access on play time for premium content
            if (Config1.IsSubscriptionAvailable) {
                // With subscriptions on, only the user types "3" and "4" open the detail screen.
                // All others are sent to SubscriptionActivity with the "premium" option and the
                // user id.
                if ((Config1.subscriptionUserType.equals("3")) || (Config1.subscriptionUserType.equals("4"))) {
                    Bundle bundle = new Bundle();
                    // Uses the click position directly as an index into getResult, which mirrors
                    // the adapter's order.
                    JSONObject object = getResult.get(i);
                    try {
                        bundle.putString("imageUrl", object.getString("resourceImageUrl"));
                        bundle.putString("newstitle", object.getString("resourceTitle"));
                        bundle.putString("longdescription", object.getString("resourceDescription"));
                        bundle.putString("resourceId", object.getString("resourceId"));
                    } catch (Exception ignored) {
                    }
                    Fragment newFragment = new NewsDetailedFragment();
                    newFragment.setArguments(bundle);
                    //commit the fragment
                    changeFragment(newFragment, true);
                }else {
                    Intent intent = new Intent(getActivity(), SubscriptionActivity.class);
                    intent.putExtra("download_option","premium");
                    intent.putExtra("UserId",Config1.userId);
                    getActivity().startActivity(intent);

                }

            } else {

                // With subscriptions off, every item opens the detail screen with the same four
                // bundle keys.
                Bundle bundle = new Bundle();
                JSONObject object = getResult.get(i);
                try {
                    bundle.putString("imageUrl", object.getString("resourceImageUrl"));
                    bundle.putString("newstitle", object.getString("resourceTitle"));
                    bundle.putString("longdescription", object.getString("resourceDescription"));
                    bundle.putString("resourceId", object.getString("resourceId"));
                } catch (Exception ignored) {
                }
                Fragment newFragment = new NewsDetailedFragment();
                newFragment.setArguments(bundle);
                //commit the fragment
                changeFragment(newFragment, true);
            }


        });
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            if (Network.HaveNetworkConnection(getActivity())) {
                try {
                    // Setting stored to null makes the next reply parse even if it matches the
                    // cache. Because start is 0, it also rewrites the cache and shows errors.
                    // isLoading is cleared so a stalled page load cannot block paging.
                    start = 0;
                    getResult.clear();
                    stored = null;
                    adapter.clearArray();
                    isLoading = false;
                    GetHomedata();
                } catch (Exception ignored) {
                }
            } else {
                // Offline: only the spinner is stopped, and the current rows stay.
                if (mSwipeRefreshLayout != null) {
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            }

        });
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only records positions. The load check waits for onScrollStateChanged, so it
                // runs once when scrolling stops, not on every scroll frame.
                currentFirstVisibleItem = firstVisibleItem;
                currentVisibleItemCount = visibleItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                currentScrollState = scrollState;
                isScrollCompleted();
            }
        });


        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before any parsing in this call. It uses the last list and flag kept in the fields,
        // so a fragment returning from the back stack keeps its paging state.
        if (arrayItemList.length() >= 100 || isMoreSong) {
            isMoreSong = true;
        } else {
            isMoreSong = false;
        }

        if (jsonObjectResult != null && jsonObjectResult.length() > 0) {
            try {
                // When the response is already in memory, the fresh adapter is refilled from
                // getResult, or, for item type "29", rebuilt by parsing the stored response.
                if (itemTypeIdd.equalsIgnoreCase("29")) {
                    parseJson(jsonObjectResult);
                } else {
                    adapter.addItem(getResult);
                    listview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ReadWriteJsonFileUtils readWriteJsonFileUtils = new ReadWriteJsonFileUtils(getActivity());
            // With nothing in memory, the cache file is read. If it holds JSON, jsonObjectResult
            // is filled so GetCachedata can show it before the server reply.
            stored = readWriteJsonFileUtils.readJsonFileData("CelebrityNewsPageSeeAll", "");
            if (stored != null) {

                try {
                    jsonObjectResult = new JSONObject(stored);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            final Handler handler = new Handler();
            progressBar1.setVisibility(View.VISIBLE);

            // The cache display and the server request both run on the main thread 200 ms later,
            // with the progress bar already visible.
            handler.postDelayed(() -> {
                GetCachedata();
            }, 200);

        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Looks up the action bar only in portrait. In landscape it is left for onCreateView,
        // which looks it up whenever the field is still null.
        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (actionBar == null) {
                actionBar = ((AppCompatActivity) context).getSupportActionBar();
            }
        }
    }

    // adding the fragment and added to backstack
    public void changeFragment(Fragment targetFragment, Boolean bool) {
        // Replaces whatever is in the R.id.fragmentLeft container. Passing true lets the back
        // button return here, where onActivityCreated rebuilds the list from the fields.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (bool) {
            transaction.addToBackStack(null);
        }
        transaction.replace(R.id.fragmentLeft, targetFragment);
        transaction.commit();
        // Sets a shared flag in Config1 on every navigation from this screen.
        Config1.isback = true;
    }


    /**
     * Note: Finish the action mode when the view is destroyed
     **/
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (actionmode != null) {
            try {
                actionmode.finish();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Reads the first element of "containerList" and takes its "containerItemList" as one page of
     * rows. Up to 99 of them are appended to the adapter and getResult, and the progress bar is
     * hidden at the end.
     */
    public void parseJson(JSONObject jsonObjectResult) {
        try {
            if (adapter == null) {
                // Covers a call made before onCreateView has built an adapter.
                adapter = new CelebrityNewsAdapter(getActivity(), listview);
            }
            if (jsonObjectResult.length() > 0) {

                List<JSONArray> mListSongItem = new ArrayList<JSONArray>();
                // A missing "containerList" throws and is caught below, so nothing is added, but
                // the progress bar is still hidden.
                JSONArray mContainerList = jsonObjectResult.getJSONArray("containerList");
                mListSongItem.add(mContainerList);
                JSONArray array = new JSONArray();
                JSONArray seeallarray = new JSONArray();
                for (int i = 0; i < mListSongItem.size(); i++) {
                    array.put(mListSongItem.get(i).getJSONObject(i).getString("resourceTitle"));
                    seeallarray.put(mListSongItem.get(i).getJSONObject(i).getString("containerSeeall"));
                    JSONArray containerList = mListSongItem.get(i).getJSONObject(i).getJSONArray("containerItemList");
                    ArrayList<JSONObject> items = new ArrayList<>();

                    lastPos = containerList.length() - currentVisibleItemCount + 1;
                    arrayItemList = containerList;
                    // A full page of 100 rows sets isMoreSong and drops the last row, leaving 99.
                    // isScrollCompleted then advances start by 99, so that dropped row is the
                    // first row of the next request.
                    if (arrayItemList.length() >= 100) {
                        isMoreSong = true;
                        arrayItemList.remove(arrayItemList.length() - 1);
                    } else {
                        isMoreSong = false;
                    }
                    for (int j = 0; j < containerList.length(); j++) {
                        items.add(containerList.getJSONObject(j));
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("containerTitle", array.get(j));
                            jsonObject.put("containerSeeAll", seeallarray.get(j));
                        } catch (Exception ignored) {
                        }
                    }

                    try {

                        // Rows are added to the adapter and to getResult in one place so click
                        // positions stay aligned with the list.
                        adapter.addItem(items);
                        getResult.addAll(items);
                        // The adapter is attached only once. Later pages just notify it, which
                        // keeps the scroll position.
                        if (listview.getAdapter() != adapter) {
                            listview.setAdapter(adapter);
                        }
                        adapter.notifyDataSetChanged();
                        JSONArray items1 = mListSongItem.get(i);
                        if (items.size() != 0) {
                            CelebrityVideosView view = new CelebrityVideosView(getActivity());
                            LayoutInflater inflater = LayoutInflater.from(getActivity());
                            // Drops any footer left from an earlier page before a new one is
                            // inflated.
                            if (footerView != null) {
                                listview.removeFooterView(footerView);
                            }
                            footerView = inflater.inflate(R.layout.row_news_footer, null);
                            TextView see_all = footerView.findViewById(R.id.see_all);
                            see_all.setOnClickListener(v -> {
                                Fragment fragment = new VideosSeeAllFragment();
                                changeFragment(fragment, true);
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (NullPointerException ignored) {
        } catch (Exception e) {
            e.getMessage();
        }
        // Runs after success or failure, so the spinner never stays on after parsing.
        if (progressBar1 != null) {
            progressBar1.setVisibility(View.GONE);
        }
    }
}
