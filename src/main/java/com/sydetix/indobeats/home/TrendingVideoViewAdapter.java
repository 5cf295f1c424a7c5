/*
 * RecyclerView adapter that draws each object of a container's JSON item list as a fixed-size card
 * with a placeholder image, lazily loaded artwork and a title. The owner, TrendingVideoView,
 * passes in the same array it later indexes by position, so adapter positions and array indexes
 * match. Card sizes and padding come from static Config1 values. Taps on a card go to the listener
 * the owner sets.
 */
package com.sydetix.indobeats.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.interfacee.OnItemClickListener;

import org.json.JSONArray;

public class TrendingVideoViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    public JSONArray images = new JSONArray();
    public Context cxt;
    public OnItemClickListener onItemClickListener;

    /**
     * Initialises the image loader before any bind calls ImageLoader.getInstance().
     */
    public TrendingVideoViewAdapter(Context context, JSONArray images) {
        inflater = LayoutInflater.from(context);
        this.images = images;
        this.cxt = context;
        Config1.IntializeImageLoaderInstance(cxt);
    }

    @Override
    public int getItemCount() {
        return images.length();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        try {
            ((ViewHolder) holder).linear_layout.getLayoutParams().width = Config1.width_catchup_carouselLayout;
            ((ViewHolder) holder).imageView.getLayoutParams().width = Config1.width_catchup_carouselLayout;
            ((ViewHolder) holder).imageView.getLayoutParams().height = Config1.height_catchup_carouselLayout;
            ((ViewHolder) holder).linear_layout.setPadding((int) (2 * Config1.ppi), 0, (int) (2 * Config1.ppi), 0);

            String itemTypeId = images.getJSONObject(position).getString("itemTypeId");
            String menuItemTypeId = Config1.getMenuItemTypeId(itemTypeId);

            // The placeholder drawable is looked up by the name Config1 gives for the menu item
            // type. It is set before the async load, so a recycled card does not keep showing the
            // previous item's artwork while the new one arrives.
            int defaultImage = cxt.getResources().getIdentifier(Config1.getByDefaultVideoArtworkID(menuItemTypeId), "drawable", cxt.getPackageName());

            ((ViewHolder) holder).imageView.setImageResource(defaultImage);

            // Separate try blocks, so a missing image URL still lets the title be set, and a
            // missing title falls back to a single space.
            try {
                ImageLoader.getInstance().displayImage(images.getJSONObject(position).getString("resourceImageUrl"), ((ViewHolder) holder).imageView);
            } catch (Exception e) {

            }

            try {
                ((ViewHolder) holder).txt_gallery.setText(images.getJSONObject(position).getString("resourceTitle"));
            } catch (Exception e) {
                ((ViewHolder) holder).txt_gallery.setText(" ");
            }
            if (itemTypeId.equals("27") || itemTypeId.equals("26")) {
                ((ViewHolder) holder).imagePlay.setVisibility(View.GONE);
            } else {
                ((ViewHolder) holder).imagePlay.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A failure here skips the rest of this bind, but the tap listener below is still
            // attached because it sits outside the try.
            e.printStackTrace();
        }
        ((ViewHolder) holder).main_rel.setOnClickListener(v -> onItemClickListener.onItemClick(images, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so viewType is not consulted.
        View view = inflater.inflate(R.layout.item_catchup_view, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout linear_layout, main_rel;
        public CardView img_card;
        public ImageView imageView, imagePlay;
        public TextView txt_gallery;

        public ViewHolder(View itemView) {
            super(itemView);
            main_rel = (RelativeLayout) itemView.findViewById(R.id.main_rel);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            imagePlay = (ImageView) itemView.findViewById(R.id.image_play);
            txt_gallery = (TextView) itemView.findViewById(R.id.txt_gallery);
            linear_layout = (RelativeLayout) itemView.findViewById(R.id.linear_layout);
            img_card = (CardView) itemView.findViewById(R.id.img_card);
        }
    }
}
