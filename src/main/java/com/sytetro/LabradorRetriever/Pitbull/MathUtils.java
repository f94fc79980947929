/*
 * Small float helpers used by the effects, plus a tint routine that draws a sprite through a
 * colour filter into a new ARGB bitmap.
 */
package com.sytetro.LabradorRetriever.Pitbull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public class MathUtils {

    
    /**
     * Absolute difference of the two inputs, so 3 and 7 give 4.
     */
    public static float distance(float input1, float input2) {
        return input1 == input2 ? 0 :
            input1 > input2 ? (input1 - input2) : (input2 - input1);
    }
    
    
    /**
     * Scales partialValue from a 0..roofValue range to 0..maxValue: proportion(100, 30, 4) gives
     * 30 * 4 / 100 = 1.2. A zero roofValue yields infinity or NaN by float division.
     */
    public static float proportion(float roofValue, float partialValue, float maxValue) {
        return partialValue * maxValue / roofValue;
    }
    
    
    public static float min(float input1, float input2) {
        return input1 == input2 ? input1 : input1 > input2 ? input2 : input1; 
    }
    
    public static float max(float input1, float input2) {
        return input1 == input2 ? input1 : input1 < input2 ? input2 : input1;
    }
    
    
    // Returns a copy tinted with the color's RGB; the sprite's own alpha is kept, and the color's
    // alpha byte is ignored, so 0xFFFFFF gives white.
    public static Bitmap prepareBitmap(Bitmap original, int color) {
        Bitmap tinted = Bitmap.createBitmap(original.getWidth(), original.getHeight(),
                Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(0xFF000000 | color, PorterDuff.Mode.SRC_IN));
        new Canvas(tinted).drawBitmap(original, 0, 0, paint);
        return tinted;
    }
}
