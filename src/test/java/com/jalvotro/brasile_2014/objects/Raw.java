package com.jalvotro.brasile_2014.objects;


import com.google.gson.Gson;
import com.jalvotro.brasile_2014.util.Trace;
import com.jalvotro.brasile_2014.util.Utils;

import org.robolectric.RuntimeEnvironment;

/** Reads a bundled res/raw file the way MainActivity does: Utils.RetrieveJSONString, then Gson. */
final class Raw {

    static Utils utils() {
        return new Utils(new Trace(RuntimeEnvironment.getApplication()));
    }

    static <T> T load(int id, Class<T> type) {
        return new Gson().fromJson(utils().RetrieveJSONString(RuntimeEnvironment.getApplication().getResources(), id), type);
    }
}
