package com.jalvotro.brasile_2014.objects;

import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Parses a bundled res/raw file into the class the app reads it as. */
final class Raw {
    static <T> T load(int id, Class<T> type) {
        InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(id);
        String json = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        return new Gson().fromJson(json, type);
    }
}
