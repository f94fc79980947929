/*
 * Runs the per-frame ripple pass: starts a pending touch ripple, runs random spawning if enabled,
 * draws both slots on the shared canvas, and then clears the pending touch.
 */
package com.sytetro.LabradorRetriever.Pitbull.widgets.visual;

import com.sytetro.LabradorRetriever.Pitbull.Settings;
import com.sytetro.LabradorRetriever.Pitbull.core.SharedState;

public class RippleController {

    
    public static void drawRipples() {
        if (Settings.wavesEnabled) {
            Ripple.spawnPending();
            if (Settings.waveRandom) {
                Ripple.tick();
            }
            for (int i = 0; i != 2; i++) {
                Ripple.ripples[i].draw(SharedState.getCanvas());
            }
            Ripple.pending = false;
        }
    }
}
