package com.nokia.em.poseidon.gui.common.uifield;

/**
 * A field of the user interface bound to a value of type <code>T</code>, handled in groups by {@link UiFieldGroup}.
 */
public interface UiField<T> {

    /** Puts the field back to its initial value. */
    void reset();

    /** Writes the field's value to the value it is bound to. */
    void update();

    /** Checks the field's value; when polite, the user is not disturbed. */
    boolean validate(boolean polite);

    /** Reads the field's value again from the value it is bound to. */
    void refresh();

    void setEnabled(boolean enabled);

    void setVisible(boolean visible);

}
