/*
 * Reads and writes ResponseBody rows in the AdResponseBody table through Room's statement adapters
 * and raw cursors. The constructor builds one adapter per write statement, each bound to the same
 * database. insertAll, delete and update each run their adapter inside a transaction, and
 * deleteAll borrows a shared compiled statement. Both readers map every column by name back into a
 * ResponseBody, turning the network column from JSON with NetWorkListConverter. Writes and reads
 * use the same column order, so a schema change must be made in the SQL strings, the bind
 * positions and the cursor reads together.
 */
package app.response.cache;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.zero.mediation.bean.NetWork;
import com.zero.mediation.bean.ResponseBody;
import com.zero.mediation.db.IResponseBodyDao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room backed implementation of the response body DAO.
 */
public class ResponseBodyRoomDao implements IResponseBodyDao {
    /**
     * Used for transactions and queries; all adapters below are built on this same instance.
     */
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertionAdapter;
    /**
     * Shared by the insert and update binders and by both readers to turn the network list into a
     * JSON string and back.
     */
    private final NetWorkListConverter converter = new NetWorkListConverter();
    private final EntityDeletionOrUpdateAdapter deletionAdapter;
    private final EntityDeletionOrUpdateAdapter updateAdapter;
    private final SharedSQLiteStatement deleteAllAdapter;

    public ResponseBodyRoomDao(RoomDatabase database) {
        this.database = database;
        // Room's insertion adapter compiles the SQL once and reuses it, binding each entity passed
        // to insert in turn.
        insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE means a new row that conflicts with an existing row on a
                // unique or primary key replaces it instead of failing, so re-inserting the same
                // entity overwrites the stored one.
                return "INSERT OR REPLACE INTO `AdResponseBody`(`code`,`cid`,`rid`,`msg`,`slotid`,`adt`,`adnum`,`navt`,`offdur`,`waitime`,`cwaittime`,`model`,`network`,`lastLoadTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object object) {
                // The adapter is raw, so the entity arrives as Object and is cast; passing
                // anything other than a ResponseBody throws ClassCastException.
                ResponseBody entity = (ResponseBody) object;
                bindValues(statement, entity);
            }

            // Bind positions 1 to 14 follow the column list in createQuery exactly. Int fields go
            // in through bindLong, and each nullable String is bound as NULL when absent, since
            // bindString rejects null.
            public void bindValues(SupportSQLiteStatement statement, ResponseBody entity) {
                statement.bindLong(1, entity.getCode());
                statement.bindLong(2, entity.getCid());
                if (entity.getRid() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getRid());
                }

