/*
 * Stand-in for MaterialTagView's TagView (com.skyhope.materialtagview, not served by the registry):
 * a view that shows each tag as a rounded TextView, laid out in rows that wrap at the view's width,
 * and reports a click on a tag through TagClickListener with its position and text.
 */
package com.skyhope.materialtagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.skyhope.materialtagview.interfaces.TagClickListener;

import java.util.List;

public class TagView extends ViewGroup {

    private final int spacing;
    private int tagLimit = Integer.MAX_VALUE;
    private TagClickListener tagClickListener;

    /** The constructor that layout inflation calls. */
    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(8);
    }

    /** The most tags that setTagList shows. */
    public void addTagLimit(int limit) {
        tagLimit = limit;
    }

    /** Shows these tags in place of the ones shown before, up to the tag limit. */
    public void setTagList(List<String> tagList) {
        removeAllViews();
        for (int i = 0; i < tagList.size() && i < tagLimit; i++) {
            addView(createTag(i, tagList.get(i)));
        }
    }

    public void initTagClickListener(TagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    private TextView createTag(final int position, final String text) {
        TextView tag = new TextView(getContext());
        tag.setText(text);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tag.setTextColor(Color.WHITE);
        tag.setSingleLine(true);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFF616161);
        background.setCornerRadius(dp(16));
        tag.setBackground(background);
        tag.setPadding(dp(12), dp(6), dp(12), dp(6));
        tag.setOnClickListener(v -> {
            if (tagClickListener != null) {
                tagClickListener.onGetSelectTag(position, text);
            }
        });
        return tag;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxRowWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            if (x > 0 && x + childWidth > maxRowWidth) {
                y += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            widest = Math.max(widest, x + childWidth);
            x += childWidth + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int width = widest + getPaddingLeft() + getPaddingRight();
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int maxRowWidth = right - left - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (x > 0 && x + childWidth > maxRowWidth) {
                y += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            int childLeft = getPaddingLeft() + x;
            int childTop = getPaddingTop() + y;
            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
            x += childWidth + spacing;
            rowHeight = Math.max(rowHeight, childHeight);
        }
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
