package com.nokia.em.poseidon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nokia.em.poseidon.plugin.application.Application;
import com.nokia.em.poseidon.plugin.application.ApplicationRegistry;
import com.nokia.em.poseidon.plugin.application.ApplicationScope;
import com.nokia.em.poseidon.plugin.application.PluginApplication;
import com.nokia.em.poseidon.plugin.conf.ConfigException;
import com.nokia.em.poseidon.plugin.lifecycle.LifecycleListener;
import com.nokia.em.poseidon.plugin.lifecycle.LifecycleManager;
import com.nokia.em.poseidon.plugin.lifecycle.LifecycleState;
import com.nokia.em.poseidon.plugin.operation.Operation;
import com.nokia.em.poseidon.plugin.service.Service;
import com.nokia.em.poseidon.plugin.service.ServiceRegistry;
import com.nokia.em.poseidon.util.OptionParser;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * Starts, closes and restarts the platform from small configurations of
 * recording plug-ins, on the event dispatch thread as the launcher does.
 */
public class PoseidonStarterTest
{
  static final String CONFIG = "com/nokia/em/poseidon/plugins.xml";

  static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

  public static class RecordingService implements Service
  {
    public String label;
    public int count;
    public boolean enabled;
    boolean fail;

    public void setLabel(String label)
    {
      this.label = label;
    }

    public void setCount(int count)
    {
      this.count = count;
    }

    public void setEnabled(boolean enabled)
    {
      this.enabled = enabled;
    }

    public void setFail(boolean fail)
    {
      this.fail = fail;
    }

    public void start()
    {
      events.add("start " + label);
      if (fail)
      {
        throw new IllegalStateException(label);
      }
    }

    public void stop()
    {
      events.add("stop " + label);
    }
  }

  public static class RecordingOperation implements Operation
  {
    public void invoke()
    {
      events.add("invoke");
    }
  }

  public static class RecordingObject
  {
  }

  public static class RecordingApplication implements Application
  {
    String label;

    public void setLabel(String label)
    {
      this.label = label;
    }

    public PluginApplication getDescription()
    {
      return new PluginApplication(label, "2.1");
    }

    public void initialize()
    {
      events.add("initialize " + label);
    }

    public void startUp()
    {
      events.add("startUp " + label);
    }

    public void ready()
    {
      events.add("ready " + label);
    }

    public void exit()
    {
      events.add("exit " + label);
    }

    public void shutDown()
    {
      events.add("shutDown " + label);
    }
  }

  private final LifecycleListener recorder = new LifecycleListener()
  {
    public void lifecycleUpdated(LifecycleState state)
    {
      events.add(state.toString());
    }
  };

  private final LifecycleManager lifecycle = LifecycleManager.getInstance();

  @Before
  public void setUp()
  {
    lifecycle.setCloseBehavior(LifecycleManager.CloseBehavior.DO_NOTHING_AFTER_CLOSE);
    lifecycle.addLifecycleListener(recorder);
    events.clear();
  }

  @After
  public void tearDown() throws Exception
  {
    if (lifecycle.getState() != LifecycleState.CLOSED)
    {
      lifecycle.close();
      flush();
    }
    lifecycle.removeLifecycleListener(recorder);
  }

