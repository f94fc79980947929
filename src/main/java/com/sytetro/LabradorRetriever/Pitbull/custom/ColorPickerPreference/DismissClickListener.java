/*
 * Button handler that tells the dialog's listener the choice was cancelled, passing only the
 * dialog and no color.
 */
package com.sytetro.LabradorRetriever.Pitbull.custom.ColorPickerPreference;

import android.content.DialogInterface;

/**
 * Notifies the {@link ColorPickerDialog}'s listener that the color choice was cancelled.
 */
class DismissClickListener implements DialogInterface.OnClickListener {
	
    // Fields -------------------------------------------------------------------------------------
    final ColorPickerDialog dialog;
    
    
    DismissClickListener(final ColorPickerDialog parentDialog) {
        dialog = parentDialog;
    }
    
    
    // Event Listeners ----------------------------------------------------------------------------
    @Override
    public void onClick(DialogInterface dialog, int type) {
        // If no listener is set the click is ignored; the field is read on each click, not
        // captured at construction.
        if (this.dialog.listener != null) { this.dialog.listener.onColorCancelled(this.dialog); }
    }
}
