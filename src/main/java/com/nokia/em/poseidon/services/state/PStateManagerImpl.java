/*
 * Coordinates application-state changes among registered holders and listeners. Requests,
 * notifications and aborts are logged under the instance lock and then handed to one
 * single-threaded executor, so their tasks run one at a time in the order they were submitted.
 * start must run before any other call, because it creates the lists, the executor and the three
 * state actions the tasks delegate to. A current and a previous event are kept as a pair: a
 * request shifts current into previous, and an abort or a refused request puts previous back.
 * Operation lists, keyed by state class, rewrite a requested event before the request action sees
 * it, and a set of blocking sources drives block notifications.
 */
package com.nokia.em.poseidon.services.state;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.plugin.application.Application;
import com.nokia.em.poseidon.plugin.application.ApplicationRegistry;
import com.nokia.em.poseidon.plugin.application.ApplicationScope;
import com.nokia.em.poseidon.plugin.object.ObjectRegistry;
import com.nokia.em.poseidon.plugin.registry.RegistryEvent;
import com.nokia.em.poseidon.plugin.registry.RegistryListener;
import com.nokia.em.poseidon.plugin.service.Service;
import com.nokia.em.poseidon.services.state.state.StateAction;
import com.nokia.em.poseidon.services.state.state.StateActionFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

public class PStateManagerImpl implements Service, RegistryListener, StateMachine {

