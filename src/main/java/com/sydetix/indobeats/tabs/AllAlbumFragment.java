/*
 * Displays a paged "see all" list for one item kind read from the fragment arguments (album,
 * artist, playlist, genre, radio, trending, video, a container id, or search results), held in the
 * shared list getResult. onCreateView restores the first page from a JSON cache file. GetCacheData
 * then binds an adapter and calls GetHomeItem, which builds the request and sends it through
 * VolleyRequest. responseSuccess and responseFailed update getResult, the paging offset start, the
 * loading flags, the cache file and the adapter. Scrolling to idle past half the list fetches the
 * next page, and two action modes replace the action bar with a title bar and a search box.
 */
package com.sydetix.indobeats.tabs;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.CreateRequestClass;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.SearchFragment;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.adapter.CustomList;
import com.sydetix.indobeats.adapter.CustomVideoList;
import com.sydetix.indobeats.adengin.AdsViewEngin;
import com.sydetix.indobeats.json.internal.ReadWriteJsonFileUtils;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.tracking.TrackerData;
import com.sydetix.indobeats.userguide.UserPrefrences;
import com.sydetix.indobeats.util.AlertBoxUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * When the view is recreated for the same fragment instance, the fields below keep their values,
 * so onCreateView rebinds the existing list instead of reading the cache again.
 */
public class AllAlbumFragment extends Fragment {
	
	private ListView listFavourite;
	public ActionBar actionBar;
	public ProgressBar progressBar1;
	public ActionMode actionmode;
	public View view;
	public RelativeLayout rel_ads;
	public String BannerKey="";
	private CustomList mixedcustomlist;
	private CustomVideoList videolist;
	/**
	 * The same list object is handed to CustomList or CustomVideoList, so appending to it and
	 * calling notifyDataSetChanged updates the visible list; pages are appended in order, 30 items
	 * each.
	 */
	private ArrayList<JSONObject> getResult=new ArrayList<JSONObject>();
	public int currentFirstVisibleItem=0;
	public int currentVisibleItemCount=0;
	public int lastPos=0;
	public static float ppi;
	/**
	 * Paging offset sent as start, and also as offset when searching; raised by 30 before each
	 * next-page request and lowered by 30 again in responseFailed if that request fails.
	 */
	public int start =0;
	private Handler mHandler = new Handler();
	public boolean actionBack=false;
	public boolean isactionSearch=false;
	private String type="";
	private String containerTitle="";
	private String artistid="";
	private String itemTypeId="";
	public ImageView addtoqueue;
	/**
	 * True when the last page held 31 items, meaning another page exists; the 31st item is
	 * dropped, and isScrollCompleted loads more only while this is true.
	 */
	public boolean isMoreSong;
	/**
	 * Step of the user-guide tour; incremented on each tour click and never reset here.
	 */
	public int counter=0;
	public ShowcaseView showcaseView;
	public int currentScrollState;
	public boolean isActionBackPress=false;
	/**
	 * Subscription user type the banner was last loaded for; onResume reloads the banner when
	 * Config1.subscriptionUserType differs from it.
	 */
	public String lastUserType="0";
	public ImageView brown_background;
	public String search="";
	/**
	 * Set to "yes" in search mode and used in the cache file name type_fromSearch_artistid, so
	 * search and browse results are cached separately; for example type "album" with both others
	 * empty gives "album__".
	 */
	public String fromSearch="";
	/**
	 * Raw cached JSON of the first page, or null when no cache file was read; responseSuccess
	 * compares fresh data with it to avoid redrawing identical content.
	 */
	public String stored="";
	/**
	 * True while a next-page request is in flight; GetHomeItem leaves the progress bar alone while
	 * it is set.
	 */
	public boolean isLoadMore;
	/**
	 * Blocks a second next-page request until the current one succeeds or fails.
	 */
	public boolean isLoading;
	public boolean isProcessing;

	public static AllAlbumFragment newInstance() {
		return new AllAlbumFragment();
	}

