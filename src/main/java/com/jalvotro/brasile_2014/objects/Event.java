package com.jalvotro.brasile_2014.objects;

/**
 * The event ({key, title}) the teams, stadium and rounds data belong to; no code reads it.
 */
public class Event
{
}
