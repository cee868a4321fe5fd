/*
 * Builds one Room database stored as "zero_mediation_database" and hands out its response body
 * DAO, fetching the DAO on first request and caching it. Both builds fall back to destructive
 * migration, so a schema version Room cannot migrate wipes the stored rows instead of failing.
 * Main-thread queries are allowed, so callers may query from any thread.
 */
package app.response.cache;

import androidx.room.Room;

import app.context.AppContextHolder;

import com.zero.mediation.db.BaseDatabse;
import com.zero.mediation.db.IResponseBodyDao;

/**
 * Lazily holds the mediation database and its response body DAO.
 */
public class DatabaseHolder {

    private BaseDatabse database;
    private IResponseBodyDao responseBodyDao;

    private static volatile DatabaseHolder instance = null;

    private DatabaseHolder() {
        database = Room.databaseBuilder(AppContextHolder
                .getContext(), BaseDatabse.class, "zero_mediation_database")
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .build();
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * holder, and the second check inside the lock stops two threads from each building one.
     */
    public static DatabaseHolder getInstance() {
        if (instance == null) {
            synchronized (BaseDatabse.class) {
                if (instance == null) {
                    instance = new DatabaseHolder();
                }
            }
        }
        return instance;
    }

    public IResponseBodyDao getResponseBodyDao() {
        if (responseBodyDao == null) {
            if (database != null) {
                responseBodyDao = database.adResponseBodyDao();
            } else {
                database = Room.databaseBuilder(AppContextHolder
                        .getContext(), BaseDatabse.class, "zero_mediation_database")
                        .fallbackToDestructiveMigration()
                        .allowMainThreadQueries()
                        .build();
                responseBodyDao = database.adResponseBodyDao();
            }
        }
        return responseBodyDao;
    }

}
