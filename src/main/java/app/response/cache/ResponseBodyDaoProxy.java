/*
 * Singleton that takes the DAO from DatabaseHolder once, at construction, and forwards each
 * IResponseBodyDao call to it. If that DAO was null, writes are dropped without error and both
 * reads return null, so callers must treat null as a possible result.
 */
package app.response.cache;

import com.zero.mediation.bean.ResponseBody;
import com.zero.mediation.db.IResponseBodyDao;

import java.util.List;

/**
 * Forwards calls to the database DAO, doing nothing when it is unavailable.
 */
public class ResponseBodyDaoProxy implements IResponseBodyDao {

    private IResponseBodyDao dao;

    private static volatile ResponseBodyDaoProxy instance = null;

    private ResponseBodyDaoProxy() {
        // Read only here; the proxy never asks DatabaseHolder again, so a null DAO stays null for
        // the life of the singleton.
        dao = DatabaseHolder.getInstance().getResponseBodyDao();
    }

    public static ResponseBodyDaoProxy getInstance() {
        if (instance == null) {
            synchronized (ResponseBodyDaoProxy.class) {
                if (instance == null) {
                    instance = new ResponseBodyDaoProxy();
                }
            }
        }
        return instance;
    }

    @Override
    public void insertAll(ResponseBody... response) {
        if (dao != null) {
            dao.insertAll(response);
        }
    }

    @Override
    public void delete(ResponseBody response) {
        if (dao != null) {
            dao.delete(response);
        }
    }

    @Override
    public void deleteAll() {
        if (dao != null) {
            dao.deleteAll();
        }
    }

    @Override
    public void update(ResponseBody response) {
        if (dao != null) {
            dao.update(response);
        }
    }

    @Override
    public ResponseBody getAdMsgById(String spaceId) {
        if (dao != null) {
            return dao.getAdMsgById(spaceId);
        }

        return null;
    }

    @Override
    public List<ResponseBody> getAll() {
        if (dao != null) {
            return dao.getAll();
        }

        // Null here means there is no DAO, unlike the Room DAO, which returns an empty list when
        // the table has no rows.
        return null;
    }
}
