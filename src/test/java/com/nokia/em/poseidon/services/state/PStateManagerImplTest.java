package com.nokia.em.poseidon.services.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nokia.em.poseidon.PoseidonRuntime;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The state machine applies a change every holder accepts, and rolls back one that a holder refuses.
 */
public class PStateManagerImplTest
{
    static class TestState extends CopyableState
    {
    }

    static class Holder extends DefaultStateHolder
    {
        final boolean accepting;
        final CountDownLatch done = new CountDownLatch(1);
        volatile StateChangeEvent applied;
        volatile int blocked;

        Holder(boolean accepting)
        {
            this.accepting = accepting;
        }

        @Override
        public boolean accepts(ApplicationState state)
        {
            if (!accepting) done.countDown();
            return accepting;
        }

        @Override
        public void applyStateChange(StateChangeEvent event)
        {
            applied = event;
            done.countDown();
        }

        @Override
        public void onStateBlocked(StateBlockEvent event)
        {
            blocked++;
        }
    }

    private PStateManagerImpl machine;

    private Holder holder;

    @Before
    public void setUp()
    {
        machine = new PStateManagerImpl();
        machine.start();
    }

    @After
    public void tearDown()
    {
        PoseidonRuntime.getInstance().unregisterObject(holder);
        machine.stop();
    }

    @Test
    public void changeAcceptedByHoldersIsApplied() throws Exception
    {
        holder = new Holder(true);
        PoseidonRuntime.getInstance().registerObject(holder);
        StateChangeEvent change = new StateChangeEvent(this, new TestState());

        machine.requestStateChange(change);

        assertTrue(holder.done.await(5, TimeUnit.SECONDS));
        assertSame(change, holder.applied);
        assertSame(change.getState(), machine.getCurrentState());
    }

    @Test
    public void changeRefusedByAHolderIsRolledBack() throws Exception
    {
        holder = new Holder(false);
        PoseidonRuntime.getInstance().registerObject(holder);
        ApplicationState before = machine.getCurrentState();

        machine.requestStateChange(new StateChangeEvent(this, new TestState()));

        assertTrue(holder.done.await(5, TimeUnit.SECONDS));
        for (int i = 0; i < 100 && machine.getCurrentState() != before; i++)
        {
            Thread.sleep(20);
        }
        assertSame(before, machine.getCurrentState());
    }

    @Test
    public void holdersAreToldOnceWhenBlockingStartsAndEnds() throws Exception
    {
        holder = new Holder(true);
        PoseidonRuntime.getInstance().registerObject(holder);
        Object first = new Object();
        Object second = new Object();

        machine.block(new StateBlockEvent(first, true));
        machine.block(new StateBlockEvent(second, true));
        assertTrue(machine.isBlocked());
        machine.block(new StateBlockEvent(first, false));
        assertTrue(machine.isBlocked());
        machine.block(new StateBlockEvent(second, false));
        for (int i = 0; i < 100 && holder.blocked < 2; i++)
        {
            Thread.sleep(20);
        }
        Thread.sleep(100);

        assertEquals(2, holder.blocked);
        assertTrue(!machine.isBlocked());
    }
}
