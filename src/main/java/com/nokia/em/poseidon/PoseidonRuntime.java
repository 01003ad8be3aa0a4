package com.nokia.em.poseidon;

import com.nokia.em.poseidon.plugin.application.Application;
import com.nokia.em.poseidon.plugin.application.ApplicationRegistry;
import com.nokia.em.poseidon.plugin.application.ApplicationScope;
import com.nokia.em.poseidon.plugin.conf.ConfigurationManager;
import com.nokia.em.poseidon.plugin.lifecycle.LifecycleManager;
import com.nokia.em.poseidon.plugin.object.ObjectRegistry;
import com.nokia.em.poseidon.plugin.operation.OperationRegistry;
import com.nokia.em.poseidon.plugin.properties.PropertyLoader;
import com.nokia.em.poseidon.plugin.registry.Registry;
import com.nokia.em.poseidon.plugin.service.Service;
import com.nokia.em.poseidon.plugin.service.ServiceRegistry;
import com.nokia.em.poseidon.util.concurrency.NamedThread;
import com.nokia.em.poseidon.util.OptionParser;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.apache.log4j.Logger;

public class PoseidonRuntime
{
  protected Logger log = Logger.getLogger(getClass());

  protected OptionParser environment;

  protected List<Registry> registries;

  protected String homeDirectory;

  protected Map<String, Object> properties = new HashMap<String, Object>();

  protected Set<PropertyChangeListener> propertyListeners = new CopyOnWriteArraySet<PropertyChangeListener>();

  protected static PoseidonRuntime instance;

  public static int resetCount;

  private static final String[] stringTable;

