/*
 * Each touch event goes through one switch. The first finger records a hold point, and a second
 * finger records the start spread and scale. Later moves either translate the view or rescale it,
 * and lifting one of two fingers moves the hold point to the finger that stays. The four float
 * fields carry state from one event of a gesture to the next.
 */
package calnozo.indianpremierleague.ipl.photo.editor.cricket.sports.games.iplgames.photo.frames.free.collageviews;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets one finger drag the touched view and two fingers pinch-scale it. The event's coordinates
 * are the view's own, which move and scale with it, so distances are multiplied by the view's
 * scale to give the parent's.
 */
public class MultiTouchListener implements View.OnTouchListener {

    /** Where the dragging finger holds the view, in the view's coordinates. */
    private float holdX, holdY;
    /** The fingers' spread in the parent, and the view's scale, when the second finger came down. */
    private float startSpread, startScale;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                hold(event, 0);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startScale = view.getScaleX();
                startSpread = spread(event) * startScale;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on dragging from where it is.
                hold(event, event.getActionIndex() == 0 ? 1 : 0);
                break;
            case MotionEvent.ACTION_MOVE:
                float scale = view.getScaleX();
                if (event.getPointerCount() > 1) {
                    // Scaling is skipped when both fingers came down on the same point, which
                    // would divide by zero.
                    if (startSpread > 0) {
                        // Current parent spread over start spread, times the start scale. With
                        // fingers 20 apart at scale 1 that move to 30 apart: 1 * 30 * 1 / 20 =
                        // 1.5. At 40 apart in the parent, the view at 1.5 sees 26.67, so 1 * 26.67
                        // * 1.5 / 20 = 2.
                        scale = startScale * spread(event) * scale / startSpread;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                } else {
                    // The hold point stays fixed because the view moves under the finger. Two
                    // 15-pixel steps at scale 1 each read 15 from the hold point, giving a
                    // translation of 30.
                    view.setTranslationX(view.getTranslationX() + (event.getX() - holdX) * scale);
                    view.setTranslationY(view.getTranslationY() + (event.getY() - holdY) * scale);
                }
                break;
        }
        // Returning true for ACTION_DOWN is what keeps the later move and pointer events coming to
        // this listener.
        return true;
    }

    private void hold(MotionEvent event, int pointerIndex) {
        holdX = event.getX(pointerIndex);
        holdY = event.getY(pointerIndex);
    }

    /**
     * Only pointers 0 and 1 count, so a third finger has no effect on the spread.
     */
    private static float spread(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }
}
