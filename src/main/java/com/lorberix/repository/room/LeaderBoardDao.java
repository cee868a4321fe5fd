/*
 * Stores and reads points and earnings leaderboard rows in two local SQLite tables through Room.
 * Each table holds both weekly and overall entries, told apart by an isWeekly column that holds 1
 * or 0. Writes go through per-table insertion adapters, which upsert one entity inside its own
 * transaction, and through four prebuilt DELETE statements. Each DELETE empties one half of one
 * table. Reads return RxJava Singles whose query runs on subscription and maps every matching row
 * into a new result object. Upserts never remove rows, so stale entries of a half disappear only
 * through that half's clear method.
 */
package com.lorberix.repository.room;

import app.gameplay.db.LeaderBoardView;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.lorberix.models.leaderboard.EarningsLeaderBoardResult;
import com.lorberix.models.leaderboard.PointsLeaderBoardResult;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;

/**
 * Every member is built once in the constructor and bound to the same database, so each call
 * reuses the prepared SQL text instead of rebuilding it.
 */
public final class LeaderBoardDao implements LeaderBoardView {
  /**
   * Database that every adapter and statement runs against. It is also used directly here to open
   * transactions and run the SELECT queries.
   */
  private final RoomDatabase database;
  /**
   * Upserts one PointsLeaderBoardResult per insert call into points_leaderboard, whether the row
   * is weekly or overall.
   */
  private final EntityInsertionAdapter<PointsLeaderBoardResult> pointsInsertionAdapter;
  /**
   * Upserts one EarningsLeaderBoardResult per insert call into earnings_leaderboard, in the same
   * way as the points adapter.
   */
  private final EntityInsertionAdapter<EarningsLeaderBoardResult> earningsInsertionAdapter;
  /**
   * Empties only the weekly half (isWeekly = 1) of points_leaderboard. The next three fields cover
   * the other three table halves in the same way.
   */
  private final SharedSQLiteStatement weeklyPointsDeleteStatement;
  private final SharedSQLiteStatement overallPointsDeleteStatement;
  private final SharedSQLiteStatement weeklyEarningsDeleteStatement;
  private final SharedSQLiteStatement overallEarningsDeleteStatement;

