/*
 * Shows the signed-in user's favourite tracks in a ListView and lets them play, download, share or
 * remove each one. GetFavContact sends a Volley request and fills searchResult, the one list that
 * the network callbacks, the adapter, the row click handlers and the background insert threads all
 * read. Playing writes tracks into the "Player" table and then calls addSong and playSong on the
 * PlayerActivity fragment in R.id.fragmentRight. onResume acts on flags in Config1 that were set
 * while another screen was showing. The static listFav lets OfflineBroadcastFav refresh rows
 * without a reference to the fragment.
 */
package com.sydetix.indobeats;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.flurry.android.FlurryAgent;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.adengin.AdsViewEngin;
import com.sydetix.indobeats.api.RecentApi;
import com.sydetix.indobeats.interfacee.ArtistFavCallback;
import com.sydetix.indobeats.multidownload.MultiOfflineDownload;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.tracking.TrackerData;
import com.sydetix.indobeats.util.AlertBoxUtil;
import com.sydetix.indobeats.util.OfflineDownloadStatus;
import com.sydetix.indobeats.util.ProgressDialogClass;
import com.sydetix.indobeats.util.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavouritActivity extends Fragment {
	private ArrayList<JSONObject> searchResult = new ArrayList<JSONObject>();
	/**
	 * Static so OfflineBroadcastFav can reach it; it holds whichever list view onCreateView
	 * inflated last.
	 */
	public static ListView listFav;
	private Utilities utils;
	private EfficientAdapter mEfficientAdapter;
	public ProgressBar progressBar1;
	public RelativeLayout rel_ads, rel_palyall;
	public TextView textView_total, textView_msg2, textView_msg3;
	/**
	 * Slot index in a row's right_layout whose sequence value is 0, the offline option. It is
	 * reset to -1 and recomputed each time getView inflates a new row, and read when binding the
	 * download icon. It stays -1 when no slot has value 0, so getChildAt returns null and the icon
	 * block is skipped.
	 */
	public int loopPos = 0;
	/**
	 * Sent as itemTypeId in both the list request and the remove request. onCreate replaces it
	 * from the arguments and falls back to "5".
	 */
	public  String itemTypeId = "5";
	public LinearLayout msg_layout;
	public ImageView brown_background;
	public Button button_signin;
	public Button imageView_play_all;
	public Handler mHandler = new Handler();
	/**
	 * Row whose options menu (tag 100) was opened last; onResume removes this row when
	 * Config1.isSongDelete is set.
	 */
	private int deleteSongPosition = 0;
	/**
	 * Set just before the sign-in screen opens, so that onResume reloads the list once when the
	 * user comes back.
	 */
	private boolean isLogin = false;
	/**
	 * Subscription user type in effect when the banner was last loaded; onResume reloads the
	 * banner whenever Config1.subscriptionUserType differs from it.
	 */
	public String lastUserType = "0";
	public boolean isAdLoading = false;
	public	Bundle bundle = new Bundle();
	public Boolean isActionbar = true;
	/**
	 * Kept from onCreateView's startActionMode so that onDestroyView can finish the custom title
	 * bar along with the view.
	 */
	public	ActionMode actionmode;

	/**
	 * Requests up to 1000 favourites starting at 0, with header type "36" and the media format
	 * fields below. A response code of 183 switches the screen to the empty message. Any other
	 * code replaces searchResult with the "tracks" array and, when that array is not empty, shows
	 * the count and the play all button. A network failure hides the spinner and passes the error
	 * to Config1.showJsonError.
	 */
	private void GetFavContact() {
		final Context ctx = getActivity();
		this.progressBar1.setVisibility(View.VISIBLE);
		Map<String, String> mapHeaderRequest = CreateRequestClass.CreateMapHeaderRequest("36");
		JSONObject jsonObjet_REQUEST = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
		try {
			jsonObjet_REQUEST.put("itemTypeId",itemTypeId);
			jsonObjet_REQUEST.put("size",Config1.size);
			jsonObjet_REQUEST.put("network",Config1.NetworkType);
			jsonObjet_REQUEST.put("iformat","jpg");
			jsonObjet_REQUEST.put("utype","rtsp");
			jsonObjet_REQUEST.put("aformat","m4a");
			jsonObjet_REQUEST.put("quality",Config1.quality);
			jsonObjet_REQUEST.put("start","0");
			jsonObjet_REQUEST.put("limit","1000");
		} catch (JSONException e1) {

		}
		final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
		VolleyRequest.RequestJsonToServerForJsonRquest(ctx, mapHeaderRequest, jsonObjet_REQUEST, "getFavouriteTrackList", new VolleyCallback() {

			@Override
			public void onSuccess(JSONObject response) {
				progressBar1.setVisibility(View.GONE);
				try {
					if (response.getInt("code") == 183) {
						
							
							textView_total.setText("");
							msg_layout.setVisibility(View.VISIBLE);
							textView_msg3.setVisibility(View.VISIBLE);
							textView_msg2.setVisibility(View.GONE);
							button_signin.setVisibility(View.GONE);
							imageView_play_all.setVisibility(View.GONE);
						
					} else {

						JSONArray mjsonArray = response.getJSONArray("tracks");
						// The list is cleared before it is refilled, so a second call after login
						// or resume does not duplicate rows.
						if (searchResult.size() > 0) {
							searchResult.clear();
						}
						for (int i = 0; i < mjsonArray.length(); i++) {
							searchResult.add(mjsonArray.getJSONObject(i));
						}

						// With an empty array none of the views change here.
						if (searchResult.size() > 0) {
							textView_total.setText(searchResult.size() + " " + getString(R.string.favorite_songs));
							msg_layout.setVisibility(View.GONE);
							mEfficientAdapter.notifyDataSetChanged();
							imageView_play_all.setVisibility(View.VISIBLE);
						}
					}

				} catch (JSONException e) {
					// getResources needs an attached fragment, so the alert only appears while an
					// activity is present; its button leaves the screen.
					if (getActivity() != null)
						alertBoxUtil.confirmationAlert(ctx, "", getResources().getString(R.string.unknownMsg), new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								getActivity().onBackPressed();
								alertBoxUtil.release();
							}
						});
				} catch (IllegalStateException e) {
					if (getActivity() != null)
						alertBoxUtil.confirmationAlert(ctx, "", getResources().getString(R.string.unknownMsg), new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								getActivity().onBackPressed();
								alertBoxUtil.release();
							}
						});
				}

			}

			@Override
			public void onFailure(VolleyError error) {
				if (getActivity() != null) {
					progressBar1.setVisibility(View.GONE);
					Config1.showJsonError(ctx, error, true);

				}
			}
		});

	}
	/**
	 * Stores only the actionbar flag, so onCreate falls back to itemTypeId "5".
	 */
	public static FavouritActivity newInstance(boolean isActionbar) {
		FavouritActivity f = new FavouritActivity();

		Bundle args = new Bundle();
		args.putBoolean("actionbar", isActionbar);
		f.setArguments(args);

		return f;
	}

	/**
	 * Puts the target into the R.id.fragmentLeft container and adds the change to the back stack,
	 * so Back returns to this list. The fragment must be attached, because it uses getActivity.
	 */
	public void changeFragment(Fragment targetFragment) {
		Config1.isSongback = true;
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.fragmentLeft, targetFragment);
		transaction.addToBackStack(null);

		transaction.commit();
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);

			if (requestCode == 1) {
				if (resultCode == getActivity().RESULT_OK) {
					FlurryAgent.logEvent("play_all_fav", true);
					if (data.getBooleanExtra("IsAdd", false)) {

						final Thread downloadThread = new Thread(new Runnable() {

							@Override
							public void run() {

								// The database work runs on this worker thread; a second thread
								// waits for it and finishes on the main thread.
								DatabaseHelper aHelper = new DatabaseHelper(getActivity());
								aHelper.openDataBaseForWrite();
								// Read before deletePlayerData so the previous queue can be
								// written back after the favourites. Both loops go from the last
								// index down: for favourites [A, B] and saved rows [X, Y], the
								// inserts run B, A, Y, X.
								final ArrayList<HashMap<String, String>> mListExtisting = aHelper.fetchPlayerData("Player");
								aHelper.deletePlayerData("Player");
								aHelper.close();
								if (getActivity() != null && searchResult != null) {
									for (int i = searchResult.size() - 1; i >= 0; i--) {

										Config1.insertData(getActivity(), searchResult.get(i), "Player", "0");

									}

								}
								for (int i = mListExtisting.size() - 1; i >= 0; i--) {
									JSONObject finalJsonObject = new JSONObject(mListExtisting.get(i));
									Config1.insertData(getActivity(), finalJsonObject, "Player", "0");
								}
							}
						});
						// The progress dialog is shown before the worker starts; the runnable
						// posted by the waiting thread dismisses it.
						try
						{
							ProgressDialogClass.showProgressDialog(getActivity(), getResources().getString(R.string.Adding));
							downloadThread.start();
						} catch (Exception e) {

							e.printStackTrace();
						}

						// Processor for Progress Bar and Update the UI after they completed
						new Thread(new Runnable() {
							// This initializer runs when the Runnable is built on the calling main
							// thread, not inside run. The no-argument Handler therefore binds to
							// the main looper, and its posts can touch views and fragments.
							public Handler mHandler = new Handler();

							public void run() {

								try {
									// join blocks this helper thread rather than the UI thread
									// until every insert has finished.
									downloadThread.join();
								} catch (InterruptedException e) {

									e.printStackTrace();
								}

								if (mHandler != null) {
									mHandler.post(new Runnable() {
										public void run() {
											// The user may have left during the inserts; the
											// fragment lookup below needs an attached activity.
											if (getActivity() == null) {
												return;
											}
											// addSong is called only after the table writes, so
											// the player fragment works from the rebuilt queue.
											PlayerActivity playerFrag = (PlayerActivity) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragmentRight);
											playerFrag.addSong();
											ProgressDialogClass.dismissProgressDialog();
											// Update UI
											Toast.makeText(getActivity(), getResources().getString(R.string.SONG_ADDED), Toast.LENGTH_SHORT).show();
										}
									});
								}
							}
						}).start();
					} // else replace the player list with only the fav songs
					else if (data.getBooleanExtra("IsRemove", false)) {
						// In this branch the table is cleared on the calling thread before the
						// worker starts, so the worker only inserts. It goes from the last index
						// down: for [A, B] the inserts run B, A.
						DatabaseHelper aHelper = new DatabaseHelper(getActivity());
						aHelper.openDataBaseForWrite();
						aHelper.deletePlayerData("Player");
						aHelper.close();
						final Thread downloadThread = new Thread(new Runnable() {

							@Override
							public void run() {

								for (int i = searchResult.size() - 1; i >= 0; i--) {
									Config1.insertData(getActivity(), searchResult.get(i), "Player", "0");

								}

							}
						});
						try
						{
							ProgressDialogClass.showProgressDialog(getActivity(), getResources().getString(R.string.Adding));
							downloadThread.start();
						} catch (Exception e) {

							e.printStackTrace();
						}

						// Processor for Progress Bar and Update the UI after they completed
						new Thread(new Runnable() {
							public Handler mHandler = new Handler();

							public void run() {

								try {
									downloadThread.join();
								} catch (InterruptedException e) {

									e.printStackTrace();
								}

								if (mHandler != null) {
									mHandler.post(new Runnable() {
										public void run() {
											if (getActivity() == null) {
												return;
											}
											// This flag is set before every playSong(0) call in
											// this class.
											Config1.isNormalPlayPress = true;
											PlayerActivity playerFrag = (PlayerActivity) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragmentRight);
											playerFrag.addSong();
											playerFrag.playSong(0);
											ProgressDialogClass.dismissProgressDialog();
											Config1.playerRel.setVisibility(View.VISIBLE);
										}
									});
								}
							}
						}).start();
					}
				}
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			bundle = getArguments();
			if (bundle != null) {
				itemTypeId = bundle.getString("itemTypeId", "5");
				if (bundle.containsKey("actionbar")) {
					isActionbar = bundle.getBoolean("actionbar");
				}
			} else {
				itemTypeId = "5";
			}
		} catch (Exception e) {

		}
		Config1.registerBroadcast(getActivity(), "Favorite");
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
		// The locale is set before inflating, so the layout strings resolve in
		// Config1.languageCode.
		Config1.setLocale(getActivity(), Config1.languageCode);	
		View v = inflater.inflate(R.layout.activity_favourit, container, false);
		progressBar1 = (ProgressBar) v.findViewById(R.id.progressBar1);
		rel_ads = (RelativeLayout) v.findViewById(R.id.rel_ads);
		rel_palyall = (RelativeLayout) v.findViewById(R.id.rel_palyall);
		// Replaces the normal action bar with the custom title set up by
		// mActionModeCallbackFragment.
		if (isActionbar) {
			ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
			if (supportActionBar != null) {
				supportActionBar.startActionMode(mActionModeCallbackFragment);
			}
		}
		TrackerData trackerData = new TrackerData(getActivity());
		trackerData.sendGoogleAnalyticScreenName(Config1.ayc_prifix + "Favorites");
		
		
		if (Config1.OCID.equals("") || Config1.myVersion.equals("")) {
			Config1.setInformation(getActivity());
		}
		utils = new Utilities();
		
		RelativeLayout relMain = (RelativeLayout) v.findViewById(R.id.main_rel);
		// The empty listener makes the root clickable, so it takes taps instead of letting them
		// reach the views underneath.
		relMain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		brown_background = (ImageView) v.findViewById(R.id.brown_background);
		brown_background.setVisibility(View.VISIBLE);
		textView_total = (TextView) v.findViewById(R.id.textView_total);
		msg_layout = (LinearLayout) v.findViewById(R.id.msg_layout);
		textView_msg2 = (TextView) v.findViewById(R.id.msg2);
		textView_msg3 = (TextView) v.findViewById(R.id.msg3);
	
		button_signin = (Button) v.findViewById(R.id.button_signin);
		button_signin.setOnTouchListener(new View.OnTouchListener() {

			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// The text turns black while the button is pressed or dragged and returns to
				// btn_color otherwise. Returning false lets the click listener still fire.
				if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
					button_signin.setTextColor(Color.BLACK);
				} else {
					button_signin.setTextColor(ContextCompat.getColor(getContext(), R.color.btn_color));
				}
				return false;
			}
		});
		button_signin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isLogin = true;

				Intent intent = new Intent(getActivity(), LoginActivity_New.class);
				intent.putExtra("LoginMsg", getString(R.string.FAV_SIGN_IN_MSG));
				startActivity(intent);
				Config1.pushActivityTrasaction(getActivity());
			}
		});
		imageView_play_all = (Button) v.findViewById(R.id.imageView_play_all);
		imageView_play_all.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TrackerData trackerData = new TrackerData(getActivity());
				trackerData.sendGoogleAnalyticEvent(Config1.ayc_prifix + "Favorites", "PlayAll", "", -1L);
				TrackerData trackerData1 = new TrackerData(getActivity());
				trackerData1.firebaseEventFired1(Config1.ayc_prifix + "Favorites", "PlayAll", "", "view_item",-1L);
             

				// The Player table's row count picks the path. When the table is empty, the
				// favourites are inserted and played at once. Otherwise PlayAllPopUp lets the user
				// choose, and the answer comes back in onActivityResult as request 1.
				DatabaseHelper aHelper = new DatabaseHelper(getActivity());
				aHelper.openDataBaseForRead();
				int listContact_player_count = aHelper.getCountfetchOfTable("Player");

				aHelper.close();
				if (listContact_player_count == 0) {

					final Thread downloadThread = new Thread(new Runnable() {

						@Override
						public void run() {

							// Inserts from the last index down, the same order used in
							// onActivityResult.
							for (int i = searchResult.size() - 1; i >= 0; i--) {
								Config1.insertData(getActivity(), searchResult.get(i), "Player", "0");
							}

						}
					});
					try
					{
						ProgressDialogClass.showProgressDialog(getActivity(), getResources().getString(R.string.Adding));
						downloadThread.start();
					} catch (Exception e) {

						e.printStackTrace();
					}

					// Processor for Progress Bar and Update the UI after they completed
					new Thread(new Runnable() {
						// Built on the main thread while the click is handled, so the posted
						// runnable runs where the player fragment and views can be touched.
						public Handler mHandler = new Handler();

						public void run() {

							try {
								downloadThread.join();
							} catch (InterruptedException e) {

								e.printStackTrace();
							}

							if (mHandler != null) {
								mHandler.post(new Runnable() {
									public void run() {
										if (getActivity() != null) {

											Config1.isNormalPlayPress = true;
											PlayerActivity playerFrag = (PlayerActivity) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragmentRight);
											playerFrag.addSong();
											playerFrag.playSong(0);
											Config1.playerRel.setVisibility(View.VISIBLE);
											ProgressDialogClass.dismissProgressDialog();
										}
									}
								});
							}
						}
					}).start();

				} else {
					Intent intent = new Intent(getActivity(), PlayAllPopUp.class);
					startActivityForResult(intent, 1);
				}
			}
		});
		listFav = (ListView) v.findViewById(R.id.listView_fav);
		mEfficientAdapter = new EfficientAdapter(getActivity());
		listFav.setAdapter(mEfficientAdapter);
		// userId "0" is treated as signed out, as in the offline option below; the message offers
		// sign-in instead of loading the list.
		if (Config1.userId.equals("0")) {

				msg_layout.setVisibility(View.VISIBLE);
				imageView_play_all.setVisibility(View.GONE);
				textView_msg3.setVisibility(View.GONE);
				// Only the English text is recoloured. indexOf gives the first occurrence of each
				// substring, and each span covers that many characters: 4 for "Sign" and 2 for
				// "in".
				if (Config1.languageCode.equals("en")) {
					SpannableString ss = new SpannableString(textView_msg2.getText());
					int index = textView_msg2.getText().toString().indexOf("Sign");
					ss.setSpan(new ForegroundColorSpan(Color.parseColor("#e94b3e")), index, index + 4, 0);
					index = textView_msg2.getText().toString().indexOf("in");
					ss.setSpan(new ForegroundColorSpan(Color.parseColor("#e94b3e")), index, index + 2, 0);
					textView_msg2.setText(ss);
				}
				textView_msg2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						isLogin = true;
						Intent intent = new Intent(getActivity(), LoginActivity_New.class);
						intent.putExtra("LoginMsg", getString(R.string.FAV_SIGN_IN_MSG));
						startActivity(intent);
						Config1.pushActivityTrasaction(getActivity());
					}
				});
			

		} else {
			// The play all button stays hidden until GetFavContact finds at least one track.
			if (Network.HaveNetworkConnection(getActivity())) {
				imageView_play_all.setVisibility(View.GONE);
				GetFavContact();
			} else {
				final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
				alertBoxUtil.confirmationAlert(getActivity(), getResources().getString(R.string.network_title), getResources().getString(R.string.network_message),
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								getActivity().onBackPressed();
								alertBoxUtil.release();
							}
						});
				imageView_play_all.setVisibility(View.GONE);
			}
		}
		// Inserts only the tapped track into the Player table, plays index 0, then reports the
		// track to the recent API with item type "5". When offline, it shows the network alert if
		// offline records exist and a toast otherwise.
		listFav.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (Network.HaveNetworkConnection(getActivity())) {
					Config1.insertData(getActivity(), searchResult.get(position), "Player", "0");
					Config1.isNormalPlayPress = true;
					PlayerActivity playerFrag = (PlayerActivity) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragmentRight);
					playerFrag.addSong();
					playerFrag.playSong(0);
					Config1.playerRel.setVisibility(View.VISIBLE);
					try {
						recentClick(searchResult.get(position).getString("rcode"), searchResult.get(position).getString("albumtitle"),
								searchResult.get(position).getString("image"),"5");
					} catch (JSONException e) {

						e.printStackTrace();
					}
				} else {
					if (Config1.isOfflineRecords(getActivity())) {
						Config1.showNetworkAlert(getActivity());

					} else {
						Toast.makeText(getActivity(), getActivity().getString(R.string.no_network_title), Toast.LENGTH_SHORT).show();
					}

				}
			}
		});
		Config1.isback = true;

		// Loads the banner when the stored user type already matches the current one or is "1".
		// onResume covers the other case by reloading whenever the type differs.
		if (lastUserType.equals(Config1.subscriptionUserType) || lastUserType.equals("1")) {
			new AdsViewEngin(getActivity()).GetBanner(getActivity(), "FAVORITES", rel_ads);
		}
		return v;

	}
	/**
	 * Builds the title bar from R.menu.fragment_menu: a title, a back button that calls
	 * onBackPressed, and a hidden search button. Any action item finishes the mode.
	 * onPrepareActionMode returns false, so the menu is never updated after it is created.
	 */
	public ActionMode.Callback mActionModeCallbackFragment = new ActionMode.Callback() {

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

			switch (item.getItemId()) {

			default:

				mode.finish();
				break;
			}
			return false;
		}

		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			actionmode = mode;
			MenuInflater inflater = mode.getMenuInflater();
			inflater.inflate(R.menu.fragment_menu, menu);
			MenuItem searchItem = menu.findItem(R.id.action_title);
			RelativeLayout view = (RelativeLayout) MenuItemCompat.getActionView(searchItem);
			final RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.relativeLayout1);
			
			TextView title = (TextView) view.findViewById(R.id.textView_nav_title);
			title.setText(getString(R.string.my_favorite));
			ImageButton back = (ImageButton) view.findViewById(R.id.but_back);
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (getActivity() != null)
						getActivity().onBackPressed();
				}
			});
			ImageButton search = (ImageButton) view.findViewById(R.id.but_search);
			search.setVisibility(View.GONE);
			return true;

		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {

		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

			return false;
		}
	};
	@Override
	public void onDestroy() {

		super.onDestroy();
		// Pairs with the registerBroadcast call in onCreate, under the same "Favorite" key.
		Config1.unregisterBroadcast(getActivity(), "Favorite");
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();
		// Finishes the custom title bar so it does not outlive this view.
		if (actionmode != null) {
			actionmode.finish();
		}
	}

	@Override
	public void onResume() {

		super.onResume();
		// Updates lastUserType before the banner loads, so the same type does not trigger another
		// load on the next resume.
		if (!lastUserType.equals(Config1.subscriptionUserType)) {
			lastUserType = Config1.subscriptionUserType;
			new AdsViewEngin(getActivity()).GetBanner(getActivity(), "FAVORITES", rel_ads);
		}
		// gotoArtist_indexid is set to a row position when that row's options menu opens. If it is
		// still set on resume, the artist page for that row opens and the value resets to -1. An
		// exception before the reset leaves it set.
		if (Config1.gotoArtist_indexid != -1) {

			Fragment targetFragment = new NewArtistPage();

			Bundle bundle = new Bundle();
			try {
				bundle.putString("TYPE", "2");
				bundle.putString("RID", searchResult.get(Config1.gotoArtist_indexid).getString("artistid"));
				bundle.putString(
						"Name",
						searchResult.get(Config1.gotoArtist_indexid).getString(
								"artist"));
				bundle.putString(
						"ITEM_URL",
						searchResult.get(Config1.gotoArtist_indexid).getString(
								"image"));
				Config1.gotoArtist_indexid = -1;
				targetFragment.setArguments(bundle);
				changeFragment(targetFragment);

			} catch (JSONException e) {

				e.printStackTrace();
			} catch (IndexOutOfBoundsException e) {

				e.printStackTrace();
			} catch (Exception e) {

				e.printStackTrace();
			}

		}

		// The flag is cleared first, so each delete request is handled only once. The row recorded
		// in deleteSongPosition is removed through setFav.
		if (Config1.isSongDelete) {
			Config1.isSongDelete = false;
			if (Network.HaveNetworkConnection(getActivity())) {
				String rcode = "";
				try {
					rcode = searchResult.get(deleteSongPosition).getString("rcode");
				} catch (JSONException e) {

					e.printStackTrace();
				}
				setFav(deleteSongPosition, rcode);

			} else {
				AlertBoxUtil a = new AlertBoxUtil();
				a.messageAlert(
						getActivity(),
						getResources()
								.getString(R.string.network_title),
						getResources().getString(
								R.string.network_message));
			}

		}
		// Runs once after returning from the sign-in screen. The list reloads only if a user id
		// other than "0" is now present.
		if (isLogin) {
			isLogin = false;
			if (!Config1.userId.equals("0")) {
				if (Network.HaveNetworkConnection(getActivity())) {
					GetFavContact();
					imageView_play_all.setVisibility(View.VISIBLE);
				} else {
					final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
					alertBoxUtil.confirmationAlert(getActivity(), getResources().getString(R.string.network_title), getResources().getString(R.string.network_message),
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									getActivity().onBackPressed();
									alertBoxUtil.release();
								}
							});
					imageView_play_all.setVisibility(View.GONE);
				}
			}

		}

	}

	/**
	 * Passes the track to RecentApi; any exception is caught here, so a row tap never fails
	 * because of it.
	 */
	public void recentClick(String rcode, String itemTitle, String itemImage,String itemTypeId) {
		try {
			new RecentApi(getActivity()).recentData(getActivity(), rcode, itemTypeId,itemTitle, itemImage,null);
		} catch (Exception e) {
			e.getMessage();
		}

	}

	/**
	 * Asks the server, with header type "38", to remove one favourite. On code 144 it removes row
	 * pos, drops rcode from Config1.favRcodeArray, and sets the count text to the new size
	 * followed by favorite_songs; with 3 rows, removing one shows "2 ". When no rows are left it
	 * shows the empty message. Any other code shows the server's "message" field.
	 */
	public void setFav(final int pos, final String rcode) {
		final Context ctx = getActivity();
		ProgressDialogClass.showProgressDialog(getActivity(), getResources().getString(R.string.Loading));
		Map<String, String> mapHeaderRequest = CreateRequestClass.CreateMapHeaderRequest("38");
		JSONObject jsonObjet_REQUEST = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
		try {
			jsonObjet_REQUEST.put("id",rcode);
			jsonObjet_REQUEST.put("itemTypeId",itemTypeId);
		} catch (JSONException e) {

		}
		VolleyRequest.RequestJsonToServerForJsonRquest(ctx, mapHeaderRequest, jsonObjet_REQUEST, "removeFavouriteTrack", new VolleyCallback() {

			@Override
			public void onSuccess(JSONObject response) {
				ProgressDialogClass.dismissProgressDialog();
				try {
					if(response.getInt("code") == 144){
						// pos must still match the row that was chosen; the list must not change
						// between the request and this response.
						searchResult.remove(pos);
						Config1.favRcodeArray.remove(rcode);
						mEfficientAdapter.notifyDataSetChanged();
						
						textView_total.setText(searchResult.size() + " " + getString(R.string.favorite_songs));

						msg_layout.setVisibility(View.GONE);
						if (searchResult.size() == 0) {

							imageView_play_all.setVisibility(View.GONE);
							textView_total.setText("");
							msg_layout.setVisibility(View.VISIBLE);
							textView_msg3.setVisibility(View.VISIBLE);
							textView_msg2.setVisibility(View.GONE);
							button_signin.setVisibility(View.GONE);
						}
						
					}
					else{
						final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
						alertBoxUtil.confirmationAlert(getActivity(), "", response.get("message")+"", new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								alertBoxUtil.release();
							}
						});
					}

				} catch (JSONException e) {
					if (getActivity() != null) {
						final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
						alertBoxUtil.confirmationAlert(ctx, "", getResources().getString(R.string.unknownMsg), new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								alertBoxUtil.release();
							}
						});
					}
				}

			}

			@Override
			public void onFailure(VolleyError error) {
				if (getActivity() != null) {
					ProgressDialogClass.dismissProgressDialog();
					Config1.showJsonError(ctx, error, false);
				}

			}
		});
	}

	/**
	 * Caches a row's views in its tag so that recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		public TextView artistName, duration, songName,txt_play_count,txt_favorite_count,txt_share_count;
		public ImageView playImage_btn;
		public LinearLayout right_layout;
	}

	/**
	 * Reads searchResult directly rather than holding a copy, so notifyDataSetChanged must follow
	 * every change to that list.
	 */
	public class EfficientAdapter extends BaseAdapter implements Filterable {
		private LayoutInflater mInflater;

		public Context mcontext;

		public EfficientAdapter(Context context) {

			mcontext = context;
			mInflater = LayoutInflater.from(mcontext);

		}

		@Override
		public int getCount() {
			// A first element that has a "message" key is treated as a server message, not a
			// track, and the list shows no rows.
			if (searchResult.size() > 0) {
				if (searchResult.get(0).has("message")) {
					return 0;
				}
			}
			return searchResult.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		 public View getView(int position, View convertView, ViewGroup parent) {
			JSONObject obj_rcode=null;
			ViewHolder holder;
			// Option icons, tags and listeners are set only when a row is inflated; recycled rows
			// keep them.
			if (convertView == null || convertView.getTag() == null) {
				convertView = mInflater.inflate(R.layout.row_songlist, null);

				holder = new ViewHolder();

				holder.artistName = (TextView) convertView.findViewById(R.id.artistName_id);

				holder.duration = (TextView) convertView.findViewById(R.id.duration_id);

				holder.songName = (TextView) convertView.findViewById(R.id.songName_id);
				holder.right_layout = (LinearLayout) convertView.findViewById(R.id.right_layout);
				
				holder.txt_play_count = (TextView) convertView.findViewById(R.id.txt_play_count);
				holder.txt_favorite_count = (TextView) convertView.findViewById(R.id.txt_favorite_count);
				holder.txt_share_count = (TextView) convertView.findViewById(R.id.txt_share_count);

				// Uses the whole array when it has at most 3 entries and 4 otherwise: length 2
				// gives 2, length 6 gives 4. The binding loop below uses Math.min(4, length),
				// which gives the same counts.
				int loopLength = Config1.seq_arr_for_songOption_feature.length <= 3 ? Config1.seq_arr_for_songOption_feature.length : 4;

				loopPos = -1;
				for (int i = 0; i < loopLength; i++) {
					// Each sequence value indexes Config1.icon_array and is stored as the icon's
					// tag; mOnPlusClickListener reads that tag to choose the action.
					int seq_val = Integer.parseInt(Config1.seq_arr_for_songOption_feature[i]);

					RelativeLayout rel = (RelativeLayout) holder.right_layout.getChildAt(i);
					ImageView likeImage = (ImageView) rel.getChildAt(0);
					if (seq_val == 0) {
						loopPos = i;
					}
					likeImage.setTag(seq_val);
					likeImage.setImageResource(Config1.icon_array[seq_val]);
					likeImage.setOnClickListener(mOnPlusClickListener);
				}

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			try {
				// The favourite icon is refreshed on every bind, because Config1.favRcodeArray can
				// change while rows are recycled.
				for (int i = 0; i < Math.min(4, Config1.seq_arr_for_songOption_feature.length); i++) {
					int seq_val = Integer.parseInt(Config1.seq_arr_for_songOption_feature[i]);

					if (seq_val == 3) {
						RelativeLayout rel = (RelativeLayout) holder.right_layout.getChildAt(i);
						ImageView likeImage = (ImageView) rel.getChildAt(0);
						if (Config1.favRcodeArray.contains(searchResult.get(position).optString("rcode"))) {
							likeImage.setImageResource(R.drawable.ic_fav_list_active);
						} else {
							likeImage.setImageResource(R.drawable.ic_fav_list);
						}
					}

				}
				holder.artistName.setText(searchResult.get(position).getString("albumtitle"));
				holder.songName.setText(searchResult.get(position).getString("title"));
				// duration is given in seconds and converted for milliSecondsToTimer; 215 becomes
				// 215000 ms.
				int duration = searchResult.get(position).optInt("duration") * 1000;

				holder.duration.setText(utils.milliSecondsToTimer(duration));
				String rcode="";
				try {
					 obj_rcode = new JSONObject(searchResult.get(position).toString());
					rcode = obj_rcode.getString("rcode");
				} catch (JSONException e) {

					e.printStackTrace();
				}
				holder.txt_play_count.setText(obj_rcode.optString("playCount"));
				holder.txt_favorite_count.setText(obj_rcode.optString("favouriteCount"));
				holder.txt_share_count.setText(obj_rcode.optString("shareCount"));
				// loopPos comes from the last row that was inflated and is used for every row
				// bound after it.
				RelativeLayout mainRel = (RelativeLayout) holder.right_layout.getChildAt(loopPos);
				if (mainRel != null && mainRel.getChildCount() > 0) {

					final ImageView imageReponse = (ImageView) mainRel.getChildAt(0);
					final ImageView imageloader = (ImageView) mainRel.getChildAt(1);

					imageReponse.setVisibility(View.VISIBLE);
					imageloader.setVisibility(View.GONE);
					// Clears any spin left on a recycled row before the status decides whether to
					// spin again.
					rotateInvalid(imageloader);
					// Offline status: "1" downloaded, "2"/"3" in progress, otherwise downloadable
					switch (OfflineDownloadStatus.downloadStatusbyRcode(mcontext, rcode)) {
					case "0":
						imageloader.setVisibility(View.GONE);
						imageReponse.setImageResource(R.drawable.download);
						break;
					case "1":
						imageloader.setVisibility(View.GONE);
						imageReponse.setImageResource(R.drawable.download_succefully);
						break;
					case "2":
						imageReponse.setImageResource(R.drawable.progressbar_indeterminate_holo1);
						imageloader.setVisibility(View.VISIBLE);
						rotate(imageloader);
						break;
					case "3":
						imageReponse.setImageResource(R.drawable.progressbar_indeterminate_holo1);
						imageloader.setVisibility(View.VISIBLE);
						rotate(imageloader);
						break;
					default:

						imageloader.setVisibility(View.GONE);
						imageReponse.setImageResource(R.drawable.download);
						break;
					}

				}

			} catch (Exception e) {

			}
			return convertView;
		}

		/**
		 * One full turn about the centre every 1000 ms, repeating until rotateInvalid clears it.
		 */
		public void rotate(ImageView image) {

			RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			LinearInterpolator interpolator = new LinearInterpolator();
			rotateAnimation.setInterpolator(interpolator);
			rotateAnimation.setRepeatCount(Animation.INFINITE);
			rotateAnimation.setDuration(1000);
			image.setAnimation(rotateAnimation);
			image.startAnimation(rotateAnimation);
		}

		public void rotateInvalid(ImageView image) {
			image.clearAnimation();
		}

		private View.OnClickListener mOnPlusClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The icon sits inside a slot layout, so the slot is passed to getPositionForView
				// to find its list position.
				int position = listFav.getPositionForView((View) view.getParent());
				String trackName = "";
				String rcode = "";
				try {

					trackName = searchResult.get(position).get("title").toString();
					rcode = searchResult.get(position).get("rcode").toString();
				} catch (JSONException e) {

					e.printStackTrace();
				}

				// The tag is the sequence value set when the row was inflated; it selects one of
				// the cases below.
				int seq_val = Integer.parseInt(view.getTag().toString());

				switch (seq_val) {
				case 0:// Offline
					// are you signed in or not
					if (Config1.userId.equals("0")) {
						Intent intent = new Intent(getActivity(), LoginActivity_New.class);
						intent.putExtra("LoginMsg", getActivity().getResources().getString(R.string.OFFLINE_SIGN_IN_MSG));
						getActivity().startActivity(intent);
						Config1.pushActivityTrasaction(getActivity());
						break;
					}

					MultiOfflineDownload offline = new MultiOfflineDownload(getActivity());
					String modeRcode = OfflineDownloadStatus.downloadStatusbyRcode(getActivity(), rcode);
					Log.e("FavouriteActivity", "downloadStatus" + modeRcode);

					if (Network.HaveNetworkConnection(getActivity())) {

						Log.e("CustomRecommendation", "downloadStatus" + modeRcode);
						// Status "" or "0" starts a download. "1" says the song already exists.
						// "2" removes the rcode from the in-progress list and the Offline_new
						// table. "3" resets the status to "3" and starts the download again. Each
						// case except "1" and "3" then broadcasts "notifyAll".
						switch (modeRcode) {
						case "":
							offline.multipleOfflineDownload(getActivity(), position, listFav, mHandler, rcode, searchResult.get(position), "fav", null,null);
							Config1.sendBrodcast("notifyAll", getActivity());
							break;
						case "0":

							offline.multipleOfflineDownload(getActivity(), position, listFav, mHandler, rcode, searchResult.get(position), "fav", null,null);
							Config1.sendBrodcast("notifyAll", getActivity());
							break;
						case "1":
							final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
							alertBoxUtil.confirmationAlert(getActivity(), "", getActivity().getResources().getString(R.string.OFFLINE_SONG_EXIST), new View.OnClickListener() {

								@Override
								public void onClick(View v) {

									alertBoxUtil.release();
								}
							});

							break;
						case "2":

							Config1.offlineProcessRcodeArray.remove(rcode);
							Config1.deleteRcodeFromTable(getActivity(), "Offline_new", rcode);
							Config1.sendBrodcast("notifyAll", getActivity());
							Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.OFFLINE_CANCEL), Toast.LENGTH_LONG).show();

							break;
						case "3":

							Config1.offlineProcessRcodeArray.remove(rcode);
							OfflineDownloadStatus.updateTableStatus(getActivity(), "3", rcode);
							offline.multipleOfflineDownload(getActivity(), position, listFav, mHandler, rcode, searchResult.get(position), "fav", null,null);
							Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.OFFLINE_CANCEL), Toast.LENGTH_LONG).show();
							break;
						default:
							break;
						}

					} else {
						AlertBoxUtil a = new AlertBoxUtil();
						a.messageAlert(
								getActivity(),
								getActivity().getResources().getString(
										R.string.network_title),
								getActivity().getResources().getString(
										R.string.network_message));
					}

					break;
				case 1:// share
					Config1.openShareOption(getActivity(), getActivity(), "", rcode, trackName, true);

					break;
				case 2:// SaveToDevice
					if (Network.HaveNetworkConnection(getActivity())) {

						Intent intent = new Intent(getActivity(), SaveToDeviceActivity.class);
						intent.putExtra("SongData", searchResult.get(position).toString());
						getActivity().startActivity(intent);
					} else {
						AlertBoxUtil a = new AlertBoxUtil();
						a.messageAlert(
								getActivity(),
								getActivity().getResources().getString(
										R.string.network_title),
								getActivity().getResources().getString(
										R.string.network_message));
					}

					break;
				// Runs from the favourites list, so the callback treats the change as a removal.
				// It drops the row at the position captured at tap time and refreshes the adapter,
				// which listFav and mEfficientAdapter both point to.
				case 3:// add fav
					ImageView imageFav = (ImageView) view;
					Config1.favAction(false, getActivity(), getActivity(), rcode, trackName, imageFav, mHandler, true, "5", new ArtistFavCallback() {
						@Override
						public void onArtistFav() {
							searchResult.remove(position);
							((BaseAdapter) listFav.getAdapter()).notifyDataSetChanged();

							if (mEfficientAdapter != null)
								mEfficientAdapter.notifyDataSetChanged();

							// With rows left, the play all bar stays; after the last removal it
							// shows the empty message without the sign-in prompt.
							if (searchResult.size() > 0) {
								msg_layout.setVisibility(View.GONE);
								rel_palyall.setVisibility(View.VISIBLE);
							} else {
								msg_layout.setVisibility(View.VISIBLE);
								rel_palyall.setVisibility(View.GONE);
								textView_msg2.setVisibility(View.GONE);
								button_signin.setVisibility(View.GONE);
							}
						}
					});

					break;
				case 4:// sharewithcontact

					Config1.openShareOption(getActivity(), getActivity(), "", rcode, trackName, false);

					break;
				case 5:// DialTune
					Config1.openCRBT(getActivity(), getActivity(), searchResult.get(position).toString());

					break;
				case 6:// Watch Video

					try {
						Config1.openVideo(getActivity(), getActivity(), searchResult.get(position).get("videoId").toString());
					} catch (JSONException e) {

						e.printStackTrace();
					}
					break;
				case 7: // VIEW ARTIST

					if (Network.HaveNetworkConnection(getActivity())) {
						Fragment targetFragment = new NewArtistPage();
						Bundle bundle = new Bundle();
						try {
							bundle.putString("RID", searchResult.get(position).getString("artistid"));
							bundle.putString("Name", searchResult.get(position).getString("artist"));
							bundle.putString("ITEM_URL", searchResult.get(position).getString("resourceImageUrl"));
							bundle.putString("TYPE", "2");
						} catch (JSONException e) {

							e.printStackTrace();
						}
						targetFragment.setArguments(bundle);
						changeFragment(targetFragment);
					} else {
						AlertBoxUtil a = new AlertBoxUtil();
						a.messageAlert(
								getActivity(),
								getActivity().getResources().getString(
										R.string.network_title),
								getActivity().getResources().getString(
										R.string.network_message));
					}
					break;
				// Records the row for the delete and artist requests that onResume handles after
				// the options screen returns.
				case 100:
					deleteSongPosition = position;
					Config1.openSongOption(getActivity(), getActivity(), searchResult.get(position), true, false, false, true, false);
					Config1.gotoArtist_indexid = position;
                     break;
				}

			}
		};

		@Override
		public Filter getFilter() {

			return null;
		}

		/**
		 * Row positions double as ids, since searchResult has no stable key.
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}



	}
	/**
	 * Refreshes the favourites rows by notifying the adapter through the static listFav. It does
	 * nothing before the first view has been created.
	 */
	public static class OfflineBroadcastFav extends android.content.BroadcastReceiver {

		public OfflineBroadcastFav() {
			super();
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (FavouritActivity.listFav != null) {
				((BaseAdapter) FavouritActivity.listFav.getAdapter()).notifyDataSetChanged();
			}
		}
	}
}
