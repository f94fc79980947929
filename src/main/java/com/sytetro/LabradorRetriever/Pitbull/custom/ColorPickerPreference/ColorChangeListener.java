/*
 * Callback a color picker dialog uses to report a choice or a cancellation.
 */
package com.sytetro.LabradorRetriever.Pitbull.custom.ColorPickerPreference;

public interface ColorChangeListener
{
	void onColorCancelled(final ColorPickerDialog dialog);
	void onColorChanged(final ColorPickerDialog dialog, final int color);
}
