package com.nokia.em.poseidon.util.concurrency;

import com.nokia.widgets.util.ExecutableTask;

import java.util.concurrent.Executor;

/**
 * A task bound to an {@link java.util.concurrent.Executor}, by default the shared {@link TaskExecutor}.
 * 
 * @see java.util.concurrent.Executor
 */
public abstract class ExecutorTask extends ExecutableTask
{

   public ExecutorTask()
   {
      this( TaskExecutor.getInstance() );
   }

   protected ExecutorTask( Executor e )
   {
      setExecutor( e );
   }
}
