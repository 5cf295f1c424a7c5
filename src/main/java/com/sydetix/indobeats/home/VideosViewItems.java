/*
 * Builds one two-slot row of a video grid and handles taps on its thumbnails. getCustomView fills
 * the left slot from index row*2 and the right slot from row*2+1 of the shared array. Each
 * thumbnail is tagged with its array index. onVideoclickListener reads that tag back and records
 * the item through recentClick. It then chooses login, a subscription prompt or playback in
 * YouTubeVideoActivity from Config1 and UserStatus state. videodata and viewholder belong to the
 * last getCustomView call, so each row needs its own instance, as VideosView creates.
 */
package com.sydetix.indobeats.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.sydetix.indobeats.api.RecentApi;
import com.sydetix.indobeats.popup.CustomToast;
import com.sydetix.indobeats.popup.SubscriptionPopup;
import com.sydetix.indobeats.util.Utilities;

import org.json.JSONArray;
import org.json.JSONException;

public class VideosViewItems extends View {

    public Context mContext;
    public JSONArray videodata;
    public int itemPos = 0;
    /**
     * itemPos is computed from colCount, while the JSON reads below use the literal 2. The bounds
     * checks line up with the indexes read only while this stays 2.
     */
    public int colCount = 2;
    public Utilities utils;

    /**
     * A plain holder for one inflated row; it is not reused across rows.
     */
    public ViewHolder viewholder;
    public static class ViewHolder {
        public ImageView img_browser, img_browser1;
        public ImageView image_icon, image_icon1;
        public TextView name_id, name_id1,duration ,duration2;
        public RelativeLayout leftitem_id, rightitem_id;
    }

    public VideosViewItems(Context context) {
        super(context);
        mContext = context;
        utils =new Utilities();
        Config1.IntializeImageLoaderInstance(mContext);
    }

    /**
     * Only items with a non-empty resourceId are recorded. Missing keys are swallowed, so a failed
     * record never blocks playback.
     */
    private void recentClick(int clickPos){
        try {
            String resourceId = videodata.getJSONObject(clickPos).getString("resourceId");
            String resourceTitle = videodata.getJSONObject(clickPos).getString("resourceTitle");
            String resourceImageUrl = videodata.getJSONObject(clickPos).getString("resourceImageUrl");
            String itemTypeId = videodata.getJSONObject(clickPos).getString("itemTypeId");
            if (resourceId != null && !resourceId.equalsIgnoreCase("")) {
                RecentApi r = new RecentApi((Activity) mContext);
                r.recentData(mContext, resourceId, itemTypeId, resourceTitle, resourceImageUrl, null);
            }
        } catch (Exception e) {
        }
    }

    public void changeFragment(Fragment targetFrag, Boolean isback) {
        FragmentTransaction transaction = ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction();
        if (isback) {
            transaction.addToBackStack(null);
        }
        transaction.replace(R.id.fragmentLeft, targetFrag);
        transaction.commit();
        Config1.isback = true;
    }

