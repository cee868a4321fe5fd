/*
 * Reads and writes rows of the gameplay table through Room for the GameListView interface, mapping
 * each row to a GameItem with seven columns. The constructor prepares two reusable statements on
 * the given database: an insert adapter that binds a GameItem's fields and a shared delete
 * statement. addItem and deleteGamePlay each run their write in a transaction of its own. getItems
 * runs a one-off SELECT and builds the list from a cursor. Nullable fields get explicit NULL
 * handling on both the write and the read side, so null survives a round trip.
 */
package app.gameplay.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.GameItem;

public final class GameplayDaoImpl implements GameListView {
    private final RoomDatabase database;

    /**
     * Built once; each addItem hands it one GameItem to bind and run.
     */
    private final EntityInsertionAdapter<GameItem> insertionAdapter;

    /**
     * One DELETE statement shared between calls; it is acquired before each use and released
     * afterwards.
     */
    private final SharedSQLiteStatement deletionAdapter;

    public GameplayDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<GameItem>(database) {
            // Positions 1 to 7 follow the column list in createQuery, so changing one requires
            // changing the other. The id gets no null check, while every other field is tested and
            // bound as SQL NULL when null, so a missing score is stored as NULL and not 0.
            @Override
            public void bind(SupportSQLiteStatement statement, GameItem item) {
                statement.bindLong(1, item.getId());
                if (item.getUserId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, item.getUserId());
                }
                if (item.getGameId() == null) {
                    statement.bindNull(3);
                } else {
                    // gameId, score and totalQuestions are unboxed into bindLong only after the
                    // null test, which avoids a NullPointerException on unboxing.
                    statement.bindLong(3, item.getGameId());
                }
                if (item.getScore() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, item.getScore());
                }
                if (item.getTotalQuestions() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, item.getTotalQuestions());
                }
                if (item.getTimestamp() == null) {
                    statement.bindNull(6);
                } else {
                    // The timestamp is stored as text; no date conversion happens here.
                    statement.bindString(6, item.getTimestamp());
                }
                if (item.getSignature() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, item.getSignature());
                }
            }

            // An id of 0 is stored as NULL so that SQLite assigns a new one.
            @Override
            public String createQuery() {
                // OR REPLACE means a row conflicting on a uniqueness constraint is removed and the
                // new row written, instead of the insert failing.
                return "INSERT OR REPLACE INTO `gameplay` (`id`,`userId`,`gameId`,`score`,`totalQuestions`,`timestamp`,`signature`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }
        };
        this.deletionAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The single parameter is the id, so deleting an id that is not present changes no
                // rows and raises no error.
                return "DELETE FROM gameplay WHERE gameplay.id = ?";
            }
        };
    }

    /**
     * No type converters are listed, since every column is bound and read as a plain string or
     * number.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void deleteGamePlay(final int id) {
        // Room's check that this blocking call is not made inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deletionAdapter.acquire();
        _stmt.bindLong(1, id);
        // The statement is bound before the transaction begins. endTransaction in the finally
        // block commits only if setTransactionSuccessful was reached; otherwise the delete is
        // rolled back.
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released after endTransaction and even on failure, so the shared statement is free
            // for the next delete.
            this.deletionAdapter.release(_stmt);
        }
    }

    @Override
    public void addItem(final GameItem item) {
        this.database.assertNotSuspendingTransaction();
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // insert back; the exception still propagates to the caller.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(item);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<GameItem> getItems() {
        // No bind arguments. The query has no ORDER BY, so rows come in whatever order SQLite
        // returns.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM gameplay", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop, rather than per row.
            int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
            int _cursorIndexOfGameId = CursorUtil.getColumnIndex(_cursor, "gameId");
            int _cursorIndexOfScore = CursorUtil.getColumnIndex(_cursor, "score");
            int _cursorIndexOfTotalQuestions = CursorUtil.getColumnIndex(_cursor, "totalQuestions");
            int _cursorIndexOfTimestamp = CursorUtil.getColumnIndex(_cursor, "timestamp");
            int _cursorIndexOfSignature = CursorUtil.getColumnIndex(_cursor, "signature");
            // Sized to the row count; an empty table yields an empty list, not null.
            List<GameItem> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final int _tmpId;
                // The id is read without a NULL test, matching the insert side, which binds it
                // unconditionally.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpUserId;
                // Each nullable column is tested with isNull first; for the numeric ones this
                // keeps an SQL NULL as null instead of whatever number the cursor reports.
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                }
                final Long _tmpGameId;
                if (_cursor.isNull(_cursorIndexOfGameId)) {
                    _tmpGameId = null;
                } else {
                    // gameId is read as a long, while score and totalQuestions are read as ints,
                    // matching the Long and Integer locals passed to GameItem.
                    _tmpGameId = _cursor.getLong(_cursorIndexOfGameId);
                }
                final Integer _tmpScore;
                if (_cursor.isNull(_cursorIndexOfScore)) {
                    _tmpScore = null;
                } else {
                    _tmpScore = _cursor.getInt(_cursorIndexOfScore);
                }
                final Integer _tmpTotalQuestions;
                if (_cursor.isNull(_cursorIndexOfTotalQuestions)) {
                    _tmpTotalQuestions = null;
                } else {
                    _tmpTotalQuestions = _cursor.getInt(_cursorIndexOfTotalQuestions);
                }
                final String _tmpTimestamp;
                if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                    _tmpTimestamp = null;
                } else {
                    _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
                }
                final String _tmpSignature;
                if (_cursor.isNull(_cursorIndexOfSignature)) {
                    _tmpSignature = null;
                } else {
                    _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
                }
                // Arguments follow the same order as the columns in the INSERT statement.
                _result.add(new GameItem(_tmpId, _tmpUserId, _tmpGameId, _tmpScore, _tmpTotalQuestions, _tmpTimestamp, _tmpSignature));
            }
            return _result;
        } finally {
            // The cursor is closed and the query object released back to Room even when reading a
            // row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
