/*
 * Shows a "see all" list of video items for one container. When the first view is built, it reads
 * a cached JSON response from a file, draws it, and then asks SeeAllNewsApi for fresh data. A
 * successful response whose text differs from the cached text is written back to the file and
 * drawn again. parseJson turns each containerList entry into a footer view that
 * CelebrityVideosView fills, and appends it to the ListView. An action mode started in
 * onCreateView supplies the title, back and search buttons, and changeFragment swaps fragments
 * into fragmentLeft.
 */
package com.sydetix.indobeats.news;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.adapter.CelebrityNewsAdapter;
import com.sydetix.indobeats.api.SeeAllNewsApi;
import com.sydetix.indobeats.api.VideoviewApi;
import com.sydetix.indobeats.home.CelebrityVideosView;
import com.sydetix.indobeats.interfacee.SeeAllCallback;
import com.sydetix.indobeats.interfacee.VideoViewCountCallback;
import com.sydetix.indobeats.json.internal.ReadWriteJsonFileUtils;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.util.AlertBoxUtil;
import com.sydetix.indobeats.util.ProgressDialogClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State lives in instance fields, so a fragment kept on the back stack keeps its data when its
 * view is destroyed and rebuilt.
 */
public class VideosSeeAllFragment extends Fragment {

    /**
     * Holds the latest response whose code was 0 and stays empty until one arrives. When a view is
     * rebuilt, onActivityCreated prefers it over getResult.
     */
    public JSONObject jsonObjectResult = new JSONObject();
    private ArrayList<JSONObject> songArraylist = new ArrayList<JSONObject>();
    /**
     * Filled from the cache file in onActivityCreated. It stays empty if the file text is null or
     * is not valid JSON.
     */
    private JSONObject getResult = new JSONObject();
    public CelebrityNewsAdapter adapter;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public ProgressBar progressBar1;
    public ActionBar actionBar;
    public ActionMode actionmode;
    public ListView listview;
    /**
     * Tracks the last footer that parseJson added, so the next one can replace it rather than
     * stack below it.
     */
    public View footerView;
    /**
     * Offset passed to seeAllApis. Nothing in this class changes it, so every request sends 0.
     */
    public int start = 0;
    /**
     * Raw cached text read once in onActivityCreated. Each server response string is compared
     * against it, and it is not updated after a new response is written.
     */
    public String stored = "";
    /**
     * containerId and etype are the defaults used when the arguments lack these keys, for example
     * when the footer's see-all link creates a new instance.
     */
    public String containerId = "3";
    public String etype = "27";

