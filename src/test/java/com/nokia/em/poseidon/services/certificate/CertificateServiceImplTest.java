package com.nokia.em.poseidon.services.certificate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nokia.em.poseidon.services.certificate.event.CertificateArrayEvent;
import com.nokia.em.poseidon.services.certificate.event.CertificateChainEvent;
import com.nokia.em.poseidon.services.certificate.event.CertificateCheckEvent;
import com.nokia.em.poseidon.services.certificate.event.CertificateTrustEvent;
import com.nokia.em.poseidon.services.certificate.event.ChangeEvent2;
import com.nokia.em.poseidon.services.certificate.event.KeyStoreLoadEvent;
import com.nokia.em.poseidon.services.certificate.event.MediatorsEmptyEvent;
import com.nokia.em.poseidon.services.certificate.event.StatusMessageEvent;
import com.nokia.em.poseidon.services.certificate.event.ValidationOutcomeEvent;
import com.nokia.em.poseidon.services.certificate.event.ValidationResultEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.EventObject;
import java.util.TreeSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A peer chain validated by the certificate service, decided on by a mediator,
 * its root stored, listed and removed again.
 */
public class CertificateServiceImplTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final CertificateServiceImpl service = new CertificateServiceImpl();

    private final BlockingQueue<EventObject> mediated = new LinkedBlockingQueue<EventObject>();

    private final BlockingQueue<EventObject> listened = new LinkedBlockingQueue<EventObject>();

    @After
    public void tearDown()
    {
        service.stop();
    }

    /** Next event of the given type the service sent to the queue's party (others are skipped). */
    private static <T> T next(BlockingQueue<EventObject> queue, Class<T> type) throws Exception
    {
        for (EventObject event = queue.poll(5, TimeUnit.SECONDS); event != null; event = queue.poll(5, TimeUnit.SECONDS))
        {
            if (type.isInstance(event)) return type.cast(event);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void messageToListenersIsReadable() throws Exception
    {
        service.start();
        service.addListener(new CertificateListener()
        {
            public void processEvent(EventObject event)
            {
                listened.add(event);
            }
        });
        service.processEvent(new MediatorsEmptyEvent(this));
        StatusMessageEvent message = next(listened, StatusMessageEvent.class);
        assertEquals("No certificate handler", message.getTitle());
        assertEquals("No plug-in handles certificates.", message.getMessage());

        // a key store read with a wrong password is not opened
        File file = folder.newFile("wrong.ks");
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        store.load(null, null);
        try (FileOutputStream out = new FileOutputStream(file))
        {
            store.store(out, "right".toCharArray());
        }
        service.processEvent(new KeyStoreLoadEvent(this, file.getPath(), "wrong".toCharArray(), null, false, false));
        assertEquals("Key store not opened", next(listened, StatusMessageEvent.class).getTitle());
        // a plug-in asking for the certificate list afterwards gets no exception back
        service.processEvent(new ChangeEvent2(this));
    }

    @Test
    public void rootAcceptedOnceIsStoredRememberedListedAndRemoved() throws Exception
    {
        X509Certificate root = CertificateKeyStoreTest.keytool(folder.getRoot(), "root", "-ext", "bc:c");
        service.start();
        service.addMediator(new CertificateMediator()
        {
            public void processEvent(EventObject event)
            {
                mediated.add(event);
            }
        });
        service.addListener(new CertificateListener()
        {
            public void processEvent(EventObject event)
            {
                listened.add(event);
            }
        });
        service.processEvent(new KeyStoreLoadEvent(this, folder.getRoot().getPath(), "changeit".toCharArray(), null, false, false));

        CertificateArrayEvent request = new CertificateArrayEvent(this, new X509Certificate[] { root }, "host");
        service.processEvent(request);
        // the mediators see which problems to decide on: the root is not in the store, and self-signed
        assertEquals(new TreeSet<Integer>(Arrays.asList(3, 7)), next(mediated, ValidationOutcomeEvent.class).getProblems().keySet());

        service.processEvent(new ValidationResultEvent(request, 3));
        assertEquals(3, next(mediated, ValidationResultEvent.class).getResult());
        CertificateKeyStore stored = new CertificateKeyStore();
        assertTrue(stored.open(new File(folder.getRoot(), ".poseidon.truststore").getPath(), "changeit".toCharArray()));
        assertEquals(Arrays.asList(root), stored.getCertificates());

        CertificateArrayEvent again = new CertificateArrayEvent(this, new X509Certificate[] { root }, "host");
        service.processEvent(again);
        ValidationResultEvent kept = next(mediated, ValidationResultEvent.class);
        assertSame(again, kept.getSource());
        assertEquals(3, kept.getResult());

        service.processEvent(new ChangeEvent2(this));
        assertEquals(Arrays.asList(root), next(listened, CertificateChainEvent.class).getCertificates());

        service.processEvent(new CertificateCheckEvent(this, root, null, true));
        assertSame(root, next(listened, CertificateTrustEvent.class).getCertificate());
        CertificateKeyStore emptied = new CertificateKeyStore();
        assertTrue(emptied.open(folder.getRoot().getPath(), "changeit".toCharArray()));
        assertTrue(emptied.getCertificates().isEmpty());
    }

    @Test
    public void chainSharingOnlyTheRootOfAnAcceptedChainIsValidatedAgain() throws Exception
    {
        X509Certificate root = CertificateKeyStoreTest.keytool(folder.getRoot(), "root", "-ext", "bc:c");
        X509Certificate first = CertificateKeyStoreTest.keytool(folder.getRoot(), "first");
        X509Certificate other = CertificateKeyStoreTest.keytool(folder.getRoot(), "other");
        service.start();
        service.addMediator(new CertificateMediator()
        {
            public void processEvent(EventObject event)
            {
                mediated.add(event);
            }
        });
        service.processEvent(new KeyStoreLoadEvent(this, folder.getRoot().getPath(), "changeit".toCharArray(), null, false, false));

        CertificateArrayEvent request = new CertificateArrayEvent(this, new X509Certificate[] { first, root }, "host");
        service.processEvent(request);
        next(mediated, ValidationOutcomeEvent.class);
        service.processEvent(new ValidationResultEvent(request, 2));
        assertEquals(2, next(mediated, ValidationResultEvent.class).getResult());

        // another server's certificate under the same root is not accepted unseen
        service.processEvent(new CertificateArrayEvent(this, new X509Certificate[] { other, root }, "host"));
        assertSame(other, next(mediated, ValidationOutcomeEvent.class).getCertificates()[0]);
    }
}
