package com.nokia.em.poseidon.services.ui.notification;

import com.nokia.em.poseidon.services.state.ApplicationState;

import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;

/**
 * Message shown to the user in a notification dialog.
 * 
 */
public class Notification extends Message {
    
    /**
     * Notification type, selects the kind of dialog.
     */
    public enum NotificationType {
        INFO, WARNING, ERROR, QUESTION
    }
    
    protected NotificationType type = NotificationType.INFO;
    
    protected String summary;
    
    protected String title;
    
    protected Object message;
    
    protected ApplicationState stateType;
    
    protected Action[] actions;
    
    protected Icon icon;
    
    /**
     * Window listener added to the dialog showing this notification.
     */
    protected WindowListener listener;
    
    /**
     * Constructor.
     * 
     * @param summary summary shown above the message.
     * @param title dialog title.
     * @param message content of the message.
     * @param stateType application state the notification belongs to (can be <code>null</code>).
     * @param actions the options of the dialog.
     */
    public Notification(String summary, String title, Object message, ApplicationState stateType, Action[] actions) {
        this.summary = summary;
        this.title = title;
        this.message = message;
        this.stateType = stateType;
        this.actions = actions;
    }
    
    public NotificationType getType() {
        return type;
    }
    
    public void setType(NotificationType type) {
        this.type = type;
    }
    
    public String getSummary() {
        return summary;
    }
    
    public String getTitle() {
        return title;
    }
    
    public Object getMessage() {
        return message;
    }
    
    public Action[] getActions() {
        return actions;
    }
    
    public Icon getIcon() {
        return icon;
    }
    
    public void setIcon(Icon icon) {
        this.icon = icon;
    }
    
    public WindowListener getListener() {
        return listener;
    }
    
    public void setListener(WindowListener listener) {
        this.listener = listener;
    }
    
    public ApplicationState getStateType() {
        return stateType;
    }
    
    /**
     * Returns the application states this notification belongs to.
     * 
     * @return the states, empty if none.
     */
    public List<ApplicationState> getStates() {
        List<ApplicationState> states = new ArrayList<ApplicationState>();
        if (stateType != null) {
            states.add(stateType);
        }
        return states;
    }
}
