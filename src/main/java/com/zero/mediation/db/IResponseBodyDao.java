package com.zero.mediation.db;

import androidx.room.Dao;

import com.zero.mediation.bean.ResponseBody;

import java.util.List;

/**
 * The AdResponseBody table: one cached mediation response per slot id. ResponseBodyRoomDao is
 * its implementation.
 */
@Dao
public interface IResponseBodyDao {
    void insertAll(ResponseBody... response);

    void delete(ResponseBody response);

    void deleteAll();

    void update(ResponseBody response);

    ResponseBody getAdMsgById(String slotId);

    List<ResponseBody> getAll();
}
