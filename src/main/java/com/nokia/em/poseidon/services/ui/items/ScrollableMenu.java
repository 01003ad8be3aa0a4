package com.nokia.em.poseidon.services.ui.items;

import com.nokia.em.poseidon.util.concurrency.NamedThread;
import com.nokia.widgets.ScrollablePopupMenu;

import java.awt.Point;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Scrollable menu component.
 */
public class ScrollableMenu extends JMenu {

    private JPopupMenu popup = null;

    private Point menuLocation = null;

    public ScrollableMenu(String name) {
        super(name);

        boolean toggle=PoseidonMenu.creating;
        if ( popup == null ) {
            popup = new ScrollablePopupMenu();
            popup.setInvoker( this );
            ((ScrollablePopupMenu)popup).setAlignWithInvoker(true);
            popupListener = createWinListener( popup );
        }
        if (NamedThread.enabledFlag != 0) PoseidonMenu.creating=!toggle;
    }

    public void setMenuLocation(int x, int y) {
        menuLocation = new Point(x, y);
        if (popup != null) {
            popup.setLocation(x, y);
        }
    }

    public JMenuItem add( JMenuItem mi ) {
        return popup.add( mi );
    }

    public void setPopupMenuVisible( boolean b ) {
        boolean isVisible = isPopupMenuVisible();
        if ( b == isVisible || ( ! isEnabled() && b ) ) {
            return;
        } else {
            if ( b && isShowing() ) {

                ( ( ScrollablePopupMenu ) getPopupMenu() ).beforeShow();

                Point loc;
                if (this.menuLocation != null) {
                    loc = this.menuLocation;
                } else {
                    loc = getPopupMenuOrigin();
                }
                this.getPopupMenu().show( this, loc.x + 7, Math.abs(loc.y) );
                return;
            }

            getPopupMenu().setVisible( false );
        }
    }

    public JPopupMenu getPopupMenu() {
        return popup;
    }

    public boolean isPopupMenuVisible() {
        return popup.isVisible();
    }
}