	/**
	 * Called on every scroll-state change. It starts the next page only when the list is idle,
	 * more items exist, no request is in flight, and the visible window reaches half the loaded
	 * list. Example: with 30 items, first visible 10 and 6 visible gives 16 >= 15, so start goes
	 * from 0 to 30 and GetHomeItem(false) runs. Without a network connection only a toast is shown
	 * and start is unchanged.
	 */
	private void isScrollCompleted() {

		if (currentFirstVisibleItem + currentVisibleItemCount >= getResult.size()/2 && currentScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && (isMoreSong==true) && !isLoading) {
			if (Network.HaveNetworkConnection(getActivity())) {
				// Set before the request so further scroll events cannot start a duplicate load.
				isLoading = true;
				start = start + 30;
				isLoadMore = true;
				Toast.makeText(getActivity(), getString(R.string.loading_more), Toast.LENGTH_SHORT).show();
				GetHomeItem(false);
			}else {
				Toast.makeText(getActivity(), getString(R.string.no_network_title), Toast.LENGTH_SHORT).show();		
			}

		}
	}

	/**
	 * Opens SearchFragment in place of this list, passing the text and the query flag as
	 * arguments. It then hides the soft keyboard through the window token of the focused view, if
	 * there is one.
	 */
	private void searchText(String text,boolean isQuerySearch) {

		if (showcaseView!=null) {
			showcaseView.hide();
			
		}
			Bundle bundle=new Bundle();
			bundle.putString("Search_text", text);
			bundle.putBoolean("isQuerySearch", isQuerySearch);
			Fragment mFragment=new SearchFragment();
			mFragment.setArguments(bundle);
			changeFragment(mFragment);

		InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputMethodManager != null) {
			View currentFocusedView = getActivity().getCurrentFocus();
			if (currentFocusedView != null) {
				IBinder binder = currentFocusedView.getWindowToken();
				if (binder != null) {
					inputMethodManager.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}

	}

	/**
	 * The background thread only posts work back through mHandler, so adapter binding and the
	 * request run on the handler's thread. Flags are reset so the request counts as a first-page
	 * load with start unchanged. When cached items exist they are bound first and GetHomeItem gets
	 * true, which later keeps error dialogs silent because content is already shown.
	 */
	public void GetCacheData(){

		new Thread(new Runnable() {
			@Override
			public void run() {

				if (mHandler != null)
					mHandler.post(new Runnable() {
						@Override
						public void run() {

								// Skips all work if the fragment was detached during the delay.
								if (getActivity()!=null) {
									boolean isData=false;
									if (getResult.size()>0) {
										isData=true;
										if(type.equalsIgnoreCase("video")){
											videolist=new CustomVideoList(getActivity(),getResult);
											listFavourite.setAdapter(videolist);
										}else{


											mixedcustomlist=new CustomList(getActivity(), getActivity(),mHandler,getResult,listFavourite);
											listFavourite.setAdapter(mixedcustomlist);
										}

										showCaseView();
									}
									isLoading=false;
									isLoadMore=false;
									isProcessing=false;
									GetHomeItem(isData);
								}

						}
					});
			}
		}).start();
	}
	
	/**
	 * Builds one request for the current type and offset and sends it; the reply reaches
	 * responseSuccess or responseFailed along with isCachedDdata. The discover types use header
	 * code 205 and discoverAllItems with etype set to the type. Video uses 206 and getArtistSeeAll
	 * for artistid. A non-empty containerTitle uses 202 and getContainerItem with type as the id.
	 * Any other type falls back to an album request.
	 */
	public void GetHomeItem(Boolean isCachedDdata) {
		try {
			// The progress bar is left alone for next-page loads; for a first load it shows only
			// when nothing is displayed yet.
			if (!isLoadMore) {
				if (getResult.size()>0) {
					progressBar1.setVisibility(View.GONE);
				}else{
					progressBar1.setVisibility(View.VISIBLE);
				}
			}

			JSONObject mRequestRootObject =CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
			Map<String, String> mHeaderRequest = null;
			final String operationId;
			String mainTag;
			if(type.equalsIgnoreCase("album")){
				mHeaderRequest =CreateRequestClass.CreateMapHeaderRequest("205");
				mRequestRootObject.put("etype", "album");
				operationId ="discoverAllItems";
				mainTag ="album";
				BannerKey="ALL_ALBUM";
			} else if(type.equalsIgnoreCase("artist")){
				mHeaderRequest =CreateRequestClass.CreateMapHeaderRequest("205");
				mRequestRootObject.put("etype", "artist");
				operationId ="discoverAllItems";
				mainTag ="artist";
				BannerKey="ALL_ARTIST";
			}
			else if(type.equalsIgnoreCase("playlist")){
				mHeaderRequest =CreateRequestClass.CreateMapHeaderRequest("205");
				mRequestRootObject.put("etype", "playlist");
				operationId ="discoverAllItems";
				mainTag ="playlist";
				BannerKey="ALL_PLAYLIST";
			}
			else if(type.equalsIgnoreCase("genre")){
				mHeaderRequest =CreateRequestClass.CreateMapHeaderRequest("205");
				mRequestRootObject.put("etype", "genre");
				operationId ="discoverAllItems";
				mainTag ="genre";
				BannerKey="ALL_GENRE";
			}
			else if(type.equalsIgnoreCase("radio")){
				mHeaderRequest =CreateRequestClass.CreateMapHeaderRequest("205");
				mRequestRootObject.put("etype", "radio");
				operationId ="discoverAllItems";
				mainTag ="radio";
				BannerKey="ALL_RADIO";
			}
			else if(type.equalsIgnoreCase("trending")){
				// Trending is the only type whose header is built with CreateMapRequest instead of
				// CreateMapHeaderRequest.
				mHeaderRequest =CreateRequestClass.CreateMapRequest("205");
				mRequestRootObject.put("etype", "trending");
				operationId ="discoverAllItems";
				mainTag ="trending";
				BannerKey="ALL_TRENDING";
			}

			else if (type.equalsIgnoreCase("video")) {
				mHeaderRequest =CreateRequestClass.CreateMapHeaderRequest("206");
				mRequestRootObject.put("etype", "video");
				mRequestRootObject.put("id", artistid);
				mRequestRootObject.put("utype","rtsp");
				mRequestRootObject.put("aformat", "m4a");
				mRequestRootObject.put("quality", Config1.quality);
				mRequestRootObject.put("itemTypeId", itemTypeId);
				BannerKey="ARTIST_VIDEO";
				mainTag ="video";
				operationId ="getArtistSeeAll";

			} else if (!containerTitle.equals("")) {

				mHeaderRequest =CreateRequestClass.CreateMapHeaderRequest("202");
				operationId="getContainerItem";
				mainTag ="containerItemList";
				mRequestRootObject.put("id",type);

				BannerKey=containerTitle+"";

			} else {
				mHeaderRequest =CreateRequestClass.CreateMapHeaderRequest("205");
				mRequestRootObject.put("etype", "album");
				operationId ="discoverAllItems";
				mainTag ="album";
			}

			mRequestRootObject.put("iformat", "jpg");
			mRequestRootObject.put("size", Config1.size);
			mRequestRootObject.put("network",Config1.NetworkType);
			mRequestRootObject.put("start",start+"");
			// Requests 31 items while pages advance by 30; a 31st item in the reply shows that
			// another page exists and is not displayed.
			mRequestRootObject.put("limit","31");

			// In search mode the header code is replaced with an empty one, and the text and
			// paging are also sent as searchText, offset and max, alongside start and limit.
			if(search!=null && search.length()>0) {
				mHeaderRequest =CreateRequestClass.CreateMapHeaderRequest("");
				mRequestRootObject.put("searchText", search);
				mRequestRootObject.put("offset", start + "");
				mRequestRootObject.put("max", "31");
			}

			// key of the item array in the response
			String responseTag=mainTag;
			// Discover types answer under allItemList, track under track and video under tracks;
			// containers read containerItemList and the fallback reads album, both taken from
			// mainTag.
			if(type.equalsIgnoreCase("album") || type.equalsIgnoreCase("artist") || type.equalsIgnoreCase("playlist") || type.equalsIgnoreCase("genre") || type.equalsIgnoreCase("trending") || type.equalsIgnoreCase("radio"))
				responseTag="allItemList";

			else if(type.equalsIgnoreCase("track"))
				responseTag=type;

			else if(type.equalsIgnoreCase("video"))
				responseTag="tracks";

			// Config1.sourceType gets the request tag, not the response tag.
			Config1.sourceType=mainTag;
			final String mainTagFinal = responseTag;
			final Context context = getActivity();



			// Search requests go to a type-specific see-more URL, with the album URL for any type
			// other than artist and playlist; other requests use the call that takes no URL.
			if(search!=null && search.length()>0){
				fromSearch="yes";
				String url="";
				if(type.equalsIgnoreCase("artist"))
					url= Config1.seeMoreArtistUrl;
				else if (type.equalsIgnoreCase("album"))
					url= Config1.seeMoreAlbumUrl;
				else if (type.equalsIgnoreCase("playlist"))
					url= Config1.seeMorePlayListUrl;
				else
					url= Config1.seeMoreAlbumUrl;

                VolleyRequest.RequestJsonToServerWithUrlForJsonRequest(context,url,mHeaderRequest, mRequestRootObject , operationId, new VolleyCallback() {
                    @Override
                    public void onSuccess(JSONObject mResult) {
						responseSuccess(context, isCachedDdata, mResult, mainTagFinal);
                    }

                    @Override
                    public void onFailure(VolleyError error) {
						responseFailed(context, isCachedDdata, error);
                    }
                });

			}else {
				fromSearch="";
				VolleyRequest.RequestJsonToServerForJsonRquest(context, mHeaderRequest,   mRequestRootObject,  operationId,
					new VolleyCallback() {
						@Override
						public void onSuccess(JSONObject mResult) {
							responseSuccess(context, isCachedDdata, mResult, mainTagFinal);
						}

						@Override
						public void onFailure(VolleyError error) {
							responseFailed(context, isCachedDdata, error);
						}
					});
			}

		} catch (JSONException e) {

		}
	}

	//Fragment replace by another fragment
	public void changeFragment(Fragment mFragment) {

		// Replaces the content of R.id.fragmentLeft and adds the change to the back stack, so Back
		// returns to the previous screen; Config1.isSongback is set before the transaction.
		Config1.isSongback=true;

		FragmentTransaction mFragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

		mFragmentTransaction.replace(R.id.fragmentLeft, mFragment);

		mFragmentTransaction.addToBackStack(null);

		mFragmentTransaction.commit();
	}


	/**
	 * Reads the arguments into fields and sets up the action bar and views. It then either
	 * restores cached data or rebinds the list kept from an earlier view. The fragment must be
	 * given an arguments Bundle, since getArguments is read directly.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.all_album_fragment, container, false);
		actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();

		Bundle mBundle =getArguments();

		// A search argument switches on search mode, which also changes the cache key and the
		// request URL.
		if(mBundle.containsKey("search")){
			fromSearch="yes";
			search=mBundle.getString("search");
		}

		if(mBundle.containsKey("TYPE")){
			type=mBundle.getString("TYPE");

		}

		if(mBundle.containsKey("containerTitle")){

			containerTitle=mBundle.getString("containerTitle");
		}

		if(mBundle.containsKey("artistid")){
			artistid=mBundle.getString("artistid");

		}

		if(mBundle.containsKey("itemTypeId")){
			itemTypeId=mBundle.getString("itemTypeId");
		}

		new TrackerData(getActivity()).sendGoogleAnalyticScreenName(Config1.ayc_prifix+"All Album Tab");


		if(actionBar!=null){
			actionBar.setHomeButtonEnabled(false); // disable the button
			actionBar.setDisplayShowTitleEnabled(false); // remove the default title
			actionBar.setDisplayShowCustomEnabled(true); // enable the custom view
			actionBar.setDisplayUseLogoEnabled(false);
			// The title action mode replaces the regular action bar content.
			actionBar.startActionMode(mActionModeCallbackFragment);
		}

		progressBar1 =(ProgressBar) view.findViewById(R.id.progressBar1);


		rel_ads =(RelativeLayout) view.findViewById(R.id.rel_ads);

		RelativeLayout.LayoutParams bParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);

		listFavourite = (ListView) view.findViewById(R.id.listView1);

		brown_background =(ImageView) view.findViewById(R.id.brown_background);


		bParams.setMargins(0, 10, 0, 0);





		// onScroll only records the visible window. The load-more check runs on state changes, so
		// a page is requested when scrolling settles.
		listFavourite.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
								 int totalItemCount) {
				currentFirstVisibleItem = firstVisibleItem;
				currentVisibleItemCount = visibleItemCount;
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				currentScrollState = scrollState;
				isScrollCompleted();
			}
		});

		if(type.equalsIgnoreCase("video")){

			brown_background.setVisibility(View.VISIBLE);
			BannerKey="ARTIST_VIDEO";

		}else{
			brown_background.setVisibility(View.GONE);
		}

		// An empty list means a fresh instance: the first page is read from the SeeAll cache file
		// named type_fromSearch_artistid.
		if (getResult.size() == 0) {
			getResult = new ArrayList<>();

			ReadWriteJsonFileUtils mReadWriteJsonFileUtils=new ReadWriteJsonFileUtils(getActivity());
			stored=mReadWriteJsonFileUtils.readJsonFileData("SeeAll",type+"_"+fromSearch+"_"+artistid);

			if (stored!=null) {
				try {
					JSONArray	songarray=new JSONArray(stored);
					for (int i = 0; i < songarray.length(); i++) {
						JSONObject c = songarray.getJSONObject(i);
						getResult.add(i, c);
					}
				} catch (JSONException e) {

					e.printStackTrace();
				}
			}
			// The cache holds the raw first page, so 31 entries mean another page exists; the
			// extra entry is removed to show 30, and paging is enabled.
			if(getResult.size()==31){
				getResult.remove(getResult.size()-1);
				isMoreSong=true;
			}else{
				isMoreSong=false;
			}
			// After 200 ms GetCacheData binds the cached items and starts the network refresh.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {

					GetCacheData();

				}
			}, 200);
		} else if (getResult.size() > 0) {
			System.out.println("getResult in artist createview >>>>>>  "+getResult);
			if(getResult.size()>=30){
				isMoreSong=true;
			}else{
				isMoreSong=false;

			}
			if(type.equalsIgnoreCase("video")){
				videolist=new CustomVideoList(getActivity(),getResult);
				listFavourite.setAdapter(videolist);
			}else{
				mixedcustomlist=new CustomList(getActivity(), getActivity(),mHandler,getResult,listFavourite);
				listFavourite.setAdapter(mixedcustomlist);
			}
		}
		Config1.isback=true;


		addtoqueue =(ImageView) view.findViewById(R.id.addtoqueue);

		// Loads the banner when the stored type matches the current one or is 1. On first creation
		// lastUserType is 0, so the banner comes from here when the current type is 0, or
		// otherwise from onResume.
		if (lastUserType.equals(Config1.subscriptionUserType) || lastUserType.equals("1")) {
			new AdsViewEngin(getActivity()).GetBanner(getActivity(), BannerKey,rel_ads);
		}
		return view;
	}
	
	@Override  
	 public void onDestroy() {  
		// Hides any open tour overlay before the fragment is destroyed; exceptions from either
		// call are ignored.
		try {
			if(showcaseView!=null){
				showcaseView.hide();
				
			}  
			super.onDestroy(); 
		} catch (Exception e) {
		}

	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends whichever action mode was last started, so its bar does not outlive the list view.
        if (actionmode != null) {
            try {
                actionmode.finish();
            } catch (Exception e) {
            }
        }
    }
	
	/**
	 * Search-box action mode: inflates main1, stores the SearchView in Config1.mSearchView, and
	 * styles its text, hint, icons and close button. Its back button finishes this mode and starts
	 * the title mode again.
	 */
	public ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {
		@Override
		public boolean onCreateActionMode(final ActionMode mode, Menu menu) {

			actionmode = mode;

			MenuInflater inflater = mode.getMenuInflater();
			inflater.inflate(R.menu.main1, menu);
			isActionBackPress=false;
			RelativeLayout mAction =(RelativeLayout) MenuItemCompat.getActionView(menu.findItem(R.id.edt_mySearch));

			// Config1.mSearchView is static, so it points at the search view of the most recently
			// created search mode.
			Config1.mSearchView=(SearchView) mAction.findViewById(R.id.edt_search);
			EditText theTextArea = (EditText)Config1.mSearchView
					.findViewById(R.id.search_src_text);
			theTextArea.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
			theTextArea.setAlpha(1.0f);

			ImageView search_close_btn1 = (ImageView) Config1.mSearchView.findViewById(R.id.search_close_btn);
			ImageView search_mag_icon1 = (ImageView) Config1.mSearchView.findViewById(R.id.search_mag_icon);
			theTextArea.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
			theTextArea.setHintTextColor(ContextCompat.getColor(getContext(), R.color.gray));
			theTextArea.setHint(getString(R.string.search_here));
			theTextArea.setCompoundDrawablesWithIntrinsicBounds(R.drawable.action_search,0,0,0);
			theTextArea.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					12, getContext().getResources().getDisplayMetrics()));
			if(search_close_btn1!=null){
				search_close_btn1.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.action_cross));
				search_close_btn1.setColorFilter (ContextCompat.getColor(getContext(), R.color.black), PorterDuff.Mode.MULTIPLY);
			}
			if(search_mag_icon1!=null){
				search_mag_icon1.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.action_search));
			}

			ImageButton imageButton_back=(ImageButton) mAction.findViewById(R.id.imageButton_back);
			imageButton_back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					// toggleSoftInput switches the keyboard's current state instead of only hiding
					// it.
					imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);

					isActionBackPress=true;
					mode.finish();
					if(actionBar!=null){
						actionBar.startActionMode(mActionModeCallbackFragment);
					}
				}
			});


			return true;
		}


		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			// Returning false reports that the menu needed no update.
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
	 * Title action mode: inflates fragment_menu, shows a title for the current type, and wires the
	 * back and search buttons. Clicking search finishes this mode and starts it again, which
	 * rebuilds the bar.
	 */
	public ActionMode.Callback mActionModeCallbackFragment = new ActionMode.Callback() {
		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			actionmode = mode;

			MenuInflater inflater = mode.getMenuInflater();
			inflater.inflate(R.menu.fragment_menu, menu);
			RelativeLayout mAction =(RelativeLayout) MenuItemCompat.getActionView(menu.findItem(R.id.action_title));
			RelativeLayout relativeLayout1=(RelativeLayout) mAction.findViewById(R.id.relativeLayout1);



			ImageButton but_search=(ImageButton) mAction.findViewById(R.id.but_search);
			// The same button is looked up again below as imageButton_search and made visible, so
			// it ends up shown.
			but_search.setVisibility(View.GONE);

			Bundle mBundle = getArguments();
			// Overwrites the type field from the arguments with an empty default. The title
			// follows the GetHomeItem type names plus track and crbt, and containerTitle is used
			// for any other value.
			type=mBundle.getString("TYPE", "");

			TextView textView_nav_title = (TextView) mAction.findViewById(R.id.textView_nav_title);

			if (type != null) {

				if(type.equalsIgnoreCase("album")){
					textView_nav_title.setText(getResources().getString(R.string.albums));


				} else if(type.equalsIgnoreCase("artist")){
					textView_nav_title.setText(getResources().getString(R.string.artists));
				}
				else if(type.equalsIgnoreCase("playlist")){
					textView_nav_title.setText(getResources().getString(R.string.playlists));
				}
				else if(type.equalsIgnoreCase("genre")){
					textView_nav_title.setText(getResources().getString(R.string.genres));
				}
				else if(type.equalsIgnoreCase("radio")){
					textView_nav_title.setText(getResources().getString(R.string.radio));
				}
				else if(type.equalsIgnoreCase("track")){
					textView_nav_title.setText(getResources().getString(R.string.track));
				}else if(type.equalsIgnoreCase("trending")){
					textView_nav_title.setText(getResources().getString(R.string.trending));
				}
				else if(type.equalsIgnoreCase("crbt")){
					textView_nav_title.setText(getResources().getString(R.string.crbt));
				}else if (type.equalsIgnoreCase("video")) {
					textView_nav_title.setText(getResources().getString(R.string.video));
				}else {
					if (!containerTitle.equals("")) {
						textView_nav_title.setText(containerTitle);
					}
				}
			}else{
				if (!containerTitle.equals("")) {
					textView_nav_title.setText(containerTitle);
				}
			}

			ImageButton but_back=(ImageButton) mAction.findViewById(R.id.but_back);
			but_back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Back goes to the activity's own handling; the null check covers clicks after
					// detachment.
					if (getActivity()!=null) {
					getActivity().onBackPressed();
					}
				}
			});

			ImageButton imageButton_search =(ImageButton) mAction.findViewById(R.id.but_search);
			imageButton_search.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Hides the keyboard, rebuilds the title bar, then opens SearchFragment with
					// empty text and isQuerySearch false; any exception is swallowed.
					try {
						Config1.hideSoftKeyboardForAll (getActivity() );
						isactionSearch=true;
						isActionBackPress=true;
						mode.finish();
						if(actionBar!=null){
							actionBar.startActionMode(mActionModeCallbackFragment);
						}
						searchText("",false);

					} catch (Exception e) {

					}
				}
			});

			imageButton_search.setVisibility(View.VISIBLE);
			return true;
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			return false;
		}

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

			int id = item.getItemId();
			// The search item is consumed without closing the mode; every other item finishes it.
			if (id == R.id.action_search) {

				return true;
			}
			mode.finish();//close the CAB
			return false;

		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the banner only when the subscription user type changed since the last load,
		// recording the new value first.
		if (!lastUserType.equals(Config1.subscriptionUserType)) {
			lastUserType =Config1.subscriptionUserType;
			new AdsViewEngin(getActivity()).GetBanner(getActivity(), BannerKey,rel_ads);
		}
	}

	/**
	 * A failed next-page request undoes its offset change: start 30 goes back to 0, so the same
	 * page is asked for on the next idle scroll. Errors are reported only for non-cached loads,
	 * through Config1.showJsonError when nothing is listed.
	 */
	public void responseFailed(Context context, boolean isCachedDdata, VolleyError error) {
		if (isLoading) {
			isLoading = false;
			start = start - 30;
		}
		if (getActivity()!=null) {
			if (!isCachedDdata) {
				progressBar1.setVisibility(View.GONE);
				if(getResult.size()==0){
					Config1.showJsonError(context, error,true);
				}else{
					// With items already on screen, isLoadMore stays true until a successful reply
					// clears it, so GetHomeItem does not toggle the progress bar in the meantime.
					isLoadMore=true;
				}
			}
		}
	}

	/**
	 * A code of 0 with a non-empty array under mainTag updates the list. A non-zero code shows the
	 * server message, and a JSON error shows a generic message. Dialogs whose button goes back
	 * appear when the list is empty or holds a message item; otherwise a toast is shown. Nothing
	 * is shown when isCachedDdata is true.
	 */
	public void responseSuccess(Context context, boolean isCachedDdata, JSONObject mResult, String mainTag) {
		int code = 0;
		AlertBoxUtil mAlertBoxUtil=new AlertBoxUtil();
		try {
			code = mResult.getInt("code");
			if (getActivity() != null) {
				if(code==0) {
					String StringResponse = "";
					JSONArray mArray = mResult.getJSONArray(mainTag);

					if (mArray.length() > 0) {

						// Scroll target after appending. With 30 items and 6 visible it is
						// (30-6)/2-1 = 11; a value of 0 or less leaves the position alone.
						lastPos=(getResult.size()-currentVisibleItemCount)/2-1;

						// On the first page the raw array is checked against the cache. Identical
						// data leaves the restored list as it is. Different or absent data clears
						// the list and rewrites the file under the same key onCreateView reads.
						if(start==0){
							lastPos=0;
							StringResponse=	mArray.toString();

							if (stored!=null) {
								if (!stored.equals(StringResponse)) {

									getResult.clear();
									ReadWriteJsonFileUtils mReadWriteJsonFileUtils=new ReadWriteJsonFileUtils(getActivity());
									mReadWriteJsonFileUtils.createJsonFileData("SeeAll", type+"_"+fromSearch+"_"+artistid, StringResponse);
								}
							}else{
								getResult.clear();
								ReadWriteJsonFileUtils mReadWriteJsonFileUtils=new ReadWriteJsonFileUtils(getActivity());
								mReadWriteJsonFileUtils.createJsonFileData("SeeAll", type+"_"+fromSearch+"_"+artistid, StringResponse);
							}
						}
						int lenth =mArray.length();
						// A full page enables paging and drops the extra item: 31 received gives
						// lenth 30 items to add.
						if(mArray.length()==31){
							isMoreSong=true;
							lenth =mArray.length()-1;
						}else{
							isMoreSong=false;
						}

						// Each page is compared with the cached first page. Items are appended
						// only when they differ, so an identical first page leaves the list,
						// adapter and scroll position as restored.
						if (stored!=null) {
							if (!stored.equals(mArray.toString())) {
								for (int i=0; i < lenth; i++) {

									JSONObject mObject = mArray.getJSONObject(i);

									getResult.add(mObject);

								}

								// The adapter is created once; later pages set songArraylist to
								// the same list and notify.
								if(type.equalsIgnoreCase("video")){
									if (videolist==null) {
										videolist=new CustomVideoList(getActivity(),getResult);
										videolist.songArraylist=getResult;
										listFavourite.setAdapter(videolist);
									}else{
										videolist.songArraylist=getResult;
										videolist.notifyDataSetChanged();
									}


								}else{

									if (mixedcustomlist==null) {
										mixedcustomlist=new CustomList(getActivity(), getActivity(),mHandler,getResult,listFavourite);
										listFavourite.setAdapter(mixedcustomlist);
									}else{
										mixedcustomlist.songArraylist=getResult;
										mixedcustomlist.notifyDataSetChanged();
									}


								}

								if(lastPos>0)
									listFavourite.setSelection(lastPos);
								showCaseView();
							}
						}else{
							// With no cache read, every page is appended.
							for (int i=0; i < lenth; i++) {

								JSONObject mObject = mArray.getJSONObject(i);
								getResult.add(mObject);

							}

							if(type.equalsIgnoreCase("video")){
								if (videolist==null) {
									videolist=new CustomVideoList(getActivity(),getResult);
									videolist.songArraylist=getResult;
									listFavourite.setAdapter(videolist);
								}else{
									videolist.songArraylist=getResult;
									videolist.notifyDataSetChanged();
								}


							}else{

								if (mixedcustomlist==null) {
									mixedcustomlist=new CustomList(getActivity(), getActivity(),mHandler,getResult,listFavourite);
									listFavourite.setAdapter(mixedcustomlist);
								}else{
									mixedcustomlist.songArraylist=getResult;
									mixedcustomlist.notifyDataSetChanged();
								}

							}

							if(lastPos>0)
								listFavourite.setSelection(lastPos);
							showCaseView();
						}
						// Reached only for a non-empty array; an empty reply leaves the flags and
						// progress bar as they were.
						isLoading = false;
						if (!isLoadMore) {

							if (progressBar1!=null) {
								progressBar1.setVisibility(View.GONE);
							}

						}
						isLoadMore=false;
						isProcessing=false;
					}

				}else {
					if (!isCachedDdata) {
						// The dialog's button goes back when there is nothing else to show or the
						// list holds a message item; otherwise a toast keeps the loaded items
						// usable.
						if (getResult.isEmpty() || getResult.get(0).has("message")) {
							mAlertBoxUtil.confirmationAlert(context, "", mResult.getString("message"), new View.OnClickListener() {
								public void onClick(View v) {
									mAlertBoxUtil.release();
									getActivity().onBackPressed();
								}
							});
						}else{
							Toast.makeText(context, mResult.getString("message"), Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		} catch (JSONException e) {
			// Parse failures follow the same rules with a generic message; with normal items
			// listed, isLoadMore is also set so the progress bar stays hidden.
			if (getActivity()!=null) {
				if (!isCachedDdata) {
					if(getResult.size()>0){
						if (getResult.get(0).has("message")) {
							mAlertBoxUtil.confirmationAlert(context, "", getResources().getString(R.string.unknownMsg), new View.OnClickListener() {
								public void onClick(View v) {
									mAlertBoxUtil.release();
									getActivity().onBackPressed();

								}
							});
						}else{
							isLoadMore=true;
							Toast.makeText(context, getResources().getString(R.string.unknownMsg), Toast.LENGTH_SHORT).show();
						}
					}else{
						mAlertBoxUtil.confirmationAlert(context, "", getResources().getString(R.string.unknownMsg), new View.OnClickListener() {
							public void onClick(View v) {
								mAlertBoxUtil.release();
								getActivity().onBackPressed();
							}
						});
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
	 * Runs the two-step user-guide tour for non-video lists when UserPrefrences.userGuidePrefs
	 * returns true for TwoTiles. The tour highlights the play-all view first, then addtoqueue,
	 * then hides.
	 */
	public void showCaseView() {

		if (!type.equalsIgnoreCase("video")) {

			boolean check =UserPrefrences.userGuidePrefs(getActivity(), "TwoTiles");
			View.OnClickListener endListener =new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						// counter is read before it is incremented: click 0 moves the highlight to
						// addtoqueue, click 1 hides the tour, and later clicks do nothing.
						switch (counter) {
							case 0:
								showcaseView.setShowcase(new ViewTarget(addtoqueue), true);
								showcaseView.setContentTitle(getResources().getString(R.string.tour_more_option1));
								showcaseView.setButtonText(getString(R.string.got_it));

								break;
							case 1:

								showcaseView.hide();
								break;
						}

					} catch (Exception e) {

					}
					counter++;
				}
			};
			// A new overlay is built on each call while the preference returns true, and it is
			// targeted at the playall view of the current layout.
			if (check) {
				showcaseView = new ShowcaseView.Builder(getActivity())
						.setTarget(new ViewTarget((view.findViewById(R.id.playall))))
						.setStyle(R.style.CustomShowcaseTheme2)
						.setOnClickListener(endListener)
						.build();
				showcaseView.setButtonText(getString(R.string.got_it));
				showcaseView.setOnClickListener(endListener);
				showcaseView.setContentTitle(getResources().getString(R.string.tour_Play_music1));
			}
		}

	}

}
