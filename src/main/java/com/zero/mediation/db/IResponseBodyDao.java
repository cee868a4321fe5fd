package com.zero.mediation.db;

import com.zero.mediation.bean.ResponseBody;

import java.util.List;

/**
 * Access to the stored mediation configs (table AdResponseBody), one row per slot id.
 */
public interface IResponseBodyDao {

    void insertAll(ResponseBody... response);

    void delete(ResponseBody response);

    void deleteAll();

    void update(ResponseBody response);

    ResponseBody getAdMsgById(String slotId);

    List<ResponseBody> getAll();
}
