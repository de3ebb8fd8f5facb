/*
 * Round record with getters only, so its fields are filled by something that writes fields
 * directly; being Serializable, a whole round can be written out through Java serialization.
 */
package com.lanlenia.shoppingguide.model;

import java.io.Serializable;

/**
 * 咚咚抢场次: its start time (also the round's key on the server), the text shown for its state,
 * and the state itself (0 ended, 1 running, 2 coming).
 */
public class RushBuyRoundBean implements Serializable {
    private String time;
    private String round_show;
    private int state;

    public String getTime() {
        return time;
    }

    public String getRound_show() {
        return round_show;
    }

    public int getState() {
        return state;
    }
}
