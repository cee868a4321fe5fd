/*
 * Room database base class that exposes one DAO accessor for ad response bodies.
 */
package com.zero.mediation.db;

import androidx.room.RoomDatabase;

public abstract class BaseDatabse extends RoomDatabase {
    public abstract IResponseBodyDao adResponseBodyDao();
}
