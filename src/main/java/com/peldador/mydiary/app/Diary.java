/*
 * Holds one diary entry as fixed values: the database id, the date split into year, month and day,
 * a weekday label and the text. MainActivity builds these both from stored rows and as id-0
 * placeholders for days that have no row yet.
 */
package com.peldador.mydiary.app;

/**
 * One row of the diaries table. The last constructor argument is not kept: every caller passes
 * null.
 */
public class Diary {
    private int id, year, month, day;
    private String week, content;

    public Diary(int id, int year, int month, int day, String week, String content, Object unused) {
        this.id = id;
        this.year = year;
        this.month = month;
        this.day = day;
        this.week = week;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public String getWeek() {
        return week;
    }

    public String getContent() {
        return content;
    }
}
