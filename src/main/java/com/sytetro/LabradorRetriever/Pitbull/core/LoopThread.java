/*
 * Background loop for idle animation updates. While unpaused it runs Dispatcher.dispatchIdle and
 * then sleeps 25 ms; while paused it only rechecks every 400 ms. It starts paused and ends once
 * running is cleared.
 */
package com.sytetro.LabradorRetriever.Pitbull.core;

import com.sytetro.LabradorRetriever.Pitbull.control.Dispatcher;

public class LoopThread extends Thread{

    final long frameDelay = 25;
    private boolean running = true;
    private boolean paused = true;

    public void setRunning(boolean flag){ running = flag; }
    public void setPaused(boolean flag){ paused = flag; }

    @Override
    public void run() {
        while (running) {
            try {
                if (paused) {
                    sleep(400);
                } else {
                    Dispatcher.dispatchIdle();
                    sleep(frameDelay);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An interrupt ends the loop only when running is already false.
                if (running) continue;
                break;
            }
        }
    }
}
