/*
 * Shows search suggestions in a RecyclerView from a list of JSONObjects: objects with an
 * "itemTitle" key become header rows, and all others become result rows with title, optional
 * subtitle and artwork. getItemViewType picks the row kind, onCreateViewHolder inflates the
 * matching layout for it, and onBindViewHolder fills the row and wires its clicks to the two
 * listener interfaces. Both listeners are stored through setters and are called directly from
 * click handlers, so they must be set before the user can tap a row. The constructor keeps the
 * caller's list itself, and item clicks hand that same list back.
 */
package com.sydetix.indobeats.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class SuggestionSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Stays null until setClearCacheClickListener is called; the header's clear button calls it
     * without a check.
     */
    public OnClearCacheListener onClearCacheListener;
    /**
     * Row data; each index maps to one row, and its keys decide the row kind and what gets bound.
     */
    public ArrayList<JSONObject> array;
    public Context context;
    /**
     * When true, every result row's artwork is resized to the video-list dimensions from Config1.
     */
    public boolean isLiveConcertNews=false;

    public OnSuggestionSearchItemClickListener onSearchItemClickListener;


    public SuggestionSearchAdapter(Context context,ArrayList<JSONObject> array,boolean isLiveConcertNews) {
        this.array = array;
        this.context = context;
        this.isLiveConcertNews=isLiveConcertNews;
    }

    @Override
    public int getItemCount() {
        return array.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 means header, 2 means result row; -1 is returned if reading the entry throws, and
        // onCreateViewHolder has no case for it.
        int itemViewType = -1;
        try {
            if (array.get(position).has("itemTitle")) {
                itemViewType = 0;
            } else {
                itemViewType = 2;
            }
        } catch (Exception e) {
            return -1;
        }

        return itemViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            JSONObject object = array.get(position);
            if (holder instanceof HeaderHolder) {
                // getString throws JSONException if the key is missing, which the outer catch
                // turns into a log entry.
                String name = object.getString("itemTitle");
                ((HeaderHolder) holder).txtHeader.setText(name);
                ((HeaderHolder) holder).txtClearAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position captured when this row was bound, not one looked up
                        // at click time.
                        onClearCacheListener.onClearCacheClick(position);
                    }
                });
                return;
            }

            if (holder instanceof ItemsHolder) {

                // An empty object is shown blank, with the default artwork and no click handler, so
                // a reused holder does not keep whatever it showed before.
                if (object.length() > 0) {
                    // object.get throws JSONException when "itemTypeId" is absent, so such a row
                    // stops binding here and keeps whatever the holder showed before.
                    if (Config1.getMenuItemTypeIdTracking(object.get("itemTypeId").toString()).equalsIgnoreCase("track")) {
                        ((ItemsHolder) holder).txtTitle.setText(object.get("searchText").toString());
                        // The subtitle is hidden when there is no description, so a recycled row
                        // does not show the previous entry's text.
                        if(object.has("description")){
                            ((ItemsHolder) holder).txtSubTitle.setText(object.get("description").toString());
                            ((ItemsHolder) holder).txtSubTitle.setVisibility(View.VISIBLE);
                        }else{
                            ((ItemsHolder) holder).txtSubTitle.setVisibility(View.GONE);
                        }

                        // Artwork is loaded only when "image" exists and is non-empty; an entry
                        // with "image": "" gets the default artwork instead.
                        if ((array.get(position).has("image")) && object.get("image").toString().length() > 0) {
                            // The completion callback sets the loaded bitmap on the same ImageView
                            // again.
                            ImageLoader.getInstance().displayImage(object.get("image").toString(), ((ItemsHolder) holder).imageArt, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    super.onLoadingComplete(imageUri, view, loadedImage);
                                    ((ItemsHolder) holder).imageArt.setImageBitmap(loadedImage);
                                }
                            });
                        } else {
                            ((ItemsHolder) holder).imageArt.setImageResource(R.drawable.default_artwork);
                        }


                    } else {
                        ((ItemsHolder) holder).txtTitle.setText(object.get("searchText").toString());
                        // Same subtitle rule as the track branch: shown only when "description"
                        // exists.
                        if(object.has("description")){
                            ((ItemsHolder) holder).txtSubTitle.setText(object.get("description").toString());
                            ((ItemsHolder) holder).txtSubTitle.setVisibility(View.VISIBLE);
                        }else{
                            ((ItemsHolder) holder).txtSubTitle.setVisibility(View.GONE);
                        }
                        // Same image rule: an absent or empty "image" value falls back to the
                        // default artwork.
                        if ((array.get(position).has("image")) && object.get("image").toString().length() > 0) {
                            ImageLoader.getInstance().displayImage(object.get("image").toString(), ((ItemsHolder) holder).imageArt, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    super.onLoadingComplete(imageUri, view, loadedImage);
                                    ((ItemsHolder) holder).imageArt.setImageBitmap(loadedImage);
                                }
                            });
                        } else {
                            ((ItemsHolder) holder).imageArt.setImageResource(R.drawable.default_artwork);
                        }
                    }
                    ((ItemsHolder) holder).layout_seachitem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the whole list and the bound position, so the listener reads
                            // the tapped object itself.
                            onSearchItemClickListener.onSuggestionSearchItemClick(array, position);
                        }
                    });
                } else {
                    ((ItemsHolder) holder).txtTitle.setText("");
                    ((ItemsHolder) holder).txtSubTitle.setVisibility(View.GONE);
                    // Cancels any pending load for this view, so a late bitmap from an earlier
                    // binding cannot replace the default artwork.
                    ImageLoader.getInstance().cancelDisplayTask(((ItemsHolder) holder).imageArt);
                    ((ItemsHolder) holder).imageArt.setImageResource(R.drawable.default_artwork);
                    ((ItemsHolder) holder).layout_seachitem.setOnClickListener(null);
                }

                // The new size is written straight into the view's layout params after the image
                // is bound, and it is applied to empty rows too.
                if(isLiveConcertNews){
                    try{
                        ((ItemsHolder) holder).imageArt.getLayoutParams().width = Config1.width_videolist_layout;
                        ((ItemsHolder) holder).imageArt.getLayoutParams().height = Config1.height_videolist_lLayout;
                    }catch(Exception e){
                        // A failed resize is only logged; the row keeps the image and text already
                        // bound.
                        e.printStackTrace();
                    }
                }


            }

        } catch (Exception e) {
            // Any other failure, such as a missing "searchText", is logged, leaving the row partly
            // bound.
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than 0 or 2.
        RecyclerView.ViewHolder mh = null;
        switch (viewType) {
            case 0:
                // Header layout, bound to HeaderHolder, which must find both txt_header and
                // txt_clear in it.
                View v_header = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_label_headerview1, parent, false);
                mh = new HeaderHolder(v_header);
                break;

            case 2:
                // Result-row layout, which must contain every id that ItemsHolder looks up.
                View v_song_item = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search_item, parent, false);
                mh = new ItemsHolder(v_song_item);
                break;

        }
        return mh;
    }

    /**
     * Must be called before any header's clear button can be tapped.
     */
    public void setClearCacheClickListener(OnClearCacheListener onClearCacheListener) {
        this.onClearCacheListener = onClearCacheListener;
    }

    /**
     * Must be called before any result row can be tapped.
     */
    public void setOnSuggestionSearchItemClickListener(OnSuggestionSearchItemClickListener onSearchItemClickListener) {
        this.onSearchItemClickListener = onSearchItemClickListener;
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        private TextView txtTitle;
        private LinearLayout layout_seachitem;

        public MyHolder(View itemView) {
            super(itemView);
            // Looks up the same ids as ItemsHolder but without the image or subtitle views.
            layout_seachitem = itemView.findViewById(R.id.layout_searchitem);
            txtTitle = itemView.findViewById(R.id.txt_title);

        }
    }

    /**
     * Holds the section title and the clear button for a row whose object has "itemTitle".
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {
        private TextView txtHeader;
        private TextView txtClearAll;

        public HeaderHolder(View itemView) {
            super(itemView);
            txtHeader = itemView.findViewById(R.id.txt_header);
            txtClearAll = itemView.findViewById(R.id.txt_clear);
            // Visibility is decided once, when the holder is created, from the list size at that
            // moment, and is not re-checked on rebind. For example, a header plus one suggestion
            // (size 2) shows both views, while a lone header (size 1) hides them.
            if (array.size() > 1) {
                txtClearAll.setVisibility(View.VISIBLE);
                txtHeader.setVisibility(View.VISIBLE);
            } else {
                txtClearAll.setVisibility(View.GONE);
                txtHeader.setVisibility(View.GONE);
            }
        }
    }



    /**
     * Holds the views of a result row; onBindViewHolder resets each of them on every bind, or it
     * hides them.
     */
    public class ItemsHolder extends RecyclerView.ViewHolder {

        private TextView txtTitle,txtSubTitle;
        private ImageView imageArt,more_option;
        private LinearLayout layout_seachitem;

        public ItemsHolder(final View itemView) {
            super(itemView);
            layout_seachitem = itemView.findViewById(R.id.layout_searchitem);
            imageArt = itemView.findViewById(R.id.img_art);
            txtTitle = itemView.findViewById(R.id.txt_title);
            txtSubTitle = itemView.findViewById(R.id.txt_subtitle);
            // Looked up here, but onBindViewHolder sets no behaviour on it.
            more_option = itemView.findViewById(R.id.more_option);

        }
    }

    public interface OnClearCacheListener {
        /**
         * Receives the header position that was captured when its row was bound.
         */
        void onClearCacheClick(int pos);
    }

    public interface OnSuggestionSearchItemClickListener {
        /**
         * Receives the adapter's own list, not a copy, together with the bound position.
         */
        void onSuggestionSearchItemClick(ArrayList<JSONObject> array, int position);
    }
}
