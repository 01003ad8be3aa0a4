/*
 * Implements a wizard step as a controller that holds a title, a name, button enable and
 * visibility flags and an activation flag, and reports flag changes to its wizard. The wizard is
 * reached only through the page object passed to setPage, so until then getModel is null, changes
 * go unreported, getPageIndex yields 0, and the end-of-wizard and first-step rules for Next and
 * step visibility do not apply. Most setters store the new value and hand old and new to
 * fireChange, which fires under a property name taken from the keys table only when they differ.
 * Many interface methods delegate to these getters, while the can* checks and isAvailable return
 * true in this base class.
 */
package com.nokia.em.poseidon.gui.wizard;

import java.awt.Component;
import java.util.List;

import com.nokia.em.poseidon.frameworks.mvc.BaseController;
import com.nokia.em.poseidon.frameworks.mvc.View;
import com.nokia.em.poseidon.frameworks.wizard.Wizard;
import com.nokia.em.poseidon.frameworks.wizard.WizardPage2;

/**
 * Base wizard page. Holds the page's title, name and button/visibility flags
 * and reports changes of them to the owning wizard.
 */
public class WizardPage extends BaseController implements WizardPage2 {
  private String title;
  private com.nokia.em.poseidon.frameworks.wizard.WizardPage page;
  /**
   * Private unlike the other flags, so subclasses change it only through setFinishVisible, which
   * reports the change.
   */
  private boolean finishVisible = true;

  protected boolean backEnabled = true;
  protected boolean cancelEnabled = true;
  protected boolean finishEnabled = true;
  protected boolean previousEnabled = true;
  protected boolean nextEnabled = true;
  protected boolean closable = true;
  protected boolean stepVisible = true;
  protected boolean backVisible = true;
  protected boolean pageVisible = true;
  protected boolean helpVisible = true;
  protected boolean nextVisible = true;
  protected boolean cancelVisible = true;
  protected boolean nameVisible = true;
  protected boolean enabled = true;

  /**
   * The name of this page.
   */
  protected final String pageName;

  /**
   * Set when the page is activated.
   */
  protected boolean suppressed = false;

  /**
   * Creates a new WizardPage with the given title and an empty name.
   *
   * @param title the title of this page
   */
  public WizardPage(String title) {
    // Delegates with an empty page name, so getPageName and getName return "" for such pages.
    this(title, "");
  }

  /**
   * Creates a new WizardPage with the given title and name. The view supplied by
   * createModel() is attached if there is one.
   *
   * @param title the title of this page
   * @param pageName the name of this page
   */
  public WizardPage(String title, String pageName) {
    this.title = title;
    this.pageName = pageName;
    // createModel runs inside the constructor, so a subclass override executes before that
    // subclass's own field initializers; a null result leaves the controller without a view.
    View view = createModel();
    if (view != null) {
      setView(view);
    }
  }

  /**
   * Hook for subclasses; the base returns null, so no view is attached.
   */
  protected View createModel() {
    return null;
  }

  /**
   * Values are compared with equals, so setting an unchanged value fires nothing; booleans arrive
   * boxed. With no wizard attached the field is still updated but the change is not reported.
   */
  private void fireChange(String property, Object before, Object after) {
    if (before.equals(after)) {
      return;
    }
    Wizard wizard = getModel();
    if (wizard != null) {
      // Listeners receive the page itself, the property name from keys and only the new value.
      wizard.firePropertyChange(this, property, after);
    }
  }

  @Override
  public com.nokia.em.poseidon.frameworks.wizard.WizardPage getPage() {
    return page;
  }

  @Override
  public String getPageName() {
    return pageName;
  }

  @Override
  public boolean getBackEnabled() {
    return backEnabled;
  }

  @Override
  public void setBackEnabled(boolean state) {
    boolean oldValue = backEnabled;
    backEnabled = state;
    // Setters use different keys slots: back enabled 8, finish enabled 11, next enabled 5, step
    // visible 6, page visible 1, cancel enabled 4, previous enabled 9, closable 10, back visible
    // 2, finish visible 3, title 7; keys[0] serves toString.
    fireChange(keys[8], oldValue, state);
  }

  @Override
  public boolean getFinishEnabled() {
    return finishEnabled;
  }

  @Override
  public void setFinishEnabled(boolean state) {
    boolean oldValue = finishEnabled;
    finishEnabled = state;
    fireChange(keys[11], oldValue, finishEnabled);
  }

  @Override
  public boolean getNextEnabled() {
    Wizard wizard = getModel();
    // Next is forced off when the page index equals the step count of a wizard with more than one
    // step; with 3 steps, a page whose index is 3 gets false whatever nextEnabled holds, while a
    // single-step wizard keeps the stored flag.
    if (wizard != null && wizard.getStepCount() == getPageIndex() && wizard.getStepCount() > 1) {
      return false; //  Next is not available at end of a multi-page wizard
    } else {
      return nextEnabled;
    }
  }

