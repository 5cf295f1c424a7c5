/*
 * Produces a blurred copy of a view or bitmap. blur(View) draws the view into an ARGB_8888 bitmap
 * and passes it to blur(Context, Bitmap), which shrinks it to 40% and runs RenderScript's
 * intrinsic blur on it. Every failure returns null instead of throwing.
 */
package com.sydetix.indobeats;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

public class BlurBuilder {

    /**
     * Downscaling first makes the blur cover more of the picture for the same radius; for example,
     * a 1080x1920 capture becomes 432x768. The radius stays within the intrinsic's limit of 25.
     */
    private static final float BITMAP_SCALE = 0.4f;
    private static final float BLUR_RADIUS = 20.5f;

    /**
     * Blur image by given {@code view}. <br/>
     * <p/>
     * This api is only work in api17+.<br/>
     */
    public static Bitmap blur(View view) {
        Bitmap bit = null;
        // Below API 17 the view is not captured and null is returned.
        if (Build.VERSION.SDK_INT >= 17) {
            bit = BlurBuilder.blur(view.getContext(), getScreenshot(view));
        }
        return bit;
    }

    /*
     * Captures the current content of the given view as a bitmap.
     */
    private static Bitmap getScreenshot(View v) {
        Bitmap b = null;
        try {
            int width = v.getWidth();
            int height = v.getHeight();
            // A view with zero width or height, for example before layout, yields null.
            if (width > 0 && height > 0) {
                try {
                    // Allocation failures are swallowed, b stays null and drawing is skipped.
                    b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError | Exception er) {
                }
                if (b != null) {
                    final Canvas c = new Canvas(b);
                    v.draw(c);
                }
            }
        } catch (Exception e) {
            e.getMessage();
            b = null;
        }
        return b;
    }

    /**
     * Do blur.
     */
    public static Bitmap blur(Context ctx, Bitmap image) {
        if (image != null) {
            try {
                // Math.round of width times 0.4, for example 1080 becomes 432.
                int width = Math.round(image.getWidth() * BITMAP_SCALE);
                int height = Math.round(image.getHeight() * BITMAP_SCALE);

                // filter=false scales by nearest neighbour.
                Bitmap inputBitmap = Bitmap.createScaledBitmap(image, width, height, false);
                // Copy with the same size and config, used as the target of the blur.
                Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

                final RenderScript rs = RenderScript.create(ctx);
                final ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                final Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
                final Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
                theIntrinsic.setRadius(BLUR_RADIUS);
                theIntrinsic.setInput(tmpIn);
                theIntrinsic.forEach(tmpOut);
                // Copies the blurred pixels back, then releases every RenderScript object, which
                // are created fresh on each call.
                tmpOut.copyTo(outputBitmap);
                tmpIn.destroy();
                tmpOut.destroy();
                theIntrinsic.destroy();
                rs.destroy();
                return outputBitmap;

            } catch (OutOfMemoryError | NoClassDefFoundError | NoSuchMethodError | Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }
}
