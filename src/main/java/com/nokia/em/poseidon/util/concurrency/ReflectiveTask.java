/*
 * Holds one reflective call and can be pooled through reset(): setup stores target, method and
 * arguments, and run() invokes the method on whichever thread executes it. Non-void methods go
 * through runAndSignal, which records the result or failure, then sets done and notifies under the
 * object's monitor so a waiting caller can read the outcome through isDone and getResult.
 */
package com.nokia.em.poseidon.util.concurrency;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectiveTask implements Resettable, Runnable
{

   private Object[] arguments;

   private Throwable failure;

   private boolean   done;

   private Method    method;

   private Object    result;

   private Object    target;

   public boolean hasReturnValue()
   {
      // Void.TYPE is the class of void; setup must have supplied a method first.
      if( method.getReturnType() != Void.TYPE )
         return true;
      else
         return false;
   }

   @Override
   public void reset()
   {
      this.arguments = null;
      this.failure = null;
      this.done = false;
      this.method = null;
      this.result = null;
      this.target = null;
   }

   @Override
   public void run()
   {
      if( hasReturnValue() )
      {
         runAndSignal();
         // With a zero threadCount the call ends here; otherwise control continues into
         // invokeMethod as it does for void methods.
         if( TaskExecutor.threadCount == 0 )
            return;
      } 
      invokeMethod();
   }

   public void setup( Object target, Method method, Object[] arguments )
   {
      this.target = target;
      this.method = method;
      this.arguments = arguments;
   }

   protected Object getResult() throws Throwable
   {
      if( failure == null )
         return result;
      else
         throw failure;
   }

   protected boolean isDone()
   {
      return done;
   }

   private void invokeMethod()
   {
      try
      {
         method.invoke( target, arguments );
      } 
      catch( InvocationTargetException e )
      {
         // The default handler is preferred; the thread's own handler falls back to its thread
         // group when none is set.
         Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
         if( handler == null )
            handler = Thread.currentThread().getUncaughtExceptionHandler();
         handler.uncaughtException( Thread.currentThread(), e.getCause() );
      } 
      catch( IllegalAccessException shouldNotHappen )
      {
      } 
      finally
      {
         // Runs after both success and failure.
         SwingEventProxy.releaseCall( this );
      }
   }

   private void runAndSignal()
   {
      try
      {
         result = method.invoke( target, arguments );
      } 
      catch( Throwable e )
      {
         if( e instanceof InvocationTargetException )
         {
            failure = ((InvocationTargetException)e).getCause();
            // The unwrapped cause is kept only while threadCount is zero; otherwise the wrapper is
            // stored.
            if( TaskExecutor.threadCount != 0 )
               failure = e;
         }
         else
            failure = e;
      } 
      finally
      {
         synchronized( this )
         {
            done = true;
            notify();
         }
      }
   }
}
