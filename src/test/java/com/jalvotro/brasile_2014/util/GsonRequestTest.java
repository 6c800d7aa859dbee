/*
 * Calls GsonRequest.parseNetworkResponse directly on a NetworkResponse body, with no request
 * queue. A JSON body becomes the requested RankingResults object, and a malformed body comes back
 * as a ParseError in the response's error field.
 */
package com.jalvotro.brasile_2014.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.jalvotro.brasile_2014.objects.RankingResults;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class GsonRequestTest {

    private static Response<RankingResults> parse(String body) {
        GsonRequest<RankingResults> request = new GsonRequest<RankingResults>(Request.Method.GET,
                RankingResults.class, "https://files.example/brasil2014/ranking.json", null, null);
        // Only parsing is exercised, so nothing is sent to the URL; the body is handed over as
        // UTF-8 bytes.
        return request.parseNetworkResponse(new NetworkResponse(body.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void jsonBodyBecomesTheRequestedObject() {
        Response<RankingResults> response = parse("{\"date\":\"2014/06/12\",\"teams\":[{\"team1\":\"bra\","
                + "\"team2\":\"cro\",\"result1\":\"3\",\"result2\":\"1\"}]}");
        assertTrue(response.isSuccess());
        assertEquals("2014/06/12", response.result.getDate());
        assertEquals("bra", response.result.getTeams().get(0).getTeam1());
        // Results are strings in this type, so the score 1 arrives as "1".
        assertEquals("1", response.result.getTeams().get(0).getResult2());
    }

    @Test
    public void malformedBodyIsAParseError() {
        Response<RankingResults> response = parse("{\"date\": [");
        assertTrue(response.error instanceof ParseError);
    }
}
