package com.jalvotro.brasile_2014.objects;


import com.google.gson.Gson;
import com.jalvotro.brasile_2014.Driver;

import org.robolectric.RuntimeEnvironment;

/** Reads a bundled res/raw file the way MainActivity does: Utils.RetrieveJSONString, then Gson. */
final class Raw {

    /**
     * Each call reads and parses anew, so a test may change what it gets without affecting other
     * tests.
     */
    static <T> T load(int id, Class<T> type) {
        return new Gson().fromJson(Driver.utils().RetrieveJSONString(RuntimeEnvironment.getApplication().getResources(), id), type);
    }
}