    /**
     * itemCount is the row index. For example, row 1 reads indexes 2 and 3. With 3 videos, the
     * check 3 > 2 fills the left slot and 3 > 3 fails, so the right slot is hidden.
     */
    public View getCustomView(int itemCount, JSONArray videodata) {
        this.videodata = videodata;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View rowView = inflater.inflate(R.layout.row_videolistt, null, false);

        try {
            viewholder = new ViewHolder();
            viewholder.img_browser = (ImageView) rowView.findViewById(R.id.leftImage);
            viewholder.img_browser1 = (ImageView) rowView.findViewById(R.id.rightImage);

            viewholder.image_icon = (ImageView) rowView.findViewById(R.id.image_icon);
            viewholder.image_icon1 = (ImageView) rowView.findViewById(R.id.image_icon1);
            viewholder.name_id = (TextView) rowView.findViewById(R.id.name_id);
            viewholder.name_id1 = (TextView) rowView.findViewById(R.id.name_id2);
            viewholder.leftitem_id = (RelativeLayout) rowView.findViewById(R.id.leftitem_id);
            viewholder.rightitem_id = (RelativeLayout) rowView.findViewById(R.id.rightitem_id);
            viewholder.duration = (TextView) rowView.findViewById(R.id.duration);
            viewholder.duration2 = (TextView) rowView.findViewById(R.id.duration2);
            itemPos = itemCount * colCount;
            if (videodata.length() > itemPos) {
                String videoImage;
                // Items of type "26" get their thumbnail by formatting Config1.youtuble_url with
                // videoId; all others use the "image" key directly.
                if (videodata.getJSONObject(itemCount * 2).getString("itemTypeId").equals("26")) {
                    videoImage = String.format(Config1.youtuble_url, videodata.getJSONObject(itemCount * 2).getString("videoId"));
                }else {
                    videoImage = videodata.getJSONObject(itemCount * 2).getString("image");
                }
                ImageLoader.getInstance().displayImage(videoImage, viewholder.img_browser);

                viewholder.name_id.setText(videodata.getJSONObject(itemCount * 2).getString("title"));
                viewholder.leftitem_id.getLayoutParams().width = Config1.width_twovideocolumn;
                // The tag holds the array index as an Integer. The click listener parses it back
                // through toString to find the item.
                viewholder.img_browser.setTag(itemCount * 2);
                // duration is a string of seconds, converted to milliseconds: "95" gives 95000. A
                // non-numeric value throws, and the rest of this item's setup is skipped.
                int duration1 =  Integer.parseInt(videodata.getJSONObject(itemCount * 2).getString("duration"))*1000;
                viewholder.duration.setText(utils.milliSecondsToTimer(duration1));
                viewholder.img_browser.getLayoutParams().height = Config1.height_twovideocolumn;
            } else {
                // INVISIBLE rather than GONE, so the slot keeps its space in the row.
                viewholder.leftitem_id.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        // A separate try, so a failure in the left slot does not prevent the right slot from being
        // filled.
        try {
            if (videodata.length() > itemPos + 1) {
                String videoImage;
                if (videodata.getJSONObject(itemCount * 2 + 1).getString("itemTypeId").equals("26")) {
                    videoImage = String.format(Config1.youtuble_url, videodata.getJSONObject(itemCount * 2 + 1).getString("videoId"));
                }else {
                    videoImage = videodata.getJSONObject(itemCount * 2 + 1).getString("image");
                }
                ImageLoader.getInstance().displayImage(videoImage, viewholder.img_browser1);
                viewholder.name_id1.setText(videodata.getJSONObject(itemCount * 2 + 1).getString("title"));
                viewholder.rightitem_id.getLayoutParams().width = Config1.width_twovideocolumn;
                viewholder.img_browser1.setTag(itemCount * 2 + 1);
                int duration2 =  Integer.parseInt(videodata.getJSONObject(itemCount * 2 + 1).getString("duration"))*1000;
                viewholder.duration2.setText(utils.milliSecondsToTimer(duration2));

                viewholder.img_browser1.getLayoutParams().height = Config1.height_twovideocolumn;
            } else {
                // The width and height are still set before hiding, so the empty slot takes the
                // same space as a filled one and the left item keeps its column width.
                viewholder.rightitem_id.getLayoutParams().width = Config1.width_twovideocolumn;
                viewholder.img_browser1.getLayoutParams().height = Config1.height_twovideocolumn;
                viewholder.rightitem_id.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        // Attached after the try blocks, so both slots get listeners even when setup failed. An INVISIBLE
        // slot receives no clicks.
        viewholder.img_browser.setOnClickListener(onVideoclickListener);
        viewholder.img_browser1.setOnClickListener(onVideoclickListener);


        return rowView;
    }

    /**
     * One listener is shared by both thumbnails; the tag tells them apart. A view whose setup
     * failed before setTag has no tag and is ignored.
     */
    public OnClickListener onVideoclickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() == null) return;
            int clickPos = Integer.parseInt(v.getTag().toString());
            String videoId = "";
            try {
                // If the lookup fails, videoId stays "" and the access checks below still run with
                // it.
                recentClick(clickPos);
                videoId = videodata.getJSONObject(clickPos).getString("videoId");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Login comes first: when video login is required and userId is "0", the login screen
            // opens and neither subscription nor playback is checked.
            if (Config1.isVideoLoginRequired && Config1.userId.equals("0")) {
                Intent intent = new Intent(mContext, LoginActivity_New.class);
                mContext.startActivity(intent);
                Config1.pushActivityFragmentActivityTrasaction((FragmentActivity) mContext);
            } else {
                if (!UserStatus.isUserStatusSubscribed()) {
                    // For an unsubscribed user, alertType "1" shows a toast, "2" opens the popup
                    // activity with the Config1 message fields, and any other value opens the
                    // subscription screen.
                    if (Config1.alertType.equals("1")) {
                        CustomToast error_toast = new CustomToast((Activity) mContext);
                        error_toast.popupToast(0, Config1.title, Config1.statusMessage);
                    } else if (Config1.alertType.equals("2")) {
                        Intent intentb = new Intent(mContext, SubscriptionPopup.class);
                        intentb.putExtra("title", Config1.title);
                        intentb.putExtra("msg", Config1.statusMessage);
                        intentb.putExtra("alertType", Config1.alertType);
                        intentb.putExtra("button", Config1.button);
                        intentb.putExtra("alertAction", Config1.alertAction);
                        mContext.startActivity(intentb);
                    } else {
                        Intent intentb = new Intent(mContext, SubscriptionActivity.class);
                        intentb.putExtra("download_option", "premium");
                        intentb.putExtra("UserId", Config1.userId);
                        mContext.startActivity(intentb);
                    }
                } else {
                    // Only a subscribed user reaches playback. The transition hook runs after the
                    // login and player screens, not after the subscription screens.
                    Intent mIntent = new Intent(mContext, YouTubeVideoActivity.class);
                    mIntent.putExtra("VideoId", videoId);
                    mContext.startActivity(mIntent);
                    Config1.pushActivityFragmentActivityTrasaction((FragmentActivity) mContext);
                }
            }
        }
    };
}
