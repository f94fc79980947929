/*
 * Runs the per-frame particle pass: updateParticles applies any pending touch and then moves each
 * particle, and drawParticles paints each one onto the shared canvas. Both skip when particles are
 * off and assume the array holds particleCount entries.
 */
package com.sytetro.LabradorRetriever.Pitbull.widgets.input;

import com.sytetro.LabradorRetriever.Pitbull.Settings;
import com.sytetro.LabradorRetriever.Pitbull.core.SharedState;

public class ParticleManager {
    
    public static void drawParticles() {
        if (Settings.particlesEnabled) {
            for (int i = 0; i != Settings.particleCount; i++) {
                Particle.particles[i].draw(SharedState.getCanvas());
            }
        }
    }
    
    
    public static void updateParticles() {
        if (Settings.particlesEnabled) {
            Particle.applyPendingTouch();
            for (int i = 0; i != Settings.particleCount; i++) {
                Particle.particles[i].update();
            }
        }
    }
}
