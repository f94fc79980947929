package com.sytetro.LabradorRetriever.Pitbull;

import android.graphics.Bitmap;

public class MathUtils {

    
    /**
     * Absolute difference; (3, 5) and (5, 3) both give 2.
     */
    public static float distance(float width, float height) {
        float distance = width == height ? 0 :
            width > height ? (width - height) : (height - width);
        return distance;
    }
    
    
    /**
     * Maps partialValue from 0..roofValue onto 0..maxValue; (100, 30, 2) gives 0.6.
     */
    public static float proportion(float roofValue, float partialValue, float maxValue) {
        float value = partialValue * maxValue / roofValue;
        return value;
    }
    
    
    public static float min(float input1, float input2) {
        return input1 == input2 ? input1 : input1 > input2 ? input2 : input1; 
    }
    
    public static float max(float input1, float input2) {
        return input1 == input2 ? input1 : input1 < input2 ? input2 : input1;
    }
    
    
    // The color is not applied; the bitmap is returned unchanged.
    public static Bitmap prepareBitmap(Bitmap original, int color) {
        original.getWidth();
        original.getHeight();
        return original;
    }
}
