/*
 * Holds one calendarTab row: a day, month and year plus a copy of a program's name, description,
 * date text, total time text and image index. insertEvent and updateEvent write it, and
 * getAllEventsOfMonth and selectOneEvent rebuild it.
 */
package com.galdevik.a30secondtimer.Stopwatch_Modl;

public class Stopwatch_EventDay {

    /**
     * Row id from calendarTab. insertEvent ignores it, and updateEvent finds the row by it.
     */
    private long id;
    private int day;
    private int month;
    private int year;
    private String programName;
    private String descPro;
    private String date;
    private String totalTime;
    /**
     * The program's image index, stored in the integer column imageUrl.
     */
    private int imageIndex;
    public Stopwatch_EventDay(long id,int day, int month, int year, String programName, String descPro, String date, String totalTime, int imageIndex) {
        this.id = id;
        this.day = day;
        this.month = month;
        this.year = year;
        this.programName = programName;
        this.descPro = descPro;
        this.date = date;
        this.totalTime = totalTime;
        this.imageIndex = imageIndex;
    }

    /**
     * For events not yet stored: id stays 0 until setId, so the id returned by insertEvent must be
     * set before updateEvent can find the row.
     */
    public Stopwatch_EventDay(int day, int month, int year, String programName, String descPro, String date, String totalTime, int imageIndex) {
        this.day = day;
        this.month = month;
        this.year = year;
        this.programName = programName;
        this.descPro = descPro;
        this.date = date;
        this.totalTime = totalTime;
        this.imageIndex = imageIndex;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public long getId() {
        return id;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public String getProgramName() {
        return programName;
    }

    public String getDescPro() {
        return descPro;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public String getDate() {
        return date;
    }

    public int getImageIndex() {
        return imageIndex;
    }
}
