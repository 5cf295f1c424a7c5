/*
 * Stores equalizer profiles in a SQLite table through DbTable, whose mDb, mContext, insert and
 * update are used here. Each row holds a name, a sort key, a "selected" flag and a JSON "settings"
 * string. loadSettings applies the selected row's JSON to EqualizerApi, and saveSettings writes
 * EqualizerApi's current state back to that row, using the same keys. setActive clears every
 * selected row before marking one, so a single profile is active. Most methods take a table name,
 * which lets "profile" and "headphone" share this code, while getTableName, getAdapter and
 * ListAdapter are fixed to "profile".
 */
package com.sydetix.indobeats.equalizer;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.equalizer.lib.DbTable;

import org.json.JSONObject;

public class EQAdapter extends DbTable {
    public static final String TABLE_NAME = "profile";
    public static final String HEADPHONETABLE ="headphone";
    public static final String PROFILE_NAME = "profile_name";
    public static final String SETTINGS = "settings";
    public static final String SELECTED = "selected";
    public static final String SORT = "sort";

    public EQAdapter(Context context) {
       super(context);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * The sorted query is run and its cursor closed, and null is returned.
     */
    public Cursor fetchData() {
        Cursor cursor= mDb.getAdapter().query(getTableName(), new String[] {"_id", PROFILE_NAME, SELECTED}, null, null,null, null ,SORT+" ASC");
        cursor.moveToFirst();
        cursor.close();
        return null;
    }

    /**
     * Returns the _id of the first row with selected = 1, or 0 when no row is selected.
     */
    public Long getActive(String table) {
        Cursor cursor = mDb.getAdapter().query(table, new String[] {"_id"}, SELECTED + " = 1", null, null, null, null);
        Long active = 0L;
        if (cursor.moveToFirst()) {
            active = cursor.getLong(cursor.getColumnIndex("_id"));
        }
        cursor.close();
        return active;
    }
    
    public ListAdapter getAdapter(int layout) {
    	// The cursor from getProfileList is handed to the adapter, which reads rows from it in
    	// getView.
    	return new ListAdapter(mContext, layout, getProfileList(TABLE_NAME));
    }

    /**
     * Returns an empty string when no row has that id; the id is bound as a string parameter.
     */
    public String getName(Long id, String table) {
        Cursor cursor = mDb.getAdapter().query(table, new String[] {PROFILE_NAME}, "_id = ?", new String[] {id.toString()}, null, null, null);
        String name = "";
        if (cursor.moveToFirst()) {
            name = cursor.getString(cursor.getColumnIndex(PROFILE_NAME));
        }
        cursor.close();
        return name;
    }

    public Cursor getProfileList(String table) {
    	// Rows come back in ascending "sort" order, with _id, name and selected flag, which is
    	// what ListAdapter reads.
    	return mDb.getAdapter().query(table, new String[] {"_id", PROFILE_NAME, SELECTED}, null, null, null, null, SORT+" ASC");
    }

    /**
     * On success the cursor is closed before the effects are applied, and true is returned. A
     * missing key or malformed JSON throws, is caught, and ends in close and false, while setters
     * that already ran stay applied.
     */
    public boolean loadSettings(String table) {
        Cursor cursor = mDb.getAdapter().query(table, new String[] {SETTINGS}, SELECTED + " = 1", null, null, null, null);
        if (cursor.moveToFirst()) {
            try {
                String cfg = cursor.getString(cursor.getColumnIndex(SETTINGS));
                JSONObject json = new JSONObject(cfg);
                cursor.close();
                EqualizerApi.setBassBoostEnabled(json.getBoolean("bass_boost_enabled"));
                EqualizerApi.setBassBoostStrength(json.getInt("bass_boost"));
                EqualizerApi.setVirtualizerEnabled(json.getBoolean("virtualizer_enabled"));
                EqualizerApi.setVirtualizerStrength(json.getInt("virtualizer"));
                EqualizerApi.setEqualizerEnabled(json.getBoolean("equalizer_enabled"));
                // Keys "equalizer_band_0" up to one less than the device's band count are read. A
                // stored JSON with fewer bands throws partway through the loop.
                for (int i = 0; i < EqualizerApi.getNumberOfBands(); i++) {
                    EqualizerApi.setBandLevel(i, json.getInt("equalizer_band_" + new Integer(i).toString()));
                }
                return true;
            } catch (Exception ex) {
                ex.getMessage();
                
            }
        }
        cursor.close();
        return false;
    }

    /**
     * Writes the same keys that loadSettings reads. The update targets rows with selected = 1, so
     * with no selected row nothing is stored, yet true is still returned.
     */
    public boolean saveSettings(String table) {
        JSONObject json = new JSONObject();
        try {
            json.put("bass_boost_enabled", EqualizerApi.getBassBoostEnabled());
            json.put("bass_boost", EqualizerApi.getBassBoostStrength());
            json.put("virtualizer_enabled", EqualizerApi.getVirtualizerEnabled());
            json.put("virtualizer", EqualizerApi.getVirtualizerStrength());
            json.put("equalizer_enabled", EqualizerApi.getEqualizerEnabled());
            for (int i = 0; i < EqualizerApi.getNumberOfBands(); i++) {
                String value = Integer.toString(i);
                json.put("equalizer_band_" + value, EqualizerApi.getBandLevel(i));
            }

            ContentValues values = new ContentValues();
            values.put(SETTINGS, json.toString());
            mDb.getAdapter().update(table, values, SELECTED + " = 1", new String[]{});
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Clearing every selected row first keeps a single profile active. The same ContentValues is
     * then reused with SELECTED overwritten to 1 for the chosen id.
     */
    public void setActive(Long id, String table) {
        ContentValues values = new ContentValues();
        values.put(SELECTED, 0);
        mDb.getAdapter().update(table, values, SELECTED + " = 1", new String[]{});
        values.put(SELECTED, 1);
        update(table, values, id);
    }

    /**
     * Both steps write 0, so afterwards no row in the table is selected.
     */
    public void setDeactive(Long id, String table) {
        ContentValues values = new ContentValues();
        values.put(SELECTED, 0);
        mDb.getAdapter().update(table, values, SELECTED + " = 1", new String[]{});
        values.put(SELECTED, 0);
        update(table, values, id);
    }

    /**
     * A null id inserts a new row with this name and makes the new row's id the active one. A
     * non-null id only renames that row.
     */
    public void setName(Long id, String name, String table) {
        ContentValues values = new ContentValues();
        values.put(PROFILE_NAME, name);
        if (id == null) {
            setActive(insert(values), table);
        } else {
            update(table, values, id);
        }
    }
    
    /**
     * Lists profiles with a title and a radio button that is checked on the selected row. The
     * empty from/to arrays mean SimpleCursorAdapter binds nothing itself; getView does all the
     * binding.
     */
    static public class ListAdapter extends SimpleCursorAdapter {
    	private final LayoutInflater mInflater;
    	public Context context;
    	public Cursor cursor;
    	public SharedPreferences prefs;
    	
        public ListAdapter(Context context, int layout, Cursor cursor) {
        	super(context, layout, cursor, new String[]{}, new int[]{});
        	
        	mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.cursor= cursor;
            this.context = context;
            this.prefs = context.getSharedPreferences("Setting", Context.MODE_PRIVATE);
        }
        
        @Override
        public int getCount()
        {
        	// The count comes from a fresh query of the "profile" table on each call, not from the
        	// cursor passed to the constructor.
        	Cursor profiles = (new EQAdapter(context)).getProfileList(TABLE_NAME);
        	int count = profiles.getCount();
        	profiles.close();
        	return count;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = mInflater.inflate(R.layout.profile_entry, parent, false);
            }

            TextView title = (TextView) view.findViewById(R.id.title);
            RadioButton active = (RadioButton) view.findViewById(R.id.active);
        

            // getItem returns the adapter's cursor moved to this position.
            Cursor cursor = (Cursor) getItem(position);
            if (cursor.isAfterLast()) {
                return view;
            }
            try {
                String profName = cursor.getString(cursor.getColumnIndex(PROFILE_NAME));
                // The stored name is used as a key into Config1's EQ name map. If this throws, the
                // title keeps whatever text the recycled view already had.
                title.setText(Config1.EQkeyNamevalues(context).get(profName));

            } catch (Exception e) {

            }

            // The radio button is checked for any selected value above 0 and unchecked otherwise.
            if (cursor.getInt(cursor.getColumnIndex(SELECTED)) > 0) {
                active.setChecked(true);

            } else {
                active.setChecked(false);
            }

            return view;
        }
    }
}
