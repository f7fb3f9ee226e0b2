package com.zaldavia.reader.bean.base;

import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The fields every request starts from: a new map holding the saved token ("" before a login).
 */
public abstract class AbsHashParams {

    public static Map<String, String> getMap() {
        Map<String, String> map = new HashMap<>();
        map.put("token", SharedPreferencesUtil.getInstance().getString("token", ""));
        return map;
    }
}
