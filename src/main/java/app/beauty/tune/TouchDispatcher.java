/*
 * Forwards each touch on the view first to the optional caller listener, ignoring its result, and
 * then to the gesture listener. It always reports the event as consumed, so the view keeps
 * receiving the rest of the gesture.
 */
package app.beauty.tune;

import android.view.MotionEvent;
import android.view.View;

import com.norsato.beautymain.opengl.TouchGestureListener;

class TouchDispatcher implements View.OnTouchListener {

    final LightController owner;
    final LightController.TouchListener listener;
    final TouchGestureListener glListener;

    TouchDispatcher(LightController controller,LightController.TouchListener listener,TouchGestureListener glListener) {
        this.owner = controller;
        this.listener = listener;
        this.glListener = glListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(listener!=null){
            listener.handleTouch(event);
        }
        glListener.onTouch(v,event);
        return true;
    }
}
