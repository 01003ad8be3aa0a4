package com.nokia.em.poseidon.frameworks.tree;

/**
 * A key-value pair tree node.
 */
public class ValueNode<DataType> extends TreeNode2 {
  /**
   * Create a top node without a parent.
   */
  public ValueNode() {}

  /**
   * Create a new tree node having a specific key and value.
   */
  public ValueNode(Object n, DataType v) {
    key = n;
    value = v; }

  @Override
  public DataType findValue(Object soughtKey) {
    return ((key == null) ? (soughtKey == null) : key.equals(soughtKey)) ? value : null;
  }

  public DataType getValue() {
    return value;
  }

  public Object getKey() {
    return key;
  }

  public void setValue(DataType newValue) {
    value = newValue;
  }

  public void setKey(Object newKey) {
    key = newKey;
  }

  /**
   * The arbitrary (user-defined) value data.
   */
  protected DataType value;

  /**
   * The key matched by {@link #findValue(Object)}.
   */
  protected Object key;
} // class ValueNode