  public LeaderBoardDao(final RoomDatabase database) {
    this.database = database;
    // The binding positions in bind must follow the column order in the INSERT text: position 1 is
    // id, 8 is isWeekly and 9 is countryCode. Adding or reordering a column means changing both
    // places together.
    this.pointsInsertionAdapter = new EntityInsertionAdapter<PointsLeaderBoardResult>(database) {
      @Override
      public String createQuery() {
        // For a result with id 0 and isWeekly true, positions 1 and 8 receive 0 and 1. nullif
        // stores NULL for the id, the row then appears in getWeeklyPointsLeaderBoard, and
        // clearWeeklyPointsBoard removes it. OR REPLACE first deletes any stored row that
        // conflicts on a unique or primary key.
        return "INSERT OR REPLACE INTO `points_leaderboard` (`id`,`userName`,`countryId`,`gender`,`image`,`totalPoints`,`createdAt`,`isWeekly`,`countryCode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PointsLeaderBoardResult value) {
        // The id is bound as a plain number with no null check. Through nullif, an unsaved object
        // with the default id 0 reaches the table as NULL. Since NULLs never conflict on a unique
        // key, it does not replace a stored row on the id.
        statement.bindLong(1, value.getId());
        // Each nullable text column binds SQL NULL when its getter returns null, instead of
        // passing null to bindString. The same check repeats for every string field below.
        if (value.getUserName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getUserName());
        }
        if (value.getCountryId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getCountryId());
        }
        if (value.getGender() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getGender());
        }
        if (value.getImage() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getImage());
        }
        if (value.getTotalPoints() == null) {
          statement.bindNull(6);
        } else {
          // The points total is stored as text, exactly as the getter returns it, so no numeric
          // conversion happens on the way in.
          statement.bindString(6, value.getTotalPoints());
        }
        if (value.getCreatedAt() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getCreatedAt());
        }
        final int _tmp;
        // A boolean becomes 1 or 0. The DELETE and SELECT statements match on exactly these
        // values, so true rows belong to the weekly half and false rows to the overall half.
        _tmp = value.isWeekly() ? 1 : 0;
        statement.bindLong(8, _tmp);
        if (value.getCountryCode() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getCountryCode());
        }
      }
    };
    // Same pattern as the points adapter, with two extra text columns bound at positions 10 and
    // 11.
    this.earningsInsertionAdapter = new EntityInsertionAdapter<EarningsLeaderBoardResult>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `earnings_leaderboard` (`id`,`userName`,`countryId`,`gender`,`image`,`totalEarning`,`createdAt`,`isWeekly`,`countryCode`,`convertedTotalPize`,`currency`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, EarningsLeaderBoardResult value) {
        // Same id rule as the points adapter: an id of 0 reaches the table as NULL through nullif.
        statement.bindLong(1, value.getId());
        if (value.getUserName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getUserName());
        }
        if (value.getCountryId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getCountryId());
        }
        if (value.getGender() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getGender());
        }
        if (value.getImage() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getImage());
        }
        if (value.getTotalEarning() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getTotalEarning());
        }
        if (value.getCreatedAt() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getCreatedAt());
        }
        final int _tmp;
        // Stored as 1 or 0 so that the weekly and overall earnings statements can split the table
        // cleanly.
        _tmp = value.isWeekly() ? 1 : 0;
        statement.bindLong(8, _tmp);
        if (value.getCountryCode() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getCountryCode());
        }
        // Position 10 is the convertedTotalPize column and 11 is currency, matching the last two
        // placeholders of the INSERT.
        if (value.getConvertedTotalPize() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getConvertedTotalPize());
        }
        if (value.getCurrency() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getCurrency());
        }
      }
    };
    // A SharedSQLiteStatement compiles its query once and hands the compiled statement out between
    // acquire and release. Each clear method must therefore release what it acquired.
    this.weeklyPointsDeleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Removes weekly points rows only; overall rows with isWeekly = 0 stay untouched.
        final String _query = "DELETE FROM points_leaderboard WHERE isWeekly = 1";
        return _query;
      }
    };
    this.overallPointsDeleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Counterpart that removes only the overall points rows.
        final String _query = "DELETE FROM points_leaderboard WHERE isWeekly = 0";
        return _query;
      }
    };
    this.weeklyEarningsDeleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Removes weekly earnings rows only.
        final String _query = "DELETE FROM earnings_leaderboard WHERE isWeekly = 1";
        return _query;
      }
    };
    this.overallEarningsDeleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Removes overall earnings rows only; weekly earnings rows stay.
        final String _query = "DELETE FROM earnings_leaderboard WHERE isWeekly = 0";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because every mapped column is a String, int or boolean that binds and
   * reads directly. No type converter classes are involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Single<List<EarningsLeaderBoardResult>> getEarningsLeaderBoard() {
    // Overall earnings only. The query has no ORDER BY, so it does not define the order of the
    // list.
    final String _sql = "SELECT * FROM earnings_leaderboard WHERE isWeekly = 0";
    // Acquired with 0 arguments because the query has no placeholders. The same query object
    // serves every subscription to the returned Single.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createSingle defers the work: nothing is read until subscription, and each subscriber reruns
    // call against the table's current contents.
    return RxRoom.createSingle(new Callable<List<EarningsLeaderBoardResult>>() {
      @Override
      public List<EarningsLeaderBoardResult> call() throws Exception {
        // Runs the query without copying the cursor and without a cancellation signal. The cursor
        // must be closed in the finally below.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are looked up by name once per query, not once per row. A missing
          // column makes the lookup throw, and the Single reports that as an error.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
          final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfTotalEarning = CursorUtil.getColumnIndexOrThrow(_cursor, "totalEarning");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfIsWeekly = CursorUtil.getColumnIndexOrThrow(_cursor, "isWeekly");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfConvertedTotalPize = CursorUtil.getColumnIndexOrThrow(_cursor, "convertedTotalPize");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          // Sized from the row count. An empty half yields an empty list, not an error.
          final List<EarningsLeaderBoardResult> _result = new ArrayList<EarningsLeaderBoardResult>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EarningsLeaderBoardResult _item;
            final int _tmpId;
            // Read as a primitive int with no null check.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpUserName;
            if (_cursor.isNull(_cursorIndexOfUserName)) {
              _tmpUserName = null;
            } else {
              _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            }
            final String _tmpCountryId;
            if (_cursor.isNull(_cursorIndexOfCountryId)) {
              _tmpCountryId = null;
            } else {
              _tmpCountryId = _cursor.getString(_cursorIndexOfCountryId);
            }
            final String _tmpGender;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getString(_cursorIndexOfGender);
            }
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final String _tmpTotalEarning;
            if (_cursor.isNull(_cursorIndexOfTotalEarning)) {
              _tmpTotalEarning = null;
            } else {
              _tmpTotalEarning = _cursor.getString(_cursorIndexOfTotalEarning);
            }
            final String _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            final boolean _tmpIsWeekly;
            final int _tmp;
            // Any nonzero integer maps to true. Because this query matches isWeekly = 0, every
            // returned item gets a weekly flag of false.
            _tmp = _cursor.getInt(_cursorIndexOfIsWeekly);
            _tmpIsWeekly = _tmp != 0;
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final String _tmpConvertedTotalPize;
            if (_cursor.isNull(_cursorIndexOfConvertedTotalPize)) {
              _tmpConvertedTotalPize = null;
            } else {
              _tmpConvertedTotalPize = _cursor.getString(_cursorIndexOfConvertedTotalPize);
            }
            final String _tmpCurrency;
            if (_cursor.isNull(_cursorIndexOfCurrency)) {
              _tmpCurrency = null;
            } else {
              _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            }
            // Built with the no-argument constructor and then filled through setters, so the
            // entity needs both for this mapping.
            _item = new EarningsLeaderBoardResult();
            _item.setId(_tmpId);
            _item.setUserName(_tmpUserName);
            _item.setCountryId(_tmpCountryId);
            _item.setGender(_tmpGender);
            _item.setImage(_tmpImage);
            _item.setTotalEarning(_tmpTotalEarning);
            _item.setCreatedAt(_tmpCreatedAt);
            _item.setWeekly(_tmpIsWeekly);
            _item.setCountryCode(_tmpCountryCode);
            _item.setConvertedTotalPize(_tmpConvertedTotalPize);
            _item.setCurrency(_tmpCurrency);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup or read throws partway
          // through the rows.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the query object to Room's shared pool only when the Callable is garbage
        // collected, not when the Single completes. This keeps it usable for later subscriptions.
        _statement.release();
      }
    });
  }

  /**
   * Upserts one earnings row in its own transaction. A row that conflicts on a unique or primary
   * key replaces the stored one instead of being added beside it.
   */
  @Override
  public void addEarningsResult(final EarningsLeaderBoardResult result) {
    // Fails fast when called within the context of a suspending Room transaction, where this
    // blocking call must not run.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      earningsInsertionAdapter.insert(result);
      // Success is marked only after insert returns. If insert throws, this step is skipped and
      // endTransaction rolls the upsert back.
      database.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, committing or rolling back depending on whether success was
      // marked.
      database.endTransaction();
    }
  }

  /**
   * Points counterpart of addEarningsResult, with the same transaction and rollback behaviour.
   */
  @Override
  public void addPointsResult(final PointsLeaderBoardResult result) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      pointsInsertionAdapter.insert(result);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Deletes every overall points row (isWeekly = 0) and leaves weekly rows in place. Deleting from
   * an empty half succeeds with no effect.
   */
  @Override
  public void clearPointsBoard() {
    database.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction begins and released only after the
    // transaction ends. Because the release sits in the same finally block, the statement is
    // returned even when the delete throws.
    final SupportSQLiteStatement _stmt = overallPointsDeleteStatement.acquire();
    database.beginTransaction();
    try {
      // The affected row count is discarded, so callers cannot learn how many rows were removed.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      overallPointsDeleteStatement.release(_stmt);
    }
  }

  /**
   * Weekly counterpart of clearPointsBoard. It leaves overall points rows in place.
   */
  @Override
  public void clearWeeklyPointsBoard() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = weeklyPointsDeleteStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      weeklyPointsDeleteStatement.release(_stmt);
    }
  }

  /**
   * Weekly points rows only, so every returned item has its weekly flag set to true. Column
   * mapping is the same as in getPointsLeaderBoard, and an empty half gives an empty list.
   */
  @Override
  public Single<List<PointsLeaderBoardResult>> getWeeklyPointsLeaderBoard() {
    final String _sql = "SELECT * FROM points_leaderboard WHERE isWeekly = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<PointsLeaderBoardResult>>() {
      @Override
      public List<PointsLeaderBoardResult> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
          final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfTotalPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPoints");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfIsWeekly = CursorUtil.getColumnIndexOrThrow(_cursor, "isWeekly");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final List<PointsLeaderBoardResult> _result = new ArrayList<PointsLeaderBoardResult>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PointsLeaderBoardResult _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpUserName;
            if (_cursor.isNull(_cursorIndexOfUserName)) {
              _tmpUserName = null;
            } else {
              _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            }
            final String _tmpCountryId;
            if (_cursor.isNull(_cursorIndexOfCountryId)) {
              _tmpCountryId = null;
            } else {
              _tmpCountryId = _cursor.getString(_cursorIndexOfCountryId);
            }
            final String _tmpGender;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getString(_cursorIndexOfGender);
            }
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final String _tmpTotalPoints;
            if (_cursor.isNull(_cursorIndexOfTotalPoints)) {
              _tmpTotalPoints = null;
            } else {
              _tmpTotalPoints = _cursor.getString(_cursorIndexOfTotalPoints);
            }
            final String _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            final boolean _tmpIsWeekly;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsWeekly);
            _tmpIsWeekly = _tmp != 0;
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            _item = new PointsLeaderBoardResult();
            _item.setId(_tmpId);
            _item.setUserName(_tmpUserName);
            _item.setCountryId(_tmpCountryId);
            _item.setGender(_tmpGender);
            _item.setImage(_tmpImage);
            _item.setTotalPoints(_tmpTotalPoints);
            _item.setCreatedAt(_tmpCreatedAt);
            _item.setWeekly(_tmpIsWeekly);
            _item.setCountryCode(_tmpCountryCode);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Overall points rows only, each mapped with a weekly flag of false. The query runs on each
   * subscription, like the other reads.
   */
  @Override
  public Single<List<PointsLeaderBoardResult>> getPointsLeaderBoard() {
    final String _sql = "SELECT * FROM points_leaderboard WHERE isWeekly = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<PointsLeaderBoardResult>>() {
      @Override
      public List<PointsLeaderBoardResult> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
          final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfTotalPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPoints");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfIsWeekly = CursorUtil.getColumnIndexOrThrow(_cursor, "isWeekly");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final List<PointsLeaderBoardResult> _result = new ArrayList<PointsLeaderBoardResult>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PointsLeaderBoardResult _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpUserName;
            if (_cursor.isNull(_cursorIndexOfUserName)) {
              _tmpUserName = null;
            } else {
              _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            }
            final String _tmpCountryId;
            if (_cursor.isNull(_cursorIndexOfCountryId)) {
              _tmpCountryId = null;
            } else {
              _tmpCountryId = _cursor.getString(_cursorIndexOfCountryId);
            }
            final String _tmpGender;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getString(_cursorIndexOfGender);
            }
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final String _tmpTotalPoints;
            if (_cursor.isNull(_cursorIndexOfTotalPoints)) {
              _tmpTotalPoints = null;
            } else {
              _tmpTotalPoints = _cursor.getString(_cursorIndexOfTotalPoints);
            }
            final String _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            final boolean _tmpIsWeekly;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsWeekly);
            _tmpIsWeekly = _tmp != 0;
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            _item = new PointsLeaderBoardResult();
            _item.setId(_tmpId);
            _item.setUserName(_tmpUserName);
            _item.setCountryId(_tmpCountryId);
            _item.setGender(_tmpGender);
            _item.setImage(_tmpImage);
            _item.setTotalPoints(_tmpTotalPoints);
            _item.setCreatedAt(_tmpCreatedAt);
            _item.setWeekly(_tmpIsWeekly);
            _item.setCountryCode(_tmpCountryCode);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Removes weekly earnings rows and keeps the overall ones, using the same acquire, transaction
   * and release order as clearPointsBoard.
   */
  @Override
  public void clearWeeklyEarningsBoard() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = weeklyEarningsDeleteStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      weeklyEarningsDeleteStatement.release(_stmt);
    }
  }

  /**
   * Weekly earnings rows only, each mapped with a weekly flag of true. Null text columns come back
   * as null fields.
   */
  @Override
  public Single<List<EarningsLeaderBoardResult>> getWeeklyEarningsLeaderBoard() {
    final String _sql = "SELECT * FROM earnings_leaderboard WHERE isWeekly = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<EarningsLeaderBoardResult>>() {
      @Override
      public List<EarningsLeaderBoardResult> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
          final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfTotalEarning = CursorUtil.getColumnIndexOrThrow(_cursor, "totalEarning");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfIsWeekly = CursorUtil.getColumnIndexOrThrow(_cursor, "isWeekly");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfConvertedTotalPize = CursorUtil.getColumnIndexOrThrow(_cursor, "convertedTotalPize");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final List<EarningsLeaderBoardResult> _result = new ArrayList<EarningsLeaderBoardResult>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EarningsLeaderBoardResult _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpUserName;
            if (_cursor.isNull(_cursorIndexOfUserName)) {
              _tmpUserName = null;
            } else {
              _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            }
            final String _tmpCountryId;
            if (_cursor.isNull(_cursorIndexOfCountryId)) {
              _tmpCountryId = null;
            } else {
              _tmpCountryId = _cursor.getString(_cursorIndexOfCountryId);
            }
            final String _tmpGender;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getString(_cursorIndexOfGender);
            }
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final String _tmpTotalEarning;
            if (_cursor.isNull(_cursorIndexOfTotalEarning)) {
              _tmpTotalEarning = null;
            } else {
              _tmpTotalEarning = _cursor.getString(_cursorIndexOfTotalEarning);
            }
            final String _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            final boolean _tmpIsWeekly;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsWeekly);
            _tmpIsWeekly = _tmp != 0;
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final String _tmpConvertedTotalPize;
            if (_cursor.isNull(_cursorIndexOfConvertedTotalPize)) {
              _tmpConvertedTotalPize = null;
            } else {
              _tmpConvertedTotalPize = _cursor.getString(_cursorIndexOfConvertedTotalPize);
            }
            final String _tmpCurrency;
            if (_cursor.isNull(_cursorIndexOfCurrency)) {
              _tmpCurrency = null;
            } else {
              _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            }
            _item = new EarningsLeaderBoardResult();
            _item.setId(_tmpId);
            _item.setUserName(_tmpUserName);
            _item.setCountryId(_tmpCountryId);
            _item.setGender(_tmpGender);
            _item.setImage(_tmpImage);
            _item.setTotalEarning(_tmpTotalEarning);
            _item.setCreatedAt(_tmpCreatedAt);
            _item.setWeekly(_tmpIsWeekly);
            _item.setCountryCode(_tmpCountryCode);
            _item.setConvertedTotalPize(_tmpConvertedTotalPize);
            _item.setCurrency(_tmpCurrency);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Removes overall earnings rows and keeps the weekly ones. The statement is released after the
   * transaction ends, even on failure.
   */
  @Override
  public void clearEarningsBoard() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = overallEarningsDeleteStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      overallEarningsDeleteStatement.release(_stmt);
    }
  }
}
