package com.nokia.em.poseidon.util.debugging;

import com.nokia.laf.P;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import net.miginfocom.layout.LC;
import net.miginfocom.swing.MigLayout;

/**
 * This dialog will turn on layout debugging for all MigLayout managers.
 */
public class LayoutDebugDialog extends JDialog implements ActionListener, PropertyChangeListener {
    protected ConstraintOverlayPane glassPane;
    protected Map componentConstraints;
    protected JFrame frame;
    protected Window ownerWindow;

    protected boolean showSizes = false;
    protected boolean showConstraints = true;
    JCheckBox constraintsCheckBox;

    class ConstraintOverlayPane extends JComponent
    {
        Map<Component, Object> constraintMap = new HashMap<Component, Object>();

        public ConstraintOverlayPane() {
        }

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            g.setFont(P.W.deriveFont(11.0f));

            for (Iterator iterator = constraintMap.keySet().iterator(); iterator.hasNext();) {
                Component component = (Component) iterator.next();

                Point cLoc = SwingUtilities.convertPoint(component.getParent(), component.getLocation(),
                            ConstraintOverlayPane.this);

                g.setColor(Color.YELLOW);

                Object constraint = constraintMap.get(component);

                String text = showConstraints ? (constraint != null ? constraint.toString() : "") : "";
                if (showSizes) {
                    text += SIZE_SEPARATOR + component.getPreferredSize().width + "x" + component.getPreferredSize().height + "]";
                }
                FontMetrics fontMetrics = g.getFontMetrics(g.getFont());
                int tw = fontMetrics.stringWidth(text);
                int th = 9;

                int tx = cLoc.x + (component.getWidth() /2 ) - (tw / 2);
                int ty = cLoc.y + (component.getHeight() /2 ) - (th / 2);

                g.fillRect(tx, ty, tw, th);
                g.setColor(Color.BLACK);
                g.drawString(text, tx, ty + th - 2);
            }
        }
    }

    public LayoutDebugDialog(JFrame a_frame) {
        super();
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener(this);
        glassPane = new ConstraintOverlayPane();
        glassPane.setVisible(true);
        a_frame.setGlassPane(glassPane);

        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                if (glassPane != null) {
                    refreshOverlay();
                    glassPane.setVisible(false);
                    KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener(LayoutDebugDialog.this);
                    glassPane = null;
                }
            }
        });

        frame = a_frame;
        ownerWindow = frame;
        setTitle(strings[8]);
        setModal(false);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setLocationByPlatform(true);
        setAlwaysOnTop(true);
        applyTheme();

        JButton button = new JButton(strings[7]);
        button.addActionListener(this);

        getContentPane().setLayout(new MigLayout(""));
        JLabel label = new JLabel(strings[20]);
        getContentPane().add(button, strings[2]);
        JCheckBox calcSizesCheckbox = new JCheckBox(strings[19]);
        calcSizesCheckbox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                showSizes = !showSizes;
                glassPane.repaint();
            }
        });

        constraintsCheckBox = new JCheckBox(strings[16]);
        constraintsCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                showConstraints = !showConstraints;
                glassPane.repaint();
            }
        });

        constraintsCheckBox.setSelected(true);
        getContentPane().add(constraintsCheckBox, strings[9]);
        getContentPane().add(calcSizesCheckbox, strings[10]);
        getContentPane().add(label, strings[11]);

        Object[][] cellData = {{strings[4], strings[12]},
                    {strings[17], strings[1]},
                    {strings[3], strings[14]},
                    {strings[18], strings[13]}};

        Object[] columnNames = { strings[6], strings[15] };
        JTable jTable = new JTable(cellData, columnNames) {
            @Override
            public boolean isCellEditable(int rowIndex, int vColIndex) {
                return false;
            }
        };

        jTable.getColumnModel().getColumn(0).setPreferredWidth(110);
        jTable.getColumnModel().getColumn(1).setPreferredWidth(120);

        JScrollPane pane = new JScrollPane(jTable);
        pane.setPreferredSize(new Dimension(230, 230));
        getContentPane().add(pane, strings[5]);

        pack();
    }

    protected void refreshOverlay() {
        if (glassPane != null) {
            ownerWindow.repaint();
        }
    }

    protected void applyTheme() {
        try {
            Class enumClass = Class.forName(strings[22]);
            Object enumValue = Enum.valueOf(enumClass, strings[24]);

            Method method = getClass().getMethod(strings[23], enumClass);
            method.invoke(this, enumValue);
        } catch (RuntimeException e1) {
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, strings[26], strings[25], JOptionPane.ERROR_MESSAGE);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Frame[] frames = Frame.getFrames();

        glassPane.constraintMap.clear();

        for (int i = 0; i < frames.length; i++) {
            if (frames[i] instanceof RootPaneContainer) {
                applyDebugToTree(((RootPaneContainer)frames[i]).getContentPane());
            }

            Window[] windows = frames[i].getOwnedWindows();

            for (int j = 0; j < windows.length; j++) {
                if (windows[j] instanceof RootPaneContainer) {
                    applyDebugToTree(((RootPaneContainer)windows[j]).getContentPane());
                }
            }
        }
    }

    private void applyDebugToTree(Container c) {
        boolean alreadyDebug = false;
        if (c.getLayout() instanceof MigLayout) {
            MigLayout layout = (MigLayout) c.getLayout();

            try {
                Field constraintsField = layout.getClass().getDeclaredField(strings[0]);
                constraintsField.setAccessible(true);
                LC lc = (LC) constraintsField.get(layout);

                alreadyDebug = (lc.getDebugMillis() > 1);
                lc.setDebugMillis(alreadyDebug ? 0 : 500);

                c.invalidate();
                c.validate();
                c.repaint();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Component[] components = c.getComponents();

        for (int i = 0; i < components.length; i++) {
            if (c.getLayout() instanceof MigLayout) {
                MigLayout layout = (MigLayout) c.getLayout();
                // hidden components are skipped together with their children
                if (!components[i].isShowing()) {
                    continue;
                }
                if (!alreadyDebug) {
                    glassPane.constraintMap.put(components[i], layout.getComponentConstraints(components[i]));
                }
            }

            if (components[i] instanceof Container) {
                applyDebugToTree((Container) components[i]);
            }
        }

        glassPane.setVisible(true);
        glassPane.setSize(ownerWindow.getSize());
        glassPane.repaint();
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        if (strings[21].equals(e.getPropertyName())) {
            if (e.getNewValue() != null && e.getNewValue() != this) {
                ownerWindow = (Window) e.getNewValue();
                if (ownerWindow instanceof RootPaneContainer) {
                    ((RootPaneContainer) ownerWindow).setGlassPane(glassPane);
                }
            }
        }
    }

    /** Separator placed before the preferred size in the overlay text. */
    private static final String SIZE_SEPARATOR = decode("sr", 83, 41, 52, 78, 56);

    private static final String[] strings;
    static {
        String[] encoded = {
            "Y~",
            "vxq=|Wrh?8F",
            "Bo|!",
            "lxq=3B=\u007f>$",
            "gxyq8Tnu48",
            "Ror&",
            "vrq>.",
            "arz60P=y4>@z",
            "xtz\u001d=Lrh%|qx\u007f$;",
            "Bo|!",
            "Bo|!",
            "Bo|!",
            "vrp!3[xs%|Wrh?8F",
            "eox79Gox5|Ftg4",
            "vrp!3[xs%|Vrs\"(G|t?(F",
            "xx|?5[z",
            "fur&|Vrs\"(G|t?(F",
            "wqh4|Q|n99Q",
            "nj=)|]@",
            "fur&|Eox79Gox5|Ftg4/",
            "yxz42Q'",
            "Sr~$/PyJ82Qrj",
            "_|k0rTji\u007f\u0018\\|q>;\u0011Pr5=YXe20@nt>2adm4",
            "Fxi\u001c3Q|q\u0014$Vqh\"5ZsI(,P",
            "tMM\u001d\u0015v\\I\u0018\u0013{BX\u0009\u001fyHY\u0014",
            "poo>.",
            "v|s?3A=n4(\u0015iu4|Xry00\u0015xe20@nt>2\u0015id!9"
        };
        String[] temp = new String[27];
        for (int counter = 0; counter < temp.length; counter++) {
            temp[counter] = decode(encoded[counter], 53, 29, 29, 81, 92);
        }
        strings = temp;
    }

    /**
     * XORs each character with a five-part key repeated over the string.
     */
    private static String decode(String encoded, int k0, int k1, int k2, int k3, int k4) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = k0;
                    break;
                case 1:
                    key = k1;
                    break;
                case 2:
                    key = k2;
                    break;
                case 3:
                    key = k3;
                    break;
                default:
                    key = k4;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
