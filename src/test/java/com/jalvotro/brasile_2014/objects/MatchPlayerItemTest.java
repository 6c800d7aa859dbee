/*
 * Checks MatchPlayerItem's two comparators on team1's line-up from the first match in the match
 * players file. The role comparator puts goalkeepers, defenders, midfielders and forwards in that
 * order, with a player who has no position last; the goals comparator orders scorers by the minute
 * of their first goal.
 */
package com.jalvotro.brasile_2014.objects;

import static org.junit.Assert.assertEquals;

import com.jalvotro.brasile_2014.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MatchPlayerItemTest {

    private static String names(List<MatchPlayerItem> items) {
        List<String> out = new ArrayList<String>();
        for (MatchPlayerItem item : items) {
            // Renders each player as "position name goals", leaving out the goals when there are
            // none.
            out.add(item.getPos() + " " + item.getPlayer() + (item.getGoals() == null ? "" : " " + item.getGoals()));
        }
        return String.join(", ", out);
    }

    @Test
    public void lineUpSortsByRoleAndScorersByTheirFirstGoal() {
        MatchPlayer opening = Raw.load(R.raw.match_players, MatchPlayerContainer.class).getMatchPlayers().get(0);
        List<MatchPlayerItem> brazil = opening.getTeam1_players();
        // The list is reversed and an item with no position is put at the front, so only the
        // comparator, not the order in the file, can produce the expected order; the expected
        // string places that item last.
        Collections.reverse(brazil);
        brazil.add(0, new com.google.gson.Gson().fromJson("{\"player\":\"Nobody\"}", MatchPlayerItem.class));

        Collections.sort(brazil, MatchPlayerItem.matchPlayerItemRoleComparator);
        assertEquals("GK Júlio César, DF Marcelo 11' (og), DF David Luiz, DF Thiago Silva, DF Daniel Alves, "
                + "MF Oscar 90+1', MF Luiz Gustavo, MF Paulinho, FW Fred, FW Neymar 29' 71' (pen), FW Hulk, null Nobody",
                names(brazil));

        List<MatchPlayerItem> scorers = new ArrayList<MatchPlayerItem>();
        for (MatchPlayerItem item : brazil) {
            if (item.getGoals() != null) {
                scorers.add(item);
            }
        }
        Collections.sort(scorers, MatchPlayerItem.matchPlayerItemGoalsComparator);
        // The scorers' first goals come at minutes 11, 29 and 90+1, and this is the order they
        // sort into.
        assertEquals("DF Marcelo 11' (og), FW Neymar 29' 71' (pen), MF Oscar 90+1'", names(scorers));
    }
}
