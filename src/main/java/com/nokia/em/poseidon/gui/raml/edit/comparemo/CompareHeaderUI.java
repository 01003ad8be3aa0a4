package com.nokia.em.poseidon.gui.raml.edit.comparemo;

import com.nokia.laf.LafTableHeaderUI;
import com.nokia.widgets.util.UiColors;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.basic.BasicTableHeaderUI;

/**
 * Custom header UI class which propagates left mouse button events to a
 * possibly activated header editor.
 */
public class CompareHeaderUI extends LafTableHeaderUI {

  /**
   * Creates custom header listener.
   * 
   * @see BasicTableHeaderUI#createMouseInputListener()
   */
  @Override
  protected MouseInputListener createMouseInputListener() {
    return new HeaderMouseHandler((CompareTableHeader) header);
  }

  public class HeaderMouseHandler extends MouseInputHandler {

    private CompareTableHeader header;
    private Component targetComponent;

    /**
     * Creates header listener.
     * 
     * @param header
     *          the header bound to this UI.
     */
    public HeaderMouseHandler(CompareTableHeader header) {
      this.header = header;
    }

    /**
     * Finds the component of the header editor under the event location.
     * 
     * @param event
     *          the mouse event
     */
    private void prepareTarget(MouseEvent event) {
      JComponent editorComponent = header.getEditorComponent();
      editorComponent.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, UiColors.getBorderColor()));

      Point point = event.getPoint();
      Point converted = SwingUtilities.convertPoint(header, point, editorComponent);
      targetComponent = SwingUtilities.getDeepestComponentAt(editorComponent, converted.x, converted.y);
    }

    private boolean dispatchToTarget(MouseEvent event) {
      if (targetComponent == null) {
        return false;
      }

      MouseEvent deliver = SwingUtilities.convertMouseEvent(CompareHeaderUI.this.header, event, targetComponent);
      targetComponent.dispatchEvent(deliver);
      return true;
    }

    @Override
    public void mousePressed(MouseEvent event) {
      if (!SwingUtilities.isLeftMouseButton(event)) {
        return; // don't handle any other buttons in multi button mouse
      }

      super.mousePressed(event);

      // Check if there is really nothing to resize/move etc, as
      // super.mousePressed may change resizingColumn, draggedColumn etc
      //
      if (header.getResizingColumn() == null) {

        // Calculate mouse press location column index.
        Point point = event.getPoint();
        int columnIndex = header.getColumnModel().getColumnIndexAtX(point.x);

        if (columnIndex != -1) {
          if (header.startEditing(columnIndex, event)) {
            prepareTarget(event);
            dispatchToTarget(event);
          }
        }
      }
    }

    /** {@inheritDoc} */
    @Override
    public void mouseReleased(MouseEvent event) {
      super.mouseReleased(event);

      if (!SwingUtilities.isLeftMouseButton(event)) {
        return; // don't handle any other buttons in multi button mouse
      }

      dispatchToTarget(event);
      targetComponent = null;
    }
  }

} // CompareHeaderUI
