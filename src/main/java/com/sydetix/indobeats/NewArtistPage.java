/*
 * Shows one artist's page, identified by the rid taken from saved state, the activity intent or
 * the arguments: a sectioned track list, a header built from artistInfo, an optional video footer
 * and a blurred background image. On activity creation the last response cached on disk for that
 * rid is drawn first. getArtistInfo is then requested, and the page is redrawn only when the reply
 * text differs from the cached text. getResult, stored, songArraylist and btnStateValue are shared
 * by the loader, parseJson, the tab buttons and the item click handler. Two tab buttons swap the
 * list between the track adapter and a similar-artists adapter.
 */
package com.sydetix.indobeats;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.adapter.ArtistsAdapter;
import com.sydetix.indobeats.adapter.SimlarArtistAdapter;
import com.sydetix.indobeats.adengin.AdsViewEngin;
import com.sydetix.indobeats.api.RecentApi;
import com.sydetix.indobeats.home.VideosView;
import com.sydetix.indobeats.json.internal.ReadWriteJsonFileUtils;
import com.sydetix.indobeats.news.VideoPlayerActivity;
import com.sydetix.indobeats.tabs.AllAlbumFragment;
import com.sydetix.indobeats.util.AlertBoxUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose fields hold both its views and the downloaded artist data; views are bound in
 * onViewCreated and most references are dropped in onDetach.
 */
public class NewArtistPage extends Fragment {

    public String name;
    public ListView listview;
    public ProgressBar progressBar1;
    /**
     * Last measured top offset in pixels of the list's first child; it is zero or negative as the
     * header scrolls up, and it moves the header and tab bar.
     */
    public int topY = 0;
    /**
     * Selected tab: 0 shows the artist's tracks with the video footer, 1 shows similar artists;
     * parseJson and setButtonState both read it.
     */
    public int btnStateValue = 0;
    public RelativeLayout rel_artist_header;
    /**
     * Paging offset sent as start with each getArtistInfo request, alongside a fixed limit of 10.
     */
    public int start = 0;
    /**
     * Static, so shared by all instances: onCreateView sets it false and onDestroyView sets it
     * true.
     */
    public static boolean isFinish;
    public ImageLoader imageLoader;
    public ActionBar actionBar;
    public ActionMode actionmode;
    /**
     * Display density scale, used to turn 100 dp into pixels in the scroll handler; at density 2.0
     * the threshold is 200 px.
     */
    public float ppi;
    public ImageButton imageButton_info;
    public ArtistsAdapter adapter;
    public SimlarArtistAdapter adapter1;
    /**
     * artistInfo object from the last parsed response; its artist and aboutArtist strings feed the
     * info button.
     */
    public JSONObject infoOBJ;
    public RelativeLayout rel_ads;
    private LinearLayout layout_artist;
    private View stickyViewSpacer;
    public ImageView full_blur;
    public ImageView line1, line2;
    private Handler mHandler = new Handler();
    public View footerView;
    public Button artist_content, similar_content;
    /**
     * Latest successful response, or the cached copy; it survives view recreation so
     * onActivityCreated can redraw without reading the cache.
     */
    private JSONObject getResult = new JSONObject();
    /**
     * Flat list of one title-only object per section followed by that section's tracks; the item
     * click handler indexes into it.
     */
    private ArrayList<JSONObject> songArraylist = new ArrayList<JSONObject>();
    /**
     * Subscription user type the banner was last loaded for; it is compared with
     * Config1.subscriptionUserType to decide when to reload the ad.
     */
    public String lastUserType = "0";
    public boolean isAdLoading = false;
    public String ScreenName = "artist";
    /**
     * Cached JSON text read from disk for this rid, or null when none exists; a non-null value
     * suppresses error dialogs because cached content is already on screen.
     */
    public String stored = "";
    public String rid = "";
    public String typeId = "id";
    public String evt = "13";
    public String itemType = "";
    public String url = "";

    /**
     * Draws whatever getResult holds first, then refreshes from the server. With an empty
     * getResult, parseJson draws nothing and only hides the spinner, which GetHomedata then shows
     * again.
     */
    public void GetCachedata() {
        parseJson(getResult);
        GetHomedata();
    }

