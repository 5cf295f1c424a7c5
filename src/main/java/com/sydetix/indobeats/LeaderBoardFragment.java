/*
 * Shows a leaderboard screen. Each time its view is created it sends a "getUsersLedger" request
 * and fills a banner, the user's own rank row, a ranking count and a top-ranking list from the
 * reply. The action bar runs as an action mode that switches between a title mode (back and search
 * buttons) and a search mode; a submitted query replaces this fragment with SearchFragment. The
 * search mode's listeners share the flags actionBack, isactionSearch and isActionBackPress to
 * decide whether losing focus should fall back to title mode. onCreateView must bind the views and
 * create ledgerAdapter before calling api(), because the reply handler writes into them.
 */
package com.sydetix.indobeats;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.adapter.LedgerAdapter;
import com.sydetix.indobeats.home.NewBannerView;
import com.sydetix.indobeats.util.ProgressDialogClass;
import com.sydetix.indobeats.util.ValidationUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaderBoardFragment extends Fragment {
    private LinearLayout linear;
    private RecyclerView recyclerView;
    /**
     * Sent as the "start" offset of the request. Nothing here changes it from 0, so only the first
     * page of at most 100 entries ("limit") is asked for.
     */
    private int start = 0;
    private ActionBar actionBar;
    /**
     * Holds whichever action mode, title or search, was created last, so that onDestroyView can
     * finish it.
     */
    private ActionMode actionmode;
    /**
     * Read from the "title" argument in onCreate and shown in the title action mode.
     */
    private String title;
    /**
     * Set true by a submitted search or the search back button before the search mode is finished,
     * so the focus-loss listener does not also restart title mode.
     */
    private boolean isActionBackPress = false;
    private boolean actionBack = false;
    private boolean isactionSearch = false;
    private TableLayout main_linear;
    private TableLayout tbl_row;
    private View tbl_view;
    private ImageView img_rank;
    private CircleImageView user_pic;
    private TextView txt_rank;
    private TextView txt_username;
    private TextView txt_mobilenumber;
    private TextView txt_clock;
    private TextView total_count;
    private TextView label_myrank;
    /**
     * Created empty in onCreateView; the reply handler swaps in the "topranking" array and sets it
     * on the list.
     */
    public LedgerAdapter ledgerAdapter;

    private JSONArray ledgerJArraylist = new JSONArray();

    /**
     * Initialize ActionBar
     */
    private void actionBar() {
        // The action bar is looked up once and cached. The host activity must be an
        // AppCompatActivity, or the cast throws.
        if (actionBar == null) {
            actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        }
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayUseLogoEnabled(false);
            // Starting the title action mode draws the custom title bar from fragment_menu in
            // place of the normal action bar content.
            actionBar.startActionMode(mActionModeCallbackFragment);
        }
    }

    private void api(){
        Map<String,String> headers = CreateRequestClass.CreateMapHeaderRequest("");
        JSONObject jsonObject = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
        ProgressDialogClass.showProgressDialog(getActivity(), getString(R.string.loading));
        // Every field is added in one try. A JSONException skips the fields after it, but the
        // request is still sent.
        try {
            jsonObject.put("size",Config1.size);
            jsonObject.put("network",Config1.NetworkType);
            jsonObject.put("iformat","jpg");
            jsonObject.put("utype","rtsp");
            jsonObject.put("aformat","m4a");
            jsonObject.put("quality",Config1.quality);
            // Concatenated into a string, so an offset of 0 is sent as "0".
            jsonObject.put("start",""+start);
            jsonObject.put("limit","100");

        } catch (JSONException e) {

        }
        VolleyRequest.RequestJsonToServerForJsonRquest(getActivity(), headers,jsonObject, "getUsersLedger", new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    // The progress dialog is dismissed before parsing, so it closes even if the
                    // reply cannot be read.
                    ProgressDialogClass.dismissProgressDialog();
                    // If the fragment is no longer attached when the reply arrives, the reply is
                    // ignored.
                    if (getActivity() != null) {
                        // A reply without "bannerItemList" shows no banner; the rank data still
                        // loads.
                        JSONArray bannerList = object.optJSONArray("bannerItemList");
                        if (bannerList != null && bannerList.length() > 0) {
                            NewBannerView newBannerView = new NewBannerView(getActivity());
                            View banner = newBannerView.getCustomView(0, object, "");
                            linear.addView(banner);
                        }

                        // getJSONObject and getJSONArray throw when "rank" or "myrank" is missing
                        // or of the wrong type. The catch below then logs the error and leaves the
                        // views unchanged.
                        JSONObject rank = object.getJSONObject("rank");
                        JSONArray myrank = rank.getJSONArray("myrank");

                        if(myrank.length() > 0) {

                            // This adapter, bound to myrank, is temporary. At the end of this
                            // handler the list is rebound to ledgerAdapter, which onCreateView
                            // always creates before api() runs.
                            LedgerAdapter recyclerViewAdapter1 = new LedgerAdapter(getActivity(), myrank);
                            recyclerView.setAdapter(recyclerViewAdapter1);

                            main_linear.setVisibility(View.VISIBLE);
                            tbl_row.setVisibility(View.VISIBLE);
                            tbl_view.setVisibility(View.VISIBLE);
                            label_myrank.setVisibility(View.VISIBLE);

                            // A field whose key is absent is shown as empty.
                            JSONObject jsonObject = myrank.getJSONObject(0);
                            String rank_txt = jsonObject.optString("rank");
                            String user_txt = jsonObject.optString("username");
                            String pic_txt = jsonObject.optString("imageurl");
                            String imgrank_txt = jsonObject.optString("rankicon");
                            String mobile_txt = jsonObject.optString("msisdn");
                            String clock_txt = jsonObject.optString("duration");

                            txt_rank.setText(rank_txt);
                            txt_mobilenumber.setText(mobile_txt);
                            txt_username.setText(user_txt);
                            txt_clock.setText(clock_txt);
                            // Images load asynchronously from the given URLs through the
                            // ImageLoader instance set up in onCreate.
                            ImageLoader.getInstance().displayImage(imgrank_txt, img_rank);
                            ImageLoader.getInstance().displayImage(pic_txt, user_pic);
                        }else{
                            label_myrank.setVisibility(View.GONE);
                            tbl_row.setVisibility(View.GONE);
                            tbl_view.setVisibility(View.GONE);
                            label_myrank.setVisibility(View.GONE);
                        }

                        JSONArray toprank = rank.getJSONArray("topranking");
                        // The count shows how many entries are in topranking; 25 entries give
                        // "Total 25 Ranking". An empty array hides the label.
                        if(toprank.length() > 0) {
                            total_count.setVisibility(View.VISIBLE);
                            total_count.setText("Total " + toprank.length() + " Ranking");

                        }else {
                            total_count.setVisibility(View.GONE);
                        }


                        // The adapter's array field is replaced in place, it is notified of the
                        // change, and it is set on the list in place of the myrank adapter.
                        if(ledgerAdapter != null) {
                            ledgerAdapter.jsonArray = toprank;
                            ledgerAdapter.notifyDataSetChanged();
                            recyclerView.setAdapter(ledgerAdapter);
                        }



                    }
                } catch (Exception e) {
                    Log.e("LeaderBoardFragment", "Could not read getUsersLedger reply", e);
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                // A failed request only closes the dialog. The rank row, count and list keep their
                // layout defaults.
                ProgressDialogClass.dismissProgressDialog();

            }


        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme and image-loader setup run before any view is inflated, and the reply handler
        // relies on the image loader being ready.
        Config1.customTimeforTheme(true,getActivity());                                           /**********************************Calling Method of different themes ***************************************/
        Config1.IntializeImageLoaderInstance(getActivity());

        // OCID and version are filled in only when either one is still empty.
        if (Config1.OCID.equals("")||Config1.myVersion.equals("")){
            Config1.setInformation(getActivity());                                              /******************************Initializing OCID And Version*********************************************/
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_leaderboard, container, false);
        // The title action mode is started here, so it reads the title that onCreate already took
        // from the arguments.
        actionBar();                                                                             /*** Initialize ActionBar  *******************/
        linear = (LinearLayout) rootView.findViewById(R.id.linear);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // Entries are shown in a vertical list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        label_myrank = (TextView) rootView.findViewById(R.id.label_myrank);
        main_linear = (TableLayout) rootView.findViewById(R.id.main_linear);
        tbl_row = (TableLayout) rootView.findViewById(R.id.tbl_row);
        tbl_view = (View) rootView.findViewById(R.id.tbl_view);
        img_rank = (ImageView) rootView.findViewById(R.id.img_rank);
        txt_rank = (TextView) rootView.findViewById(R.id.txt_rank);
        user_pic = (CircleImageView) rootView.findViewById(R.id.user_pic);
        txt_mobilenumber = (TextView) rootView.findViewById(R.id.txt_mobilenumber);
        txt_username = (TextView) rootView.findViewById(R.id.txt_username);
        txt_clock = (TextView) rootView.findViewById(R.id.txt_clock);
        total_count = (TextView) rootView.findViewById(R.id.total_count);


        // Created with the empty array so that the reply can later swap in the ranking data. It
        // must exist before api() is called.
        ledgerAdapter = new LedgerAdapter(getActivity(), ledgerJArraylist);
        // The request is sent on every view creation, including when the fragment comes back from
        // the back stack.
        api();

        return rootView;
    }

    /**
     * Destroy ActionBar
     */
    @Override
    public void onDestroyView() {
        // Finishes the current title or search mode so it does not stay on the action bar after
        // the view is gone. Any failure is ignored.
        if (actionmode != null) {
            try {
                actionmode.finish();
            } catch (Exception e) {
            }
        }
        if (getActivity() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            // A fullscreen input method is toggled so that it closes.
            if (inputMethodManager != null && inputMethodManager.isFullscreenMode()) {
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        }
        super.onDestroyView();
    }

    /**
     * Open Fragment
     *
     * @param fragment
     */
    private void changeFragment(Fragment fragment) {
        // The shared flag Config1.isSongback is set before every navigation from this screen.
        Config1.isSongback = true;
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The new fragment replaces the one in fragmentLeft. Adding the transaction to the back
        // stack makes Back return to the leaderboard.
        transaction.replace(R.id.fragmentLeft, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Search Submit Data
     *
     * @param searchView
     */
    private void searchText(SearchView searchView, String parseValue) {
        // A query that ValidationUtil.isNull rejects does nothing: there is no navigation and the
        // keyboard stays as it is.
        if (!ValidationUtil.isNull(parseValue)) {
            Bundle bundle = new Bundle();
            bundle.putString("Search_text", parseValue);
            Fragment newFragment = new SearchFragment();
            newFragment.setArguments(bundle);
            changeFragment(newFragment);
            // The keyboard is hidden through the window token of the view that currently has
            // focus, if there is one.
            InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (in != null) {
                View view = getActivity().getCurrentFocus();
                if (view != null && view.getWindowToken() != null) {
                    in.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
    }

    /**
     * Search mode. It is started from the title mode's search button and ends through a submit,
     * the back button or a loss of focus.
     */
    private ActionMode.Callback mSearchActionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            actionmode = mode;
            mode.getMenuInflater().inflate(R.menu.main1, menu);
            // Reset each time search mode is entered, so a back press from an earlier search does
            // not block the focus fallback.
            isActionBackPress = false;

            MenuItem searchItem = menu.findItem(R.id.edt_mySearch);
            RelativeLayout actionViewOuter = (RelativeLayout) MenuItemCompat.getActionView(searchItem);
            final SearchView mSearchView = actionViewOuter.findViewById(R.id.edt_search);
            // The field opens expanded and takes focus, so a later loss of focus reliably calls
            // the focus listener.
            mSearchView.setIconifiedByDefault(false);
            mSearchView.setFocusable(true);
            mSearchView.requestFocusFromTouch();
            // Losing focus without a search or back press returns to the title action mode
            mSearchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
                // Example: the user taps elsewhere with no submit and no back press, so all three
                // flags are false. Search mode finishes and title mode starts again. In every case
                // both actionBack and isactionSearch are cleared afterwards.
                if (!hasFocus) {
                    try {
                        if (!actionBack && !isactionSearch) {
                            actionBack = false;
                            if (!isActionBackPress && mode != null) {
                                mode.finish();
                                if (actionBar != null) {
                                    actionBar.startActionMode(mActionModeCallbackFragment);
                                }
                            }
                        }
                        actionBack = false;
                        isactionSearch = false;
                    } catch (Exception ignored) {
                    }
                }


            });
            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    try {
                        // The flags are set before mode.finish() because finishing removes focus.
                        // Without them, the focus listener would restart title mode on top of the
                        // navigation to SearchFragment.
                        isactionSearch = true;
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                        isActionBackPress = true;
                        mode.finish();
                        searchText(mSearchView, query);
                    } catch (Exception ignored) {
                    }
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Returning false leaves typing to the SearchView's default handling.
                    return false;
                }
            });

            ImageButton mSearchBackButton = (ImageButton) actionViewOuter.findViewById(R.id.imageButton_back);
            mSearchBackButton.setOnClickListener(v -> {
                // The flag stops the focus listener from starting title mode a second time when
                // finishing removes focus.
                isActionBackPress = true;
                mode.finish();
                if (actionBar != null) {
                    actionBar.startActionMode(mActionModeCallbackFragment);
                }
            });
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false means the menu is not updated.
            return false;
        }

        // Called when the search action mode is finished
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            // If the keyboard is still taking text when search mode ends, it is toggled closed.
            if (imm.isAcceptingText()) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }
    };
    /**
     * Title mode. It is started by actionBar() and again each time search mode exits through the
     * back button or a loss of focus.
     */
    public ActionMode.Callback mActionModeCallbackFragment = new ActionMode.Callback() {
        // Called when the action mode is created; startActionMode() was called
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            try {
                actionmode = mode;
                mode.getMenuInflater().inflate(R.menu.fragment_menu, menu);
                MenuItem badgeItem = menu.findItem(R.id.action_title);
                RelativeLayout badgeLayout = (RelativeLayout) MenuItemCompat.getActionView(badgeItem);
                RelativeLayout linearLayout = badgeLayout.findViewById(R.id.relativeLayout1);
                TextView navtitle = (TextView) badgeLayout.findViewById(R.id.textView_nav_title);
                // A null title, meaning the "title" argument was missing, leaves the title empty.
                navtitle.setText(title);
                ImageButton mClearImageButton = (ImageButton) badgeLayout.findViewById(R.id.but_back);
                mClearImageButton.setOnClickListener(v -> {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                    // Called directly after the back press so that the action mode is finished and
                    // a fullscreen keyboard is closed.
                    onDestroyView();
                });

                ImageButton mSearchImageButton = (ImageButton) badgeLayout.findViewById(R.id.but_search);
                mSearchImageButton.setOnClickListener(view -> {
                    // Title mode is finished before search mode starts, and the keyboard is forced
                    // open for the search field that requests focus.
                    mode.finish();
                    if (actionBar != null) {
                        actionBar.startActionMode(mSearchActionModeCallback);
                    }
                    InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    in.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                });
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
            }
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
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
}