                if (entity.getMsg() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getMsg());
                }

                if (entity.getSlotid() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getSlotid());
                }
                statement.bindLong(6, entity.getAdt());
                statement.bindLong(7, entity.getAdnum());
                statement.bindLong(8, entity.getNavt());
                statement.bindLong(9, entity.getOffdur());
                statement.bindLong(10, entity.getWaitime());
                statement.bindLong(11, entity.getCwaittime());
                statement.bindLong(12, entity.getModel());
                // The network list is stored as a JSON array string; a null list gives a null
                // string and so a NULL column.
                String convertedValue = converter.toJson(entity.getNetwork());
                if (convertedValue == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, convertedValue);
                }

                // lastLoadTime is a boxed Long, so absence is kept as NULL rather than stored as
                // 0.
                if (entity.getLastLoadTime() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, entity.getLastLoadTime());
                }

            }
        };

        deletionAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                // Rows are matched by slotid alone, so every row with that slotid is removed; with
                // a null slotid the comparison slotid = NULL is never true and nothing is deleted.
                return "DELETE FROM `AdResponseBody` WHERE `slotid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object object) {
                ResponseBody entity = (ResponseBody) object;
                bindValues(statement, entity);
            }

            public void bindValues(SupportSQLiteStatement statement, ResponseBody entity) {
                if (entity.getSlotid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getSlotid());
                }

            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                // Fifteen placeholders: the first fourteen set every column in insert order, and
                // the fifteenth is the slotid in the WHERE clause. OR ABORT makes a constraint
                // violation abort the statement with an error.
                return "UPDATE OR ABORT `AdResponseBody` SET `code` = ?,`cid` = ?,`rid` = ?,`msg` = ?,`slotid` = ?,`adt` = ?,`adnum` = ?,`navt` = ?,`offdur` = ?,`waitime` = ?,`cwaittime` = ?,`model` = ?,`network` = ?,`lastLoadTime` = ? WHERE `slotid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object object) {
                ResponseBody entity = (ResponseBody) object;
                bindValues(statement, entity);
            }

            public void bindValues(SupportSQLiteStatement statement, ResponseBody entity) {
                statement.bindLong(1, entity.getCode());
                statement.bindLong(2, entity.getCid());
                if (entity.getRid() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getRid());
                }

                if (entity.getMsg() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getMsg());
                }

                if (entity.getSlotid() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getSlotid());
                }
                statement.bindLong(6, entity.getAdt());
                statement.bindLong(7, entity.getAdnum());
                statement.bindLong(8, entity.getNavt());
                statement.bindLong(9, entity.getOffdur());
                statement.bindLong(10, entity.getWaitime());
                statement.bindLong(11, entity.getCwaittime());
                statement.bindLong(12, entity.getModel());
                String convertedValue = converter.toJson(entity.getNetwork());
                if (convertedValue == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, convertedValue);
                }
                if (entity.getLastLoadTime() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, entity.getLastLoadTime());
                }
                // The key comes from the same entity's slotid that was just written at position 5,
                // so an update can change every other column but never move a row to a different
                // slotid; a null slotid matches no row.
                if (entity.getSlotid() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getSlotid());
                }
            }
        };
        // A shared statement is compiled once and handed out by acquire, so deleteAll must release
        // it after use.
        deleteAllAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM AdResponseBody";
            }
        };
    }

    @Override
    public void insertAll(ResponseBody... response) {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the whole
        // batch back, so either all given entities are written or none are.
        database.beginTransaction();
        try {
            insertionAdapter.insert(response);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(ResponseBody response) {
        database.beginTransaction();
        try {
            // handle binds the entity and runs the DELETE; its row count is not returned to the
            // caller.
            deletionAdapter.handle(response);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(ResponseBody response) {
        database.beginTransaction();
        try {
            // Same transaction pattern as insertAll; an update that matches no row changes nothing
            // and raises no error.
            updateAdapter.handle(response);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // The statement is acquired before the transaction and released only after it ends, in
        // finally, so the shared statement is returned even when the delete fails.
        SupportSQLiteStatement stmt = deleteAllAdapter.acquire();
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllAdapter.release(stmt);
        }
    }

    @Override
    public ResponseBody getAdMsgById(String slotId) {
        // The WHERE clause names slotId while the column is slotid; SQLite compares column names
        // without regard to case, so this matches the slotid column.
        final String _sql = "SELECT * FROM AdResponseBody where slotId = ?";
        ResponseBody _result = null;
        // Borrows a pooled query object sized for one argument; it must be released after the
        // cursor is closed, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null slotId binds NULL, and since slotId = NULL is never true, the query returns no
        // row and the method returns null.
        if (slotId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, slotId);
        }
        final Cursor cursor = database.query(_statement);
        try {
            // Columns are looked up by name rather than position, so SELECT * order does not
            // matter; a missing column throws IllegalArgumentException before any row is read.
            final int cursorIndexOfCode = cursor.getColumnIndexOrThrow("code");
            final int cursorIndexOfCid = cursor.getColumnIndexOrThrow("cid");
            final int cursorIndexOfRid = cursor.getColumnIndexOrThrow("rid");
            final int cursorIndexOfMsg = cursor.getColumnIndexOrThrow("msg");
            final int cursorIndexOfSlotid = cursor.getColumnIndexOrThrow("slotid");
            final int cursorIndexOfAdt = cursor.getColumnIndexOrThrow("adt");
            final int cursorIndexOfAdnum = cursor.getColumnIndexOrThrow("adnum");
            final int cursorIndexOfNavt = cursor.getColumnIndexOrThrow("navt");
            final int cursorIndexOfOffdur = cursor.getColumnIndexOrThrow("offdur");
            final int cursorIndexOfWaitime = cursor.getColumnIndexOrThrow("waitime");
            final int cursorIndexOfCwaittime = cursor.getColumnIndexOrThrow("cwaittime");
            final int cursorIndexOfModel = cursor.getColumnIndexOrThrow("model");
            final int cursorIndexOfNetwork = cursor.getColumnIndexOrThrow("network");
            final int cursorIndexOfLastLoadTime = cursor.getColumnIndexOrThrow("lastLoadTime");
            // Only the first row is read; if several rows share the slotid the rest are ignored,
            // and with no rows the result stays null.
            if (cursor.moveToFirst()) {
                final int _tmpCode;
                _tmpCode = cursor.getInt(cursorIndexOfCode);
                final int _tmpCid;
                _tmpCid = cursor.getInt(cursorIndexOfCid);
                final String _tmpRid;
                _tmpRid = cursor.getString(cursorIndexOfRid);
                final String _tmpMsg;
                _tmpMsg = cursor.getString(cursorIndexOfMsg);
                final String _tmpSlotid;
                _tmpSlotid = cursor.getString(cursorIndexOfSlotid);
                final int _tmpAdt;
                _tmpAdt = cursor.getInt(cursorIndexOfAdt);
                final int _tmpAdnum;
                _tmpAdnum = cursor.getInt(cursorIndexOfAdnum);
                final int _tmpNavt;
                _tmpNavt = cursor.getInt(cursorIndexOfNavt);
                final int _tmpOffdur;
                _tmpOffdur = cursor.getInt(cursorIndexOfOffdur);
                final int _tmpWaitime;
                _tmpWaitime = cursor.getInt(cursorIndexOfWaitime);
                final int _tmpCwaittime;
                _tmpCwaittime = cursor.getInt(cursorIndexOfCwaittime);
                final int _tmpModel;
                _tmpModel = cursor.getInt(cursorIndexOfModel);
                final String _tmp;
                _tmp = cursor.getString(cursorIndexOfNetwork);
                final ArrayList<NetWork> _tmpNetwork;
                // Null and unparseable JSON both come back as a null network list, because the
                // converter swallows parse errors.
                _tmpNetwork = converter.fromJson(_tmp);
                final Long _tmpLastLoadTime;
                // isNull is checked first because getLong returns a primitive and cannot yield
                // null, so an unset time stays null instead of becoming a number.
                if (cursor.isNull(cursorIndexOfLastLoadTime)) {
                    _tmpLastLoadTime = null;
                } else {
                    _tmpLastLoadTime = cursor.getLong(cursorIndexOfLastLoadTime);
                }
                // Constructor arguments follow the table's column order; swapping two int fields
                // here would compile but mix up the stored values.
                _result = new ResponseBody(_tmpCode, _tmpCid, _tmpRid, _tmpMsg, _tmpSlotid, _tmpAdt, _tmpAdnum, _tmpNavt, _tmpOffdur, _tmpWaitime, _tmpCwaittime, _tmpModel, _tmpNetwork, _tmpLastLoadTime);
            }
        } finally {
            // Closing the cursor and then releasing the query object in finally returns both even
            // if reading throws, for example from getColumnIndexOrThrow.
            cursor.close();
            _statement.release();
        }
        return _result;
    }

    @Override
    public List<ResponseBody> getAll() {
        final String _sql = "SELECT * FROM AdResponseBody";
        // No arguments are bound, so the pooled query is acquired with an argument count of zero.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor cursor = database.query(_statement);
        try {
            final int cursorIndexOfCode = cursor.getColumnIndexOrThrow("code");
            final int cursorIndexOfCid = cursor.getColumnIndexOrThrow("cid");
            final int cursorIndexOfRid = cursor.getColumnIndexOrThrow("rid");
            final int cursorIndexOfMsg = cursor.getColumnIndexOrThrow("msg");
            final int cursorIndexOfSlotid = cursor.getColumnIndexOrThrow("slotid");
            final int cursorIndexOfAdt = cursor.getColumnIndexOrThrow("adt");
            final int cursorIndexOfAdnum = cursor.getColumnIndexOrThrow("adnum");
            final int cursorIndexOfNavt = cursor.getColumnIndexOrThrow("navt");
            final int cursorIndexOfOffdur = cursor.getColumnIndexOrThrow("offdur");
            final int cursorIndexOfWaitime = cursor.getColumnIndexOrThrow("waitime");
            final int cursorIndexOfCwaittime = cursor.getColumnIndexOrThrow("cwaittime");
            final int cursorIndexOfModel = cursor.getColumnIndexOrThrow("model");
            final int cursorIndexOfNetwork = cursor.getColumnIndexOrThrow("network");
            final int cursorIndexOfLastLoadTime = cursor.getColumnIndexOrThrow("lastLoadTime");
            // Sized from getCount so the list need not grow; an empty table yields an empty list,
            // never null.
            final List<ResponseBody> _result = new ArrayList<ResponseBody>(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row once and
            // stops after the last.
            while (cursor.moveToNext()) {
                final ResponseBody _item;
                final int _tmpCode;
                _tmpCode = cursor.getInt(cursorIndexOfCode);
                final int _tmpCid;
                _tmpCid = cursor.getInt(cursorIndexOfCid);
                final String _tmpRid;
                _tmpRid = cursor.getString(cursorIndexOfRid);
                final String _tmpMsg;
                _tmpMsg = cursor.getString(cursorIndexOfMsg);
                final String _tmpSlotid;
                _tmpSlotid = cursor.getString(cursorIndexOfSlotid);
                final int _tmpAdt;
                _tmpAdt = cursor.getInt(cursorIndexOfAdt);
                final int _tmpAdnum;
                _tmpAdnum = cursor.getInt(cursorIndexOfAdnum);
                final int _tmpNavt;
                _tmpNavt = cursor.getInt(cursorIndexOfNavt);
                final int _tmpOffdur;
                _tmpOffdur = cursor.getInt(cursorIndexOfOffdur);
                final int _tmpWaitime;
                _tmpWaitime = cursor.getInt(cursorIndexOfWaitime);
                final int _tmpCwaittime;
                _tmpCwaittime = cursor.getInt(cursorIndexOfCwaittime);
                final int _tmpModel;
                _tmpModel = cursor.getInt(cursorIndexOfModel);
                final String _tmp;
                _tmp = cursor.getString(cursorIndexOfNetwork);
                final ArrayList<NetWork> _tmpNetwork;
                _tmpNetwork = converter.fromJson(_tmp);
                final Long _tmpLastLoadTime;
                if (cursor.isNull(cursorIndexOfLastLoadTime)) {
                    _tmpLastLoadTime = null;
                } else {
                    _tmpLastLoadTime = cursor.getLong(cursorIndexOfLastLoadTime);
                }
                _item = new ResponseBody(_tmpCode, _tmpCid, _tmpRid, _tmpMsg, _tmpSlotid, _tmpAdt, _tmpAdnum, _tmpNavt, _tmpOffdur, _tmpWaitime, _tmpCwaittime, _tmpModel, _tmpNetwork, _tmpLastLoadTime);
                _result.add(_item);
            }
            // Returning from inside try still runs the finally block, so the cursor is closed and
            // the query released before the list reaches the caller.
            return _result;
        } finally {
            cursor.close();
            _statement.release();
        }
    }
}