    public void GetHomedata() {
        final Context ctx = getActivity();

        // The spinner is shown only when there is no cached content on screen.
        if (getResult.length() > 0) {
            progressBar1.setVisibility(View.GONE);
        } else {
            progressBar1.setVisibility(View.VISIBLE);
        }
        Map<String, String> requestHeader = CreateRequestClass.CreateMapHeaderRequest("203");
        JSONObject requestbody = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
        // Asks for jpg images, m4a audio and rtsp URLs, with quality, size and network taken from
        // Config1. A JSONException is ignored and the request goes out with the keys added so far.
        try {
            requestbody.put("iformat", "jpg");
            requestbody.put("aformat", "m4a");
            requestbody.put("utype", "rtsp");
            requestbody.put("quality", Config1.quality);
            requestbody.put("size", Config1.size);
            requestbody.put("network", Config1.NetworkType);
            requestbody.put("limit", "10");
            requestbody.put("start", "" + start);
            requestbody.put("id", rid);

        } catch (JSONException e) {
        }

        final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
        VolleyRequest.RequestJsonToServerForJsonRquest(ctx, requestHeader, requestbody, "getArtistInfo", new VolleyCallback() {
            // The getActivity check skips all view work once the fragment is no longer attached.
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    if (getActivity() != null) {
                        progressBar1.setVisibility(View.GONE);
                        // code 0 means success; any other code carries a message that is shown to
                        // the user.
                        int statusCode = result.getInt("code");
                        if (statusCode == 0) {
                            getResult = result;

                            String urlResult = getResult.toString();
                            // Skips redrawing when the reply is identical to the cached text
                            // already displayed. Otherwise the new text replaces the cache file
                            // for this rid and is parsed.
                            if (stored == null || !stored.equals(urlResult)) {

                                //save in cache

                                new ReadWriteJsonFileUtils(getActivity()).createJsonFileData("NewArtistPage", rid, urlResult);

                                parseJson(getResult);

                            }
                        } else {

                            // The error dialog appears only when nothing cached is on screen;
                            // confirming it leaves the page through the back action.
                            if (stored == null) {

                                alertBoxUtil.confirmationAlert(getActivity(), "", "" + result.get("message"), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        alertBoxUtil.release();
                                        getActivity().onBackPressed();
                                    }
                                });
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A missing or non-integer code, or a missing message, shows a generic text
                    // when nothing cached is on screen; unlike the dialog above, this one keeps
                    // the page open.
                    if (getActivity() != null) {
                        if (stored == null) {
                            alertBoxUtil.confirmationAlert(ctx, "", "" + getResources().getString(R.string.unknownMsg), new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    alertBoxUtil.release();
                                }
                            });

                        }
                    }
                } catch (Exception e) {
                }
            }

