package com.jalvotro.brasile_2014.objects;

/**
 * An entry of RoundContainer; no code reads it.
 */
public class InnerRound
{
}
