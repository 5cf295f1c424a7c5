/*
 * Shows a paged list of songs for one album, playlist, artist, genre, track or see-all category,
 * and lets the user play one song, play them all or start a search. onCreate reads the arguments
 * and picks the request settings for the item type, and onCreateView builds the header, the list,
 * the listeners and the title action mode. onActivityCreated fills songResultArray from a cached
 * first page, then after a short delay GetCacheData calls GetSongList, which asks the server for
 * pages of up to 100 songs and writes the first page back to the cache file. The response handlers
 * set isMoreSong, so isScrollCompleted can fetch the next page when the list comes to rest at its
 * end. Play actions write songs into the "Player" table and then tell the PlayerActivity fragment
 * in fragmentRight to reload and play. isFinish is set in onDestroyView and stops late callbacks
 * from touching views.
 */
package com.sydetix.indobeats;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.flurry.android.FlurryAgent;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.adapter.CustomSongList;
import com.sydetix.indobeats.adengin.AdsViewEngin;
import com.sydetix.indobeats.api.RecentApi;
import com.sydetix.indobeats.json.internal.ReadWriteJsonFileUtils;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.tracking.TrackerData;
import com.sydetix.indobeats.userguide.UserPrefrences;
import com.sydetix.indobeats.util.AlertBoxUtil;
import com.sydetix.indobeats.util.ProgressDialogClass;
import com.sydetix.indobeats.util.ValidationUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SongListFragment extends Fragment {
	
	public ListView listSong;
	public CustomSongList customSongList;
	private Handler mHandler = new Handler();
	/**
	 * Backing list of the adapter. The same instance is handed to CustomSongList, so clear and add
	 * followed by notifyDataSetChanged update the screen. It is set to null in onDestroy.
	 */
	public ArrayList<JSONObject> songResultArray = new ArrayList<JSONObject>();
	public RelativeLayout rel_ads;
	public ProgressBar progress;
	public ImageView smallImage;
	public ImageView full_blurImage;
	public View view;
	public String name;
	/**
	 * Set to "1" for the crbt item type in onCreate; nothing else in this class reads it.
	 */
	public String crbtstr = "0";
	/**
	 * A non-empty search sends GetSongList to the search endpoint. fromSearch then becomes "yes",
	 * and that value is part of the cache file name, so search results and normal results are
	 * cached apart.
	 */
	public String search = "";
	public String fromSearch = "";
	/**
	 * Passed to AdsViewEngin.GetBanner. onCreate replaces it with a value for each item type.
	 */
	public String BannerKey = "All_Tracks";
	/**
	 * List index restored with setSelection after a page is appended. It is computed as the size
	 * before appending, minus the visible row count, plus one.
	 */
	public int lastPos = 0;
	/**
	 * Written by onScroll and onScrollStateChanged. Read by isScrollCompleted and by the lastPos
	 * calculation.
	 */
	public int currentFirstVisibleItem = 0, currentVisibleItemCount = 0, currentScrollState;
	/**
	 * True when the last page held a full 100 songs, which allows the next page to be requested.
	 */
	public boolean isMoreSong;
	/**
	 * isLoading blocks a second page request while one is still in flight. isLoadMore marks a
	 * load-more request, so the spinner is not hidden twice; failure paths set it again.
	 */
	public boolean isLoading, isLoadMore;
	
	public ImageLoader imageLoader;

	/**
	 * Offset sent to the server. At 0 the response replaces the list and rewrites the cache;
	 * isScrollCompleted sets it to the current list size.
	 */
	public int start = 0;
	/**
	 * These three flags let the search field's focus listener tell a back press or a submitted
	 * query apart from a plain loss of focus.
	 */
	public boolean isActionBackPress = false;
	public boolean actionBack = false;
	public boolean isactionSearch = false;
	public RelativeLayout artist_mini_info;
	/**
	 * Subscription type when the banner was last requested. onResume loads a new banner when
	 * Config1.subscriptionUserType differs from it.
	 */
	public String lastUserType = "1";
	public boolean isAdLoading = false;
	public ShowcaseView showcaseView;
	/**
	 * 1 by default and 0 for the artist type; passed to every CustomSongList created here.
	 */
	public int isArtist = 1;
	public boolean crbt = false;
	/**
	 * Set by onDestroyView and cleared by onCreateView. Network callbacks and the tour check it
	 * before they touch views.
	 */
	public boolean isFinish = false;

	public ActionBar actionBar;
	public ActionMode actionmode;
	/**
	 * These defaults match the album branch in onCreate. When itemType matches no branch there,
	 * the album settings stay in force.
	 */
	public String rid = "";
	public String typeId = "id";
	public String evt = "13";
	public String itemType = "5";
	public String url = "";
	public String tag = "getAlbumTrack";
	public String itemTypeId = "5";
	/**
	 * Raw JSON of the first page, read from the cache file in onActivityCreated. A server page
	 * equal to it is not applied again.
	 */
	public String stored = "";

	/**
	 * Action mode that puts a search field in the action bar. Submitting a query opens
	 * SearchFragment; the back button, or a plain loss of focus, returns to the title action mode.
	 */
	private ActionMode.Callback mSearchActionModeCallback = new ActionMode.Callback() {

		@Override
		public boolean onCreateActionMode(final ActionMode mode, Menu menu) {
			// Inflate a menu resource providing context menu items
			actionmode = mode;
			MenuInflater inflater = mode.getMenuInflater();
			inflater.inflate(R.menu.main1, menu);
			isActionBackPress = false;
			RelativeLayout serachRl = (RelativeLayout) MenuItemCompat.getActionView(menu.findItem(R.id.edt_mySearch));
			final SearchView mSearchView = (SearchView) serachRl.findViewById(R.id.edt_search);
			// Shows the field expanded and asks for focus at once, so the user can type without
			// tapping the field first.
			mSearchView.setIconifiedByDefault(false);
			mSearchView.setFocusable(true);
			mSearchView.requestFocusFromTouch();

			// Runs only on loss of focus. When neither a submit nor a back press caused it, the
			// search mode ends and the title mode starts again. Both flags are reset after every
			// loss of focus.
			mSearchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean b) {
					if (!b) {
						try {
							if (actionBack == false && !isactionSearch) {

								if (!isActionBackPress) {
									if (mode != null) {
										mode.finish();
										if (actionBar != null) {
											actionBar.startActionMode(mActionModeCallbackFragment);
										}
									}
								}
							}
							actionBack = false;
							isactionSearch = false;
						} catch (Exception e) {

						}
					}
				}
			});
			mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
				@Override
				public boolean onQueryTextSubmit(String query) {

					try {

						// Set before mode.finish, so a loss of focus while the mode closes does
						// not restart the title mode on top of the search result.
						isactionSearch = true;
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
						isActionBackPress = true;
						mode.finish();
						// Called after the mode has finished. searchText replaces this fragment
						// only when the query passes ValidationUtil.isNull.
						searchText(mSearchView, query);

					} catch (Exception e) {

					}
					return true;
				}

				@Override
				public boolean onQueryTextChange(String newText) {
					// Returning false leaves text changes to the SearchView's own handling, so
					// nothing is searched while the user types.
					return false;
				}
			});

			// Sets isActionBackPress before finishing, so the focus listener does not also start
			// the title mode; this handler starts it itself.
			ImageButton backImageBtn = (ImageButton) serachRl.findViewById(R.id.imageButton_back);
			backImageBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					isActionBackPress = true;
					mode.finish();
					if (actionBar != null) {
						actionBar.startActionMode(mActionModeCallbackFragment);
					}
				}
			});

			return true;
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			return false;
		}

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			return false;
		}

		// Hides the keyboard only when an input is still accepting text, so closing the mode does
		// not toggle a hidden keyboard into view.
		@Override
		public void onDestroyActionMode(ActionMode mode) {

			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isAcceptingText()) {
				imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
			}

		}
	};

	/**
	 * Title action mode, started from onCreateView and again after the search mode closes. The
	 * title comes from string resources for the see-all types and from name for the other types;
	 * Config1.isPushArtistSingle forces name.
	 */
	public ActionMode.Callback mActionModeCallbackFragment = new ActionMode.Callback() {

		// Called when the action mode is created; startActionMode() was called
		@Override
		public boolean onCreateActionMode(final ActionMode mode, Menu menu) {
			// Inflate a menu resource providing context menu items
			try {
				actionmode = mode;
				MenuInflater inflater = mode.getMenuInflater();
				inflater.inflate(R.menu.fragment_menu, menu);

				RelativeLayout menuItem = (RelativeLayout) MenuItemCompat.getActionView(menu.findItem(R.id.action_title));
				RelativeLayout relativeLayout1 = (RelativeLayout) menuItem.findViewById(R.id.relativeLayout1);

				TextView textView_nav_title = (TextView) menuItem.findViewById(R.id.textView_nav_title);
				if (itemType.equalsIgnoreCase("track")) {
					textView_nav_title.setText(getString(R.string.track));
				} else if (itemType.equalsIgnoreCase("crbt")) {
					textView_nav_title.setText(getString(R.string.crbt));
				} else if (itemType.equalsIgnoreCase("top")) {
					textView_nav_title.setText(getString(R.string.top_songs));
				} else if (itemType.equalsIgnoreCase("single")) {
					textView_nav_title.setText(getString(R.string.single));
				} else if (itemType.equalsIgnoreCase("featured")) {
					textView_nav_title.setText(getString(R.string.featured));
				} else {
					textView_nav_title.setText(name);
				}

				if (Config1.isPushArtistSingle) {
					textView_nav_title.setText(name);
				}

				// Calls the activity's back handling and then onDestroyView directly. That sets
				// isFinish and ends the action mode, so callbacks arriving later skip their view
				// work.
				ImageButton but_back = (ImageButton) menuItem.findViewById(R.id.but_back);
				but_back.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (getActivity() != null) {
							getActivity().onBackPressed();
						}
						onDestroyView();
					}
				});

				// Ends this mode, starts the search mode in its place and toggles the keyboard.
				ImageButton but_search = (ImageButton) menuItem.findViewById(R.id.but_search);
				but_search.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mode.finish();
						if (actionBar != null) {
							actionBar.startActionMode(mSearchActionModeCallback);
						}
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
					}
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

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			return false;
		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {

		}
	};

	/**
	 * Play All handler for the mini_play_all button. When the "Player" table is empty, the songs
	 * are inserted on a background thread, and a second thread waits for it and then posts to the
	 * UI thread to reload and play index 0. When the table already has rows, PlayAllPopUp opens
	 * with request code 1, which onActivityResult handles.
	 */
	public OnClickListener onplusClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (songResultArray.size() > 0) {
				new TrackerData(getActivity()).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Playlist", "Play All", "", -1L);
				new TrackerData(getActivity()).firebaseEventFired1("Playlist", "Play All", "", "select_content", -1L);
				DatabaseHelper dbHelper = new DatabaseHelper(getActivity());
				dbHelper.openDataBaseForRead();
				int count = dbHelper.getCountfetchOfTable("Player");
				dbHelper.close();
				if (count == 0) {
					// A copy, so the insert thread is not affected when paging appends to
					// songResultArray or when onDestroy clears it.
					final ArrayList<JSONObject> songs = new ArrayList<JSONObject>(songResultArray);
					Thread downloadThread = new Thread(new Runnable() {

						@Override
						public void run() {

							// Inserts from the last song back to the first, one Config1.insertData
							// call each.
							for (int i = songs.size() - 1; i >= 0; i--) {

								Config1.insertData(getActivity(), songs.get(i), "Player", "0");
							}

						}
					});
					try {
						ProgressDialogClass.showProgressDialog(getActivity(), getResources().getString(R.string.Adding));
						downloadThread.start();
					} catch (Exception e) {
						e.printStackTrace();
					}
					new Thread(new Runnable() {
						// The Runnable is built on the click's thread, the UI thread, so this
						// Handler posts to the main looper and the player is updated there.
						public Handler mHandler = new Handler();

						@Override
						public void run() {
							try {
								// Waits until every insert is done, so addSong reads the complete
								// queue.
								downloadThread.join();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							if (mHandler != null) {
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										// The fragment may have been detached while inserting. In
										// that case the player is not touched, and the progress
										// dialog is not dismissed here.
										if (getActivity() == null) {
											return;
										}
										Config1.isNormalPlayPress = true;
										PlayerActivity fragment = (PlayerActivity) getActivity().getSupportFragmentManager()
												.findFragmentById(R.id.fragmentRight);
										fragment.addSong();
										fragment.playSong(0);

										if (getActivity() != null) {
											ProgressDialogClass.dismissProgressDialog();
										}
									}
								});
							}
						}
					}).start();
				} else {
					if (getActivity() != null) {
						startActivityForResult(new Intent(getActivity(), PlayAllPopUp.class), 1);
					}
				}
			}
		}
	};

	/**
	 * Step of the feature tour. On 0 the highlight moves to dott2 with the more-options text; on 1
	 * the tour is hidden.
	 */
	public int counter = 0;

	public OnClickListener onclickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Once the view is gone, any click only hides the tour.
			if (!isFinish) {
				switch (counter) {
					case 0:
						showcaseView.setShowcase(new ViewTarget(view.findViewById(R.id.dott2)), true);
						showcaseView.setContentTitle(getResources().getString(R.string.tour_more_option));
						showcaseView.setButtonText(getString(R.string.got_it));
						break;
					case 1:
						showcaseView.hide();
						break;
				}
				counter++;
			} else {
				showcaseView.hide();
			}
		}
	};

	/**
	 * Requests one page of songs starting at start. When AppUtils.isTestingSongs is set, only the
	 * bundled asset is read and no request is made. Search queries go through responseSuccess and
	 * responseFailure; the other requests use the inline callbacks below, which follow the same
	 * steps for the "tracks" array.
	 */
	private void GetSongList(final String rid, final String typeKey, final String evtCode, final String tagName, final boolean isCachedDdata) {
		if (AppUtils.isTestingSongs) {
			loadJSONFromAsset(getActivity());
		} else {

			final Context ctx = getActivity();
			// The spinner appears only when nothing is on screen yet; a cached or already loaded
			// list stays visible during the request.
			if (songResultArray.size() == 0) {
				progress.setVisibility(View.VISIBLE);
			}
			Map<String, String> headerMap = CreateRequestClass.CreateMapHeaderRequest(evtCode);
			JSONObject jsObject = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));

			try {
				// The five see-all types send etype plus id. Every other type uses typeKey itself
				// as the field name. For example, "top" gives etype "top" and id rid, while
				// album's typeId "id" gives just id rid.
				if (typeKey.equalsIgnoreCase("top") || typeKey.equalsIgnoreCase("single") || typeKey.equalsIgnoreCase("featured") 
						|| typeKey.equalsIgnoreCase("crbt") || typeKey.equalsIgnoreCase("track")) {
					jsObject.put("etype", typeKey);
					jsObject.put("id", rid);
				} else {
					jsObject.put(typeKey, rid);
				}
				jsObject.put("size", Config1.size);
				jsObject.put("network", Config1.NetworkType);
				jsObject.put("iformat", "jpg");
				jsObject.put("utype", "rtsp");
				jsObject.put("aformat", "m4a");
				jsObject.put("quality", Config1.quality);
				jsObject.put("start", "" + start);
				// Page size of 100, which matches the full-page check in the response handlers.
				jsObject.put("limit", "100");
				final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();

				// The search path uses Config1.seeMoreUrl with an empty event header, and sends
				// offset and max in place of paging by start alone.
				if (search != null && search.length() > 0) { 
					fromSearch = "yes";
					Map<String, String> searchTextheaderMap = CreateRequestClass.CreateMapHeaderRequest("");
					jsObject.put("searchText", search);
					jsObject.put("offset", "" + start);
					jsObject.put("max", "100");
					VolleyRequest.RequestJsonToServerWithUrlForJsonRequest(ctx, Config1.seeMoreUrl, searchTextheaderMap, jsObject, Config1.elasticsearchTagForTracks,
							new VolleyCallback() {

								@Override
								public void onSuccess(JSONObject response) {
									responseSuccess(ctx, response, isCachedDdata, search);

								}

								@Override
								public void onFailure(VolleyError error) {
									responseFailure(ctx, isCachedDdata, error);

								}
							});
				} else {
					fromSearch = "";
					VolleyRequest.RequestJsonToServerForJsonRquest(ctx, headerMap, jsObject, tagName, new VolleyCallback() {
						@Override
						public void onSuccess(final JSONObject response) {
							isLoading = false;
							// Skips all view work once onDestroyView has run.
							if (!isFinish) {
								progress.setVisibility(View.GONE);
								try {
									if (response.getInt("code") == 0) {

										JSONArray songResultArrays = response.getJSONArray("tracks");
										if (songResultArray == null) {
											songResultArray = new ArrayList<JSONObject>();
										}
										// Example: with 99 songs and 8 rows visible, lastPos is 99
										// - 8 + 1 = 92, so after appending, the list is positioned
										// back near the rows the user was looking at.
										lastPos = songResultArray.size() - currentVisibleItemCount + 1;
										final String songResultArrayStr = songResultArrays.toString();
										// On the first page the list is cleared and the cache
										// rewritten only when the server data differs from the
										// cached string. When they are equal, the list already
										// loaded from the cache is kept as it is.
										if (start == 0) {
											if (stored == null || !stored.equals(songResultArrayStr)) {
												songResultArray.clear();
												// Recomputed after clear, which gives a value of
												// zero or less here, so setSelection below is
												// skipped and the list starts at the top.
												lastPos = songResultArray.size() - currentVisibleItemCount + 1;
												ReadWriteJsonFileUtils readWriteJson = new ReadWriteJsonFileUtils(getActivity());
												readWriteJson.createJsonFileData("SongList", itemType + "_" + rid + "_" + fromSearch + "_" + Config1.countryCode, songResultArrayStr);
											}
										}
										// A page equal to the stored first page is not appended,
										// so the cached songs are not added a second time.
										if (stored == null || !stored.equals(songResultArrayStr)) {
											for (int i = 0; i < songResultArrays.length(); i++) {
												JSONObject jsonObject = songResultArrays.getJSONObject(i);
												songResultArray.add(jsonObject);
											}
											// A full page means more songs may follow; the extra item is dropped
											if (songResultArrays.length() == 100) {
												isMoreSong = true;
												// Example: a first page of 100 keeps 99 songs; the
												// next scroll sets start to 99, so the next page
												// begins with the song dropped here.
												songResultArray.remove(songResultArray.size() - 1);
											} else {
												isMoreSong = false;
											}

											// The adapter is created once. After that it only
											// needs notifying, since it holds this same list.
											if (customSongList == null) {
												customSongList = new CustomSongList(getActivity(), mHandler, songResultArray, listSong, isArtist, crbt);
												listSong.setAdapter(customSongList);
											} else {
												customSongList.notifyDataSetChanged();
											}
											if (lastPos > 0) {
												listSong.setSelection(lastPos);
											}
										}
										// One-shot flag, cleared before use. Unlike the buttons,
										// this path inserts the songs on the UI thread and plays
										// index 0 at once.
										if (Config1.isPushPlaylistPlayAll) {
											Config1.isPushPlaylistPlayAll = false;

											if (songResultArray.size() > 0) {
												DatabaseHelper dbHelper = new DatabaseHelper(getActivity());
												dbHelper.openDataBaseForRead();
												int count = dbHelper.getCountfetchOfTable("Player");
												dbHelper.close();
												if (count == 0) {
													ProgressDialogClass.showProgressDialog(getActivity(), getResources().getString(R.string.Adding));

													for (int i = songResultArray.size() - 1; i >= 0; i--) {

														Config1.insertData(getActivity(), songResultArray.get(i), "Player", "0");
													}
													Config1.isNormalPlayPress = true;
													PlayerActivity fragment = (PlayerActivity) getActivity().getSupportFragmentManager()
															.findFragmentById(R.id.fragmentRight);
													fragment.addSong();
													fragment.playSong(0);
													Config1.playerRel.setVisibility(View.VISIBLE);
													if (getActivity() != null) {
														ProgressDialogClass.dismissProgressDialog();
													}
												} else {
													startActivityForResult(new Intent(getActivity(), PlayAllPopUp.class), 1);
												}
											}
										}
										isLoading = false;
										// For a load-more request the spinner is left as it is,
										// and the flag is reset for the next page.
										if (!isLoadMore) {
											if (progress != null) {
												progress.setVisibility(View.GONE);
											}
										}
										isLoadMore = false;
									} else {
										// When no cached list is shown, a dialog shows the server
										// message and its button goes back; when cached songs are
										// on screen, only a toast appears.
										if (!isCachedDdata) {
											alertBoxUtil.confirmationAlert(ctx, "", response.getString("message"), new OnClickListener() {

												@Override
												public void onClick(View v) {
													alertBoxUtil.release();
													getActivity().onBackPressed();

												}
											});
										} else {
											Toast.makeText(ctx, response.getString("message"), Toast.LENGTH_SHORT).show();
										}
									}
								} catch (final JSONException e) {
									if (!isFinish) {
										if (!isCachedDdata) {
											alertBoxUtil.confirmationAlert(ctx, "", getResources().getString(R.string.unknownMsg), new OnClickListener() {
												@Override
												public void onClick(View v) {
													alertBoxUtil.release();
													getActivity().onBackPressed();
												}
											});
										} else {
											// With cached data shown, the JSON error is reported
											// as a toast and the load-more flag is set again.
											isLoadMore = true;
											Toast.makeText(ctx, getResources().getString(R.string.unknownMsg), Toast.LENGTH_SHORT).show();
										}
									}
								} catch (NullPointerException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}

						@Override
						public void onFailure(VolleyError error) {

							// Errors stay silent when the list came from the cache. When no songs
							// are shown, Config1.showJsonError reports the error; otherwise only
							// isLoadMore is set.
							isLoading = false;
							if (!isFinish) {
								if (!isCachedDdata) {

									progress.setVisibility(View.GONE);
									if (songResultArray.size() == 0) {
										Config1.showJsonError(ctx, error, true);
									} else {
										isLoadMore = true;
									}
								}
							}

						}
					});
				}
			} catch (Exception e) {
			}

		}
	}

	/**
	 * Opens the database for reading, counts the rows of tableName, closes it and returns the
	 * count.
	 */
	private int getTableDataCount(Context context, String tableName) {
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		dbHelper.openDataBaseForRead();
		int count = dbHelper.getCountfetchOfTable(tableName);
		dbHelper.close();
		return count;
	}

	/**
	 * Reads assets/data.json into a buffer sized by available(), in a single read, and decodes it
	 * as UTF-8. Returns null on IOException.
	 */
	public String loadJSONFromAsset(Context context) {
		String json = null;
		try {

			InputStream is = context.getAssets().open("data.json");

			int size = is.available();

			byte[] buffer = new byte[size];

			is.read(buffer);

			is.close();

			json = new String(buffer, "UTF-8");

		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
		return json;
	}

	/**
	 * When songResultArray still holds songs from earlier, only a new adapter is attached, and
	 * isMoreSong stays true if it was true or the list has at least 100 songs. Otherwise the
	 * cached first page is loaded, and the server request follows 200 ms later through
	 * GetCacheData.
	 */
	@Override
	public void onActivityCreated(Bundle arg0) {
		super.onActivityCreated(arg0);

		if (songResultArray.size() > 0) {
			if (isMoreSong || songResultArray.size() >= 100) {
				isMoreSong = true;
			} else {
				isMoreSong = false;
			}
			customSongList = new CustomSongList(getActivity(), mHandler, songResultArray, listSong, isArtist, crbt);
			listSong.setAdapter(customSongList);
		} else {
			if (start == 0) {
				ReadWriteJsonFileUtils readWriteJson = new ReadWriteJsonFileUtils(getActivity());
				// The cache key is itemType_rid_fromSearch_country code. For example, album "12"
				// with no search gives "album_12__" followed by Config1.countryCode. The raw
				// string is kept in stored so that an identical server page can be recognised.
				stored = readWriteJson.readJsonFileData("SongList", itemType + "_" + rid + "_" + fromSearch + "_" + Config1.countryCode);
				if (stored != null) {
					try {
						JSONArray songResultArrays = new JSONArray(stored);
						for (int i = 0; i < songResultArrays.length(); i++) {
							JSONObject jsonObject = songResultArrays.getJSONObject(i);
							// The list is empty at this point, so inserting at index i is the same
							// as appending.
							songResultArray.add(i, jsonObject);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// The cached string is the raw server page, so the 100th song is trimmed here just
				// as it is when the page first arrives.
				if (songResultArray.size() == 100) {
					isMoreSong = true;
					songResultArray.remove(songResultArray.size() - 1);
				} else {
					isMoreSong = false;
				}
			}
			Handler postHandler = new Handler();
			progress.setVisibility(View.VISIBLE);
			// The list is shown at once when it came from the cache; the server request is started
			// by GetCacheData after 200 ms.
			postHandler.postDelayed(new Runnable() {

				@Override
				public void run() {

					GetCacheData();
				}
			}, 200);
		}
	}

	/**
	 * Records the tapped song through RecentApi with type "5" when it has a non-empty rcode. A
	 * missing field or any other failure is ignored.
	 */
	private void recentClick(int index) {

		try {
			String rcode = songResultArray.get(index).getString("rcode");
			String item_name = songResultArray.get(index).getString("title");
			String item_url = songResultArray.get(index).getString("image");

			if (rcode != null && !rcode.equalsIgnoreCase("")) {
				RecentApi recentApi = new RecentApi(getActivity());
				recentApi.recentData(getActivity(), rcode, "5", item_name, item_url, null);

			}

		} catch (Exception e) {

		}
	}

	/**
	 * Starts an empty thread and a second thread that joins it, then posts to the UI thread.
	 * There, a cached list is attached and the tour shown, the loading flags are reset, and
	 * GetSongList runs with isCache telling its handlers whether cached songs are on screen.
	 */
	public void GetCacheData() {
		Thread splashTread = new Thread() {

			@Override
			public void run() {

			}
		};
		splashTread.start();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					splashTread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// mHandler is set to null in onDestroy; after that the post is skipped.
				if (mHandler != null) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							if (getActivity() != null) {
								boolean isCache = false;
								if (songResultArray != null && songResultArray.size() > 0) {

									customSongList = new CustomSongList(getActivity(), mHandler, songResultArray, listSong, isArtist, crbt);
									listSong.setAdapter(customSongList);
									showCaseView();
									isCache = true;
								}
								isLoading = false;
								isLoadMore = false;
								progress.setVisibility(View.GONE);
								GetSongList(rid, typeId, evt, tag, isCache);
							}
						}
					});

				}
			}
		}).start();

	}

	/**
	 * Reads search, Name, ITEM_URL, TYPE and RID from the chosen bundle. Name defaults to
	 * "Playlist", including when the bundle is null; the other fields then keep their defaults.
	 */
	public void getValueFromIntent(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("search")) {
				fromSearch = "yes";
				search = savedInstanceState.getString("search");
			}
			if (savedInstanceState.containsKey("Name")) {
				name = savedInstanceState.getString("Name");
			} else {
				name = "Playlist";
			}
			url = savedInstanceState.getString("ITEM_URL");
			itemType = savedInstanceState.getString("TYPE");
			rid = savedInstanceState.getString("RID");

		} else {
			name = "Playlist";
		}
	}

	/**
	 * Replaces the fragmentLeft container with targetFragment and adds the change to the back
	 * stack, so back returns to this list. It also sets Config1.isSongback.
	 */
	public void changeFragment(Fragment targetFragment) {
		Config1.isSongback = true;
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.fragmentLeft, targetFragment);

		transaction.addToBackStack(null);
		transaction.commit();
	}

	/**
	 * For track and crbt there is no cover, so nothing is loaded. Otherwise the cover at url goes
	 * into smallImage, and a blurred copy fills the background.
	 */
	public void displayImageLoader() {

		Config1.IntializeImageLoaderInstance(getActivity());

		if (itemType.equalsIgnoreCase("track") || itemType.equalsIgnoreCase("crbt")) {

		} else {

			imageLoader.displayImage(url, smallImage, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					if (loadedImage != null) {
						try {
							full_blurImage.setImageBitmap(loadedImage);
							Bitmap bitmap = BlurBuilder.blur(full_blurImage);
							if (bitmap != null) {
								full_blurImage.setImageBitmap(bitmap);
							} else {
								// When BlurBuilder returns null, the cover is shrunk to 10x10 and
								// stretched by the ImageView, which gives a coarse blur, shown at
								// partial opacity.
								Bitmap bitmap1 = Bitmap.createScaledBitmap(loadedImage, 10, 10, false);
								full_blurImage.setImageBitmap(bitmap1);
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
									full_blurImage.setAlpha(0.7f);
								} else {
									full_blurImage.setAlpha(70);
								}
							}
						} catch (NullPointerException e) {
							e.getMessage();
						} catch (Exception e) {
							e.getMessage();
						}
					}

				}
			});
		}

	}

	/**
	 * Drops view and adapter references and unregisters the receiver registered in onCreate.
	 * Insert threads already started keep working on their own copies of the list.
	 */
	@Override
	public void onDestroy() {
		listSong = null;
		customSongList = null;
		mHandler = null;
		songResultArray.clear();
		songResultArray = null;
		smallImage = null;
		full_blurImage = null;
		Config1.unregisterBroadcast(getActivity(), "SongList");
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Set first, so that network callbacks and posted runnables that arrive later skip their
		// view updates.
		isFinish = true;

		if (showcaseView != null) {
			showcaseView.hide();
		}
		if (actionmode != null) {
			try {
				actionmode.finish();
			} catch (Exception e) {

			}

		}
		if (getActivity() != null) {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			// Toggles the keyboard only when the input method is in fullscreen mode.
			if (imm != null && imm.isFullscreenMode()) {
				imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
			}
		}

		super.onDestroyView();
	}

	/**
	 * Opens SearchFragment with the query under "Search_text", then hides the keyboard when the
	 * focused view still has a window token.
	 */
	private void searchText(SearchView searchView, String query) {

		if (!ValidationUtil.isNull(query)) {
			Bundle bundle = new Bundle();
			bundle.putString("Search_text", query);
			Fragment searchFragment = new SearchFragment();
			searchFragment.setArguments(bundle);
			changeFragment(searchFragment);
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				View view = getActivity().getCurrentFocus();
				if (view != null && view.getWindowToken() != null) {
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
			}

		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Requests a new banner when the subscription type has changed since the last request.
		if (!lastUserType.equals(Config1.subscriptionUserType)) {
			lastUserType = Config1.subscriptionUserType;
			new AdsViewEngin(getActivity()).GetBanner(getActivity(), BannerKey, rel_ads);
		}

		// Config1.gotoArtist_indexid is an index into songResultArray. It opens NewArtistPage with
		// TYPE "2" and the artist's id, name and image. The index is reset to -1 only after every
		// read has succeeded, so an index that fails here stays set.
		if (Config1.gotoArtist_indexid != -1) {

			Fragment albumFragment = new NewArtistPage();
			Bundle albumBundle = new Bundle();

			try {

				albumBundle.putString("TYPE", "2");
				albumBundle.putString("RID", songResultArray.get(Config1.gotoArtist_indexid).getString("artistid"));
				albumBundle.putString("Name", songResultArray.get(Config1.gotoArtist_indexid).getString("artist"));
				albumBundle.putString("ITEM_URL", songResultArray.get(Config1.gotoArtist_indexid).getString("image"));
				Config1.gotoArtist_indexid = -1;
				albumFragment.setArguments(albumBundle);
				changeFragment(albumFragment);

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Saves the same bundle that onCreate reads under "data": the activity's intent extras for a
	 * push-started playlist, and the fragment arguments otherwise.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (Config1.isPushPlaylist) {
			Intent intent = getActivity().getIntent();
			outState.putBundle("data", intent.getExtras());
		} else {
			outState.putBundle("data", getArguments());
		}
	}

	/**
	 * Decides which bundle to read and maps the item type to the request event, tag, banner key
	 * and flags that the rest of the fragment uses.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Config1.customTimeforTheme(true, getActivity());
		Config1.registerBroadcast(getActivity(), "SongList");
		Bundle bundle = savedInstanceState;

		// On a fresh start, intent extras are used when Config1.isPushPlaylist is set, and the
		// fragment arguments otherwise. A saved "data" bundle takes precedence below. A saved
		// state without "data" is read as it is.
		if (bundle == null) {
			if (Config1.isPushPlaylist) {
				Intent intent = getActivity().getIntent();
				if (intent != null) {
					bundle = intent.getExtras();
				}
			} else {
				bundle = getArguments();
			}
		}

		if (savedInstanceState != null && savedInstanceState.containsKey("data")) {
			bundle = savedInstanceState.getBundle("data");
		}

		getValueFromIntent(bundle);

		if (itemType == null) {
			itemType = "playlist";
		}

		// Example: "artist" sends event 17 with tag getArtistTrack and sets isArtist to 0. The
		// see-all types use their own name as typeId, which makes GetSongList send etype.
		if (itemType.equalsIgnoreCase("album")) {
			typeId = "id";
			evt = "13";
			itemTypeId = "5";
			BannerKey = "album";
			tag = "getAlbumTrack";
		} else if (itemType.equalsIgnoreCase("playlist")) {
			typeId = "id";
			evt = "25";
			itemTypeId = "5";
			BannerKey = "playlist";
			tag = "getPlayListTracks";
		} else if (itemType.equalsIgnoreCase("artist")) {
			typeId = "id";
			evt = "17";
			isArtist = 0;
			itemTypeId = "5";
			BannerKey = "artist";
			tag = "getArtistTrack";
		} else if (itemType.equalsIgnoreCase("genre")) {
			typeId = "id";
			evt = "21";
			BannerKey = "genre";
			itemTypeId = "5";
			tag = "getTrackList";
		} else if (itemType.equalsIgnoreCase("track")) {
			typeId = "track";
			evt = "205";
			itemTypeId = "5";
			BannerKey = "ALL_TRACKS";
			tag = "discoverAllItems";
		} else if (itemType.equalsIgnoreCase("crbt")) {
			typeId = "crbt";
			evt = "205";
			crbtstr = "1";
			BannerKey = "ALL_CRBT";
			tag = "discoverAllItems";
			// Only crbt uses item type id "30"; every other branch sets "5".
			itemTypeId = "30";
		} else if (itemType.equalsIgnoreCase("top")) {
			typeId = "top";
			evt = "206";
			itemTypeId = "5";
			BannerKey = "ARTIST_TOP";
			tag = "getArtistSeeAll";
		} else if (itemType.equalsIgnoreCase("single")) {
			typeId = "single";
			evt = "206";
			itemTypeId = "5";
			BannerKey = "ARTIST_SINGLE";
			tag = "getArtistSeeAll";
		} else if (itemType.equalsIgnoreCase("featured")) {
			typeId = "featured";
			evt = "206";
			itemTypeId = "5";
			BannerKey = "ARTIST_FEATURED";
			tag = "getArtistSeeAll";
		}

		imageLoader = ImageLoader.getInstance();
		Config1.isback = true;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// isFinish is cleared, so callbacks work again for a view created anew.
		view = inflater.inflate(R.layout.activity_song_list, container, false);
		isFinish = false;
		// The window is not resized when the keyboard opens.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		// Calls Config1.setInformation when OCID is empty, or else when myVersion is empty.
		if (Config1.OCID.equals("")) {
			Config1.setInformation(getActivity());
		} else if (Config1.myVersion.equals("")) {
			Config1.setInformation(getActivity());
		}

		AppCompatActivity activity1 = (AppCompatActivity)getActivity();
		actionBar = activity1.getSupportActionBar();
		if (actionBar != null) {
			actionBar.setHomeButtonEnabled(false);
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setDisplayUseLogoEnabled(false);
			actionBar.startActionMode(mActionModeCallbackFragment);
		}

		TrackerData trackerData = new TrackerData(getActivity());
		trackerData.sendGoogleAnalyticScreenName(Config1.ayc_prifix + "Playlist");
		FlurryAgent.logEvent("PLAYLIST", true);

		float density = getResources().getDisplayMetrics().density;
		progress = (ProgressBar) view.findViewById(R.id.progressBar1);
		ImageView black_background = (ImageView) view.findViewById(R.id.black_background);
		TextView textView_inner_name = (TextView) view.findViewById(R.id.textView_inner_name);
		RelativeLayout main_rel = (RelativeLayout) view.findViewById(R.id.main_rel);
		// Consumes every touch on the root layout, so touches do not pass through to views behind
		// this fragment.
		main_rel.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return true;
			}
		});
		Config1.playerRel.setVisibility(View.VISIBLE);
		rel_ads = (RelativeLayout) view.findViewById(R.id.rel_ads);
		full_blurImage = (ImageView) view.findViewById(R.id.full_blurImage);
		RelativeLayout albumArt_layout = (RelativeLayout) view.findViewById(R.id.albumArt_layout);
		artist_mini_info = (RelativeLayout) view.findViewById(R.id.artist_mini_info);
		Button mini_play_all = (Button) view.findViewById(R.id.mini_play_all);
		mini_play_all.setOnClickListener(onplusClickListener);
		if (itemType.equalsIgnoreCase("crbt")) {
			crbt = true;
		} else {
			crbt = false;
		}

		// Track and crbt show no cover or artist header. The see-all types show the artist name
		// without a cover. The other types show the cover without the artist header.
		if (itemType.equalsIgnoreCase("track") || itemType.equalsIgnoreCase("crbt")) {
			albumArt_layout.setVisibility(View.GONE);
			full_blurImage.setBackgroundResource(R.drawable.bg);
			artist_mini_info.setVisibility(View.GONE);
			black_background.setVisibility(View.GONE);
		} else if (itemType.equalsIgnoreCase("top") || itemType.equalsIgnoreCase("single") || itemType.equalsIgnoreCase("featured")) {
			TextView artist_name = (TextView) view.findViewById(R.id.artist_name);
			albumArt_layout.setVisibility(View.GONE);
			full_blurImage.setBackgroundColor(Color.parseColor("#c7c3c4"));
			artist_name.setText(name);
			black_background.setVisibility(View.VISIBLE);
		} else {
			artist_mini_info.setVisibility(View.GONE);
			full_blurImage.setBackgroundColor(Color.parseColor("#c7c3c4"));

			black_background.setVisibility(View.VISIBLE);
		}
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
		int width = displayMetrics.widthPixels;
		// The background is one fifth wider than the screen; for example, a 1080 px screen gives
		// 1296 px.
		full_blurImage.getLayoutParams().width = width + width / 5;
		smallImage = (ImageView) view.findViewById(R.id.blourimage_small_id);
		smallImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		textView_inner_name.setText(name);
		textView_inner_name.setSelected(true);

		// The type is capitalised for analytics, so "album" becomes "Album"; a type of a single
		// character sends no event.
		if (itemType.length() > 1) {
			String first = itemType.substring(0, 1).toUpperCase();
			String rest = itemType.substring(1);
			String titleName = first + rest;
			new TrackerData(getActivity()).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Browsing", titleName, name, -1L);
			new TrackerData(getActivity()).firebaseEventFired1("Browsing", titleName,
					name, "select_content", -1L);
		}

		Button button_playall = (Button) view.findViewById(R.id.button_playall);

		// Same Play All flow as onplusClickListener. After playback starts, it also makes the
		// player bar visible.
		button_playall.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (songResultArray.size() <= 0) {
						return;
					}
					new TrackerData(getActivity()).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Playlist", "Play All", "", -1L);
					new TrackerData(getActivity()).firebaseEventFired1("Playlist", "Play All", "", "select_content", -1L);
					DatabaseHelper dbHelper = new DatabaseHelper(getActivity());
					dbHelper.openDataBaseForRead();
					int count = dbHelper.getCountfetchOfTable("Player");
					dbHelper.close();

					if (count == 0) {
						final ArrayList<JSONObject> songs = new ArrayList<JSONObject>(songResultArray);
						Thread downloadThread = new Thread(new Runnable() {

							@Override
							public void run() {

								for (int i = songs.size() - 1; i >= 0; i--) {

									Config1.insertData(getActivity(), songs.get(i), "Player", "0");
								}

							}
						});
						try {
							ProgressDialogClass.showProgressDialog(getActivity(), getResources().getString(R.string.Adding));
							downloadThread.start();
						} catch (Exception e) {
							e.printStackTrace();
						}
						new Thread(new Runnable() {
							public Handler mHandler = new Handler();

							@Override
							public void run() {
								try {
									downloadThread.join();
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								if (mHandler != null) {
									mHandler.post(new Runnable() {
										@Override
										public void run() {
											if (getActivity() == null) {
												return;
											}
											Config1.isNormalPlayPress = true;
											PlayerActivity fragment = (PlayerActivity) getActivity().getSupportFragmentManager()
													.findFragmentById(R.id.fragmentRight);
											fragment.addSong();
											fragment.playSong(0);
											Config1.playerRel.setVisibility(View.VISIBLE);

											if (getActivity() != null) {
												ProgressDialogClass.dismissProgressDialog();
											}
										}
									});
								}
							}
						}).start();
					} else {
						if (getActivity() != null) {
							startActivityForResult(new Intent(getActivity(), PlayAllPopUp.class), 1);
						}
					}
				} catch (NullPointerException e) {
					e.getMessage();
				}

			}
		});

		listSong = (ListView) view.findViewById(R.id.songlist_id);

		// Needs a network connection or Config1.is_nonetwork_offline. The one song is added to the
		// "Player" table, and then the player reloads and plays index 0.
		listSong.setOnItemClickListener((parent, view, position, id) -> {
			if (Network.HaveNetworkConnection(getActivity()) || Config1.is_nonetwork_offline) {
				try {
					// An empty rid makes the song's own rcode the source id; any other rid, null
					// included, is used as it is.
					if (rid != null && rid.length() == 0) {
						Config1.sourceId = songResultArray.get(position).getString("rcode");
					} else {
						Config1.sourceId = rid;
					}
				} catch (Exception ex) {

				}
				// The "song playing" toast appears only for subscribers or while
				// Config1.playCounter is above zero.
				if (Config1.isUserSubscribe() || Config1.playCounter > 0) {
					Toast.makeText(getActivity(), R.string.SONG_PLAYING, Toast.LENGTH_LONG).show();
				}
				Config1.insertData(getActivity(), songResultArray.get(position), "Player", "0");

				try {
					new TrackerData(getActivity()).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Playlist", "Play", songResultArray.get(position).get("title").toString(), -1L);
					new TrackerData(getActivity()).firebaseEventFired1("Playlist", "Play",
							"" + songResultArray.get(position).get("title").toString(), "select_content", -1L);
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Config1.isNormalPlayPress = true;
				PlayerActivity fragment = (PlayerActivity) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragmentRight);
				fragment.addSong();
				fragment.playSong(0);
				Config1.playerRel.setVisibility(View.VISIBLE);

				recentClick(position);

			} else if (Config1.isOfflineRecords(getActivity())) {
				Config1.showNetworkAlert(getContext());
			} else {
				Toast.makeText(getActivity(), getActivity().getString(R.string.no_network_title), Toast.LENGTH_SHORT).show();

			}
		});

		listSong.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Only the window is stored here; the load-more check runs when the scroll state
				// changes.
				currentFirstVisibleItem = firstVisibleItem;
				currentVisibleItemCount = visibleItemCount;
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				currentScrollState = scrollState;
				isScrollCompleted();
			}
		});
		Config1.getWidth(getActivity());

		// An 80 dp square thumbnail; at density 2.0 it is 160 px.
		int width1 = (int) (80 * density);

		smallImage.getLayoutParams().height = width1;
		smallImage.getLayoutParams().width = width1;

		displayImageLoader();

		// At first creation lastUserType is "1", so the banner is always requested then; later it
		// is requested when the stored type still matches.
		if (lastUserType.equals(Config1.subscriptionUserType) || lastUserType.equals("1")) {
			AdsViewEngin adsViewEngin = new AdsViewEngin(getActivity());
			adsViewEngin.GetBanner(getActivity(), BannerKey, rel_ads);
		}
		return view;
	}

	/**
	 * Request code 1 comes from PlayAllPopUp. IsAdd puts this list ahead of the current queue and
	 * only refreshes the player, while IsRemove replaces the queue and plays index 0. Request code
	 * 3 opens the premium subscription page for a user with an id other than "0" and a network
	 * connection, when the subscription type is neither "3" nor "4".
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);
			if (requestCode == 1) {
				if (resultCode == Activity.RESULT_OK) {
					try {
						if (data.getBooleanExtra("IsAdd", false)) {
							final ArrayList<JSONObject> songs = new ArrayList<JSONObject>(songResultArray);
							Thread downloadThread = new Thread(new Runnable() {

								@Override
								public void run() {
									DatabaseHelper dbHelper = new DatabaseHelper(getActivity());
									dbHelper.openDataBaseForWrite();

									// The existing queue is read, then deleted, so it can be
									// inserted again after this list's songs.
									ArrayList<HashMap<String, String>> allArray = dbHelper.fetchPlayerData("Player");

									dbHelper.deletePlayerData("Player");

									dbHelper.close();

									// The list's songs go in first, followed by the songs already queued
									if (getActivity() != null && songResultArray != null) {
										for (int i = songs.size() - 1; i >= 0; i--) {

											Config1.insertData(getActivity(), songs.get(i), "Player", "0");
										}
									}
									for (int i = allArray.size() - 1; i >= 0; i--) {

										// Each stored row is turned back into a JSONObject, so it
										// goes through the same insertData call as the list's
										// songs.
										JSONObject jsonObject = new JSONObject(allArray.get(i));
										if (getActivity() != null) {
											Config1.insertData(getActivity(), jsonObject, "Player", "0");
										}
									}

								}
							});
							try {
								ProgressDialogClass.showProgressDialog(getActivity(), getResources().getString(R.string.Adding));
								downloadThread.start();
							} catch (Exception e) {
								e.printStackTrace();
							}
							new Thread(new Runnable() {
								public Handler mHandler = new Handler();

								@Override
								public void run() {
									try {
										downloadThread.join();
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									if (mHandler != null) {
										mHandler.post(new Runnable() {
											@Override
											public void run() {
												if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
													PlayerActivity fragment = (PlayerActivity) getActivity().getSupportFragmentManager().findFragmentById(
															R.id.fragmentRight);
													fragment.addSong();
													ProgressDialogClass.dismissProgressDialog();
													Toast.makeText(getActivity(), getResources().getString(R.string.SONG_ADDED), Toast.LENGTH_SHORT).show();
												}
											}
										});
									}
								}
							}).start();
						} else if (data.getBooleanExtra("IsRemove", false)) {
							// The queue is cleared on the UI thread before the insert thread
							// starts, so no old rows remain when the player reloads.
							DatabaseHelper dbHelper = new DatabaseHelper(getActivity());
							dbHelper.openDataBaseForWrite();
							dbHelper.deletePlayerData("Player");
							dbHelper.close();
							final ArrayList<JSONObject> songs = new ArrayList<JSONObject>(songResultArray);

							Thread downloadThread = new Thread(new Runnable() {

								@Override
								public void run() {

									for (int i = songs.size() - 1; i >= 0; i--) {
										if (getActivity() != null && songResultArray != null) {
											Config1.insertData(getActivity(), songs.get(i), "Player", "0");
										}
									}

								}
							});
							try {
								ProgressDialogClass.showProgressDialog(getActivity(), getResources().getString(R.string.Adding));
								downloadThread.start();
							} catch (Exception e) {
								e.printStackTrace();
							}
							new Thread(new Runnable() {
								public Handler mHandler = new Handler();

								@Override
								public void run() {
									try {
										downloadThread.join();
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									if (mHandler != null) {
										mHandler.post(new Runnable() {
											@Override
											public void run() {
												if (getActivity() != null) {
													Config1.isNormalPlayPress = true;
													PlayerActivity fragment = (PlayerActivity) getActivity().getSupportFragmentManager().findFragmentById(
															R.id.fragmentRight);

													fragment.addSong();
													fragment.playSong(0);
													ProgressDialogClass.dismissProgressDialog();
												}
											}
										});
									}
								}
							}).start();
						}
					} catch (NullPointerException e) {
						e.getMessage();
					}
				}
			}
			if (requestCode == 3) {
				if (!Config1.userId.equals("0") && Network.HaveNetworkConnection(getActivity())) {
					if (!Config1.subscriptionUserType.equals("3") && !Config1.subscriptionUserType.equals("4")) {
						Intent upgradePageIintent = new Intent(getActivity(), SubscriptionActivity.class);
						upgradePageIintent.putExtra("download_option", "premium");
						upgradePageIintent.putExtra("UserId", Config1.userId);
						startActivity(upgradePageIintent);
						Config1.pushActivityTrasaction(getActivity());
					}

				}
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Example: with 99 songs, the first visible row 91 and 8 rows visible, 91 + 8 = 99 reaches the
	 * list size. If the list is idle, more songs exist and no load is running, start becomes 99
	 * and the next page is requested.
	 */
	private void isScrollCompleted() {

		// Loads the next page once the list rests at its end
		if ((currentFirstVisibleItem + currentVisibleItemCount) >= (songResultArray.size()) && currentScrollState == OnScrollListener.SCROLL_STATE_IDLE && isMoreSong
				&& !isLoading) {
			// Without a network only a toast appears, and isLoading stays false, so the next
			// scroll stop tries again.
			if (Network.HaveNetworkConnection(getActivity())) {
				isLoading = true;
				start = songResultArray.size();
				isLoadMore = true;
				Toast.makeText(getActivity(), getString(R.string.loading_more), Toast.LENGTH_SHORT).show();
				GetSongList(rid, typeId, evt, tag, false);
			} else {
				Toast.makeText(getActivity(), getString(R.string.no_network_title), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Failure handler for the search request, with the same rules as the inline onFailure in
	 * GetSongList.
	 */
	public void responseFailure(Context context, Boolean isCachedData, VolleyError error) {
		isLoading = false;
		if (!isFinish) {
			if (!isCachedData) {

				progress.setVisibility(View.GONE);
				if (songResultArray.size() == 0) {
					Config1.showJsonError(context, error, true);
				} else {
					isLoadMore = true;
				}
			}
		}
	}

	/**
	 * Success handler for the search request. It matches the inline callback in GetSongList,
	 * except that a non-empty query reads "allItemList" in place of "tracks".
	 */
	public void responseSuccess(Context context, JSONObject response, boolean isCachedData, String query) {
		isLoading = false;
		final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
		if (!isFinish) {
			progress.setVisibility(View.GONE);
			try {
				if (response.getInt("code") == 0) {

					JSONArray songResultArrays;
					if (query != null && query.length() > 0) {
						songResultArrays = response.getJSONArray("allItemList");
					} else {
						songResultArrays = response.getJSONArray("tracks");
					}
					if (songResultArray == null) {
						songResultArray = new ArrayList<JSONObject>();
					}
					lastPos = songResultArray.size() - currentVisibleItemCount + 1;
					String songResultArrayStr = songResultArrays.toString();
					// The first page replaces the list and the cache only when it differs from the
					// cached string stored in onActivityCreated.
					if (start == 0) {
						if (stored == null || !stored.equals(songResultArrayStr)) {
							songResultArray.clear();
							lastPos = songResultArray.size() - currentVisibleItemCount + 1;
							ReadWriteJsonFileUtils readWriteJson = new ReadWriteJsonFileUtils(getActivity());
							readWriteJson.createJsonFileData("SongList", itemType + "_" + rid + "_" + fromSearch + "_" + Config1.countryCode, songResultArrayStr);
						}
					}
					if (stored == null || !stored.equals(songResultArrayStr)) {
						for (int i = 0; i < songResultArrays.length(); i++) {
							JSONObject jsonObject = songResultArrays.getJSONObject(i);
							songResultArray.add(jsonObject);
						}
						// A full page of 100 marks more songs to follow and drops the last one;
						// the next offset, taken from the list size, asks for it again.
						if (songResultArrays.length() == 100) {
							isMoreSong = true;
							songResultArray.remove(songResultArray.size() - 1);
						} else {
							isMoreSong = false;
						}

						if (customSongList == null) {
							customSongList = new CustomSongList(getActivity(), mHandler, songResultArray, listSong, isArtist, crbt);
							listSong.setAdapter(customSongList);
						} else {
							customSongList.notifyDataSetChanged();
						}
						if (lastPos > 0) {
							listSong.setSelection(lastPos);
						}
					}
					// One-shot push play-all, with the same steps as in the inline callback.
					if (Config1.isPushPlaylistPlayAll) {
						Config1.isPushPlaylistPlayAll = false;

						if (songResultArray.size() > 0) {
							DatabaseHelper dbHelper = new DatabaseHelper(getActivity());
							dbHelper.openDataBaseForRead();
							int count = dbHelper.getCountfetchOfTable("Player");
							dbHelper.close();
							if (count == 0) {
								ProgressDialogClass.showProgressDialog(getActivity(), getResources().getString(R.string.Adding));

								for (int i = songResultArray.size() - 1; i >= 0; i--) {

									Config1.insertData(getActivity(), songResultArray.get(i), "Player", "0");
								}
								Config1.isNormalPlayPress = true;
								PlayerActivity fragment = (PlayerActivity) getActivity().getSupportFragmentManager()
										.findFragmentById(R.id.fragmentRight);
								fragment.addSong();
								fragment.playSong(0);
								Config1.playerRel.setVisibility(View.VISIBLE);
								if (getActivity() != null) {
									ProgressDialogClass.dismissProgressDialog();
								}
							} else {
								startActivityForResult(new Intent(getActivity(), PlayAllPopUp.class), 1);
							}
						}
					}
					isLoading = false;
					if (!isLoadMore) {
						if (progress != null) {
							progress.setVisibility(View.GONE);
						}
					}
					isLoadMore = false;
				} else {
					if (!isCachedData) {
						alertBoxUtil.confirmationAlert(context, "", response.getString("message"), new OnClickListener() {

							@Override
							public void onClick(View v) {
								alertBoxUtil.release();
								getActivity().onBackPressed();
							}
						});
					} else {
						Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();
					}
				}
			} catch (JSONException e) {
				if (!isFinish) {
					if (!isCachedData) {
						alertBoxUtil.confirmationAlert(context, "", getResources().getString(R.string.unknownMsg), new OnClickListener() {
							@Override
							public void onClick(View v) {
								alertBoxUtil.release();
								getActivity().onBackPressed();
							}
						});
					} else {
						isLoadMore = true;
						Toast.makeText(context, getResources().getString(R.string.unknownMsg), Toast.LENGTH_SHORT).show();
					}
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Runs only when UserPrefrences.userGuidePrefs returns true for this fragment's key and the
	 * list has songs. It builds the tour on dott1 and hands clicks to onclickListener. If the view
	 * is already gone, the "SongListFragment" flag in the "UserGuide" preferences is set to true
	 * in place of showing the tour.
	 */
	public void showCaseView() {
		if (UserPrefrences.userGuidePrefs(getActivity(), "SongListFragment")) {

			if (songResultArray.size() == 0) {
				return;
			}

			if (!isFinish) {
				showcaseView = new ShowcaseView.Builder(getActivity()).setTarget(new ViewTarget(view.findViewById(R.id.dott1))).setStyle(R.style.CustomShowcaseTheme2)
						.replaceEndButton(R.layout.view_custom_button).setOnClickListener(onclickListener).hideOnTouchOutside().build();

				showcaseView.setButtonText(getString(R.string.got_it));
				showcaseView.setOnClickListener(onclickListener);
				showcaseView.setContentTitle(getResources().getString(R.string.tour_Play_music));
			} else {
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("UserGuide", Context.MODE_PRIVATE);
				sharedPreferences.edit().putBoolean("SongListFragment", true).apply();
			}

		}
	}
}
