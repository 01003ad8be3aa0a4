package com.nokia.em.poseidon.demos;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class StartAction extends AbstractAction
{
    final DemoStarter outer;
    private static final String commandArgs[];

    static
    {
        String strings[] = new String[2];
        int i = 0;
        String s = "\u001f`Nq;[d";
        int j = -1;
        // Decodes the launch arguments entry by entry
        decode:
        do
        {
            char chars[] = s.toCharArray();
            int i1 = chars.length;
            for(int j1 = 0; i1 > j1; j1++)
            {
                char c = chars[j1];
                char key;
                switch(j1 % 5)
                {
                default:
                    key = ']';
                    break;

                case 0:
                    key = '2';
                    break;

                case 1:
                    key = '\003';
                    break;

                case 2:
                    key = '!';
                    break;

                case 3:
                    key = '\037';
                    break;
                }
                chars[j1] = (char)(c ^ key);
            }

            String decoded = (new String(chars)).intern();
            switch(j)
            {
            default:
                strings[i] = decoded;
                i = 1;
                s = "QlL03]hH~rWn\u000eo2AfH{2\\,Ez0]p\u000e|2_sNq8\\wR0>]nQp3WmUlpVfLpsJnM";
                j = 0;
                break;

            case 0:
                strings[i] = decoded;
                commandArgs = strings;
                break decode;
            }
        } while(true);
    }

    StartAction(DemoStarter starter, String s, Icon icon)
    {
        super(s, icon);
        outer = starter;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        outer.launch(new String[] {
            commandArgs[0], commandArgs[1]
        });
    }
}