  // Decodes the string table used for log messages and property keys
  static
  {
    String encrypted[] = new String[] { "", "", "", "", "", "A\u000f,|s\\\u0013$k", "A\u000f,|s\\\u0013$k", "", "\\\u0013$k", "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "" };
    String strings[] = new String[29];

    for (int idx = 0; idx < strings.length; idx++)
    {
      char tStrToDecrypt[] = encrypted[idx].toCharArray();
      int i = 0;

      // The first character is always decoded, the rest while any remain
      while (i < tStrToDecrypt.length)
      {
        switch (i % 5)
        {
          case (0):
            tStrToDecrypt[i] = (char)(tStrToDecrypt[i] ^ 52);
            break;
          case (1):
            tStrToDecrypt[i] = (char)(tStrToDecrypt[i] ^ 124);
            break;
          case (2):
            tStrToDecrypt[i] = (char)(tStrToDecrypt[i] ^ 73);
            break;
          case (3):
            tStrToDecrypt[i] = (char)(tStrToDecrypt[i] ^ 14);
            break;
          default:
            tStrToDecrypt[i] = (char)(tStrToDecrypt[i] ^ 93);
        }
        i++;
      }

      strings[idx] = (new String(tStrToDecrypt)).intern();
    }

    stringTable = strings;
  }

  protected PoseidonRuntime()
  {
    initRegistries();

    log.trace(stringTable[18]);
  }

  public synchronized static PoseidonRuntime getInstance()
  {
    if (instance == null)
    {
      instance = new PoseidonRuntime();
    }

    return instance;
  }

  public <T> T getService(Class<T> type)
  {
    return findService(ServiceRegistry.class).get(type);
  }

  public <T> T getServiceFor(Class<T> type, Object owner)
  {
    T result = null;

    ServiceRegistry sr = findServiceFor(ServiceRegistry.class, owner);
    if (sr != null)
    {
      result = sr.get(type);
      if (result != null)
      {
        return result;
      }
    }

    return getService(type);
  }

  public void registerService(Service service, String enforceKey, boolean isUnique)
  {
    StringBuilder logString = new StringBuilder(stringTable[12]);
    logString.append(enforceKey);
    logString.append(stringTable[11]);
    logString.append(service.getClass());

    log.debug(logString.toString());

    findService(ServiceRegistry.class).register(enforceKey, service);

    if (isUnique)
    {
      findService(ServiceRegistry.class).getKey(service);
    }
  }

  public void registerServiceFor(Service service, Object owner, String enforceKey, boolean isUnique)
  {
    StringBuilder logString = new StringBuilder(stringTable[2]);
    logString.append(enforceKey);
    logString.append(stringTable[1]);
    logString.append(owner);
    logString.append(stringTable[0]);
    logString.append(service.getClass());

    log.debug(logString.toString());

    ServiceRegistry sr = findServiceFor(ServiceRegistry.class, owner);
    if (sr == null)
    {
      sr = new ServiceRegistry(owner);
      registries.add(sr);
    }

    sr.register(enforceKey, service);

    if (isUnique)
    {
      sr.getKey(service);
    }
  }

  public void unregisterService(Service service)
  {
    StringBuilder logString = new StringBuilder(stringTable[4]);
    logString.append(service.getClass());

    log.debug(logString.toString());

    findService(ServiceRegistry.class).remove(service);
  }

  public void unregisterServiceFor(Service service, Object owner)
  {
    StringBuilder logString = new StringBuilder(stringTable[22]);
    logString.append(owner);
    logString.append(stringTable[23]);
    logString.append(service.getClass());

    log.debug(logString.toString());

    ServiceRegistry sr = findServiceFor(ServiceRegistry.class, owner);
    if (sr != null)
    {
      sr.remove(service);
    }
  }

  public <T> List<T> getObjects(Class<T> type)
  {
    return findService(ObjectRegistry.class).getAll(type);
  }

  public <T> List<T> getObjectsFor(Class<T> type, Object owner)
  {
    ObjectRegistry or = findServiceFor(ObjectRegistry.class, owner);
    if (or != null)
    {
      return or.getAll(type);
    }

    return getObjects(type);
  }

  public <T> T getObject(Class<T> type)
  {
    return findService(ObjectRegistry.class).get(type);
  }

  public <T> T getObjectFor(Class<T> type, Object owner)
  {
    T result = null;

    ObjectRegistry or = findServiceFor(ObjectRegistry.class, owner);
    if (or != null)
    {
      result = or.get(type);
      if (result != null)
      {
        return result;
      }
    }

    return getObject(type);
  }

  public void registerObject(Object object)
  {
    StringBuilder logString = new StringBuilder(stringTable[21]);
    logString.append(object.getClass());

    log.debug(logString.toString());

    findService(ObjectRegistry.class).register(object);
  }

  public void registerObjectFor(Object object, Object owner)
  {
    StringBuilder logString = new StringBuilder(stringTable[19]);
    logString.append(owner);
    logString.append(stringTable[20]);
    logString.append(object.getClass());

    log.debug(logString.toString());

    ObjectRegistry or = findServiceFor(ObjectRegistry.class, owner);
    if (or == null)
    {
      or = new ObjectRegistry(owner);
      registries.add(or);
    }

    or.register(object);
  }

  public void unregisterObject(Object object)
  {
    StringBuilder logString = new StringBuilder(stringTable[28]);
    logString.append(object.getClass());

    log.debug(logString.toString());

    findService(ObjectRegistry.class).remove(object);
  }

  public void unregisterObjectFor(Object object, Object owner)
  {
    StringBuilder logString = new StringBuilder(stringTable[17]);
    logString.append(owner);
    logString.append(stringTable[16]);
    logString.append(object.getClass());

    log.debug(logString.toString());

    ObjectRegistry or = findServiceFor(ObjectRegistry.class, owner);
    if (or != null)
    {
      or.remove(object);
    }
  }

  public <T> T getApplication(Class<T> type)
  {
    return findService(ApplicationRegistry.class).get(type);
  }

  public void registerApplication(Application application, String enforceKey, boolean start)
  {
    StringBuilder logString = new StringBuilder(stringTable[14]);
    logString.append(enforceKey);
    logString.append(stringTable[15]);
    logString.append(application.getClass());

    log.debug(logString.toString());

    findService(ApplicationRegistry.class).register(enforceKey, application);

    if (start)
    {
      LifecycleManager.getInstance().startApplication(enforceKey);
    }
  }

  public void unregisterApplication(Application application)
  {
    StringBuilder logString = new StringBuilder(stringTable[13]);
    logString.append(application.getClass());

    log.debug(logString.toString());

    LifecycleManager.getInstance().stopApplication(application);
    findService(ApplicationRegistry.class).remove(application);
  }

  @SuppressWarnings("unchecked")
  public <T extends Registry> T findService(Class<T> type)
  {
    T result = null;

    for (Registry r : registries)
    {
      if (type.isInstance(r) && r.isUnowned())
      {
        result = (T) r;
        break;
      }
    }

    return result;
  }

  @SuppressWarnings("unchecked")
  public <T extends Registry> T findServiceFor(Class<T> type, Object owner)
  {
    // Return unowned registry if owner is not given (null).
    if (owner == null)
    {
      return findService(type);
    }

    T result = null;

    // Try to find an existing registry that matches both the
    // type and the owner of the registry
    for (Registry r : registries)
    {
      if (type.isInstance(r))
      {
        if (r.getOwner().equals(owner))
        {
          result = (T) r;
          break;
        }
      }
    }

    // Try to create a new registry if we didn't find an existing one.
    // Support only ServiceRegistry currently.

    if (result == null)
    {
      result = createService(type, owner);
    }

    return result;
  }

  private <T extends Registry> T createService(Class<T> type, Object owner)
  {
    T result = null;

    if (type.equals(ServiceRegistry.class))
    {
      result = (T) new ServiceRegistry(owner);
      registries.add(result);
    }

    return result;
  }

  public <T> T getProperty(String key)
  {
    T value = (T) properties.get(key);

    if (value == null)
    {
      value = (T) getDescriptionValue(ApplicationScope.MASTER, key);
    }

    if (value == null)
    {
      value = (T) getDescriptionValue(ApplicationScope.SECONDARY, key);
    }

    return value;
  }

  public void setProperty(String key, Object value)
  {
    log.trace(new StringBuilder(stringTable[27]).append(key).append(stringTable[26]).append(value).toString());

    Object previousValue = properties.put(key, value);
    // Notify listeners about the change
    if ((previousValue == null) || (!previousValue.equals(value)))
    {
      PropertyChangeEvent change = new PropertyChangeEvent(this, key, previousValue, value);
      for (PropertyChangeListener listener : propertyListeners)
      {
        listener.propertyChange(change);
      }
    }
  }

  public void removeProperty(String key)
  {
    log.trace(new StringBuilder(stringTable[10]).append(key).toString());

    Object removed = properties.remove(key);

    // Notify listeners about the removal
    if (removed != null)
    {
      PropertyChangeEvent change = new PropertyChangeEvent(this, key, removed, null);
      for (PropertyChangeListener listener : propertyListeners)
      {
        listener.propertyChange(change);
      }
    }
  }

  public Map<String, Object> getProperties()
  {
    return Collections.unmodifiableMap(properties);
  }

  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    log.trace(new StringBuilder(stringTable[25]).append(listener).toString());

    propertyListeners.add(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    log.trace(new StringBuilder(stringTable[24]).append(listener).toString());

    propertyListeners.remove(listener);
  }

  public OptionParser getEnvironment()
  {
    return environment;
  }

  public String getHomeDirectory()
  {
    if (homeDirectory == null)
    {
      try
      {
        List<String> props = ConfigurationManager.getInstance().getParser().parseFromProperties()
            .getValues(stringTable[8]);
        if (props != null)
        {
          homeDirectory = new PropertyLoader().load(props);
        }
        else
        {
          log.debug(stringTable[9]);
          homeDirectory = System.getProperty(stringTable[5]);
        }
      }
      catch (Exception e)
      {
        log.error(stringTable[7], e);
        homeDirectory = System.getProperty(stringTable[6]);
      }
    }

    return homeDirectory;
  }

  void setEnvironment(OptionParser cmdLine)
  {
    this.environment = cmdLine;
  }

  void setHomeDirectory(String home)
  {
    this.homeDirectory = home;
  }

  protected Object getDescriptionValue(ApplicationScope scope, String key)
  {
    Object propertyValue = null;

    for (Application application : findService(ApplicationRegistry.class).<Application>getApplicationsByMode(scope))
    {
      propertyValue = application.getDescription().getValue(key);
      if (propertyValue != null)
      {
        break;
      }
    }

    return propertyValue;
  }

  protected void initRegistries()
  {
    registries = new ArrayList<Registry>();

    registries.add(new ServiceRegistry());
    registries.add(new ObjectRegistry());
    registries.add(new ApplicationRegistry());
    registries.add(new OperationRegistry());
  }

  protected void resetSingleton()
  {
    homeDirectory = null;
    environment = null;
    properties.clear();
    propertyListeners.clear();

    for (Registry r : registries)
    {
      r.reset();
    }

    registries.clear();
    initRegistries();

    log.trace(stringTable[3]);

    if (NamedThread.enabledFlag != 0)
    {
      resetCount++;
    }
  }

}
