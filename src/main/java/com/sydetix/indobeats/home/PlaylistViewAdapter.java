/*
 * RecyclerView adapter that draws each object of a JSONArray as a fixed-size tile with an image, a
 * title and an optional play icon. Tile sizes come from Config1. A placeholder drawable is picked
 * from the item's menu type, and the remote image is loaded through Universal Image Loader, which
 * the constructor initialises. Taps go to the listener given to setOnItemClickListener with the
 * whole array and the tile's position.
 */
package com.sydetix.indobeats.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.interfacee.OnItemClickListener;

import org.json.JSONArray;

public class PlaylistViewAdapter
		extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Backing array; getItemCount returns its length, and the constructor replaces this empty
	 * default with the caller's array.
	 */
	public JSONArray images = new JSONArray();

	public Context cxt;

	public OnItemClickListener onItemClickListener;

	private LayoutInflater inflater;

	public PlaylistViewAdapter(Context cxt, JSONArray images) {
		inflater = LayoutInflater.from(cxt);
		this.images = images;
		this.cxt = cxt;

		// Makes sure ImageLoader.getInstance is set up before onBindViewHolder calls displayImage.
		Config1.IntializeImageLoaderInstance(cxt);

	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		public ImageView imageView, imagePlay;

		public TextView txt_gallery;
		public RelativeLayout main_rel;
		public LinearLayout linear_layout;

		public ViewHolder(View itemView) {
			super(itemView);

			main_rel = itemView.findViewById(R.id.main_rel);
			imageView = itemView.findViewById(R.id.image);
			imagePlay = itemView.findViewById(R.id.image_play);
			txt_gallery = itemView.findViewById(R.id.txt_gallery);
			linear_layout = (LinearLayout) itemView.findViewById(R.id.linear_layout);

		}

	}

	@Override
	public int getItemCount() {
		return images.length();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder arg0,
			int pos) {

		try {
			// Sizes and padding are reapplied on every bind because holders are recycled; the
			// image is square. Padding is ppi times two, truncated: ppi 2.75 gives 5 px on each
			// side.
			float ppi = Config1.ppi;
			((ViewHolder) arg0).linear_layout.getLayoutParams().width = Config1.width_playlist_carouselLayout;
			((ViewHolder) arg0).imageView.getLayoutParams().height = Config1.width_playlist_carousel;
			((ViewHolder) arg0).imageView.getLayoutParams().width = Config1.width_playlist_carousel;

			((ViewHolder) arg0).linear_layout.setPadding(
					(int) (ppi * 2), 0,
					(int) (ppi * 2), 0);

			// If this key is missing, the rest of the bind is skipped. The catch below then
			// clears the row's image, title and play icon.
			String ItemTypeID = images.getJSONObject(pos).getString("itemTypeId");

			String menuItemTypeId = Config1.getMenuItemTypeId(ItemTypeID);

			// Placeholder drawable shown until the remote image loads
			int id = cxt.getResources().getIdentifier(
					Config1.getByDefaultImageID(menuItemTypeId), "drawable",
					cxt.getPackageName());
			((ViewHolder) arg0).imageView.setImageResource(id);

			ImageLoader imageLoader = ImageLoader.getInstance();
			// Loads asynchronously and replaces the placeholder once the image arrives.
			imageLoader.displayImage(images.getJSONObject(pos).getString
							("resourceImageUrl"),
					((ViewHolder) arg0).imageView);

			((ViewHolder) arg0).txt_gallery.setText(images.getJSONObject
					(pos).getString("resourceTitle"));

			if (images.getJSONObject(pos).has("itemTypeId")) {

				// The play icon shows only for item type ids that are exactly "27" or "26"; every
				// other type hides it.
				if (ItemTypeID.equals("27") || ItemTypeID.equals("26")) {

					((ViewHolder) arg0).imagePlay.setVisibility(View.VISIBLE);

				} else {
					((ViewHolder) arg0).imagePlay.setVisibility(View.GONE);
				}

			} else {
				((ViewHolder) arg0).imagePlay.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			ViewHolder holder = (ViewHolder) arg0;
			// Cancelling stops a load started by an earlier binding of this recycled holder from
			// landing in the cleared row.
			ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
			holder.imageView.setImageDrawable(null);
			holder.txt_gallery.setText("");
			holder.imagePlay.setVisibility(View.GONE);
		}

		((ViewHolder) arg0).main_rel.setOnClickListener(v -> {
			// pos is captured at bind time, and the listener must have been set before a tile is
			// tapped.
			onItemClickListener.onItemClick(images, pos);
		});
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// Inflated against the parent without attaching, so the parent supplies the layout params
		// and RecyclerView does the attaching.
		View view = inflater.inflate(R.layout.item_playlist_vew, parent, false);
		return new ViewHolder(view);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

}
