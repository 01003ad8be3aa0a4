package com.nokia.em.poseidon.services.cl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;

/**
 * The launcher protocol: EOT-framed XML messages on stdout and stdin.
 */
public class CLCommunicationImplTest
{
    private static final char EOT = '\u0004';

    private final PrintStream stdout = System.out;

    private final InputStream stdin = System.in;

    private final ByteArrayOutputStream written = new ByteArrayOutputStream();

    private PipedOutputStream typed;

    private CLCommunicationImpl cl;

    @Before
    public void setUp() throws Exception
    {
        PipedInputStream in = new PipedInputStream();
        typed = new PipedOutputStream(in);
        System.setIn(in);
        System.setOut(new PrintStream(written, true, "UTF-8"));
        cl = new CLCommunicationImpl();
        cl.start();
    }

    @After
    public void tearDown()
    {
        cl.stop();
        System.setOut(stdout);
        System.setIn(stdin);
    }

    @Test
    public void messageIsWrittenAsFramedXml() throws Exception
    {
        cl.sendSetPropertyMessage("user", "alice");

        String out = written.toString("UTF-8");
        assertEquals(EOT, out.charAt(0));
        assertEquals(EOT, out.charAt(out.length() - 1));
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new ByteArrayInputStream(out.substring(1, out.length() - 1).getBytes("UTF-8")));
        assertEquals("setProperty", doc.getDocumentElement().getLastChild().getFirstChild().getNodeName());
        assertEquals("alice", doc.getElementsByTagName("param").item(1).getTextContent());
        assertEquals("setProperty", cl.getLastSent());
    }

    @Test
    public void framedMessageOnStdinReachesTheListener() throws Exception
    {
        final CountDownLatch received = new CountDownLatch(1);
        final String[] property = new String[2];
        cl.addCommunicationListener(new CommunicationListenerAdapter()
        {
            @Override
            public void onProperty(String key, String value)
            {
                property[0] = key;
                property[1] = value;
                received.countDown();
            }
        });

        typed.write((EOT + "<cl><launcher><property key=\"user\">alice</property></launcher></cl>" + EOT).getBytes("UTF-8"));
        typed.flush();

        assertTrue(received.await(5, TimeUnit.SECONDS));
        assertEquals("user", property[0]);
        assertEquals("alice", property[1]);
    }
}
