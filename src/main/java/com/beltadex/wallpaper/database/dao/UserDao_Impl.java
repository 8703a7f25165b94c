/*
 * Stores and reads user rows in the SQLite table user through Room, mapping each row to a User and
 * back. Writes go through three reusable statements built in the constructor: an insert-or-replace
 * adapter, a delete of every row, and an update of user_free_count on every row; each write
 * commits in its own transaction. Reads come in four shapes: a paged factory, a blocking list, a
 * LiveData for one id, and a suspending lookup for one id. All four use the same column-to-field
 * mapping, and vip_expire passes through __myConverter in both directions. The three write methods
 * and listAll assert on entry that no suspending transaction is active on the calling thread.
 */
package com.beltadex.wallpaper.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.beltadex.wallpaper.database.converter.MyConverter;
import com.beltadex.wallpaper.database.model.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
    // Database every statement, cursor and transaction in this class runs against; it is also
    // handed to the adapter and the shared statements so they can compile their SQL on it.
    private final RoomDatabase __db;

    // Binds one User to the 13 placeholders of the insert statement. insert passes it a whole
    // list.
    private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

    // Converts between Date and the Long stored in vip_expire. bind uses dateToTimestamp when
    // writing, and every read path uses fromTimestamp when building a User.
    private final MyConverter __myConverter = new MyConverter();

    // One compiled DELETE statement, reused by every call to clear through acquire and release.
    private final SharedSQLiteStatement __preparedStmtOfClear;

    // One compiled UPDATE statement, reused by every call to updateFreeCount. Its single
    // placeholder is rebound on each call.
    private final SharedSQLiteStatement __preparedStmtOfUpdateFreeCount;

    // Builds the adapter and both shared statements once, so each write method only has to
    // acquire, bind and execute.
    public UserDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that breaks a uniqueness constraint, such as a duplicate
                // key, is deleted and the new row is written in its place, so inserting a list
                // that repeats an existing user updates it instead of failing. The column order
                // here must match the bind indexes below.
                return "INSERT OR REPLACE INTO `user` (`user_id`,`user_admin`,`user_status`,`user_name`,`user_avatar`,`user_free_count`,`user_promote_total_count`,`user_promote_exchanged_count`,`user_promote_code`,`vip_expire`,`user_create_time`,`user_email_mask`,`user_device_id_mask`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, User value) {
                // Placeholder indexes are 1-based and follow the column list: user_id is 1 and
                // user_device_id_mask is 13.
                stmt.bindLong(1, value.getUserId());
                final int _tmp;
                // SQLite has no boolean type, so the admin flag is stored as 1 for true and 0 for
                // false. Readers turn any nonzero value back into true.
                _tmp = value.getUserAdmin() ? 1 : 0;
                stmt.bindLong(2, _tmp);
                stmt.bindLong(3, value.getUserStatus());
                // Each String column is checked for null first and bound with bindNull if it is
                // null, so a missing name, avatar, promote code or mask is stored as SQL NULL.
                if (value.getUserName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getUserName());
                }
                if (value.getUserAvatar() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getUserAvatar());
                }
                stmt.bindLong(6, value.getUserFreeCount());
                stmt.bindLong(7, value.getUserPromoteTotalCount());
                stmt.bindLong(8, value.getUserPromoteExchangedCount());
                if (value.getUserPromoteCode() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getUserPromoteCode());
                }
                final Long _tmp_1;
                // The Date goes through __myConverter first. When the converter returns null, the
                // column gets SQL NULL instead of a number, and read paths keep that difference by
                // checking isNull.
                _tmp_1 = __myConverter.dateToTimestamp(value.getUserVipExpire());
                if (_tmp_1 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, _tmp_1);
                }
                // user_create_time is bound as a plain long with no conversion, so it is stored
                // exactly as the User holds it.
                stmt.bindLong(11, value.getUserCreateTime());
                if (value.getUserEmailMask() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getUserEmailMask());
                }
                if (value.getUserDeviceIdMask() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getUserDeviceIdMask());
                }
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Has no WHERE clause, so each execution deletes every row in user.
                final String _query = "DELETE FROM user";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateFreeCount = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Has no WHERE clause, so the bound count is written to every row. With three rows
                // and freeCount 5, all three end up with user_free_count 5.
                final String _query = "UPDATE user SET user_free_count= ?";
                return _query;
            }
        };
    }

    // Writes the whole list in one transaction. If any row fails, setTransactionSuccessful is
    // never reached and endTransaction rolls back the rows already written, so the table gets all
    // of the list or none of it. An empty list commits a transaction that changes nothing.
    @Override
    public void insert(List<User> users) {
        // Throws if the current thread is inside a suspending transaction, where this blocking
        // call could deadlock or run outside that transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfUser.insert(users);
            // Marks the transaction for commit. It comes only after every row is inserted, and
            // endTransaction in finally then commits or rolls back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Deletes all user rows in a transaction. Observers of the user table, such as the paged
    // source and the LiveData below, are invalidated when the change commits.
    @Override
    public void clear() {
        __db.assertNotSuspendingTransaction();
        // Acquires the shared DELETE statement before the transaction begins. The finally block
        // returns it whether or not the delete succeeded, so the next call can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after endTransaction, so the statement is not handed out again while this
            // transaction is still open.
            __preparedStmtOfClear.release(_stmt);
        }
    }

    // Sets user_free_count to freeCount in every row, in one transaction. The statement handling
    // is the same as in clear, apart from binding the value.
    @Override
    public void updateFreeCount(int freeCount) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFreeCount.acquire();
        int _argIndex = 1;
        // The value is bound before the transaction starts. Because the statement is shared, it
        // must be rebound on each call and never relies on an earlier binding.
        _stmt.bindLong(_argIndex, freeCount);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateFreeCount.release(_stmt);
        }
    }

    // Returns a factory whose data sources load user rows in pages. Each source runs the query
    // with LIMIT and OFFSET and watches the user table, so any write there invalidates the current
    // source and the paging library asks the factory for a new one.
    @Override
    public DataSource.Factory<Integer, User> findAll() {
        final String _sql = "SELECT * FROM user";
        // Acquired once, with zero arguments, and shared by every data source this factory
        // creates.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new DataSource.Factory<Integer, User>() {
            @Override
            public LimitOffsetDataSource<User> create() {
                // The false argument means page queries do not run inside a transaction. The
                // string user names the table that invalidates this source when it changes.
                return new LimitOffsetDataSource<User>(__db, _statement, false, "user") {
                    @Override
                    protected List<User> convertRows(Cursor cursor) {
                        // Column positions are resolved once per cursor, not per row.
                        // getColumnIndexOrThrow throws if a column is missing, so a changed schema
                        // fails loudly instead of reading the wrong column.
                        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
                        final int _cursorIndexOfUserAdmin = CursorUtil.getColumnIndexOrThrow(cursor, "user_admin");
                        final int _cursorIndexOfUserStatus = CursorUtil.getColumnIndexOrThrow(cursor, "user_status");
                        final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(cursor, "user_name");
                        final int _cursorIndexOfUserAvatar = CursorUtil.getColumnIndexOrThrow(cursor, "user_avatar");
                        final int _cursorIndexOfUserFreeCount = CursorUtil.getColumnIndexOrThrow(cursor, "user_free_count");
                        final int _cursorIndexOfUserPromoteTotalCount = CursorUtil.getColumnIndexOrThrow(cursor, "user_promote_total_count");
                        final int _cursorIndexOfUserPromoteExchangedCount = CursorUtil.getColumnIndexOrThrow(cursor, "user_promote_exchanged_count");
                        final int _cursorIndexOfUserPromoteCode = CursorUtil.getColumnIndexOrThrow(cursor, "user_promote_code");
                        final int _cursorIndexOfUserVipExpire = CursorUtil.getColumnIndexOrThrow(cursor, "vip_expire");
                        final int _cursorIndexOfUserCreateTime = CursorUtil.getColumnIndexOrThrow(cursor, "user_create_time");
                        final int _cursorIndexOfUserEmailMask = CursorUtil.getColumnIndexOrThrow(cursor, "user_email_mask");
                        final int _cursorIndexOfUserDeviceIdMask = CursorUtil.getColumnIndexOrThrow(cursor, "user_device_id_mask");
                        // Sized from the row count, so filling it never has to grow the list.
                        final List<User> _result = new ArrayList<User>(cursor.getCount());
                        while(cursor.moveToNext()) {
                            final User _item;
                            final long _tmpUserId;
                            _tmpUserId = cursor.getLong(_cursorIndexOfUserId);
                            final boolean _tmpUserAdmin;
                            final int _tmp;
                            _tmp = cursor.getInt(_cursorIndexOfUserAdmin);
                            // Reverses the 1 and 0 encoding from bind. Any nonzero value, such as
                            // 2, reads as true.
                            _tmpUserAdmin = _tmp != 0;
                            final int _tmpUserStatus;
                            _tmpUserStatus = cursor.getInt(_cursorIndexOfUserStatus);
                            final String _tmpUserName;
                            _tmpUserName = cursor.getString(_cursorIndexOfUserName);
                            final String _tmpUserAvatar;
                            _tmpUserAvatar = cursor.getString(_cursorIndexOfUserAvatar);
                            final int _tmpUserFreeCount;
                            _tmpUserFreeCount = cursor.getInt(_cursorIndexOfUserFreeCount);
                            final int _tmpUserPromoteTotalCount;
                            _tmpUserPromoteTotalCount = cursor.getInt(_cursorIndexOfUserPromoteTotalCount);
                            final int _tmpUserPromoteExchangedCount;
                            _tmpUserPromoteExchangedCount = cursor.getInt(_cursorIndexOfUserPromoteExchangedCount);
                            final String _tmpUserPromoteCode;
                            _tmpUserPromoteCode = cursor.getString(_cursorIndexOfUserPromoteCode);
                            final Date _tmpUserVipExpire;
                            final Long _tmp_1;
                            // vip_expire is the only numeric column checked with isNull, so a
                            // stored NULL reaches the converter as null and not as 0.
                            if (cursor.isNull(_cursorIndexOfUserVipExpire)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = cursor.getLong(_cursorIndexOfUserVipExpire);
                            }
                            // Turns the nullable Long back into a Date, the reverse of
                            // dateToTimestamp in bind.
                            _tmpUserVipExpire = __myConverter.fromTimestamp(_tmp_1);
                            final long _tmpUserCreateTime;
                            _tmpUserCreateTime = cursor.getLong(_cursorIndexOfUserCreateTime);
                            final String _tmpUserEmailMask;
                            _tmpUserEmailMask = cursor.getString(_cursorIndexOfUserEmailMask);
                            final String _tmpUserDeviceIdMask;
                            _tmpUserDeviceIdMask = cursor.getString(_cursorIndexOfUserDeviceIdMask);
                            // Arguments follow the constructor's parameter order, which matches
                            // the column order used when writing.
                            _item = new User(_tmpUserId,_tmpUserAdmin,_tmpUserStatus,_tmpUserName,_tmpUserAvatar,_tmpUserFreeCount,_tmpUserPromoteTotalCount,_tmpUserPromoteExchangedCount,_tmpUserPromoteCode,_tmpUserVipExpire,_tmpUserCreateTime,_tmpUserEmailMask,_tmpUserDeviceIdMask);
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    // Runs the query on the calling thread and returns every user row as a list. An empty table
    // gives an empty list, not null.
    @Override
    public List<User> listAll() {
        final String _sql = "SELECT * FROM user";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // The false argument runs the query without cancellation support. The cursor must be
        // closed, which the finally block does even if mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfUserAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "user_admin");
            final int _cursorIndexOfUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "user_status");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
            final int _cursorIndexOfUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "user_avatar");
            final int _cursorIndexOfUserFreeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_free_count");
            final int _cursorIndexOfUserPromoteTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_promote_total_count");
            final int _cursorIndexOfUserPromoteExchangedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_promote_exchanged_count");
            final int _cursorIndexOfUserPromoteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "user_promote_code");
            final int _cursorIndexOfUserVipExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "vip_expire");
            final int _cursorIndexOfUserCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "user_create_time");
            final int _cursorIndexOfUserEmailMask = CursorUtil.getColumnIndexOrThrow(_cursor, "user_email_mask");
            final int _cursorIndexOfUserDeviceIdMask = CursorUtil.getColumnIndexOrThrow(_cursor, "user_device_id_mask");
            // From here on, the row mapping is the same as convertRows in findAll, including the 1
            // and 0 admin encoding and the isNull check on vip_expire.
            final List<User> _result = new ArrayList<User>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final User _item;
                final long _tmpUserId;
                _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                final boolean _tmpUserAdmin;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfUserAdmin);
                _tmpUserAdmin = _tmp != 0;
                final int _tmpUserStatus;
                _tmpUserStatus = _cursor.getInt(_cursorIndexOfUserStatus);
                final String _tmpUserName;
                _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                final String _tmpUserAvatar;
                _tmpUserAvatar = _cursor.getString(_cursorIndexOfUserAvatar);
                final int _tmpUserFreeCount;
                _tmpUserFreeCount = _cursor.getInt(_cursorIndexOfUserFreeCount);
                final int _tmpUserPromoteTotalCount;
                _tmpUserPromoteTotalCount = _cursor.getInt(_cursorIndexOfUserPromoteTotalCount);
                final int _tmpUserPromoteExchangedCount;
                _tmpUserPromoteExchangedCount = _cursor.getInt(_cursorIndexOfUserPromoteExchangedCount);
                final String _tmpUserPromoteCode;
                _tmpUserPromoteCode = _cursor.getString(_cursorIndexOfUserPromoteCode);
                final Date _tmpUserVipExpire;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfUserVipExpire)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfUserVipExpire);
                }
                _tmpUserVipExpire = __myConverter.fromTimestamp(_tmp_1);
                final long _tmpUserCreateTime;
                _tmpUserCreateTime = _cursor.getLong(_cursorIndexOfUserCreateTime);
                final String _tmpUserEmailMask;
                _tmpUserEmailMask = _cursor.getString(_cursorIndexOfUserEmailMask);
                final String _tmpUserDeviceIdMask;
                _tmpUserDeviceIdMask = _cursor.getString(_cursorIndexOfUserDeviceIdMask);
                _item = new User(_tmpUserId,_tmpUserAdmin,_tmpUserStatus,_tmpUserName,_tmpUserAvatar,_tmpUserFreeCount,_tmpUserPromoteTotalCount,_tmpUserPromoteExchangedCount,_tmpUserPromoteCode,_tmpUserVipExpire,_tmpUserCreateTime,_tmpUserEmailMask,_tmpUserDeviceIdMask);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Returns the pooled query after the cursor is closed, because this statement runs
            // only once.
            _statement.release();
        }
    }

    // Returns a LiveData that holds the user with the given id and re-runs the query whenever the
    // user table changes. It holds null when no row matches, or after that row is deleted.
    @Override
    public LiveData<User> getUserByIdLiveData(long userId) {
        final String _sql = "SELECT * FROM user WHERE user_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The id is bound once here and stays bound for every re-run of the callable below.
        _statement.bindLong(_argIndex, userId);
        // The first argument lists the tables to watch. The false argument means each re-run is
        // not wrapped in a transaction. The callable may run many times, once per invalidation
        // while the LiveData is active.
        return __db.getInvalidationTracker().createLiveData(new String[]{"user"}, false, new Callable<User>() {
            @Override
            public User call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                    final int _cursorIndexOfUserAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "user_admin");
                    final int _cursorIndexOfUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "user_status");
                    final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
                    final int _cursorIndexOfUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "user_avatar");
                    final int _cursorIndexOfUserFreeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_free_count");
                    final int _cursorIndexOfUserPromoteTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_promote_total_count");
                    final int _cursorIndexOfUserPromoteExchangedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_promote_exchanged_count");
                    final int _cursorIndexOfUserPromoteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "user_promote_code");
                    final int _cursorIndexOfUserVipExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "vip_expire");
                    final int _cursorIndexOfUserCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "user_create_time");
                    final int _cursorIndexOfUserEmailMask = CursorUtil.getColumnIndexOrThrow(_cursor, "user_email_mask");
                    final int _cursorIndexOfUserDeviceIdMask = CursorUtil.getColumnIndexOrThrow(_cursor, "user_device_id_mask");
                    final User _result;
                    // Only the first matching row is read. If the query returns more than one row,
                    // the rest are ignored.
                    if(_cursor.moveToFirst()) {
                        final long _tmpUserId;
                        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                        final boolean _tmpUserAdmin;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfUserAdmin);
                        _tmpUserAdmin = _tmp != 0;
                        final int _tmpUserStatus;
                        _tmpUserStatus = _cursor.getInt(_cursorIndexOfUserStatus);
                        final String _tmpUserName;
                        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                        final String _tmpUserAvatar;
                        _tmpUserAvatar = _cursor.getString(_cursorIndexOfUserAvatar);
                        final int _tmpUserFreeCount;
                        _tmpUserFreeCount = _cursor.getInt(_cursorIndexOfUserFreeCount);
                        final int _tmpUserPromoteTotalCount;
                        _tmpUserPromoteTotalCount = _cursor.getInt(_cursorIndexOfUserPromoteTotalCount);
                        final int _tmpUserPromoteExchangedCount;
                        _tmpUserPromoteExchangedCount = _cursor.getInt(_cursorIndexOfUserPromoteExchangedCount);
                        final String _tmpUserPromoteCode;
                        _tmpUserPromoteCode = _cursor.getString(_cursorIndexOfUserPromoteCode);
                        final Date _tmpUserVipExpire;
                        final Long _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfUserVipExpire)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfUserVipExpire);
                        }
                        _tmpUserVipExpire = __myConverter.fromTimestamp(_tmp_1);
                        final long _tmpUserCreateTime;
                        _tmpUserCreateTime = _cursor.getLong(_cursorIndexOfUserCreateTime);
                        final String _tmpUserEmailMask;
                        _tmpUserEmailMask = _cursor.getString(_cursorIndexOfUserEmailMask);
                        final String _tmpUserDeviceIdMask;
                        _tmpUserDeviceIdMask = _cursor.getString(_cursorIndexOfUserDeviceIdMask);
                        _result = new User(_tmpUserId,_tmpUserAdmin,_tmpUserStatus,_tmpUserName,_tmpUserAvatar,_tmpUserFreeCount,_tmpUserPromoteTotalCount,_tmpUserPromoteExchangedCount,_tmpUserPromoteCode,_tmpUserVipExpire,_tmpUserCreateTime,_tmpUserEmailMask,_tmpUserDeviceIdMask);
                    } else {
                        // With no matching row the result is null, so observers have to handle a
                        // null User.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here. The statement must survive for later
                    // re-runs, so it is released in finalize instead.
                    _cursor.close();
                }
            }

            // Returns the pooled query only when the callable is garbage-collected, because until
            // then the LiveData may run it again.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Suspending lookup of one user by id. It returns the first matching row, or null when none
    // matches. The Object return value follows the Kotlin suspend convention used by
    // CoroutinesRoom.
    @Override
    public Object getUserById(long userId, Continuation<? super User> $completion) {
        final String _sql = "SELECT * FROM user WHERE user_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, userId);
        // CoroutinesRoom.execute runs the callable away from the caller's thread, and the false
        // argument means it runs outside a transaction. The continuation resumes with the User or
        // the thrown exception.
        return CoroutinesRoom.execute(__db, false, new Callable<User>() {
            @Override
            public User call() throws Exception {
                // Unlike the LiveData version, this callable runs once, so the statement can be
                // released in the finally block right after the cursor is closed.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                    final int _cursorIndexOfUserAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "user_admin");
                    final int _cursorIndexOfUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "user_status");
                    final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
                    final int _cursorIndexOfUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "user_avatar");
                    final int _cursorIndexOfUserFreeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_free_count");
                    final int _cursorIndexOfUserPromoteTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_promote_total_count");
                    final int _cursorIndexOfUserPromoteExchangedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_promote_exchanged_count");
                    final int _cursorIndexOfUserPromoteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "user_promote_code");
                    final int _cursorIndexOfUserVipExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "vip_expire");
                    final int _cursorIndexOfUserCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "user_create_time");
                    final int _cursorIndexOfUserEmailMask = CursorUtil.getColumnIndexOrThrow(_cursor, "user_email_mask");
                    final int _cursorIndexOfUserDeviceIdMask = CursorUtil.getColumnIndexOrThrow(_cursor, "user_device_id_mask");
                    final User _result;
                    // Reads at most one row, with the same mapping as the other readers: nonzero
                    // admin means true, and a NULL vip_expire becomes a null Long before
                    // conversion.
                    if(_cursor.moveToFirst()) {
                        final long _tmpUserId;
                        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                        final boolean _tmpUserAdmin;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfUserAdmin);
                        _tmpUserAdmin = _tmp != 0;
                        final int _tmpUserStatus;
                        _tmpUserStatus = _cursor.getInt(_cursorIndexOfUserStatus);
                        final String _tmpUserName;
                        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                        final String _tmpUserAvatar;
                        _tmpUserAvatar = _cursor.getString(_cursorIndexOfUserAvatar);
                        final int _tmpUserFreeCount;
                        _tmpUserFreeCount = _cursor.getInt(_cursorIndexOfUserFreeCount);
                        final int _tmpUserPromoteTotalCount;
                        _tmpUserPromoteTotalCount = _cursor.getInt(_cursorIndexOfUserPromoteTotalCount);
                        final int _tmpUserPromoteExchangedCount;
                        _tmpUserPromoteExchangedCount = _cursor.getInt(_cursorIndexOfUserPromoteExchangedCount);
                        final String _tmpUserPromoteCode;
                        _tmpUserPromoteCode = _cursor.getString(_cursorIndexOfUserPromoteCode);
                        final Date _tmpUserVipExpire;
                        final Long _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfUserVipExpire)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfUserVipExpire);
                        }
                        _tmpUserVipExpire = __myConverter.fromTimestamp(_tmp_1);
                        final long _tmpUserCreateTime;
                        _tmpUserCreateTime = _cursor.getLong(_cursorIndexOfUserCreateTime);
                        final String _tmpUserEmailMask;
                        _tmpUserEmailMask = _cursor.getString(_cursorIndexOfUserEmailMask);
                        final String _tmpUserDeviceIdMask;
                        _tmpUserDeviceIdMask = _cursor.getString(_cursorIndexOfUserDeviceIdMask);
                        _result = new User(_tmpUserId,_tmpUserAdmin,_tmpUserStatus,_tmpUserName,_tmpUserAvatar,_tmpUserFreeCount,_tmpUserPromoteTotalCount,_tmpUserPromoteExchangedCount,_tmpUserPromoteCode,_tmpUserVipExpire,_tmpUserCreateTime,_tmpUserEmailMask,_tmpUserDeviceIdMask);
                    } else {
                        // No user with this id gives null, not an exception.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Released only after the cursor is closed, so the pooled query is never
                    // reused while its cursor is still open.
                    _statement.release();
                }
            }
        }, $completion);
    }
}
