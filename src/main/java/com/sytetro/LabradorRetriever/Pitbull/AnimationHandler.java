/*
 * Queues and removes messages with code 4: pause drops any queued ones, resume posts one, and
 * handleMessage recognises that code with no further action.
 */
package com.sytetro.LabradorRetriever.Pitbull;

import android.os.Handler;
import android.os.Message;

public class AnimationHandler extends Handler {   
    
    
    public void pause() {
        this.removeMessages(4);
    }
    
    
    public void resume() {
        this.sendEmptyMessage(4);
    }
    
    
    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 4:
                break;
        }
    }
}
