/*
 * Lists each knockout phase through getListPlayoff, using the bundled playoff and ranking data.
 * Each match is rendered as "team1 score1-score2 team2", in the order the container returns the
 * matches.
 */
package com.jalvotro.brasile_2014.objects;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.jalvotro.brasile_2014.Driver;
import com.jalvotro.brasile_2014.R;
import com.jalvotro.brasile_2014.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayoffContainerTest {

    private static String phase(List<RoundResultInfo> matches) {
        List<String> out = new ArrayList<String>();
        for (RoundResultInfo m : matches) {
            out.add(m.getGroupItem().getTeam1() + " " + m.getGame().getScore1() + "-" + m.getGame().getScore2() + " "
                    + m.getGroupItem().getTeam2());
        }
        return String.join(", ", out);
    }

    @Test
    public void eachPhaseListsItsMatchesWithTheStoredScores() {
        Context context = RuntimeEnvironment.getApplication();
        Utils utils = Driver.utils();
        PlayoffContainer playoff = Raw.load(R.raw.playoff, PlayoffContainer.class);
        RankingContainer ranking = Raw.load(R.raw.ranking, RankingContainer.class);

        // Drawn matches such as 1-1 show only the stored score, without any penalty result.
        assertEquals("bra 1-1 chi, col 2-0 uru, ned 2-1 mex, crc 1-1 gre, fra 2-0 nga, ger 2-1 alg, arg 1-0 sui, "
                + "bel 2-1 usa", phase(playoff.getListPlayoff(context, utils, "oct", ranking)));
        assertEquals("fra 0-1 ger, bra 2-1 col, arg 1-0 bel, ned 0-0 crc",
                phase(playoff.getListPlayoff(context, utils, "qrt", ranking)));
        assertEquals("bra 1-7 ger, ned 0-0 arg", phase(playoff.getListPlayoff(context, utils, "semi", ranking)));
        assertEquals("bra 0-3 ned", phase(playoff.getListPlayoff(context, utils, "3p", ranking)));
        // For the final, passing a null ranking gives null for both scores.
        assertEquals("ger null-null arg", phase(playoff.getListPlayoff(context, utils, "fin", null)));
    }
}
