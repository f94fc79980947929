/*
 * Button handler that reads the dialog's current color when pressed and passes it to the dialog's
 * listener, if one is set.
 */
package com.sytetro.LabradorRetriever.Pitbull.custom.ColorPickerPreference;

import android.content.DialogInterface;

/**
 * Forwards the chosen color to the dialog's listener.
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {
	
    // Fields -------------------------------------------------------------------------------------
    final ColorPickerDialog dialog;
    
    
    ConfirmClickListener(final ColorPickerDialog parentDialog) {
        dialog = parentDialog;
    }
    
    
    // Event Listeners ----------------------------------------------------------------------------
    @Override
    public void onClick(DialogInterface dialog, int type) {
        // The listener is read at click time, so one assigned after construction is still
        // notified; with none set the click does nothing.
        if (this.dialog.listener != null) {
            this.dialog.listener.onColorChanged(this.dialog, this.dialog.getColor());
        }
    }
    
}
