package com.nokia.em.poseidon;

import com.nokia.em.poseidon.plugin.application.Application;
import com.nokia.em.poseidon.plugin.conf.ConfigException;
import com.nokia.em.poseidon.plugin.conf.Configuration;
import com.nokia.em.poseidon.plugin.conf.ConfigurationManager;
import com.nokia.em.poseidon.plugin.conf.Plugin;
import com.nokia.em.poseidon.plugin.lifecycle.LifecycleManager;
import com.nokia.em.poseidon.plugin.lifecycle.LifecycleState;
import com.nokia.em.poseidon.plugin.operation.Operation;
import com.nokia.em.poseidon.plugin.operation.OperationRegistry;
import com.nokia.em.poseidon.plugin.registry.PropertyInjector;
import com.nokia.em.poseidon.plugin.service.Service;
import com.nokia.em.poseidon.util.OptionParser;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Starts the platform from a plug-in configuration: creates every plug-in,
 * injects its parameters, registers it with the {@link PoseidonRuntime},
 * starts the services, runs the operations and starts the applications.
 * 
 * <pre>
 * -config &lt;file|URL|class-path resource&gt;... [-home &lt;directory&gt;]
 * </pre>
 */
public final class PoseidonStarter
{
  /**
   * Option naming the configuration file(s).
   */
  private static final String CONFIG_OPTION = "config";

  /**
   * Option naming the home directory.
   */
  private static final String HOME_OPTION = "home";

  private static final String TYPE_SERVICE = "service";

  private static final String TYPE_OBJECT = "object";

  private static final String TYPE_OPERATION = "operation";

  private static final String TYPE_APPLICATION = "application";

  /**
   * Grade of a plug-in whose failure is only logged.
   */
  private static final String GRADE_OPTIONAL = "optional";

  private static final Logger log = Logger.getLogger(PoseidonStarter.class);

  private PoseidonStarter()
  {
  }

  /**
   * Start the platform; a runtime left by an earlier, closed run is reset
   * first. On failure whatever was started is stopped and CLOSED is announced.
   * 
   * @param options (OptionParser) the command line.
   * @throws ConfigException if the configuration is missing or invalid, or a
   *           required plug-in fails.
   */
  public static synchronized void start(OptionParser options) throws ConfigException
  {
    PoseidonRuntime runtime = PoseidonRuntime.getInstance();
    LifecycleManager lifecycle = LifecycleManager.getInstance();

    if (lifecycle.getState() == LifecycleState.CLOSED)
    {
      runtime.resetSingleton();
      ConfigurationManager.getInstance().reset();
    }

    runtime.setEnvironment(options);
    if (options.getFirstValue(HOME_OPTION) != null)
    {
      runtime.setHomeDirectory(options.getFirstValue(HOME_OPTION));
    }

    lifecycle.setState(LifecycleState.STARTING);

    Map<Service, Plugin> services = new LinkedHashMap<Service, Plugin>();
    try
    {
      List<String> locations = options.getValues(CONFIG_OPTION);
      if (locations == null || locations.isEmpty())
      {
        throw new ConfigException("No configuration given: -" + CONFIG_OPTION + " <file>");
      }

      Configuration configuration = ConfigurationManager.getInstance().load(locations);

      Map<Operation, Plugin> operations = new LinkedHashMap<Operation, Plugin>();
      Map<Application, Plugin> applications = new LinkedHashMap<Application, Plugin>();

      for (Plugin plugin : configuration.getPlugins())
      {
        if (!plugin.getStart())
        {
          continue;
        }

        try
        {
          Object instance = create(plugin);

          if (TYPE_SERVICE.equals(plugin.getType()))
          {
            runtime.registerService((Service) instance, plugin.getName(), false);
            services.put((Service) instance, plugin);
          }
          else if (TYPE_OBJECT.equals(plugin.getType()))
          {
            runtime.registerObject(instance);
          }
          else if (TYPE_OPERATION.equals(plugin.getType()))
          {
            runtime.findService(OperationRegistry.class).register(plugin.getName(), (Operation) instance);
            operations.put((Operation) instance, plugin);
          }
          else if (TYPE_APPLICATION.equals(plugin.getType()))
          {
            applications.put((Application) instance, plugin);
          }
          else
          {
            throw new ConfigException("Unknown plug-in type " + plugin.getType() + " of " + plugin.getName());
          }
        }
        catch (Exception e)
        {
          fail(plugin, e);
        }
      }

      // All services are registered before the first starts; each leaves the
      // map once started, so that a failed start stops only started ones.
      for (Service service : new ArrayList<Service>(services.keySet()))
      {
        Plugin plugin = services.remove(service);
        try
        {
          service.start();
        }
        catch (Exception e)
        {
          runtime.unregisterService(service);
          fail(plugin, e);
        }
      }

      for (Map.Entry<Operation, Plugin> entry : operations.entrySet())
      {
        try
        {
          entry.getKey().invoke();
        }
        catch (Exception e)
        {
          fail(entry.getValue(), e);
        }
      }

      for (Map.Entry<Application, Plugin> entry : applications.entrySet())
      {
        try
        {
          runtime.registerApplication(entry.getKey(), entry.getValue().getName(), true);
        }
        catch (Exception e)
        {
          runtime.unregisterApplication(entry.getKey());
          fail(entry.getValue(), e);
        }
      }
    }
    catch (ConfigException e)
    {
      log.error("Start failed", e);
      for (Service service : services.keySet())
      {
        runtime.unregisterService(service);
      }
      lifecycle.shutDown();
      throw e;
    }

    lifecycle.setState(LifecycleState.RUNNING);
  }

  private static Object create(Plugin plugin) throws Exception
  {
    ClassLoader loader = PoseidonStarter.class.getClassLoader();
    if (plugin.getBundle() instanceof String)
    {
      loader = new URLClassLoader(new URL[] { ConfigurationManager.resolve((String) plugin.getBundle()) }, loader);
    }

    Object instance = Class.forName(plugin.getClassname(), true, loader).getDeclaredConstructor().newInstance();
    PropertyInjector.injectProperties(instance, plugin.parseFromArgs());

    return instance;
  }

  /**
   * A required plug-in that fails stops the start; an optional one is logged.
   */
  private static void fail(Plugin plugin, Exception e) throws ConfigException
  {
    if (GRADE_OPTIONAL.equals(plugin.getGrade()))
    {
      log.warn("Optional plug-in " + plugin.getName() + " skipped", e);
      return;
    }

    throw (e instanceof ConfigException) ? (ConfigException) e : new ConfigException("Plug-in " + plugin.getName()
        + " failed", e);
  }
}
