/*
 * Process-wide Executor, created lazily by getInstance, that hands each task to a
 * ThreadPoolExecutor with no core threads, no upper thread limit and a SynchronousQueue, so every
 * task starts at once on an idle worker or a new one, and idle workers exit after 60 seconds.
 * Workers come from NamedThreadFactory, which names them with a prefix plus a per-factory number
 * and adds them to threadCount when NamedThread.enabledFlag is nonzero; ReflectiveTask reads that
 * count.
 */
package com.nokia.em.poseidon.util.concurrency;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskExecutor implements Executor
{

   static class NamedThreadFactory implements ThreadFactory
   {

      final static AtomicInteger poolNumber   = new AtomicInteger( 1 );

      private final static String defaultPrefix= decode( "" );

      final ThreadGroup                     group;

      final AtomicInteger                   threadNumber = new AtomicInteger( 1 );

      final String                          threadNamePrefix;

      NamedThreadFactory()
      {
         SecurityManager securityManager = System.getSecurityManager();
         // An installed security manager chooses the group; otherwise the creating thread's group
         // is used.
         group = (securityManager != null) ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
         threadNamePrefix = defaultPrefix;
      }

      @Override
      public Thread newThread( Runnable r )
      {
        int count= threadCount;
         Thread t = new Thread( group, r, threadNamePrefix + threadNumber.getAndIncrement(), 0L );
         
         // A new thread inherits daemon status and priority from its creator, so both are reset:
         // workers are non-daemon and run at normal priority.
         if( t.isDaemon() )
            t.setDaemon( false );
         if( t.getPriority() != Thread.NORM_PRIORITY )
            t.setPriority( Thread.NORM_PRIORITY );
         if( NamedThread.enabledFlag!=0 )
           {
            threadCount= count+1;
           }            
         return t;
      }

      /**
       * Unmasks a string stored XOR-masked with a repeating five-value key.
       */
      private static String decode( String encoded )
      {
         final int[] key = { 48, 64, 13, 119, 30 };
         char[] chars = encoded.toCharArray();
         for( int i = 0; i < chars.length; i++ )
         {
            chars[i] = (char)(chars[i] ^ key[i % 5]);
         }
         return new String( chars ).intern();
      }
   }

   private static TaskExecutor instance;

   public static int       threadCount;

   public static int       guard;
   
   /**
    * Synchronized so concurrent first calls build only one instance and one pool.
    */
   public synchronized static TaskExecutor getInstance()
   {
      if( instance == null )
      {
         instance = new TaskExecutor();
      }
      return instance;
   }

   private ExecutorService pool;

   private TaskExecutor()
   {
      pool = new ThreadPoolExecutor( 0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(),
            new NamedThreadFactory() );
   }

   @Override
   public synchronized void execute( Runnable task )
   {
      pool.execute( task );
   }
}
