/*
 * Rebuilds the particles array with Settings.particleCount fresh particles after computeBounds,
 * which needs loaded sprites; when particles are disabled, the previous array is left in place.
 */
package com.sytetro.LabradorRetriever.Pitbull.widgets.input;

import com.sytetro.LabradorRetriever.Pitbull.Settings;

public class ParticleInitializer {
    
    
    public static void initialize() {
        if (Settings.particlesEnabled) {
            Particle.particles = new Particle[Settings.particleCount];
            Particle.computeBounds();
            for (int i = 0; i != Settings.particleCount; i++) {
                Particle.particles[i] = new Particle();
            }
        }
    }
}
