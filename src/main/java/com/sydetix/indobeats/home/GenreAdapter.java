/*
 * Adapts a JSON array of genre items to fixed-size carousel cells and forwards taps to a listener.
 * onCreateViewHolder inflates item_carousel_image into a ViewHolder. onBindViewHolder sizes the
 * cell from Config1's genre carousel dimensions, sets default drawables, starts the remote image
 * load and sets the title. It then attaches a click listener that reports the whole array and the
 * bound position. setOnItemClickListener must be called before any cell is tapped, because the
 * listener is used with no null check.
 */
package com.sydetix.indobeats.home;

import android.content.Context;
import android.util.Log;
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

public class GenreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced by the constructor argument, which must be non-null because getItemCount reads its
     * length.
     */
    public JSONArray images = new JSONArray();
    private LayoutInflater inflater;
    public Context cxt;

    public GenreAdapter(Context context, JSONArray newImage) {
        inflater = LayoutInflater.from(context);
        images = newImage;
        cxt = context;
        // Sets up the image loader, so displayImage calls during binding can use the shared
        // ImageLoader instance.
        Config1.IntializeImageLoaderInstance(context);

    }

    @Override
    public int getItemCount() {
        return images.length();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {

            // Cells are half the configured genre carousel height, by integer division: a
            // height_genrecarousel of 401 gives 200 pixels. The width is used as configured.
            int heightt = Config1.height_genrecarousel / 2;
            ((ViewHolder) holder).main_rel.setLayoutParams(new RelativeLayout.LayoutParams(Config1.width_genrecarousel,heightt));
            ((ViewHolder) holder).img_card.getLayoutParams().height = heightt;
            ((ViewHolder) holder).imageView.getLayoutParams().height = heightt;
            ((ViewHolder) holder).imageView.getLayoutParams().width = Config1.width_genrecarousel;
            ((ViewHolder) holder).rel_layout.getLayoutParams().height = heightt;
            ((ViewHolder) holder).rel_layout.getLayoutParams().width = Config1.width_genrecarousel;

            Log.d("Total hight-->", ""+heightt);
            Log.d("Total width-->", ""+Config1.height_genrecarousel);

            String itemTypeId = images.getJSONObject(position).getString("itemTypeId");
            String MovieLengthType = Config1.getMenuItemTypeId(itemTypeId);
            // Looks up the default drawable that Config1 names for the mapped type. It is set
            // before displayImage, so the cell shows it until the remote image arrives.
            // getIdentifier returns 0 when no drawable of that name exists.
            int resid = cxt.getResources().getIdentifier(Config1.getByDefaultGenreImageID(MovieLengthType), "drawable", cxt.getPackageName());
            ((ViewHolder) holder).imageView.setImageResource(resid);
            // The small icon is looked up by the raw itemTypeId, not by the mapped type.
            int resiconid = cxt.getResources().getIdentifier(Config1.getByDefaultGenreImageID(itemTypeId), "drawable", cxt.getPackageName());
            ((ViewHolder) holder).icon.setImageResource(resiconid);

            ImageLoader.getInstance().displayImage(images.getJSONObject(position).getString("resourceImageUrl"), ((ViewHolder) holder).imageView);
            ((ViewHolder) holder).txt_gallery.setText(images.getJSONObject(position).getString("resourceTitle"));

            if (images.getJSONObject(position).has("itemTypeId")) {
                // The play overlay appears only for item types "27" and "26".
                if (itemTypeId.equals("27") || itemTypeId.equals("26")) {
                    ((ViewHolder) holder).imagePlay.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).imagePlay.setVisibility(View.GONE);
                }
            }else{
                ((ViewHolder) holder).imagePlay.setVisibility(View.GONE);
            }


        } catch (Exception ex) {
            // On any JSON failure the title is cleared and the play overlay hidden, so a recycled
            // cell does not keep the previous item's text. Sizing and drawables applied before the
            // failure stay in place.
            ex.getMessage();
            ((ViewHolder) holder).txt_gallery.setText("");
            ((ViewHolder) holder).imagePlay.setVisibility(View.GONE);
        }
        ((ViewHolder) holder).main_rel.setOnClickListener(new View.OnClickListener() {
            // Set outside the try, so a cell stays clickable even when its data failed to bind; it
            // reports the position captured at bind time.
            public void onClick(View v) {
                onItemClickListener.onItemClick(images, position);
            }
        });

    }

    // Inflates the cell layout from xml when needed
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Inflated against the parent without attaching it, so RecyclerView can add it itself.
        view = inflater.inflate(R.layout.item_carousel_image, parent, false);
        return new ViewHolder(view);
    }


    // Caches references to xml layout widgets
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views from item_carousel_image. main_rel is the clickable root and gets fresh
         * LayoutParams on every bind.
         */
        public RelativeLayout main_rel,rel_layout;
        public ImageView imageView;
        public CardView img_card;
        public TextView txt_gallery;
        public ImageView imagePlay;
        public ImageView icon;

        public ViewHolder(View itemView) {
            super(itemView);

            main_rel = (RelativeLayout) itemView.findViewById(R.id.main_rel);
            rel_layout = (RelativeLayout) itemView.findViewById(R.id.rel_layout);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            imagePlay = (ImageView) itemView.findViewById(R.id.image_play);
            img_card = (CardView) itemView.findViewById(R.id.img_card);
            txt_gallery = (TextView) itemView.findViewById(R.id.txt_gallery);
            icon = (ImageView) itemView.findViewById(R.id.home_icon);

        }


    }

    // Allows clicks events to be caught
    public OnItemClickListener onItemClickListener;

    /**
     * Stores the single listener shared by all cells; a later call replaces it.
     */
    public void setOnItemClickListener(OnItemClickListener onitemclicklistner) {
        onItemClickListener = onitemclicklistner;
    }

}
