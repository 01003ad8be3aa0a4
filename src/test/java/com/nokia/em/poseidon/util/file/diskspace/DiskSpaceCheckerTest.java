package com.nokia.em.poseidon.util.file.diskspace;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DiskSpaceCheckerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void raisesDiskSpaceExceptionPastTheFreeSpace() throws Exception {
        File dir = tmp.getRoot();
        DiskSpaceChecker.ensureFreeSpace(dir, 1024);
        assertTrue(DiskSpaceChecker.hasFreeSpace(dir, 1024));
        long tooMuch = DiskSpaceChecker.getFreeSpace(dir) + 1024L * 1024 * 1024;
        assertFalse(DiskSpaceChecker.hasFreeSpace(dir, tooMuch));
        try {
            DiskSpaceChecker.ensureFreeSpace(dir, "snapshot.zip", tooMuch);
            fail();
        } catch (DiskSpaceException e) {
            assertTrue(e.getMessage(), e.getMessage().matches(".* KiB available at snapshot.zip, .* KiB needed"));
        }
    }
}
