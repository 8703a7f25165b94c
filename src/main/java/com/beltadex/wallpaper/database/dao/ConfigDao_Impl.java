/*
 * Carries out ConfigDao against the open database. Writes go through a reusable insert adapter
 * inside a transaction. Both reads bind the key into a pooled query and share readConfig, which
 * turns the first cursor row into a Config or returns null. The LiveData variant hands its query
 * to the invalidation tracker, which runs it again after writes to config.
 */
package com.beltadex.wallpaper.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.beltadex.wallpaper.database.model.Config;

import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConfigDao_Impl implements ConfigDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<Config> __insertionAdapterOfConfig;

    public ConfigDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The adapter owns the INSERT OR REPLACE statement, so a Config whose key already exists
        // overwrites that row's value instead of failing.
        this.__insertionAdapterOfConfig = new EntityInsertionAdapter<Config>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `config` (`key`,`value`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Config value) {
                // The key is bound without a check because it is non-null in Config. The value may
                // be null and is then bound as SQL NULL.
                stmt.bindString(1, value.getKey());
                if (value.getValue() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getValue());
                }
            }
        };
    }

    @Override
    public void insert(final List<Config> configs) {
        // The whole list goes in one transaction. If any row fails, endTransaction runs without
        // the success mark and rolls back the entire batch. An empty list commits an empty
        // transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfConfig.insert(configs);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Config getConfigByKey(final String key) {
        final String _sql = "SELECT * FROM config WHERE `key` = ?";
        // Takes a pooled statement with one bind slot. It must be released after use, which the
        // finally block below does after closing the cursor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, key);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            return readConfig(_cursor);
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<Config> getConfigByKeyLiveData(final String key) {
        final String _sql = "SELECT * FROM config WHERE `key` = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, key);
        // Observing the config table means any insert runs call again and emits the row once more,
        // or null if the key is absent, even when the write touched only other keys.
        return __db.getInvalidationTracker().createLiveData(new String[]{"config"}, false, new Callable<Config>() {
            @Override
            public Config call() throws Exception {
                // The same bound statement is reused on every rerun, so it is not released here.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    return readConfig(_cursor);
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled statement is released only when this callable is garbage collected,
                // because the LiveData may rerun the query at any time before then.
                _statement.release();
            }
        });
    }

    private static Config readConfig(Cursor _cursor) {
        // The column indexes are resolved first, so a missing column throws even when the cursor
        // has no rows.
        final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
        final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
        // Only the first row is read. An empty cursor yields null.
        if (_cursor.moveToFirst()) {
            return new Config(_cursor.getString(_cursorIndexOfKey), _cursor.getString(_cursorIndexOfValue));
        }
        return null;
    }
}
