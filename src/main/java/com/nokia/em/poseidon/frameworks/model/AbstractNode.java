/*
 * A tree node that is both observable and an observer of its own children, so a change bubbles up
 * to the observers of every ancestor. addChild registers the node as a listener on the child. When
 * the child changes, this node's onChange forwards the event to this node's observers, keeping the
 * originating node as the argument. The propagate flag gates every notification, including the
 * immediate callback in addObserver. Observers sit in a copy-on-write set, so a listener can add
 * or remove observers while a notification is running.
 */
package com.nokia.em.poseidon.frameworks.model;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class AbstractNode implements ObservableNode, ChangeListener2{
    protected Set<ChangeListener2> observers;
    protected List<ObservableNode> children;
    protected boolean propagate;

    public AbstractNode(){
        // Duplicate observers are ignored, and iteration walks a snapshot of the set.
        observers = new CopyOnWriteArraySet<ChangeListener2>();
        children = new LinkedList<ObservableNode>();
        propagate = true;
    }

    /* (non-Javadoc)
     * @see com.nokia.em.poseidon.frameworks.model.ObservableNode#clear()
     */
    @Override
    public void clear() {
    }
    
    /* (non-Javadoc)
     * @see com.nokia.em.poseidon.frameworks.model.ObservableNode#addObserver(com.nokia.em.poseidon.frameworks.model.ChangeListener2)
     */
    @Override
    public void addObserver(ChangeListener2 l) {
        // The listener is called back once straight away so it can sync to the current state. This
        // callback also fires when the listener was already registered.
        observers.add(l);
        if (propagate) {
            l.onChange(this);
        }
    }
	private static final String[] messages = {
		"".intern(),
		"".intern()
	};
    
    /* (non-Javadoc)
     * @see com.nokia.em.poseidon.frameworks.model.ObservableNode#removeObserver(com.nokia.em.poseidon.frameworks.model.ChangeListener2)
     */
    @Override
    public void removeObserver(ChangeListener2 l) {
        observers.remove(l);
    }
    
    /* (non-Javadoc)
     * @see com.nokia.em.poseidon.frameworks.model.ObservableNode#addChild(com.nokia.em.poseidon.frameworks.model.ObservableNode)
     */
    @Override
    public void addChild(ObservableNode n) {
        if (n == null)
            throw new IllegalArgumentException(messages[0]);

        // contains uses equals, so a child that equals an existing one is rejected.
        if (children.contains(n))
            throw new IllegalArgumentException(messages[1]+n);

        children.add(n);
        // The child's addObserver calls this.onChange(child) right away, and the next line
        // notifies again with this node. Observers can therefore receive two events for one
        // addChild.
        n.addObserver(this);
        onChange( this ); 
    }
    
    /* (non-Javadoc)
     * @see com.nokia.em.poseidon.frameworks.model.ObservableNode#hasChild(com.nokia.em.poseidon.frameworks.model.ObservableNode)
     */
    @Override
    public boolean hasChild(ObservableNode n) {
        return children.contains(n);
    }

    /* (non-Javadoc)
     * @see com.nokia.em.poseidon.frameworks.model.ObservableNode#removeChild(com.nokia.em.poseidon.frameworks.model.ObservableNode)
     */
    @Override
    public void removeChild(ObservableNode n) {
        // These calls run even when n was not a child, so observers are still notified.
        children.remove(n);
        n.removeObserver(this);
        onChange( this  );
    }
    
    /* (non-Javadoc)
     * @see com.nokia.em.poseidon.frameworks.model.ObservableNode#hasObserver(com.nokia.em.poseidon.frameworks.model.ChangeListener2)
     */
    @Override
    public boolean hasObserver(ChangeListener2 l) {
        return observers.contains(l);
    }
    
    @Override
    public List<ChangeListener2> getObservers() {
	// Returns a copy, so changing the list does not change which observers are registered.
	List<ChangeListener2> tmp2  = new ArrayList<ChangeListener2>();
	for(ChangeListener2 l : observers){
	  tmp2.add(l);
        }
	return(tmp2);
    }

    /* (non-Javadoc)
     * @see com.nokia.em.poseidon.frameworks.model.ObservableNode#setPropagate(boolean)
     */
    @Override
    public void setPropagate(boolean propagate) {
        // Only this node is affected. Children still call its onChange, but nothing is forwarded
        // while the flag is false, which cuts the chain to every ancestor above this node.
        this.propagate = propagate;
    }
    
    public boolean getPropagate() {
        return propagate;
    }
    
    public void notifyObservers(ObservableNode n) {
        if (propagate) {
            for (ChangeListener2 l : observers){
                l.onChange(n);
            }
        }
    }

    
    /**
     * by default pass up
     */
    @Override
    public void onChange(ObservableNode n) {
        // Subclasses override this to react to a change. The original n is passed upward
        // unchanged, so root observers see which node changed.
        notifyObservers( n );

    }
    
}
