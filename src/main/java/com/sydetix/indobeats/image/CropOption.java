/*
 * Groups a title, an icon and an intent as one record with public fields and no behavior.
 */
package com.sydetix.indobeats.image;

import android.content.Intent;
import android.graphics.drawable.Drawable;

@SuppressWarnings("deprecation")
public class CropOption {
    public CharSequence title;
    public Drawable icon;
    public Intent appIntent;
}
