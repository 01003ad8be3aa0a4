package com.nokia.em.poseidon.util.file.dirwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DirectoryWatchServiceImplTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void reportsCreatedFilesWithTheirRealPath() throws Exception {
        final BlockingQueue<Path> created = new LinkedBlockingQueue<Path>();
        DirectoryWatchListener listener = new DirectoryWatchListener() {
            @Override
            public void onCreated(Path path) {
                created.add(path);
            }

            @Override
            public void onDeleted(Path path) {
            }

            @Override
            public void onModified(Path path) {
            }
        };
        Path root = tmp.getRoot().toPath();
        Path sub = Files.createDirectory(root.resolve("sub"));
        DirectoryWatchServiceImpl service = new DirectoryWatchServiceImpl();
        service.start();
        try {
            service.addDirectoryListener(listener, root, true);
            Path top = Files.createFile(root.resolve("top.txt"));
            assertEquals(top, created.poll(20, TimeUnit.SECONDS));
            Path inner = Files.createFile(sub.resolve("f.txt"));
            assertEquals(inner, created.poll(20, TimeUnit.SECONDS));
        } finally {
            service.stop();
        }
        assertTrue(created.isEmpty());
    }

    @Test
    public void keepsDeliveringEventsAfterAListenerRemovesItselfWhenNotified() throws Exception {
        final DirectoryWatchServiceImpl service = new DirectoryWatchServiceImpl();
        final BlockingQueue<Path> firstCreated = new LinkedBlockingQueue<Path>();
        final BlockingQueue<Path> secondCreated = new LinkedBlockingQueue<Path>();
        DirectoryWatchListener first = new DirectoryWatchListener() {
            @Override
            public void onCreated(Path path) {
                service.removeDirectoryListener(this);
                firstCreated.add(path);
            }

            @Override
            public void onDeleted(Path path) {
            }

            @Override
            public void onModified(Path path) {
            }
        };
        DirectoryWatchListener second = new DirectoryWatchListener() {
            @Override
            public void onCreated(Path path) {
                secondCreated.add(path);
            }

            @Override
            public void onDeleted(Path path) {
            }

            @Override
            public void onModified(Path path) {
            }
        };
        Path one = tmp.newFolder("one").toPath();
        Path two = tmp.newFolder("two").toPath();
        service.start();
        try {
            service.addDirectoryListener(first, one, false);
            service.addDirectoryListener(second, two, false);
            Path a = Files.createFile(one.resolve("a.txt"));
            assertEquals(a, firstCreated.poll(20, TimeUnit.SECONDS));
            Path b = Files.createFile(two.resolve("b.txt"));
            assertEquals(b, secondCreated.poll(20, TimeUnit.SECONDS));
        } finally {
            service.stop();
        }
    }
}
