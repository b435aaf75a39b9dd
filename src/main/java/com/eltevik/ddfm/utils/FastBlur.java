/*
 * Produces a blurred, downscaled copy of a bitmap by running RenderScript's intrinsic blur over a
 * shrunken copy.
 */
package com.eltevik.ddfm.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class FastBlur {
    /**
     * Blurs a copy of the bitmap shrunk by scale with RenderScript; radius is clamped to 1..25.
     */
    public static Bitmap rsBlur(Context context, Bitmap source, int radius, float scale) {
        // Dividing by scale shrinks the image, e.g. 1080x1920 with scale 8 gives 135x240; max(1,
        // …) keeps a tiny source or a large scale from asking for a zero-sized bitmap.
        int width = Math.max(1, Math.round(source.getWidth() / scale));
        int height = Math.max(1, Math.round(source.getHeight() / scale));
        Bitmap input = Bitmap.createScaledBitmap(source, width, height, false);
        RenderScript rs = RenderScript.create(context);
        Allocation in = Allocation.createFromBitmap(rs, input);
        Allocation out = Allocation.createTyped(rs, in.getType());
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        blur.setRadius(Math.max(1, Math.min(25, radius)));
        blur.setInput(in);
        blur.forEach(out);
        // The blurred pixels are copied back into the scaled bitmap, so the result keeps the
        // reduced size.
        out.copyTo(input);
        rs.destroy();
        return input;
    }
}
