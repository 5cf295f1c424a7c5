/*
 * Stand-in for the support library's ResourcesCompat (com.android.support:support-v4, whose
 * library the registry does not serve): ShowcaseView 5.4.3, built against that library, calls
 * getDrawable alone. It answers as the platform's Resources.getDrawable does.
 */
package android.support.v4.content.res;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class ResourcesCompat {
    private ResourcesCompat() {
    }

    public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
        return res.getDrawable(id, theme);
    }
}
