/*
 * Stacks a JSON array of videos as two-column rows inside the inflated video_view layout. Each row
 * is a fresh VideosViewItems built for its row index.
 */
package com.sydetix.indobeats.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sydetix.indobeats.R;

import org.json.JSONArray;

public class VideosView extends View {
    public JSONArray cdata;
    public String resourceId;
    public Context mContext;
    public int colCount = 2;

    public VideosView(Context context) {
        super(context);
        mContext = context;
    }

    public View getCustomView(JSONArray cdatas, String resourcesId) {
        resourceId = resourcesId;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View rowView = inflater.inflate(R.layout.video_view, null, false);
        LinearLayout linear = (LinearLayout) rowView.findViewById(R.id.linear);

        try {
            int msgSize = cdatas.length();
            // The row count is the ceiling of length / colCount. For example, 5 videos give 5 / 2
            // = 2 with remainder 1, so 3 rows; an empty array gives no rows.
            int rCount = msgSize / colCount;
            if (msgSize % colCount != 0) {
                rCount += 1;
            }
            for (int i = 0; i < rCount; i++) {
                linear.addView(new VideosViewItems(mContext).getCustomView(i, cdatas));
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return rowView;
    }

}
