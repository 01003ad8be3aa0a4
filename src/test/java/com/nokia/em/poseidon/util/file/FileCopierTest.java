package com.nokia.em.poseidon.util.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileCopierTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Records the callbacks of a copy, as the snapshot copy step does. */
    static class CopyRecorder implements CopyFileListener {
        final List<String> calls = new ArrayList<String>();
        long completed = -1;
        boolean abort;

        @Override
        public void copyFileUpdated(long size) {
        }

        @Override
        public void copyFileCompleted(long size) {
            calls.add("completed");
            completed = size;
        }

        @Override
        public void copyFileFailed(long size, Exception e) {
            calls.add("failed");
        }

        @Override
        public boolean isAbortCopyFile() {
            return abort;
        }
    }

    /** Records the callbacks of a zip, as the snapshot pack step does. */
    static class ZipRecorder implements ZipProgressListener {
        final List<String> calls = new ArrayList<String>();
        long completed = -1;

        @Override
        public void zippingUpdated(long zippedBytes) {
        }

        @Override
        public void zippingFailed(long zippedBytes, Exception cause) {
            calls.add("failed");
        }

        @Override
        public void zippingCompleted(long zippedBytes) {
            calls.add("completed");
            completed = zippedBytes;
        }
    }

    private File makeFolder() throws IOException {
        File dir = tmp.newFolder("snapshot");
        Files.write(new File(dir, "info.xml").toPath(), "<snapshotInfo/>".getBytes(StandardCharsets.UTF_8));
        File sub = new File(dir, "logs");
        assertTrue(sub.mkdir());
        Files.write(new File(sub, "a.log").toPath(), new byte[100000]);
        return dir;
    }

    @Test
    public void copiesAFolderAndZipsItWithProgressAndACompletedCall() throws Exception {
        File dir = makeFolder();
        File copy = new File(tmp.getRoot(), "copy");
        FileCopier.copy(copy, dir);
        assertArrayEquals(Files.readAllBytes(new File(dir, "logs/a.log").toPath()),
                Files.readAllBytes(new File(copy, "logs/a.log").toPath()));

        long size = FileCopier.calculateSize(copy);
        assertEquals(100000 + "<snapshotInfo/>".length(), size);

        File zip = new File(tmp.getRoot(), "snapshot.zip");
        ZipRecorder zipListener = new ZipRecorder();
        FileCopier.zip(zip, copy, zipListener, 4096);
        assertEquals(Collections.singletonList("completed"), zipListener.calls);
        assertEquals(size, zipListener.completed);
        try (ZipFile zf = new ZipFile(zip)) {
            ZipEntry entry = zf.getEntry("logs/a.log");
            assertEquals(100000, entry.getSize());
            assertTrue(zf.getEntry("info.xml") != null);
        }

        File target = new File(tmp.getRoot(), "saved.zip");
        CopyRecorder copyListener = new CopyRecorder();
        FileCopier.copy(target, zip, copyListener, 1024);
        assertEquals(Collections.singletonList("completed"), copyListener.calls);
        assertEquals(zip.length(), copyListener.completed);
        assertEquals(zip.length(), target.length());
    }

    @Test
    public void aFailedCopyCallsFailedAndThrows() throws Exception {
        CopyRecorder listener = new CopyRecorder();
        try {
            FileCopier.copy(new File(tmp.getRoot(), "to"), new File(tmp.getRoot(), "missing"), listener, 1024);
            fail();
        } catch (IOException expected) {
        }
        assertEquals(Collections.singletonList("failed"), listener.calls);
    }

    @Test
    public void anAbortedCopyCallsFailed() throws Exception {
        File from = tmp.newFile("big");
        Files.write(from.toPath(), new byte[10000]);
        CopyRecorder listener = new CopyRecorder();
        listener.abort = true;
        try {
            FileCopier.copy(new File(tmp.getRoot(), "to"), from, listener, 1024);
            fail();
        } catch (IOException expected) {
        }
        assertEquals(Collections.singletonList("failed"), listener.calls);
    }

    @Test
    public void aFailedZipCallsFailedAndThrows() throws Exception {
        ZipRecorder listener = new ZipRecorder();
        try {
            FileCopier.zip(new File(tmp.getRoot(), "x.zip"), new File(tmp.getRoot(), "missing"), listener, 1024);
            fail();
        } catch (IOException expected) {
        }
        assertEquals(Collections.singletonList("failed"), listener.calls);
    }

    @Test
    public void tellsWhetherAFileCanBeWritten() throws Exception {
        assertEquals(FileCopier.FileStatus.EXISTS, FileCopier.exists(tmp.newFile("there.txt")));
        assertEquals(FileCopier.FileStatus.WRITABLE, FileCopier.exists(new File(tmp.getRoot(), "new.txt")));
        assertEquals(FileCopier.FileStatus.PATH_NOT_EXISTS,
                FileCopier.exists(new File(tmp.getRoot(), "nodir/new.txt")));
    }

    @Test
    public void deletesAFolderWithItsContent() throws Exception {
        File dir = makeFolder();
        assertTrue(FileCopier.delete(dir));
        assertFalse(dir.exists());
    }

    @Test
    public void comparesAndNamesFiles() throws Exception {
        File dir = makeFolder();
        assertTrue(FileCopier.isAncestor(dir, new File(dir, "logs/a.log")));
        assertFalse(FileCopier.isAncestor(new File(dir, "logs"), new File(dir, "info.xml")));
        assertTrue(FileCopier.isSameFile(new File(dir, "logs/../info.xml"), new File(dir, "info.xml")));
        assertEquals("report", FileCopier.getBaseName(new File("report.txt")));
        assertEquals(".txt", FileCopier.getExtension(new File("report.txt")));
        assertTrue(FileCopier.matchesName("Report.TXT", "txt"));
        assertEquals("a_b_c", FileCopier.toValidFileName(" a/b:c. "));
    }

    @Test
    public void makesUrlsOfUrlsFilesAndResources() throws Exception {
        File f = tmp.newFile("keystore.jks");
        assertEquals(f.toURI().toURL(), FileCopier.toUrl(f.getPath()));
        assertEquals("http", FileCopier.toUrl("http://localhost/x").getProtocol());
        assertTrue(FileCopier.toUrl("/com/nokia/em/poseidon/util/file/FileCopier.class") != null);
        assertNull(FileCopier.toUrl("no/such/thing"));
    }
}
