/*
 * Hosts the app's screens inside one activity. onCreate computes layout sizes into Config1, wraps
 * the content view in a navigation drawer, builds the drawer's expandable menu from JSON cached in
 * shared preferences, and then picks the first fragment from push flags held in Config1. Drawer
 * clicks pass through displayView, then displayViewChildItems or displayViewGroupItems, into
 * displayViewEventAction, which maps a numeric itemId to a fragment swap in R.id.fragmentLeft or a
 * new activity. Much state is shared through static Config1 fields (user, player views, layout
 * views and push flags), so the drawer, the bottom tabs, the mini video player in
 * R.id.fragmentBottom and onBackPressed all read and reset the same globals. initDrawer depends on
 * moveDrawerToTop having set mDrawerLayout and mDrawerList, and tabs reads fragmentBottom, so the
 * order of calls in onCreate matters.
 */
package com.sydetix.indobeats;

import com.sydetix.indobeats.util.AppConfig;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.legacy.app.ActionBarDrawerToggle;

import com.android.volley.VolleyError;
import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.adapter.NavigationExpandableAdapter;
import com.sydetix.indobeats.api.PromotionalScreenApi;
import com.sydetix.indobeats.firebase.FirebaseUtils;
import com.sydetix.indobeats.fragment.MyMusicFragment;
import com.sydetix.indobeats.interfacee.LogoutCallback;
import com.sydetix.indobeats.json.internal.ReadWriteJsonFileUtils;
import com.sydetix.indobeats.model.NavChildtem;
import com.sydetix.indobeats.model.NavGroupItem;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.news.BeatsFragment;
import com.sydetix.indobeats.news.BeatsHomeSeeAllFragment;
import com.sydetix.indobeats.news.MiniVideoPlayerFragment;
import com.sydetix.indobeats.news.NewsDetailedFragment;
import com.sydetix.indobeats.news.NewsSeeAllFragment;
import com.sydetix.indobeats.news.VideosSeeAllFragment;
import com.sydetix.indobeats.popup.CustomToast;
import com.sydetix.indobeats.popup.SubscriptionPopup;
import com.sydetix.indobeats.refferral.FreeOfflineFeatureFragment;
import com.sydetix.indobeats.tabs.AllAlbumFragment;
import com.sydetix.indobeats.tracking.TrackerData;
import com.sydetix.indobeats.userguide.UserGuideActivity1;
import com.sydetix.indobeats.userguide.UserPrefrences;
import com.sydetix.indobeats.util.AlertBoxUtil;
import com.sydetix.indobeats.util.PrefsManager;
import com.sydetix.indobeats.util.ProgressDialogClass;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the process-wide default uncaught-exception handler. onCreate installs it and keeps
 * the previous handler in defaultUEH, so uncaughtException can stop the song service before
 * handing the crash on.
 */
@TargetApi(9)
public class BaseFragmentActivity extends AppCompatActivity implements Thread.UncaughtExceptionHandler
{

