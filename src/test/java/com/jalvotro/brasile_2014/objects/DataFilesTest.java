/*
 * Loads the bundled res/raw JSON data sets through Raw.load, which reads each one with
 * Utils.RetrieveJSONString and then parses it with Gson, and checks the sets against each other
 * under Robolectric. The first test checks that the versions file has four entries, in the order
 * ranking, match players, players, playoff, and checks fixed sizes of the other sets. The second
 * test merges the group matches with every playoff phase into 64 matches. It checks that each
 * match has a ranking result, a coach and a localized stadium name, and that each line-up belongs
 * to one of those matches and uses squad names.
 */
package com.jalvotro.brasile_2014.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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

/**
 * Robolectric provides the application resources, so the R.raw ids resolve to the bundled files.
 */
@RunWith(RobolectricTestRunner.class)
public class DataFilesTest {

    @Test
    public void everyFileLoadsAndTheVersionsMatchTheDataSets() {
        RankingContainer ranking = Raw.load(R.raw.ranking, RankingContainer.class);
        MatchPlayerContainer matchPlayers = Raw.load(R.raw.match_players, MatchPlayerContainer.class);
        PlayersContainer players = Raw.load(R.raw.players, PlayersContainer.class);
        PlayoffContainer playoff = Raw.load(R.raw.playoff, PlayoffContainer.class);
        List<VersionItem> versions = Raw.load(R.raw.versions, VersionsContainer.class).getVersions();

        // The position in the versions list is what links each entry to its data set: index 0 is
        // ranking, 1 is match players, 2 is players and 3 is playoff, so reordering the versions
        // file breaks these checks.
        assertEquals(4, versions.size());
        assertEquals(ranking.getVersion(), versions.get(0).getVersion());
        assertEquals(matchPlayers.getVersion(), versions.get(1).getVersion());
        assertEquals(players.getVersion(), versions.get(2).getVersion());
        assertEquals(playoff.getVersion(), versions.get(3).getVersion());

        // 48 group matches come from 8 groups of 4 teams, each group playing 6 matches; 32 teams
        // is 8 × 4.
        assertEquals(48, Raw.load(R.raw.groups, GroupsContainer.class).getAllMatchsByDate().size());
        assertEquals(32, Raw.load(R.raw.teams, TeamsContainer.class).getTeamsList().size());
        assertEquals(12, Raw.load(R.raw.stadium, StadiumContainer.class).getStadium().size());
        // The start date of the games round is in yyyy/MM/dd form.
        assertEquals("2014/06/12", Raw.load(R.raw.games, GamesContainer.class).getRound().getStart_at());
        assertEquals(23, players.getPlayersFromTeam("cro").size());
        assertFalse(matchPlayers.getMatchPlayers().isEmpty());
        assertEquals(8, ranking.getRankingList().size());
    }

    @Test
    public void everyMatchHasKnownTeamsAndStadiumAResultAndACoach() {
        Context context = RuntimeEnvironment.getApplication();
        Utils utils = Driver.utils();
        GroupsContainer groups = Raw.load(R.raw.groups, GroupsContainer.class);
        PlayoffContainer playoff = Raw.load(R.raw.playoff, PlayoffContainer.class);
        RankingContainer ranking = Raw.load(R.raw.ranking, RankingContainer.class);
        CoatchContainer coaches = Raw.load(R.raw.coatch, CoatchContainer.class);
        PlayersContainer players = Raw.load(R.raw.players, PlayersContainer.class);
        // Localizes the teams and stadiums before the matches are copied out.
        groups.localizeTeamsAndStadium(context, utils);
        // The matches are copied so that playoff items can be appended without touching the list
        // the container returned.
        List<GroupItem> all = new ArrayList<GroupItem>(groups.getAllMatchsByDate());
        // The phase keys expected are round of sixteen, quarters, semis, third place and final: 8
        // + 4 + 2 + 1 + 1 = 16 matches, which with the 48 group matches gives the 64 checked
        // below.
        for (String phase : new String[] {"oct", "qrt", "semi", "3p", "fin"}) {
            for (RoundResultInfo info : playoff.getListPlayoff(context, utils, phase, ranking)) {
                // A ranking is passed in here, and every playoff match returned must carry its
                // first score.
                assertNotNull(info.getGame().getScore1());
                all.add(info.getGroupItem());
            }
        }
        assertEquals(64, all.size());

        List<String> matchKeys = new ArrayList<String>();
        for (GroupItem m : all) {
            // The first ten characters are the day part, for example "28-06-2014" from "28-06-2014
            // 13:00 GMT-3". Its converted form keys both the ranking lookup and the line-up check
            // below.
            String date = utils.ConvertDateFormat(m.getDate().substring(0, 10));
            // The key is a plain concatenation of date, team1 and team2, so a line-up's date must
            // be written in the same converted format for the contains check to find it.
            matchKeys.add(date + m.getTeam1() + m.getTeam2());
            // The match date is the failure message, so a failing assertion names the match.
            assertNotNull(m.getDate(), ranking.getRankingResult(date, m.getTeam1(), m.getTeam2()));
            assertFalse(m.getTeam1(), coaches.getCoatchName(m.getTeam1()).isEmpty());
            assertFalse(m.getStadium_key(), utils.GetLocalizedStadiumName(context, m.getStadium_key()).isEmpty());
        }
        for (MatchPlayer mp : Raw.load(R.raw.match_players, MatchPlayerContainer.class).getMatchPlayers()) {
            assertTrue(mp.getDate(), matchKeys.contains(mp.getDate() + mp.getTeam1() + mp.getTeam2()));
            // team1 is Brazil in every line-up: its names must be squad names, where photos are found
            for (MatchPlayerItem p : mp.getTeam1_players()) {
                // The squad names of the line-up's team1 are collected from the players file for
                // comparison.
                List<String> squad = new ArrayList<String>();
                for (Player sp : players.getPlayersFromTeam(mp.getTeam1())) {
                    squad.add(sp.getPlayer());
                }
                // The name must match a squad entry exactly, accents included.
                assertTrue(p.getPlayer(), squad.contains(p.getPlayer()));
            }
        }
    }
}
