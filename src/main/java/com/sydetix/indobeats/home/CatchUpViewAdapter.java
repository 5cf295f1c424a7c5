/*
 * Supplies the cards of the horizontal carousel built by CatchUpView, one card per entry of the
 * JSON array it is given. Each bind sizes the card from Config1 and shows a drawable picked by the
 * item's mapped type until ImageLoader loads resourceImageUrl. It then sets the title and shows a
 * play badge for types 26 and 27. Taps are passed to the OnItemClickListener with the full array
 * and the position.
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

public class CatchUpViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public JSONArray images = new JSONArray();
    private LayoutInflater inflater;
    public OnItemClickListener onItemClickListener;
    public Context cxt;

    public CatchUpViewAdapter(Context cxt, JSONArray images) {
        inflater = LayoutInflater.from(cxt);
        this.images = images;
        this.cxt = cxt;
        // Makes ImageLoader ready before any bind calls displayImage.
        Config1.IntializeImageLoaderInstance(cxt);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_catchup_view, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // If itemTypeId is missing, the rest of this try is skipped and the card keeps what its
        // layout or a previous bind left; the click handler after it is still set.
        try {
            ((ViewHolder) holder).linear_layout.getLayoutParams().width = Config1.width_catchup_carouselLayout;
            ((ViewHolder) holder).imageView.getLayoutParams().width = Config1.width_catchup_carouselLayout;
            ((ViewHolder) holder).imageView.getLayoutParams().height = Config1.height_catchup_carouselLayout;

            String itemTypeId = null;
            int imgId = 0;

            ((ViewHolder) holder).linear_layout.setPadding((int) (2 * Config1.ppi), 0, (int) (2 * Config1.ppi), 0);
            itemTypeId = images.getJSONObject(position).getString("itemTypeId");
            String menuItemTypeId = Config1.getMenuItemTypeId(itemTypeId);
            // The placeholder uses the mapped menu type, while the play badge below tests the raw
            // itemTypeId.
            imgId = cxt.getResources().getIdentifier(Config1.getByDefaultVideoArtworkID(menuItemTypeId), "drawable", cxt.getPackageName());
            ((ViewHolder) holder).imageView.setImageResource(imgId);

            // A missing image URL leaves the placeholder in place.
            try {
                ImageLoader.getInstance().displayImage(images.getJSONObject(position).getString("resourceImageUrl"), ((ViewHolder) holder).imageView);
            } catch (Exception e) {

            }

            // A missing title shows a single space, clearing text left by a recycled card.
            try {
                ((ViewHolder) holder).txt_gallery.setText(images.getJSONObject(position).getString("resourceTitle"));
            } catch (Exception e) {
                ((ViewHolder) holder).txt_gallery.setText(" ");
            }

            // Only raw types "26" and "27" get the play badge; all others hide it.
            if (itemTypeId.equals("27") || itemTypeId.equals("26")) {
                ((ViewHolder) holder).imagePlay.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).imagePlay.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        ((ViewHolder) holder).main_rel.setOnClickListener(view -> onItemClickListener.onItemClick(images, position));
    }

    @Override
    public int getItemCount() {
        // One card per array entry.
        return images.length();
    }

    /**
     * Looks up the card's views once, when the holder is created, so each bind only fills them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView, imagePlay;
        public RelativeLayout main_rel;
        public TextView txt_gallery;
        public RelativeLayout linear_layout;
        public CardView img_card;

        public ViewHolder(View itemView) {
            super(itemView);
            main_rel = (RelativeLayout) itemView.findViewById(R.id.main_rel);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            imagePlay = (ImageView) itemView.findViewById(R.id.image_play);
            txt_gallery = (TextView) itemView.findViewById(R.id.txt_gallery);
            linear_layout = itemView.findViewById(R.id.linear_layout);
            img_card = itemView.findViewById(R.id.img_card);


        }
    }

    /**
     * The listener is read only when a card is tapped, so it must be set before the first tap, not
     * before binding.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
