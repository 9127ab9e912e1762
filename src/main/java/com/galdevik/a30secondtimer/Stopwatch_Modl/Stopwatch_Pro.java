/*
 * Holds one programTab row: name, description, date text, total time text, image index in the
 * imageUrl column and background image in imageBackg. getAllPrograms and selectOneProgram build it
 * with the full constructor, and insertProgram and updateProgram write it back.
 */
package com.galdevik.a30secondtimer.Stopwatch_Modl;

public class Stopwatch_Pro {

    /**
     * Id read from the row. updateProgram finds its row by it, so a program made with the short
     * constructor needs setId first.
     */
    private int id;
    private String namePro;
    private String descPro;
    private String date;
    /**
     * Null on objects from the short constructor until setTotalTime is called; updateProgram
     * writes it as it is.
     */
    private String totalTime;
    private int imageIndex;
    /**
     * Has no setter, so updateProgram always writes back the value given at construction.
     */
    private int imageBack;

    /**
     * This constructor is for new programs and sets no id or total time. insertProgram writes "00:00"
     * as the total time and returns the id.
     */
    public Stopwatch_Pro(String namePro, String descPro, String date, int imageIndex, int imageBack) {
        this.namePro = namePro;
        this.descPro = descPro;
        this.imageIndex = imageIndex;
        this.date = date;
        this.imageBack = imageBack;
    }

    /**
     * Full form for rows read back from programTab.
     */
    public Stopwatch_Pro(int id, String namePro, String descPro, String date, String totalTime, int imageIndex, int imageBack) {
        this.id = id;
        this.namePro = namePro;
        this.descPro = descPro;
        this.date = date;
        this.totalTime = totalTime;
        this.imageIndex = imageIndex;
        this.imageBack = imageBack;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNamePro(String namePro) {
        this.namePro = namePro;
    }

    public void setDescPro(String descPro) {
        this.descPro = descPro;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public void setImageIndex(int imageIndex) {
        this.imageIndex = imageIndex;
    }

    public int getId() {
        return id;
    }

    public String getNamePro() {
        return namePro;
    }

    public String getDescPro() {
        return descPro;
    }

    public String getDate() {
        return date;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public int getImageIndex() {
        return imageIndex;
    }

    public int getImageBack() {
        return imageBack;
    }
}
