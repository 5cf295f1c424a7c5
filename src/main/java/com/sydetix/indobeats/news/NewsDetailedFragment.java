/*
 * A fragment that shows one news item. onCreate reads the title, description, image URL and
 * resource id from the fragment's arguments, and onCreateView shows them at once. It then asks the
 * server for "getBeatsNewsDetails" and replaces the views with the reply when the request
 * succeeds. On each view creation it also sends a view-count request with etype "28", and it
 * starts an action mode on the host's support action bar to draw a custom title bar with back and
 * search buttons. Order matters: onAttach may capture the action bar, onCreate fills the fields
 * that onCreateView reads, and onDestroyView finishes the action mode.
 */
package com.sydetix.indobeats.news;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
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

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.CreateRequestClass;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.api.VideoviewApi;
import com.sydetix.indobeats.interfacee.VideoViewCountCallback;
import com.sydetix.indobeats.tracking.TrackerData;
import com.sydetix.indobeats.util.AlertBoxUtil;
import com.sydetix.indobeats.util.ProgressDialogClass;

import java.util.Map;

import org.json.JSONObject;

public class NewsDetailedFragment extends Fragment {
    public Bundle bundle;
    public ActionBar actionbar;
    public String newstitle = "";
    public String longdescription = "";
    public String imageUrl = "";
    public String resourceId = "";
    /**
     * Sent as "etype" in the details request and as both the etype and item-type arguments of the
     * view-count call.
     */
    public String etype = "28";
    public ImageView expandedImage;
    /**
     * Set by onCreateActionMode and finished in onDestroyView, which removes the custom title bar.
     */
    public ActionMode actionmode;
    public TextView text_desc, text_title;
    public View shareView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fields set in onCreate are shown right away, so the page has content before the
        // network reply arrives.
        View view = inflater.inflate(R.layout.activity_detailednews, container, false);
        // Runs before the views are looked up. It only touches the action bar and analytics, not
        // this layout.
        actionBarInit();
        text_title = (TextView) view.findViewById(R.id.text_title);
        text_desc = (TextView) view.findViewById(R.id.text_desc);
        expandedImage = (ImageView) view.findViewById(R.id.expandedImage);
        shareView = view.findViewById(R.id.ll_share);

        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Exceptions from the share sheet are swallowed, so a failed share leaves the
                    // screen unchanged.
                    Config1.openShareOption(getContext(), getActivity(), "news", resourceId, newstitle, false);
                } catch (Exception e) {

                }

            }
        });
        text_title.setText(newstitle);
        text_desc.setText(longdescription);
        ImageLoader.getInstance().displayImage(imageUrl, expandedImage);

        newsDetailApis(resourceId);

        // Fires every time the view is recreated, with duration "0" and the news id.
        videoViewCountApi(etype, etype, "0", resourceId);
        return view;
    }

    /**
     * Builds headers with an empty content type and a body from CreateRequestClass, then adds id
     * and etype. If either put fails, the request is still sent without that key.
     */
    private void newsDetailApis(String id) {
        String contentType = "";
        Map<String, String> mHeaderMap = CreateRequestClass.CreateMapHeaderRequest(contentType);
        JSONObject obj = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
        try {
            obj.put("id", id);
            obj.put("etype", etype);
        } catch (Exception e) {

        }
        AlertBoxUtil util = new AlertBoxUtil();
        VolleyRequest.RequestJsonToServerForJsonRquest(getActivity(), mHeaderMap, obj, "getBeatsNewsDetails", new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject response) {

                try {
                    int code = response.getInt("code");
                    // Views change only when code is 0 and "newsdetails" is present. Any other
                    // reply leaves the argument values on screen.
                    if (code == 0 && response.has("newsdetails")) {

                        JSONObject newsDetail = response.getJSONObject("newsdetails");
                        // Each optString falls back to the current field value, so a key missing
                        // from the reply keeps the text already shown.
                        String newstitle = newsDetail.optString("resourceTitle", NewsDetailedFragment.this.newstitle);
                        String resourceLongDescription = newsDetail.optString("resourceLongDescription", NewsDetailedFragment.this.longdescription);
                        String resourceImageUrl = newsDetail.optString("resourceImageUrl", NewsDetailedFragment.this.imageUrl);

                        NewsDetailedFragment.this.text_title.setText(newstitle);
                        NewsDetailedFragment.this.text_desc.setText(resourceLongDescription);

                        // An empty URL skips the reload, so the image from the arguments stays.
                        if (!TextUtils.isEmpty(resourceImageUrl)) {
                            ImageLoader.getInstance().displayImage(resourceImageUrl, NewsDetailedFragment.this.expandedImage);
                        }


                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(VolleyError volleyError) {
                // On failure, any shared progress dialog is dismissed and the error is shown. The
                // values from the arguments stay visible.
                ProgressDialogClass.dismissProgressDialog();
                Config1.showJsonError(getActivity(), volleyError, false);
            }
        });
    }

    /**
     * Both callbacks are empty, so the view-count result and any error are ignored.
     */
    private void videoViewCountApi(String etype, String itemTypeId, String duration, String id) {
        VideoviewApi viewApi = new VideoviewApi(getActivity());
        viewApi.videoViewCountApi(etype, itemTypeId, duration, id, new VideoViewCountCallback() {
            @Override
            public void onvideoviewCountSuccess(JSONObject response) {

            }

            @Override
            public void onvideoviewCountFailure(VolleyError volleyError) {

            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The action bar is captured here only in portrait. In landscape the field stays null
        // until actionBarInit fetches it.
        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT)
            this.actionbar = ((AppCompatActivity) context).getSupportActionBar();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT)
            this.actionbar = ((AppCompatActivity) activity).getSupportActionBar();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applies the time-based theme before the arguments are read.
        Config1.customTimeforTheme(true, getActivity());

        // Fills Config1's shared information only when either value is still an empty string.
        if (Config1.OCID.equals("") || Config1.myVersion.equals(""))
            Config1.setInformation(getActivity());

        // Arguments are read here so the fields are set before onCreateView shows them.
        bundle = this.getArguments();
        getValueFromIntent(bundle);
    }

    /**
     * Falls back to the activity's support action bar when onAttach left the field null. It then
     * starts the action mode that builds the custom title, and logs the screen name with Config1's
     * prefix.
     */
    public void actionBarInit() {

        if (this.actionbar == null)
            this.actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (this.actionbar != null) {
            this.actionbar.startActionMode(mActionModeCallbackFragment);
        }
        new TrackerData(getActivity()).sendGoogleAnalyticScreenName(Config1.ayc_prifix + "Celebrity News Info Page");
    }

    /**
     * onCreateActionMode inflates fragment_menu, takes the action view of the action_title item,
     * sets the title from a string resource and wires the back and search buttons. It returns true
     * even after an exception, so the mode still starts, possibly with a partly built bar.
     */
    public ActionMode.Callback mActionModeCallbackFragment = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            try {
                NewsDetailedFragment.this.actionmode = mode;
                mode.getMenuInflater().inflate(R.menu.fragment_menu, menu);
                MenuItem itemFirst = menu.findItem(R.id.action_title);
                RelativeLayout viewItemFirst = (RelativeLayout) MenuItemCompat.getActionView(itemFirst);
                RelativeLayout title_holder = (RelativeLayout) viewItemFirst.findViewById(R.id.relativeLayout1);
                TextView titleBar = (TextView) viewItemFirst.findViewById(R.id.textView_nav_title);
                String name = getString(R.string.celebrity_news);
                titleBar.setText(name);
                ImageButton but_menu = (ImageButton) viewItemFirst.findViewById(R.id.but_back);
                but_menu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (getActivity() != null)
                            getActivity().onBackPressed();
                        // Calls onDestroyView directly, after the back press, so the action mode
                        // is finished at once.
                        NewsDetailedFragment.this.onDestroyView();
                    }
                });
                ImageButton but_search = (ImageButton) viewItemFirst.findViewById(R.id.but_search);
                but_search.setVisibility(View.VISIBLE);
                but_search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Finishes the mode before swapping in the search fragment, then forces
                        // the soft keyboard open for typing.
                        mode.finish();

                        Fragment fragment = new BeatsSearchFragment();
                        changeFragment(fragment, Boolean.TRUE);

                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    }
                });
                return true;
            } catch (NullPointerException nullex) {
                nullex.printStackTrace();
            } catch (Exception ex) {

            }
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // False tells the framework the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Item clicks are not handled here. The buttons use their own listeners.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }
    };

    /**
     * Replaces the fragmentLeft container. Only with backstack true can Back return to this page,
     * and Config1.isback is set in either case.
     */
    public void changeFragment(Fragment fragment, Boolean backstack) {

        FragmentTransaction trnsaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (backstack) trnsaction.addToBackStack(null);
        trnsaction.replace(R.id.fragmentLeft, fragment);
        trnsaction.commit();
        Config1.isback = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Exceptions from finishing the mode are swallowed so view teardown always completes.
        if (this.actionmode != null) {
            try {
                this.actionmode.finish();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Only keys present in the bundle overwrite the "" defaults. A present key whose value is null
     * sets the field to null.
     */
    public void getValueFromIntent(Bundle bundle) {

        if (bundle != null) {
            if (bundle.containsKey("imageUrl"))
                imageUrl = bundle.getString("imageUrl");
            if (bundle.containsKey("newstitle"))
                newstitle = bundle.getString("newstitle");
            if (bundle.containsKey("longdescription"))
                longdescription = bundle.getString("longdescription");
            if (bundle.containsKey("resourceId"))
                resourceId = bundle.getString("resourceId");
        }
    }

}
