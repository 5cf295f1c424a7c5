/*
 * Lays out a JSON array as stacked rows of two, adding one CelebrityVideosViewItems row per pair
 * of items to the layout's vertical container.
 */
package com.sydetix.indobeats.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sydetix.indobeats.R;

import org.json.JSONArray;

public class CelebrityVideosView extends View {
    public Context mContext;
    public int colCount = 2;
    public JSONArray cdata;
    public String containerId;

    public CelebrityVideosView(Context cxt) {
        super(cxt);
        mContext = cxt;

    }

    public View getCustomView(JSONArray arrays, String containerId) {
        this.containerId = containerId;
        View convertView = LayoutInflater.from(mContext).inflate(
                R.layout.video_view, null, false);

        LinearLayout linear = (LinearLayout) convertView.findViewById(R.id.linear);

        // A failure stops adding rows; rows already added stay.
        try {

            int length = arrays.length();
            // Rounds up so a last single item still gets a row: 5 items give 3 rows, 4 give 2, 0
            // give none.
            int rowCount = (length % colCount != 0) ? length / colCount + 1
                    : length / colCount;

            for (int i = 0; i < rowCount; i++) {
                CelebrityVideosViewItems itemView = new CelebrityVideosViewItems(mContext);

                // Each row gets its index, the whole array and the container id.
                linear.addView(itemView.getCustomView(i, arrays, containerId));
            }

        } catch (Exception e) {

            String message = e.getMessage();

        }

        return convertView;
    }

}
