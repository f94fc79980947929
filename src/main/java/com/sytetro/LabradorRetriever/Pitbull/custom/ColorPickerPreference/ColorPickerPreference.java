/*
 * Keeps the current color in the color field, filled either from the persisted int or from the XML
 * default. A click opens a ColorPickerDialog seeded with that color and attaches a
 * PersistingColorListener tied to this preference to receive the pick. The trailing overrides only
 * delegate to super.
 */
package com.sytetro.LabradorRetriever.Pitbull.custom.ColorPickerPreference;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;

/**
 * A preference that stores one color as an int under its key and picks it in a
 * {@link ColorPickerDialog}.
 */
public class ColorPickerPreference extends Preference
{
    // Fields -------------------------------------------------------------------------------------
    int color = 0;
    
    
    public ColorPickerPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    
    // Preference ---------------------------------------------------------------------------------
    @Override
    protected Object onGetDefaultValue(TypedArray a, int index)
    {
        // When the default attribute cannot be read as an int, this falls back to the field's
        // current value, 0 unless it has been set.
        return a.getInt(index, color);
    }
    
    
    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue)
    {
        // Restoring reads the stored int and keeps color when none is stored. Otherwise it unboxes
        // the Integer that onGetDefaultValue produced.
        color = restorePersistedValue ? getPersistedInt(color) : (Integer) defaultValue;
    }
    
    
    @Override
    protected void onClick()
    {
        ColorPickerDialog dialog = new ColorPickerDialog(getContext(), color);
        // The listener is attached before show, so it is in place before either button can be
        // pressed.
        dialog.listener = new PersistingColorListener(this);
        dialog.show();
    }
    
    
    // Opened to PersistingColorListener, which lives in this package -----------------------------
    @Override
    protected boolean callChangeListener(Object newValue)
    {
        // Each of these bodies only calls super, so the behaviour stays that of Preference.
        return super.callChangeListener(newValue);
    }
    
    
    @Override
    protected boolean persistInt(int value)
    {
        return super.persistInt(value);
    }
    
    
    @Override
    protected void notifyChanged()
    {
        super.notifyChanged();
    }
}
