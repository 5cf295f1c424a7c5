/*
 * Feeds a RecyclerView carousel from a JSONArray of items, one square tile per item. Each bind
 * first clears the recycled tile. It then sets a default image and an icon, both looked up by
 * drawable name for the item's type, and starts downloading the item's own image over the default.
 * A play marker appears only for two item type ids. Taps go to the listener set through
 * setOnItemClickListener, which receives the whole array and the tapped position.
 */
package com.sydetix.indobeats.adapter;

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

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public JSONArray images = new JSONArray();
    private LayoutInflater inflater;
    public OnItemClickListener onItemClickListener;
    public Context cxt;

    public GalleryAdapter(Context context, JSONArray images) {
        inflater = LayoutInflater.from(context);
        this.images = images;
        this.cxt = context;
        Config1.IntializeImageLoaderInstance(cxt);
    }

    @Override
    public int getItemCount() {
        return images.length();
    }

    /**
     * The reset steps come first because the view may be recycled: cancelling stops a download
     * started for the view's previous item from landing on this one.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any failure in this block is ignored silently. Fields not yet set stay cleared.
        ImageLoader.getInstance().cancelDisplayTask(((ViewHolder) holder).imageView);
        ((ViewHolder) holder).txt_gallery.setText("");
        ((ViewHolder) holder).imagePlay.setVisibility(View.GONE);
        // Width and height both take Config1.width_carousel, so every tile is square.
        try {
            ((ViewHolder) holder).imageView.getLayoutParams().height = Config1.width_carousel;
            ((ViewHolder) holder).imageView.getLayoutParams().width = Config1.width_carousel;

            // A missing "itemTypeId" gives an empty string here.
            String itemTypeId = images.getJSONObject(position).optString("itemTypeId");
            // The default artwork depends on the menu type mapped from the item type, while the
            // icon below uses the raw item type.
            String menuItemTypeId = Config1.getMenuItemTypeId(itemTypeId);
            // getIdentifier resolves a drawable by its name at run time and returns 0 when no
            // drawable of that name exists.
            int resID = cxt.getResources().getIdentifier(
                    Config1.getByDefaultImageID(menuItemTypeId), "drawable",
                    cxt.getPackageName());

            ((ViewHolder) holder).imageView.setImageResource(resID);

            int resImageIcon = cxt.getResources().getIdentifier(
                    Config1.getByDefaultHomeImageIcons(itemTypeId), "drawable",
                    cxt.getPackageName());

            ((ViewHolder) holder).icon.setImageResource(resImageIcon);

            // A missing "resourceImageUrl" or "resourceTitle" throws here, so the title stays
            // empty and the play marker stays hidden.
            String resImage = images.getJSONObject(position).getString("resourceImageUrl");
            // download image..
            ImageLoader.getInstance().displayImage(resImage,
                    ((ViewHolder) holder).imageView);

            ((ViewHolder) holder).txt_gallery.setText(images.getJSONObject(position).getString("resourceTitle"));

            // Only item type ids "27" and "26" show the play marker; all other ids, and items
            // without the key, hide it.
            if(images.getJSONObject(position).has("itemTypeId")) {
                if (!itemTypeId.equals("27") && !itemTypeId.equals("26")) {
                    ((ViewHolder) holder).imagePlay.setVisibility(View.GONE);
                } else {
                    ((ViewHolder) holder).imagePlay.setVisibility(View.VISIBLE);
                }
            }
            else{
                ((ViewHolder) holder).imagePlay.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

        ((ViewHolder) holder).main_rel.setOnClickListener(v -> {
            // A listener must be set before the first tap. The position passed is the one captured
            // when the tile was bound.
            onItemClickListener.onItemClick(images, position);
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Inflating against the parent without attaching gives the tile the RecyclerView's layout
        // params, and the RecyclerView adds the view itself.
        View view = inflater.inflate(R.layout.item_carousel_image, viewGroup, false);

        return new ViewHolder(view);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout main_rel, rel_layout;
        public ImageView imageView,imagePlay;
        public TextView txt_gallery;
        public CardView img_card;
        public ImageView icon;
        public ViewHolder(View itemView) {
            super(itemView);
            main_rel = itemView.findViewById(R.id.main_rel);
            rel_layout = itemView.findViewById(R.id.rel_layout);
            imageView = itemView.findViewById(R.id.image);
            imagePlay = itemView.findViewById(R.id.image_play);
            img_card = itemView.findViewById(R.id.img_card);
            txt_gallery=(TextView)itemView.findViewById(R.id.txt_gallery);
            icon=(ImageView)itemView.findViewById(R.id.home_icon);


            }

    }

    /**
     * Stores the single receiver of tile taps; a later call replaces it.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
