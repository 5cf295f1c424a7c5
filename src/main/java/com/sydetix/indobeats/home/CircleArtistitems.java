/*
 * A RecyclerView adapter that shows each element of a JSONArray as a circular image with a title.
 * onBindViewHolder sizes the image from Config1, sets a placeholder drawable based on item type,
 * starts loading the remote image over it and wires the row tap to the listener given through
 * setOnItemClickListener. That listener must be set before any tap, because it is called without a
 * null check.
 */
package com.sydetix.indobeats.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.interfacee.OnItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONArray;

public class CircleArtistitems extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    public JSONArray images = new JSONArray();
    public OnItemClickListener onItemClickListener;
    public  Context cxt;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CircleArtistitems(Context context, JSONArray Images) {
        this.inflater = LayoutInflater.from(context);
        this.images = Images;
        this.cxt = context;
        Config1.IntializeImageLoaderInstance(context);

    }

    @Override
    public int getItemCount() {
        return images.length();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;

        try {

            // Layout params are replaced on every bind, so recycled holders always get the Config1
            // circle size.
            holder.imageView.setLayoutParams(new LinearLayout.LayoutParams(Config1.circle_width_home, Config1.circle_height_home));

            // The raw itemTypeId goes into containerItemListTypeId and its Config1 mapping into
            // itemTypeId; the mapped value picks the placeholder drawable by name, and
            // getIdentifier returns 0 when no such drawable exists.
            String containerItemListTypeId = images.getJSONObject(position).getString("itemTypeId");
            String itemTypeId = Config1.getMenuItemTypeId(containerItemListTypeId);
            // Placeholder image shown until the remote image has loaded
            int resId = cxt.getResources().getIdentifier(Config1.getByDefaultImageID(itemTypeId),
                    "drawable", cxt.getPackageName());
            holder.imageView.setImageResource(resId);

            cxt.getResources().getIdentifier(Config1.getByDefaultHomeImageIcons(containerItemListTypeId),
                    "drawable", cxt.getPackageName());

            // optString keeps a missing URL or title from throwing, so the rest of the bind still
            // runs.
            ImageLoader.getInstance().displayImage(
                    images.getJSONObject(position).optString("resourceImageUrl"),
                    holder.imageView);

            holder.txt_gallery.setText(images.getJSONObject(position).optString("resourceTitle"));



        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set outside the try so the row is clickable even when binding failed; the lambda
        // captures the position from this bind.
        holder.main_rel.setOnClickListener((v) -> {
            onItemClickListener.onItemClick(images, position);
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.similar_artist_view, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView imageView;
        public TextView txt_gallery;
        public LinearLayout main_rel;

        public ViewHolder(View itemView) {
            super(itemView);
            main_rel = itemView.findViewById(R.id.main_rel);
            imageView = itemView.findViewById(R.id.image);
            txt_gallery = itemView.findViewById(R.id.txt_gallery);


        }
    }
}
