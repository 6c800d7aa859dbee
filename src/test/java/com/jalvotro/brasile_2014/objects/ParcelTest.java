/*
 * Round-trips RoundResultInfo and RankingContainer through an Android Parcel under Robolectric.
 * The helper writes the object, appends a marker int and rewinds the parcel. After
 * createFromParcel runs, reading the marker back proves the reader consumed exactly the bytes the
 * writer produced.
 */
package com.jalvotro.brasile_2014.objects;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.google.gson.Gson;
import com.jalvotro.brasile_2014.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    private static Parcel written(android.os.Parcelable p) {
        Parcel parcel = Parcel.obtain();
        p.writeToParcel(parcel, 0);
        // The value 42 is a marker: if the reader reads too little or too much, the readInt after
        // parsing returns something else.
        parcel.writeInt(42);
        // Rewinds the parcel so that CREATOR starts reading at the first byte written.
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void roundResultInfoKeepsItsOwnCopiesAndReadsBackExactlyWhatItWrote() {
        Gson gson = new Gson();
        Game game = gson.fromJson("{\"team1_key\":\"bra\",\"team2_key\":\"chi\",\"score1\":1,\"score2\":1,"
                + "\"score1ot\":\"1\",\"score2ot\":\"1\",\"score1p\":\"3\",\"score2p\":\"2\"}", Game.class);
        GroupItem item = gson.fromJson("{\"name\":\"oct\",\"date\":\"28-06-2014 13:00 GMT-3\",\"team1\":\"bra\","
                + "\"team2\":\"chi\",\"locality\":\"Belo Horizonte\",\"stadium_key\":\"mineirao\"}", GroupItem.class);
        // Sets the localized team1 name, team2 name and stadium name, in that order, as the
        // assertion below shows.
        item.setLocalized("Brasile", "Cile", "Mineirão");
        RoundResultInfo info = new RoundResultInfo(game, item);
        // score1 is changed after construction, but the copy read back still holds "1", so
        // RoundResultInfo must hold its own copy of the game taken at construction.
        game.setScore1("9");

        Parcel parcel = written(info);
        RoundResultInfo back = RoundResultInfo.CREATOR.createFromParcel(parcel);
        assertEquals(42, parcel.readInt());

        Game g = back.getGame();
        assertEquals("bra chi 1 1 1 1 3 2", String.join(" ", g.getTeam1_key(), g.getTeam2_key(), g.getScore1(),
                g.getScore2(), g.getScore1ot(), g.getScore2ot(), g.getScore1p(), g.getScore2p()));
        GroupItem i = back.getGroupItem();
        // The raw fields and the localized fields both survive the round trip.
        assertEquals("oct 28-06-2014 13:00 GMT-3 bra chi Brasile Cile Belo Horizonte mineirao Mineirão",
                String.join(" ", i.getName(), i.getDate(), i.getTeam1(), i.getTeam2(), i.getLocalized_team1(),
                        i.getLocalized_team2(), i.getLocality(), i.getStadium_key(), i.getStadium()));
    }

    @Test
    public void rankingContainerCarriesTablesAndResultsThroughAParcel() {
        Parcel parcel = written(Raw.load(R.raw.ranking, RankingContainer.class));
        RankingContainer back = RankingContainer.CREATOR.createFromParcel(parcel);
        assertEquals(42, parcel.readInt());

        assertEquals(8, back.getRankingList().size());
        TeamResultInfo bra = back.getTeamResultInfo("bra");
        // The values are played, won, drawn, lost, goals for, goals against and points: 3 played
        // with 2 wins and 1 draw gives 2 × 3 + 1 = 7 points, with goals 7 to 2.
        assertEquals("3 2 1 0 7 2 7", String.join(" ", bra.getMp(), bra.getW(), bra.getD(), bra.getL(), bra.getGf(),
                bra.getGa(), bra.getPts()));
        // The result is looked up by a yyyy/MM/dd date and the two team keys; this match ended 1-1
        // after 120 minutes and 3-2 on penalties.
        RankingResult shootOut = back.getRankingResult("2014/06/28", "bra", "chi");
        assertEquals("1-1 3-2 120'", shootOut.getResult1() + "-" + shootOut.getResult2() + " "
                + shootOut.getRigori1() + "-" + shootOut.getRigori2() + " " + shootOut.getDurata());
    }
}
