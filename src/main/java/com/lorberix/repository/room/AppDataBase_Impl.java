/*
 * Defines a Room database over four tables (userinfo, gameplay, points_leaderboard and
 * earnings_leaderboard) by supplying its open helper, change tracker, clear routine and DAO
 * accessors. createOpenHelper hands a delegate to RoomOpenHelper: on a new file the delegate
 * creates every table and stores the identity hash, on each open it keeps the database handle and
 * starts change tracking, and onValidateSchema compares each table on disk with an expected column
 * layout. The four table names are repeated in createAllTables, dropAllTables,
 * createInvalidationTracker and clearAllTables, and these lists must stay in step. The three DAOs
 * are built on first request and then reused for the life of the instance.
 */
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
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Concrete database whose abstract accessors and Room hooks are all implemented here; callers
 * reach tables only through the three DAO getters.
 */
public final class AppDataBase_Impl extends AppDataBase {
    /**
     * Holds the UserInfoDao returned by getUserInfoDao; volatile so a thread that skips the lock
     * still sees a fully built instance.
     */
    private volatile UserModeView pointsDao;

    /**
     * Holds the LeaderBoardDao returned by getLeaderBoardDao, with the same volatile, lazily set
     * pattern.
     */
    private volatile LeaderBoardView earningsDao;

