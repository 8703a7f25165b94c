/*
 * Implements AppDatabase on the Room runtime. createOpenHelper supplies the callbacks that create,
 * drop, open and validate the user and config tables, and createInvalidationTracker names those
 * two tables so observing queries hear about writes. Each DAO getter lazily builds one shared
 * instance under a lock on this object. clearAllTables empties both tables in one transaction and
 * then checkpoints and compacts the database file.
 */
package com.beltadex.wallpaper.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.beltadex.wallpaper.database.dao.ConfigDao;
import com.beltadex.wallpaper.database.dao.ConfigDao_Impl;
import com.beltadex.wallpaper.database.dao.UserDao;
import com.beltadex.wallpaper.database.dao.UserDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // volatile so that the unlocked first check in userDao sees an instance fully built by another
    // thread, never a half-constructed one.
    private volatile UserDao _userDao;

    private volatile ConfigDao _configDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 must equal the @Database version. Room compares the identity hashes
        // passed at the end with the hash stored in room_master_table to detect a schema change.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Mirrors the User entity column by column, 13 columns in all. Booleans are stored
                // as INTEGER, and vip_expire is the only nullable INTEGER because its Date is
                // optional.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`user_id` INTEGER NOT NULL, `user_admin` INTEGER NOT NULL, `user_status` INTEGER NOT NULL, `user_name` TEXT, `user_avatar` TEXT, `user_free_count` INTEGER NOT NULL, `user_promote_total_count` INTEGER NOT NULL, `user_promote_exchanged_count` INTEGER NOT NULL, `user_promote_code` TEXT, `vip_expire` INTEGER, `user_create_time` INTEGER NOT NULL, `user_email_mask` TEXT, `user_device_id_mask` TEXT, PRIMARY KEY(`user_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `config` (`key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`key`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id 42 combined with INSERT OR REPLACE keeps exactly one identity row,
                // however many times the tables are created.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'beltadex-wallpaper-1')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `user`");
                _db.execSQL("DROP TABLE IF EXISTS `config`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored before the invalidation tracker is initialised, because
                // the tracker sets up its state on this same connection.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes full-text sync triggers before any migration steps run.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final TableInfo _existingUser = TableInfo.read(_db, "user");
                final TableInfo _existingConfig = TableInfo.read(_db, "config");
                // Only the column counts are checked, 13 for user and 2 for config, matching the
                // CREATE statements above. A mismatch returns this message, and Room refuses to
                // open the file.
                if (_existingUser.columns.size() != 13 || _existingConfig.columns.size() != 2) {
                    return new RoomOpenHelper.ValidationResult(false, "user/config tables do not match");
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "beltadex-wallpaper-1", "beltadex-wallpaper-1");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because there are no views or shadow tables. The two table names are
        // what observable queries, such as the config LiveData lookup, subscribe to.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "user", "config");
    }

    @Override
    public void clearAllTables() {
        // Throws at once on the main thread, before any row is touched.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `user`");
            _db.execSQL("DELETE FROM `config`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction ends, even if a delete failed. The checkpoint folds the
            // write-ahead log into the main file. VACUUM, which SQLite refuses inside a
            // transaction, runs only when none is open, and then shrinks the file.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public UserDao userDao() {
        // Double-checked locking. Once the DAO is built, the fast path returns without locking,
        // and the second check under the lock stops two threads from each creating one.
        if (_userDao != null) {
            return _userDao;
        }
        synchronized (this) {
            if (_userDao == null) {
                _userDao = new UserDao_Impl(this);
            }
            return _userDao;
        }
    }

    @Override
    public ConfigDao configDao() {
        // Same pattern as userDao, and guarded by the same lock on this.
        if (_configDao != null) {
            return _configDao;
        }
        synchronized (this) {
            if (_configDao == null) {
                _configDao = new ConfigDao_Impl(this);
            }
            return _configDao;
        }
    }
}
