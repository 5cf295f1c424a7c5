package com.sydetix.indobeats;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sydetix.indobeats.tabs.AllAlbumFragment;
import com.sydetix.indobeats.tabs.lib.IconPagerAdapter;
import com.sydetix.indobeats.tabs.lib.TabPageIndicator;

/**
 * The discover fragment, showing its content as tabbed pages.
 * 
 */
public class DiscoverFragment extends Fragment {

	public TabPageIndicator indicator;
	public ViewPager pager;
	public FragmentPagerAdapter adapter;

	public Handler mHandler = new Handler();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.discover_layout, container, false);
		// Reloads Config1 when either field is still empty, before the adapter below reads
		// Config1.
		if (Config1.OCID.equals("")  || Config1.myVersion.equals("")) {
			Config1.setInformation(getActivity());
		}
		pager = (ViewPager) rootView.findViewById(R.id.pager);
		indicator = (TabPageIndicator) rootView.findViewById(R.id.indicator);
		adapter = new GoogleMusicAdapter(getChildFragmentManager());
		pager.setAdapter(adapter);
		// Keeps two pages on each side of the current one alive, so moving to a nearby tab does
		// not rebuild its fragment.
		pager.setOffscreenPageLimit(2);
		indicator.setViewPager(pager);
		Bundle bundle=getArguments();
		// Only isDiscoverBundle is reset, so isPushDiscover stays set for later views. Either flag
		// requires arguments to be present, and a missing "index" opens tab 0. The hub puts it as
		// a String.
		if(Config1.isDiscoverBundle || Config1.isPushDiscover){
			Config1.isDiscoverBundle=false;
			int index=Integer.parseInt(bundle.getString("index", "0"));
			pager.setCurrentItem(index);
		}
		return rootView;
	}



	/**
	 * This adapter for tabpager icon and contents page view.
	 *
	 */

	public class GoogleMusicAdapter extends FragmentPagerAdapter implements
			IconPagerAdapter {
		public GoogleMusicAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {

			Fragment mIconPagerFragment = null;
			// Tab content is picked by the trimmed, case-insensitive name at this position.
			if (Config1.DISCOVER_CONTENT[position].trim().equalsIgnoreCase("albums")) {
				mIconPagerFragment = page("album");
			} else if (Config1.DISCOVER_CONTENT[position].trim().equalsIgnoreCase("artists")) {
				mIconPagerFragment = page("artist");
			} else if (Config1.DISCOVER_CONTENT[position].trim().equalsIgnoreCase("Playlists")) {
				mIconPagerFragment = page("playlist");
			} else if (Config1.DISCOVER_CONTENT[position].trim().equalsIgnoreCase("Genre")) {
				mIconPagerFragment = page("genre");
			}
			return mIconPagerFragment;
		}

		/** The list of all items of that TYPE, as the inbox's DISCOVER_* notifications open it. */
		private Fragment page(String type) {
			Fragment page = AllAlbumFragment.newInstance();
			Bundle args = new Bundle();
			args.putString("TYPE", type);
			page.setArguments(args);
			return page;
		}

		@Override
		public int getCount() {
			// Must not exceed the length of DISCOVER_CONTENT or DISCOVER_ICONS, since getItem and
			// getIconResId index them directly.
			return Config1.DISCOVER_CONTENT_LENGTH;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo wraps the position into range. For example, with 4 entries, position 5
			// shows entry 1.
			return Config1.DISCOVER_CONTENT[position
					% Config1.DISCOVER_CONTENT.length].toUpperCase();
		}

		@Override
		public int getIconResId(int index) {
			return Config1.DISCOVER_ICONS[index];
		}
	}

}
