package com.nokia.em.poseidon.util.progressoperation;

import java.awt.event.ActionListener;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A proxy that can be used when a busy-cursor is to be displayed if a
 * method takes a long time.
 * 
 * 
 */
public class DelayedCursorProxy implements InvocationHandler {
    /**
     * A static timer for all DelayedCursor instances to share.
     */
    protected static final Timer timer = new Timer();
    /**
     * The delay before the wait-cursor is set.
     */
    protected int delay = 500;
    /**
     * The indicator used to change state of cursor.
     */
    protected ProgressIndicator indicator;
    /**
     * The object this proxy delegates to.
     */
    protected Object target;
    /**
     * The wrapped proxy.
     */
    protected Object proxy;
    
    /**
     * Constructs a DelayedCursorProxy that implements the specified
     * interface and will delegate all method calls to the specified target.
     * 
     * @param target the target object.
     * @param intf   the interface of the target object.
     */
    protected DelayedCursorProxy(Object target, Class intf) {
        this.target = target;
        proxy = Proxy.newProxyInstance(
            getClass().getClassLoader(),
            new Class[]{intf},
            this
        );
        indicator = new CursorIndicator();
    }
    
    /**
     * Creates a DelayedCursorProxy instance, returning it as an instance
     * of the type given by parameterType.
     * @param target the target object to delegate to.
     * @param parameterType the type of the returned object.
     * @return a DelayedCursorProxy instance as the specified type.
     */
    public static Object create(Object target, Class parameterType) {
        DelayedCursorProxy proxy = new DelayedCursorProxy(
            target,
            parameterType
        );
        return parameterType.cast(proxy.getProxy());
    }
    
    /**
     * Wraps a listener in a delayed cursor proxy.
     * @param listener the listener to wrap.
     * @return a delayed cursor proxy.
     */
    public static ActionListener wrapListener(ActionListener listener) {
        return (ActionListener) create(listener, ActionListener.class);
    }
    
    /**
     * Wraps a runnable in a delayed cursor proxy.
     * @param runnable the runnable to wrap.
     * @return a delayed cursor proxy.
     */
    public static Runnable wrapRunnable(Runnable runnable) {
        return (Runnable) create(runnable, Runnable.class);
    }
    
    /**
     * Sets the delay, that is the amount of time to wait before setting the
     * cursor to wait. The time is given in milliseconds.
     * @param delay the new delay to set.
     */
    public void setDelay(int delay) {
        this.delay = delay;
    }
    
    /**
     * Sets the progress indicator. When the wait-cursor is to be shown
     * or restored, the indicator's showWait() and restoreCursor() will
     * be invoked.
     * 
     * @param indicator the new indicator to set.
     */
    public void setIndicator(ProgressIndicator indicator) {
        this.indicator = indicator;
    }
    
    /**
     * Returns the wrapped proxy object.
     * @return this instance's wrapped proxy.
     */
    protected Object getProxy() {
        return proxy;
    }
    
    /**
     * Implements the InvocationHandler interface and introduces a delay
     * for cursor set to wait for the time specified by setDelay().
     */
    public Object invoke(Object proxy, Method method, Object[] args)
        throws Throwable
    {
        CursorTask task = new CursorTask();
        try {
            // If this takes longer than delay milliseconds, the task 
            // will display the busy-cursor
            timer.schedule(task, delay);
            try {
                return method.invoke(target, args);
            } catch(InvocationTargetException e) {
                // Unwrap the target exception and rethrow the inner
                // exception instead of this wrapper
                throw e.getCause();
            }
        } finally {
            task.cancel();
            indicator.restoreCursor();
        }
    }
    
    /**
     * A task used to show the busy-cursor if the target method takes too
     * long.
     * 
     * 
     */
    protected class CursorTask extends TimerTask {
        /**
         * Sets the cursor to wait.
         */
        public void run() {
            indicator.showWait();
        }
    }
}
