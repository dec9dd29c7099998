/*
 * Holds the values of one outgoing record as plain fields with assign-only setters and return-only
 * getters, and implements Serializable so it can be passed whole through Java serialization. It
 * mixes int fields, which read 0 when never set, with Long fields, which read null when never set,
 * so only the Long ones let a reader tell an unset value from an explicit zero.
 */
package org.alsator.android.bean;

import java.io.Serializable;

public class NeedPostBean implements Serializable {
    private String region;
    private int dateEnd;
    private int dateStart;
    private int num;
    private int ageEnd;
    private int ageStart;
    private int moneyStart;
    /**
     * Spelled moneyend, with accessors setMoneyend and getMoneyend, whereas NeedDetailBean uses
     * moneyEnd, so copying between the two by matching names skips this value and it has to be
     * carried over by hand.
     */
    private int moneyend;
    private String priorityCond;//String
    /**
     * Long here but int in NeedDetailBean: passing detail.getRegionCond() to setRegionCond
     * autoboxes it, so a default 0 there arrives as Long 0, not null, and the unset state is lost.
     */
    private Long regionCond;
    private String serviceBase;//String
    private String serviceSpec;
    private Long womanBirthday;
    private Long womanEatingHabits;
    private String womanRegion;
    private Long womanReligious;
    private String womanTogether;//String
    private Long womanWay;
    private String memo;
    private Long womanEduBackground;
    private Long womanExperience;

    public void setRegion(String region) {
        this.region = region;
    }

    public void setDateEnd(int dateEnd) {
        this.dateEnd = dateEnd;
    }

    public void setDateStart(int dateStart) {
        this.dateStart = dateStart;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setAgeEnd(int ageEnd) {
        this.ageEnd = ageEnd;
    }

    public void setAgeStart(int ageStart) {
        this.ageStart = ageStart;
    }

    public void setMoneyStart(int moneyStart) {
        this.moneyStart = moneyStart;
    }

    public void setMoneyend(int moneyend) {
        this.moneyend = moneyend;
    }

    public void setPriorityCond(String priorityCond) {
        this.priorityCond = priorityCond;
    }

    public void setRegionCond(Long regionCond) {
        this.regionCond = regionCond;
    }

    public void setServiceBase(String serviceBase) {
        this.serviceBase = serviceBase;
    }

    public void setServiceSpec(String serviceSpec) {
        this.serviceSpec = serviceSpec;
    }

    public void setWomanBirthday(Long womanBirthday) {
        this.womanBirthday = womanBirthday;
    }

    public void setWomanEatingHabits(Long womanEatingHabits) {
        this.womanEatingHabits = womanEatingHabits;
    }

    public void setWomanRegion(String womanRegion) {
        this.womanRegion = womanRegion;
    }

    public void setWomanReligious(Long womanReligious) {
        this.womanReligious = womanReligious;
    }

    public void setWomanTogether(String womanTogether) {
        this.womanTogether = womanTogether;
    }

    public void setWomanWay(Long womanWay) {
        this.womanWay = womanWay;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setWomanEduBackground(Long womanEduBackground) {
        this.womanEduBackground = womanEduBackground;
    }

    /**
     * Accepts null, which clears a previously set value; the int setters above have no such way
     * back to an unset state.
     */
    public void setWomanExperience(Long womanExperience) {
        this.womanExperience = womanExperience;
    }

    public String getRegion() {
        return region;
    }

    public int getDateEnd() {
        return dateEnd;
    }

    public int getDateStart() {
        return dateStart;
    }

    public int getNum() {
        return num;
    }

    public int getAgeEnd() {
        return ageEnd;
    }

    public int getAgeStart() {
        return ageStart;
    }

    public int getMoneyStart() {
        return moneyStart;
    }

    public int getMoneyend() {
        return moneyend;
    }

    public String getPriorityCond() {
        return priorityCond;
    }

    /**
     * May return null; assigning the result to a long or int unboxes it and throws
     * NullPointerException when no value was set, and the same holds for every other Long getter
     * in this class.
     */
    public Long getRegionCond() {
        return regionCond;
    }

    public String getServiceBase() {
        return serviceBase;
    }

    public String getServiceSpec() {
        return serviceSpec;
    }

    public Long getWomanBirthday() {
        return womanBirthday;
    }

    public Long getWomanEatingHabits() {
        return womanEatingHabits;
    }

    public String getWomanRegion() {
        return womanRegion;
    }

    public Long getWomanReligious() {
        return womanReligious;
    }

    public String getWomanTogether() {
        return womanTogether;
    }

    public Long getWomanWay() {
        return womanWay;
    }

    public String getMemo() {
        return memo;
    }

    public Long getWomanEduBackground() {
        return womanEduBackground;
    }

    public Long getWomanExperience() {
        return womanExperience;
    }
}
