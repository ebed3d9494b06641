/*
 * Holds one row of the calculation list: a nickname, a digital value and a time, all kept as
 * strings.
 */
package com.galnera.zeroshop.activity;

class CalculateRecord {
    final CalculateActivity activity;

    String nickname;
    String digital;
    String time;

    CalculateRecord(CalculateActivity host) {
        activity = host;
    }
}