    public VideosSeeAllFragment() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Finishing the action mode removes the custom bar along with the view. The back button
        // also calls this method directly, and any exception from finish is ignored.
        if (actionmode != null) {
            try {
                actionmode.finish();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The action bar is captured here only in portrait. In other orientations onCreateView
        // looks it up instead.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (actionBar == null)
                actionBar = ((AppCompatActivity) context).getSupportActionBar();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Config1 information is loaded when either of the two fields is still empty.
        if (Config1.OCID.equals("") || Config1.myVersion.equals("")) {
            Config1.setInformation(getActivity());
        }
        // Arguments must be read here, before onActivityCreated, so the first request uses the
        // right container and type.
        getValueFromIntent(getArguments());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_news, container, false);
        if (actionBar == null)
            actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // Starting the action mode runs onCreateActionMode below, which stores the mode in
        // actionmode and builds the custom title bar.
        if (actionBar != null)
            actionBar.startActionMode(mActionModeCallbackFragment);

        mSwipeRefreshLayout = rootView.findViewById(R.id.swiperefresh_items);
        listview = rootView.findViewById(R.id.listview);
        progressBar1 = rootView.findViewById(R.id.progressBar1);
        adapter = new CelebrityNewsAdapter(getActivity(), listview);
        listview.setAdapter(adapter);
        // Swipe-to-refresh refetches only when a network connection exists. Without one no
        // callback will stop the spinner, so it is stopped here at once.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            if (Network.HaveNetworkConnection(getActivity())) {
                try {
                    GetHomedata();
                } catch (Exception e) {
                }
            } else {
                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getResult is kept while the fragment stays alive, so the cache is read only the first
        // time a view is built; later views redraw the data already held.
        if (getResult != null && getResult.length() > 0) {
            // Example: after returning from the back stack, getResult has content from the cache.
            // If a code-0 response had arrived, jsonObjectResult is drawn; otherwise the cached
            // object is.
            parseJson(jsonObjectResult.length() > 0 ? jsonObjectResult : getResult);
        } else {
            ReadWriteJsonFileUtils readWriteJsonFileUtils = new ReadWriteJsonFileUtils(getActivity());
            stored = readWriteJsonFileUtils.readJsonFileData("VideoPageSeeAll", "");
            if (stored != null) {
                try {
                    getResult = new JSONObject(stored);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The progress bar shows during a 200 ms delay, and then GetCachedata draws the cache
            // and starts the request.
            Handler handler = new Handler();
            progressBar1.setVisibility(View.VISIBLE);
            handler.postDelayed(() -> {
                GetCachedata();
            }, 200);
        }
    }

    private void videoViewCountApi(String videoViewUrl, String resourceID, String userId, String mvid) {
        VideoviewApi videoviewApi = new VideoviewApi(getActivity());
        videoviewApi.videoViewCountApi(videoViewUrl, resourceID, userId, mvid, new VideoViewCountCallback() {
            @Override
            public void onvideoviewCountSuccess(JSONObject result) {
            }

            @Override
            public void onvideoviewCountFailure(VolleyError error) {
            }
        });
    }

    /**
     * Drawing the cache before the network call lets the list appear immediately. The response may
     * later replace the footer with fresher data.
     */
    public void GetCachedata() {
        parseJson(getResult);
        GetHomedata();
    }

    public void GetHomedata() {
        try {
            Context context = getActivity();
            // The spinner stays visible only when there is no cached data to look at while
            // waiting.
            if (getResult.length() > 0) {
                progressBar1.setVisibility(View.GONE);
            } else {
                progressBar1.setVisibility(View.VISIBLE);
            }
            SeeAllNewsApi seeAllCelebrityNewsApisApi = new SeeAllNewsApi(getActivity());
            // Sends the container id, the entry type, the action name "getBeatsContainerItem", two
            // empty strings, a false flag and the start offset. Each outcome arrives in one of the
            // two callbacks below.
            seeAllCelebrityNewsApisApi.seeAllApis(containerId,
                    etype,
                    "getBeatsContainerItem",
                    "",
                    "",
                    false,
                    start,
                    new SeeAllCallback() {
                        @Override
                        public void onSeeAllFailure(VolleyError error) {
                            // The fragment may be detached by the time the response arrives, so
                            // views and dialogs are touched only while an activity is present.
                            if (getActivity() != null) {
                                ProgressDialogClass.dismissProgressDialog();
                                if (progressBar1 != null)
                                    progressBar1.setVisibility(View.GONE);
                            }
                            // The refresh spinner is stopped on failure as well, so a failed
                            // pull-to-refresh does not keep spinning.
                            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }

                        @Override
                        public void onSeeAllSuccess(JSONObject result) {
                            try {
                                AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
                                if (getActivity() != null) {
                                    progressBar1.setVisibility(View.GONE);
                                    // Only code 0 updates jsonObjectResult, the file or the list.
                                    // Any other code still reaches the spinner reset below.
                                    if (result.getInt("code") == 0) {
                                        jsonObjectResult = result;
                                        String jsonObjectResultString = jsonObjectResult.toString();
                                        // A response equal to the cached text is neither
                                        // rewritten nor redrawn.
                                        if (stored != null && stored.equals(jsonObjectResultString)) {
                                            if (stored == null) {
                                                alertBoxUtil.confirmationAlert(getActivity(), "",
                                                        "" + result.get("message"), v -> {
                                                            alertBoxUtil.release();
                                                            getActivity().onBackPressed();
                                                        });
                                            }
                                        } else {
                                            //Write Json into File
                                            new ReadWriteJsonFileUtils(getActivity()).createJsonFileData("VideoPageSeeAll", "", jsonObjectResultString);
                                            // Redraws from the new response. parseJson replaces
                                            // the footer built from the cache rather than adding a
                                            // second one.
                                            parseJson(jsonObjectResult);
                                        }
                                    }
                                }
                                // This runs whether or not an activity is attached, so the spinner
                                // stops for every success response that does not throw first.
                                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
        } catch (Exception jsonException) {
        }
    }

    public void getValueFromIntent(Bundle args) {
        // With null arguments or a missing key, the field keeps its default. A key that is present
        // but holds null sets the field to null.
        if (args != null) {
            if (args.containsKey("containerId")) {
                containerId = args.getString("containerId");
            }
            if (args.containsKey("etype")) {
                etype = args.getString("etype");
            }
        }
    }

    /**
     * Expects containerList to be an array of objects, each with itemTypeId, resourceTitle,
     * containerSeeall and containerItemList. An empty json object draws nothing and only hides the
     * progress bar.
     */
    public void parseJson(JSONObject json) {
        JSONArray jsonArray, containerItemList;
        JSONObject finalObject = null;
        try {
            if (json.length() > 0) {
                if (adapter == null)
                    adapter = new CelebrityNewsAdapter(getActivity(), listview);

                jsonArray = json.getJSONArray("containerList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        // A missing key or a wrong type in these reads jumps to the outer catch,
                        // which breaks the loop, so later entries are not drawn.
                        finalObject = jsonArray.getJSONObject(i);
                        String itemType = finalObject.getString("itemTypeId");

                        String containerTitle = finalObject.getString("resourceTitle");
                        String containerSeeall = finalObject.getString("containerSeeall");
                        containerItemList = finalObject.getJSONArray("containerItemList");
                        try {
                            JSONArray arrContainerTitle = new JSONArray();
                            JSONArray arrContainerSeeall = new JSONArray();

                            arrContainerTitle.put(containerTitle);
                            arrContainerSeeall.put(containerSeeall);

                            JSONObject joContainerTitleAndSeeall = new JSONObject();
                            try {
                                joContainerTitleAndSeeall.put("title", arrContainerTitle.get(0));
                                joContainerTitleAndSeeall.put("seeall", arrContainerSeeall.get(0));
                            } catch (Exception ee) {
                                ee.printStackTrace();
                            }

                            JSONArray subArrJsonObjectContainerItemList = new JSONArray();
                            // Copies each item object into a new array, which becomes the input
                            // for CelebrityVideosView.
                            for (int j = 0; j < containerItemList.length(); j++) {
                                JSONObject containerItemListObject = containerItemList.getJSONObject(j);
                                subArrJsonObjectContainerItemList.put(containerItemListObject);
                            }

                            // An entry with an empty item list adds nothing and leaves any earlier
                            // footer attached.
                            if (subArrJsonObjectContainerItemList.length() != 0) {
                                CelebrityVideosView foundationModel = new CelebrityVideosView(getActivity());
                                LayoutInflater inflater1 = LayoutInflater.from(getActivity());
                                // Removing the previous footer keeps at most one container footer
                                // on the list. Example: the cache draws footer A, a changed
                                // response then draws B, and A is removed before B is added.
                                if(footerView != null)
                                    listview.removeFooterView(footerView);
                                footerView = inflater1.inflate(R.layout.row_news_footer, null);
                                TextView tv = footerView.findViewById(R.id.see_all);
                                tv.setOnClickListener(v -> {
                                    // Opens a fresh instance of this fragment with no arguments,
                                    // so it uses containerId "3" and etype "27".
                                    changeFragment(new VideosSeeAllFragment(), true);
                                });
                                View view = footerView.findViewById(R.id.header_section_rel);
                                // The footer's header section is hidden, so the custom video view
                                // is the visible content.
                                view.setVisibility(View.GONE);

                                RelativeLayout newsRelative = footerView.findViewById(R.id.rel_artist_footer);
                                View vi = foundationModel.getCustomView(subArrJsonObjectContainerItemList, "");
                                newsRelative.addView(vi);
                                // Passing false makes the footer non-selectable, so taps go only
                                // to its own child views.
                                listview.addFooterView(footerView, null, false);
                            }

                        } catch (Exception e) {
                            // A failure while building one entry's view skips to the next entry
                            // rather than stopping the loop.
                            e.printStackTrace();
                            continue;
                        }
                    } catch (NullPointerException e) {
                        e.getMessage();
                        break;
                    } catch (Exception ee) {
                        ee.getMessage();
                        break;
                    }
                }
            }
        } catch (NullPointerException e) {
            e.getMessage();
        } catch (Exception ee) {
            ee.getMessage();
        }
        // The progress bar is hidden after every parse, including empty input and parse failures.
        if (progressBar1 != null) {
            progressBar1.setVisibility(View.GONE);
        }
    }

    public ActionMode.Callback mActionModeCallbackFragment = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            try {
                // Kept so onDestroyView can finish this mode later.
                actionmode = mode;
                mode.getMenuInflater().inflate(R.menu.fragment_menu, menu);
                MenuItem item = menu.findItem(R.id.action_title);
                // The menu item's action view is a custom layout that holds the title text and the
                // back and search buttons.
                RelativeLayout customNav = (RelativeLayout) MenuItemCompat.getActionView(item);
                RelativeLayout relativeLayout1 = customNav.findViewById(R.id.relativeLayout1);
                TextView title = customNav.findViewById(R.id.textView_nav_title);
                title.setText(getString(R.string.celebrity_news));

                ImageButton but_back = customNav.findViewById(R.id.but_back);
                // Back pops through the activity, then calls onDestroyView directly so the action
                // mode is finished as well.
                but_back.setOnClickListener(v -> {
                    if (getActivity() != null)
                        getActivity().onBackPressed();
                    onDestroyView();
                });
                ImageButton but_search = customNav.findViewById(R.id.but_search);
                but_search.setVisibility(View.VISIBLE);
                but_search.setOnClickListener(v -> {
                    // The mode is finished before the search fragment replaces this one, and then
                    // the soft keyboard is forced open for typing.
                    mode.finish();
                    BeatsSearchFragment fragment = new BeatsSearchFragment();
                    changeFragment(fragment, true);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                });
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception ee) {
            }
            // Returning true keeps the action mode open even if building the custom bar threw.
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the mode that nothing in the menu was changed.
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

    /**
     * Replaces whatever fragment is in fragmentLeft and, when asked, adds the change to the back
     * stack. Config1.isback is set to true after the commit. A null flag throws when it is
     * unboxed.
     */
    public void changeFragment(Fragment targetFragment, Boolean isAddToBackStack) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (isAddToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.replace(R.id.fragmentLeft, targetFragment);
        transaction.commit();
        Config1.isback = true;
    }
}