    /**
     * Static, so morningMsg shows its greeting at most once per process rather than once per
     * activity instance; it is set before the hour check and nothing in this class clears it.
     */
    private static boolean flag = false;
    /**
     * Set to getSupportActionBar() in onCreate; it is null when the theme provides no action bar.
     */
    public ActionBar bar;
    /**
     * Static and reassigned by every new instance in moveDrawerToTop, after the content view has
     * been moved into the inflated drawer layout; footer, profile-image and menu handlers close
     * it.
     */
    public static DrawerLayout mDrawerLayout;
    /**
     * Both belong to the drawer header inflated in initDrawer. Their visibility follows the same
     * subscription rules in initDrawer, onResume and logout.
     */
    public static TextView txt_footer;
    /**
     * premium_name_lay is the subscriber badge in the drawer header; lay_footer is the tappable
     * premium entry that leads to login or subscription.
     */
    public static RelativeLayout lay_footer, premium_name_lay;
    public CircleImageView circleimg;
    public ImageView full_blurImage;
    /**
     * Holds the Fragment last found in R.id.fragmentLeft by the bottom-tab listener; each tab
     * click refreshes it before comparing types.
     */
    public Fragment fragmentManager;
    public RelativeLayout layout_drawer, nav_header_container, nav_header_container1;
    public ExpandableListView mDrawerList;
    public JSONObject selectedHashmap;
    /**
     * ishome starts true, so the first displayView call always loads HomeActivityNew whatever item
     * it is given; later calls route by action and itemId. logout becomes true only after a
     * successful logout and decides Config1.ispromotionalScreen in onDestroy.
     */
    public boolean ishome = true, logout = false, drawerOpen = false;
    public Handler mHandler = new Handler();
    /**
     * Set to true when the search action mode is closed on purpose (back button or query submit),
     * so the focus-loss listener does not finish the mode a second time; reset to false each time
     * the mode is created.
     */
    public boolean isActionBackPress = false;
    /**
     * onActivityResult compares this with Config1.languageCode when the settings screen returns
     * result code 2; a mismatch relaunches SplashActivity.
     */
    public String lastSelectedLanguage = "en";// default language
    /**
     * onResume rebuilds the drawer menu only when this differs from Config1.userId, then copies
     * the current id in; logout resets it to "0".
     */
    public String tempUserId = "0";// This variable is used to check id the user
    // is login/logout from app
    public int index = 0, currentHourPosition = 0;
    public TextView txt_name, txt_email;
    public SearchView mSearchView;
    /**
     * The adapter's groups field is replaced with a fresh buildDummyData result and notified
     * whenever the signed-in user changes or a logout succeeds.
     */
    public NavigationExpandableAdapter ExpAdapter;
    public ActionMode mActionMode;
    public View.OnClickListener onclickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

        }
    };
    /**
     * Kept so onDestroy can cancel a greeting toast still on screen.
     */
    public WelcomeCustomToast customToast;
    /**
     * Created by createDrawerToggle during initDrawer; both onPostCreate overloads call syncState
     * on it, so initDrawer must run inside onCreate first.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * The list the adapter was built with; the child-click and group listeners look up groups in
     * it by position.
     */
    private ArrayList<NavGroupItem> ExpListItems;
    /**
     * Turns the action bar into a search bar. Creating the mode inflates menu main1, finds the
     * SearchView and a back button in the edt_mySearch action view and expands the field at once.
     * Submitting a query finishes the mode and pushes a SearchFragment that carries the text as
     * "Search_text".
     */
    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

        // Called when the action mode is created; startActionMode() was called
        @Override
        public boolean onCreateActionMode(final ActionMode mode, Menu menu) {
            // Inflate a menu resource providing context menu items
            mActionMode = mode;
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.main1, menu);
            // The action view is a RelativeLayout that contains both the SearchView and the custom
            // back button.
            final RelativeLayout rl = (RelativeLayout) MenuItemCompat.getActionView(menu.findItem(R.id.edt_mySearch));
            mSearchView = (SearchView) rl.findViewById(R.id.edt_search);
            // Disabling iconified-by-default and calling setIconified(false) opens the text field
            // immediately instead of showing only a search icon; the focus requests then trigger
            // the focus listener below, which raises the keyboard.
            mSearchView.setIconifiedByDefault(false);
            mSearchView.setFocusable(true);
            mSearchView.requestFocusFromTouch();
            mSearchView.requestFocus();
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            // Links the view to this activity's searchable configuration as registered with
            // SearchManager.
            mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            mSearchView.setIconified(false);
            isActionBackPress = false;
            mSearchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(final View arg0, final boolean hasFocus) {
                    // Gaining focus shows the soft keyboard for the focused child. Losing focus
                    // finishes the mode unless isActionBackPress shows that it was already closed
                    // on purpose. Every exception is swallowed, so a failure leaves the mode as it
                    // was.
                    try {
                        if (hasFocus) {
                            showInputMethod(arg0.findFocus());
                        } else {
                            if (!isActionBackPress) {
                                if (mode != null) {
                                    mode.finish();
                                }
                            }
                        }
                    } catch (final NullPointerException e) {
                    } catch (final ClassCastException e) {
                    } catch (final Exception e) {
                    }
                }
            });
            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String arg0) {
                    return false;
                }

                @Override
                public boolean onQueryTextSubmit(String arg0) {
                    // toggleSoftInput flips the keyboard state, which hides it when it is showing.
                    // isActionBackPress is set before mode.finish() so the focus loss caused by
                    // finishing is ignored.
                    try {
                        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        im.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                        isActionBackPress = true;
                        mode.finish();
                        Bundle bundle = new Bundle();
                        bundle.putString("Search_text", arg0);
                        Fragment fragment = new SearchFragment();
                        fragment.setArguments(bundle);
                        changeFragment(fragment, true);
                    } catch (Exception ee) {
                    }
                    // Returning true tells SearchView the submit was handled, so it does not also
                    // send its own search intent.
                    return true;
                }
            });

            final ImageButton imageBtnBack = (ImageButton) rl.findViewById(R.id.imageButton_back);
            imageBtnBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View arg0) {
                    isActionBackPress = true;
                    mode.finish();
                }
            });
            return true;
        }

        // Called each time the action mode is shown. Always called after onCreateActionMode, but may be called multiple times if the mode is
        // invalidated.
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false; // Return false if nothing is done
        }

        // Called when the user selects a contextual menu item
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Only the action_search item leaves the mode open; any other item closes it and
            // reports the click as not handled.
            switch (item.getItemId()) {
                case R.id.action_search:

                    return true;

                default:
                    mode.finish(); // Action picked, so close the CAB
                    return false;
            }
        }

        // Called when the user exits the action mode
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            System.out.println("Calling on destroy action mode >>>>>>>>...... ");
        }
    };

    //for the mini player
    private View fragmentBottom;
    private MiniVideoPlayerFragment videoPlayerFragment;
    private boolean isFullScreen;
    private Thread.UncaughtExceptionHandler defaultUEH;
    private static boolean isPromotionAPICalled = false;

    /**
     * Switches the drawer header to the signed-in layout and fills in the name. The second line is
     * hidden for accounts whose Config1.emaiId contains "facebook.com"; otherwise it shows
     * Config1.number.
     */
    private void SetUserProfileInfo(TextView txt_name, TextView txt_email) {
        nav_header_container1.setVisibility(View.GONE);

        nav_header_container.setVisibility(View.VISIBLE);

        txt_name.setText(Config1.userName);

        if (Config1.emaiId.contains("facebook.com")) {
            txt_email.setVisibility(View.GONE);
        } else {
            // A leading Config1.DialingCode is stripped. For example, a DialingCode of "99" and a
            // number of "99812345" display as "812345"; a number without that prefix is shown
            // unchanged.
            String mobileNumber = Config1.number;
            if (mobileNumber.startsWith(Config1.DialingCode))
                mobileNumber = mobileNumber.substring(Config1.DialingCode.length());

            txt_email.setText(mobileNumber);
            txt_email.setVisibility(View.VISIBLE);
        }
        // The placeholder is set first, so an empty or failing Config1.userImage URL still leaves
        // the default picture; ImageLoader replaces it asynchronously when the download succeeds.
        circleimg.setImageResource(R.drawable.ic_profile);
        // set user profile image with default image
        Bitmap image = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.ic_profile);

        ImageLoader.getInstance().displayImage(Config1.userImage, circleimg,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                    }
                });

        // Tapping the avatar closes the drawer before opening MyProfileActivity, so the drawer is
        // not left open on return.
        circleimg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawers();
                }
                startActivity(new Intent(BaseFragmentActivity.this, MyProfileActivity.class));
            }
        });

    }

    /**
     * Builds the drawer menu from the JSON string stored under "leftPanelList". Its "list" array
     * holds groups with title, action, itemId, url, isExternal, popupTitle, popupMsg and a
     * "submenu" array of children with title, isExternal, itemId and url. A missing key or bad
     * JSON throws and is swallowed, so the method returns the groups completed before the failure.
     * An absent or empty preference gives an empty list.
     */
    private ArrayList<NavGroupItem> buildDummyData() {

        // Loads Config1's information first when either OCID or myVersion is still empty.
        if (Config1.OCID.equals("") || Config1.myVersion.equals("")) {
            Config1.setInformation(BaseFragmentActivity.this);
        }
        final ArrayList<NavGroupItem> list = new ArrayList<>();

        final SharedPreferences settings = getSharedPreferences(Config1.prefs, MODE_PRIVATE);
        try {
            String jsoonObj = settings.getString("leftPanelList", "");
            if (jsoonObj != null && jsoonObj.length() > 0) {
                JSONObject parentJson = new JSONObject(jsoonObj);
                // getJSONArray throws when "list" is missing, which ends parsing with an empty
                // list.
                JSONArray list_jsonarray = parentJson.getJSONArray("list");

                for (int i = 0; i < list_jsonarray.length(); i++) {
                    JSONObject jsonobject = list_jsonarray.getJSONObject(i);
                    final JSONArray submenu = jsonobject.getJSONArray("submenu");
                    final NavGroupItem group1 = new NavGroupItem();
                    group1.setName(jsonobject.getString("title"));
                    group1.setItems(new ArrayList<NavChildtem>());
                    group1.setAction(jsonobject.getString("action"));
                    group1.setItemId(jsonobject.getString("itemId"));
                    group1.setUrl(jsonobject.getString("url"));
                    group1.setIsExternal(jsonobject.getString("isExternal"));
                    group1.setPopupTitle(jsonobject.getString("popupTitle"));
                    group1.setPopupText(jsonobject.getString("popupMsg"));

                    for (int j = 0; j < submenu.length(); j++) {
                        final JSONObject subJson = submenu.getJSONObject(j);
                        final NavChildtem child = new NavChildtem();
                        child.setTitle(subJson.getString("title"));
                        child.setIsExternal(subJson.getString("isExternal"));
                        child.setItemId(subJson.getString("itemId"));
                        child.setUrl(subJson.getString("url"));
                        // The icon is resolved by drawable name from
                        // Config1.getLeftPaneldmageId(itemId); getIdentifier returns 0 when no
                        // drawable has that name.
                        int id = getResources().getIdentifier(Config1.getLeftPaneldmageId(subJson.getString("itemId")), "drawable", getPackageName());

                        child.setIcon(id);
                        group1.getItems().add(child);

                    }
                    list.add(group1);

                }
            }
        } catch (Exception ex) {
        }


        return list;
    }

    /**
     * Builds the toggle, stores it in mDrawerToggle for the onPostCreate syncState calls, and
     * returns it as the drawer listener. onDrawerStateChanged is overridden with an empty body, so
     * the superclass handling for state changes never runs.
     */
    private DrawerLayout.DrawerListener createDrawerToggle() {
        ActionBarDrawerToggle btnToggle = mDrawerToggle = new ActionBarDrawerToggle(this,
                mDrawerLayout, R.drawable.ic_drawer, R.string.drawer_open,
                R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        };

        return btnToggle;
    }

    /**
     * Forces the overflow menu to show even on devices with a hardware menu key.
     */
    private void getOverflowMenu() {
        try {
            final ViewConfiguration config = ViewConfiguration.get(this);
            // Reads the framework's private static sHasPermanentMenuKey field by reflection and
            // forces it to false, so the overflow button is drawn. Where the field does not exist,
            // the exception is printed and menus keep the device default.
            final Field menuKeyField = ViewConfiguration.class
                    .getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (final NoSuchFieldException e) {
            e.printStackTrace();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires moveDrawerToTop to have run, because it uses mDrawerList and mDrawerLayout. It
     * inflates the header, applies premium and footer visibility, wires the footer click, adds
     * header and footer views, attaches the toggle, builds the adapter from buildDummyData,
     * expands groups that have children and attaches the menu listeners.
     */
    private void initDrawer() {

        View view = getLayoutInflater().inflate(R.layout.navigation_headerview, null);

        premium_name_lay = (RelativeLayout) view.findViewById(R.id.premium_name_lay);
        // First pass from subscription status alone; the block below can override both views when
        // subscriptions or downloads are enabled.
        if (UserStatus.isUserStatusSubscribed()) {
            premium_name_lay.setVisibility(View.VISIBLE);
        } else {
            premium_name_lay.setVisibility(View.GONE);
        }
        nav_header_container = (RelativeLayout) view.findViewById(R.id.nav_header_container);
        circleimg = (CircleImageView) view.findViewById(R.id.circleimg);
        nav_header_container1 = (RelativeLayout) view.findViewById(R.id.nav_header_container1);
        txt_footer = (TextView) view.findViewById(R.id.txt_footer);
        lay_footer = (RelativeLayout) view.findViewById(R.id.lay_footer);
        txt_footer.setText(Config1.leftMenuButtonTitle);

        // When neither subscription nor download is available, lay_footer keeps its layout
        // default. Otherwise subscribers get the badge and no footer; other users lose the badge,
        // and the footer shows only if subscriptions are available.
        if (Config1.IsSubscriptionAvailable || Config1.IsDownloadAvailable)
        {
            if (UserStatus.isUserStatusSubscribed()) {
                lay_footer.setVisibility(View.GONE);
                premium_name_lay.setVisibility(View.VISIBLE);
            } else {
                premium_name_lay.setVisibility(View.GONE);
                if (Config1.IsSubscriptionAvailable) {
                    lay_footer.setVisibility(View.VISIBLE);
                } else {
                    lay_footer.setVisibility(View.GONE);
                }

            }
        }
        lay_footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network an alert is shown. A guest (userId "0") is logged and sent to
                // login. A signed-in user is routed by Config1.alertType: "1" shows a toast, "2"
                // opens SubscriptionPopup with title, message and button extras, and any other
                // value opens MyAccountActivity for subscribers or SubscriptionActivity otherwise.
                mDrawerLayout.closeDrawers();
                if (Network.HaveNetworkConnection(BaseFragmentActivity.this)) {
                    if (!Config1.userId.equals("0")) {
                        if (Config1.alertType.equals("1")) {
                            new CustomToast(BaseFragmentActivity.this).popupToast(0, Config1.title, Config1.statusMessage);
                        } else if (Config1.alertType.equals("2")) {
                            Intent iin = new Intent(BaseFragmentActivity.this, SubscriptionPopup.class);
                            iin.putExtra("title", Config1.title);
                            iin.putExtra("msg", Config1.statusMessage);
                            iin.putExtra("alertType", Config1.alertType);
                            iin.putExtra("button", Config1.button);
                            iin.putExtra("alertAction", Config1.alertAction);
                            startActivity(iin);
                        } else {
                            if (UserStatus.isUserStatusSubscribed()) {
                                startActivity(new Intent(BaseFragmentActivity.this, MyAccountActivity.class));
                            } else {
                                Intent intent = new Intent(BaseFragmentActivity.this, SubscriptionActivity.class);
                                intent.putExtra("download_option", "premium");
                                intent.putExtra("UserId", Config1.userId);
                                startActivity(intent);
                            }
                        }
                    } else {
                        new TrackerData(BaseFragmentActivity.this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Left Menu", "Get Indobeats Premium", "", -1);
                        new TrackerData(BaseFragmentActivity.this).firebaseEventFired1(Config1.ayc_prifix + "Left Menu", "Get Indobeats Premium", "", FirebaseAnalytics.Event.SELECT_CONTENT, -1);
                        Intent intent = new Intent(BaseFragmentActivity.this, LoginActivity_New.class);
                        // Request code 3 lets onActivityResult continue to the subscription flow
                        // once login returns.
                        startActivityForResult(intent, 3);
                        Config1.pushActivityTrasaction(BaseFragmentActivity.this);
                    }
                } else {
                    AlertBoxUtil alertBoxObj = new AlertBoxUtil();
                    alertBoxObj.messageAlert(BaseFragmentActivity.this, getResources().getString(R.string.network_title), getResources().getString(R.string.network_message));

                }
            }
        });
        final TextView txt_login = (TextView) view.findViewById(R.id.txt_nav_login);
        final TextView txt_register = (TextView) view.findViewById(R.id.txt_nav_register);
        full_blurImage = (ImageView) view.findViewById(R.id.full_blurImage);
        txt_name = (TextView) view.findViewById(R.id.txt_name);
        txt_email = (TextView) view.findViewById(R.id.txt_email);

        // The header is added before setAdapter, because ListView-based views on older platforms
        // reject headers added after an adapter is set.
        mDrawerList.addHeaderView(view);


        // setDrawerListener replaces any listener set earlier, so the toggle is the drawer's only
        // listener.
        mDrawerLayout.setDrawerListener(createDrawerToggle());

        View footerview = getLayoutInflater().inflate(R.layout.left_footer, null);

        mDrawerList.addFooterView(footerview);


        // The result also sets ExpListItems, so the adapter and the click listeners start from the
        // same list.
        ExpListItems = buildDummyData();
        ExpAdapter = new NavigationExpandableAdapter(this, ExpListItems);
        mDrawerList.setAdapter(ExpAdapter);


        // Only groups that have children are expanded. This runs before the expand listener below
        // is attached, so these expansions do not reach displayView.
        try {
            for (int i = 0; i < ExpListItems.size(); i++) {
                if (ExpListItems.get(i).getItems().size() > 0) {
                    mDrawerList.expandGroup(i);
                }
            }
        } catch (Exception ee) {
        }

        // Passes the child index and its group to displayView; returning false lets the list
        // perform its default click handling as well.
        mDrawerList.setOnChildClickListener(new OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                displayView(childPosition, ExpListItems.get(groupPosition));
                return false;
            }
        });

        // A group without children acts as a plain menu entry. Both expanding and collapsing it
        // call displayView(0, group), so each tap navigates whichever way the group toggles.
        mDrawerList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                NavGroupItem grpObj = ExpListItems.get(groupPosition);
                if (grpObj.getItems().size() == 0) {
                    displayView(0, grpObj);
                }

            }
        });
        mDrawerList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                NavGroupItem grpObj = ExpListItems.get(groupPosition);
                if (grpObj.getItems().size() == 0) {
                    displayView(0, grpObj);
                }

            }
        });

        // Both links open LoginActivity_New; only the login link passes an empty "LoginMsg" extra.
        OnClickListener onClickListener = new OnClickListener() {

            @Override
            public void onClick(View view) {

                switch (view.getId()) {
                    case R.id.txt_nav_login:
                        Intent intent = new Intent(BaseFragmentActivity.this, LoginActivity_New.class);
                        intent.putExtra("LoginMsg", "");
                        startActivity(intent);
                        Config1.pushActivityTrasaction(BaseFragmentActivity.this);

                        break;
                    case R.id.txt_nav_register:
                        startActivity(new Intent(BaseFragmentActivity.this, LoginActivity_New.class));

                        Config1.pushActivityTrasaction(BaseFragmentActivity.this);
                        break;
                }

            }
        };

        txt_login.setOnClickListener(onClickListener);
        txt_register.setOnClickListener(onClickListener);
    }

    /**
     * Moves the activity's whole view tree, action bar included, inside a DrawerLayout, so the
     * drawer slides over the action bar. The decor view's first child is detached, placed at index
     * 0 of the drawer_content frame from activity_navigation, and the DrawerLayout is added to the
     * decor view in its place.
     */
    private void moveDrawerToTop() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        DrawerLayout outerView = (DrawerLayout) inflater.inflate(
                R.layout.activity_navigation, null);


        ViewGroup drawerTopLevel =
                (ViewGroup) getWindow().getDecorView();
        View activityView = drawerTopLevel.getChildAt(0);

        // The child must be detached first, because adding a view that still has a parent throws
        // IllegalStateException.
        drawerTopLevel.removeView(activityView);

        FrameLayout drawer_content =
                (FrameLayout) outerView.findViewById(R.id.drawer_content);

        drawer_content.addView(activityView, 0);

        View drawer = outerView.findViewById(R.id.drawer);
        // The status-bar height is used as top padding so the drawer list starts below the status
        // bar, since the drawer now reaches the top of the window.
        drawer.setPadding(0, getStatusBarHeight(), 0, 0);

        // The lookups below run after this, so findViewById can reach views inside
        // activity_navigation.
        drawerTopLevel.addView(outerView);
        // First Get the instance of Drawer View

        mDrawerLayout = (DrawerLayout) (findViewById(R.id.drawer_layout));

        mDrawerList = (ExpandableListView) findViewById(R.id.drawer);

        layout_drawer = (RelativeLayout) findViewById(R.id.rel_layout_drawer);

    }

    /**
     * Derives pixel sizes for the app's card layouts from screen width and display density and
     * stores them in Config1 for later layouts. The traced values below assume a 1080 px wide
     * screen with density 3.0.
     */
    private void setWidthHeight() {

        int with;
        float scale;
        with = Config1.getWidth(BaseFragmentActivity.this);
        scale = getResources().getDisplayMetrics().density;
        // Config1.ppi receives the display density factor, for example 3.0, not a pixels-per-inch
        // value.
        Config1.ppi = scale;

        // (with / 2) is integer division, so widths of 1080 and 1081 both give 540 before the 9.33
        // dp margin comes off: 540 − 27.99 gives a width of 512 px and 512 + 120 gives a height of
        // 632 px.
        Config1.width = (int) (float) ((with / 2) - 9.33 * scale);
        Config1.height = (int) (Config1.width + (40 * scale));

        // Three circles per row: 1080 / 3 = 360, minus 90 px, gives 270 px; height is equal for a
        // square.
        Config1.circle_width = (int) ((with / 3) - (30 * scale));
        Config1.circle_height = Config1.circle_width;

        // Home circles: 1080 / 2.5 = 432.0, minus 30 px, gives 402 px square.
        Config1.circle_width_home = (int) (float) ((with / 2.5) - (10 * scale));
        Config1.circle_height_home = Config1.circle_width_home;


        // The banner spans the full width (1080 px) and is 40 dp taller than wide (1200 px).
        Config1.width_banner = (with / 1);
        Config1.height__banner = (int) (Config1.width_banner + (40 * scale));

        // New UI layout sizes
        Config1.width_new_banner = (int) (float) ((with / 1.5) - (7 * scale));
        Config1.height_new_banner = (int) (Config1.width_new_banner + 40 * scale);

        // 432.0 − 21 = 411 px wide and 411 + 54 = 465 px tall.
        Config1.width_carousel = (int) (float) ((with / 2.5) - (7 * scale));
        Config1.height__carousel = (int) (Config1.width_carousel + (18 * scale));

        // 540 − 30 = 510 px wide and 510 + 120 = 630 px tall.
        Config1.width_twocolumn = (int) ((with / 2) - (10 * scale));
        Config1.height_twocolumn = (int) (Config1.width_twocolumn + (40 * scale));

        Config1.width_genrecarousel = Config1.width_new_banner;
        Config1.height_genrecarousel = (int) (Config1.width_genrecarousel + (1 * scale));

        // This card is shorter than it is wide: 540 − 45 = 495 px wide and 495 − 30 = 465 px tall.
        Config1.width_playlist_carouselLayout = (int) ((with / 2) - (15 * scale));
        Config1.height_playlist_carouselLayout = (int) (Config1.width_playlist_carouselLayout - (10 * scale));


        // 16:9 thumbnails: width 540 − 36 = 504 px; the height is worked out in floating point as
        // 504.0 × 9 / 16 = 283.5 and truncated to 283 px.
        Config1.width_catchup_carouselLayout = (int) ((with / 2) - (12 * scale));
        Config1.height_catchup_carouselLayout = (int)
                (((with / 2) - (12 * scale))
                        * 9 / 16);


        // 432.0 − 36 = 396 px wide; 396 × 9 / 16 = 222.75, truncated to 222 px.
        float videoListWidth = (float) ((with / 2.5) - (12 * scale));
        Config1.width_videolist_layout = (int) videoListWidth;
        Config1.height_videolist_lLayout = (int)
                (videoListWidth
                        * 9 / 16);


        // Single full-width card: 1080 − 30 = 1050 px wide and 1170 px tall.
        Config1.single_width = (int) ((with / 1) - (10 * scale));
        Config1.single_height = (int) (Config1.single_width + (40 * scale));

        // 4:3 video cells: 540 − 21 = 519 px wide and 519 × 0.75 = 389.25, truncated to 389 px.
        Config1.width_twovideocolumn = (int) ((with / 2) - (7 * scale));
        Config1.height_twovideocolumn = (int) (Config1.width_twovideocolumn * 0.75);

        Config1.search_width = (int) ((with / 2) - (20 * scale));
        Config1.search_height = (int) (Config1.search_width + (40 * scale));

        // Adds 30 dp to the full width, so this square is wider than the screen: 1080 + 60 + 30 =
        // 1170 px.
        Config1.img_width = (int) ((with / 1) + (20 * scale) + (10 * scale));
        Config1.img_height = Config1.img_width;


    }

    /**
     * Hides the bar only if it is showing; showing is always requested when flag is true. It does
     * nothing when there is no action bar.
     */
    private void showHideActionBar(boolean flag) {
        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            if (flag) {
                actionBar.show();
            } else {
                if (actionBar.isShowing()) actionBar.hide();
            }
        }
    }

    /**
     * Show the soft keyboard for the given view.
     *
     * @param view A view that is attached to a window.
     */
    private void showInputMethod(final View view) {
        // getSystemService can return null, hence the check before showSoftInput.
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * Sends the collected offline streaming logs as the "json" field of a request body built from
     * the user's number. The local Offline_Stats rows are deleted only when the response code is
     * 0. On a network failure or any other code they stay, so uploadOfflineStats sends them again
     * on the next onCreate.
     */
    private void updateOfflineStats(String myJson) {
        Map<String, String> routeHeaders = CreateRequestClass.CreateMapHeaderRequest("77");

        JSONObject body = null;
        body = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
        try {
            body.put("json", myJson);
        } catch (JSONException e) {
        }

        VolleyRequest.RequestJsonToServerForJsonRquest(BaseFragmentActivity.this, routeHeaders, body, "offLineStreamingLogs",
                new VolleyCallback() {

                    @Override
                    public void onSuccess(JSONObject object) {
                        DatabaseHelper databaseHelper;
                        try {
                            // getInt throws JSONException if "code" is absent; it is printed and
                            // the rows are kept.
                            int code = object.getInt("code");
                            if (code == 0) {
                                databaseHelper = new DatabaseHelper(BaseFragmentActivity.this);
                                databaseHelper.openDataBaseForWrite();
                                databaseHelper.deletePlayerData("Offline_Stats");
                                databaseHelper.close();
                            }

                        } catch (SQLException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {

                    }
                });
    }

    /**
     * Runs only with a network connection. The database is closed in both branches before any
     * request, and updateOfflineStats is called only when Offline_Stats has at least one row.
     */
    private void uploadOfflineStats() {
        if (Network.HaveNetworkConnection(this)) {
            DatabaseHelper databaseHelper = new DatabaseHelper(this);
            databaseHelper.openDataBaseForRead();
            int value = databaseHelper.getCountfetchOfTable("Offline_Stats");
            if (value > 0) {
                String myJson = databaseHelper.fetchOfflineStatsData();
                databaseHelper.close();
                updateOfflineStats(myJson);
            } else {
                databaseHelper.close();
            }
        }
    }

    /**
     * For a guest the sign-in container is shown and the profile container hidden. For a signed-in
     * user container1 is shown first, but SetUserProfileInfo then hides it again and shows the
     * profile container.
     */
    public void Nav_headervisiblity() {
        if (Config1.userId.equals("0")) {
            nav_header_container1.setVisibility(View.VISIBLE);
            nav_header_container.setVisibility(View.GONE);
        } else {

            nav_header_container1.setVisibility(View.VISIBLE);
            SetUserProfileInfo(txt_name, txt_email);

        }

    }

    /**
     * Replaces the content fragment without adding a back-stack entry and, unlike changeFragment,
     * leaves Config1.isback unchanged; onCreate uses it for push-opened screens.
     */
    public void addFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        ft.replace(R.id.fragmentLeft, fragment);
        ft.commit();
    }

    @SuppressWarnings("ResourceType")
    public void changeActionBar(Fragment fragment) {
        if (!(fragment instanceof HomeActivityNew)) {
            try {
                ActionBar actionBar = getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setHomeButtonEnabled(false);
                    actionBar.setDisplayShowTitleEnabled(false);
                    actionBar.setDisplayShowCustomEnabled(true);
                    actionBar.setDisplayUseLogoEnabled(false);

                    if (fragment instanceof BeatsFragment) {
                        actionBar.startActionMode(((BeatsFragment) fragment).mActionModeCallbackFragment);
                    } else if (fragment instanceof BeatsHomeSeeAllFragment) {
                        actionBar.startActionMode(((BeatsHomeSeeAllFragment) fragment).mActionModeCallbackFragment);
                    } else if (fragment instanceof LeaderBoardFragment) {
                        actionBar.startActionMode(((LeaderBoardFragment) fragment).mActionModeCallbackFragment);
                    } else if (fragment instanceof AboutApp) {
                        actionBar.startActionMode(((AboutApp) fragment).mActionModeCallbackFragment);
                    } else if (fragment instanceof FavouritActivity) {
                        actionBar.startActionMode(((FavouritActivity) fragment).mActionModeCallbackFragment);
                    } else if (fragment instanceof NewArtistPage) {
                        actionBar.startActionMode(((NewArtistPage) fragment).mActionModeCallbackFragment);
                    } else if (fragment instanceof NotificationActivity) {
                        actionBar.startActionMode(((NotificationActivity) fragment).mActionModeCallbackFragment);
                    } else if (fragment instanceof OfflineActivity) {
                        actionBar.startActionMode(((OfflineActivity) fragment).mActionModeCallbackFragment);
                    } else if (fragment instanceof SongListFragment) {
                        actionBar.startActionMode(((SongListFragment) fragment).mActionModeCallbackFragment);
                    } else if (fragment instanceof MyMusicFragment) {
                        actionBar.startActionMode(((MyMusicFragment) fragment).mActionModeCallbackFragment);
                    } else if (fragment instanceof NewsDetailedFragment) {
                        actionBar.startActionMode(((NewsDetailedFragment) fragment).mActionModeCallbackFragment);
                    } else if (fragment instanceof NewsSeeAllFragment) {
                        actionBar.startActionMode(((NewsSeeAllFragment) fragment).mActionModeCallbackFragment);
                    } else if (fragment instanceof VideosSeeAllFragment) {
                        actionBar.startActionMode(((VideosSeeAllFragment) fragment).mActionModeCallbackFragment);
                    } else if (fragment instanceof FreeOfflineFeatureFragment) {
                        actionBar.startActionMode(((FreeOfflineFeatureFragment) fragment).mActionModeCallbackFragment);
                    } else if (fragment instanceof AllAlbumFragment) {
                        actionBar.startActionMode(((AllAlbumFragment) fragment).mActionModeCallbackFragment);
                    }
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Replaces the content in R.id.fragmentLeft. When isBack is true the transaction is added to
     * the back stack so that back returns to the previous screen. Config1.isback is set to true on
     * every call. commit() is asynchronous, so the new fragment appears after the current message
     * finishes.
     */
    public void changeFragment(Fragment fragment, Boolean isBack) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (isBack) {
            ft.addToBackStack(null);
        }
        ft.replace(R.id.fragmentLeft, fragment);
        ft.commit();
        Config1.isback = true;
    }

    /**
     * Shows the bottom player container and starts a new MiniVideoPlayerFragment with the given
     * arguments; containerId and itemId are put in the bundle only when non-empty.
     */
    public void changeVideoPlayerFragment(String resourceId, String itemTypeId, String clickUrl,
                                          String containerId, String itemId, String title) {

        if (fragmentBottom != null && fragmentBottom.getVisibility() == View.GONE) {
            fragmentBottom.setVisibility(View.VISIBLE);
        }

        fragmentBottom.setVisibility(View.VISIBLE);

        Bundle fragmentBundle = new Bundle();
        fragmentBundle.putString("resourceId", resourceId);
        fragmentBundle.putString("itemTypeId", itemTypeId);
        fragmentBundle.putString("clickUrl", clickUrl);
        fragmentBundle.putString("title", title);
        if (!TextUtils.isEmpty(containerId))
            fragmentBundle.putString("containerId", containerId);

        if (!TextUtils.isEmpty(itemId)) {
            fragmentBundle.putString("itemId", itemId);
        }

        // The previous player is paused and its duration is reported before it is replaced, so its
        // playback is logged and it stops before the new one starts.
        if (videoPlayerFragment != null) {
            videoPlayerFragment.pauseVideo();
            videoPlayerFragment.callDurationAPI(false);
        }
        videoPlayerFragment = new MiniVideoPlayerFragment();
        videoPlayerFragment.setArguments(fragmentBundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragmentVideoPlayer, videoPlayerFragment);
        ft.commit();
        Config1.isback = true;

    }

    public void changeVideoPlayerHeightWidth() {
        //Change video Height Width ---------
        fragmentBottom.setVisibility(View.VISIBLE);
        // Config1.playerRel is the audio player container; it is hidden while the video fills the
        // screen.
        Config1.playerRel.setVisibility(View.GONE);
        if (fragmentBottom != null && fragmentBottom.getVisibility() == View.VISIBLE) {
            if (videoPlayerFragment != null) {
                fragmentBottom.setVisibility(View.VISIBLE);
                Config1.playerRel.setVisibility(View.GONE);

                ViewGroup.LayoutParams fragmentBottomLayoutParams = fragmentBottom.getLayoutParams();

                // onBackPressed and onConfigurationChanged treat a MATCH_PARENT height as the sign
                // that the video is expanded.
                fragmentBottomLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                fragmentBottomLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;


                fragmentBottom.setLayoutParams(fragmentBottomLayoutParams);

                if (Config1.linear_tab != null && Config1.linear_tab.getVisibility() == View.VISIBLE) {
                    Config1.linear_tab.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * this method should clean up all resources necessary for video player and micro player
     */
    public void closeMiniPlayer() {
        // The audio engine paused depends on AppConfig.IS_EXO_PLAYER_ENABLED. Either way
        // SONG_PAUSED is set, the container is hidden, the video is paused, its duration is
        // reported and the fragment reference is dropped. Nothing happens when the container is
        // already hidden.
        if (getSupportFragmentManager() != null) {
            if (fragmentBottom != null && fragmentBottom.getVisibility() == View.VISIBLE) {
                if (AppConfig.IS_EXO_PLAYER_ENABLED) {
                    if (Config1.exoPlayer != null) {
                        Config1.SONG_PAUSED = true;
                        Config1.exoPlayer.setPlayWhenReady(false);
                    }
                } else {
                    if (Config1.mediaPlayer != null) {
                        Config1.SONG_PAUSED = true;
                        Config1.mediaPlayer.pause();
                    }
                }

                fragmentBottom.setVisibility(View.GONE);
                if (videoPlayerFragment != null) {
                    videoPlayerFragment.pauseVideo();
                    videoPlayerFragment.callDurationAPI(false);
                    // Clearing the reference makes onBackPressed look the player up again in the
                    // fragment manager.
                    videoPlayerFragment = null;
                }
            }
        }
    }

    /**
     * Routes a drawer selection. itemId and action are parsed with Integer.parseInt, so
     * non-numeric values throw NumberFormatException to the caller.
     */
    public void displayView(int child_position, NavGroupItem group_item) {

        Bundle args = new Bundle();
        int itemId = Integer.parseInt(group_item.getItemId());
        int action = Integer.parseInt(group_item.getAction());

        // The first call ever made only loads home. For example, onCreate's displayView(-1,
        // firstGroup) never reads the child position.
        if (ishome) {
            ishome = false;
            changeFragment(new HomeActivityNew(), false);
        } else {
            // action 1 with itemId 1–41 uses the tapped child; action 1 outside that range goes
            // home. Any other action uses the group's own fields for itemId 1–41 and otherwise
            // only closes the drawer.
            if (action == 1) {
                if (itemId >= 1 && itemId <= 41) {
                    displayViewChildItems(args, group_item, child_position);
                } else {
                    changeFragment(new HomeActivityNew(), false);
                }
            } else {
                if (itemId >= 1 && itemId <= 41) {
                    displayViewGroupItems(args, group_item, child_position);
                }
            }
        }
        mDrawerLayout.closeDrawer(layout_drawer);
    }


    /**
     * child_position is a child index when the call comes from a child click. It is 0 from group
     * expand or collapse, and -1 from onCreate.
     */
    public void displayViewChildItems(Bundle args, NavGroupItem group_item, int child_position) {
        // An empty submenu sends itemId 0 with a null url to displayViewEventAction, which falls
        // through to its final branch and loads home.
        ArrayList<NavChildtem> mylist = group_item.getItems();
        int itemId;
        if (mylist.size() > 0) {
            itemId = Integer.parseInt(mylist.get(child_position).getItemId());
        } else {
            itemId = 0;
            displayViewEventAction(itemId, null, false, "", "", group_item.getName(), args);
            return;
        }

        // Boolean.parseBoolean is true only for "true" in any letter case, so a missing or
        // different value counts as internal. Children carry no popup text, so empty strings are
        // passed on.
        boolean isExternal = Boolean.parseBoolean(mylist.get(child_position).getIsExternal());
        String url = mylist.get(child_position).getUrl();
        String popupTitle = "";
        String popupText = "";
        String title = mylist.get(child_position).getTitle();

        displayViewEventAction(itemId, url, isExternal, popupTitle, popupText, title, args);

    }

    public void displayViewGroupItems(Bundle args, NavGroupItem group_item, int child_position) {

        // Group entries pass on their own popup title and text, which displayViewEventAction hands
        // to UploadMusic.
        int itemId = Integer.parseInt(group_item.getItemId());
        String url = group_item.getUrl();
        boolean isExternal = Boolean.parseBoolean(group_item.getIsExternal());
        String title = group_item.getName();
        String popupTitle = group_item.getPopupTitle();
        String popupText = group_item.getPopupText();
        displayViewEventAction(itemId, url, isExternal, popupTitle, popupText, title, args);

    }

    /**
     * Performs the navigation for one menu entry. Branches are tested in order: itemId -1 goes
     * home, then a non-empty url wins over every other itemId, then the numeric cases follow, and
     * any unmatched id (0 included) replaces the content with home without a back-stack entry.
     */
    public void displayViewEventAction(int itemId, String url, boolean isExternal, String popupTitle, String popupText, String title, Bundle args) {
        if (itemId == -1) {
            changeFragment(new HomeActivityNew(), false);
        } else if (url != null && !url.isEmpty()) {
            if (isExternal) {
                new UploadMusic(this).uploadMusicUrl(url, popupTitle, popupText);
            } else {
                new UploadMusic(this).uploadMusicWebViewUrl(url, popupTitle, popupText, title);
            }
        } else if (itemId == 2) {
            new TrackerData(this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Left Menu", "Category", "All Artists", -1);
            new TrackerData(this).firebaseEventFired1(Config1.ayc_prifix + "Left Menu", "Category", "All Artists", FirebaseAnalytics.Event.SELECT_CONTENT, -1);
            args.putString("TYPE", "artist");
            args.putString("title", title);
            Fragment frag = new AllAlbumFragment();
            frag.setArguments(args);
            changeFragment(frag, true);
        } else if (itemId == 5) {
            new TrackerData(this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Left Menu", "Category", "All Tracks", -1);
            new TrackerData(this).firebaseEventFired1(Config1.ayc_prifix + "Left Menu", "Category", "All Tracks", FirebaseAnalytics.Event.SELECT_CONTENT, -1);
            // SongListFragment gets an empty ITEM_URL and RID and ID "0" together with TYPE
            // "track".
            args.putString("ITEM_URL", "");
            args.putString("TYPE", "track");
            args.putString("Name", "track");
            args.putString("RID", "");
            args.putString("ID", "0");
            args.putString("title", title);
            Fragment frag = new SongListFragment();
            frag.setArguments(args);
            changeFragment(frag, true);
        } else if (itemId == 3) {
            new TrackerData(this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Left Menu", "Category", "All Playlists", -1);
            new TrackerData(this).firebaseEventFired1(Config1.ayc_prifix + "Left Menu", "Category", "All Playlists", FirebaseAnalytics.Event.SELECT_CONTENT, -1);
            args.putString("TYPE", "playlist");
            args.putString("title", title);
            Fragment frag = new AllAlbumFragment();
            frag.setArguments(args);
            changeFragment(frag, true);
        } else if (itemId == 6) {
            new TrackerData(this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Left Menu", "Category", "All Radios", -1);
            new TrackerData(this).firebaseEventFired1(Config1.ayc_prifix + "Left Menu", "Category", "All Radios", FirebaseAnalytics.Event.SELECT_CONTENT, -1);
            args.putString("TYPE", "radio");
            args.putString("title", title);
            Fragment frag = new AllAlbumFragment();
            frag.setArguments(args);
            changeFragment(frag, true);
        } else if (itemId == 4) {
            new TrackerData(this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Left Menu", "Category", "All Genres", -1);
            new TrackerData(this).firebaseEventFired1(Config1.ayc_prifix + "Left Menu", "Category", "All Genres", FirebaseAnalytics.Event.SELECT_CONTENT, -1);
            args.putString("TYPE", "genre");
            args.putString("title", title);
            Fragment frag = new AllAlbumFragment();
            frag.setArguments(args);
            changeFragment(frag, true);
        } else if (itemId == 24) {
            new TrackerData(this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Left Menu", "Category", "All Trending", -1);
            new TrackerData(this).firebaseEventFired1(Config1.ayc_prifix + "Left Menu", "Category", "All Trending", FirebaseAnalytics.Event.SELECT_CONTENT, -1);
            args.putString("TYPE", "trending");
            args.putString("title", title);
            Fragment frag = new AllAlbumFragment();
            frag.setArguments(args);
            changeFragment(frag, true);
        } else if (itemId == 31) {
            new TrackerData(this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Left Menu", "Category", "Hello Tunes", -1);
            new TrackerData(this).firebaseEventFired1(Config1.ayc_prifix + "Left Menu", "Category", "Hello Tunes", FirebaseAnalytics.Event.SELECT_CONTENT, -1);
            args.putString("ITEM_URL", "");
            args.putString("TYPE", "crbt");
            args.putString("Name", "Hello Tunes");
            args.putString("RID", "");
            args.putString("ID", "0");
            args.putString("title", title);
            Fragment frag = new SongListFragment();
            frag.setArguments(args);
            changeFragment(frag, true);
        } else if (itemId == 14) {
            new TrackerData(this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Left Menu", "Offline", "", -1);
            new TrackerData(this).firebaseEventFired1(Config1.ayc_prifix + "Left Menu", "Offline", "", FirebaseAnalytics.Event.SELECT_CONTENT, -1);
            Fragment frag = new OfflineActivity();
            args.putString("title", title);
            frag.setArguments(args);
            changeFragment(frag, true);
        } else if (itemId == 13) {
            new TrackerData(this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Left Menu", "Favorite", "", -1);
            new TrackerData(this).firebaseEventFired1(Config1.ayc_prifix + "Left Menu", "Favorite", "", FirebaseAnalytics.Event.SELECT_CONTENT, -1);
            Fragment frag = new FavouritActivity();
            args.putString("title", title);
            frag.setArguments(args);
            changeFragment(frag, true);
        } else if (itemId == 18) {
            new TrackerData(this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Left Menu", "My Account", "", -1);
            new TrackerData(this).firebaseEventFired1(Config1.ayc_prifix + "Left Menu", "My Account", "", FirebaseAnalytics.Event.SELECT_CONTENT, -1);
            startActivity(new Intent(BaseFragmentActivity.this, MyAccountActivity.class).putExtra("title", title));
        } else if (itemId == 19) {
            // No action for this item
        } else if (itemId == 21) {
            new TrackerData(this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Left Menu", "Edit Profile", "", -1);
            new TrackerData(this).firebaseEventFired1(Config1.ayc_prifix + "Left Menu", "Edit Profile", "", FirebaseAnalytics.Event.SELECT_CONTENT, -1);
            if (Config1.userId.equals("0")) {
                startActivity(new Intent(BaseFragmentActivity.this, LoginActivity_New.class));
            } else {
                Intent intent = new Intent(BaseFragmentActivity.this, MyProfileActivity.class);
                intent.putExtra("title", title);
                startActivity(intent);
            }
        } else if (itemId == 30) {
            new TrackerData(this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Left Menu", "Karaoke Profile", "", -1);
            new TrackerData(this).firebaseEventFired1(Config1.ayc_prifix + "Left Menu", "Karaoke Profile", "", FirebaseAnalytics.Event.SELECT_CONTENT, -1);
            // Only guests are acted on here; a signed-in user gets the analytics event and nothing
            // else.
            if (Config1.userId.equals("0")) {
                startActivity(new Intent(BaseFragmentActivity.this, LoginActivity_New.class));
            }
        } else if (itemId == 32) {
            // Sign out: without a network an alert is shown; a guest is sent to login. For a
            // signed-in user a progress dialog is shown, and logout dismisses it in both its
            // success and failure callbacks.
            if (Network.HaveNetworkConnection(BaseFragmentActivity.this)) {

                if (Config1.userId.equals("0")) {
                    Intent intent = new Intent(BaseFragmentActivity.this, LoginActivity_New.class);
                    intent.putExtra("LoginMsg", "");
                    startActivity(intent);
                } else {
                    ProgressDialogClass.showProgressDialog(BaseFragmentActivity.this, getResources().getString(R.string.Loading));
                    logout();
                }


            } else {
                AlertBoxUtil alertBoxObj = new AlertBoxUtil();
                alertBoxObj.messageAlert(BaseFragmentActivity.this, getResources().getString(R.string.network_title), getResources().getString(R.string.network_message));

            }
        } else if (itemId == 22) {
            new TrackerData(this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Left Menu", "Notification", "", -1);
            new TrackerData(this).firebaseEventFired1(Config1.ayc_prifix + "Left Menu", "Notification", "", FirebaseAnalytics.Event.SELECT_CONTENT, -1);
            Fragment frag = new NotificationActivity();
            args.putBoolean("isNotification", false);
            args.putString("title", title);
            frag.setArguments(args);
            changeFragment(frag, true);
        } else if (itemId == 23) {
            new TrackerData(this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Left Menu", "Settings", "", -1);
            new TrackerData(this).firebaseEventFired1(Config1.ayc_prifix + "Left Menu", "Settings", "", FirebaseAnalytics.Event.SELECT_CONTENT, -1);
            Intent intent = new Intent(BaseFragmentActivity.this, SettingsActivity.class);
            intent.putExtra("title", title);
            // Request code 1 lets onActivityResult check for a language change when settings
            // returns result code 2.
            startActivityForResult(intent, 1);
        } else if (itemId == 25) {
            new TrackerData(this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Left Menu", "Tour", "", -1);
            new TrackerData(this).firebaseEventFired1(Config1.ayc_prifix + "Left Menu", "Tour", "", FirebaseAnalytics.Event.SELECT_CONTENT, -1);
            // The tour entry only clears the stored tour preferences through
            // Config1.prefsTourClear; it does not navigate.
            Config1.prefsTourClear(this);
        } else if (itemId == 26) {
            new TrackerData(this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Left Menu", "About", "", -1);
            new TrackerData(this).firebaseEventFired1(Config1.ayc_prifix + "Left Menu", "About", "", FirebaseAnalytics.Event.SELECT_CONTENT, -1);
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            Fragment fragment = new AboutApp();
            fragment.setArguments(bundle);

            changeFragment(fragment, true);
        } else if (itemId == 27) {
            new TrackerData(this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Left Menu", "FAQ", "", -1);
            new TrackerData(this).firebaseEventFired1(Config1.ayc_prifix + "Left Menu", "FAQ", "", FirebaseAnalytics.Event.SELECT_CONTENT, -1);
            faqNavg(title);
        } else if (itemId == 28) {
            new TrackerData(this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Left Menu", "Rate Beatz", "", -1);
            new TrackerData(this).firebaseEventFired1(Config1.ayc_prifix + "Left Menu", "Rate Beatz", "", FirebaseAnalytics.Event.SELECT_CONTENT, -1);
            rateAPPNavg();
        } else if (itemId == 29) {
            new TrackerData(this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Left Menu", "Feedback", "", -1);
            new TrackerData(this).firebaseEventFired1(Config1.ayc_prifix + "Left Menu", "Feedback", "", FirebaseAnalytics.Event.SELECT_CONTENT, -1);
            Intent intent = new Intent(BaseFragmentActivity.this, FeedbackActivity.class);
            intent.putExtra("title", title);
            startActivity(intent);
        } else if (itemId == 16) {
            new TrackerData(this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Left Menu", "Invite Friends", "", -1);
            new TrackerData(this).firebaseEventFired1(Config1.ayc_prifix + "Left Menu", "Invite Friends", "", FirebaseAnalytics.Event.SELECT_CONTENT, -1);
            Intent intent = new Intent(BaseFragmentActivity.this, RefferAndEarnActivity.class);
            intent.putExtra("title", title);
            startActivity(intent);
        } else if (itemId == 39) {
            new TrackerData(this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Left Menu", "Invite Friends", "", -1);
            new TrackerData(this).firebaseEventFired1(Config1.ayc_prifix + "Left Menu", "Invite Friends", "", FirebaseAnalytics.Event.SELECT_CONTENT, -1);
            // Opened from the drawer with isHome and fromDrawer true and isActionBar false,
            // alongside the menu title.
            Intent intent = new Intent(BaseFragmentActivity.this, EnterPromocodeActivity.class);
            intent.putExtra("isHome", true).putExtra("title", title).putExtra("fromDrawer", true).putExtra("isActionBar", false);
            startActivity(intent);
        } else if (itemId == 33) {
            // Reached only when the url is empty, because a non-empty url is handled before the
            // numeric cases.
            if (isExternal) {
                new UploadMusic(this).uploadMusicUrl(url, popupTitle, popupText);
            } else {
                new UploadMusic(this).uploadMusicWebViewUrl(url, popupTitle, popupText, title);
            }

        } else if (itemId == 40) {
            new TrackerData(this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Left Menu", "Celebrity News", "", -1);
            new TrackerData(this).firebaseEventFired1(Config1.ayc_prifix + "Left Menu", "Celebrity News", "", FirebaseAnalytics.Event.SELECT_CONTENT, -1);
            // BeatsFragment is pushed without arguments, so the menu title is not passed on here.
            changeFragment(new BeatsFragment(), true);
        } else if (itemId == 41) {
            new TrackerData(this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Left Menu", "Leader Board", "", -1);
            new TrackerData(this).firebaseEventFired1(Config1.ayc_prifix + "Left Menu", "Leader Board", "", FirebaseAnalytics.Event.SELECT_CONTENT, -1);
            Fragment frag = new LeaderBoardFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            frag.setArguments(bundle);
            changeFragment(frag, true);
        } else {
            changeFragment(new HomeActivityNew(), false);
        }
    }

    /**
     * Two overloads: this one forwards the menu title to FAQActivity; the other opens it without
     * extras.
     */
    public void faqNavg(String title) {
        startActivity(new Intent(BaseFragmentActivity.this, FAQActivity.class).putExtra("title", title));
        Config1.pushActivityTrasaction(BaseFragmentActivity.this);
    }

    public void faqNavg() {
        startActivity(new Intent(BaseFragmentActivity.this, FAQActivity.class));
        Config1.pushActivityTrasaction(BaseFragmentActivity.this);
    }


    /**
     * Looks up the platform's "status_bar_height" dimension by name; returns 0 when the resource
     * is not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Response code 174 is treated as a successful logout. Any other code leaves the user state
     * and the player untouched.
     */
    public void logout() {

        // On a successful response it resets the user session and the drawer and opens login; when
        // play-login is also required it tears down playback too. Any exception inside the
        // callback is printed and swallowed.
        new LogoutApi(this).logout(BaseFragmentActivity.this, new LogoutCallback() {

            @Override
            public void onLoginRequestSuccess(final JSONObject jsonobj) {
                // Dismissed first in both callbacks, because the sign-out menu branch showed it
                // before calling logout.
                ProgressDialogClass.dismissProgressDialog();
                try {
                    int code = jsonobj.getInt("code");
                    if (code == 174) {
                        FirebaseUtils.logout();
                        Config1.ispromotionalScreen = false;
                        tempUserId = "0";
                        new TrackerData(BaseFragmentActivity.this).sendGoogleAnalyticEvent(Config1.ayc_prifix+"Registration","Sign Out","",-1);
                        new TrackerData(BaseFragmentActivity.this).firebaseEventFired1(Config1.ayc_prifix+"Registration","Sign Out","", "Logout",-1);
                        new PrefsManager(BaseFragmentActivity.this).saveLoggedOut();
                        Config1.userType = 1;
                        Config1.isFBLogin = Config1.isGPlusLogin = false;
                        // All user identity fields return to guest values, with userId "0", which
                        // is what Nav_headervisiblity, onResume and the drawer use to detect a
                        // guest.
                        Config1.permanentPassword = Config1.emaiId = Config1.number = "";
                        Config1.userId = "0";
                        Config1.userName = "";
                        Config1.userGender = "1";
                        Config1.userImage = "";
                        Config1.subscriptionUserType = "1";
                        Config1.setCustomeDimensionValue();

                        Intent intent = new Intent();
                        intent.putExtra("IsClose", false);
                        Config1.favRcodeArray.clear();

                        // Footer and badge follow the guest rule: the premium entry appears only
                        // when subscriptions are available and the badge is always hidden.
                        if (Config1.IsSubscriptionAvailable)
                        {
                            lay_footer.setVisibility(View.VISIBLE);
                            premium_name_lay.setVisibility(View.GONE);
                        } else {
                            lay_footer.setVisibility(View.GONE);
                            premium_name_lay.setVisibility(View.GONE);
                        }

                        // The result carries IsClose false for whichever activity started this
                        // one.
                        setResult(RESULT_OK, intent);
                        FlurryAgent.logEvent("SIGNOUT", true);
                        DatabaseHelper databaseHelper = new DatabaseHelper(BaseFragmentActivity.this);
                        databaseHelper.openDataBaseForWrite();
                        // Cached promotional screen rows are dropped so that the next user does
                        // not see them.
                        databaseHelper.deleteTableName("promoScreen");
                        databaseHelper.close();

                        // The header and menu are rebuilt before finishing, so the guest state is
                        // in place if the activity is seen again.
                        Nav_headervisiblity();
                        ExpAdapter.groups = buildDummyData();
                        ExpAdapter.notifyDataSetChanged();

                        Intent intent1 = new Intent(BaseFragmentActivity.this, LoginActivity_New.class);
                        startActivity(intent1);

                        // finish() does not end this method, so the player teardown below still
                        // runs in the same callback.
                        logout = true;
                        finish();
                    }
                    // Runs only for the success code and only when Config1.isPlayLoginRequired is
                    // set. If SongService is running, the active engine is released, isRadio is
                    // reset and the service is stopped.
                    if (code == 174 && Config1.isPlayLoginRequired) {
                        if (Config1.isServiceRunning(SongService.class.getName(), BaseFragmentActivity.this)) {
                            if (AppConfig.IS_EXO_PLAYER_ENABLED) {
                                if (Config1.exoPlayer != null) {
                                    Config1.exoPlayer.release();
                                    Config1.exoPlayer = null;
                                }
                            } else {
                                if (Config1.mediaPlayer != null) {
                                    Config1.mediaPlayer.release();
                                    Config1.mediaPlayer = null;
                                }
                            }

                            SharedPreferences prefsSetting = getSharedPreferences("Setting", Context.MODE_PRIVATE);
                            prefsSetting.edit().putBoolean("isRadio", false).apply();
                            Intent serviceIntent = new Intent(BaseFragmentActivity.this, SongService.class);
                            stopService(serviceIntent);
                        }
                        Config1.SONG_PAUSED = true;
                        // Resets the static player controls to a stopped state. If any of these
                        // views is null, the NullPointerException is caught by the generic catch
                        // below and the remaining resets are skipped.
                        PlayerActivity.btnPlay.setImageResource(R.drawable.play);
                        PlayerActivity.btnPlay1.setImageResource(R.drawable.play);

                        PlayerActivity.songCurrentDurationLabel.setText("0:00");
                        PlayerActivity.songCurrentDurationLabel1.setText("0:00");
                        PlayerActivity.songProgressBar.setProgress(0);
                        PlayerActivity.songProgressBar1.setProgress(0);
                        PlayerActivity.progressBar_activity.setVisibility(View.GONE);
                        PlayerActivity.progressBar_activity_mini.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onlogout() {

            }

            @Override
            public void onLoginFailure(VolleyError error) {
                ProgressDialogClass.dismissProgressDialog();
                Config1.showJsonError(BaseFragmentActivity.this, error, false);
            }
        });
    }

    public void morningMsg() {

        // Chooses the greeting from Calendar.HOUR_OF_DAY: 5–11 morning, 12–16 afternoon, 17–20
        // evening, and 21–23 or 0–4 night, so every hour from 0 to 23 matches one branch. For
        // example, 17:30 gives hour 17 and the evening text.
        if (!(flag)) {
            flag = true;
            Calendar cal = Calendar.getInstance();
            int timeOfDay = cal.get(Calendar.HOUR_OF_DAY);

            if (timeOfDay >= 5 && timeOfDay < 12) {
                customToast = new WelcomeCustomToast(BaseFragmentActivity.this);
                customToast.popupToast(0, BaseFragmentActivity.this.getString(R.string.good_morning), BaseFragmentActivity.this.getString(R.string.enjoy_musice_msg));
            } else if (timeOfDay >= 12 && timeOfDay < 17) {
                customToast = new WelcomeCustomToast(BaseFragmentActivity.this);
                customToast.popupToast(0, BaseFragmentActivity.this.getString(R.string.good_afternoon), BaseFragmentActivity.this.getString(R.string.enjoy_musice_msg));

            } else if (timeOfDay >= 17 && timeOfDay < 21) {
                customToast = new WelcomeCustomToast(BaseFragmentActivity.this);
                customToast.popupToast(0, BaseFragmentActivity.this.getString(R.string.good_eveing), BaseFragmentActivity.this.getString(R.string.enjoy_musice_msg));

            } else if ((timeOfDay >= 21 && timeOfDay < 24) || (timeOfDay >= 0 && timeOfDay < 5)) {
                // The night range wraps past midnight, hence the two ranges joined with or.
                customToast = new WelcomeCustomToast(BaseFragmentActivity.this);
                customToast.popupToast(0, BaseFragmentActivity.this.getString(R.string.good_night), BaseFragmentActivity.this.getString(R.string.enjoy_musice_msg));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any exception in the handling below is swallowed after the superclass call.
        try {
            super.onActivityResult(requestCode, resultCode, data);

            // Request code 3 comes from the drawer footer's login. If the user is now signed in
            // and online but not subscribed, the same alertType routing as the footer applies;
            // subscribers see a toast instead. Guests and offline users get nothing.
            if (requestCode == 3) {
                if (Network.HaveNetworkConnection(BaseFragmentActivity.this)) {
                    if (!Config1.userId.equals("0")) {
                        if (!UserStatus.isUserStatusSubscribed()) {
                            if (Config1.alertType.equals("1")) {
                                new CustomToast(this).popupToast(0, Config1.title, Config1.statusMessage);
                            } else if (Config1.alertType.equals("2")) {
                                Intent iin = new Intent(this, SubscriptionPopup.class);
                                iin.putExtra("title", Config1.title);
                                iin.putExtra("msg", Config1.statusMessage);
                                iin.putExtra("alertType", Config1.alertType);
                                iin.putExtra("button", Config1.button);
                                iin.putExtra("alertAction", Config1.alertAction);
                                startActivity(iin);
                            } else {
                                Intent intent = new Intent(BaseFragmentActivity.this, SubscriptionActivity.class);
                                intent.putExtra("download_option", "premium");
                                intent.putExtra("UserId", Config1.userId);
                                startActivity(intent);
                                Config1.pushActivityTrasaction(BaseFragmentActivity.this);
                            }
                        } else {
                            Toast.makeText(BaseFragmentActivity.this, getString(R.string.already_premium_user_msg), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            } else if (requestCode == 1) {
                // Result code 2 from settings combined with a changed language flags offline mode
                // and starts SplashActivity again.
                if (resultCode == 2) {
                    //check the language of fragment
                    if (!lastSelectedLanguage.equals(Config1.languageCode)) {
                        Config1.is_nonetwork_offline = true;
                        Intent i = new Intent(BaseFragmentActivity.this, SplashActivity.class);
                        startActivity(i);
                    }
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    @Override
    public void onBackPressed() {
        // Back handling in priority order: leave landscape full screen, collapse or close the mini
        // video player, go home after a push-opened screen, offline-mode handling, close the
        // player overlay, and finally normal fragment popping or exit.
        FragmentManager fm = getSupportFragmentManager();

        // The collapsed mini-player height in pixels; comparing the container height with it
        // decides whether back shrinks the player or closes it.
        int dpHeight = (int) getResources().getDimension(R.dimen.height_in_dp);
        Fragment fragment = fm.findFragmentById(R.id.fragmentLeft);

        Fragment videoPlayerFragment_temp = fm.findFragmentById(R.id.fragmentVideoPlayer);
        // After recreation the fragment manager may hold a restored player while the field is
        // still null, so the reference is recovered here.
        if (videoPlayerFragment == null && videoPlayerFragment_temp instanceof MiniVideoPlayerFragment) {
            videoPlayerFragment = (MiniVideoPlayerFragment) videoPlayerFragment_temp;
        }

        // Null when the container was not found; the player branch below checks for that before
        // reading it.
        RelativeLayout.LayoutParams fragmentBottomLayoutParams = fragmentBottom == null ? null : (RelativeLayout.LayoutParams) fragmentBottom.getLayoutParams();

        // Forcing portrait leads to onConfigurationChanged, which clears full screen and restores
        // the action bar.
        if (isFullScreen) {
            isFullScreen = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (fragmentBottom != null && fragmentBottom.getVisibility() == View.VISIBLE && videoPlayerFragment != null &&
                (fragment instanceof HomeActivityNew || (fragmentBottomLayoutParams != null &&
                        (fragmentBottomLayoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT || fragmentBottomLayoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT)))) {
            //set tab again
            if (Config1.linear_tab != null && Config1.linear_tab.getVisibility() == View.GONE) {
                Config1.linear_tab.setVisibility(View.VISIBLE);
            }
            // Restores the content fragment's action mode, ends the video-player action mode and
            // switches the player fragment back to its mini layout.
            changeActionBar(fragment);
            Config1.actionModeVideoPlayer.finish();
            videoPlayerFragment.changeMiniPlayer();

            // Two-step back: an expanded player is first shrunk to dpHeight; a back press when it
            // is already at dpHeight pauses audio and video, reports the duration and hides the
            // container.
            if (fragmentBottomLayoutParams.height == dpHeight) {
                if (AppConfig.IS_EXO_PLAYER_ENABLED) {
                    if (Config1.exoPlayer != null) {
                        Config1.SONG_PAUSED = true;
                        Config1.exoPlayer.setPlayWhenReady(false);
                    }
                } else {
                    if (Config1.mediaPlayer != null) {
                        Config1.SONG_PAUSED = true;
                        Config1.mediaPlayer.pause();
                    }
                }
                videoPlayerFragment.pauseVideo();
                videoPlayerFragment.callDurationAPI(false);
                fragmentBottom.setVisibility(View.GONE);
            } else {
                // Shrinking reuses the same layout params object, so setLayoutParams is needed to
                // trigger a new layout.
                fragmentBottomLayoutParams.height = dpHeight;
                fragmentBottom.setLayoutParams(fragmentBottomLayoutParams);
            }
        } else if ((Config1.isPushDedication || Config1.isPushPlaylist || Config1.isPushArtist
                || Config1.isPushFav || Config1.isPushTrackPlay || Config1.isPushOffline
                || Config1.isPushDiscover || Config1.isPushSubscription || Config1.isPushAllPlaylist
                || Config1.ispromotional || Config1.isPushArtistSingle || Config1.isPushReferral || Config1.isPushAllTrackList || Config1.isPushAboutApp
                || Config1.isPushArtisVideo || Config1.istour
                || Config1.isPushSearch
                || Config1.isPushNewsExternal
                || Config1.isPushBeatzHome
                || Config1.isPushNewsDetailes
                || Config1.isPushVideoPlayer
                || Config1.isPushNewsSeeAll
                || Config1.isPushLiveConcertSeeAll
                || Config1.isPushCatchupSeeAll
                || Config1.isIsPushYoutubeVideoPlayer
                || Config1.isPushLeaderBoard)
                && fm.getBackStackEntryCount() == 0) {
            // Every flag tested above is cleared, so the next back press falls through to the
            // normal branches instead of returning home again.
            if (Config1.isPushDedication) {
                Config1.isPushDedication = false;
            }
            if (Config1.isPushArtist) {
                Config1.isPushArtist = false;
            }
            if (Config1.isPushPlaylist) {
                Config1.isPushPlaylist = false;
            }
            if (Config1.isPushFav) {
                Config1.isPushFav = false;
            }
            if (Config1.isPushOffline) {
                Config1.isPushOffline = false;
            }
            if (Config1.isPushTrackPlay) {
                Config1.isPushTrackPlay = false;
            }
            if (Config1.isPushDiscover) {
                Config1.isPushDiscover = false;
            }
            if (Config1.isPushSubscription) {
                Config1.isPushSubscription = false;
            }
            if (Config1.isPushAllPlaylist) {
                Config1.isPushAllPlaylist = false;
            }
            if (Config1.ispromotional) {
                Config1.ispromotional = false;
            }
            if (Config1.isPushArtistSingle) {
                Config1.isPushArtistSingle = false;
            }
            if (Config1.isPushReferral) {
                Config1.isPushReferral = false;
            }
            if (Config1.isPushAllTrackList) {
                Config1.isPushAllTrackList = false;
            }
            if (Config1.isPushAboutApp) {
                Config1.isPushAboutApp = false;
            }
            if (Config1.isPushArtisVideo) {
                Config1.isPushArtisVideo = false;
            }
            if (Config1.istour) {
                Config1.istour = false;
            }
            if (Config1.isPushSearch) {
                Config1.isPushSearch = false;
            }
            if (Config1.isPushNewsExternal) {
                Config1.isPushNewsExternal = false;
            }

            if (Config1.isPushBeatzHome) {
                Config1.isPushBeatzHome = false;
            }

            if (Config1.isPushNewsDetailes) {
                Config1.isPushNewsDetailes = false;
            }
            if (Config1.isPushNewsSeeAll) {
                Config1.isPushNewsSeeAll = false;
            }
            if (Config1.isPushVideoPlayer) {
                Config1.isPushVideoPlayer = false;
            }
            if (Config1.isIsPushYoutubeVideoPlayer) {
                Config1.isIsPushYoutubeVideoPlayer = false;
            }
            if (Config1.isPushCatchupSeeAll) {
                Config1.isPushCatchupSeeAll = false;
            }
            if (Config1.isPushLiveConcertSeeAll) {
                Config1.isPushLiveConcertSeeAll = false;
            }
            if (Config1.isPushLeaderBoard) {
                Config1.isPushLeaderBoard = false;
            }

            // Opened from a push with an empty back stack: go to home
            changeFragment(new HomeActivityNew(), false);
        } else {
            // In offline mode, having a network again restarts SplashActivity without finishing
            // this activity. Without a network, a non-empty back stack is popped, restoring the
            // main layout first when the player is covering it, and an empty stack takes the
            // default back behaviour.
            if (Config1.is_nonetwork_offline) {
                // Back press in offline mode
                if (Network.HaveNetworkConnection(BaseFragmentActivity.this))
                {
                    Intent intent = new Intent(BaseFragmentActivity.this, SplashActivity.class);
                    startActivity(intent);
                } else {
                    if (fm.getBackStackEntryCount() > 0) {
                        // mainRel being GONE means the full player covers the content; the action
                        // bar, tabs and main layout are restored and the player layouts hidden
                        // before popping.
                        if (Config1.mainRel.getVisibility() == View.GONE) {
                            getSupportActionBar().show();
                            if (Config1.linear_tab != null) {
                                Config1.linear_tab.setVisibility(View.VISIBLE);
                            }
                            Config1.mainRel.setVisibility(View.VISIBLE);
                            Config1.player_bottom_layout.setVisibility(View.GONE);
                            Config1.player_top_layout.setVisibility(View.GONE);
                            Config1.horizontalScrollView_player.setVisibility(View.GONE);
                            Config1.relativeLayout_drag_player.setVisibility(View.VISIBLE);
                            index = 0;
                            if (PlayerActivity.listSong != null) {
                                PlayerActivity.listSong.setVisibility(View.GONE);
                            }
                            if (PlayerActivity.recomendedList != null) {
                                PlayerActivity.recomendedList.setVisibility(View.GONE);
                            }


                        }
                        // popBackStack is asynchronous; the empty transaction that follows is
                        // committed on its own.
                        fm.popBackStack();
                        fm.beginTransaction().commit();
                    } else {


                        super.onBackPressed();
                    }
                }

            } else if (Config1.mainRel.getVisibility() == View.GONE) {
                // The full player is covering the content. Online, a visible queue is handed to
                // PlayerActivity in R.id.fragmentRight; otherwise the main layout is restored.
                // With Config1.isOffline set, the exit path runs instead.
                getSupportActionBar().show();
                if (!Config1.isOffline) {

                    // The cast assumes R.id.fragmentRight holds a PlayerActivity; any other
                    // fragment there throws ClassCastException.
                    if (Config1.playerbottomlayoutQueue) {
                        PlayerActivity objPlayerActivity = ((PlayerActivity) fm.findFragmentById(R.id.fragmentRight));
                        objPlayerActivity.showMainPlayerView();
                    } else {

                        Config1.mainRel.setVisibility(View.VISIBLE);
                        Config1.player_bottom_layout.setVisibility(View.GONE);
                        Config1.player_top_layout.setVisibility(View.GONE);
                        Config1.horizontalScrollView_player.setVisibility(View.GONE);
                        if (Config1.linear_tab != null && Config1.linear_tab.getVisibility() == View.GONE) {
                            Config1.linear_tab.setVisibility(View.VISIBLE);
                        }
                        Config1.viewpagerview = false;
                        Config1.relativeLayout_drag_player.setVisibility(View.VISIBLE);
                        Config1.actionmode.finish();
                        if (fm.getBackStackEntryCount() != 0) {
                            // mainRel is VISIBLE by now, so the recursive call takes a different
                            // branch and pops the back stack instead of returning here.
                            onBackPressed();
                        }
                    }
                } else {
                    // The stored "appfinish" flag makes the next onCreate finish at once and exit
                    // the process.
                    if (Config1.isAppFinish) {
                        SharedPreferences prefsSetting = getSharedPreferences("Setting", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edt = prefsSetting.edit();
                        edt.putBoolean("appfinish", true).apply();


                    }

                    // Only on API 10 and earlier: a paused song with SongService running stops the
                    // service and ends the process.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
                        if (Config1.SONG_PAUSED) {
                            if (Config1.isServiceRunning(SongService.class.getName(), BaseFragmentActivity.this)) {
                                SharedPreferences prefsSetting = getSharedPreferences("Setting", Context.MODE_PRIVATE);
                                SharedPreferences.Editor edt = prefsSetting.edit();
                                edt.putBoolean("isRadio", false).apply();
                                Intent serviceIntent = new Intent(this, SongService.class);
                                stopService(serviceIntent);
                                System.exit(0);
                            }
                        }
                    }
                    super.onBackPressed();
                }

            } else {
                // Back on the home fragment finishes the activity even if back-stack entries
                // remain.
                if (fm.findFragmentById(R.id.fragmentLeft) instanceof HomeActivityNew) {
                    finish();

                } else if (fm.getBackStackEntryCount() > 0) {

                    // Pops the top entry. On Android N and later an empty transaction is committed
                    // synchronously; earlier versions run pending transactions first and then
                    // commit an empty one.
                    fm.popBackStack();
                    FragmentTransaction ft = fm.beginTransaction();
                    Fragment fragmentToRemove = fm.findFragmentById(R.id.fragmentLeft);
                    if (fragmentToRemove != null) {
                        ft.remove(fragmentToRemove);

                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        fm.beginTransaction().commitNow();
                    } else {
                        fm.executePendingTransactions();
                        fm.beginTransaction().commit();
                    }
                } else {
                    // Nothing left to pop: the exit is logged to Flurry, the same appfinish and
                    // old-API service rules apply, and the default back behaviour finishes the
                    // activity.
                    FlurryAgent.logEvent("app_exit", true);
                    if (Config1.isAppFinish) {
                        SharedPreferences prefsSetting = getSharedPreferences("Setting", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edt = prefsSetting.edit();
                        edt.putBoolean("appfinish", true).apply();
                    }
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
                        if (Config1.SONG_PAUSED) {
                            if (Config1.isServiceRunning(SongService.class.getName(), this)) {
                                SharedPreferences prefsSetting = getSharedPreferences("Setting", Context.MODE_PRIVATE);
                                SharedPreferences.Editor edt = prefsSetting.edit();
                                edt.putBoolean("isRadio", false).apply();
                                Intent serviceIntent = new Intent(this, SongService.class);
                                stopService(serviceIntent);
                                System.exit(0);
                            }
                        }
                    }
                    super.onBackPressed();
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Updates isFullScreen to match the new orientation. Window and bar changes apply only
        // while the mini video player is visible and expanded to MATCH_PARENT.
        super.onConfigurationChanged(newConfig);
        //Change view / update view on configuration changes
        int currentOrientation = newConfig.orientation;
        // Landscape with an expanded video hides the action bar and tab bar and sets the window to
        // full screen.
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            isFullScreen = true;
            getSupportFragmentManager().findFragmentById(R.id.fragmentLeft);
            RelativeLayout.LayoutParams fragmentBottomLayoutParams = fragmentBottom == null ? null : (RelativeLayout.LayoutParams) fragmentBottom.getLayoutParams();
            if (fragmentBottom != null && fragmentBottom.getVisibility() == View.VISIBLE && videoPlayerFragment != null &&
                    (fragmentBottomLayoutParams != null && (fragmentBottomLayoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT))) {

                if (getSupportActionBar() != null) {
                    getSupportActionBar().hide();
                }
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                //hide tab bar
                if (Config1.linear_tab != null && Config1.linear_tab.getVisibility() == View.VISIBLE) {
                    Config1.linear_tab.setVisibility(View.GONE);
                }
            }
        } else {
            // In portrait with an expanded video, the action bar comes back and full screen is
            // cleared, but the tab bar stays hidden while the video fills the screen.
            isFullScreen = false;
            getSupportFragmentManager().findFragmentById(R.id.fragmentLeft);
            RelativeLayout.LayoutParams fragmentBottomLayoutParams = fragmentBottom == null ? null : (RelativeLayout.LayoutParams) fragmentBottom.getLayoutParams();
            if (fragmentBottom != null && fragmentBottom.getVisibility() == View.VISIBLE && videoPlayerFragment != null &&
                    (fragmentBottomLayoutParams != null && (fragmentBottomLayoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT))) {
                if (getSupportActionBar() != null) {
                    getSupportActionBar().show();
                }
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (Config1.linear_tab != null && Config1.linear_tab.getVisibility() == View.VISIBLE) {
                    Config1.linear_tab.setVisibility(View.GONE);
                }
            }
        }
    }
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be chosen before super.onCreate and setContentView to take effect:
        // landscape launches use VideoPlayerTheme, otherwise Config1.customTimeforTheme picks one.
        int currentOrientation = getResources().getConfiguration().orientation;
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            setTheme(R.style.VideoPlayerTheme);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            Config1.customTimeforTheme(true, this);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The full-screen flag is applied again after super.onCreate along with isFullScreen,
        // which onBackPressed and tabs read.
        super.onCreate(savedInstanceState);
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            isFullScreen = true;

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            isFullScreen = false;


            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The layout must be set before moveDrawerToTop, which moves this content into the drawer.
        setContentView(R.layout.fragmrnt_activity_main);
        
        // Sizes are computed before any fragment is created, because fragments read them from
        // Config1.
        setWidthHeight();
        // The previous handler is kept so uncaughtException can hand the crash on after its own
        // cleanup.
        defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        moveDrawerToTop();
        Config1.resources = getResources();
        Config1.IntializeImageLoaderInstance(this);

        // The custom bar view supplies the drawer, notification and search icons found below.
        ViewGroup viewActionBar = (ViewGroup) getLayoutInflater().inflate(
                R.layout.action_bar_navigation, null);
        final ActionBar actionBar = getSupportActionBar();
        bar = actionBar;
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar
                    .setHomeButtonEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayUseLogoEnabled(false);

            Config1.actionBarPPadding(this, viewActionBar);
            actionBar.setCustomView(viewActionBar);
            Config1.customActionbarImg(actionBar, this);

        }
        // Must be found before tabs(), which reads its layout params.
        fragmentBottom = findViewById(R.id.fragmentBottom);
        ImageView iv_navigation = (ImageView) findViewById(R.id.imageView_ic_drawer);
        if (iv_navigation != null) {
            iv_navigation.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the drawer. When opening it, from the second session on, with
                    // subscriptions available and the user not subscribed, a user-guide screen
                    // opens if UserPrefrences allows "GetPremium".
                    if (mDrawerLayout.isDrawerOpen(layout_drawer)) {
                        mDrawerLayout.closeDrawer(layout_drawer);
                    } else {
                        mDrawerLayout.openDrawer(layout_drawer);


                        if (Config1.session > 1) {
                            if (Config1.IsSubscriptionAvailable) {
                                if (!UserStatus.isUserStatusSubscribed()) {
                                    if (UserPrefrences.userGuidePrefs(BaseFragmentActivity.this, "GetPremium")) {
                                        Intent i = new Intent(BaseFragmentActivity.this, UserGuideActivity1.class);
                                        i.putExtra("imgcount", 1);
                                        startActivity(i);
                                    }
                                    Config1.pushActivityTrasaction(BaseFragmentActivity.this);
                                }
                            }
                        }

                    }
                }
            });
        }

        ImageView iv_notification = (ImageView) findViewById(R.id.imageView_notification);
        if (iv_notification != null)
            iv_notification.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Pushes NotificationActivity on the back stack with isNotification false, the
                    // same arguments as the drawer entry but without a title.
                    Bundle args = new Bundle();
                    Fragment frag = new NotificationActivity();
                    args.putBoolean("isNotification", false);
                    frag.setArguments(args);
                    changeFragment(frag, true);
                }
            });

        ImageView imageVieww_Search = (ImageView) findViewById(R.id.imageView_search);
        if (imageVieww_Search != null)
            imageVieww_Search.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    changeFragment(new SearchFragment(), true);

                    InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Requests the keyboard together with the search screen just pushed.
                    im.toggleSoftInput(InputMethodManager.RESULT_SHOWN, 0);
                }
            });

        // tabs runs before initDrawer, and both depend on the views that moveDrawerToTop and
        // setContentView put in place.
        tabs();
        FirebaseUtils.resetSubscription();
        initDrawer();


        getOverflowMenu();

        new TrackerData(BaseFragmentActivity.this).sendGoogleAnalyticScreenName(Config1.ayc_prifix+"Home");


        // Fresh lists on every create; offline records are loaded only for a signed-in user.
        Config1.favRcodeArray = new ArrayList<>();
        Config1.offlineRcodeArray = new ArrayList<>();
        if (!Config1.userId.equals("0"))
        {
            Config1.GetOfflineRecordFromDatabase(BaseFragmentActivity.this);
        }

        System.out.println("calling on oncreat Base fragment::::::: ");

        SharedPreferences prefsSetting = getSharedPreferences("Setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefsSetting.edit();
        // Marks that the app has been opened before.
        edt.putBoolean("isFirstTime", false).apply();

        // A previous exit stored "appfinish"; it is cleared, isRadio is reset, and the process
        // ends right away.
        if (prefsSetting.getBoolean("appfinish", false)) {
            edt.putBoolean("appfinish", false).apply();


            finish();
            prefsSetting = getSharedPreferences("Setting", Context.MODE_PRIVATE);
            edt = prefsSetting.edit();
            edt.putBoolean("isRadio", false).apply();

            System.exit(0);
        }


        // Important
        // For player hide and show option
        Config1.mainRel = (RelativeLayout) findViewById(R.id.fragmentLeft1);
        // onBackPressed and changeVideoPlayerHeightWidth switch between these two containers to
        // show content or the player.
        Config1.playerRel = (RelativeLayout) findViewById(R.id.fragmentright1);

        // The first screen is chosen only on a fresh start; a recreated activity relies on the
        // fragments the framework restores.
        if (savedInstanceState == null) {
            // Push flags are checked in a fixed order and the first one set wins. Their extras are
            // read from the launching intent, and these screens are added without a back-stack
            // entry.
            if (Config1.isPushAllPlaylist) {

                Bundle args = new Bundle();
                String type = getIntent().getExtras().getString("type");
                args.putString("TYPE", type);

                Fragment frag = new AllAlbumFragment();
                frag.setArguments(args);
                addFragment(frag);

            } else if (Config1.isPushPlaylist) {
                Fragment frag = new SongListFragment();
                addFragment(frag);

            } else if (Config1.isPushArtist) {
                Fragment frag = new NewArtistPage();
                addFragment(frag);

            } else if (Config1.isPushOffline) {
                Fragment frag = new OfflineActivity();
                addFragment(frag);
            } else if (Config1.isPushFav) {
                Fragment frag = new FavouritActivity();
                addFragment(frag);
            } else if (Config1.isPushDiscover) {
                Fragment frag = new DiscoverFragment();
                Bundle args = new Bundle();
                String index = getIntent().getExtras().getString("index");
                args.putString("index", index);
                frag.setArguments(args);

                addFragment(frag);

            } else if (Config1.is_nonetwork_offline) {

                // Offline launch opens OfflineActivity and clears the player-notification flag.
                Config1.isPlayerNotificationClick = false;
                Fragment frag = new OfflineActivity();
                addFragment(frag);

            } else if (Config1.isPushAboutApp) {

                Fragment frag = new AboutApp();
                addFragment(frag);

            } else if (Config1.isPushAllTrackList) {
                Bundle args = new Bundle();
                args.putString("ITEM_URL", "");
                String type = getIntent().getExtras().getString("type");
                args.putString("TYPE", type);
                String name = getIntent().getExtras().getString("name");
                args.putString("Name", name);
                args.putString("RID", "");
                args.putString("ID", "0");
                Fragment frag = new SongListFragment();
                frag.setArguments(args);
                addFragment(frag);
            } else if (Config1.isPushArtistSingle) {
                Bundle args = new Bundle();
                String url = getIntent().getExtras().getString("ITEM_URL");
                String type = getIntent().getExtras().getString("TYPE");
                String name = getIntent().getExtras().getString("Name");

                String rid = getIntent().getExtras().getString("RID");

                args.putString("ITEM_URL", url);
                args.putString("TYPE", type);
                args.putString("Name", name);
                args.putString("RID", rid);
                args.putString("ID", "0");
                Fragment frag = new SongListFragment();
                frag.setArguments(args);
                addFragment(frag);

            } else if (Config1.isPushArtisVideo) {
                Bundle args = new Bundle();
                String type = getIntent().getExtras().getString("type");
                String artistName = getIntent().getExtras().getString("artistName");
                String artistId = getIntent().getExtras().getString("artistid");
                args.putString("TYPE", type);
                args.putString("containerTitle", artistName);
                args.putString("artistid", artistId);
                Fragment frag = new AllAlbumFragment();
                frag.setArguments(args);
                addFragment(frag);
            } else {
                // Second-tier push targets. Most go through changeFragment without a back-stack
                // entry, and several also start an activity over home. Most flags stay set until
                // onBackPressed clears them.
                if (Config1.isPushHomeTabIndex) {
                    Config1.isPushHomeTabIndex = false;
                    changeFragment(new HomeActivityNew(), false);
                } else if (Config1.isPushReferral) {
                    changeFragment(new HomeActivityNew(), false);
                    Intent intent = new Intent(BaseFragmentActivity.this, RefferAndEarnActivity.class);
                    intent.putExtra("title", getString(R.string.invite_friend));
                    startActivity(intent);
                    // The referral flag is cleared here, after the invite screen has been started.
                    Config1.isPushReferral = false;
                } else if (Config1.isPushSubscription) {
                    changeFragment(new HomeActivityNew(), false);
                    startActivity(new Intent(BaseFragmentActivity.this, SubscriptionPackActivity.class));
                } else if (Config1.isPushSearch) {
                    Config1.isPushSearch = false;
                    Bundle mIntent = getIntent().getExtras();
                    Bundle bundle = new Bundle();
                    bundle.putString("Search_text", mIntent.getString("Search_text"));
                    Fragment fragment = new SearchFragment();

                    fragment.setArguments(bundle);
                    addFragment(fragment);
                } else if (Config1.isPushRadioPlay) {
                    Fragment frag;
                    frag = new HomeActivityNew();
                    Bundle arg = new Bundle();
                    // Uses the intent extras directly and copies "RID" into "rid" when the
                    // lowercase key is missing, so HomeActivityNew always finds "rid".
                    arg = getIntent().getExtras();
                    if (arg.containsKey("rid")) {
                        arg.putString("rid", arg.getString("rid"));
                    } else {

                        arg.putString("rid", arg.getString("RID"));
                    }

                    frag.setArguments(arg);
                    changeFragment(frag, false);

                } else if (Config1.ispromotional) {
                    try {
                        Bundle mIntent = getIntent().getExtras();
                        if (mIntent != null) {
                            String type = mIntent.getString("type");
                            String item_id = mIntent.getString("itemTypeId");
                            String pageTitle = mIntent.getString("resourceTitle");
                            String cdata_array = mIntent.getString("cdata_array");

                            JSONArray mJsonArray = new JSONArray(cdata_array);

                            // Parses "cdata_array" into a JSONArray for Config1.homeClickListener;
                            // nothing opens when the intent has no extras, and bad JSON is
                            // printed.
                            Config1.homeClickListener(BaseFragmentActivity.this, pageTitle, "", mJsonArray, 0,
                                    item_id, type, false, "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception ex) {
                    }
                } else if (Config1.isPushNewsExternal) {

                    Bundle args = getIntent().getExtras();
                    if (args.containsKey("clickurl")) {
                        args.putString("clickurl", args.getString("clickurl"));
                    }
                    changeFragment(HomeActivityNew.newInstance(args.getString("clickurl")), false);
                } else if (Config1.isPushBeatzHome) {
                    Bundle args = getIntent().getExtras();
                    if (args.containsKey("resourceId")) {
                        args.putString("resourceId", args.getString("resourceId"));
                    }
                    changeFragment(new BeatsFragment(), false);
                } else if (Config1.isPushNewsDetailes) {
                    // With subscriptions available and subscriptionUserType neither "3" nor "4",
                    // SubscriptionActivity is opened instead of the content and no fragment is
                    // added. The same gate applies to both video push paths below.
                    if ((Config1.IsSubscriptionAvailable) && (!Config1.subscriptionUserType.equals("3")) && (!Config1.subscriptionUserType.equals("4"))) {
                        //Open subscription activity
                        Intent intent = new Intent(this, SubscriptionActivity.class);
                        intent.putExtra("download_option", "premium");
                        intent.putExtra("UserId", Config1.userId);
                        startActivity(intent);
                    } else {
                        Bundle args = getIntent().getExtras();
                        if (args.containsKey("resourceId")) {
                            args.putString("resourceId", args.getString("resourceId"));
                        }
                        Fragment detailed = new NewsDetailedFragment();
                        detailed.setArguments(args);
                        changeFragment(detailed, false);

                    }
                } else if (Config1.isPushVideoPlayer) {
                    if ((Config1.IsSubscriptionAvailable) && (!Config1.subscriptionUserType.equals("3")) && (!Config1.subscriptionUserType.equals("4"))) {
                        //Open subscription activity
                        Intent intent = new Intent(this, SubscriptionActivity.class);
                        intent.putExtra("download_option", "premium");
                        intent.putExtra("UserId", Config1.userId);
                        startActivity(intent);
                    } else {
                        Fragment fragment = new HomeActivityNew();
                        fragment.setArguments(getIntent().getExtras());
                        changeFragment(fragment, false);
                    }
                } else if (Config1.isIsPushYoutubeVideoPlayer) {
                    if ((Config1.IsSubscriptionAvailable) && (!Config1.subscriptionUserType.equals("3")) && (!Config1.subscriptionUserType.equals("4"))) {
                        //Open subscription activity
                        Intent intent = new Intent(this, SubscriptionActivity.class);
                        intent.putExtra("download_option", "premium");
                        intent.putExtra("UserId", Config1.userId);
                        startActivity(intent);
                    } else {
                        Bundle bundle = getIntent().getExtras();
                        Fragment fragment = new BeatsFragment();
                        fragment.setArguments(bundle);
                        addFragment(fragment);
                    }
                } else if (Config1.isPushNewsSeeAll) {
                    // The three see-all pushes share BeatsHomeSeeAllFragment and differ only in
                    // TYPE, containerTitle and itemTypeId.
                    final Bundle bundle = getIntent().getExtras();
                    bundle.putString("TYPE", "3");
                    bundle.putString("containerTitle", getString(R.string.celebrity_news));
                    bundle.putString("itemTypeId", "28");
                    Fragment seeAllFragment = new BeatsHomeSeeAllFragment();
                    seeAllFragment.setArguments(bundle);
                    addFragment(seeAllFragment);

                } else if (Config1.isPushLiveConcertSeeAll) {
                    final Bundle bundle = getIntent().getExtras();
                    bundle.putString("TYPE", "1");
                    bundle.putString("containerTitle", getString(R.string.live_concert));
                    bundle.putString("itemTypeId", "26");
                    Fragment seeAllFragment = new BeatsHomeSeeAllFragment();
                    seeAllFragment.setArguments(bundle);
                    addFragment(seeAllFragment);

                } else if (Config1.isPushCatchupSeeAll) {
                    final Bundle bundle = getIntent().getExtras();
                    bundle.putString("TYPE", "2");
                    bundle.putString("containerTitle", getString(R.string.catch_up));
                    bundle.putString("itemTypeId", "26");
                    Fragment seeAllFragment = new BeatsHomeSeeAllFragment();
                    seeAllFragment.setArguments(bundle);
                    addFragment(seeAllFragment);

                } else if (Config1.isPushLeaderBoard) {
                    final Bundle bundle = getIntent().getExtras();
                    Fragment seeAllFragment = new LeaderBoardFragment();
                    seeAllFragment.setArguments(bundle);
                    addFragment(seeAllFragment);

                } else {
                    try {
                        // On a normal launch the first drawer group is passed with -1. Because
                        // ishome is still true, displayView loads home; an empty menu makes get(0)
                        // throw, and the catch skips loading home.
                        NavGroupItem group_item = ExpListItems.get(0);
                        if (Config1.istour) {
                            Config1.istour = false;
                            Config1.prefsTourClear(BaseFragmentActivity.this);
                        }
                        displayView(-1, group_item);
                    } catch (Exception ex) {
                    }
                    // Refreshes the header for the current user even if loading home failed above.
                    Nav_headervisiblity();
                }
            }
        }


        // Strict Mode policy: allows network calls on the main thread

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Each create tries to send stored offline stats if the network is up.
        uploadOfflineStats();

        // Keyboard data is fetched only when online, on API 21 or lower, and when
        // Config1.showStickyIcon is set.
        if (Network.HaveNetworkConnection(this) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            if (Config1.showStickyIcon) {
                KeyboardData mKeyboardData = new KeyboardData(this);
                mKeyboardData.GetDataFromServer();
            }
        }

        new AudioQualityPopup().isFirstTime(this);
        SharedPreferences mQualityPref = getSharedPreferences("Audio_Quality", Context.MODE_PRIVATE);
        // Defaults to true when the preference was never written.
        Config1.willQulatiPopupShow = mQualityPref.getBoolean("willQulatiPopupShow", true);
        if (!Config1.isPromotionalScreenAvailable) {
            morningMsg();
        }

        // On the very first launch without a promotional screen or offline mode, the drawer is
        // opened once as a hint and closed after 3000 ms; the preference makes this happen only
        // once.
        if (!Config1.isPromotionalScreenAvailable&&!prefsSetting.getBoolean("isFirstTimeDrawerOpen",false)&&!Config1.isOffline){

            prefsSetting.edit().putBoolean("isFirstTimeDrawerOpen", true).apply();
            mDrawerLayout.openDrawer(layout_drawer);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mDrawerLayout.closeDrawer(layout_drawer);
                }
            },3000);
        }


        // The static flag limits the promotional request to one per process, and it is skipped
        // when the activity starts in landscape.
        if (!isFullScreen && Config1.isPromotionalPopupShow&&!isPromotionAPICalled) {
           new PromotionalScreenApi(this).GetPromotionalScreendata(false, false);
            isPromotionAPICalled = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaves Config1.ispromotionalScreen true unless this instance ended through a successful
        // logout.
        if (logout) {
            Config1.ispromotionalScreen = false;
        } else {
            Config1.ispromotionalScreen = true;
        }
        if (customToast != null) {
            customToast.cancel();
        }
        // Stops ForegroundService, which rateAPPNavg starts and flags with Config1.isBackground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Config1.isBackground) {
                Intent serviceIntent = new Intent(this, ForegroundService.class);
                stopService(serviceIntent);
                Config1.isBackground = false;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to onBackPressed and always reported as handled; exceptions there
        // are swallowed.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            try {
                onBackPressed();
            } catch (Exception e) {
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        // Stops measurement
        FlurryAgent.onEndSession(BaseFragmentActivity.this);
        // The Flurry session and Config1's pause hook run before the superclass onPause.
        new Config1().onPauseCustome(BaseFragmentActivity.this);
        super.onPause();

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState,
                                PersistableBundle persistentState) {
        // Both onPostCreate overloads sync the drawer toggle after state restore; they depend on
        // initDrawer having set mDrawerToggle.
        super.onPostCreate(savedInstanceState, persistentState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onResume() {

        super.onResume();

        // The drawer menu is rebuilt only when the user changed while away, for example after
        // logging in from another screen.
        if (!tempUserId.equals(Config1.userId)) {
            ExpAdapter.groups = buildDummyData();
            ExpAdapter.notifyDataSetChanged();
        }
        tempUserId = Config1.userId;

        Nav_headervisiblity();
        // Config1.isAppClose triggers one back press and is cleared first, so the next resume runs
        // normally.
        if (Config1.isAppClose) {
            Config1.isAppClose = false;
            onBackPressed();
        } else {
            //if user already login then show the subcribe button
            if (!Config1.userId.equals("0")) {
                // For signed-in users this repeats the footer and badge rules from initDrawer,
                // since a subscription may have changed while away.
                if (Config1.IsSubscriptionAvailable || Config1.IsDownloadAvailable)
                {
                    if (UserStatus.isUserStatusSubscribed()) {
                        lay_footer.setVisibility(View.GONE);
                        premium_name_lay.setVisibility(View.VISIBLE);
                    } else {
                        premium_name_lay.setVisibility(View.GONE);
                        if (Config1.IsSubscriptionAvailable) {
                            lay_footer.setVisibility(View.VISIBLE);
                        } else {
                            lay_footer.setVisibility(View.GONE);
                        }

                    }
                } else {
                    // In this branch IsDownloadAvailable is already false, so only the
                    // subscription status decides whether the badge shows.
                    if (UserStatus.isUserStatusSubscribed() || Config1.IsDownloadAvailable)
                    {
                        premium_name_lay.setVisibility(View.VISIBLE);
                    } else {
                        premium_name_lay.setVisibility(View.GONE);


                    }
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Every saved state carries IsClose true.
        outState.putBoolean("IsClose", true);
    }

    @Override
    public void onStart() {
        // Config1's start hook and the Flurry session begin before the superclass onStart.
        new Config1().onStartCustome(BaseFragmentActivity.this);

        FlurryAgent.onStartSession(BaseFragmentActivity.this);
        super.onStart();
    }

    @Override
    public void onStop() {
        // Stops measurement
        FlurryAgent.onEndSession(BaseFragmentActivity.this);
        new Config1().onStopCustome(BaseFragmentActivity.this);
        super.onStop();
    }

    public void rateAPPNavg() {

        new TrackerData(BaseFragmentActivity.this).sendGoogleAnalyticEvent(Config1.ayc_prifix+"Setting","Manage","Rate IMBeats",-1);
        new TrackerData(BaseFragmentActivity.this).firebaseEventFired1(Config1.ayc_prifix+"Setting","Manage","Rate IMBeats", FirebaseAnalytics.Event.SELECT_CONTENT,-1);

        SharedPreferences.Editor editor = getSharedPreferences("apprater", 0).edit();

        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.getApplicationContext().getPackageName())));
        editor.putBoolean("dontshowagain", true);
        editor.commit();

        // When no player has started, ForegroundService is started with the current album and song
        // names, and isBackground is set so that onDestroy stops the service.
        if (!Config1.isPlayerStarted) {

            Intent serviceIntent = new Intent("com.sydetix.android.apis.FOREGROUND");
            serviceIntent.setClass(this, ForegroundService.class);

            serviceIntent.putExtra("AlbumName", Config1.albumName);
            serviceIntent.putExtra("SongName", Config1.songName);
            startService(serviceIntent);

            Config1.isBackground = true;
        }

    }

    public void restartApp() {
        // Flags a country change and offline mode, deletes the cached JSON file, clears the memory
        // and disk image caches and restarts at SplashActivity; this activity itself is not
        // finished here.
        Config1.isChangeCountry = true;
        Config1.is_nonetwork_offline = true;
        ReadWriteJsonFileUtils mReadWriteJsonFile = new ReadWriteJsonFileUtils(BaseFragmentActivity.this);
        mReadWriteJsonFile.deleteFile();
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.clearMemoryCache();
        imageLoader.clearDiscCache();

        Intent i = new Intent(BaseFragmentActivity.this, SplashActivity.class);
        startActivity(i);
    }

    @SuppressLint("NewApi")
    public void setBlurImage(ImageView view, Bitmap currentSelectedBitmap) {
        // The bitmap is set first because BlurBuilder.blur works on the view.
        view.setImageBitmap(currentSelectedBitmap);

        Bitmap res = BlurBuilder.blur(view);

        if (res != null) {
            view.setImageBitmap(res);
        } else {
            // Fallback blur: scaling to 10×10 px lets the ImageView enlarge it into a coarse blur,
            // and the alpha is lowered.
            view.setImageBitmap(Bitmap.createScaledBitmap(currentSelectedBitmap,
                    10, 10, false));

            if (Build.VERSION.SDK_INT >= 17) {
                view.setAlpha(0.7f);
            } else {
                // Before API 17 the int overload is used, which takes 0–255, so 70 is roughly 27
                // percent opacity, while newer versions get 0.7.
                view.setAlpha(70);
            }
        }
    }

    public void tabs() {
        // Publishes the tab bar through Config1 so other screens can hide or show it, then wires
        // all four tabs to ontabclickListener.
        Config1.linear_tab = (LinearLayout) findViewById(R.id.linear_tab);
        Config1.linear_tab.setVisibility(View.VISIBLE);
        LinearLayout linear_tab_home = (LinearLayout) findViewById(R.id.linear_tab_home);
        LinearLayout linear_tab_search = (LinearLayout) findViewById(R.id.linear_tab_search);
        LinearLayout linear_tab_music = (LinearLayout) findViewById(R.id.linear_tab_music);
        LinearLayout linear_tab_premium = (LinearLayout) findViewById(R.id.linear_tab_premium);


        linear_tab_home.setOnClickListener(ontabclickListener);
        linear_tab_search.setOnClickListener(ontabclickListener);
        linear_tab_music.setOnClickListener(ontabclickListener);
        linear_tab_premium.setOnClickListener(ontabclickListener);
        int currentOrientation = getResources().getConfiguration().orientation;
        // Landscape hides the tabs. In portrait the player check applies only once a video player
        // exists; during onCreate videoPlayerFragment is still null.
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            Config1.linear_tab.setVisibility(View.GONE);

        } else {
            RelativeLayout.LayoutParams fragmentBottomLayoutParams = fragmentBottom == null ? null : (RelativeLayout.LayoutParams) fragmentBottom.getLayoutParams();
            if (fragmentBottom != null && fragmentBottom.getVisibility() == View.VISIBLE && videoPlayerFragment != null &&
                    (fragmentBottomLayoutParams != null && (fragmentBottomLayoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT))) {
                if (getSupportActionBar() != null) {
                    getSupportActionBar().show();
                }
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (Config1.linear_tab != null && Config1.linear_tab.getVisibility() == View.VISIBLE) {
                    Config1.linear_tab.setVisibility(View.GONE);
                }
            }
        }
    }
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Resets isRadio and stops SongService so playback does not outlive the crash, then hands
        // the crash to the previous handler and ends the process.
        Intent serviceIntent = new Intent(this, SongService.class);
        SharedPreferences prefsSetting = getSharedPreferences("Setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefsSetting.edit();
        edt.putBoolean("isRadio", false).apply();
        stopService(serviceIntent);
        defaultUEH.uncaughtException(thread, throwable);
        System.exit(0);

    }
    public void addFragment(Fragment fragment, boolean isBack) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // Adds on top of the current fragment rather than replacing it, so the previous fragment
        // stays underneath; isBack makes back remove the added one.
        ft.add(R.id.fragmentLeft, fragment);
        if (isBack) {
            ft.addToBackStack(null);
        }
        ft.commit();
    }

    private final View.OnClickListener ontabclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every tab needs a network connection; offline, a short toast is shown and nothing
            // changes.
            if (Network.HaveNetworkConnection(BaseFragmentActivity.this)) {
                switch (v.getId()) {
                    case R.id.linear_tab_home:

                        try {
                            fragmentManager = getSupportFragmentManager().findFragmentById(R.id.fragmentLeft);
                            // Home replaces the content without a back-stack entry and only when
                            // home is not already shown; the other tabs push their fragment on the
                            // back stack unless it is already on top.
                            if (!(fragmentManager instanceof HomeActivityNew)) {
                                changeFragment(new HomeActivityNew(), false);
                            }
                        } catch (Exception e) {
                        }


                        break;
                    case R.id.linear_tab_premium:
                        fragmentManager = getSupportFragmentManager().findFragmentById(R.id.fragmentLeft);
                        if (!(fragmentManager instanceof BeatsFragment)) {
                            changeFragment(new BeatsFragment(), true);
                        }

                        break;
                    case R.id.linear_tab_music:
                        fragmentManager = getSupportFragmentManager().findFragmentById(R.id.fragmentLeft);
                        if (!(fragmentManager instanceof MyMusicFragment)) {
                            changeFragment(new MyMusicFragment(), true);
                        } else if (fragmentManager instanceof SearchFragment) {

                            addFragment(new MyMusicFragment(), true);
                        }
                        break;


                    case R.id.linear_tab_search:
                        fragmentManager = getSupportFragmentManager().findFragmentById(R.id.fragmentLeft);
                        if (!(fragmentManager instanceof SearchFragment)) {
                            changeFragment(new SearchFragment(), true);
                        }
                        break;


                    default:
                        break;
                }
            } else {
                Toast.makeText(BaseFragmentActivity.this, getString(R.string.no_network_title), Toast.LENGTH_SHORT).show();
            }
        }
    };
}
