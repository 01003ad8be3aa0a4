package com.nokia.em.poseidon.services.certificate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Chain validation against the local key store, with self-signed certificates made by keytool.
 */
public class CertificateKeyStoreTest
{
    private static final char[] PASSWORD = "changeit".toCharArray();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Makes a self-signed certificate with keytool in the folder; extra arguments e.g. "-ext", "bc:c". */
    static X509Certificate keytool(File folder, String name, String... extra) throws Exception
    {
        File store = new File(folder, name + ".p12");
        String[] base = { System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool",
            "-genkeypair", "-alias", name, "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=" + name,
            "-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "changeit" };
        String[] command = Arrays.copyOf(base, base.length + extra.length);
        System.arraycopy(extra, 0, command, base.length, extra.length);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        process.getInputStream().readAllBytes();
        assertEquals(0, process.waitFor());
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        FileInputStream in = new FileInputStream(store);
        try
        {
            keyStore.load(in, PASSWORD);
        }
        finally
        {
            in.close();
        }
        return (X509Certificate) keyStore.getCertificate(name);
    }

    private Set<Integer> problems(CertificateKeyStore store, X509Certificate... chain)
    {
        CertificateChainValidator validator = new CertificateChainValidator();
        validator.setKeyStore(store.getKeyStore());
        return new HashSet<Integer>(validator.validate("host", chain).keySet());
    }

    @Test
    public void selfSignedLeafGivesSelfSignedProblems() throws Exception
    {
        CertificateKeyStore store = new CertificateKeyStore();
        assertTrue(store.open(folder.getRoot().getPath(), PASSWORD));

        assertEquals(new HashSet<Integer>(Arrays.asList(7, 9)), problems(store, keytool(folder.getRoot(), "leaf")));
    }

    @Test
    public void storedRootIsNoLongerReportedAsMissingFromTheStore() throws Exception
    {
        X509Certificate root = keytool(folder.getRoot(), "root", "-ext", "bc:c");
        CertificateKeyStore store = new CertificateKeyStore();
        assertTrue(store.open(folder.getRoot().getPath(), PASSWORD));
        assertEquals(new HashSet<Integer>(Arrays.asList(3, 7)), problems(store, root));

        store.addCertificate(root, null);

        CertificateKeyStore reopened = new CertificateKeyStore();
        assertTrue(reopened.open(folder.getRoot().getPath(), PASSWORD));
        assertEquals(new HashSet<Integer>(Arrays.asList(7)), problems(reopened, root));
    }

    @Test
    public void failedRemovalKeepsTheStoredCertificatesInTheFile() throws Exception
    {
        X509Certificate root = keytool(folder.getRoot(), "root", "-ext", "bc:c");
        X509Certificate leaf = keytool(folder.getRoot(), "leaf");
        CertificateKeyStore store = new CertificateKeyStore();
        assertTrue(store.open(folder.getRoot().getPath(), PASSWORD));
        store.addCertificate(root, null);

        try
        {
            store.removeCertificate(leaf, null);
            fail("leaf is not in the store");
        }
        catch (Exception notStored)
        {
        }

        CertificateKeyStore reopened = new CertificateKeyStore();
        assertTrue(reopened.open(folder.getRoot().getPath(), PASSWORD));
        assertEquals(Arrays.asList(root), reopened.getCertificates());
    }
}