  // Encoded text tables, each decoded with its own XOR key
  private static final String[] STRINGS = decode( new int[] { 67, 12, 120, 9, 93 },
      "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "-m\u0015l", "-m\u0015l", "", "", "", "", "", "" );
  private static final String[] BLOCK_STRINGS = decode( new int[] { 123, 38, 84, 125, 69 }, "", "" );
  private static final String[] TASK_STRINGS = decode( new int[] { 82, 120, 127, 16, 8 }, "", "" );
  private static final String REQUEST_ERROR = decode( new int[] { 84, 41, 48, 49, 20 }, "" )[0];

  /**
   * Each character is XORed with key[position % key.length], so a five-entry key repeats every
   * five characters; position 7, for example, uses key[2]. An empty key would make the modulo
   * throw ArithmeticException for any non-empty string.
   */
  private static String[] decode( int[] key, String... encoded ) {
    String[] decoded = new String[encoded.length];
    for ( int index = 0; index < encoded.length; index++ ) {
      char[] chars = encoded[index].toCharArray();
      for ( int position = 0; position < chars.length; position++ ) {
        chars[position] = (char)( chars[position] ^ key[position % key.length] );
      }
      decoded[index] = new String( chars ).intern();
    }
    return decoded;
  }

  @Override
  public void start() {
    log = Logger.getLogger( getClass() );
    stateHolders = new CopyOnWriteArrayList<StateHolder>() ;
    stateListeners = new CopyOnWriteArrayList<StateListener>() ;
    operations = new ConcurrentHashMap();
    
    // Add any static holder
    List<StateHolder> holders = PoseidonRuntime.getInstance().getObjects( StateHolder.class );
    for ( StateHolder holder : holders ) {
      registerHolder( holder );
    }
    // From here on, registry additions and removals arrive through itemAdded and itemRemoved.
    PoseidonRuntime.getInstance().findService( ObjectRegistry.class ).addListener( this );

    blockers = new CopyOnWriteArraySet<Object>();

    executor = Executors.newSingleThreadExecutor();
    
    // RequestTask, NotifyTask and AbortTask delegate to these three actions respectively, each
    // built around this manager.
    requestHandler = StateActionFactory.createComposite( this );
    notifyHandler = StateActionFactory.createListenerNotify( this );
    abortHandler = StateActionFactory.createRequest( this );
    
    // Current and previous start as the same event, so getPreviousState has a value from the start
    // and an early abort restores that same event.
    currentState = new StateChangeEvent( this, new CopyableState() );
    previousState = currentState;
    
    log.debug( STRINGS[17] );
    
    // The initial event takes the same route as any notification, which queues the first task on
    // the executor.
    notifyStateChanged( currentState );
  }

  @Override
  public void stop() {
    // Only the collections are emptied and the registry listener detached; a task still queued
    // afterwards finds no holders or listeners to act on.
    blockers.clear();
    PoseidonRuntime.getInstance().findService( ObjectRegistry.class ).removeListener( this );
    stateHolders.clear();
    stateListeners.clear();
    operations.clear();
  }

  @Override
  public void requestStateChange( final StateChangeEvent transition ) {
    synchronized( this ) {
      log.debug( STRINGS[14] + transition.getState() + STRINGS[11] + 
                  transition.getSource().getClass().getSimpleName() + STRINGS[13] + transition.getMaster() );
      // The swap happens synchronously, so getCurrentState reports the requested state before the
      // task runs; RequestTask rolls it back if the request action returns false.
      previousState = currentState;
      currentState = transition;
      log.debug( STRINGS[12] + describeHolders() );
      executor.execute( new RequestTask( transition, true ) );
    }
  }

  @Override
  public void notifyStateChanged( final StateChangeEvent transition ) {
    synchronized( this ) {
      ApplicationState state = transition.getState();
      log.debug( STRINGS[22] + transition.getState() + STRINGS[21] + 
          transition.getSource().getClass().getSimpleName() + STRINGS[18] + transition.getMaster() );

      // If it is a current state from the master that doesn't precede the current one, request a change operation
      if ( ApplicationState.Status.CURRENT.equals( state.getStatus() ) ) {
        // A CURRENT event that does not precede the current one and carries the same master as
        // getMaster is escalated to a request rather than a notification. The lock is reentrant,
        // so the nested requestStateChange call can take it again.
        if ( !transition.precedes( currentState ) && getMaster() != null && getMaster().equals( transition.getMaster() )  ) {
          log.debug( STRINGS[20] );
          requestStateChange(transition);
          return;
        }
      }
      
      log.debug( STRINGS[19] + describeHolders() );
      executor.execute( new NotifyTask( transition, true ) );
    }
  }

  @Override
  public void abortStateChange( final StateChangeEvent transition ) {
    synchronized( this ) {
      try {
        log.debug( STRINGS[6] + transition.getState() + STRINGS[9] + 
            transition.getSource().getClass().getSimpleName() + STRINGS[7] + transition.getMaster() );
        log.debug( STRINGS[8] + describeHolders() );
        // The abort task is queued first and current is then reset to previous; previous itself is
        // untouched, so afterwards both fields refer to the same event.
        executor.execute( new AbortTask( transition, true ) );
        currentState = previousState;
      } catch ( Exception exc ) {
        log.error( STRINGS[10], exc );
      }
    }
  }

  @Override
  public void block( final StateBlockEvent blockEvent ) {
    synchronized( this ) {
      log.debug( STRINGS[5] + blockEvent.getSource() + STRINGS[4] + blockEvent.isBlocking() + 
          STRINGS[2] + blockers );
      
      // Listeners are told only when the set changes between empty and non-empty. For example, if
      // A blocks and then B blocks, only A's call notifies; A unblocking does not notify, and B
      // unblocking does.
      boolean notify = false;
      if ( blockEvent.isBlocking() ) {
        if ( blockers.isEmpty() ) {
          notify = true;
        }
        if ( blockers.contains( blockEvent.getSource() ) ) {
          log.warn( STRINGS[1] );
        } else {
          blockers.add( blockEvent.getSource() );
        }
      } else {
        if ( blockers.contains( blockEvent.getSource() ) ) {
          blockers.remove( blockEvent.getSource() );
          if ( blockers.isEmpty() ) {
            notify = true;
          }
        } else {
          log.warn( STRINGS[3] + blockEvent.getSource() );
        }
      }
          
      if ( notify ) {
        // Listener calls run on the executor behind any task queued earlier. A StateException from
        // one listener is logged and the remaining listeners are still called.
        executor.execute( new Runnable() {
          @Override
          public void run() {
            // Tell all listeners that blocking started or ended
            log.debug( BLOCK_STRINGS[1] + describeHolders() );
            for ( StateListener listener : stateListeners ) {
              try {
                listener.onStateBlocked( blockEvent );
              } catch ( StateException exc ) {
                log.error( BLOCK_STRINGS[0], exc );
              }
            }
          }
        } );
      }
    }
  }

  @Override
  public ApplicationState getCurrentState() {
    return currentState.getState();
  }
  
  @Override
  public ApplicationState getPreviousState() {
    return previousState.getState();
  }
  
  @Override
  public boolean isBlocked() {
    return !blockers.isEmpty();
  }

  @Override
  public void itemAdded( RegistryEvent registryEvent ) {
    registerHolder( registryEvent.getItem() );
  }

  @Override
  public synchronized void itemRemoved( RegistryEvent registryEvent ) {
    stateHolders.remove( registryEvent.getItem() ); 
    stateListeners.remove( registryEvent.getItem() );
  }

  @Override
  public void addStateHolder( StateHolder holder ) {
    // Unlike registerHolder, this does no duplicate check, so a holder added twice appears twice
    // in each list.
    stateHolders.add( holder );
    stateListeners.add( holder );
  }

  @Override
  public void removeStateHolder( StateHolder holder ) {
    stateHolders.remove( holder );
    stateListeners.remove( holder );
  }

  @Override
  public List<StateHolder> getStateHolders() {
    // The live copy-on-write list is returned, so callers can iterate it while holders change, but
    // their additions go straight into this manager's list.
    return stateHolders;
  }

  @Override
  public StateMaster getMaster() {
    // Masters are sought by walking the MASTER-scope applications in registry order and, for each,
    // scanning the holders for a StateMaster whose application property matches the description
    // property. The first match wins, null is returned when there is none, and Objects.equals
    // counts two null properties as a match.
    Collection<Application> applications = PoseidonRuntime.getInstance().findService( ApplicationRegistry.class ).getApplicationsByMode( ApplicationScope.MASTER );
    for ( Application application : applications ) {
      for ( Object holder : stateHolders ) {
        if ( holder instanceof StateMaster ) {
          StateMaster master = (StateMaster)holder;
          String name = master.getApplication().getProperty( STRINGS[15] );
          if ( java.util.Objects.equals( name, application.getDescription().getProperty( STRINGS[16] ) ) ) {
            return master;
          }
        }
      }
    }
    return null;
  }

  @Override
  public void addStateOperation( ApplicationState state, StateOperation callback ) {
    // Operations are grouped by state class, so every state instance of one class shares one list,
    // and callbacks apply in the order they were added.
    List stateOperations = (List)operations.get( state.getClass() );
    if ( stateOperations == null ) {
      stateOperations = new ArrayList();
    }
    stateOperations.add( callback );
    operations.put( state.getClass(), stateOperations );
  }

  @Override
  public void removeStateOperation( ApplicationState state, StateOperation callback ) {
    // Removing the last callback leaves an empty list in the map, which RequestTask then walks
    // without effect.
    List callbacks = (List)operations.get( state.getClass() );
    if ( callbacks != null ) {
      callbacks.remove( callback );
    }
  }

  /**
   * The text built here is used only in debug messages.
   */
  protected String describeHolders() {
    StringBuilder holderString = new StringBuilder();
    holderString.append( "" );
    for ( StateHolder holder : stateHolders ) {
      holderString.append( holder.getClass().getSimpleName() ).append( "" );
    }
    holderString.append( "" );
    return holderString.toString();
  }

  protected void registerHolder( Object object ) {
    // Objects that are not StateHolder are ignored, so every registry item can be passed here.
    if ( object instanceof StateHolder ) {
      if ( !stateHolders.contains( object ) ) {
        log.debug( STRINGS[0] + object );
        synchronized( this ) {
          stateHolders.add( (StateHolder)object );
          stateListeners.add( (StateHolder)object );
        }
      }
    }
  }

  @Override
  public void addStateListener( StateListener listener ) {
    stateListeners.add( listener );
  }

  @Override
  public void removeStateListener( StateListener listener ) {
    stateListeners.remove( listener );
  }

  @Override
  public List<StateListener> getStateListeners() {
    return stateListeners;
  }

  /**
   * run wraps execute. When a StateException names an Application holder in MASTER mode, the
   * transition is aborted, which queues an AbortTask behind the running task; other exceptions are
   * printed and the executor moves on.
   */
  protected abstract class StateTask implements Runnable {

    protected StateChangeEvent transition;
    protected boolean force;
    
    public StateTask( StateChangeEvent transition, boolean force ) {
      this.transition = transition;
      this.force = force;
    }
    
    protected abstract void execute() throws StateException, CloneNotSupportedException ;
    
    @Override
    public void run() {
      try {
        execute();
      } catch ( StateException exc ) {
        log.error( TASK_STRINGS[0] + transition.getState().getClass().getName() + 
            TASK_STRINGS[1] + exc );
        // When the failing holder is the master application, abort the state change
        if ( exc.getHolder() instanceof Application ) {
          Application application = (Application)exc.getHolder();
          if ( ApplicationScope.MASTER.equals( PoseidonRuntime.getInstance().findService( ApplicationRegistry.class ).getMode( application ) ) ) {
              abortStateChange( transition );
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
  
  protected class RequestTask extends StateTask {

    public RequestTask( StateChangeEvent transition, boolean force ) {
      super( transition, force );
     }
    
    @Override
    public void execute() throws StateException, CloneNotSupportedException {
      // Apply all operations for this state on the object
      try {
        // Operations are chained, each receiving the previous result; with A then B, the event
        // becomes B.apply(A.apply(event)). Only a final StateChangeEvent replaces transition, and
        // an exception part-way leaves the original event in place because the assignment comes
        // after the loop.
        List operationsList = (List)operations.get( transition.getState().getClass() );
        if ( operationsList != null ) {
          Object object = transition;
          for ( Object operationObject : operationsList ) {
            StateOperation operation = (StateOperation)operationObject;
            object = operation.apply( object );
          }
          if ( object instanceof StateChangeEvent ) {
            transition = (StateChangeEvent)object;
          }
        }
      } catch ( Exception exc ) {
        log.error( REQUEST_ERROR, exc );
      }
      try {
        // On false, current returns to previous while previous keeps its value, so both fields
        // then hold the same event.
        if ( !requestHandler.execute( transition, force ) ) {
          // Failed, restore current status - can't update state
          currentState = previousState;
        }
      } catch ( Exception exc ) {
        throw exc;
      }
    }
  }

  protected class AbortTask extends StateTask {
    public AbortTask( StateChangeEvent transition, boolean force ) {
      super( transition, force );
    }
    @Override
    public void execute() throws StateException, CloneNotSupportedException {
      // Aborts always pass true to the action, whatever force this task was built with.
      abortHandler.execute( transition, true );
    }
  }
  
  protected class NotifyTask extends StateTask {
    public NotifyTask( StateChangeEvent transition, boolean force ) {
      super( transition, force );
    }

    @Override
    public void execute() throws StateException, CloneNotSupportedException {
      notifyHandler.execute( transition, force );
    }
  }
  
  private Logger log;
  private List<StateHolder> stateHolders;
  private List<StateListener> stateListeners;
  /**
   * Raw map from a state's Class to a List of StateOperation callbacks.
   */
  private Map operations;
  /**
   * Sources that currently block; isBlocked reports whether this set is non-empty.
   */
  private Set<Object> blockers;

  private StateAction requestHandler;
  private StateAction notifyHandler;
  private StateAction abortHandler;
  
  private transient StateChangeEvent previousState;
  private transient StateChangeEvent currentState;
  /**
   * A single thread, so request, notify, abort and block tasks never run concurrently with one
   * another.
   */
  private ExecutorService executor;
}
