/*
 * Backs a two-level expandable navigation list. Each NavGroupItem becomes a header row and its
 * NavChildtem entries become child rows, all reused through convertView. A header shows an expand
 * or collapse icon only when its group has children. It gets its original text colors back from a
 * tag cached the first time the row is seen. Expanding or collapsing a group also passes its
 * position to uploadMusic when Config1.artistOnBoardUrl is longer than five characters.
 */
package com.sydetix.indobeats.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sydetix.indobeats.Config1;
import com.sydetix.indobeats.R;
import com.sydetix.indobeats.UploadMusic;
import com.sydetix.indobeats.model.NavChildtem;
import com.sydetix.indobeats.model.NavGroupItem;

import java.util.ArrayList;

public class NavigationExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Kept as a public field and read on every count and lookup, so the list object passed to the
     * constructor is the one the adapter displays.
     */
    public ArrayList<NavGroupItem> groups;

    public NavigationExpandableAdapter(Context context, ArrayList<NavGroupItem> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this.groups.get(groupPosition).getItems().get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so with hasStableIds returning true a child keeps its id only
        // while its group's item order stays the same.
        return childPosition;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        NavChildtem child = (NavChildtem) getChild(groupPosition,
                childPosition);
        // A new row is inflated only when none is recycled; a reused convertView already holds the
        // title and icon views found below.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(
                    R.layout.row_nav_list_item,
                    null);
        }

        TextView title = convertView.findViewById(R.id.txt_child_item);
        ImageView icon = convertView.findViewById(R.id.img_child_item);

        title.setText(child.getTitle().toString());
        icon.setImageResource(child.getIcon());
        // Children of the first group get the heavy font and every other group gets the regular
        // one; both are loaded from assets each time a row binds.
        if (groupPosition == 0)
            title.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Ooredoo-Heavy.otf"));
        else
            title.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/NotoSans-Regular.ttf"));
        return convertView;
    }

    @SuppressLint("NewApi")
    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        // A position past the end, or a group whose item list is null, counts as zero children:
        // with three groups, position 3 gives 0 instead of throwing.
        if (groups.size() > groupPosition) {
            ArrayList<NavChildtem> items = groups.get(groupPosition).getItems();
            if (items == null) {
                return 0;
            }
            count = items.size();
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // As with children, the position is the id, so a group's id holds only while the groups
        // list is not reordered.
        return groupPosition;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        NavGroupItem group = (NavGroupItem) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(
                    R.layout.row_nav_list_group,
                    null);
        }
        LinearLayout group_lay = convertView.findViewById(R.id.group_lay);
        TextView title = convertView.findViewById(R.id.lblListHeader);
        // The first time a row view is seen, its theme text colors are stored in the tag. A reused
        // row that was turned white as a leaf can then get those colors back below.
        if (title.getTag() == null) {
            title.setTag(title.getTextColors());
        }
            title.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Ooredoo-Heavy.otf"));
        title.setText(group.getName());

        View viewById = convertView.findViewById(R.id.img_group_item);
        if (viewById != null) {
            ImageView indicator = (ImageView) viewById;
            // A group with a null or empty item list has no indicator and white text. Otherwise
            // the indicator shows minimize when expanded and maximize when collapsed.
            if (group.getItems() == null || group.getItems().size() == 0) {
                indicator.setVisibility(View.GONE);
                title.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                indicator.setVisibility(View.VISIBLE);
                title.setTextColor((ColorStateList) title.getTag());
                if (isExpanded) {
                    indicator.setImageResource(R.drawable.minimize_icon);
                } else {
                    indicator.setImageResource(R.drawable.maximize_icon);
                }
            }
        }
        return convertView;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
        // Collapsing and expanding run the same check, so the matching group triggers the upload
        // call whether the list opens or closes it.
        if (Config1.artistOnBoardUrl.length() > 5) {
           uploadMusic(groupPosition);
        }
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        if (Config1.artistOnBoardUrl.length() > 5) {
           uploadMusic(groupPosition);
        }
    }

    // The upload entry sits at group 5 for a signed-in user and at group 4 otherwise.
    public void uploadMusic(int groupPosition) {
        // Only one position acts for each value of userId, and any other position does nothing.
        // Each match builds a new UploadMusic, calling its web-view method when
        // uploadMusicVisibility is true and uploadMusicUrl otherwise.
        if (!Config1.userId.equals("0")) {
            if (groupPosition == 5) {
                if (Config1.uploadMusicVisibility) {
                    new UploadMusic(context).uploadMusicWebViewUrl();
                } else {
                    new UploadMusic(context).uploadMusicUrl();
                }
            }

        } else {
            if (groupPosition == 4) {
                if (Config1.uploadMusicVisibility) {
                    new UploadMusic(context).uploadMusicWebViewUrl();
                } else {
                    new UploadMusic(context).uploadMusicUrl();
                }
            }
        }

    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected, so child taps reach the list's child click listener.
        return true;
    }
}
