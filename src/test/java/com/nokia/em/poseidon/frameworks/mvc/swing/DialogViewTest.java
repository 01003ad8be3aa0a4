package com.nokia.em.poseidon.frameworks.mvc.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nokia.em.poseidon.frameworks.mvc.BaseController;
import com.nokia.em.poseidon.frameworks.mvc.ViewEvent;
import com.nokia.em.poseidon.frameworks.mvc.ViewListener;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * A controlled dialog made by a subclass without a controller.
 */
public class DialogViewTest
{
    @Test
    public void dialogMadeWithoutControllerTakesOneAndIsDisposed() throws Exception
    {
        final List<ViewEvent> seen = new ArrayList<ViewEvent>();
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                DialogView dialog = new DialogView()
                {
                };
                dialog.setController(new BaseController());
                dialog.addListener(new ViewListener()
                {
                    public void onViewEvent(ViewEvent event)
                    {
                        seen.add(event);
                    }
                });
                dialog.fireViewEvent(new ViewEvent(dialog, "ok"));
                dialog.dispose();
                assertTrue(dialog.isDisposed());
            }
        });
        assertEquals(1, seen.size());
    }
}
