/*
 * Supplies a cursor-backed list adapter for choosing a stream profile. Each row shows the profile
 * name from the cursor, a fixed subtitle chosen by row position, and a radio button that is
 * checked when the row's "selected" column is positive.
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

public class StreamAdapter {
    public static final String PROFILE_NAME = "profile_name";
    public static final String SELECTED = "selected";

    public static class ListAdapter extends SimpleCursorAdapter {
        private final LayoutInflater mInflater;
        public int res;
        public String[] txt_radio_sub_values;

        public ListAdapter(Context context, int layout, Cursor c) {
            // The empty from/to arrays leave the base class nothing to bind, so getView does all
            // the binding.
            super(context, layout, c, new String[]{},
                    new int[]{});
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            res = layout;
            // The cursor is expected to hold at most three rows in this order, since getView
            // indexes this array by row position.
            txt_radio_sub_values = new String[]{
                    context.getString(R.string.this_is_based_on_bandwidth),
                    context.getString(R.string.nine_kpbs),
                    context.getString(R.string.onesixty_kbps)};
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            if (convertView == null) {
                view = mInflater.inflate(res, parent, false);
            } else {
                view = convertView;
            }
            // getItem returns the cursor already moved to this position.
            Cursor c = (Cursor) getItem(position);
            int titleCol = c.getColumnIndex(PROFILE_NAME);
            TextView title = (TextView) view.findViewById(R.id.title);
            title.setText(c.getString(titleCol));

            TextView subTitle = (TextView) view.findViewById(R.id.subtitle);
            subTitle.setText(txt_radio_sub_values[position]);
            RadioButton checkbox = (RadioButton) view.findViewById(R.id.active);
            // Any positive value checks the button. Zero or below unchecks it, which also clears a
            // check left on a recycled row.
            int selected = c.getInt(c.getColumnIndex(SELECTED));
            if (selected > 0) {
                checkbox.setChecked(true);
            } else {
                checkbox.setChecked(false);
            }

            return view;
        }
    }

}