  @Override
  public void setNextEnabled(boolean state) {
    boolean oldValue = nextEnabled;
    nextEnabled = state;
    fireChange(keys[5], oldValue, state);
  }

  @Override
  public boolean getStepVisible() {
    Wizard wizard = getModel();
    // Not visible on the wizard's first step
    if (wizard != null && wizard.getFirstStep() == this) {
      return false;
    } else {
      return stepVisible;
    }
  }

  @Override
  public void setStepVisible(boolean state) {
    boolean oldValue = stepVisible;
    stepVisible = state;
    fireChange(keys[6], oldValue, state);
  }

  /**
   * Should this page be visible ?
   */
  @Override
  public boolean getPageVisible() {
    return pageVisible;
  }

  @Override
  public void setPageVisible(boolean state) {
    boolean oldValue = pageVisible;
    pageVisible = state;
    fireChange(keys[1], oldValue, state);
  }

  /**
   * Should the cancel button be enabled ?
   */
  @Override
  public boolean getCancelEnabled() {
    return cancelEnabled;
  }

  @Override
  public void setCancelEnabled(boolean state) {
    boolean oldValue = cancelEnabled;
    cancelEnabled = state;
    fireChange(keys[4], oldValue, state);
  }

  @Override
  public boolean getPreviousEnabled() {
    return previousEnabled;
  }

  @Override
  public void setPreviousEnabled(boolean state) {
    boolean oldValue = previousEnabled;
    previousEnabled = state;
    fireChange(keys[9], oldValue, state);
  }

  @Override
  public boolean getClosable() {
    return closable;
  }

  @Override
  public void setClosable(boolean state) {
    boolean oldValue = closable;
    closable = state;
    fireChange(keys[10], oldValue, state);
  }

  @Override
  public boolean getBackVisible() {
    return backVisible;
  }

  @Override
  public void setBackVisible(boolean state) {
    boolean oldValue = backVisible;
    backVisible = state;
    fireChange(keys[2], oldValue, state);
  }

  @Override
  public int getPageIndex() {
    // Without a wizard the index falls back to 0; otherwise the wizard reports where this page
    // sits among its steps.
    if (getModel() == null) {
      return 0;
    } else {
      return getModel().getStepIndex(this);
    }
  }

  @Override
  public boolean canCancel() {
    return true;
  }

  @Override
  public boolean canFinish() {
    return true;
  }

  @Override
  public boolean canGoBack() {
    return true;
  }

  @Override
  public boolean canGoNext() {
    return true;
  }

  @Override
  public boolean getFinishVisible() {
    return finishVisible;
  }

  @Override
  public void setFinishVisible(boolean visible) {
    boolean oldValue = finishVisible;
    finishVisible = visible;
    fireChange(keys[3], oldValue, finishVisible);
  }

  @Override
  public String toString() {
    return getClass().getName() + keys[0] + title + "";
  }

  @Override
  public void activate() {
    // Activation marks the page suppressed, and deactivate does not clear it, so isActive stays
    // true after the first activation unless setSuppressed(false) is called.
    setSuppressed(true);
  }

  @Override
  public void deactivate() {
    // nothing to do by default
  }

  @Override
  public String getDescription() {
    return "";
  }

