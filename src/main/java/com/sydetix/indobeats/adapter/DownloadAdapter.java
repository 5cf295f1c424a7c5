/*
 * Declares the column names of a profile table, plus a cursor adapter that draws each profile row.
 * Each row shows the profile name, a fixed subtitle chosen by row position, and a radio button
 * that marks the selected profile.
 */
package com.sydetix.indobeats.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.sydetix.indobeats.R;

public class DownloadAdapter {

    public String TABLE_NAME = "profile";
    public static final String PROFILE_NAME = "profile_name";
    public static final String SELECTED = "selected";

    public static class ListAdapter extends SimpleCursorAdapter {
        private final LayoutInflater mInflater;

        public int res;
        public String[] txt_radio_sub_values;

        public ListAdapter(Context context, int layout, Cursor c) {
            // The empty from/to mappings leave all binding to getView below.
            super(context, layout, c, new String[] {}, new int[] {});

            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            res = layout;
            // getView indexes this array by row position, so rows 0 and 1 get these two strings in
            // order, and the cursor must hold at most two rows.
            txt_radio_sub_values = new String[] {
                    context.getString(R.string.equvalent_72mb),
                    context.getString(R.string.equvalent_1dot2mb) };

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row view when one is passed in, and inflates only otherwise.
            if (convertView == null)
                convertView = mInflater.inflate(res, parent, false);

            Cursor cursor = (Cursor) getItem(position);
            ((TextView) convertView.findViewById(R.id.title)).setText(cursor
                    .getString(cursor.getColumnIndex(PROFILE_NAME)));
            ((TextView) convertView.findViewById(R.id.subtitle))
                    .setText(txt_radio_sub_values[position]);
            RadioButton radioButton = (RadioButton) convertView
                    .findViewById(R.id.active);
            // Any positive "selected" value checks the button; 0 or less clears it, which also
            // resets a recycled row.
            if (cursor.getInt(cursor.getColumnIndex(SELECTED)) > 0) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
            return convertView;

        }

    }

}
