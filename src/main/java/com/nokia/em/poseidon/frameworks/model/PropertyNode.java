package com.nokia.em.poseidon.frameworks.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A PropertyNode supports name -> object mapping. A node reports value
 * changes to its observers and searches its children for missing properties.
 * 
 */
public class PropertyNode extends AbstractNode {

    protected Map<String, Object> properties;
    protected transient String lastKey;

    public PropertyNode(){
      super();
      properties = new HashMap<String, Object>();
    }
    
    /**
     * Set the represented property on the node
     * @param name the property name
     * @param value the property value
     */
    synchronized public void setProperty(String name, Object value) {
      lastKey = name;
      properties.put(name, value);
      onChange(this);
    }
    
    /**
     * Convenience method for setProperty(String,Object).
     */
    public void setProperty(String name, int value){
      setProperty(name, Integer.valueOf(value));
    }

    /**
     * Convenience method for setProperty(String,Object).
     */    
    public void setProperty(String name, float value){
      setProperty(name, new Float(value));
    }

    /**
     * Convenience method for setProperty(String,Object).
     */    
    public void setProperty(String name, boolean value){
      setProperty(name, Boolean.valueOf(value));
    }

    /**
     * Search node branch for property
     */    
    public boolean hasProperty(String name) {
        boolean ret = properties.containsKey(name);
        if(!ret){
          for(ObservableNode n : children){
            if(n instanceof PropertyNode){
              ret = ((PropertyNode)n).hasProperty(name);
              if(ret){
                break;
              }
            }
          }
        }
        return ret;
    }
    
    
    /**
     * Search node branch
     *
     * @return the requested property, null if nothing is found
     */
    public Object getProperty(String property) {
      Object ret = properties.get(property);
      if(ret == null){
        /* search node branch for property */
        for(ObservableNode n : children){
          if(n instanceof PropertyNode){
            ret = ((PropertyNode)n).getProperty(property);
            if(ret != null){
              break;
            }
          }
        }
      }
      return ret;
    }
    
    public Boolean getBoolean(String name){
      Object ret = getProperty(name);
      return ret==null ? null : (Boolean)ret;
    }
    
      
    public int getInt(String name) {
      return ((Integer)getProperty(name)).intValue();
    }
    
    public float getFloat(String name) {
      return ((Float)getProperty(name)).floatValue();
    }
    
    public double getDouble(String name){
      return ((Double)getProperty(name)).doubleValue();
    }
    
    public String getString(String name) {
      return (String)getProperty(name);
    }
    
    public <T> T getProperty(String name, Class<T> returnType){
      @SuppressWarnings("unchecked")
      T ret = (T)getProperty(name);
      return ret;
    }
    
    public Map<String, Object> getProperties() {
      return properties;
    }
    
    public void clearProperties(){
      properties.clear();
      onChange(this);
    }
    
    public String getLastKey() {
      return lastKey;
    }
}
