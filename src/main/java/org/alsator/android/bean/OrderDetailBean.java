/*
 * Bundles the detail of one order into four parts: an order, a need, a dealer and a nanny. Each
 * part is a nested static class of private fields with one setter and one getter per field. No
 * method validates, converts or derives anything, so each getter returns exactly what the last
 * matching setter stored, or the Java default (0, false or null) if no setter ran. Every class
 * here implements Serializable, so a whole bean and its parts can go through Java serialization,
 * provided each List it holds is a serializable implementation. The parts hold no references to
 * one another; any link between them exists only as int ID fields.
 */
package org.alsator.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * None of these classes declares serialVersionUID, so the JVM computes one from the class
 * structure. Adding, removing or retyping a field changes that value, and data serialized before
 * the change then fails to deserialize with InvalidClassException.
 */
public class OrderDetailBean implements Serializable{
    /**
     * All four part references start null, so getOrder, getNeed, getDealer and getNanny return
     * null until their setters run. Callers chaining into a part, for example
     * getNanny().getName(), must handle that case.
     */
    private OrderEntity order;
    private NeedEntity need;
    private DealerEntity dealer;
    private NannyEntity nanny;

    /**
     * Stores the given reference without copying it, so changes later made to that DealerEntity
     * through any other reference show up through getDealer. Passing null clears the part.
     */
    public void setDealer(DealerEntity dealer) {
        this.dealer = dealer;
    }

    /**
     * Follows the same reference rule as setDealer: passing null clears the nanny part, and
     * getNanny then returns null.
     */
    public void setNanny(NannyEntity nanny) {
        this.nanny = nanny;
    }

    public void setNeed(NeedEntity need) {
        this.need = need;
    }

    public void setOrder(OrderEntity order) {
        this.order = order;
    }

    /**
     * Returns the held instance itself, so setters called on the result change this bean's state
     * directly.
     */
    public DealerEntity getDealer() {
        return dealer;
    }

    public NannyEntity getNanny() {
        return nanny;
    }

    public NeedEntity getNeed() {
        return need;
    }

    public OrderEntity getOrder() {
        return order;
    }

    /**
     * A flat record of ints, Strings and one double. Unset ints read as 0, so an order whose ID
     * was never set cannot be told apart from one whose ID really is 0.
     */
    public static class OrderEntity implements Serializable {
        /**
         * Because getUID and setUID begin with two capitals, the JavaBeans Introspector reports
         * the property as UID, not uID. The same split between field name and property name
         * applies to iD and nO in this class.
         */
        private int uID;
        /**
         * Nothing in this class checks that start is not after end, or that either value is
         * positive.
         */
        private int end;
        private int nannyID;
        private String motherCardID;
        private int matchID;
        private String nO;
        /**
         * serviceRegionText and serviceRegion are stored independently, and setting one never
         * updates the other, so whoever fills the bean must keep them consistent.
         */
        private String serviceRegionText;
        private String addtional;
        private int dealerID;
        /**
         * timerStart is a separate int from start, and neither setter updates the other.
         */
        private int timerStart;
        private String motherMobile;
        private String serviceAddress;
        /**
         * paied is an int here, while OrderExecutionBean keeps paied as a float. Assigning a float
         * here needs a cast that drops the fractional part, so 12.75 becomes 12.
         */
        private int paied;
        private String memo;
        private int start;
        private String motherName;
        /**
         * dealerMoney is an int but account is a double, so an expression mixing them is evaluated
         * in double: dealerMoney 100 plus account 0.5 yields 100.5.
         */
        private int dealerMoney;
        private String serviceRegion;
        private String familyTel;
        /**
         * state has no text counterpart in this class, so whatever a value means has to be known
         * outside it.
         */
        private int state;
        private String reason;
        private int iD;
        /**
         * created is a signed 32-bit int, so the largest value it can hold is 2147483647.
         */
        private int created;
        /**
         * account is binary floating point, so a decimal amount such as 0.1 is held only
         * approximately. Comparing two accounts with == can fail even when they print the same.
         */
        private double account;

