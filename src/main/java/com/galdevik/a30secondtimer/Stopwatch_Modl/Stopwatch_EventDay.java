package com.galdevik.a30secondtimer.Stopwatch_Modl;

/**
 * One row of calendarTab: a program's name, description, date text and total time, filed under a
 * day, month and year. getAllEventsOfMonth selects rows by month and year.
 */
public class Stopwatch_EventDay {

    private long id;
    private int day;
    private int month;
    private int year;
    private String programName;
    private String descPro;
    private String date;
    private String totalTime;
    /**
     * This holds an int despite its name. It is stored in the integer imageUrl column.
     */
    private int imageUrl;
    public Stopwatch_EventDay(long id,int day, int month, int year, String programName, String descPro, String date, String totalTime, int imageUrl) {
        this.id = id;
        this.day = day;
        this.month = month;
        this.year = year;
        this.programName = programName;
        this.descPro = descPro;
        this.date = date;
        this.totalTime = totalTime;
        this.imageUrl = imageUrl;
    }

    /**
     * This constructor leaves id at 0. insertEvent does not write id, so the database assigns it;
     * call setId before updateEvent.
     */
    public Stopwatch_EventDay(int day, int month, int year, String programName, String descPro, String date, String totalTime, int imageUrl) {
        this.day = day;
        this.month = month;
        this.year = year;
        this.programName = programName;
        this.descPro = descPro;
        this.date = date;
        this.totalTime = totalTime;
        this.imageUrl = imageUrl;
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

    public int getImageUrl() {
        return imageUrl;
    }
}
