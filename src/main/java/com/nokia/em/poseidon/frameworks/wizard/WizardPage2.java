package com.nokia.em.poseidon.frameworks.wizard;

import java.awt.Component;
import java.util.List;

/**
 * One step of a wizard: its texts, the state of the wizard buttons while it is
 * shown, and the checks made before the wizard leaves it.
 */
public interface WizardPage2 {

    public WizardPage getPage();

    public void setPage(WizardPage page);

    public Wizard getModel();

    public int getPageIndex();

    public String getPageName();

    public String getTitle();

    public void setTitle(String title);

    public String getDescription();

    public String getTooltip();

    public Component getComponent();

    public List getSteps();

    public boolean getBackEnabled();

    public void setBackEnabled(boolean state);

    public boolean getNextEnabled();

    public void setNextEnabled(boolean state);

    public boolean getFinishEnabled();

    public void setFinishEnabled(boolean state);

    public boolean getCancelEnabled();

    public void setCancelEnabled(boolean state);

    public boolean getPreviousEnabled();

    public void setPreviousEnabled(boolean state);

    public boolean getClosable();

    public void setClosable(boolean state);

    public boolean getStepVisible();

    public void setStepVisible(boolean state);

    public boolean getPageVisible();

    public void setPageVisible(boolean state);

    public boolean getBackVisible();

    public void setBackVisible(boolean state);

    public boolean getFinishVisible();

    public void setFinishVisible(boolean visible);

    public boolean canGoNext();

    public boolean canGoBack();

    public boolean canCancel();

    public boolean canFinish();

    public void activate();

    public void deactivate();

    public boolean getSuppressed();

    public void setSuppressed(boolean suppressed);

    public boolean isAvailable();

    public Wizard getWizard();

    public int getStepNumber();

    public String getName();

    public String getHeaderText();

    public List getButtons();

    public boolean isNextEnabled();

    public boolean isBackEnabled();

    public boolean isFinishEnabled();

    public boolean isCancelEnabled();

    public boolean isNextVisible();

    public boolean isBackVisible();

    public boolean isFinishVisible();

    public boolean isCancelVisible();

    public boolean isNameVisible();

    public boolean isEnabled();

    public void setEnabled(boolean enabled);

    public boolean isVisible();

    public void setVisible(boolean visible);

    public void refresh();

    public boolean canGoPrevious();

    public boolean canMoveForward();

    public boolean canMoveBack();

    public boolean shouldEnter();

    public boolean enter();

    public void requestNext();

    public boolean isActive();
}
