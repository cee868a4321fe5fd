/*
 * Turns a list of NetWork objects into a JSON array string for the network column and back,
 * running each element through JsonUtil. A null list gives a null string, and a null string gives
 * a null list.
 */
package app.response.cache;

import com.zero.mediation.bean.NetWork;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import com.transsion.json.JsonUtil;

/**
 * Converts a list of networks to and from a JSON array string for storage.
 */
public class NetWorkListConverter implements Serializable {

    public String toJson(ArrayList<NetWork> list) {
        if (list == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (NetWork item : list) {
            array.put(JsonUtil.toJson(item));
        }
        return array.toString();
    }

    public ArrayList<NetWork> fromJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            ArrayList<NetWork> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                NetWork item = JsonUtil.fromJson(array.get(i).toString(), NetWork.class);
                list.add(item);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

}
