package cn.v6.giftbox.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Detects various gestures and events using the supplied {@link MotionEvent}s.
 * The {@link OnGestureListener} callback will notify users when a particular
 * motion event has occurred. This class should only be used with {@link MotionEvent}s
 * reported via touch (don't use for trackball events). To process the overall
 * sequence of motions, return true from the onTouchEvent method parameter of an
 * {@link android.app.Activity} or{@link android.view.View}.
 *
 * @att ref android.view.GestureDetector.OnGestureListener
 */
public class GestureDetector {
    /**
     * The listener that is used to notify when gestures occur.
     * If you want to listen for all the different gestures then implement
     * this interface. If you only want to listen for a subset it might
     * be easier to extend {@link SimpleOnGestureListener}.
     *
     * @att ref android.view.GestureDetector.SimpleOnGestureListener
     */
    public interface OnGestureListener {

        /**
         * Notified when a tap occurs with the down {@link MotionEvent}
         * that triggered it. This will be triggered immediately for
         * every down event. All other events should be preceded by this.
         *
         * @param e The down motion event.
         */
        boolean onDown(MotionEvent e);

        /**
         * The user has performed a down {@link MotionEvent} and not performed
         * a move or up yet. This event is commonly used to provide visual
         * feedback to the user to let them know that their action has been
         * recognized i.e. highlight an element.
         *
         * @param e The down motion event
         */
        void onShowPress(MotionEvent e);

        /**
         * Notified when a tap occurs with the up {@link MotionEvent}
         * that triggered it.
         *
         * @param e The up motion event that completed the first tap
         * @return true if the event is consumed, else false
         */
        boolean onSingleTapUp(MotionEvent e);

        /**
         * Notified when a scroll occurs with the initial on down {@link MotionEvent} and the
         * current move {@link MotionEvent}. The distance in x and y is also supplied for
         * convenience.
         *
         * @param e1        The first down motion event that started the scrolling.
         * @param e2        The move motion event that triggered the current onScroll.
         * @param distanceX The distance along the X axis that has been scrolled since the last
         *                  call to onScroll. This is NOT the distance between {@code e1}
         *                  and {@code e2}.
         * @param distanceY The distance along the Y axis that has been scrolled since the last
         *                  call to onScroll. This is NOT the distance between {@code e1}
         *                  and {@code e2}.
         * @return true if the event is consumed, else false
         */
        boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        /**
         * Notified when a long press occurs with the initial on down {@link MotionEvent}
         * that trigged it.
         *
         * @param e The initial on down motion event that started the longpress.
         */
        void onLongPress(MotionEvent e);

        /**
         * Notified of a fling event when it occurs with the initial on down {@link MotionEvent}
         * and the matching up {@link MotionEvent}. The calculated velocity is supplied along
         * the x and y axis in pixels per second.
         *
         * @param e1        The first down motion event that started the fling.
         * @param e2        The move motion event that triggered the current onFling.
         * @param velocityX The velocity of this fling measured in pixels per second
         *                  along the x axis.
         * @param velocityY The velocity of this fling measured in pixels per second
         *                  along the y axis.
         * @return true if the event is consumed, else false
         */
        boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);


        /**
         * Called from cancelAll when a second pointer goes down, after the pending show-press,
         * long-press and tap messages are removed.
         */
        void onOtherPointerDown();

        /**
         * Called on the up that ends a long press, in place of onSingleTapUp or onFling. Its
         * return value becomes the result of onTouchEvent.
         */
        boolean onLongPressUp(MotionEvent e);
    }

    /**
     * The listener that is used to notify when a double-tap or a confirmed
     * single-tap occur.
     * If you want to listen for all the different gestures then implement
     * this interface. If you only want to listen for a subset it might
     * be easier to extend {@link SimpleOnGestureListener}.
     *
     * @att ref android.view.GestureDetector.SimpleOnGestureListener
     */
    public interface OnDoubleTapListener {
        /**
         * Notified when a single-tap occurs.
         * <p>
         * Unlike {@link OnGestureListener#onSingleTapUp(MotionEvent)}, this
         * will only be called after the detector is confident that the user's
         * first tap is not followed by a second tap leading to a double-tap
         * gesture.
         *
         * @param e The down motion event of the single-tap.
         * @return true if the event is consumed, else false
         */
        boolean onSingleTapConfirmed(MotionEvent e);

        /**
         * Notified when a double-tap occurs.
         *
         * @param e The down motion event of the first tap of the double-tap.
         * @return true if the event is consumed, else false
         */
        boolean onDoubleTap(MotionEvent e);

        /**
         * Notified when an event within a double-tap gesture occurs, including
         * the down, move, and up events.
         *
         * @param e The motion event that occurred during the double-tap gesture.
         * @return true if the event is consumed, else false
         */
        boolean onDoubleTapEvent(MotionEvent e);
    }

    public interface OnContextClickListener {
        boolean onContextClick(MotionEvent e);
    }

    /**
     * A convenience class to extend when you only want to listen for a subset
     * of all the gestures. This implements all methods in the
     * {@link OnGestureListener} and {@link OnDoubleTapListener} but does
     * nothing and return {@code false} for all applicable methods.
     *
     * @att ref android.view.GestureDetector.OnGestureListener
     * @att ref android.view.GestureDetector.OnDoubleTapListener
     */
    public static class SimpleOnGestureListener implements OnGestureListener, OnDoubleTapListener, OnContextClickListener {

        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        public void onLongPress(MotionEvent e) {
        }

        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            return false;
        }

        public void onShowPress(MotionEvent e) {
        }

        public boolean onDown(MotionEvent e) {
            return false;
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            return false;
        }

        public boolean onDoubleTap(MotionEvent e) {
            return false;
        }

        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }

        public boolean onSingleTapConfirmed(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onContextClick(MotionEvent e) {
            return false;
        }

        @Override
        public void onOtherPointerDown() {

        }

        @Override
        public boolean onLongPressUp(MotionEvent e) {
            return false;
        }
    }

    /**
     * Read once when the class loads and shared by every instance. These values are unscaled and
     * do not depend on the context.
     */
    private static final int LONGPRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();
    private static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
    private static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();
    /**
     * A second down less than 40 ms after the first up is not counted as a double tap.
     */
    private static final int DOUBLE_TAP_MIN_TIME = 40;

    /**
     * Slops are kept squared so that checks compare dx*dx+dy*dy without a square root. Example:
     * slop 8 gives 64, and a move of (5,6) gives 61, which is still a tap.
     */
    private int touchSlopSquare;
    private int doubleTapTouchSlopSquare;
    private int doubleTapSlopSquare;
    private int minimumFlingVelocity;
    private int maximumFlingVelocity;

    /**
     * Handler message codes. They must stay distinct, because handleMessage throws on any other
     * value.
     */
    private static final int LONG_PRESS = 2;
    private static final int TAP = 3;
    private static final int SHOW_PRESS = 1;

    private final Handler handler;
    private final OnGestureListener listener;
    private OnDoubleTapListener doubleTapListener;

    private boolean stillDown;
    private boolean deferConfirmSingleTap;
    private boolean longpressEnabled;

    private boolean inLongPress;
    private boolean alwaysInTapRegion;
    private boolean alwaysInBiggerTapRegion;

    private MotionEvent currentDownEvent;
    private MotionEvent previousUpEvent;

    private boolean isDoubleTapping;

    private float lastFocusX;
    private float lastFocusY;
    private float downFocusX;
    private float downFocusY;

    private VelocityTracker velocityTracker;
    private boolean suppressMoves;
    private boolean ignoreNextUpEvent;

    /**
     * Throws if the listener is null. Without a context, raw ViewConfiguration values and a
     * double-tap slop of 100 are used. With a context, scaled values and a double-tap touch slop
     * of 100 are used.
     */
    private void initConfig(Context context) {
        if (listener == null) {
            throw new NullPointerException("OnGestureListener must not be null");
        }
        longpressEnabled = true;

        int touchSlop, doubleTapSlop, doubleTapTouchSlop;
        if (context == null) {
            //noinspection deprecation
            touchSlop = ViewConfiguration.getTouchSlop();
            doubleTapSlop = 100;
            doubleTapTouchSlop = touchSlop;
            minimumFlingVelocity = ViewConfiguration.getMinimumFlingVelocity();
            maximumFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
        } else {
            final ViewConfiguration configuration = ViewConfiguration.get(context);
            touchSlop = configuration.getScaledTouchSlop();
            doubleTapSlop = configuration.getScaledDoubleTapSlop();
            doubleTapTouchSlop = 100;
            minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
            maximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        }
        touchSlopSquare = touchSlop * touchSlop;
        doubleTapSlopSquare = doubleTapSlop * doubleTapSlop;
        doubleTapTouchSlopSquare = doubleTapTouchSlop * doubleTapTouchSlop;
    }


    /**
     * Creates a GestureDetector with the supplied listener.
     * You may only use this constructor from a {@link android.os.Looper} thread.
     *
     * @param listener the listener invoked for all the callbacks, this must
     *                 not be null.
     * @att ref android.view.GestureDetector.OnGestureListener
     * @deprecated Use {@link #GestureDetector(Context, OnGestureListener)} instead.
     */
    @Deprecated
    public GestureDetector(OnGestureListener listener) {
        // A null context selects the unscaled configuration branch in initConfig.
        this(null, listener, null);
    }

    /**
     * Creates a GestureDetector with the supplied listener.
     * You may only use this constructor from a {@link android.os.Looper} thread.
     *
     * @param listener the listener invoked for all the callbacks, this must
     *                 not be null.
     * @param handler  the handler to use
     * @att ref android.view.GestureDetector.OnGestureListener
     * @deprecated Use {@link #GestureDetector(Context, OnGestureListener, Handler)} instead.
     */
    @Deprecated
    public GestureDetector(OnGestureListener listener, Handler handler) {
        this(null, listener, handler);
    }

    /**
     * Creates a GestureDetector with the supplied listener.
     * You may only use this constructor from a {@link android.os.Looper} thread.
     *
     * @param context  the application's context
     * @param listener the listener invoked for all the callbacks, this must
     *                 not be null.
     * @att ref android.view.GestureDetector.OnGestureListener
     */
    public GestureDetector(Context context, OnGestureListener listener) {
        this(context, listener, null);
    }


    /**
     * The no-argument form binds to the Looper of the constructing thread. The other form uses the
     * given handler's Looper, so delayed callbacks run on that thread.
     */
    private class MessageHandler extends Handler {
        MessageHandler() {
        }

        MessageHandler(Handler handler) {
            super(handler.getLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_PRESS:
                    // Fires TAP_TIMEOUT after a down unless a move out of the tap region, an up, a
                    // cancel or a second pointer removed it first.
                    listener.onShowPress(currentDownEvent);
                    break;

                case LONG_PRESS:
                    dispatchLongPress();
                    break;

                // Fires DOUBLE_TAP_TIMEOUT after a first tap's down when no second down came. If
                // the finger is still down, confirmation is left to the up via
                // deferConfirmSingleTap.
                case TAP:
                    if (doubleTapListener != null) {
                        if (!stillDown) {
                            doubleTapListener.onSingleTapConfirmed(currentDownEvent);
                        } else {
                            deferConfirmSingleTap = true;
                        }
                    }
                    break;

                default:
                    throw new RuntimeException("Unknown message " + msg);
            }
        }
    }

    /**
     * Creates a GestureDetector with the supplied listener that runs deferred events on the
     * thread associated with the supplied {@link android.os.Handler}.
     *
     * @param context  the application's context
     * @param listener the listener invoked for all the callbacks, this must
     *                 not be null.
     * @param handler  the handler to use for running deferred listener events.
     * @att ref android.view.GestureDetector.OnGestureListener
     */
    public GestureDetector(Context context, OnGestureListener listener, Handler handler) {
        if (handler != null) {
            this.handler = new MessageHandler(handler);
        } else {
            this.handler = new MessageHandler();
        }

        this.listener = listener;
        // A listener that also implements OnDoubleTapListener is registered automatically. Calling
        // setOnDoubleTapListener(null) later turns double-tap detection off.
        if (listener instanceof OnDoubleTapListener) {
            setOnDoubleTapListener((OnDoubleTapListener) listener);
        }
        if (listener instanceof OnContextClickListener) {
            setContextClickListener((OnContextClickListener) listener);
        }
        initConfig(context);
    }

    /**
     * Creates a GestureDetector with the supplied listener that runs deferred events on the
     * thread associated with the supplied {@link android.os.Handler}.
     *
     * @param context     the application's context
     * @param listener    the listener invoked for all the callbacks, this must
     *                    not be null.
     * @param handler     the handler to use for running deferred listener events.
     * @param unused      currently not used.
     * @att ref android.view.GestureDetector.OnGestureListener
     */
    public GestureDetector(Context context, OnGestureListener listener, Handler handler,
                           boolean unused) {
        this(context, listener, handler);
    }

    /**
     * Sets the listener which will be called for double-tap and related
     * gestures.
     *
     * @param onDoubleTapListener the listener invoked for all the callbacks, or
     *                            null to stop listening for double-tap gestures.
     * @att ref android.view.GestureDetector.OnDoubleTapListener
     */
    public void setOnDoubleTapListener(OnDoubleTapListener onDoubleTapListener) {
        this.doubleTapListener = onDoubleTapListener;
    }

    public void setContextClickListener(OnContextClickListener onContextClickListener) {
    }

    /**
     * Set whether longpress is enabled, if this is enabled when a user
     * presses and holds down you get a longpress event and nothing further.
     * If it's disabled the user can press and hold down and then later
     * moved their finger and you will get scroll events. By default longpress is enabled.
     *
     * @param isLongpressEnabled whether longpress should be enabled.
     */
    public void setIsLongpressEnabled(boolean isLongpressEnabled) {
        longpressEnabled = isLongpressEnabled;
    }

    /**
     * @return true if longpress is enabled, else false.
     */
    public boolean isLongpressEnabled() {
        return longpressEnabled;
    }

    /**
     * Analyzes the given motion event and if applicable triggers the
     * appropriate callbacks on the {@link OnGestureListener} supplied.
     *
     * @param ev The current motion event.
     * @return true if the {@link OnGestureListener} consumed the event,
     * else false.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        boolean handled = false;

        // A tracker is obtained per gesture. It is recycled and nulled on up and cancel, so the
        // next event starts a fresh one.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(ev);

        // The lifting pointer is left out of the focus. Example: with pointers at x=100 and x=300,
        // lifting the second gives a focus of 100, not 200, divided by count-1.
        final boolean pointerUp = (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP;
        final int skippedIndex = pointerUp ? ev.getActionIndex() : -1;
        // 0x8: flag of gestures generated by the system (e.g. accessibility)
        final boolean isGeneratedGesture = (ev.getFlags() & 0x8) != 0;

        // Determine focal point
        float sumX = 0, sumY = 0;
        final int count = ev.getPointerCount();
        for (int i = 0; i < count; i++) {
            if (skippedIndex == i) continue;
            sumX += ev.getX(i);
            sumY += ev.getY(i);
        }
        final int div = pointerUp ? count - 1 : count;
        final float focusX = sumX / div;
        final float focusY = sumY / div;
        handled = onTouchEvent_ACTION(action, ev, handled, focusX, focusY, count, isGeneratedGesture);

        return handled;
    }

    /**
     * Called with handled false. Branches either OR callback results into it or overwrite it.
     */
    private boolean onTouchEvent_ACTION(int action, MotionEvent ev, boolean handled, float focusX, float focusY, int count, boolean isGeneratedGesture) {
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Resetting both focus origins means the focus jump caused by a new pointer is not
                // reported as a scroll.
                downFocusX = lastFocusX = focusX;
                downFocusY = lastFocusY = focusY;
                // Cancel long press and taps
                cancelAll();
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Same reset on pointer up, so the remaining pointers continue from the new focus
                // without a jump.
                downFocusX = lastFocusX = focusX;
                downFocusY = lastFocusY = focusY;

                // Check the dot product of current velocities.
                // If the pointer that left was opposing another velocity vector, clear.
                velocityTracker.computeCurrentVelocity(1000, maximumFlingVelocity);
                final int upIndex = ev.getActionIndex();
                final int id1 = ev.getPointerId(upIndex);
                final float x1 = velocityTracker.getXVelocity(id1);
                final float y1 = velocityTracker.getYVelocity(id1);
                // Example: the lifting pointer moves at (300,0) and another at (-200,0). The dot
                // product is -60000, which is below 0, so the tracker is cleared and opposing
                // motion cannot add up to a fling.
                for (int i = 0; i < count; i++) {
                    if (i == upIndex) continue;

                    final int id2 = ev.getPointerId(i);
                    final float x = x1 * velocityTracker.getXVelocity(id2);
                    final float y = y1 * velocityTracker.getYVelocity(id2);

                    final float dot = x + y;
                    if (dot < 0) {
                        velocityTracker.clear();
                        break;
                    }
                }
                break;

            case MotionEvent.ACTION_DOWN:
                boolean hadTapMessage = false;
                if (doubleTapListener != null) {
                    // A pending TAP means the previous tap was within DOUBLE_TAP_TIMEOUT. It is
                    // removed either way, so that tap is never confirmed as single. A fresh TAP is
                    // posted only for a first tap.
                    hadTapMessage = handler.hasMessages(TAP);
                    if (hadTapMessage) handler.removeMessages(TAP);
                    if ((currentDownEvent != null) && (previousUpEvent != null) && hadTapMessage
                            && isConsideredDoubleTap(currentDownEvent, previousUpEvent, ev)) {
                        // This is a second tap
                        isDoubleTapping = true;
                        // Give a callback with the first tap of the double-tap
                        handled |= doubleTapListener.onDoubleTap(currentDownEvent);
                        // Give a callback with down event of the double-tap
                        handled |= doubleTapListener.onDoubleTapEvent(ev);
                    } else {
                        // This is a first tap
                        handler.sendEmptyMessageDelayed(TAP, DOUBLE_TAP_TIMEOUT);
                    }
                }

                downFocusX = lastFocusX = focusX;
                downFocusY = lastFocusY = focusY;
                // currentDownEvent is this detector's own copy. The old copy is recycled on every
                // down, so listeners must not keep it past the next down.
                if (currentDownEvent != null) {
                    currentDownEvent.recycle();
                }
                currentDownEvent = MotionEvent.obtain(ev);
                alwaysInTapRegion = true;
                alwaysInBiggerTapRegion = true;
                stillDown = true;
                inLongPress = false;
                deferConfirmSingleTap = false;

                // Scheduled at the absolute down time plus the timeout, so late delivery of the
                // down does not stretch the wait.
                if (longpressEnabled) {
                    handler.removeMessages(LONG_PRESS);
                    handler.sendEmptyMessageAtTime(LONG_PRESS,
                            currentDownEvent.getDownTime()
                                    + LONGPRESS_TIMEOUT);
                }
                handler.sendEmptyMessageAtTime(SHOW_PRESS,
                        currentDownEvent.getDownTime() + TAP_TIMEOUT);
                handled |= listener.onDown(ev);
                break;

            case MotionEvent.ACTION_MOVE:
                if (suppressMoves) {
                    break;
                }
                // Distance since the last scroll, as previous minus current. Moving the finger 10
                // px right gives scrollX = -10.
                final float scrollX = lastFocusX - focusX;
                final float scrollY = lastFocusY - focusY;
                if (isDoubleTapping) {
                    // Give the move events of the double-tap
                    handled |= doubleTapListener.onDoubleTapEvent(ev);
                } else if (alwaysInTapRegion) {
                    // No scroll until the focus leaves the touch slop. The first scroll covers the
                    // whole distance since down, because lastFocus still equals downFocus. Leaving
                    // the slop drops the pending tap, show-press and long-press.
                    final int deltaX = (int) (focusX - downFocusX);
                    final int deltaY = (int) (focusY - downFocusY);
                    int distance = (deltaX * deltaX) + (deltaY * deltaY);
                    // Generated gestures use slop 0, so any non-zero move starts scrolling.
                    int slopSquare = isGeneratedGesture ? 0 : touchSlopSquare;
                    if (distance > slopSquare) {
                        handled = listener.onScroll(currentDownEvent, ev, scrollX, scrollY);
                        lastFocusX = focusX;
                        lastFocusY = focusY;
                        alwaysInTapRegion = false;
                        handler.removeMessages(TAP);
                        handler.removeMessages(SHOW_PRESS);
                        handler.removeMessages(LONG_PRESS);
                    }
                    // Leaving this larger region makes isConsideredDoubleTap reject the next down.
                    int doubleTapSlopSquare = isGeneratedGesture ? 0 : doubleTapTouchSlopSquare;
                    if (distance > doubleTapSlopSquare) {
                        alwaysInBiggerTapRegion = false;
                    }
                } else if ((Math.abs(scrollX) >= 1) || (Math.abs(scrollY) >= 1)) {
                    handled = listener.onScroll(currentDownEvent, ev, scrollX, scrollY);
                    lastFocusX = focusX;
                    lastFocusY = focusY;
                }
                break;

            case MotionEvent.ACTION_UP:
                stillDown = false;
                MotionEvent currentUpEvent = MotionEvent.obtain(ev);
                // Only one outcome is reported per up. The order of precedence is long press, then
                // double tap, then single tap, then fling.
                if (inLongPress) {
                    handler.removeMessages(TAP);
                    inLongPress = false;
                    handled = listener.onLongPressUp(ev);
                } else if (isDoubleTapping) {
                    // Finally, give the up event of the double-tap
                    handled |= doubleTapListener.onDoubleTapEvent(ev);
                } else if (alwaysInTapRegion && !ignoreNextUpEvent) {
                    handled = listener.onSingleTapUp(ev);
                    // TAP already fired while the finger was down, so the single tap is confirmed
                    // now with the up event.
                    if (deferConfirmSingleTap && doubleTapListener != null) {
                        doubleTapListener.onSingleTapConfirmed(ev);
                    }
                } else if (!ignoreNextUpEvent) {

                    // A fling must travel the minimum tap distance
                    final VelocityTracker velocityTracker = this.velocityTracker;
                    final int pointerId = ev.getPointerId(0);
                    // Velocity in pixels per second, capped at maximumFlingVelocity, and taken
                    // from the first pointer only. A fling needs either axis to exceed
                    // minimumFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000, maximumFlingVelocity);
                    final float velocityY = velocityTracker.getYVelocity(pointerId);
                    final float velocityX = velocityTracker.getXVelocity(pointerId);

                    if ((Math.abs(velocityY) > minimumFlingVelocity)
                            || (Math.abs(velocityX) > minimumFlingVelocity)) {
                        handled = listener.onFling(currentDownEvent, ev, velocityX, velocityY);
                    }
                }
                if (previousUpEvent != null) {
                    previousUpEvent.recycle();
                }
                // Hold the event we obtained above - listeners may have changed the original.
                previousUpEvent = currentUpEvent;
                if (velocityTracker != null) {
                    // This may have been cleared when we called out to the
                    // application above.
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                // TAP is not removed here after a plain tap. It stays pending so it can confirm
                // the tap later or mark the next down as a double tap.
                isDoubleTapping = false;
                deferConfirmSingleTap = false;
                ignoreNextUpEvent = false;
                handler.removeMessages(SHOW_PRESS);
                handler.removeMessages(LONG_PRESS);
                break;

            case MotionEvent.ACTION_CANCEL:
                cancel();
                break;
            default:
                break;
        }
        return handled;
    }

    /**
     * Used on ACTION_CANCEL. Unlike cancelAll, it also drops the velocity tracker and clears
     * stillDown, and it does not call onOtherPointerDown.
     */
    private void cancel() {
        handler.removeMessages(SHOW_PRESS);
        handler.removeMessages(LONG_PRESS);
        handler.removeMessages(TAP);
        // Never null here, because onTouchEvent obtains a tracker before dispatching the event.
        velocityTracker.recycle();
        velocityTracker = null;
        isDoubleTapping = false;
        stillDown = false;
        alwaysInTapRegion = false;
        alwaysInBiggerTapRegion = false;
        deferConfirmSingleTap = false;
        inLongPress = false;
        suppressMoves = false;
        ignoreNextUpEvent = false;
    }

    /**
     * Used on a second pointer down. stillDown and the velocity tracker are kept, so the gesture
     * continues as a scroll or a fling.
     */
    private void cancelAll() {
        handler.removeMessages(SHOW_PRESS);
        handler.removeMessages(LONG_PRESS);
        handler.removeMessages(TAP);
        isDoubleTapping = false;
        alwaysInTapRegion = false;
        alwaysInBiggerTapRegion = false;
        deferConfirmSingleTap = false;
        inLongPress = false;
        suppressMoves = false;
        ignoreNextUpEvent = false;
        listener.onOtherPointerDown();
    }

    /**
     * Double tap requires staying inside the larger region, a gap of 40 ms to DOUBLE_TAP_TIMEOUT
     * between the first up and the second down, and a down distance under the slop. Example: an up
     * at 1000 and a down at 1200 pass the time check when the timeout is at least 200.
     */
    private boolean isConsideredDoubleTap(MotionEvent firstDown, MotionEvent firstUp,
                                          MotionEvent secondDown) {
        if (!alwaysInBiggerTapRegion) {
            return false;
        }

        final long deltaTime = secondDown.getEventTime() - firstUp.getEventTime();
        if (deltaTime > DOUBLE_TAP_TIMEOUT || deltaTime < DOUBLE_TAP_MIN_TIME) {
            return false;
        }

        // Each coordinate is truncated to int before subtracting.
        int deltaX = (int) firstDown.getX() - (int) secondDown.getX();
        int deltaY = (int) firstDown.getY() - (int) secondDown.getY();
        // 0x8: flag of gestures generated by the system (e.g. accessibility)
        int slopSquare = (firstDown.getFlags() & 0x8) != 0 ? 0 : doubleTapSlopSquare;
        return (deltaX * deltaX + deltaY * deltaY < slopSquare);
    }

    /**
     * Removing TAP means no single tap is confirmed. inLongPress routes the following up to
     * onLongPressUp.
     */
    private void dispatchLongPress() {
        handler.removeMessages(TAP);
        deferConfirmSingleTap = false;
        inLongPress = true;
        listener.onLongPress(currentDownEvent);
    }
}