            // On a network or server failure the spinner is hidden, and the Volley error is
            // reported only when no cached copy is on screen.
            @Override
            public void onFailure(VolleyError error) {
                if (getActivity() != null) {
                    progressBar1.setVisibility(View.GONE);
                    if (stored == null) {
                        Config1.showJsonError(ctx, error, true);
                    }
                }
            }
        });
    }

    /**
     * Replaces the fragment in fragmentLeft. With value true the transaction goes on the back
     * stack, so back returns to this artist page.
     */
    public void changeFragment(Fragment targetFragment, Boolean value) {

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (value) {
            transaction.addToBackStack(null);
        }
        transaction.replace(R.id.fragmentLeft, targetFragment);
        transaction.commit();
        Config1.isback = true;
    }

    /**
     * Reads Name (default Playlist), ITEM_URL, TYPE and RID. Bundle.getString returns null for
     * absent keys, so rid can become null; with no bundle at all, rid keeps its empty initial
     * value.
     */
    public void getValueFromIntent(Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey("Name")) {
                name = bundle.getString("Name");
            } else {
                name = "Playlist";
            }

            url = bundle.getString("ITEM_URL");
            itemType = bundle.getString("TYPE");
            rid = bundle.getString("RID");
        } else {
            name = "Playlist";
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reuses the response this instance already holds when its view is recreated, for example
        // on return from the back stack, without reading the cache or calling the server.
        if (getResult != null && getResult.length() > 0) {
            parseJson(getResult);
        } else {
            // The cache file is keyed by NewArtistPage and rid. A cached text that fails to parse
            // leaves getResult empty but stored non-null.
            stored = new ReadWriteJsonFileUtils(getActivity()).readJsonFileData("NewArtistPage", rid);
            if (stored != null) {
                //parse string(stored)
                try {

                    getResult = new JSONObject(stored);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Handler handles = new Handler();
            progressBar1.setVisibility(View.VISIBLE);
            // Loading starts after a 200 ms delay; the getActivity check skips it if the fragment
            // was detached in the meantime.
            handles.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (getActivity() != null) {
                        GetCachedata();
                    }
                }
            }, 200);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config1.customTimeforTheme(true, getActivity());
        Config1.registerBroadcast(getActivity(), "NewArtistPage");
        Config1.IntializeImageLoaderInstance(getActivity());
        imageLoader = ImageLoader.getInstance();
        ppi = getResources().getDisplayMetrics().density;
        // Bundle precedence: saved state first, which onSaveInstanceState fills with the same
        // extras; then the activity intent extras when Config1.isPushArtist is set; otherwise the
        // fragment arguments.
        Bundle bundle = savedInstanceState;
        if (bundle == null) {
            if (Config1.isPushArtist) {
                if (getActivity().getIntent() != null) {
                    bundle = getActivity().getIntent().getExtras();

                } else {
                    bundle = null;
                }
            } else {
                bundle = this.getArguments();
            }
        }
        getValueFromIntent(bundle);
        Config1.isback = true;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View rootView = inflater.inflate(R.layout.activity_artist, container, false);
        isFinish = false;
        try {

            Config1.hideSoftKeyboardFromSearchView(getActivity(), Config1.mSearchView);
            actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {

                // Starts an action mode whose callback fills the toolbar with a custom title bar;
                // any exception in this block is ignored so the view still inflates.
                actionBar.startActionMode(mActionModeCallbackFragment);
            }
        } catch (Exception e) {
        }

        listview = (ListView) rootView.findViewById(R.id.listview);

        // The header row holds stickyViewPlaceholder, whose top position lets the scroll listener
        // place the tab bar. It is added here, before parseJson sets an adapter, because older
        // ListView versions reject headers added after setAdapter.
        View header = inflater.inflate(R.layout.list_header, null);
        stickyViewSpacer = header.findViewById(R.id.stickyViewPlaceholder);
        listview.addHeaderView(header);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered under the same name in onCreate.
        Config1.unregisterBroadcast(getActivity(), "NewArtistPage");
    }

    @Override
    public void onDestroyView() {
        isFinish = true;
        // Hides any showcase overlay still held statically by ArtistHeaderView.
        if (ArtistHeaderView.showcaseView != null) {
            ArtistHeaderView.showcaseView.hide();
        }
        // Finishing the action mode removes the custom title bar from the toolbar; errors while
        // finishing are ignored.
        if (actionmode != null) {
            try {
                actionmode.finish();
            } catch (Exception e) {

            }
        }

        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Toggles the soft keyboard only when the input method is in fullscreen mode.
                if (imm.isFullscreenMode()) {
                    imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
                }
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the references to views, adapters, the response, the cache text and the ad state
        // after detach.
        layout_artist = null;
        stickyViewSpacer = null;

        line1 = null;
        line2 = null;

        imageButton_info = null;

        adapter = null;
        adapter1 = null;

        actionBar = null;
        actionmode = null;

        listview = null;
        rel_artist_header = null;

        mHandler = null;
        getResult = null;

        progressBar1 = null;

        songArraylist = null;
        imageLoader = null;
        full_blur = null;

        lastUserType = null;
        ScreenName = null;

        infoOBJ = null;
        footerView = null;
        artist_content = null;
        similar_content = null;
        stored = null;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the banner only when the subscription type changed since the last load, and
        // records the new type. Example: lastUserType 0 and a current type of 2 load the banner
        // once and store 2, so later resumes skip it.
        if (lastUserType.equals(Config1.subscriptionUserType)) {

        } else {
            lastUserType = Config1.subscriptionUserType;
            AdsViewEngin adsViewEngin = new AdsViewEngin(getActivity());
            adsViewEngin.GetBanner(getActivity(), ScreenName, rel_ads);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Copies the same extras that onCreate chose, so a recreated fragment, which reads
        // savedInstanceState first, gets identical Name, RID, ITEM_URL and TYPE values.
        super.onSaveInstanceState(outState);
        Bundle bundle = null;
        if (Config1.isPushArtist) {
            bundle = getActivity().getIntent().getExtras();
        } else {
            bundle = this.getArguments();
        }
        if (bundle != null) {
            outState.putAll(bundle);
        }
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {

        rel_artist_header = (RelativeLayout) rootView.findViewById(R.id.rel_artist_header);
        progressBar1 = (ProgressBar) rootView.findViewById(R.id.progressBar1);
        full_blur = (ImageView) rootView.findViewById(R.id.full_blur);
        artist_content = (Button) rootView.findViewById(R.id.artist_content);
        similar_content = (Button) rootView.findViewById(R.id.similar_content);
        line1 = (ImageView) rootView.findViewById(R.id.line1);
        line2 = (ImageView) rootView.findViewById(R.id.line2);
        layout_artist = (LinearLayout) rootView.findViewById(R.id.layout_artist);
        rel_ads = (RelativeLayout) rootView.findViewById(R.id.rel_ads);

        // Artist tab restores the track adapter and re-attaches the video footer as a
        // non-selectable row; the footer is removed first so it is never attached twice.
        artist_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listview.setAdapter(adapter);
                if (footerView != null) {
                    listview.removeFooterView(footerView);
                    listview.addFooterView(footerView, null, false);
                }
                btnStateValue = 0;
                setButtonState(btnStateValue);
            }
        });

        similar_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The similar-artists adapter is built once from similarArtistList on first use.
                // If that key is missing, the exception is ignored and adapter1 stays null.
                if (adapter1 == null) {
                    try {
                        adapter1 = new SimlarArtistAdapter(getActivity(), listview, getResult.getJSONArray("similarArtistList"));
                    } catch (Exception e) {
                    }
                }
                listview.setAdapter(adapter1);
                if (footerView != null) {
                    // The video footer belongs only to the artist tab.
                    listview.removeFooterView(footerView);
                }
                btnStateValue = 1;
                setButtonState(btnStateValue);
            }
        });

        listview.setOnItemClickListener((parent, view, position, id) -> {
            String itemTypeId = "0";
            // Header rows shift positions, so the header count is subtracted before indexing
            // songArraylist. Example: with 3 top tracks, index 0 is the Top Songs title, which has
            // no rcode and is ignored, and indexes 1 to 3 are its tracks.
            position = position - listview.getHeaderViewsCount();
            // -1 means the list header was clicked
            if (position != -1) {
                JSONObject dataJSON;
                dataJSON = songArraylist.get(position);
                if (!dataJSON.has("rcode")) {
                    return;
                }

                try {
                    itemTypeId = dataJSON.getString("itemTypeId");
                    String clickURL = dataJSON.has("clickUrl") ? dataJSON.getString("clickUrl") : "";
                    String resourceId = dataJSON.has("resourceId") ? dataJSON.getString("resourceId") : "";
                    String containerID = dataJSON.has("containerId") ? dataJSON.getString("containerId") : "0";
                    // itemTypeId 26 closes the mini player and opens the video player activity
                    // with the item's ids and title. 27 opens the video player fragment in
                    // BaseFragmentActivity. Any other type is handed to Config1.insertData under
                    // Player.
                    if (itemTypeId.equals("26")) {

                        if (getActivity() instanceof BaseFragmentActivity) {
                            ((BaseFragmentActivity) getActivity()).closeMiniPlayer();
                        }
                        Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                        intent.putExtra("resourceId", resourceId);
                        intent.putExtra("itemTypeId", itemTypeId);
                        intent.putExtra("clickUrl", clickURL);
                        intent.putExtra("containerId", containerID);

                        if (dataJSON.has("resourceTitle")) {
                            intent.putExtra("title", dataJSON.getString("resourceTitle"));
                        }

                        getActivity().startActivity(intent);
                    } else if (itemTypeId.equals("27")) {
                        if (getActivity() instanceof BaseFragmentActivity) {
                            ((BaseFragmentActivity) getActivity()).changeVideoPlayerFragment(resourceId, itemTypeId, clickURL, containerID, "", dataJSON.optString("resourceTitle"));
                        }
                    } else {
                        Config1.insertData(getActivity(), dataJSON, "Player", "0");
                    }
                } catch (Exception le) {
                }

                // For audio items, the PlayerActivity fragment in fragmentRight adds the song and
                // plays index 0. The player panel is then made visible and the artist visit is
                // recorded as recent.
                if (!itemTypeId.equals("26")) {
                    if (!itemTypeId.equals("27")) {

                        Config1.isNormalPlayPress = true;
                        //popup player

                        FragmentManager fm = null;
                        fm = this.getActivity().getSupportFragmentManager();
                        PlayerActivity fragment = (PlayerActivity) fm.findFragmentById(R.id.fragmentRight);
                        fragment.addSong();
                        fragment.playSong(0);
                        Config1.playerRel.setVisibility(View.VISIBLE);

                        recentClick();
                    }
                }
            }
        });

        // While lastUserType still holds its initial 0: a current type of 0 loads the banner here
        // and onResume then skips it, and any other type skips it here and onResume loads it.
        // Either way the first display loads it once.
        if (lastUserType.equals(Config1.subscriptionUserType) || lastUserType.equals("1")) {
            AdsViewEngin adsViewEngin = new AdsViewEngin(getActivity());
            adsViewEngin.GetBanner(getActivity(), ScreenName, rel_ads);
        }

        // While the header row is the first visible row, its top offset drives a sticky layout.
        // The tab bar sits at the spacer top plus the offset, never above 0, and the artist header
        // moves by the full offset. Example: spacer top 300 and offset -120 place the tab bar at
        // 180; offset -350 pins it at 0.
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                if (listview.getFirstVisiblePosition() == 0) {
                    View firstChild = listview.getChildAt(0);
                    if (firstChild != null) {
                        topY = firstChild.getTop();

                    }
                    int top = stickyViewSpacer.getTop();
                    layout_artist.setY(Math.max(0, top + topY));
                    rel_artist_header.setY((float) topY);

                }
            }

            // Resyncs the sticky positions when the scroll state changes. It acts only when topY
            // is non-zero, child 0 is at or above the recorded offset, and topY is more than 100
            // dp up (below -200 px at density 2.0). Child 0 is the header only while the header is
            // still visible.
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                View firstChild = listview.getChildAt(0);
                if (firstChild != null) {

                    if (topY != 0 && topY >= firstChild.getTop()) {

                        if (topY < -(ppi * 100)) {

                            topY = firstChild.getTop();

                            int top = stickyViewSpacer.getTop();
                            layout_artist.setY(Math.max(0, top + topY));
                            rel_artist_header.setY((float) topY);
                        }
                    }
                }

            }

        });

    }

    /**
     * Turns the toolbar into a title bar with the page name, a back button and an info button.
     * onCreateActionMode stores the mode so that onDestroyView can finish it.
     */
    public ActionMode.Callback mActionModeCallbackFragment = new ActionMode.Callback() {

        // Called when the action mode is created; startActionMode() was called
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Inflate a menu resource providing context menu items
            actionmode = mode;
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.fragment_artist_info, menu);
            MenuItem searchItem = menu.findItem(R.id.action_title);
            // The menu item's custom action view holds the title text, the back button and the
            // info button.
            RelativeLayout view = (RelativeLayout) MenuItemCompat.getActionView(searchItem);
            RelativeLayout layout_header = (RelativeLayout) view.findViewById(R.id.relativeLayout1);
            TextView typeName = (TextView) view.findViewById(R.id.textView_nav_title);
            typeName.setText(name);

            ImageButton but_back = (ImageButton) view.findViewById(R.id.but_back);
            but_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
            });

            // Kept in a field so parseJson can hide it when aboutArtist is NA or empty.
            imageButton_info = (ImageButton) view.findViewById(R.id.but_artist_info);
            imageButton_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Launches ArtistInfoFragment through an Intent with the artist name and
                    // biography from infoOBJ; a missing key is logged and the launch still happens
                    // with the extras set so far.
                    Intent artistInfo = new Intent(getActivity(), ArtistInfoFragment.class);

                    try {
                        artistInfo.putExtra("artist", infoOBJ.getString("artist"));
                        artistInfo.putExtra("aboutArtist", infoOBJ.getString("aboutArtist"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    getActivity().startActivity(artistInfo);
                    Config1.pushActivityTrasaction(getActivity());
                }
            });

            return true;
        }

        // Called each time the action mode is shown. Always called after
        // onCreateActionMode, but
        // may be called multiple times if the mode is invalidated.
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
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
     * Rebuilds the whole page from a getArtistInfo response, and an empty object draws nothing. An
     * exception in the outer block stops the rest of the drawing without a message. A missing
     * artistInfo or videoTrackList key, or a section that is not an array, therefore leaves the
     * later parts undrawn. The spinner is hidden in every case.
     */
    public void parseJson(JSONObject obj) {
        try {
            if (obj.length() > 0) {
                // Only non-empty sections are kept, and each kept array is appended together with
                // its title, so index i of list matches index i of title. Example: 3 top tracks,
                // no singles and 2 featured tracks give list [top, featured] with titles Top Songs
                // and Featured In.
                ArrayList<JSONArray> list = new ArrayList<JSONArray>();
                JSONArray title = new JSONArray();
                // has is checked first because get and getJSONArray throw for a missing key.
                if (obj.has("topTrackList") && obj.get("topTrackList") != null
                        && obj.getJSONArray("topTrackList") != null) {

                    if (obj.getJSONArray("topTrackList").length() > 0) {
                        list.add(obj.getJSONArray("topTrackList"));
                        title.put("Top Songs");
                    }
                }

                if (obj.has("singleTrackList") && obj.get("singleTrackList") != null
                        && obj.getJSONArray("singleTrackList") != null) {

                    if (obj.getJSONArray("singleTrackList").length() > 0) {
                        list.add(obj.getJSONArray("singleTrackList"));
                        title.put("Singles");
                    }
                }

                if (obj.has("featuredTrackList") && obj.get("featuredTrackList") != null
                        && obj.getJSONArray("featuredTrackList") != null) {

                    if (obj.getJSONArray("featuredTrackList").length() > 0) {
                        list.add(obj.getJSONArray("featuredTrackList"));
                        title.put("Featured In");
                    }
                }

                String image = obj.getJSONObject("artistInfo").getString("image");

                // A new adapter replaces the old one on each call and songArraylist is cleared.
                // Parsing the cached copy and then the server reply therefore does not duplicate
                // rows.
                adapter = new ArtistsAdapter(getActivity(), listview, rid, image);
                songArraylist.clear();
                for (int i = 0; i < list.size(); i++) {
                    JSONArray jsonObj = list.get(i);
                    ArrayList<JSONObject> itemList = new ArrayList<JSONObject>();
                    for (int j = 0; j < jsonObj.length(); j++) {
                        JSONObject obje = jsonObj.getJSONObject(j);
                        itemList.add(obje);
                    }
                    JSONObject tlObj = new JSONObject();
                    try {
                        tlObj.put("title", title.get(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Each section adds a title-only object and then its tracks; the example above
                    // ends with 7 entries: title, 3 tracks, title, 2 tracks.
                    songArraylist.add(tlObj);
                    adapter.addSeparatorItem("" + title.get(i), jsonObj.length());

                    adapter.addItem(itemList);
                    songArraylist.addAll(itemList);
                }

                // Re-applies the selected tab, so a refresh that arrives while the similar tab is
                // shown keeps that tab.
                if (btnStateValue == 0) {

                    listview.setAdapter(adapter);

                    line1.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.INVISIBLE);
                } else {
                    line1.setVisibility(View.INVISIBLE);
                    line2.setVisibility(View.VISIBLE);

                    if (adapter1 == null) {
                        adapter1 = new SimlarArtistAdapter(getActivity(), listview, obj.getJSONArray("similarArtistList"));
                    }

                    listview.setAdapter(adapter1);
                }

                //configure header view
                if (getActivity() != null) {
                    // The header view is rebuilt from artistInfo and followingArtist and replaces
                    // any previous one in rel_artist_header.
                    ArtistHeaderView artistHeaderView = new ArtistHeaderView(getActivity(), rid);
                    View view_header = artistHeaderView.getCustomView(obj.getJSONObject("artistInfo"), obj.getBoolean("followingArtist"));
                    rel_artist_header.removeAllViews();
                    rel_artist_header.addView(view_header);
                    infoOBJ = obj.getJSONObject("artistInfo");
                    try {
                        if (infoOBJ.getString("aboutArtist").equalsIgnoreCase("NA") || infoOBJ.getString("aboutArtist").length() == 0) {
                            imageButton_info.setVisibility(View.GONE);
                        } else {
                            imageButton_info.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The previous footer is detached before a new one is inflated, so repeated
                    // parses keep a single footer. It is attached only on the artist tab. See all
                    // opens AllAlbumFragment with TYPE video and this artistid, on the back stack.
                    if (obj.getJSONArray("videoTrackList").length() != 0) {

                        VideosView videosView = new VideosView(getActivity());
                        LayoutInflater inflate = LayoutInflater.from(getActivity());
                        if (footerView != null) {
                            listview.removeFooterView(footerView);
                        }
                        footerView = inflate.inflate(R.layout.row_footer, null);
                        TextView tv_see_all_artist = (TextView) footerView.findViewById(R.id.see_all);
                        tv_see_all_artist.setOnClickListener(v -> {
                            Bundle args = new Bundle();

                            args.putString("TYPE", "video");
                            args.putString("artistid", rid);
                            Fragment fragment = new AllAlbumFragment();
                            fragment.setArguments(args);
                            changeFragment(fragment, true);
                        });

                        RelativeLayout relativeLayout = (RelativeLayout) footerView.findViewById(R.id.rel_artist_footer);
                        View view_footer = videosView.getCustomView(obj.getJSONArray("videoTrackList"), rid);
                        relativeLayout.addView(view_footer);
                        if (btnStateValue == 0) {
                            listview.addFooterView(footerView, null, false);
                        }
                    }

                    // The artist image first fills full_blur and is then replaced by the
                    // BlurBuilder result. If that returns null, the image is scaled down to 10 by
                    // 10 pixels and shown at reduced opacity: 0.70 as a float on API 17 and up, or
                    // the integer alpha 100 out of 255 below that.
                    imageLoader.displayImage(image, full_blur, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                            if (loadedImage != null) {
                                try {
                                    full_blur.setImageBitmap(loadedImage);
                                    Bitmap bmp = BlurBuilder.blur(full_blur);
                                    if (bmp != null) {

                                        full_blur.setImageBitmap(bmp);
                                    } else {
                                        Bitmap bmpCompress = Bitmap.createScaledBitmap(loadedImage, 10, 10, false);
                                        full_blur.setImageBitmap(bmpCompress);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                            full_blur.setAlpha(0.70f);
                                        } else {
                                            full_blur.setAlpha(100);
                                        }
                                    }

                                } catch (Exception e) {
                                }
                            }

                        }
                    });
                }

            }
        } catch (NullPointerException r) {
            r.getMessage();
        } catch (Exception r) {
            r.getMessage();
        }
        // Hides the spinner whether parsing succeeded or not; the field is null after onDetach.
        if (progressBar1 != null) {
            progressBar1.setVisibility(View.GONE);
        }
    }

    /**
     * Records this artist as a recent item using rid, the artist menu type name, the page name and
     * ITEM_URL; the item click handler calls it after an audio track starts.
     */
    public void recentClick() {

        RecentApi recentApi = new RecentApi(getActivity());
        recentApi.recentData(getActivity(), rid, Config1.getMenuItemTypeName("artist"), name, url, null);
    }

    /**
     * Highlights the chosen tab with white text and an underline, and gives the other button white
     * text at 0x80 alpha, about half opacity. Values other than 0 and 1 leave both underlines
     * hidden and the text colours unchanged.
     */
    public void setButtonState(int value) {
        line1.setVisibility(View.INVISIBLE);
        line2.setVisibility(View.INVISIBLE);
        switch (value) {
            case 0:
                artist_content.setTextColor(Color.parseColor("#FFFFFF"));
                similar_content.setTextColor(Color.parseColor("#80ffffff"));
                line1.setVisibility(View.VISIBLE);
                break;

            case 1:
                artist_content.setTextColor(Color.parseColor("#80ffffff"));
                similar_content.setTextColor(Color.parseColor("#FFFFFF"));
                line2.setVisibility(View.VISIBLE);
                break;
        }

    }

}