        public void setUID(int uID) {
            this.uID = uID;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public void setNannyID(int nannyID) {
            this.nannyID = nannyID;
        }

        public void setMotherCardID(String motherCardID) {
            this.motherCardID = motherCardID;
        }

        public void setMatchID(int matchID) {
            this.matchID = matchID;
        }

        /**
         * Stores the string exactly as given, with no format or emptiness check.
         */
        public void setNO(String nO) {
            this.nO = nO;
        }

        public void setServiceRegionText(String serviceRegionText) {
            this.serviceRegionText = serviceRegionText;
        }

        public void setAddtional(String addtional) {
            this.addtional = addtional;
        }

        public void setDealerID(int dealerID) {
            this.dealerID = dealerID;
        }

        public void setTimerStart(int timerStart) {
            this.timerStart = timerStart;
        }

        public void setMotherMobile(String motherMobile) {
            this.motherMobile = motherMobile;
        }

        public void setServiceAddress(String serviceAddress) {
            this.serviceAddress = serviceAddress;
        }

        public void setPaied(int paied) {
            this.paied = paied;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public void setMotherName(String motherName) {
            this.motherName = motherName;
        }

        public void setDealerMoney(int dealerMoney) {
            this.dealerMoney = dealerMoney;
        }

        public void setServiceRegion(String serviceRegion) {
            this.serviceRegion = serviceRegion;
        }

        public void setFamilyTel(String familyTel) {
            this.familyTel = familyTel;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        /**
         * Sets only this record's iD. uID, nannyID, matchID and dealerID are separate fields that
         * no code here checks against each other or against the other parts.
         */
        public void setID(int iD) {
            this.iD = iD;
        }

        public void setCreated(int created) {
            this.created = created;
        }

        /**
         * Accepts any double, including negative values, NaN or infinity, since no range check is
         * made.
         */
        public void setAccount(double account) {
            this.account = account;
        }

        public int getUID() {
            return uID;
        }

        public int getEnd() {
            return end;
        }

        public int getNannyID() {
            return nannyID;
        }

        public String getMotherCardID() {
            return motherCardID;
        }

        public int getMatchID() {
            return matchID;
        }

        public String getNO() {
            return nO;
        }

        public String getServiceRegionText() {
            return serviceRegionText;
        }

        public String getAddtional() {
            return addtional;
        }

        public int getDealerID() {
            return dealerID;
        }

        public int getTimerStart() {
            return timerStart;
        }

        public String getMotherMobile() {
            return motherMobile;
        }

        public String getServiceAddress() {
            return serviceAddress;
        }

        /**
         * Being an int, this can only return whole amounts.
         */
        public int getPaied() {
            return paied;
        }

        public String getMemo() {
            return memo;
        }

        public int getStart() {
            return start;
        }

        public String getMotherName() {
            return motherName;
        }

        public int getDealerMoney() {
            return dealerMoney;
        }

        public String getServiceRegion() {
            return serviceRegion;
        }

        public String getFamilyTel() {
            return familyTel;
        }

        public int getState() {
            return state;
        }

        public String getReason() {
            return reason;
        }

        /**
         * Returns 0 when setID was never called, because int fields default to 0.
         */
        public int getID() {
            return iD;
        }

        public int getCreated() {
            return created;
        }

        public double getAccount() {
            return account;
        }
    }

    /**
     * Many settings are kept twice, once as a raw value and once as text. Int codes such as
     * womanHouse pair with String fields such as womanHouseText, and String fields such as
     * serviceBase pair with List<String> fields such as serviceBaseText. Each half is set on its
     * own, so changing a code never refreshes its text.
     */
    public static class NeedEntity implements Serializable {
        private int womanEatingHabits;
        private String womanWayText;
        private String serviceBase;
        private String womanRegion;
        private int womanHouse;
        private String memo;
        /**
         * ageStart and ageEnd, moneyStart and moneyEnd, and dateStart and dateEnd each form a pair
         * of plain ints. No setter checks that the start is not greater than its end.
         */
        private int ageEnd;
        private String womanHouseText;
        private String regionText;
        private String region;
        private int created;
        /**
         * womanBirthday is stored as an int rather than a date type, and no conversion happens
         * here.
         */
        private int womanBirthday;
        private int timerStart;
        private String regionCondText;
        private String serviceSpec;
        private int womanReligious;
        private String womanReligiousText;
        private String womanEduBackgroundText;
        private int iD;
        private int state;
        private int moneyStart;
        private int ageStart;
        private String womanExperienceText;
        private int womanExperience;
        private String womanRegionText;
        private int moneyEnd;
        private String priorityCond;
        private int womanWay;
        private int womanEduBackground;
        private String womanEatingHabitsText;
        /**
         * num accepts any int, including zero or a negative value, because setNum stores it
         * unchecked.
         */
        private int num;
        private int dateEnd;
        private int dateStart;
        private int regionCond;
        /**
         * womanTogether is a single String while its counterpart womanTogetherText is a
         * List<String>, and this class never converts one into the other.
         */
        private String womanTogether;
        private int uID;
        /**
         * The four List<String> fields stay null until set, so callers iterating them must check
         * for null first.
         */
        private List<String> womanTogetherText;
        private List<String> serviceSpecText;
        private List<String> serviceBaseText;
        private List<String> priorityCondText;

        public void setWomanEatingHabits(int womanEatingHabits) {
            this.womanEatingHabits = womanEatingHabits;
        }

        /**
         * Keeps the caller's list rather than a copy, so adding to or clearing that list later
         * changes this bean. For serialization to succeed, the list's runtime class must be
         * serializable, as ArrayList is.
         */
        public void setServiceBaseText(List<String> serviceBaseText) {
            this.serviceBaseText = serviceBaseText;
        }

        public void setWomanWayText(String womanWayText) {
            this.womanWayText = womanWayText;
        }

        public void setServiceBase(String serviceBase) {
            this.serviceBase = serviceBase;
        }

        public void setWomanRegion(String womanRegion) {
            this.womanRegion = womanRegion;
        }

        public void setWomanHouse(int womanHouse) {
            this.womanHouse = womanHouse;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public void setAgeEnd(int ageEnd) {
            this.ageEnd = ageEnd;
        }

        public void setWomanHouseText(String womanHouseText) {
            this.womanHouseText = womanHouseText;
        }

        public void setRegionText(String regionText) {
            this.regionText = regionText;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setCreated(int created) {
            this.created = created;
        }

        public void setWomanBirthday(int womanBirthday) {
            this.womanBirthday = womanBirthday;
        }

        public void setTimerStart(int timerStart) {
            this.timerStart = timerStart;
        }

        public void setServiceSpecText(List<String> serviceSpecText) {
            this.serviceSpecText = serviceSpecText;
        }

        public void setRegionCondText(String regionCondText) {
            this.regionCondText = regionCondText;
        }

        public void setServiceSpec(String serviceSpec) {
            this.serviceSpec = serviceSpec;
        }

        public void setWomanReligious(int womanReligious) {
            this.womanReligious = womanReligious;
        }

        public void setWomanReligiousText(String womanReligiousText) {
            this.womanReligiousText = womanReligiousText;
        }

        public void setWomanEduBackgroundText(String womanEduBackgroundText) {
            this.womanEduBackgroundText = womanEduBackgroundText;
        }

        public void setID(int iD) {
            this.iD = iD;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setMoneyStart(int moneyStart) {
            this.moneyStart = moneyStart;
        }

        public void setAgeStart(int ageStart) {
            this.ageStart = ageStart;
        }

        public void setWomanExperienceText(String womanExperienceText) {
            this.womanExperienceText = womanExperienceText;
        }

        public void setWomanExperience(int womanExperience) {
            this.womanExperience = womanExperience;
        }

        public void setWomanRegionText(String womanRegionText) {
            this.womanRegionText = womanRegionText;
        }

        public void setMoneyEnd(int moneyEnd) {
            this.moneyEnd = moneyEnd;
        }

        public void setPriorityCond(String priorityCond) {
            this.priorityCond = priorityCond;
        }

        public void setWomanWay(int womanWay) {
            this.womanWay = womanWay;
        }

        public void setWomanEduBackground(int womanEduBackground) {
            this.womanEduBackground = womanEduBackground;
        }

        public void setWomanEatingHabitsText(String womanEatingHabitsText) {
            this.womanEatingHabitsText = womanEatingHabitsText;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setDateEnd(int dateEnd) {
            this.dateEnd = dateEnd;
        }

        /**
         * Keeps the reference like the other list setters. If an unmodifiable list is passed,
         * later edits made on the list returned by getWomanTogetherText throw
         * UnsupportedOperationException.
         */
        public void setWomanTogetherText(List<String> womanTogetherText) {
            this.womanTogetherText = womanTogetherText;
        }

        public void setDateStart(int dateStart) {
            this.dateStart = dateStart;
        }

        public void setRegionCond(int regionCond) {
            this.regionCond = regionCond;
        }

        /**
         * priorityCond and priorityCondText follow the string-plus-list pairing, so setting the
         * list leaves the string untouched.
         */
        public void setPriorityCondText(List<String> priorityCondText) {
            this.priorityCondText = priorityCondText;
        }

        public void setWomanTogether(String womanTogether) {
            this.womanTogether = womanTogether;
        }

        public void setUID(int uID) {
            this.uID = uID;
        }

        public int getWomanEatingHabits() {
            return womanEatingHabits;
        }

        /**
         * Returns the live list, or null if it was never set; modifying the result modifies the
         * bean.
         */
        public List<String> getServiceBaseText() {
            return serviceBaseText;
        }

        public String getWomanWayText() {
            return womanWayText;
        }

        public String getServiceBase() {
            return serviceBase;
        }

        public String getWomanRegion() {
            return womanRegion;
        }

        public int getWomanHouse() {
            return womanHouse;
        }

        public String getMemo() {
            return memo;
        }

        public int getAgeEnd() {
            return ageEnd;
        }

        public String getWomanHouseText() {
            return womanHouseText;
        }

        public String getRegionText() {
            return regionText;
        }

        public String getRegion() {
            return region;
        }

        public int getCreated() {
            return created;
        }

        public int getWomanBirthday() {
            return womanBirthday;
        }

        public int getTimerStart() {
            return timerStart;
        }

        public List<String> getServiceSpecText() {
            return serviceSpecText;
        }

        public String getRegionCondText() {
            return regionCondText;
        }

        public String getServiceSpec() {
            return serviceSpec;
        }

        public int getWomanReligious() {
            return womanReligious;
        }

        public String getWomanReligiousText() {
            return womanReligiousText;
        }

        public String getWomanEduBackgroundText() {
            return womanEduBackgroundText;
        }

        /**
         * Returns the need's own iD, which is separate from OrderEntity's iD and from this class's
         * uID.
         */
        public int getID() {
            return iD;
        }

        public int getState() {
            return state;
        }

        public int getMoneyStart() {
            return moneyStart;
        }

        public int getAgeStart() {
            return ageStart;
        }

        public String getWomanExperienceText() {
            return womanExperienceText;
        }

        public int getWomanExperience() {
            return womanExperience;
        }

        public String getWomanRegionText() {
            return womanRegionText;
        }

        public int getMoneyEnd() {
            return moneyEnd;
        }

        public String getPriorityCond() {
            return priorityCond;
        }

        public int getWomanWay() {
            return womanWay;
        }

        public int getWomanEduBackground() {
            return womanEduBackground;
        }

        public String getWomanEatingHabitsText() {
            return womanEatingHabitsText;
        }

        public int getNum() {
            return num;
        }

        public int getDateEnd() {
            return dateEnd;
        }

        public List<String> getWomanTogetherText() {
            return womanTogetherText;
        }

        public int getDateStart() {
            return dateStart;
        }

        public int getRegionCond() {
            return regionCond;
        }

        public List<String> getPriorityCondText() {
            return priorityCondText;
        }

        public String getWomanTogether() {
            return womanTogether;
        }

        public int getUID() {
            return uID;
        }
    }

    /**
     * Holds a profile in forty-three fields. The boolean fields use is-prefixed getters such as
     * isHasBaby, which the JavaBeans convention allows for primitive boolean, giving properties
     * named hasBaby, recommend and so on.
     */
    public static class NannyEntity implements Serializable {
        private String languages;
        private int qualLevel;
        private int level;
        /**
         * The rate fields motherRate, serviceRate, healthRate, babyRate and foodRate are plain
         * ints, and their setters enforce no bounds.
         */
        private int motherRate;
        private int workingTime;
        private int babies;
        private String cardID;
        private int serviceRate;
        /**
         * dealerName, dealerTel and dealerID are held in this class on their own. Nothing ties
         * them to the DealerEntity set on the enclosing bean, so the two can disagree.
         */
        private String dealerName;
        private boolean canServiceMultBirth;
        private String avatar;
        /**
         * vision, height, weight, nation, religious, eduBackground and maritalStatus are unchecked
         * ints that read as 0 when never set.
         */
        private int vision;
        private boolean restAtNewyear;
        private int healthRate;
        private String dealerTel;
        private String originRegion;
        private boolean hasBaby;
        private String alipay;
        private boolean canServiceLargeAgeBaby;
        private int dealerID;
        /**
         * The field, setter and getter all spell brithday, so the derived bean property is
         * brithday. Renaming only one of them would break that match.
         */
        private int brithday;
        private String addressRegion;
        private int religious;
        private int nation;
        private int eduBackground;
        /**
         * Booleans default to false, so an unset recommend, hasBaby or restAtNewyear reads the
         * same as an explicit false.
         */
        private boolean recommend;
        private String address;
        private int height;
        private int created;
        /**
         * avatar and video are plain Strings, and the class neither loads nor checks what they
         * refer to.
         */
        private String video;
        private int money;
        private int iD;
        private String memo;
        private int weight;
        private String familyTel;
        private int babyRate;
        private int foodRate;
        /**
         * tags and languages are each a single String, which this class stores whole and never
         * splits.
         */
        private String tags;
        private int maritalStatus;
        private int status;
        private String serviceRegion;
        private String name;
        private String mobile;

        public void setLanguages(String languages) {
            this.languages = languages;
        }

        public void setQualLevel(int qualLevel) {
            this.qualLevel = qualLevel;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setMotherRate(int motherRate) {
            this.motherRate = motherRate;
        }

        public void setWorkingTime(int workingTime) {
            this.workingTime = workingTime;
        }

        public void setBabies(int babies) {
            this.babies = babies;
        }

        public void setCardID(String cardID) {
            this.cardID = cardID;
        }

        public void setServiceRate(int serviceRate) {
            this.serviceRate = serviceRate;
        }

        public void setDealerName(String dealerName) {
            this.dealerName = dealerName;
        }

        public void setCanServiceMultBirth(boolean canServiceMultBirth) {
            this.canServiceMultBirth = canServiceMultBirth;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setVision(int vision) {
            this.vision = vision;
        }

        public void setRestAtNewyear(boolean restAtNewyear) {
            this.restAtNewyear = restAtNewyear;
        }

        public void setHealthRate(int healthRate) {
            this.healthRate = healthRate;
        }

        public void setDealerTel(String dealerTel) {
            this.dealerTel = dealerTel;
        }

        public void setOriginRegion(String originRegion) {
            this.originRegion = originRegion;
        }

        public void setHasBaby(boolean hasBaby) {
            this.hasBaby = hasBaby;
        }

        public void setAlipay(String alipay) {
            this.alipay = alipay;
        }

        public void setCanServiceLargeAgeBaby(boolean canServiceLargeAgeBaby) {
            this.canServiceLargeAgeBaby = canServiceLargeAgeBaby;
        }

        public void setDealerID(int dealerID) {
            this.dealerID = dealerID;
        }

        public void setBrithday(int brithday) {
            this.brithday = brithday;
        }

        public void setAddressRegion(String addressRegion) {
            this.addressRegion = addressRegion;
        }

        public void setReligious(int religious) {
            this.religious = religious;
        }

        public void setNation(int nation) {
            this.nation = nation;
        }

        public void setEduBackground(int eduBackground) {
            this.eduBackground = eduBackground;
        }

        public void setRecommend(boolean recommend) {
            this.recommend = recommend;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setCreated(int created) {
            this.created = created;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        /**
         * This iD belongs to the nanny record. OrderEntity.nannyID is a separate field, and no
         * code here keeps the two equal.
         */
        public void setID(int iD) {
            this.iD = iD;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public void setFamilyTel(String familyTel) {
            this.familyTel = familyTel;
        }

        public void setBabyRate(int babyRate) {
            this.babyRate = babyRate;
        }

        public void setFoodRate(int foodRate) {
            this.foodRate = foodRate;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setMaritalStatus(int maritalStatus) {
            this.maritalStatus = maritalStatus;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setServiceRegion(String serviceRegion) {
            this.serviceRegion = serviceRegion;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getLanguages() {
            return languages;
        }

        public int getQualLevel() {
            return qualLevel;
        }

        public int getLevel() {
            return level;
        }

        public int getMotherRate() {
            return motherRate;
        }

        public int getWorkingTime() {
            return workingTime;
        }

        public int getBabies() {
            return babies;
        }

        public String getCardID() {
            return cardID;
        }

        public int getServiceRate() {
            return serviceRate;
        }

        public String getDealerName() {
            return dealerName;
        }

        /**
         * As an is-getter on a primitive boolean it yields the property canServiceMultBirth. The
         * JavaBeans is-prefix rule covers only primitive boolean, so changing the field to Boolean
         * would leave this getter unrecognised.
         */
        public boolean isCanServiceMultBirth() {
            return canServiceMultBirth;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getVision() {
            return vision;
        }

        public boolean isRestAtNewyear() {
            return restAtNewyear;
        }

        public int getHealthRate() {
            return healthRate;
        }

        public String getDealerTel() {
            return dealerTel;
        }

        public String getOriginRegion() {
            return originRegion;
        }

        public boolean isHasBaby() {
            return hasBaby;
        }

        public String getAlipay() {
            return alipay;
        }

        public boolean isCanServiceLargeAgeBaby() {
            return canServiceLargeAgeBaby;
        }

        public int getDealerID() {
            return dealerID;
        }

        public int getBrithday() {
            return brithday;
        }

        public String getAddressRegion() {
            return addressRegion;
        }

        public int getReligious() {
            return religious;
        }

        public int getNation() {
            return nation;
        }

        public int getEduBackground() {
            return eduBackground;
        }

        public boolean isRecommend() {
            return recommend;
        }

        public String getAddress() {
            return address;
        }

        public int getHeight() {
            return height;
        }

        public int getCreated() {
            return created;
        }

        public String getVideo() {
            return video;
        }

        public int getMoney() {
            return money;
        }

        public int getID() {
            return iD;
        }

        public String getMemo() {
            return memo;
        }

        public int getWeight() {
            return weight;
        }

        public String getFamilyTel() {
            return familyTel;
        }

        public int getBabyRate() {
            return babyRate;
        }

        public int getFoodRate() {
            return foodRate;
        }

        public String getTags() {
            return tags;
        }

        public int getMaritalStatus() {
            return maritalStatus;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Independent of OrderEntity's serviceRegion; the two are separate fields in separate
         * parts.
         */
        public String getServiceRegion() {
            return serviceRegion;
        }

        public String getName() {
            return name;
        }

        /**
         * Like every String getter here, returns null until its setter runs; no empty-string
         * default is supplied.
         */
        public String getMobile() {
            return mobile;
        }
    }

    /**
     * Has seven fields, with the int code changePromise stored beside changePromiseText. As in
     * NeedEntity, the code and its text are set separately and may disagree.
     */
    public static class DealerEntity implements Serializable {
        /**
         * batche1 and batche2 are independent ints, and nothing here relates them or checks their
         * order.
         */
        private int batche2;
        private int deposit;
        /**
         * getDID and setDID start with two capitals, so bean introspection names the property DID
         * while the field is dID.
         */
        private int dID;
        /**
         * insurance defaults to false, and isInsurance cannot distinguish that from an explicit
         * false.
         */
        private boolean insurance;
        private int batche1;
        private int changePromise;
        private String changePromiseText;

        public void setBatche2(int batche2) {
            this.batche2 = batche2;
        }

        /**
         * deposit takes any int, including a negative one.
         */
        public void setDeposit(int deposit) {
            this.deposit = deposit;
        }

        public void setDID(int dID) {
            this.dID = dID;
        }

        public void setInsurance(boolean insurance) {
            this.insurance = insurance;
        }

        public void setBatche1(int batche1) {
            this.batche1 = batche1;
        }

        /**
         * Updates only the code; call setChangePromiseText as well to keep the text in step.
         */
        public void setChangePromise(int changePromise) {
            this.changePromise = changePromise;
        }

        public void setChangePromiseText(String changePromiseText) {
            this.changePromiseText = changePromiseText;
        }

        public int getBatche2() {
            return batche2;
        }

        public int getDeposit() {
            return deposit;
        }

        public int getDID() {
            return dID;
        }

        public boolean isInsurance() {
            return insurance;
        }

        public int getBatche1() {
            return batche1;
        }

        public int getChangePromise() {
            return changePromise;
        }

        /**
         * Returns null until setChangePromiseText runs, even if changePromise was set.
         */
        public String getChangePromiseText() {
            return changePromiseText;
        }
    }
}
