/*
 * Shows a list of JSON video entries as a grid of two-column rows for a list view. getCount turns
 * the entry count into a row count, and getView maps row position p to entries 2p and 2p+1. For
 * each cell it fills the title, duration and thumbnail, and tags the cell with its entry index.
 * The shared click listener reads that tag back to pick the entry. It then uses static flags in
 * Config1 and UserStatus to send the user to login, a subscription prompt or the video player.
 * mContext must be an Activity that is also a FragmentActivity, because the click handling and
 * changeFragment cast it.
 */
package com.sydetix.indobeats.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.LoginActivity_New;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.SubscriptionActivity;
import com.sydetix.indobeats.UserStatus;
import com.sydetix.indobeats.YouTubeVideoActivity;
import com.sydetix.indobeats.popup.CustomToast;
import com.sydetix.indobeats.popup.SubscriptionPopup;
import com.sydetix.indobeats.util.Utilities;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomVideoList extends BaseAdapter {
    public static ArrayList<JSONObject> getResult = new ArrayList<JSONObject>();
    public ArrayList<JSONObject> songArraylist;
    public SharedPreferences prefs;
    /**
     * Entries per row, used by both getCount and getView; getView fills only index and index + 1,
     * so only the value 2 matches the cells it binds.
     */
    public int colCount = 2;
    private LayoutInflater mInflater;
    private Utilities utils;
    /**
     * The context this adapter was created with, used by its own click listeners.
     */
    private Context mContext;

    /**
     * Gives pressed feedback to both cells of every row, since getView attaches this one instance
     * to each cell.
     */
    private View.OnTouchListener mChangeAlphaListener = new View.OnTouchListener() {
        // Dims the view while pressed or moving, restores it for any other action.
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public boolean onTouch(View v, MotionEvent event) {


            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                Config1.changeAlpha(v, false);
            } else {
                Config1.changeAlpha(v, true);
            }


            // Returning false leaves the event unconsumed, so the click listener on the same cell
            // still receives the tap.
            return false;
        }
    };

    /**
     * Constructor to initialize values
     */
    public CustomVideoList(Context context, ArrayList<JSONObject> arraylist) {
        mInflater = LayoutInflater.from(context);
        songArraylist = arraylist;
        mContext = context;
        utils = new Utilities();

        // Called here so the image loader has been set up before getView calls
        // ImageLoader.getInstance().
        Config1.IntializeImageLoaderInstance(context);

        prefs = mContext.getSharedPreferences(
                "Setting", Context.MODE_PRIVATE);
    }

    /**
     * Swaps targetFragment into the R.id.fragmentLeft container of the host activity; with
     * isBackStack true, the back button returns to the previous fragment. It also sets the shared
     * Config1.isback flag.
     */
    public void changeFragment(Fragment targetFragment, Boolean isBackStack) {

        // The cast requires the adapter's context to be a FragmentActivity; any other context
        // throws ClassCastException here.
        final FragmentTransaction transaction = ((FragmentActivity) mContext)
                .getSupportFragmentManager().beginTransaction();

        if (isBackStack) {
            transaction.addToBackStack(null);
        }

        transaction.replace(R.id.fragmentLeft, targetFragment);
        transaction.commit();
        Config1.isback = true;
    }

    public int getCount() {
        int row_tot = 0;
        if (songArraylist.size() > 0) {
            try {
                row_tot = songArraylist.size();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Rounds up so a trailing odd entry still gets a row: 5 entries give 5 % 2 = 1, so 5 / 2 +
        // 1 = 3 rows; 4 entries give exactly 2, and an empty list gives 0.
        return (row_tot % colCount == 0) ? (row_tot / colCount) : (row_tot / colCount) + 1;

    }

    /**
     * Returns the row position itself, not an entry; clicks find their entry through the cell tags
     * instead.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = new ViewHolder();

        mContext.getResources();


        // A recycled view that carries no holder tag is treated like a fresh one and inflated
        // again.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.row_videolistt, null);


            holder.home_row_layout = (LinearLayout) convertView.findViewById(R.id.home_row_layout);
            holder.banner = (ImageView) convertView.findViewById(R.id.banner_btn_id);
            holder.txt_name1 = (TextView) convertView.findViewById(R.id.name_id);
            holder.txt_name2 = (TextView) convertView.findViewById(R.id.name_id2);
            holder.duration = (TextView) convertView.findViewById(R.id.duration);
            holder.duration2 = (TextView) convertView.findViewById(R.id.duration2);
            holder.leftImage = (ImageView) convertView.findViewById(R.id.leftImage);
            holder.righttImage = (ImageView) convertView.findViewById(R.id.rightImage);
            holder.rightItemLayout = (RelativeLayout) convertView.findViewById(R.id.rightitem_id);
            holder.leftItemLayout = (RelativeLayout) convertView.findViewById(R.id.leftitem_id);

            // Both cells take the same shared column width, so the two halves of a row match.
            holder.leftItemLayout.getLayoutParams().width = Config1.width_twovideocolumn;
            holder.rightItemLayout.getLayoutParams().width = Config1.width_twovideocolumn;
            holder.leftItemLayout.setOnClickListener(videoclickListener);
            holder.rightItemLayout.setOnClickListener(videoclickListener);
            holder.leftItemLayout.setOnTouchListener(mChangeAlphaListener);
            holder.rightItemLayout.setOnTouchListener(mChangeAlphaListener);


            // Stores the holder so later calls with this view skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {

            holder.home_row_layout.setVisibility(View.VISIBLE);
            // First entry of the row: position 2 gives index 4, so this row shows entries 4 and 5.
            int index = position * colCount;
            String str = "0";

            // The left cell is shown only if its entry exists; otherwise it is hidden with
            // INVISIBLE, which keeps its space in the row.
            if (songArraylist.size() >index) {

                holder.leftItemLayout.setVisibility(View.VISIBLE);
                // A missing "title" or "duration" throws JSONException to the outer catch, which
                // skips the rest of this row's binding, including the right cell.
                str = songArraylist.get(index).getString("title");
                holder.txt_name1.setText(str);
                // The tag is the entry index that videoclickListener parses on a tap; it is set on
                // every bind because a recycled cell can move to another row.
                holder.leftItemLayout.setTag(Integer.valueOf(index));

                // "duration" is read as whole seconds and scaled to milliseconds for the timer
                // text: "95" becomes 95000 ms.
                int duration2 = Integer.parseInt(this.songArraylist.get(index).getString("duration")) * 1000;
                String myDuration = utils.milliSecondsToTimer(duration2);
                holder.duration.setText(myDuration);

                holder.leftImage.getLayoutParams().height =  Config1.height_twovideocolumn;
                try {
                    // The default artwork shows until the download finishes. A missing "videoId"
                    // leaves the artwork in place, because this inner catch lets the rest of the
                    // row continue.
                    holder.leftImage.setImageResource(R.drawable.video_default_artwork);
                    // Config1.youtuble_url is used as a format string that takes the video id.
                    String imagename = String.format(Config1.youtuble_url,
                            this.songArraylist.get(index).getString("videoId"));
                    // download image..
                    ImageLoader.getInstance().displayImage(imagename, holder.leftImage);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                holder.leftItemLayout.setVisibility(View.INVISIBLE);
            }

            // With 5 entries, row 2 has index 4, so 5 > 5 fails: only the left cell shows and the
            // right one is hidden.
            if (this.songArraylist.size() > index + 1) {

                holder.rightItemLayout.setVisibility(View.VISIBLE);
                str = songArraylist.get(index + 1).getString("title");
                holder.txt_name2.setText(str);
                holder.rightItemLayout.setTag(Integer.valueOf(index + 1));

                int duration1 = Integer.parseInt(this.songArraylist.get(index + 1).getString("duration")) * 1000;
                String myDuration1 = utils.milliSecondsToTimer(duration1);
                holder.duration2.setText(myDuration1);

                holder.righttImage.getLayoutParams().height =  Config1.height_twovideocolumn;
                try {
                    holder.righttImage.setImageResource(R.drawable.video_default_artwork);
                    String imagename = String.format(Config1.youtuble_url,
                            this.songArraylist.get(index + 1).getString("videoId"));
                    // download image..
                    ImageLoader.getInstance().displayImage(imagename, holder.righttImage);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                holder.rightItemLayout.setVisibility(View.INVISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public static class ViewHolder {
        public LinearLayout home_row_layout;
        public RelativeLayout leftItemLayout, rightItemLayout;
        public ImageView banner;
        public ImageView leftImage, righttImage;

        public TextView txt_name1, txt_name2;
        public TextView duration,duration2;
    }

    /**
     * Shared by every left and right cell; the cell tag set in getView tells which entry was
     * tapped.
     */
    public View.OnClickListener videoclickListener = new View.OnClickListener() {
        public void onClick(final View v) {

            // The tag is the Integer set in getView, read back through its string form.
            int position = Integer.parseInt(v.getTag().toString());
            // Stays empty if the entry has no "videoId", and that empty id is what reaches the
            // player.
            String videoId = "";
            try {
                videoId = songArraylist.get(position).getString("videoId");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // When login is required, a userId of "0" sends the user to the login screen instead
            // of the video.
            if (Config1.isVideoLoginRequired && Config1.userId.equals("0")) {
                Intent loginActivity = new Intent(mContext, LoginActivity_New.class);
                ((Context) mContext).startActivity(loginActivity);
                Config1.pushActivityFragmentActivityTrasaction((FragmentActivity) mContext);
            } else {
                if (!UserStatus.isUserStatusSubscribed()) {

                    // For users who are not subscribed, Config1.alertType picks the prompt: "1"
                    // shows a toast, "2" opens SubscriptionPopup with the shared title, message,
                    // button and action settings, and any other value opens SubscriptionActivity.
                    if (Config1.alertType.equals("1")) {
                        //Only Alert
                        CustomToast toast = new CustomToast(((Activity) mContext));
                        toast.popupToast(0, Config1.title, Config1.statusMessage);
                    } else if (Config1.alertType.equals("2")) {
                        //popup alert
                        Intent intent = new Intent(mContext, SubscriptionPopup.class);
                        intent.putExtra("title", Config1.title);
                        intent.putExtra("msg", Config1.statusMessage);
                        intent.putExtra("alertType", Config1.alertType);
                        intent.putExtra("button", Config1.button);
                        intent.putExtra("alertAction", Config1.alertAction);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, SubscriptionActivity.class);
                        intent.putExtra("download_option", "premium");
                        intent.putExtra("UserId", Config1.userId);
                        mContext.startActivity(intent);
                    }
                } else {
                    // Only subscribed users reach the player, which receives the id under the
                    // "VideoId" extra.
                    Intent player = new Intent(mContext, YouTubeVideoActivity.class);
                    player.putExtra("VideoId", videoId);
                    mContext.startActivity(player);
                    Config1.pushActivityFragmentActivityTrasaction((FragmentActivity) mContext);
                }
            }

        }
    };

}
