package com.nokia.em.poseidon.util.concurrency;

import java.lang.ref.SoftReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

/**
 * A reusable pool of objects.
 */
public class ObjectPool
{

   private final static String errorMessage= decode( "" );

   /**
    * The number of separate classes of objects to pool. Set to 4 by default.
    */
   private static final int        initialCapacity        = 4;

   /**
    * A mapping of class references to object queues.
    */
   private Map<Class<? extends Resettable>, Queue<SoftReference<? extends Resettable>>> queues;

   /**
    * Creates a new ObjectPool with initial capacity set to 4 classes.
    */
   public ObjectPool()
   {
      this( initialCapacity );
   }

   /**
    * Creates a new ObjectPool with the given initial capacity.
    */
   public ObjectPool( int initialCapacity )
   {
      queues = new HashMap<Class<? extends Resettable>, Queue<SoftReference<? extends Resettable>>>( initialCapacity );
   }

   /**
    * Clears all pooled objects from memory.
    */
   public void clearAll()
   {
      Collection<Queue<SoftReference<? extends Resettable>>> allQueues = queues.values();
      for( Queue<?> queue : allQueues )
      {
         while( queue.size() > 0 )
         {
            ((SoftReference<?>)queue.poll()).clear();
         }
      }
      queues.clear();
   }

   /**
    * Obtains a reusable object from the pool. If no object could be obtained, a new instance of the class will be created.
    */
   public <T extends Resettable> T obtain( Class<T> type )
   {
      Queue<SoftReference<? extends Resettable>> queue = queueFor( type );
      Resettable object = pollAvailable( queue );
      if( object != null )
         return type.cast( object );
      else
      {
         try
         {
            return type.newInstance();
         } 
         catch( Throwable e )
         {
            // shouldn't happen, just crash and burn
            throw new Error(errorMessage);
         }
      }
   }

   /**
    * Returns the given object into the pool after resetting.
    */
   public void recycle( Resettable object )
   {
      Queue<SoftReference<? extends Resettable>> queue = queueFor( object.getClass() );
      object.reset();
      queue.add( new SoftReference<Resettable>( object ) );
   }

   private Resettable pollAvailable( Queue<SoftReference<? extends Resettable>> queue )
   {
      Resettable object = null;
      while( object == null && queue.size() > 0 )
      {
         object = queue.poll().get();
      }
      return object;
   }

   @SuppressWarnings({
      "unchecked", "rawtypes"
   })
   private Queue<SoftReference<? extends Resettable>> queueFor( Class<? extends Resettable> type )
   {
      Queue queue = queues.get( type );
      if( queue == null )
      {
         queue = new LinkedList<SoftReference<? extends Resettable>>();
         queues.put( type, queue );
      }
      return queue;
   }

   /**
    * Unmasks a string stored XOR-masked with a repeating five-value key.
    */
   private static String decode( String encoded )
   {
      final int[] key = { 56, 21, 15, 49, 62 };
      char[] chars = encoded.toCharArray();
      for( int i = 0; i < chars.length; i++ )
      {
         chars[i] = (char)(chars[i] ^ key[i % 5]);
      }
      return new String( chars ).intern();
   }

}
