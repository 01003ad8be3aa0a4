/*
 * Applies one action to every field in a list, so a form can reset, update, validate, refresh,
 * enable or show its fields together, in the order they were added.
 */
package com.nokia.em.poseidon.gui.common.uifield;

import java.util.ArrayList;
import java.util.List;

public class UiFieldGroup {

    private List<UiField<?>> items = new ArrayList<UiField<?>>();

    public UiFieldGroup() {
    }

    public void addItem(UiField<?> field) {
        // A field already present by equals is skipped, so each call acts on it only once.
        if ( ! items.contains(field) ) {
            items.add(field);
        }
    }

    public boolean removeItem(UiField<?> field) {
        return items.remove(field);
    }

    public void resetAll() {
        for (UiField<?> uiField : items) {
            uiField.reset();
        }
    }

    public void updateAll() {
        for (UiField<?> uiField : items) {
            uiField.update();
        }
    }

    public boolean validateAll(boolean polite) {
        // Stops at the first field that fails, so later fields are not validated; an empty group
        // returns true.
        for (UiField<?> uiField : items) {
            if (uiField.validate(polite) == false) {
                return false;
            }
        }
        return true;
    }

    public void refreshAll() {
        for (UiField<?> uiField : items) {
            uiField.refresh();
        }
    }

    public void setEnabledAll(boolean isEnabled) {
        for (UiField<?> uiField : items) {
            uiField.setEnabled(isEnabled);
        }
    }

    public void setVisibleAll(boolean isVisible) {
        for (UiField<?> uiField : items) {
            uiField.setVisible(isVisible);
        }
    }

}
