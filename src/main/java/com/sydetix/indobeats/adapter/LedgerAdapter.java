/*
 * Binds a JSONArray of ranking entries into RecyclerView rows. Each row shows a rank, a profile
 * picture, a rank icon, a phone number, a user name and a duration. Every value is read with
 * optString, so an absent key shows as empty text or an empty image URL. An entry without a user
 * name gets a placeholder string that is then hidden.
 */
package com.sydetix.indobeats.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.interfacee.OnItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LedgerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public JSONArray jsonArray;
    private LayoutInflater inflater;
    public OnItemClickListener onItemClickListener;
    public Context cxt;

    public LedgerAdapter(Context context, JSONArray jsonArray) {
        inflater = LayoutInflater.from(context);
        this.jsonArray = jsonArray;
        this.cxt = context;
        // Called here so ImageLoader.getInstance() in onBindViewHolder finds the loader set up.
        Config1.IntializeImageLoaderInstance(cxt);
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only getJSONObject can throw JSONException here, when the element at this position is
        // not an object. That case is dropped silently, while any other exception is printed.
        try {
            // A field whose key is absent is shown as empty.
            JSONObject rank_object = jsonArray.getJSONObject(position);
            ((ViewHolder) holder).txt_rank.setText(rank_object.optString("rank"));
            // "imageurl" is loaded into the round profile view and "rankicon" into the rank badge.
            String resImage = rank_object.optString("imageurl");
            // download image..
            ImageLoader.getInstance().displayImage(resImage,
                    ((ViewHolder)holder).user_pic);

            String resImage1 = rank_object.optString("rankicon");
            // download image..
            ImageLoader.getInstance().displayImage(resImage1,
                    ((ViewHolder)holder).img_rank);

            ((ViewHolder)holder).txt_mobilenumber.setText(rank_object.optString("msisdn"));
            ((ViewHolder)holder).txt_username.setText(rank_object.optString("username"));
            ((ViewHolder)holder).txt_clock.setText(rank_object.optString("duration"));

            // optString returns "" for both a missing and an empty name, so both take the else
            // branch. That branch sets the placeholder, then hides it with INVISIBLE, which keeps
            // the row layout unchanged.
            if (rank_object.optString("username").length() > 0) {
                ((ViewHolder)holder).txt_username.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder)holder).txt_username.setText(
                        cxt.getString(R.string.na));
                ((ViewHolder)holder).txt_username.setVisibility(View.INVISIBLE);
            }
        } catch (JSONException e) {
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating against the parent without attaching gives the row the RecyclerView's layout
        // params.
        View view = inflater.inflate(R.layout.item_ledger, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Looks up the row's views once when the row is inflated, so later binds reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TableLayout main_linear;
        public ImageView img_rank;
        public CircleImageView user_pic;
        public TextView txt_rank,txt_mobilenumber,txt_username,txt_clock;
        public ViewHolder(View view) {
            super(view);
            main_linear=(TableLayout)view.findViewById(R.id.main_linear);
            img_rank=(ImageView)view.findViewById(R.id.img_rank);
            txt_rank=(TextView)view.findViewById(R.id.txt_rank);
            txt_mobilenumber=(TextView)view.findViewById(R.id.txt_mobilenumber);
            txt_username=(TextView)view.findViewById(R.id.txt_username);
            txt_clock=(TextView)view.findViewById(R.id.txt_clock);
            user_pic=(CircleImageView)view.findViewById(R.id.user_pic);
        }
    }

    /**
     * Stores the receiver for row taps; a later call replaces it.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
