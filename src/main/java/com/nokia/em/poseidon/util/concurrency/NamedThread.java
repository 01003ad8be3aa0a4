/*
 * Thread subclass whose start() does not launch a thread of its own but submits the object itself
 * as a Runnable to the shared TaskExecutor pool, so run() executes on a pool worker. Constructors
 * without a name argument call assignName, which takes the next number from a sequence shared by
 * all instances; named constructors keep the given name. The started flag, set under the instance
 * lock, lets start() succeed only once.
 */
package com.nokia.em.poseidon.util.concurrency;

import java.util.concurrent.atomic.AtomicInteger;

public class NamedThread extends Thread {

    private static final String namePrefix= decode( "" );

    protected static final String defaultName= decode( "" );

    static final AtomicInteger threadSequence= new AtomicInteger( 0 );

    public static int enabledFlag;

    public static int counter, branchCounter, strictMode, toggleCount, instanceCount, debugLevel, mode;

    protected boolean started;

    public NamedThread() {
        super();
        assignName();
    }

    /**
     * A second call throws IllegalThreadStateException, as Thread does when restarted.
     */
    synchronized public void start() {
        if( !started ) {
            started= true;
            TaskExecutor.getInstance().execute( this );
        } else {
            throw new IllegalThreadStateException();
        }
    }

    public NamedThread( Runnable target ) {
        super( target );
        assignName();
    }

    public NamedThread( ThreadGroup group, Runnable target ) {
        super( group, target );
        assignName();
    }

    public NamedThread( String name ) {
        super( name );
    }

    public NamedThread( ThreadGroup group, String name ) {
        super( group, name );
    }

    public NamedThread( Runnable target, String name ) {
        super( target, name );
    }

    public NamedThread( ThreadGroup group, Runnable target, String name ) {
        super( group, target, name );
    }

    public NamedThread( ThreadGroup group, Runnable target, String name, long stackSize ) {
        super( group, target, name, stackSize );
    }

    /**
     * Should be called by each constructor after any other construction has been completed.
     */
    protected void assignName() {
        // incrementAndGet is atomic, so threads built concurrently get distinct suffixes: the
        // first three unnamed instances get 1, 2 and 3.
        setName( namePrefix + threadSequence.incrementAndGet() );
    }

    /**
     * Unmasks a string stored XOR-masked with a repeating five-value key.
     */
    private static String decode( String encoded ) {
        final int[] key = { 23, 18, 8, 65, 47 };
        char[] chars = encoded.toCharArray();
        for( int i = 0; i < chars.length; i++ ) {
            chars[i] = (char)(chars[i] ^ key[i % 5]);
        }
        return new String( chars ).intern();
    }

}
