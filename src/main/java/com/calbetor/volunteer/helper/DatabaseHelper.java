/*
 * ORMLite helper shared as a lazy singleton. onCreate creates the four entity tables when the
 * database file is first made. onUpgrade drops all four tables and creates them again, so any
 * change of DATABASE_VERSION throws away all local rows.
 */
package com.calbetor.volunteer.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.calbetor.volunteer.model.Entity.ECContacts;
import com.calbetor.volunteer.model.Entity.OldmanInfo;
import com.calbetor.volunteer.model.Entity.SecretaryInfo;
import com.calbetor.volunteer.model.Entity.ServiceTimeBean;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 本地数据库：联系人、会员、秘书、服务时间四张表。
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "volunteer.db";
    /**
     * Raising this number makes the next open call onUpgrade, which erases the stored data.
     */
    private static final int DATABASE_VERSION = 1;

    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * synchronized so that threads racing on the first call still share one instance; the
     * application context is kept, so no activity is held by the static field.
     */
    public static synchronized DatabaseHelper getHelper(Context context) {
        if (instance == null) {
            // The context passed on the first call decides the instance; contexts passed on later
            // calls are ignored.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // If one createTable fails, the tables after it are not created, and the error is only
            // printed.
            TableUtils.createTable(connectionSource, ECContacts.class);
            TableUtils.createTable(connectionSource, OldmanInfo.class);
            TableUtils.createTable(connectionSource, SecretaryInfo.class);
            TableUtils.createTable(connectionSource, ServiceTimeBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true argument makes ORMLite ignore errors, so dropping a table that does not
            // exist does not stop the upgrade.
            TableUtils.dropTable(connectionSource, ECContacts.class, true);
            TableUtils.dropTable(connectionSource, OldmanInfo.class, true);
            TableUtils.dropTable(connectionSource, SecretaryInfo.class, true);
            TableUtils.dropTable(connectionSource, ServiceTimeBean.class, true);
            // The same table setup as on first creation is reused, so the schema always matches
            // the entity classes.
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
