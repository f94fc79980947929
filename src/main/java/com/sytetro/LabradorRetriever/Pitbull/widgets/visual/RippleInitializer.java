/*
 * Creates both ripple slots with the current wave colour and sizes their rings from the screen's
 * long side.
 */
package com.sytetro.LabradorRetriever.Pitbull.widgets.visual;

import com.sytetro.LabradorRetriever.Pitbull.core.SharedState;

public class RippleInitializer {

    
    public static void initialize() {
        for (int i = 0; i != 2; i++) {
            Ripple.ripples[i] = new Ripple();
        }
        Ripple.setSize((int) SharedState.getLongSide());
    }
}