  /** Runs PoseidonStarter.start on the event dispatch thread, as StarterRunner does. */
  static void start(final String... args) throws Exception
  {
    final Exception[] failure = new Exception[1];
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        try
        {
          PoseidonStarter.start(new OptionParser(args));
        }
        catch (ConfigException e)
        {
          failure[0] = e;
        }
      }
    });
    if (failure[0] != null)
    {
      throw failure[0];
    }
  }

  /** Waits until what is queued on the event dispatch thread has run. */
  static void flush() throws InterruptedException, InvocationTargetException
  {
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
      }
    });
  }

  @Test
  public void startRunsServicesThenOperationsThenApplicationsThenRunning() throws Exception
  {
    start("-config", CONFIG);

    assertEquals(Arrays.asList("STARTING", "start first", "start second", "invoke", "initialize main",
        "startUp main", "ready main", "initialize extra", "startUp extra", "ready extra", "RUNNING"), events);
  }

  @Test
  public void closeStopsApplicationsThenServicesInReverseOrderAndKeepsTheJvm() throws Exception
  {
    start("-config", CONFIG);
    events.clear();

    // As ExitAction on the event thread: nothing is closed before the action returns.
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        lifecycle.close();
        assertTrue(events.isEmpty());
      }
    });
    flush();

    assertEquals(Arrays.asList("CLOSING", "exit extra", "shutDown extra", "exit main", "shutDown main",
        "stop second", "stop first", "CLOSED"), events);
  }

  /**
   * Records the calls of System.exit instead of ending the JVM; the caller puts the previous security manager back.
   */
  public static List<Integer> trapExits()
  {
    final List<Integer> exits = new ArrayList<Integer>();
    try
    {
      System.setSecurityManager(new SecurityManager()
      {
        @Override
        public void checkPermission(Permission permission)
        {
        }

        @Override
        public void checkExit(int status)
        {
          exits.add(status);
          throw new SecurityException("exit " + status);
        }
      });
    }
    catch (UnsupportedOperationException e)
    {
      Assume.assumeNoException(e);
    }
    return exits;
  }

  @Test
  public void onlyExitAfterCloseEndsTheJvm() throws Exception
  {
    SecurityManager previous = System.getSecurityManager();
    List<Integer> exits = trapExits();
    try
    {
      start("-config", CONFIG);
      lifecycle.close();
      flush();
      assertEquals(Collections.emptyList(), exits);

      start("-config", CONFIG);
      lifecycle.setCloseBehavior(LifecycleManager.CloseBehavior.EXIT_AFTER_CLOSE);
      lifecycle.close();
      flush();
    }
    finally
    {
      System.setSecurityManager(previous);
      lifecycle.setCloseBehavior(LifecycleManager.CloseBehavior.DO_NOTHING_AFTER_CLOSE);
    }
    assertEquals(Arrays.asList(0), exits);
    assertEquals("CLOSED", events.get(events.size() - 1));
  }

  @Test
  public void restartStartsAgainWithTheSameArgumentsAfterClosed() throws Exception
  {
    start("-config", CONFIG);
    final OptionParser params = PoseidonRuntime.getInstance().getEnvironment();

    events.clear();
    // As RestartAction on the event thread: close first, then listen for CLOSED and start again later.
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        lifecycle.close();
        lifecycle.addLifecycleListener(new LifecycleListener()
        {
          public void lifecycleUpdated(LifecycleState state)
          {
            if (state == LifecycleState.CLOSED)
            {
              lifecycle.removeLifecycleListener(this);
              SwingUtilities.invokeLater(new Runnable()
              {
                public void run()
                {
                  try
                  {
                    PoseidonStarter.start(params);
                  }
                  catch (ConfigException e)
                  {
                    events.add(e.toString());
                  }
                }
              });
            }
          }
        });
      }
    });
    flush();
    flush();

    assertTrue(events.indexOf("CLOSED") < events.indexOf("STARTING"));
    assertEquals("RUNNING", events.get(events.size() - 1));
    assertEquals(1, Collections.frequency(events, "start first"));
    assertEquals(2, PoseidonRuntime.getInstance().findService(ServiceRegistry.class).size());
  }

  @Test
  public void missingConfigurationGivesConfigExceptionAndClosed() throws Exception
  {
    try
    {
      start("-config", "no/such/configuration.xml");
      fail();
    }
    catch (ConfigException expected)
    {
    }
    flush();

    assertEquals(Arrays.asList("STARTING", "CLOSING", "CLOSED"), events);
  }

  @Test
  public void failingRequiredServiceStopsOnlyStartedServicesAndSkipsOptionalOnes() throws Exception
  {
    try
    {
      start("-config", "com/nokia/em/poseidon/failing.xml");
      fail();
    }
    catch (ConfigException expected)
    {
    }
    flush();

    assertEquals(Arrays.asList("STARTING", "start first", "start flaky", "start broken", "CLOSING", "stop first",
        "CLOSED"), events);
  }

  @Test
  public void pluginsAreFoundByTypeWithTheirParamsInjected() throws Exception
  {
    start("-config", CONFIG);
    PoseidonRuntime runtime = PoseidonRuntime.getInstance();

    RecordingService service = runtime.getService(RecordingService.class);
    assertEquals("first", service.label);
    assertEquals(3, service.count);
    assertTrue(service.enabled);
    assertNotNull(runtime.getObject(RecordingObject.class));

    ApplicationRegistry applications = runtime.findService(ApplicationRegistry.class);
    RecordingApplication main = runtime.getApplication(RecordingApplication.class);
    assertEquals("main", main.label);
    assertSame(ApplicationScope.MASTER, applications.getMode(main));
    assertEquals(1, applications.getApplicationsByMode(ApplicationScope.SECONDARY).size());
  }

  @Test
  public void runtimePropertiesFireChangesAndFallBackToTheMasterDescription() throws Exception
  {
    start("-config", CONFIG);
    PoseidonRuntime runtime = PoseidonRuntime.getInstance();
    final List<PropertyChangeEvent> changes = new ArrayList<PropertyChangeEvent>();
    runtime.addPropertyChangeListener(new PropertyChangeListener()
    {
      public void propertyChange(PropertyChangeEvent event)
      {
        changes.add(event);
      }
    });

    assertEquals("main", runtime.getProperty("name"));
    runtime.setProperty("name", "mine");
    runtime.setProperty("name", "mine");
    assertEquals("mine", runtime.getProperty("name"));
    runtime.removeProperty("name");

    assertEquals(2, changes.size());
    assertEquals("mine", changes.get(0).getNewValue());
    assertEquals("mine", changes.get(1).getOldValue());
    assertEquals(null, changes.get(1).getNewValue());
    assertEquals("main", runtime.getProperty("name"));
  }

  @Test
  public void homeDirectoryComesFromTheConfigurationProperty() throws Exception
  {
    start("-config", CONFIG);

    File home = new File(System.getProperty("java.io.tmpdir"), "poseidon-core-test");
    assertEquals(home.getAbsolutePath(), PoseidonRuntime.getInstance().getHomeDirectory());
    assertTrue(home.isDirectory());
  }
}