  @Override
  public List getSteps() {
    // The base page has no sub-steps; this and getButtons return null, so callers must handle
    // null.
    return null;
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public void setTitle(String newTitle) {
    String oldTitle = title;
    title = newTitle;
    fireChange(keys[7], oldTitle, newTitle);
  }

  @Override
  public Wizard getModel() {
    // The wizard comes from the page set by setPage; before that this returns null and the
    // wizard-dependent checks fall back to the stored flags.
    if (page == null) {
      return null;
    } else {
      return page.getWizard();
    }
  }

  @Override
  public boolean getSuppressed() {
    return suppressed;
  }

  @Override
  public void setSuppressed(boolean suppressed) {
    this.suppressed = suppressed;
  }

  @Override
  public void setPage(com.nokia.em.poseidon.frameworks.wizard.WizardPage page) {
    this.page = page;
  }

  @Override
  public Component getComponent() {
    // The cast throws ClassCastException if the attached view is not an AWT Component.
    return (Component) getView();
  }

  @Override
  public String getTooltip() {
    return "";
  }

  @Override
  public boolean isAvailable() {
    return true;
  }

  @Override
  public Wizard getWizard() {
    return getModel();
  }

  @Override
  public int getStepNumber() {
    return getPageIndex();
  }

  @Override
  public String getName() {
    return pageName;
  }

  @Override
  public String getHeaderText() {
    // Header text is the description, which the base class leaves empty.
    return getDescription();
  }

  @Override
  public List getButtons() {
    return null;
  }

  @Override
  public boolean isNextEnabled() {
    return getNextEnabled();
  }

  @Override
  public boolean isBackEnabled() {
    return getBackEnabled();
  }

  @Override
  public boolean isFinishEnabled() {
    return getFinishEnabled();
  }

  @Override
  public boolean isCancelEnabled() {
    return getCancelEnabled();
  }

  @Override
  public boolean isNextVisible() {
    return nextVisible;
  }

  @Override
  public boolean isBackVisible() {
    return getBackVisible();
  }

  @Override
  public boolean isFinishVisible() {
    return getFinishVisible();
  }

  @Override
  public boolean isCancelVisible() {
    return cancelVisible;
  }

  @Override
  public boolean isNameVisible() {
    return nameVisible;
  }

  @Override
  public boolean isEnabled() {
    return enabled;
  }

  @Override
  public void setEnabled(boolean enabled) {
    // Unlike the flag setters above, this changes the field without firing a property change, as
    // does setSuppressed.
    this.enabled = enabled;
  }

  @Override
  public boolean isVisible() {
    return getPageVisible();
  }

  @Override
  public void setVisible(boolean visible) {
    // Routed through setPageVisible so that visibility changes are reported to the wizard.
    setPageVisible(visible);
  }

  @Override
  public void refresh() {
  }

  @Override
  public boolean canGoPrevious() {
    return canGoBack();
  }

  @Override
  public boolean canMoveForward() {
    return canCancel();
  }

  @Override
  public boolean canMoveBack() {
    return canFinish();
  }

  @Override
  public boolean shouldEnter() {
    return isAvailable();
  }

  @Override
  public boolean enter() {
    // Entering activates the page and reports success.
    activate();
    return true;
  }

  @Override
  public void requestNext() {
  }

  @Override
  public boolean isActive() {
    // Reports the suppressed flag, which activate sets.
    return suppressed;
  }

  /**
   * Property names and the toString separator, filled once by the static initializer below.
   */
  private static final String[] keys;

  static {
    // Fills twelve slots in order: the first pass (state -1) writes slot 0, each later state n
    // writes slot n+1 and queues the next encoded string, and state 10 writes slot 11 and
    // publishes the array; each string's chars are XORed with a mask picked by position modulo 5,
    // then interned.
    String[] decoded = new String[12];
    String[] target = decoded;
    int slot = 0;
    String encoded = "]";
    int next = -1;
    decode: while (true) {
      int state = next;
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int pos = 0;
      int limit = length;
      char[] buffer = chars;
      int ready;
      if (length <= 1) {
        ready = 0;
      } else {
        ready = 1;
      }
      while (true) {
        if (ready == 0 && pos < limit) {
          char[] work = buffer;
          int index = pos;
          while (true) {
            char ch = work[index];
            int mask;
            switch (pos % 5) {
              case 0:
                mask = 6;
                break;
              case 1:
                mask = 50;
                break;
              case 2:
                mask = 90;
                break;
              case 3:
                mask = 23;
                break;
              default:
                mask = 41;
                break;
            }
            work[index] = (char) (ch ^ mask);
            pos++;
            if ((limit = limit) != 0) {
              break;
            }
            work = buffer;
            index = limit;
          }
          ready = 1;
          continue;
        }
        if ((limit = limit) <= pos) {
          String value = new String(buffer).intern();
          int index = limit;
          switch (state) {
            case 0:
              target[slot] = value;
              target = decoded;
              slot = 2;
              encoded = "dS9|\u007foA3uEc";
              next = 1;
              continue decode;
            case 1:
              target[slot] = value;
              target = decoded;
              slot = 3;
              encoded = "`[4~Znd3d@d^?";
              next = 2;
              continue decode;
            case 2:
              target[slot] = value;
              target = decoded;
              slot = 4;
              encoded = "eS4tLjw4vKjW>";
              next = 3;
              continue decode;
            case 3:
              target[slot] = value;
              target = decoded;
              slot = 5;
              encoded = "hW\"clhS8{Lb";
              next = 4;
              continue decode;
            case 4:
              target[slot] = value;
              target = decoded;
              slot = 6;
              encoded = "uF?g\u007foA3uEc";
              next = 5;
              continue decode;
            case 5:
              target[slot] = value;
              target = decoded;
              slot = 7;
              encoded = "r[.{L";
              next = 6;
              continue decode;
            case 6:
              target[slot] = value;
              target = decoded;
              slot = 8;
              encoded = "dS9|lhS8{Lb";
              next = 7;
              continue decode;
            case 7:
              target[slot] = value;
              target = decoded;
              slot = 9;
              encoded = "v@?a@iG)RGgP6rM";
              next = 8;
              continue decode;
            case 8:
              target[slot] = value;
              target = decoded;
              slot = 10;
              encoded = "e^5dHd^?";
              next = 9;
              continue decode;
            case 9:
              target[slot] = value;
              target = decoded;
              slot = 11;
              encoded = "`[4~Znw4vKjW>";
              next = 10;
              continue decode;
            case 10:
              target[slot] = value;
              keys = decoded;
              break decode;
            default:
              target[slot] = value;
              target = decoded;
              slot = 1;
              encoded = "vS=r\u007foA3uEc";
              next = 0;
              continue decode;
          }
        }
        ready = 0;
      }
    }
  }

}
