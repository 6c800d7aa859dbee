/*
 * Volley request that turns a JSON response body into an instance of a given class with Gson and
 * passes it to a listener. Volley calls parseNetworkResponse first, then deliverResponse, which is
 * skipped if the request was cancelled. Every request sends a form-encoded Content-Type header,
 * and an optional parameter map set through setParams supplies the form body.
 */
package com.jalvotro.brasile_2014.util;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Produces Gson object from the JSON-formatted responses from the server
 *
 */
public class GsonRequest<T> extends Request<T>
{
    private final Gson gson;
    private final Class<T> clazz;
    private final Listener<T> listener;
    /**
     * Not final: set after construction through setParams and copied on each read in getParams.
     */
    private Map<String, String> params;

    public GsonRequest(
            int method,
            Class<T> clazz,
            String url,
            Listener<T> listener,
            ErrorListener errorListener)
    {
        // Uses a new Gson with default settings.
        this(method, clazz, url, listener, errorListener, new Gson());
    }

    public GsonRequest(
            int method,
            Class<T> clazz,
            String url,
            Listener<T> listener,
            ErrorListener errorListener,
            Gson gson)
    {
        super(method, url, errorListener);
        this.listener = listener;
        this.clazz = clazz;
        this.gson = gson;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response)
    {
        Response<T> result;
        try
        {
            // Decodes with the charset named in the response headers; Volley's parser falls back
            // to its default charset when none is given.
            String json = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            result = Response.success(gson.fromJson(json, clazz),
                    HttpHeaderParser.parseCacheHeaders(response));
        }
        catch (Exception e)
        {
            // Any failure, such as bad JSON or a type mismatch, becomes a ParseError for the error
            // listener.
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    public void setParams(Map<String, String> params)
    {
        this.params = params;
    }

    @Override
    protected void deliverResponse(T response)
    {
        if (!isCanceled())
        {
            if (listener != null)
                listener.onResponse(response);
        }
    }

    @Override
    public Map<String, String> getHeaders()
    {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        return headers;
    }

    @Override
    protected Map<String, String> getParams()
    {
        Map<String, String> result = new HashMap<>();
        if (params != null)
        {
            result.putAll(params);
        }
        else
        {
            // With no params this returns an empty map, so Volley sends no form body.
            result = Collections.emptyMap();
        }
        return result;
    }
}
