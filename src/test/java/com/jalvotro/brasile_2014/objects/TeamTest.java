/*
 * Checks that Team.TeamAscendingComparator orders teams by title ignoring case and accents.
 */
package com.jalvotro.brasile_2014.objects;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TeamTest {

    @Test
    public void teamsSortByTitleIgnoringCaseAndAccents() {
        // The lowercase "brésil" still follows "Bosnie", and titles starting with "É" sort among
        // the E titles by their next letter: Équateur (q), Espagne (s), États-Unis (t).
        List<Team> teams = Arrays.asList(new Gson().fromJson("[{\"key\":\"usa\",\"title\":\"États-Unis\"},"
                + "{\"key\":\"esp\",\"title\":\"Espagne\"},{\"key\":\"ecu\",\"title\":\"Équateur\"},"
                + "{\"key\":\"bra\",\"title\":\"brésil\"},{\"key\":\"bih\",\"title\":\"Bosnie\"}]", Team[].class));
        Collections.sort(teams, Team.TeamAscendingComparator);
        List<String> keys = new ArrayList<String>();
        for (Team t : teams) {
            keys.add(t.getKey());
        }
        assertEquals(Arrays.asList("bih", "bra", "ecu", "esp", "usa"), keys);
    }
}
