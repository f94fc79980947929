/*
 * Stacks three seek bars in a vertical layout, each seeded from one channel of the starting color,
 * and getColor joins them back into one int. Both button listeners receive this dialog, and the
 * caller sets listener before show, as ColorPickerPreference does.
 */
package com.sytetro.LabradorRetriever.Pitbull.custom.ColorPickerPreference;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Picks a color with a red, a green and a blue bar (0-255). OK reports the color to the listener,
 * Cancel reports the cancellation.
 */
public class ColorPickerDialog extends AlertDialog
{
    // Fields -------------------------------------------------------------------------------------
    ColorChangeListener listener;
    
    /**
     * Bar order matches the arguments of Color.rgb in getColor.
     */
    final SeekBar red, green, blue;
    
    
    public ColorPickerDialog(Context context, int color)
    {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The alpha of the incoming color is dropped: 0x80FF0000 seeds red 255, green 0 and blue
        // 0.
        red = addBar(layout, Color.red(color));
        green = addBar(layout, Color.green(color));
        blue = addBar(layout, Color.blue(color));
        setView(layout);
        setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), new ConfirmClickListener(this));
        setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), new DismissClickListener(this));
    }
    
    
    private SeekBar addBar(LinearLayout layout, int value)
    {
        SeekBar bar = new SeekBar(getContext());
        // A max of 255 makes each bar's progress a whole channel value.
        bar.setMax(255);
        bar.setProgress(value);
        layout.addView(bar);
        return bar;
    }
    
    
    public int getColor()
    {
        // Color.rgb sets alpha to 255, so the result is opaque: bars at 255, 0 and 0 give
        // 0xFFFF0000.
        return Color.rgb(red.getProgress(), green.getProgress(), blue.getProgress());
    }
}
