/*
 * Groups six String values and five long values in one mutable object that callers fill and read
 * field by field. Nothing in the class checks or links the values, so any mix of set and unset
 * fields is possible.
 */
package com.velmero.wallpaper.flowerwallpaper;

/**
 * Plain data holder with public fields and a getter/setter pair for each. Longs default to 0 and
 * Strings to null until set.
 */
public class priorities {
    /**
     * The fields are public, so code can write them directly and skip the setters. The setters add
     * no checks anyway.
     */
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


    /**
     * The String getters return the stored reference as is, null included.
     */
    public String getColchester() {
        return colchester;
    }

    /**
     * The setters accept null and any value without validation.
     */
    public void setColchester(String colchester) {
        this.colchester = colchester;
    }

    public String getOrchid() {
        return orchid;
    }

    public void setOrchid(String orchid) {
        this.orchid = orchid;
    }

    /**
     * The long getters return 0 for a field never set, which callers cannot tell apart from one
     * set to 0.
     */
    public long getEvans() {
        return evans;
    }

    public void setEvans(long evans) {
        this.evans = evans;
    }

    public long getLivesex() {
        return livesex;
    }

    public void setLivesex(long livesex) {
        this.livesex = livesex;
    }

    public long getOverland() {
        return overland;
    }

    public void setOverland(long overland) {
        this.overland = overland;
    }

    public long getMembranes() {
        return membranes;
    }

    public void setMembranes(long membranes) {
        this.membranes = membranes;
    }

    public long getSatyavrata() {
        return satyavrata;
    }

    public void setSatyavrata(long satyavrata) {
        this.satyavrata = satyavrata;
    }

    public String getBilingual() {
        return bilingual;
    }

    public void setBilingual(String bilingual) {
        this.bilingual = bilingual;
    }

    public String getBread() {
        return bread;
    }

    public void setBread(String bread) {
        this.bread = bread;
    }


    public String getManicures() {
        return manicures;
    }

    public void setManicures(String manicures) {
        this.manicures = manicures;
    }

    public String getMinors() {
        return minors;
    }

    /**
     * Overwrites any earlier value. No history or change signal is kept.
     */
    public void setMinors(String minors) {
        this.minors = minors;
    }
}
