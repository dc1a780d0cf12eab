package com.velmero.wallpaper.flowerwallpaper;

/**
 * Plain data holder with public fields. Each getter/setter pair touches one field despite
 * unrelated names, e.g. retrieve/contact for colchester, iris/skiing for livesex. Longs default to
 * 0 and Strings to null until set.
 */
public class priorities {
    public String colchester;
    public long evans;
    public long membranes;
    public long satyavrata;
    public String orchid;
    public long livesex;
    public long overland;
    public String bilingual;
    public String bread;
    public String manicures;
    public String minors;


    public String retrieve() {
        return colchester;
    }

    public void contact(String colchester) {
        this.colchester = colchester;
    }

    public String spaced() {
        return orchid;
    }

    public void heard(String orchid) {
        this.orchid = orchid;
    }

    public long pushed() {
        return evans;
    }

    public void fell(long evans) {
        this.evans = evans;
    }

    public long iris() {
        return livesex;
    }

    public void skiing(long livesex) {
        this.livesex = livesex;
    }

    public long weave() {
        return overland;
    }

    public void sanjan(long overland) {
        this.overland = overland;
    }

    public long greetings() {
        return membranes;
    }

    public void elilarasan(long membranes) {
        this.membranes = membranes;
    }

    public long envelope() {
        return satyavrata;
    }

    public void dong(long satyavrata) {
        this.satyavrata = satyavrata;
    }

    public String gasoline() {
        return bilingual;
    }

    public void calendar(String bilingual) {
        this.bilingual = bilingual;
    }

    public String aadarsh() {
        return bread;
    }

    public void canton(String bread) {
        this.bread = bread;
    }


    public String reductions() {
        return manicures;
    }

    public void denim(String manicures) {
        this.manicures = manicures;
    }

    public String violation() {
        return minors;
    }

    public void downtime(String minors) {
        this.minors = minors;
    }
}
