/*
 * Holds one record as plain state: each private field has a setter that only assigns it and a
 * getter that only returns it, with no validation, conversion or derived values. Many values come
 * in pairs, a raw field beside one ending in Text, and nothing here keeps the two in step, so a
 * caller that changes one must set the other itself. Because it implements Serializable, an
 * instance can be passed whole through Java serialization, which also writes every non-null list
 * and object it refers to.
 */
package org.alsator.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so a new instance starts with every int field
 * at 0 and every String, List and Object field null until a setter runs.
 */
public class NeedDetailBean implements Serializable {
	/**
	 * ageStart and ageEnd, like the date and money pairs, are two independent ints; neither setter
	 * checks that start stays at or below end, so a reversed range such as ageStart 40 with ageEnd
	 * 30 is stored as given.
	 */
	private int ageEnd;
	private int ageStart;
	private int created;
	private int dateEnd;
	private int dateStart;
	/**
	 * The field is named iD but its accessors are setID and getID, so tools that map by field name
	 * see iD while those that map by accessor see ID; uID with setUID and getUID splits the same
	 * way.
	 */
	private int iD;
	private String memo;
	private int moneyEnd;
	private int moneyStart;
	private int num;
	private String priorityCond;
	/**
	 * priorityCond is one String while priorityCondText is a List, and the class never derives one
	 * from the other, so the list may hold any number of entries regardless of what priorityCond
	 * contains.
	 */
	private List<String> priorityCondText;
	private String region;
	private int regionCond;
	private String regionCondText;
	private String regionText;
	private String serviceBase;
	private List<String> serviceBaseText;
	private String serviceSpec;
	/**
	 * Typed Object, so any value can be stored; serializing the bean only succeeds when that value
	 * is itself serializable.
	 */
	private Object serviceSpecText;
	private int state;
	private int timerStart;
	private int uID;
	private int womanBirthday;
	private int womanEatingHabits;
	private String womanEatingHabitsText;
	private int womanEduBackground;
	private String womanEduBackgroundText;
	private int womanExperience;
	private String womanExperienceText;
	private int womanHouse;
	private String womanHouseText;
	private String womanRegion;
	private String womanRegionText;
	private int womanReligious;
	private String womanReligiousText;
	private String womanTogether;
	private List<String> womanTogetherText;
	private int womanWay;
	private String womanWayText;
	public void setAgeEnd(int ageEnd) {
		this.ageEnd = ageEnd;
	}
	public void setAgeStart(int ageStart) {
		this.ageStart = ageStart;
	}
	public void setCreated(int created) {
		this.created = created;
	}
	public void setDateEnd(int dateEnd) {
		this.dateEnd = dateEnd;
	}
	public void setDateStart(int dateStart) {
		this.dateStart = dateStart;
	}
	public void setID(int iD) {
		this.iD = iD;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public void setMoneyEnd(int moneyEnd) {
		this.moneyEnd = moneyEnd;
	}
	public void setMoneyStart(int moneyStart) {
		this.moneyStart = moneyStart;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public void setPriorityCond(String priorityCond) {
		this.priorityCond = priorityCond;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public void setRegionCond(int regionCond) {
		this.regionCond = regionCond;
	}
	public void setRegionCondText(String regionCondText) {
		this.regionCondText = regionCondText;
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
	public void setServiceSpecText(Object serviceSpecText) {
		this.serviceSpecText = serviceSpecText;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setTimerStart(int timerStart) {
		this.timerStart = timerStart;
	}
	public void setUID(int uID) {
		this.uID = uID;
	}
	public void setWomanBirthday(int womanBirthday) {
		this.womanBirthday = womanBirthday;
	}
	public void setWomanEatingHabits(int womanEatingHabits) {
		this.womanEatingHabits = womanEatingHabits;
	}
	public void setWomanEatingHabitsText(String womanEatingHabitsText) {
		this.womanEatingHabitsText = womanEatingHabitsText;
	}
	public void setWomanEduBackground(int womanEduBackground) {
		this.womanEduBackground = womanEduBackground;
	}
	public void setWomanEduBackgroundText(String womanEduBackgroundText) {
		this.womanEduBackgroundText = womanEduBackgroundText;
	}
	public void setWomanExperience(int womanExperience) {
		this.womanExperience = womanExperience;
	}
	public void setWomanExperienceText(String womanExperienceText) {
		this.womanExperienceText = womanExperienceText;
	}
	public void setWomanHouse(int womanHouse) {
		this.womanHouse = womanHouse;
	}
	public void setWomanHouseText(String womanHouseText) {
		this.womanHouseText = womanHouseText;
	}
	public void setWomanRegion(String womanRegion) {
		this.womanRegion = womanRegion;
	}
	public void setWomanRegionText(String womanRegionText) {
		this.womanRegionText = womanRegionText;
	}
	public void setWomanReligious(int womanReligious) {
		this.womanReligious = womanReligious;
	}
	public void setWomanReligiousText(String womanReligiousText) {
		this.womanReligiousText = womanReligiousText;
	}
	public void setWomanTogether(String womanTogether) {
		this.womanTogether = womanTogether;
	}
	public void setWomanWay(int womanWay) {
		this.womanWay = womanWay;
	}
	public void setWomanWayText(String womanWayText) {
		this.womanWayText = womanWayText;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so later changes to that list show
	 * through getPriorityCondText; the other two List setters below behave the same way.
	 */
	public void setPriorityCondText(List<String> priorityCondText) {
		this.priorityCondText = priorityCondText;
	}

	public void setServiceBaseText(List<String> serviceBaseText) {
		this.serviceBaseText = serviceBaseText;
	}
	public void setWomanTogetherText(List<String> womanTogetherText) {
		this.womanTogetherText = womanTogetherText;
	}
	public int getAgeEnd() {
		return ageEnd;
	}
	public int getAgeStart() {
		return ageStart;
	}
	public int getCreated() {
		return created;
	}
	public int getDateEnd() {
		return dateEnd;
	}
	public int getDateStart() {
		return dateStart;
	}
	public int getID() {
		return iD;
	}
	public String getMemo() {
		return memo;
	}
	public int getMoneyEnd() {
		return moneyEnd;
	}
	public int getMoneyStart() {
		return moneyStart;
	}
	public int getNum() {
		return num;
	}
	public String getPriorityCond() {
		return priorityCond;
	}
	public String getRegion() {
		return region;
	}
	public int getRegionCond() {
		return regionCond;
	}
	public String getRegionCondText() {
		return regionCondText;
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
	/**
	 * Returns the stored reference as Object, or null if setServiceSpecText was never called;
	 * callers must check its runtime type before casting.
	 */
	public Object getServiceSpecText() {
		return serviceSpecText;
	}
	public int getState() {
		return state;
	}
	public int getTimerStart() {
		return timerStart;
	}
	public int getUID() {
		return uID;
	}
	public int getWomanBirthday() {
		return womanBirthday;
	}
	public int getWomanEatingHabits() {
		return womanEatingHabits;
	}
	public String getWomanEatingHabitsText() {
		return womanEatingHabitsText;
	}
	public int getWomanEduBackground() {
		return womanEduBackground;
	}
	public String getWomanEduBackgroundText() {
		return womanEduBackgroundText;
	}
	public int getWomanExperience() {
		return womanExperience;
	}
	public String getWomanExperienceText() {
		return womanExperienceText;
	}
	public int getWomanHouse() {
		return womanHouse;
	}
	public String getWomanHouseText() {
		return womanHouseText;
	}
	public String getWomanRegion() {
		return womanRegion;
	}
	public String getWomanRegionText() {
		return womanRegionText;
	}
	public int getWomanReligious() {
		return womanReligious;
	}
	public String getWomanReligiousText() {
		return womanReligiousText;
	}
	public String getWomanTogether() {
		return womanTogether;
	}
	public int getWomanWay() {
		return womanWay;
	}
	public String getWomanWayText() {
		return womanWayText;
	}

	public List<String> getPriorityCondText() {
		return priorityCondText;
	}

	public List<String> getServiceBaseText() {
		return serviceBaseText;
	}
	/**
	 * Returns the very list passed to setWomanTogetherText, or null if none was set, so modifying
	 * the result also modifies this bean's state.
	 */
	public List<String> getWomanTogetherText() {
		return womanTogetherText;
	}
	
	
	
}
