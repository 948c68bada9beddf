/*
 * Holds five ints, each set once in the constructor and read back through a matching getter. There
 * are no setters and no checks, so negatives, duplicates and any order are kept as given.
 */
package com.renlarex.apps.playwinjaldi5luckypick;

public class JaldiFive {

    private int _first;
    private int _second;
    private int _third;
    private int _fourth;
    private int _fifth;


    /**
     * Arguments are stored by position, so getFirst returns first, getSecond returns second, and
     * so on through getFifth.
     */
    public JaldiFive(int first, int second, int third, int fourth, int fifth)
    {
        this._first = first;
        this._second = second;
        this._third = third;
        this._fourth = fourth;
        this._fifth = fifth;
    }

    public int getFirst() {
        return _first;
    }

    public int getSecond() {
        return _second;
    }

    public int getThird() {
        return _third;
    }

    public int getFourth() {
        return _fourth;
    }

    public int getFifth() {
        return _fifth;
    }

}
