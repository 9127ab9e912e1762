package com.galdevik.a30secondtimer.Stopwatch_Modl;

/**
 * One rotinTab row: an exercise of the library, filed under a muscle group. img1 and img2 are
 * file names inside the assets folder Works_Photo_Folder.
 */
public class Stopwatch_Work {

    private String name;
    private String desc;
    private int idGroup;
    private String img1;
    private String img2;

    public Stopwatch_Work(String name, String desc, int idGroup, String img1, String img2) {
        this.name = name;
        this.desc = desc;
        this.idGroup = idGroup;
        this.img1 = img1;
        this.img2 = img2;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg1() {
        return img1;
    }

    public String getImg2() {
        return img2;
    }
}
