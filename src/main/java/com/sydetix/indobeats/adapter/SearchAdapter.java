/*
 * Shows a mixed list of JSON search results in a RecyclerView with three row kinds: section
 * headings, result rows and "see all" rows. getItemViewType picks the kind from the keys each
 * object carries, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * fills that holder from the same object. Result rows and see-all rows report taps through
 * listener interfaces the caller sets, passing the whole list and the tapped index. The
 * isLiveConcertNews flag is fixed at construction and switches result rows to the video
 * placeholder and video-sized artwork.
 */
package com.sydetix.indobeats.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.api.SearchApi;

import java.util.ArrayList;

import org.json.JSONObject;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Held by reference from the constructor, so the caller's later changes to the list show up
     * here; the caller must notify the adapter after changing it.
     */
    public ArrayList<JSONObject> array;
    public OnSearchItemClickListener onSearchItemClickListener;
    public OnMoreOptionClickListener onMoreOptionClickListener;
    /**
     * Set by the constructor; it holds for every row this adapter binds, so all result rows get
     * the same placeholder and sizing treatment.
     */
    public boolean isLiveConcertNews = false;
    public boolean islocalseeAll = false;
    public SearchAdapter(Context context, ArrayList<JSONObject> array, boolean isLiveorConcertNews) {
        this.array = array;
        this.context = context;
        this.isLiveConcertNews = isLiveorConcertNews;
    }

    @Override
    public int getItemCount() {
        return array.size();
    }

    @Override
    public int getItemViewType(int position) {
        try {
            if (array.get(position).has("itemTitle")){
                return SearchApi.HEADERTYPE;
            }else if (array.get(position).has("itemSeeAll")){
                return SearchApi.SEEAlLLTYPE;
            }
            return SearchApi.ITEMTYPE;
        }catch (Exception e){
            return -1;
        }

    }

    /**
     * Views of one result row; layout_seachitem takes the row tap and more_option the overflow
     * tap, both wired at the end of onBindViewHolder.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        private ImageView imageArt;
        private ImageView imagePlay,more_option;
        private TextView txtTitle;
        private TextView txtSubTitle;
        private LinearLayout layout_seachitem;
        private RelativeLayout rel_layout;
        private LinearLayout linear_parent;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            layout_seachitem = itemView.findViewById(R.id.layout_searchitem);
            rel_layout = itemView.findViewById(R.id.rel_layout);
            imageArt = itemView.findViewById(R.id.img_art);
            imagePlay = itemView.findViewById(R.id.img_play);
            txtTitle = itemView.findViewById(R.id.txt_title);
            txtSubTitle = itemView.findViewById(R.id.txt_subtitle);
            more_option = itemView.findViewById(R.id.more_option);
        }
    }

    /**
     * Views of a section heading row, filled from the object's "itemTitle".
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {

        private TextView txtHeader;
        private LinearLayout layout_header;


        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            txtHeader = itemView.findViewById(R.id.txt_header);
            layout_header = itemView.findViewById(R.id.layout_header);
        }
    }

    /**
     * Views of a "More ...s" row, shown or collapsed by the object's "itemSeeAll".
     */
    public class SeeAllHolder extends RecyclerView.ViewHolder {

        private TextView txtseeAll;
        private RelativeLayout layoutSeeAll;

        public SeeAllHolder(@NonNull View itemView) {
            super(itemView);
            txtseeAll = itemView.findViewById(R.id.see_all);
            layoutSeeAll = itemView.findViewById(R.id.layout_seeAll);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // Any JSON error, such as a missing key, jumps to the catch below. Binding stops at that
        // point and leaves the remaining views as the recycled holder had them. Result rows still
        // get their click listeners after the catch.
        try {
            JSONObject object = array.get(i);
            if (holder instanceof MyHolder) {
                // An empty object skips the text and artwork but still goes through the video
                // sizing and play-icon steps below.
                if (object.length() > 0) {
                    // Config1 maps itemTypeId to a type name, and a missing "itemTypeId" throws
                    // here. Both branches set title and subtitle the same way. Only the
                    // non-"track" branch uses the video placeholder when isLiveConcertNews is set.
                    if (Config1.getMenuItemTypeIdTracking(object.get("itemTypeId").toString()).equalsIgnoreCase("track")) {
                        ((MyHolder) holder).txtTitle.setText(object.get("title").toString());
                        // Hiding the subtitle when "description" is absent matters because a
                        // recycled holder may still show an earlier row's subtitle.
                        if (object.has("description")) {
                            ((MyHolder) holder).txtSubTitle.setText(object.get("description").toString());
                            ((MyHolder) holder).txtSubTitle.setVisibility(View.VISIBLE);
                        } else {
                            ((MyHolder) holder).txtSubTitle.setVisibility(View.GONE);
                        }
                        // The image is loaded only when the "image" key exists and its text is
                        // non-empty; otherwise the default artwork is set directly.
                        if (array.get(i).has("image") && object.get("image").toString().length() > 0) {
                            ImageLoader.getInstance().displayImage(object.get("image").toString(), ((MyHolder) holder).imageArt, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    // When loading completes, the bitmap is also set directly on
                                    // this holder's imageArt.
                                    super.onLoadingComplete(imageUri, view, loadedImage);
                                    ((MyHolder) holder).imageArt.setImageBitmap(loadedImage);
                                }
                            });

                        } else {
                            ((MyHolder) holder).imageArt.setImageResource(R.drawable.default_artwork);
                        }
                    } else {
                        ((MyHolder) holder).txtTitle.setText(object.get("title").toString());
                        if (object.has("description")) {
                            ((MyHolder) holder).txtSubTitle.setText(object.get("description").toString());
                            ((MyHolder) holder).txtSubTitle.setVisibility(View.VISIBLE);
                        } else {
                            ((MyHolder) holder).txtSubTitle.setVisibility(View.GONE);
                        }
                        // Sets the video placeholder before loading starts, so the view has video
                        // artwork until the image arrives.
                        if (isLiveConcertNews){
                            ((MyHolder) holder).imageArt.setImageResource(R.drawable.default_video_artwork);
                        }
                        if (array.get(i).has("image") && object.get("image").toString().length() > 0) {
                            ImageLoader.getInstance().displayImage(object.get("image").toString(), ((MyHolder) holder).imageArt, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    super.onLoadingComplete(imageUri, view, loadedImage);
                                    ((MyHolder) holder).imageArt.setImageBitmap(loadedImage);
                                }
                            });

                        } else if (isLiveConcertNews){
                                ((MyHolder) holder).imageArt.setImageResource(R.drawable.default_video_artwork);

                        } else {
                            ((MyHolder) holder).imageArt.setImageResource(R.drawable.default_artwork);
                        }
                    }
                }
                // Resizes both the artwork and its container to Config1's video list dimensions. A
                // failure here, for example missing layout params, is only printed and the rest of
                // binding continues.
                if (isLiveConcertNews) {
                    try {
                        ((MyHolder) holder).imageArt.getLayoutParams().width = Config1.width_videolist_layout;
                            ((MyHolder) holder).imageArt.getLayoutParams().height = Config1.height_videolist_lLayout;
                            ((MyHolder) holder).rel_layout.getLayoutParams().width = Config1.width_videolist_layout;
                            ((MyHolder) holder).rel_layout.getLayoutParams().height = Config1.height_videolist_lLayout;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                if (object.has("itemTypeId")) {
                    String str_type = object.getString("itemTypeId");
                    // Only itemTypeId "26" or "27" shows the play icon. Every other value or a
                    // missing key hides it, which also clears an icon left on a recycled holder.
                    if (str_type.equals("27") || str_type.equals("26")) {
                        ((MyHolder) holder).imagePlay.setVisibility(View.VISIBLE);
                    } else ((MyHolder) holder).imagePlay.setVisibility(View.GONE);
                } else {
                    ((MyHolder) holder).imagePlay.setVisibility(View.GONE);
                }
            }

            if (holder instanceof SeeAllHolder) {
                ((SeeAllHolder) holder).layoutSeeAll.setVisibility(View.VISIBLE);
                // Builds the label from itemListTypeId. For example, "ALBUM" becomes "A" + "lbum",
                // giving "More Albums". An empty value makes substring throw, which the outer
                // catch prints.
                String str_category_type = object.getString("itemListTypeId");
                String firstLetter = str_category_type.substring(0, 1).toUpperCase();
                String remainingLetters = str_category_type.substring(1).toLowerCase();
                ((SeeAllHolder) holder).txtseeAll.setText("More " + "" + firstLetter + remainingLetters + "s");
                // A value of "1" shows the row at full width and wrapped height. Any other value
                // hides it and zeroes its size so it takes no space in the list.
                if (object.getString("itemSeeAll").equals("1")) {
                    ((SeeAllHolder) holder).layoutSeeAll.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams params = ((SeeAllHolder) holder).layoutSeeAll.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    ((SeeAllHolder) holder).layoutSeeAll.setLayoutParams(params);
                } else {
                    ((SeeAllHolder) holder).layoutSeeAll.setVisibility(View.GONE);
                    ViewGroup.LayoutParams params = ((SeeAllHolder) holder).layoutSeeAll.getLayoutParams();
                    params.height = 0;
                    params.width = 0;
                    ((SeeAllHolder) holder).layoutSeeAll.setLayoutParams(params);
                }
                ((SeeAllHolder) holder).layoutSeeAll.setOnClickListener(view -> onSearchItemClickListener.onSearchItemClick(array, i));
                // Returning here skips the result-row listener wiring after the catch.
                return;
            }

            if (holder instanceof HeaderHolder) {
                // A heading's text is the raw "itemTitle" value.
                String strHeading = object.getString("itemTitle");
                ((HeaderHolder) holder).txtHeader.setText(strHeading);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only result rows get tap listeners. This point is also reached after an exception during
        // binding.
        if (!(holder instanceof MyHolder)) {
            return;
        }

        ((MyHolder) holder).layout_seachitem.setOnClickListener(view -> {
            // The field is read at tap time, so a listener set after binding still receives taps;
            // a null listener makes the tap do nothing.
            if (onSearchItemClickListener != null) {
                onSearchItemClickListener.onSearchItemClick(array, i);
            }
        });

        ((MyHolder) holder).more_option.setOnClickListener(view -> {
            if (onMoreOptionClickListener != null) {
                onMoreOptionClickListener.onMoreOptionClick(array, i);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type comes from getItemViewType; each case inflates its layout without
        // attaching it, since RecyclerView adds the view itself.
        switch (i) {
            case SearchApi.HEADERTYPE:
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_label_headerview, viewGroup, false);
                return new HeaderHolder(view);

            case SearchApi.ITEMTYPE:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_search_item, viewGroup, false);
                return new MyHolder(view);

            case SearchApi.SEEAlLLTYPE:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_label_moreview, viewGroup, false);
                return new SeeAllHolder(view);
        }
        // Reached for any type not listed above, including the -1 from getItemViewType.
        return null;
    }

    public void setOnSearchItemClickListener(OnSearchItemClickListener onSearchItemClickListener) {
        this.onSearchItemClickListener = onSearchItemClickListener;
    }

    /**
     * Receives the whole list and the index, so the handler reads the tapped object itself.
     */
    public interface OnSearchItemClickListener {
        void onSearchItemClick(ArrayList<JSONObject> array, int i);
    }

    public void setOnMoreOptionClickListener(OnMoreOptionClickListener listener) {
        this.onMoreOptionClickListener = listener;
    }

    /**
     * Also receives the list and index, for the overflow button on a result row.
     */
    public interface OnMoreOptionClickListener {
        void onMoreOptionClick(ArrayList<JSONObject> array, int i);
    }
}
