package com.nokia.em.poseidon.util.concurrency;

/**
 * A bean that can be reset, ie. have all values contained within it reset to defaults.
 */
public interface Resettable
{

   /**
    * Resets the pooled worker to its initial state after use.
    */
   public abstract void reset();

}
