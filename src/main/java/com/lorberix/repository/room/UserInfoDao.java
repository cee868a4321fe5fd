/*
 * Keeps a user's account figures in the userinfo table, written by upsert and read back as a
 * single object. saveUserInfo binds all eleven fields of a UserInfo into an INSERT OR REPLACE
 * inside a transaction. observeUserInfo returns a Single that, on each subscription, reads the
 * first row of the table and maps it back into a new UserInfo. An empty table makes that Single
 * fail with EmptyResultSetException rather than emit null.
 */
package com.lorberix.repository.room;

import app.gameplay.db.UserModeView;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EmptyResultSetException;
import androidx.room.RxRoom;

import app.user.UserInfo;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

/**
 * Holds one insertion adapter built once in the constructor. The read path builds its query each
 * time observeUserInfo is called.
 */
public final class UserInfoDao implements UserModeView {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<UserInfo> userInfoInsertionAdapter;

  public UserInfoDao(final RoomDatabase database) {
    this.database = database;
    // Unlike the leaderboard adapters, no nullif is applied here, so userId is bound exactly as
    // given, including NULL.
    this.userInfoInsertionAdapter = new EntityInsertionAdapter<UserInfo>(database) {
      @Override
      public String createQuery() {
        // If userId or another column is a unique key, saving again under the same value replaces
        // the stored row instead of failing.
        return "INSERT OR REPLACE INTO `userinfo` (`userId`,`userCredit`,`userEarnings`,`userRank`,`userHighScore`,`userAvgScore`,`userDashes`,`userDashEarned`,`userCreditClaimed`,`userPoints`,`userWeeklyPoints`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, UserInfo value) {
        // Nine of the eleven fields bind as text; only positions 8 and 9 bind integers. Position
        // order must match the column list in the INSERT.
        if (value.getUserId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getUserId());
        }
        if (value.getUserCredit() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getUserCredit());
        }
        if (value.getUserEarnings() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getUserEarnings());
        }
        if (value.getUserRank() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getUserRank());
        }
        if (value.getUserHighScore() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getUserHighScore());
        }
        if (value.getUserAvgScore() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getUserAvgScore());
        }
        if (value.getUserDashes() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getUserDashes());
        }
        if (value.getUserDashEarned() == null) {
          statement.bindNull(8);
        } else {
          // userDashEarned is a nullable Integer. It is unboxed to a long only after the null
          // check, so a null value cannot throw here.
          statement.bindLong(8, value.getUserDashEarned());
        }
        // A nullable Boolean keeps three states: null binds SQL NULL, true binds 1 and false binds
        // 0. For example, Boolean.FALSE is stored as 0 and reads back as false, not null.
        final Integer _tmp;
        if (value.getUserCreditClaimed() == null) {
          _tmp = null;
        } else {
          _tmp = value.getUserCreditClaimed() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp);
        }
        if (value.getUserPoints() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getUserPoints());
        }
        if (value.getUserWeeklyPoints() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getUserWeeklyPoints());
        }
      }
    };
  }

  /**
   * Returns an empty list because no type converter classes are needed for these columns.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void saveUserInfo(final UserInfo info) {
    // Upserts in its own transaction. If the insert throws, setTransactionSuccessful is skipped
    // and endTransaction rolls the write back.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      userInfoInsertionAdapter.insert(info);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Single<UserInfo> observeUserInfo() {
    // No WHERE or ORDER BY clause. When several rows exist, only the first row the cursor returns
    // is mapped, and this query does not fix which row that is.
    final String _sql = "SELECT * FROM userinfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table is read at each subscription, not when this method is called, so a save made
    // before subscribing is visible. The Single emits once and does not follow later changes.
    return RxRoom.createSingle(new Callable<UserInfo>() {
      @Override
      public UserInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfUserCredit = CursorUtil.getColumnIndexOrThrow(_cursor, "userCredit");
          final int _cursorIndexOfUserEarnings = CursorUtil.getColumnIndexOrThrow(_cursor, "userEarnings");
          final int _cursorIndexOfUserRank = CursorUtil.getColumnIndexOrThrow(_cursor, "userRank");
          final int _cursorIndexOfUserHighScore = CursorUtil.getColumnIndexOrThrow(_cursor, "userHighScore");
          final int _cursorIndexOfUserAvgScore = CursorUtil.getColumnIndexOrThrow(_cursor, "userAvgScore");
          final int _cursorIndexOfUserDashes = CursorUtil.getColumnIndexOrThrow(_cursor, "userDashes");
          final int _cursorIndexOfUserDashEarned = CursorUtil.getColumnIndexOrThrow(_cursor, "userDashEarned");
          final int _cursorIndexOfUserCreditClaimed = CursorUtil.getColumnIndexOrThrow(_cursor, "userCreditClaimed");
          final int _cursorIndexOfUserPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "userPoints");
          final int _cursorIndexOfUserWeeklyPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "userWeeklyPoints");
          final UserInfo _result;
          // moveToFirst returns false on an empty cursor, which leaves _result null; the check
          // below turns that into an error.
          if(_cursor.moveToFirst()) {
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpUserCredit;
            if (_cursor.isNull(_cursorIndexOfUserCredit)) {
              _tmpUserCredit = null;
            } else {
              _tmpUserCredit = _cursor.getString(_cursorIndexOfUserCredit);
            }
            final String _tmpUserEarnings;
            if (_cursor.isNull(_cursorIndexOfUserEarnings)) {
              _tmpUserEarnings = null;
            } else {
              _tmpUserEarnings = _cursor.getString(_cursorIndexOfUserEarnings);
            }
            final String _tmpUserRank;
            if (_cursor.isNull(_cursorIndexOfUserRank)) {
              _tmpUserRank = null;
            } else {
              _tmpUserRank = _cursor.getString(_cursorIndexOfUserRank);
            }
            final String _tmpUserHighScore;
            if (_cursor.isNull(_cursorIndexOfUserHighScore)) {
              _tmpUserHighScore = null;
            } else {
              _tmpUserHighScore = _cursor.getString(_cursorIndexOfUserHighScore);
            }
            final String _tmpUserAvgScore;
            if (_cursor.isNull(_cursorIndexOfUserAvgScore)) {
              _tmpUserAvgScore = null;
            } else {
              _tmpUserAvgScore = _cursor.getString(_cursorIndexOfUserAvgScore);
            }
            final String _tmpUserDashes;
            if (_cursor.isNull(_cursorIndexOfUserDashes)) {
              _tmpUserDashes = null;
            } else {
              _tmpUserDashes = _cursor.getString(_cursorIndexOfUserDashes);
            }
            // Integer rather than int, so a NULL column stays null instead of becoming 0.
            final Integer _tmpUserDashEarned;
            if (_cursor.isNull(_cursorIndexOfUserDashEarned)) {
              _tmpUserDashEarned = null;
            } else {
              _tmpUserDashEarned = _cursor.getInt(_cursorIndexOfUserDashEarned);
            }
            final Boolean _tmpUserCreditClaimed;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfUserCreditClaimed)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfUserCreditClaimed);
            }
            // Any nonzero stored value reads as true, only 0 reads as false, and NULL stays null.
            if (_tmp == null) {
              _tmpUserCreditClaimed = null;
            } else {
              _tmpUserCreditClaimed = _tmp != 0;
            }
            final String _tmpUserPoints;
            if (_cursor.isNull(_cursorIndexOfUserPoints)) {
              _tmpUserPoints = null;
            } else {
              _tmpUserPoints = _cursor.getString(_cursorIndexOfUserPoints);
            }
            final String _tmpUserWeeklyPoints;
            if (_cursor.isNull(_cursorIndexOfUserWeeklyPoints)) {
              _tmpUserWeeklyPoints = null;
            } else {
              _tmpUserWeeklyPoints = _cursor.getString(_cursorIndexOfUserWeeklyPoints);
            }
            _result = new UserInfo();
            _result.setUserId(_tmpUserId);
            _result.setUserCredit(_tmpUserCredit);
            _result.setUserEarnings(_tmpUserEarnings);
            _result.setUserRank(_tmpUserRank);
            _result.setUserHighScore(_tmpUserHighScore);
            _result.setUserAvgScore(_tmpUserAvgScore);
            _result.setUserDashes(_tmpUserDashes);
            _result.setUserDashEarned(_tmpUserDashEarned);
            _result.setUserCreditClaimed(_tmpUserCreditClaimed);
            _result.setUserPoints(_tmpUserPoints);
            _result.setUserWeeklyPoints(_tmpUserWeeklyPoints);
          } else {
            _result = null;
          }
          if(_result == null) {
            // Thrown inside call, so RxRoom delivers it to the subscriber's onError. The message
            // includes the SQL text.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor on success, on an empty result and on any read
          // failure.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the query object to Room's pool only when the Callable is garbage collected, so
        // repeated subscriptions can reuse it.
        _statement.release();
      }
    });
  }
}
