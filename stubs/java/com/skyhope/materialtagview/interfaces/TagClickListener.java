/*
 * Stand-in for MaterialTagView's TagClickListener (com.skyhope.materialtagview, not served by the
 * registry): told which tag of a TagView was clicked.
 */
package com.skyhope.materialtagview.interfaces;

public interface TagClickListener {

    void onGetSelectTag(int position, String text);
}
