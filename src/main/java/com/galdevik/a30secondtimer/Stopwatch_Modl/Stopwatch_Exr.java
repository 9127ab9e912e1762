/*
 * Carries one exercise of a program between the database and the rest of the app: its name,
 * description, set count, reps, weight, exercise time, rest and image fields, with programId
 * linking it to a programTab row. insertExr writes every field but id, getAllExercises reads them
 * back, and getWorkoutSteps builds its step entries from the same class. The short constructors
 * fill only id, name and optionally rest, leaving every other field at its default.
 */
package com.galdevik.a30secondtimer.Stopwatch_Modl;

import java.io.Serializable;

/**
 * One exerciceTab row. getWorkoutSteps also uses it as a step entry: id carries the step kind (0
 * start or summary, 1 set, 2 rest, 3 finish) and programId carries the set number.
 */
public class Stopwatch_Exr implements Serializable {
    /**
     * All fields are primitives or Strings, which keeps Java serialization of the class working;
     * any new field must also be serializable or be marked transient.
     */
    private int id;
    private String nameExr;
    private String descExr;
    private int sets;
    private int reps;
    /**
     * Both start at 0, so entries built by the two- and three-argument constructors have no
     * exercise time, and only the three-argument one sets a rest.
     */
    private int exTime = 0;
    private int rest = 0;
    private float weight;
    private long programId;
    private String img1;
    private String img2;


    public Stopwatch_Exr() {

    }

    /**
     * For new exercises: id stays 0 and insertExr never writes it, so SQLite assigns the row id.
     */
    public Stopwatch_Exr(String nameExr, String descExr, int sets, int reps, float weight, int exTime, int rest, long programId, String img1, String img2) {
        this.nameExr = nameExr;
        this.descExr = descExr;
        this.sets = sets;
        this.reps = reps;
        this.weight = weight;
        this.exTime = exTime;
        this.rest = rest;
        this.programId = programId;
        this.img1 = img1;
        this.img2 = img2;
    }

    /**
     * getAllExercises uses this form, with the id read from the row.
     */
    public Stopwatch_Exr(int id, String nameExr, String descExr, int sets, int reps, float weight, int exTime, int rest, long programId, String img1, String img2) {
        this.id = id;
        this.nameExr = nameExr;
        this.descExr = descExr;
        this.sets = sets;
        this.reps = reps;
        this.weight = weight;
        this.exTime = exTime;
        this.rest = rest;
        this.programId = programId;
        this.img1 = img1;
        this.img2 = img2;
    }

    public Stopwatch_Exr(int id, String nameExr) {
        this.id = id;
        this.nameExr = nameExr;
    }

    public Stopwatch_Exr(int id, String nameExr, int rest) {
        this.id = id;
        this.nameExr = nameExr;
        this.rest = rest;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNameExr(String nameExr) {
        this.nameExr = nameExr;
    }

    public void setDescExr(String descExr) {
        this.descExr = descExr;
    }

    /**
     * Sets, reps, weight and rest are stored in the columns sri, rpt, charg and ropo. Keep these
     * pairs matched with Stopwatch_DB.
     */
    public void setSets(int sets) {
        this.sets = sets;
    }

    public void setReps(int reps) {
        this.reps = reps;
    }

    public void setExTime(int exTime) {
        this.exTime = exTime;
    }

    public void setRest(int rest) {
        this.rest = rest;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public int getId() {
        return id;
    }

    public String getNameExr() {
        return nameExr;
    }

    public String getDescExr() {
        return descExr;
    }

    public float getWeight() {
        return weight;
    }

    public int getSets() {
        return sets;
    }

    public int getReps() {
        return reps;
    }

    public int getExTime() {
        return exTime;
    }

    public int getRest() {
        return rest;
    }

    public long getProgramId() {
        return programId;
    }

    public String getImg1() {
        return img1;
    }

    public String getImg2() {
        return img2;
    }
}