    /**
     * Holds the GameplayDaoImpl returned by getGamePlayDao, with the same volatile, lazily set
     * pattern.
     */
    private volatile GameListView gameplayDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 18 is the schema version given to the open helper. Any change to the CREATE statements
        // or to the expected columns in onValidateSchema needs a new version.
        RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(18) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Every CREATE uses IF NOT EXISTS, so running this on a file that already has some
                // of the tables leaves those tables and their rows untouched.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `userinfo` (`userId` TEXT NOT NULL, `userCredit` TEXT, `userEarnings` TEXT, `userRank` TEXT, `userHighScore` TEXT, `userAvgScore` TEXT, `userDashes` TEXT, `userDashEarned` INTEGER, `userCreditClaimed` INTEGER, `userPoints` TEXT, `userWeeklyPoints` TEXT, PRIMARY KEY(`userId`))");
                // id is an AUTOINCREMENT key, so rows inserted with id 0 or null get the next id
                // and deleted ids are not reused.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `gameplay` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT NOT NULL, `gameId` INTEGER, `score` INTEGER, `totalQuestions` INTEGER, `timestamp` TEXT, `signature` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `points_leaderboard` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userName` TEXT NOT NULL, `countryId` TEXT NOT NULL, `gender` TEXT, `image` TEXT NOT NULL, `totalPoints` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `isWeekly` INTEGER NOT NULL, `countryCode` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `earnings_leaderboard` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userName` TEXT NOT NULL, `countryId` TEXT NOT NULL, `gender` TEXT, `image` TEXT NOT NULL, `totalEarning` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `isWeekly` INTEGER NOT NULL, `countryCode` TEXT, `convertedTotalPize` TEXT, `currency` TEXT)");
                // room_master_table keeps a single row that Room reads back on later opens to
                // check that the file matches this schema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The stored hash must equal the first hash string passed to RoomOpenHelper below;
                // INSERT OR REPLACE lets this line rerun after a destructive rebuild without a key
                // conflict.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '286df3d3b027e3cd7b609ce7f538dc6b')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the four data tables are dropped; room_master_table stays and is
                // overwritten when createAllTables runs again.
                _db.execSQL("DROP TABLE IF EXISTS `userinfo`");
                _db.execSQL("DROP TABLE IF EXISTS `gameplay`");
                _db.execSQL("DROP TABLE IF EXISTS `points_leaderboard`");
                _db.execSQL("DROP TABLE IF EXISTS `earnings_leaderboard`");
                // mCallbacks may be null when no callback was registered; each registered callback
                // hears onDestructiveMigration after the drops, in list order.
                if (AppDataBase_Impl.this.mCallbacks != null) {
                    int size = AppDataBase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDataBase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Registered callbacks see onCreate only after the delegate has created the
                // tables, so they can already write to them.
                if (AppDataBase_Impl.this.mCallbacks != null) {
                    int size = AppDataBase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDataBase_Impl.this.mCallbacks.get(i)).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The handle is stored before internalInitInvalidationTracker and the callbacks run. Keep this order.
                AppDataBase_Impl.this.mDatabase = _db;
                // Sets up the triggers and bookkeeping InvalidationTracker uses to notice writes
                // to the tracked tables.
                AppDataBase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDataBase_Impl.this.mCallbacks != null) {
                    int size = AppDataBase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDataBase_Impl.this.mCallbacks.get(i)).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Runs before any migration step so that no stale FTS sync triggers stay behind
                // while tables change.
                DBUtil.dropFtsSyncTriggers(_db);
            }


            // Nothing is needed after a migration; the schema check is done separately in
            // onValidateSchema.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Builds the expected shape of each of the four tables and compares it with what is on
            // disk. Every column here must agree with the CREATE statements in createAllTables in name, type and
            // NOT NULL.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The map is sized to the table's column count, 11 here. Column arguments are
                // name, type, NOT NULL flag, primary key position (0 means not in the key),
                // default value and a source flag. For example, userId is TEXT, NOT NULL and
                // position 1, which matches PRIMARY KEY(`userId`).
                HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<>(11);
                _columnsUserInfo.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
                _columnsUserInfo.put("userCredit", new TableInfo.Column("userCredit", "TEXT", false, 0, null, 1));
                _columnsUserInfo.put("userEarnings", new TableInfo.Column("userEarnings", "TEXT", false, 0, null, 1));
                _columnsUserInfo.put("userRank", new TableInfo.Column("userRank", "TEXT", false, 0, null, 1));
                _columnsUserInfo.put("userHighScore", new TableInfo.Column("userHighScore", "TEXT", false, 0, null, 1));
                _columnsUserInfo.put("userAvgScore", new TableInfo.Column("userAvgScore", "TEXT", false, 0, null, 1));
                _columnsUserInfo.put("userDashes", new TableInfo.Column("userDashes", "TEXT", false, 0, null, 1));
                _columnsUserInfo.put("userDashEarned", new TableInfo.Column("userDashEarned", "INTEGER", false, 0, null, 1));
                _columnsUserInfo.put("userCreditClaimed", new TableInfo.Column("userCreditClaimed", "INTEGER", false, 0, null, 1));
                _columnsUserInfo.put("userPoints", new TableInfo.Column("userPoints", "TEXT", false, 0, null, 1));
                _columnsUserInfo.put("userWeeklyPoints", new TableInfo.Column("userWeeklyPoints", "TEXT", false, 0, null, 1));
                // The table has no foreign keys or indices, so empty sets are expected; any index
                // added on disk would make the comparison fail.
                HashSet<TableInfo.ForeignKey> _foreignKeysUserInfo = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesUserInfo = new HashSet<>(0);
                TableInfo _infoUserInfo = new TableInfo("userinfo", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
                // TableInfo.read builds the same description from the live file, so equals
                // compares columns, keys and indices as they really are.
                TableInfo _existingUserInfo = TableInfo.read(_db, "userinfo");
                // Returns at the first table that differs, so later tables are not checked. The
                // message names the table and entity class and prints both layouts, which
                // RoomOpenHelper reports when it rejects the file.
                if (!_infoUserInfo.equals(_existingUserInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "userinfo(com.lorberix.repository.room.entities.UserInfo).\n Expected:\n" + _infoUserInfo + "\n Found:\n" + _existingUserInfo);
                }
                HashMap<String, TableInfo.Column> _columnsGameplay = new HashMap<>(7);
                // id is the key at position 1. userId is NOT NULL here as well, but with position
                // 0 it is not part of the key.
                _columnsGameplay.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsGameplay.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, 1));
                _columnsGameplay.put("gameId", new TableInfo.Column("gameId", "INTEGER", false, 0, null, 1));
                _columnsGameplay.put("score", new TableInfo.Column("score", "INTEGER", false, 0, null, 1));
                _columnsGameplay.put("totalQuestions", new TableInfo.Column("totalQuestions", "INTEGER", false, 0, null, 1));
                _columnsGameplay.put("timestamp", new TableInfo.Column("timestamp", "TEXT", false, 0, null, 1));
                _columnsGameplay.put("signature", new TableInfo.Column("signature", "TEXT", false, 0, null, 1));

                HashSet<TableInfo.ForeignKey> _foreignKeysGameplay = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesGameplay = new HashSet<>(0);
                TableInfo _infoGameplay = new TableInfo("gameplay", _columnsGameplay, _foreignKeysGameplay, _indicesGameplay);
                TableInfo _existingGameplay = TableInfo.read(_db, "gameplay");
                if (!_infoGameplay.equals(_existingGameplay)) {
                    return new RoomOpenHelper.ValidationResult(false, "gameplay(com.lorberix.repository.room.entities.GamePlay).\n Expected:\n" + _infoGameplay + "\n Found:\n" + _existingGameplay);
                }
                HashMap<String, TableInfo.Column> _columnsPoints = new HashMap<>(9);
                // The expected layout follows the points_leaderboard CREATE statement, including
                // which of its nine columns are NOT NULL.
                _columnsPoints.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsPoints.put("userName", new TableInfo.Column("userName", "TEXT", true, 0, null, 1));
                _columnsPoints.put("countryId", new TableInfo.Column("countryId", "TEXT", true, 0, null, 1));
                _columnsPoints.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, 1));
                _columnsPoints.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, 1));
                _columnsPoints.put("totalPoints", new TableInfo.Column("totalPoints", "TEXT", true, 0, null, 1));
                _columnsPoints.put("createdAt", new TableInfo.Column("createdAt", "TEXT", true, 0, null, 1));
                // isWeekly is INTEGER and NOT NULL, so the entity field must not be nullable, or
                // the check fails.
                _columnsPoints.put("isWeekly", new TableInfo.Column("isWeekly", "INTEGER", true, 0, null, 1));
                _columnsPoints.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, 1));

                HashSet<TableInfo.ForeignKey> _foreignKeysPoints = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesPoints = new HashSet<>(0);
                TableInfo _infoPoints = new TableInfo("points_leaderboard", _columnsPoints, _foreignKeysPoints, _indicesPoints);
                TableInfo _existingPoints = TableInfo.read(_db, "points_leaderboard");
                if (!_infoPoints.equals(_existingPoints)) {
                    return new RoomOpenHelper.ValidationResult(false, "points_leaderboard(com.lorberix.models.leaderboard.PointsLeaderBoardResult).\n Expected:\n" + _infoPoints + "\n Found:\n" + _existingPoints);
                }
                HashMap<String, TableInfo.Column> _columnsEarnings = new HashMap<>(11);
                // This table has the nine points_leaderboard columns with totalEarning in place of
                // totalPoints, plus two nullable TEXT columns, eleven in all.
                _columnsEarnings.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsEarnings.put("userName", new TableInfo.Column("userName", "TEXT", true, 0, null, 1));
                _columnsEarnings.put("countryId", new TableInfo.Column("countryId", "TEXT", true, 0, null, 1));
                _columnsEarnings.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, 1));
                _columnsEarnings.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, 1));
                _columnsEarnings.put("totalEarning", new TableInfo.Column("totalEarning", "TEXT", true, 0, null, 1));
                _columnsEarnings.put("createdAt", new TableInfo.Column("createdAt", "TEXT", true, 0, null, 1));
                _columnsEarnings.put("isWeekly", new TableInfo.Column("isWeekly", "INTEGER", true, 0, null, 1));
                _columnsEarnings.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, 1));
                // The column name is checked exactly as written, so renaming it in the entity
                // without renaming it here and in the CREATE statement fails validation.
                _columnsEarnings.put("convertedTotalPize", new TableInfo.Column("convertedTotalPize", "TEXT", false, 0, null, 1));
                _columnsEarnings.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, 1));

                HashSet<TableInfo.ForeignKey> _foreignKeysEarnings = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesEarnings = new HashSet<>(0);
                TableInfo _infoEarnings = new TableInfo("earnings_leaderboard", _columnsEarnings, _foreignKeysEarnings, _indicesEarnings);
                TableInfo _existingEarnings = TableInfo.read(_db, "earnings_leaderboard");
                if (!_infoEarnings.equals(_existingEarnings)) {
                    return new RoomOpenHelper.ValidationResult(false, "earnings_leaderboard(com.lorberix.models.leaderboard.EarningsLeaderBoardResult).\n Expected:\n" + _infoEarnings + "\n Found:\n" + _existingEarnings);
                }

                // Reached only when all four tables matched; success carries no message.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "286df3d3b027e3cd7b609ce7f538dc6b", "a1803e2661c656311d18f2309d03100f");
        // The database file name comes from the builder configuration, and the RoomOpenHelper is
        // set as the SQLite callback, so the delegate methods above run when the file is first
        // opened.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
        // The factory from the configuration creates the actual helper, so the SQLite backend can
        // be swapped without changing this class.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are sized 0 because, as noted below, nothing is added to them.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // These four names are the tables whose changes are tracked. A new table must be added
        // here as well as in createAllTables, dropAllTables and clearAllTables. There are no views or shadow tables, so both
        // maps stay empty.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "userinfo", "gameplay", "points_leaderboard", "earnings_leaderboard");
    }

    @Override
    public void clearAllTables() {
        // Clearing runs blocking SQL, so calling it on the main thread throws unless the database
        // builder allowed main-thread queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The four deletes run in one transaction, so a failure part way rolls back all of
            // them instead of leaving some tables empty.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `userinfo`");
            _db.execSQL("DELETE FROM `gameplay`");
            _db.execSQL("DELETE FROM `points_leaderboard`");
            _db.execSQL("DELETE FROM `earnings_leaderboard`");
            // Without this mark, endTransaction rolls back even though every delete succeeded.
            super.setTransactionSuccessful();
        } finally {
            // Runs in finally, so the transaction is always closed, whether the deletes committed
            // or threw.
            super.endTransaction();
            // A full WAL checkpoint copies the committed deletes into the main file before VACUUM;
            // the cursor is closed at once because only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside an open transaction, so it runs only when inTransaction returns
            // false.
            if (!_db.inTransaction()) {
                // VACUUM rebuilds the file so the space freed by the deletes is returned.
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation needs, so Room can
        // check that they were supplied when the database is built.
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(UserModeView.class, UserInfoDao.getRequiredConverters());
        _typeConvertersMap.put(LeaderBoardView.class, LeaderBoardDao.getRequiredConverters());
        _typeConvertersMap.put(GameListView.class, GameplayDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public GameListView getGamePlayDao() {
        // Fast path: once set, the volatile field is returned without taking the lock.
        if (this.gameplayDao != null) {
            return this.gameplayDao;
        }
        // The field is checked again under the lock because another thread may have created the
        // DAO between the first check and this point; without it two instances could be built.
        synchronized (this) {
            if (this.gameplayDao == null)
                this.gameplayDao = new GameplayDaoImpl(this);
            return this.gameplayDao;
        }
    }

    @Override
    public LeaderBoardView getLeaderBoardDao() {
        // The same lazy, locked creation as in getGamePlayDao, so at most one LeaderBoardDao exists
        // per database instance.
        if (this.earningsDao != null) {
            return this.earningsDao;
        }
        synchronized (this) {
            // Null only on the first call for this instance; later calls find the field set and
            // return early.
            if (this.earningsDao == null)
                this.earningsDao = new LeaderBoardDao(this);
            return this.earningsDao;
        }
    }

    @Override
    public UserModeView getUserInfoDao() {
        // pointsDao holds the UserInfoDao; it follows the same check, lock and recheck steps as
        // the other two getters.
        if (this.pointsDao != null) {
            return this.pointsDao;
        }
        synchronized (this) {
            // The object built here is stored before the lock is released, so every caller gets
            // this same UserInfoDao.
            if (this.pointsDao == null)
                this.pointsDao = new UserInfoDao(this);
            return this.pointsDao;
        }
    }
}
