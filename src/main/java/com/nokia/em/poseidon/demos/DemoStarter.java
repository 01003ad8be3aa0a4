package com.nokia.em.poseidon.demos;

import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.PropertiesResourceNode;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.plugin.lifecycle.LifecycleManager;
import com.nokia.em.poseidon.util.concurrency.NamedThread;
import com.nokia.laf.DefaultLookAndFeel;
import com.nokia.laf.Palette;
import com.nokia.widgets.Borders;
import com.nokia.widgets.layout.LayoutConstraints;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class DemoStarter extends JFrame
{

    private int pressX = 0, pressY = 0, windowX = 0, windowY = 0;
    private Action secondAction;
    private Action firstAction;
    private Action thirdAction;
    FadingTextArea tipArea;
    private ResourceNode messages;
    boolean running = false;
    public static boolean debugMode = false;
    private static final String texts[];

    static
    {
        String strings[] = new String[21];
        int i = 0;
        String s = "=3JR\u001e'qHZ\u0016$1EP\u0015 -\u0005E\u00153";
        int j = -1;
        // Decodes the string table entry by entry
        decode:
        do
        {
            char chars[] = s.toCharArray();
            int l = chars.length;
            for(int i1 = 0; l > i1; i1++)
            {
                char c = chars[i1];
                char key;
                switch(i1 % 5)
                {
                default:
                    key = '{';
                    break;

                case 0:
                    key = 'T';
                    break;

                case 1:
                    key = '^';
                    break;

                case 2:
                    key = '+';
                    break;

                case 3:
                    key = '5';
                    break;

                case 4:
                    key = '{';
                    break;
                }
                chars[i1] = (char)(c ^ key);
            }

            String decoded = (new String(chars)).intern();
            switch(j)
            {
            default:
                strings[i] = decoded;
                i = 1;
                s = "=3JR\u001e'qHY\u0014';\u0006E\u00091-XP\u001fz.ER";
                j = 0;
                break;

            case 0:
                strings[i] = decoded;
                i = 2;
                s = "=3JR\u001e'qGZ\u001c;p[[\u001c";
                j = 1;
                break;

            case 1:
                strings[i] = decoded;
                i = 3;
                s = "'*JG\u000fz*BE";
                j = 2;
                break;

            case 2:
                strings[i] = decoded;
                i = 4;
                s = " ,J[\u00082;Y\u001b\u000f=.";
                j = 3;
                break;

            case 3:
                strings[i] = decoded;
                i = 5;
                s = "'*JG\u000fz0JX\u001e";
                j = 4;
                break;

            case 4:
                strings[i] = decoded;
                i = 6;
                s = "<;GEU:?FP";
                j = 5;
                break;

            case 5:
                strings[i] = decoded;
                i = 7;
                s = "=3JR\u001e'qCP\u0017$p[[\u001c";
                j = 6;
                break;

            case 6:
                strings[i] = decoded;
                i = 8;
                s = "<;GEU 7[";
                j = 7;
                break;

            case 7:
                strings[i] = decoded;
                i = 9;
                s = "\u0017;EA\u001e&";
                j = 8;
                break;

            case 8:
                strings[i] = decoded;
                i = 10;
                s = "=3JR\u001e'q_G\u001a:-MP\u0009z.ER";
                j = 9;
                break;

            case 9:
                strings[i] = decoded;
                i = 11;
                s = " ,J[\u00082;Y\u001b\u001553N";
                j = 10;
                break;

            case 10:
                strings[i] = decoded;
                i = 12;
                s = "\u0017;EA\u001e&";
                j = 11;
                break;

            case 11:
                strings[i] = decoded;
                i = 13;
                s = "\u00107JY\u00143";
                j = 12;
                break;

            case 12:
                strings[i] = decoded;
                i = 14;
                s = "\u00041XP\u001201E\u0015?13DF";
                j = 13;
                break;

            case 13:
                strings[i] = decoded;
                i = 15;
                s = "=3JR\u001e'qHY\u0014';\u0005E\u00153";
                j = 14;
                break;

            case 14:
                strings[i] = decoded;
                i = 16;
                s = "=3JR\u001e'qIT\u0018?9YZ\u000e::\u0005E\u00153";
                j = 15;
                break;

            case 15:
                strings[i] = decoded;
                i = 17;
                s = "0;FZ\u0008 ?YA\u001e&";
                j = 16;
                break;

            case 16:
                strings[i] = decoded;
                i = 18;
                s = "\u00041XP\u001201E\u0015?13DF";
                j = 17;
                break;

            case 17:
                strings[i] = decoded;
                i = 19;
                s = "0;FZ\u0008 ?YA\u001e&";
                j = 18;
                break;

            case 18:
                strings[i] = decoded;
                i = 20;
                s = "71F\u001a\u0015;5BTT13\u0004E\u0014';BQ\u0014:qOP\u0016;-\u0004q\u001e91xA\u001a&*NG";
                j = 19;
                break;

            case 19:
                strings[i] = decoded;
                texts = strings;
                break decode;
            }
        } while(true);
    }

    public DemoStarter()
        throws HeadlessException
    {
        boolean debug = debugMode;
        LocalizerFactory.getInstance().register(new PropertiesResourceNode(texts[17], texts[20], Locale.getDefault()), LocalizerFactory.getInstance().getRoot());
        messages = LocalizerFactory.getInstance().getNode(texts[19]);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        setSize(600, 350);
        setTitle(texts[18]);
        setLocationRelativeTo(null);
        buildContent();
        windowX = getLocation().x;
        windowY = getLocation().y;
        addMouseListener(new DragStartListener());
        addMouseMotionListener(new DragListener());
        if(NamedThread.enabledFlag != 0)
            debugMode = !debug;
    }

    private void buildContent()
    {
        JPanel jpanel = new JPanel(new GridBagLayout());
        jpanel.setOpaque(false);
        jpanel.setBorder(Borders.createBorder(Palette.borderColor));
        LayoutConstraints gbc = new LayoutConstraints();
        gbc.weighty = 1.0D;
        gbc.weightx = 1.0D;
        gbc.top(36);
        gbc.anchor = GridBagConstraints.FIRST_LINE_START;
        gbc.firstColumn();
        gbc.left(64);
        JLabel jlabel = new JLabel(texts[14]);
        jlabel.setForeground(Palette.titleColor);
        jlabel.setFont(new Font(texts[13], Font.BOLD, 18));
        jpanel.add(jlabel, gbc);
        gbc.top(14);
        gbc.right(45);
        gbc.left(0);
        gbc.nextColumn();
        gbc.anchor = GridBagConstraints.NORTHEAST;
        gbc.lastColumn();
        jpanel.add(new JLabel(new ImageIcon(getClass().getResource(texts[2]))), gbc);
        gbc.right(10);
        gbc.top(8);
        JButton jbutton = new JButton();
        jbutton.setContentAreaFilled(false);
        jbutton.setFocusable(false);
        jbutton.setBorder(BorderFactory.createEmptyBorder());
        jbutton.setRolloverEnabled(false);
        jbutton.setIcon(new ImageIcon(getClass().getResource(texts[15])));
        jbutton.setPressedIcon(new ImageIcon(getClass().getResource(texts[1])));
        jbutton.addActionListener(new ExitListener(this));
        jpanel.add(jbutton, gbc);
        gbc.firstColumn();
        gbc.bottom(6);
        gbc.right(220);
        gbc.left(64);
        gbc.nextRow();
        gbc.span(2);
        firstAction = new StartAction(this, messages.getString(texts[5]), new ImageIcon(getClass().getResource(texts[0])));
        jpanel.add(createButton(firstAction, messages.getString(texts[3]), 112), gbc);
        gbc.nextRow();
        secondAction = new SecondAction(this, messages.getString(texts[11]), new ImageIcon(getClass().getResource(texts[10])));
        jpanel.add(createButton(secondAction, messages.getString(texts[4]), 114), gbc);
        gbc.nextRow();
        gbc.bottom(32);
        thirdAction = new ThirdAction(this, messages.getString(texts[6]), new ImageIcon(getClass().getResource(texts[7])));
        jpanel.add(createButton(thirdAction, messages.getString(texts[8]), 115), gbc);
        JPanel jpanel1 = new JPanel(new GridBagLayout());
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 0;
        gridbagconstraints.weightx = 1.0D;
        gridbagconstraints.weighty = 1.0D;
        gridbagconstraints.fill = GridBagConstraints.BOTH;
        gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
        JPanel jpanel2 = new JPanel(new BorderLayout());
        jpanel2.add(new JLabel(new ImageIcon(getClass().getResource(texts[16])), 4), texts[12]);
        jpanel2.setBackground(Color.WHITE);
        jpanel1.add(jpanel, gridbagconstraints);
        jpanel1.add(jpanel2, gridbagconstraints);
        add(jpanel1, texts[9]);
        GlassPane glasspane = new GlassPane();
        glasspane.setSize(getSize());
        setGlassPane(glasspane);
        glasspane.setVisible(true);
    }

    private JButton createButton(Action action, String tipText, int hotKey)
    {
        JButton jbutton = new JButton(action);
        jbutton.setIconTextGap(6);
        jbutton.setText(jbutton.getText());
        jbutton.setBackground(Color.WHITE);
        jbutton.addMouseListener(new TipHoverListener(this, tipText));
        getToolkit().addAWTEventListener(new HotKeyListener(this, hotKey, action), 8L);
        return jbutton;
    }

    final void launch(String args[])
    {
        prepareLaunch();
        LifecycleManager.getInstance().setCloseBehavior(com.nokia.em.poseidon.plugin.lifecycle.LifecycleManager.CloseBehavior.DO_NOTHING_AFTER_CLOSE);
        SwingUtilities.invokeLater(new StarterRunner(this, args));
    }

    private void prepareLaunch()
    {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        setEnabled(false);
        LifecycleManager.getInstance().addLifecycleListener(new StarterLifecycleListener(this));
    }

    public static void main(String args[])
    {

        try
        {
            UIManager.setLookAndFeel(new DefaultLookAndFeel());
        }
        catch(UnsupportedLookAndFeelException unsupportedlookandfeelexception)
        {
            unsupportedlookandfeelexception.printStackTrace();
        }
        (new DemoStarter()).setVisible(true);
    }

    class GlassPane extends JPanel
    {

        GlassPane()
        {
            super(new GridBagLayout());
            boolean debug = debugMode;
            setOpaque(false);
            GridBagConstraints gridbagconstraints = new GridBagConstraints();
            gridbagconstraints.weightx = 1.0D;
            gridbagconstraints.weighty = 1.0D;
            gridbagconstraints.anchor = GridBagConstraints.SOUTHEAST;
            gridbagconstraints.insets = new Insets(128, 0, 0, 30);
            tipArea = new FadingTextArea();
            tipArea.setMinimumSize(new Dimension(200, 100));
            tipArea.setPreferredSize(new Dimension(200, 100));
            tipArea.setMaximumSize(new Dimension(200, 100));
            tipArea.setEditable(false);
            tipArea.setPreferredSize(new Dimension(150, 110));
            add(tipArea, gridbagconstraints);
            JLabel jlabel = new JLabel();
            gridbagconstraints.gridy = 1;
            gridbagconstraints.anchor = GridBagConstraints.SOUTHEAST;
            gridbagconstraints.insets = new Insets(100, 0, 2, 2);
            add(jlabel, gridbagconstraints);
            if(debug)
                NamedThread.enabledFlag = NamedThread.enabledFlag + 1;
        }
    }

    private class DragStartListener extends MouseAdapter
    {

        public void mousePressed(MouseEvent mouseevent)
        {
            pressX = mouseevent.getX();
            pressY = mouseevent.getY();
        }
    }

    private class DragListener extends MouseMotionAdapter
    {

        public void mouseDragged(MouseEvent mouseevent)
        {
            windowX += mouseevent.getX() - pressX;
            windowY += mouseevent.getY() - pressY;
            setLocation(windowX, windowY);
            setMaximizedBounds(new Rectangle(windowX, windowY, getWidth(), getHeight()));
        }
    }

    class FadingTextArea extends JTextArea
    {

        public FadingTextArea()
        {
            fadeIn = true;
            addMouseListener(new DragStartListener());
            addMouseMotionListener(new DragListener());
            setEditable(false);
            setBorder(null);
            setLineWrap(true);
            setWrapStyleWord(true);
            setFocusable(false);
            setOpaque(false);
            Color color = UIManager.getColor(colorKey);
            super.setForeground(new Color(color.getRed(), color.getGreen(), color.getBlue(), 0));
            fadeTimer = new Timer(45, new ActionListener() {

                public void actionPerformed(ActionEvent actionevent)
                {
                    boolean debug = debugMode;
                    Color foreground = getForeground();
                    int alpha = foreground.getAlpha();
                    fade:
                    {
                        if(fadeIn)
                        {
                            if(alpha <= 225)
                            {
                                alpha += 25;
                                if(!debug)
                                    break fade;
                            }
                            fadeTimer.stop();
                            alpha = 255;
                            if(!debug)
                                break fade;
                        }
                        if(alpha >= 25)
                        {
                            alpha -= 25;
                            if(debug)
                            {
                                fadeTimer.stop();
                                alpha = 0;
                            }
                        } else
                        {
                            fadeTimer.stop();
                            alpha = 0;
                        }
                    }
                    setForeground(new Color(foreground.getRed(), foreground.getGreen(), foreground.getBlue(), alpha));
                }

            });
        }

        public void startFadeIn()
        {
            fadeIn = true;
            Color color = getForeground();
            super.setForeground(new Color(color.getRed(), color.getGreen(), color.getBlue(), 0));
            fadeTimer.start();
        }

        public void startFadeOut()
        {
            fadeIn = false;
            fadeTimer.start();
        }

        private Timer fadeTimer;
        private boolean fadeIn;
        private static final String colorKey;

        static
        {
            // Decodes the UI color key
            char chars[] = "_bmZ1ybt\u0000\u0016dupI\u0002dr{J".toCharArray();
            int j = chars.length;
            for(int k = 0; j > k; k++)
            {
                char c = chars[k];
                char key;
                switch(k % 5)
                {
                case 0:
                    key = '\013';
                    break;

                case 1:
                    key = '\007';
                    break;

                case 2:
                    key = '\025';
                    break;

                case 3:
                    key = '.';
                    break;

                default:
                    key = 'p';
                    break;
                }
                chars[k] = (char)(c ^ key);
            }

            colorKey = (new String(chars)).intern();
        }
    }


}
