package com.lorberix.repository.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.gameplay.db.GameListView;
import app.gameplay.db.GameplayDaoImpl;
import app.gameplay.db.LeaderBoardView;
import app.gameplay.db.UserModeView;
import m1.g_2;

public final class AppDataBase_Impl extends AppDataBase {
    private volatile UserModeView pointsDao;

    private volatile LeaderBoardView earningsDao;

    private volatile GameListView gameplayDao;

    @Override
    protected n1.c_2 d(DatabaseConfiguration configuration) {
        // 18 is the schema version given to the open helper. Any change to the CREATE statements
        // or to the expected columns in g needs a new version.
        RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(18) {
            @Override
            public void a(n1.b_2 _db) {
                _db.O("CREATE TABLE IF NOT EXISTS `userinfo` (`userId` TEXT NOT NULL, `userCredit` TEXT, `userEarnings` TEXT, `userRank` TEXT, `userHighScore` TEXT, `userAvgScore` TEXT, `userDashes` TEXT, `userDashEarned` INTEGER, `userCreditClaimed` INTEGER, `userPoints` TEXT, `userWeeklyPoints` TEXT, PRIMARY KEY(`userId`))");
                _db.O("CREATE TABLE IF NOT EXISTS `gameplay` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT NOT NULL, `gameId` INTEGER, `score` INTEGER, `totalQuestions` INTEGER, `timestamp` TEXT, `signature` TEXT)");
                _db.O("CREATE TABLE IF NOT EXISTS `points_leaderboard` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userName` TEXT NOT NULL, `countryId` TEXT NOT NULL, `gender` TEXT, `image` TEXT NOT NULL, `totalPoints` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `isWeekly` INTEGER NOT NULL, `countryCode` TEXT)");
                _db.O("CREATE TABLE IF NOT EXISTS `earnings_leaderboard` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userName` TEXT NOT NULL, `countryId` TEXT NOT NULL, `gender` TEXT, `image` TEXT NOT NULL, `totalEarning` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `isWeekly` INTEGER NOT NULL, `countryCode` TEXT, `convertedTotalPize` TEXT, `currency` TEXT)");
                _db.O("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash stored here must equal the first string passed with the delegate below.
                // Room compares the two when it opens the database, so a schema change has to
                // update both together.
                _db.O("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '286df3d3b027e3cd7b609ce7f538dc6b')");
            }

            @Override
            public void b(n1.b_2 _db) {
                // The tables are dropped before the registered callbacks run, so the callbacks see
                // a database without them.
                _db.O("DROP TABLE IF EXISTS `userinfo`");
                _db.O("DROP TABLE IF EXISTS `gameplay`");
                _db.O("DROP TABLE IF EXISTS `points_leaderboard`");
                _db.O("DROP TABLE IF EXISTS `earnings_leaderboard`");
                if (AppDataBase_Impl.this.h != null) {
                    int size = AppDataBase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDataBase_Impl.this.h.get(i)).b(_db);
                    }
                }
            }

            @Override
            protected void c(n1.b_2 _db) {
                if (AppDataBase_Impl.this.h != null) {
                    int size = AppDataBase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDataBase_Impl.this.h.get(i)).a(_db);
                    }
                }
            }

            @Override
            public void d(n1.b_2 _db) {
                // The handle is stored before i and the callbacks run. Keep this order.
                AppDataBase_Impl.this.a = _db;
                AppDataBase_Impl.this.i(_db);
                if (AppDataBase_Impl.this.h != null) {
                    int size = AppDataBase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDataBase_Impl.this.h.get(i)).c(_db);
                    }
                }
            }

            @Override
            public void f(n1.b_2 _db) {
                m1.c_2.a(_db);
            }


            @Override
            public void e(n1.b_2 _db) {
            }

            // Builds the expected shape of each of the four tables and compares it with what is on
            // disk. Every column here must agree with the CREATE statements in a in name, type and
            // NOT NULL.
            @Override
            protected RoomOpenHelper.ValidationResult g(n1.b_2 _db) {
                // The capacity 11 equals the number of columns put below. The same holds for 7, 9
                // and 11 in the later maps.
                HashMap<String, g_2.a_2> _columnsUserInfo = new HashMap<>(11);
                // In this code the fourth argument is 1 only for the primary-key column of each
                // table (userId here, id in the other three) and 0 everywhere else.
                _columnsUserInfo.put("userId", new g_2.a_2("userId", "TEXT", true, 1, null, 1));
                _columnsUserInfo.put("userCredit", new g_2.a_2("userCredit", "TEXT", false, 0, null, 1));
                _columnsUserInfo.put("userEarnings", new g_2.a_2("userEarnings", "TEXT", false, 0, null, 1));
                _columnsUserInfo.put("userRank", new g_2.a_2("userRank", "TEXT", false, 0, null, 1));
                _columnsUserInfo.put("userHighScore", new g_2.a_2("userHighScore", "TEXT", false, 0, null, 1));
                _columnsUserInfo.put("userAvgScore", new g_2.a_2("userAvgScore", "TEXT", false, 0, null, 1));
                _columnsUserInfo.put("userDashes", new g_2.a_2("userDashes", "TEXT", false, 0, null, 1));
                _columnsUserInfo.put("userDashEarned", new g_2.a_2("userDashEarned", "INTEGER", false, 0, null, 1));
                _columnsUserInfo.put("userCreditClaimed", new g_2.a_2("userCreditClaimed", "INTEGER", false, 0, null, 1));
                _columnsUserInfo.put("userPoints", new g_2.a_2("userPoints", "TEXT", false, 0, null, 1));
                _columnsUserInfo.put("userWeeklyPoints", new g_2.a_2("userWeeklyPoints", "TEXT", false, 0, null, 1));
                HashSet<g_2.b_2> _foreignKeysUserInfo = new HashSet<>(0);
                HashSet<g_2.d_2> _indicesUserInfo = new HashSet<>(0);
                g_2 _infoUserInfo = new g_2("userinfo", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
                g_2 _existingUserInfo = g_2.a(_db, "userinfo");
                // Checking stops at the first table that differs, so later tables are not
                // inspected. The message carries both the expected and the found description for
                // that one table.
                if (!_infoUserInfo.equals(_existingUserInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "userinfo(com.lorberix.repository.room.entities.UserInfo).\n Expected:\n" + _infoUserInfo + "\n Found:\n" + _existingUserInfo);
                }
                HashMap<String, g_2.a_2> _columnsGameplay = new HashMap<>(7);
                _columnsGameplay.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsGameplay.put("userId", new g_2.a_2("userId", "TEXT", true, 0, null, 1));
                _columnsGameplay.put("gameId", new g_2.a_2("gameId", "INTEGER", false, 0, null, 1));
                _columnsGameplay.put("score", new g_2.a_2("score", "INTEGER", false, 0, null, 1));
                _columnsGameplay.put("totalQuestions", new g_2.a_2("totalQuestions", "INTEGER", false, 0, null, 1));
                _columnsGameplay.put("timestamp", new g_2.a_2("timestamp", "TEXT", false, 0, null, 1));
                _columnsGameplay.put("signature", new g_2.a_2("signature", "TEXT", false, 0, null, 1));

                HashSet<g_2.b_2> _foreignKeysGameplay = new HashSet<>(0);
                HashSet<g_2.d_2> _indicesGameplay = new HashSet<>(0);
                g_2 _infoGameplay = new g_2("gameplay", _columnsGameplay, _foreignKeysGameplay, _indicesGameplay);
                g_2 _existingGameplay = g_2.a(_db, "gameplay");
                if (!_infoGameplay.equals(_existingGameplay)) {
                    return new RoomOpenHelper.ValidationResult(false, "gameplay(com.lorberix.repository.room.entities.GamePlay).\n Expected:\n" + _infoGameplay + "\n Found:\n" + _existingGameplay);
                }
                HashMap<String, g_2.a_2> _columnsPoints = new HashMap<>(9);
                _columnsPoints.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsPoints.put("userName", new g_2.a_2("userName", "TEXT", true, 0, null, 1));
                _columnsPoints.put("countryId", new g_2.a_2("countryId", "TEXT", true, 0, null, 1));
                _columnsPoints.put("gender", new g_2.a_2("gender", "TEXT", false, 0, null, 1));
                _columnsPoints.put("image", new g_2.a_2("image", "TEXT", true, 0, null, 1));
                _columnsPoints.put("totalPoints", new g_2.a_2("totalPoints", "TEXT", true, 0, null, 1));
                _columnsPoints.put("createdAt", new g_2.a_2("createdAt", "TEXT", true, 0, null, 1));
                _columnsPoints.put("isWeekly", new g_2.a_2("isWeekly", "INTEGER", true, 0, null, 1));
                _columnsPoints.put("countryCode", new g_2.a_2("countryCode", "TEXT", false, 0, null, 1));

                HashSet<g_2.b_2> _foreignKeysPoints = new HashSet<>(0);
                HashSet<g_2.d_2> _indicesPoints = new HashSet<>(0);
                g_2 _infoPoints = new g_2("points_leaderboard", _columnsPoints, _foreignKeysPoints, _indicesPoints);
                g_2 _existingPoints = g_2.a(_db, "points_leaderboard");
                if (!_infoPoints.equals(_existingPoints)) {
                    return new RoomOpenHelper.ValidationResult(false, "points_leaderboard(com.lorberix.models.leaderboard.PointsLeaderBoardResult).\n Expected:\n" + _infoPoints + "\n Found:\n" + _existingPoints);
                }
                HashMap<String, g_2.a_2> _columnsEarnings = new HashMap<>(11);
                _columnsEarnings.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsEarnings.put("userName", new g_2.a_2("userName", "TEXT", true, 0, null, 1));
                _columnsEarnings.put("countryId", new g_2.a_2("countryId", "TEXT", true, 0, null, 1));
                _columnsEarnings.put("gender", new g_2.a_2("gender", "TEXT", false, 0, null, 1));
                _columnsEarnings.put("image", new g_2.a_2("image", "TEXT", true, 0, null, 1));
                _columnsEarnings.put("totalEarning", new g_2.a_2("totalEarning", "TEXT", true, 0, null, 1));
                _columnsEarnings.put("createdAt", new g_2.a_2("createdAt", "TEXT", true, 0, null, 1));
                _columnsEarnings.put("isWeekly", new g_2.a_2("isWeekly", "INTEGER", true, 0, null, 1));
                _columnsEarnings.put("countryCode", new g_2.a_2("countryCode", "TEXT", false, 0, null, 1));
                _columnsEarnings.put("convertedTotalPize", new g_2.a_2("convertedTotalPize", "TEXT", false, 0, null, 1));
                _columnsEarnings.put("currency", new g_2.a_2("currency", "TEXT", false, 0, null, 1));

                HashSet<g_2.b_2> _foreignKeysEarnings = new HashSet<>(0);
                HashSet<g_2.d_2> _indicesEarnings = new HashSet<>(0);
                g_2 _infoEarnings = new g_2("earnings_leaderboard", _columnsEarnings, _foreignKeysEarnings, _indicesEarnings);
                g_2 _existingEarnings = g_2.a(_db, "earnings_leaderboard");
                if (!_infoEarnings.equals(_existingEarnings)) {
                    return new RoomOpenHelper.ValidationResult(false, "earnings_leaderboard(com.lorberix.models.leaderboard.EarningsLeaderBoardResult).\n Expected:\n" + _infoEarnings + "\n Found:\n" + _existingEarnings);
                }

                // Only reached when all four tables matched.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "286df3d3b027e3cd7b609ce7f538dc6b", "a1803e2661c656311d18f2309d03100f");
        n1.c_2.b_2 _sqliteConfig = n1.c_2.b_2.a(configuration.b).c(configuration.c).b(_openHelper).a();
        return configuration.a.a(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker c() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // These four names are the tables whose changes are tracked. A new table must be added
        // here as well as in a, b and clearAllTables. There are no views or shadow tables, so both
        // maps stay empty.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "userinfo", "gameplay", "points_leaderboard", "earnings_leaderboard");
    }

    @Override
    public void clearAllTables() {
        // Deleting every row is blocking work, so calls from the main thread are refused before
        // any statement runs.
        super.assertNotMainThread();
        n1.b_2 _db = super.getOpenHelper().t0();
        // All four DELETEs share one transaction. If one of them throws, setTransactionSuccessful
        // is skipped and none of the deletes are kept.
        try {
            super.beginTransaction();
            _db.O("DELETE FROM `userinfo`");
            _db.O("DELETE FROM `gameplay`");
            _db.O("DELETE FROM `points_leaderboard`");
            _db.O("DELETE FROM `earnings_leaderboard`");
            super.setTransactionSuccessful();
        } finally {
            // The transaction is ended in finally, so a failed DELETE still releases it before the
            // cleanup below.
            super.endTransaction();
            // A full checkpoint moves the write-ahead log into the main file before VACUUM. The
            // returned cursor is closed at once because only the side effect is needed.
            _db.v0("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside an open transaction, so it runs only when Q0 returns
            // false.
            if (!_db.Q0()) {
                _db.O("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> f() {
        // Each DAO interface is mapped to the converter classes its implementation reports.
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(UserModeView.class, UserInfoDao.getRequiredConverters());
        _typeConvertersMap.put(LeaderBoardView.class, LeaderBoardDao.getRequiredConverters());
        _typeConvertersMap.put(GameListView.class, GameplayDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public GameListView getUserDao() {
        // This is double-checked locking on a volatile field. Later calls return the cached
        // instance without locking, and the second null test inside the lock keeps two threads
        // from each creating one.
        if (this.gameplayDao != null) {
            return this.gameplayDao;
        }
        synchronized (this) {
            if (this.gameplayDao == null)
                this.gameplayDao = new GameplayDaoImpl(this);
            return this.gameplayDao;
        }
    }

    @Override
    public LeaderBoardView getCreditsDao() {
        // The same lazy, locked creation as in getUserDao, so at most one LeaderBoardDao exists
        // per database instance.
        if (this.earningsDao != null) {
            return this.earningsDao;
        }
        synchronized (this) {
            if (this.earningsDao == null)
                this.earningsDao = new LeaderBoardDao(this);
            return this.earningsDao;
        }
    }

    @Override
    public UserModeView getTransactionDao() {
        // The same lazy, locked creation, so at most one UserInfoDao exists per database instance.
        if (this.pointsDao != null) {
            return this.pointsDao;
        }
        synchronized (this) {
            if (this.pointsDao == null)
                this.pointsDao = new UserInfoDao(this);
            return this.pointsDao;
        }
    }
}
