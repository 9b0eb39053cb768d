package com.umeng.socialize.shareboard;

/**
 * Stand-in for the Umeng share SDK (com.umeng.socialize), not served by any registry: one entry of
 * the share board, handed to the board's click callback; mShowWord is the label the board shows.
 */
public class SnsPlatform {
    public String mShowWord;
}
