/*
 * Holds one need record as Java-serializable String fields, each with a plain setter and getter
 * that store and return the value unchanged. Every field is a String, including the age, money,
 * date, num and state values, so any numeric or date handling is up to callers. Fields are null
 * until set.
 */
package org.alsator.android.bean;

import java.io.Serializable;

/**
 * Uses default serialization; since all fields are Strings, every instance can be written as is.
 */
public class NeedBean implements Serializable {

    /**
     * The Start and End pairs (ageStart and ageEnd, dateStart and dateEnd, moneyStart and
     * moneyend) are independent Strings. Nothing here checks their order or that both are set, and
     * comparing them as text would place "9" after "10".
     */
    private String ageEnd;
    private String ageStart;
    private String created;
    private String dateEnd;
    private String dateStart;
    /**
     * id is a String here, unlike NannyBean, which keeps both an int iD and a String id.
     */
    private String id;
    private String memo;
    private String moneyStart;
    /**
     * Its accessors are setMoneyend and getMoneyend, matching this lowercase field name.
     */
    private String moneyend;
    private String num;
    /**
     * priorityCond and regionCond are stored as given; no condition format is parsed here.
     */
    private String priorityCond;
    private String region;
    private String regionCond;
    private String regionText;
    private String serviceBase;
    private String serviceSpec;
    private String state;
    private String timerStart;
    private String uid;
    /**
     * The nine woman-prefixed fields are plain Strings with no link to one another.
     */
    private String womanBirthday;
    private String womanEatingHabits;
    private String womanEduBackground;
    private String womanExperience;
    private String womanHouse;
    private String womanRegion;
    private String womanReligious;
    private String womanTogether;
    private String womanWay;

    /**
     * Setters accept any String, including null or empty, with no trimming or validation.
     */
    public void setAgeEnd(String ageEnd) {
        this.ageEnd = ageEnd;
    }

    public void setAgeStart(String ageStart) {
        this.ageStart = ageStart;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDateEnd(String dateEnd) {
        this.dateEnd = dateEnd;
    }

    public void setDateStart(String dateStart) {
        this.dateStart = dateStart;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setMoneyStart(String moneyStart) {
        this.moneyStart = moneyStart;
    }

    public void setMoneyend(String moneyend) {
        this.moneyend = moneyend;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setPriorityCond(String priorityCond) {
        this.priorityCond = priorityCond;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRegionCond(String regionCond) {
        this.regionCond = regionCond;
    }

    public void setRegionText(String regionText) {
        this.regionText = regionText;
    }

    public void setServiceBase(String serviceBase) {
        this.serviceBase = serviceBase;
    }

    public void setServiceSpec(String serviceSpec) {
        this.serviceSpec = serviceSpec;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTimerStart(String timerStart) {
        this.timerStart = timerStart;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWomanBirthday(String womanBirthday) {
        this.womanBirthday = womanBirthday;
    }

    public void setWomanEatingHabits(String womanEatingHabits) {
        this.womanEatingHabits = womanEatingHabits;
    }

    public void setWomanEduBackground(String womanEduBackground) {
        this.womanEduBackground = womanEduBackground;
    }

    public void setWomanExperience(String womanExperience) {
        this.womanExperience = womanExperience;
    }

    public void setWomanHouse(String womanHouse) {
        this.womanHouse = womanHouse;
    }

    public void setWomanRegion(String womanRegion) {
        this.womanRegion = womanRegion;
    }

    public void setWomanReligious(String womanReligious) {
        this.womanReligious = womanReligious;
    }

    public void setWomanTogether(String womanTogether) {
        this.womanTogether = womanTogether;
    }

    public void setWomanWay(String womanWay) {
        this.womanWay = womanWay;
    }

    /**
     * Getters hand back the stored reference; a field never set returns null, so callers
     * formatting these values must handle that.
     */
    public String getAgeEnd() {
        return ageEnd;
    }

    public String getAgeStart() {
        return ageStart;
    }

    public String getCreated() {
        return created;
    }

    public String getDateEnd() {
        return dateEnd;
    }

    public String getDateStart() {
        return dateStart;
    }

    public String getId() {
        return id;
    }

    public String getMemo() {
        return memo;
    }

    public String getMoneyStart() {
        return moneyStart;
    }

    public String getMoneyend() {
        return moneyend;
    }

    public String getNum() {
        return num;
    }

    public String getPriorityCond() {
        return priorityCond;
    }

    public String getRegion() {
        return region;
    }

    public String getRegionCond() {
        return regionCond;
    }

    public String getRegionText() {
        return regionText;
    }

    public String getServiceBase() {
        return serviceBase;
    }

    public String getServiceSpec() {
        return serviceSpec;
    }

    public String getState() {
        return state;
    }

    public String getTimerStart() {
        return timerStart;
    }

    public String getUid() {
        return uid;
    }

    public String getWomanBirthday() {
        return womanBirthday;
    }

    public String getWomanEatingHabits() {
        return womanEatingHabits;
    }

    public String getWomanEduBackground() {
        return womanEduBackground;
    }

    public String getWomanExperience() {
        return womanExperience;
    }

    public String getWomanHouse() {
        return womanHouse;
    }

    public String getWomanRegion() {
        return womanRegion;
    }

    public String getWomanReligious() {
        return womanReligious;
    }

    public String getWomanTogether() {
        return womanTogether;
    }

    /**
     * Returns womanWay as stored, which may be null or empty.
     */
    public String getWomanWay() {
        return womanWay;
    }
}
