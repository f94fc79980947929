/*
 * Listener that writes a confirmed color into its preference. It first asks the preference's
 * change listeners, then stores, persists and refreshes the color; a cancellation changes nothing.
 */
package com.sytetro.LabradorRetriever.Pitbull.custom.ColorPickerPreference;

/**
 * Delegates all color updates on to the wrapped {@link ColorPickerPreference}.
 */
class PersistingColorListener implements ColorChangeListener
{
    // Fields -------------------------------------------------------------------------------------
    final ColorPickerPreference preference;
    
    
    PersistingColorListener(final ColorPickerPreference preference)
    {
        this.preference = preference;
    }
    
    
    // Event Listeners ----------------------------------------------------------------------------
    @Override
    public void onColorCancelled(final ColorPickerDialog dialog) { }
    
   
    @Override
    public void onColorChanged(final ColorPickerDialog dialog, final int color)
    {
        // A false answer from a change listener drops the color, leaving the field, the stored
        // value and the display as they were.
        if (preference.callChangeListener(color))
        {
            preference.color = color;
            preference.persistInt(preference.color);
            preference.notifyChanged();
        }
    }
    
}
