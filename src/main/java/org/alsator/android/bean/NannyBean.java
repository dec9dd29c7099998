/*
 * Holds one nanny record as plain mutable fields of three kinds, String values, int values and
 * boolean flags, each reached through a setter and a getter that copy the value in or out with no
 * checks or conversion. Several int fields have a String partner with the same name plus Text, and
 * the two halves are stored and set separately. NannyPageBean gathers these objects into a list.
 * The class implements Serializable, so a whole record can be written out and read back as one
 * object.
 */
package org.alsator.android.bean;

import java.io.Serializable;

/**
 * Implements Serializable with no custom writeObject or readObject, so default Java serialization
 * writes every field. All field types here are String, int or boolean, which serialize as they
 * are. A new non-transient field holding an object of a non-serializable type would make writing
 * an instance fail with NotSerializableException.
 */
public class NannyBean implements Serializable {

    /**
     * String fields start as null, and int and boolean fields as 0 and false, until a setter or
     * deserialization assigns them, so readers of an unset record get those defaults rather than
     * an error.
     */
    private String address;
    private String addressRegion;
    private String addressRegionText;
    private String alipay;
    private String avatar;
    private int babies;
    /**
     * The five Rate ints (babyRate, foodRate, healthRate, motherRate and serviceRate) are
     * independent values; nothing here limits their range or derives one from the others.
     */
    private int babyRate;
    /**
     * Stored as an int, not as a date type, so any conversion is left to whoever reads it.
     */
    private int brithday;
    private boolean canServiceLargeAgeBaby;
    private boolean canServiceMultBirth;
    private String cardID;
    private int created;
    private int dealerID;
    private String dealerName;
    private String dealerTel;
    /**
     * Code-and-text pairs such as eduBackground and eduBackgroundText, level and levelText, or
     * nation and nationText are separate fields. Setting the int leaves the String untouched, so a
     * caller that changes one must set the other itself to keep them consistent.
     */
    private int eduBackground;
    private String eduBackgroundText;
    private String familyTel;
    private int foodRate;
    private boolean hasBaby;
    private int healthRate;
    private int height;
    /**
     * There are two unrelated identifier fields: iD is an int reached through getID and setID,
     * while id is a String reached through getId and setId. The accessor names differ only in
     * letter case, and neither setter touches the other field.
     */
    private int iD;
    private String id;
    private String languages;
    private int level;
    private String levelText;
    private int maritalStatus;
    private String maritalStatusText;
    private String memo;
    private String mobile;
    /**
     * Held as an int, so it carries only whole numbers up to Integer.MAX_VALUE; no arithmetic is
     * done on it here.
     */
    private int money;
    private int motherRate;
    private String name;
    private int nation;
    private String nationText;
    /**
     * addressRegion, originRegion and serviceRegion are Strings with String Text partners, and as
     * with the int codes each pair is stored separately.
     */
    private String originRegion;
    private String originRegionText;
    private int qualLevel;
    private String qualLevelText;
    /**
     * Boolean flags default to false, so a record built without calling setRecommend reads as not
     * recommended.
     */
    private boolean recommend;
    private int religious;
    private String religiousText;
    private boolean restAtNewyear;
    private int serviceRate;
    private String serviceRegion;
    private String serviceRegionText;
    private int status;
    /**
     * tags is one String, not a collection, and is returned exactly as stored.
     */
    private String tags;
    private String video;
    private int vision;
    private String visionText;
    private int weight;
    private int workingTime;

    /**
     * Every setter assigns its argument directly, with no null check, range check or copy, and has
     * no effect on other fields; callers may pass null for any String.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressRegion(String addressRegion) {
        this.addressRegion = addressRegion;
    }

    public void setAddressRegionText(String addressRegionText) {
        this.addressRegionText = addressRegionText;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBabies(int babies) {
        this.babies = babies;
    }

    public void setBabyRate(int babyRate) {
        this.babyRate = babyRate;
    }

    public void setBrithday(int brithday) {
        this.brithday = brithday;
    }

    public void setCanServiceLargeAgeBaby(boolean canServiceLargeAgeBaby) {
        this.canServiceLargeAgeBaby = canServiceLargeAgeBaby;
    }

    public void setCanServiceMultBirth(boolean canServiceMultBirth) {
        this.canServiceMultBirth = canServiceMultBirth;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public void setCreated(int created) {
        this.created = created;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public void setDealerTel(String dealerTel) {
        this.dealerTel = dealerTel;
    }

    public void setEduBackground(int eduBackground) {
        this.eduBackground = eduBackground;
    }

    public void setEduBackgroundText(String eduBackgroundText) {
        this.eduBackgroundText = eduBackgroundText;
    }

    public void setFamilyTel(String familyTel) {
        this.familyTel = familyTel;
    }

    public void setFoodRate(int foodRate) {
        this.foodRate = foodRate;
    }

    public void setHasBaby(boolean hasBaby) {
        this.hasBaby = hasBaby;
    }

    public void setHealthRate(int healthRate) {
        this.healthRate = healthRate;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setID(int iD) {
        this.iD = iD;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLanguages(String languages) {
        this.languages = languages;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevelText(String levelText) {
        this.levelText = levelText;
    }

    public void setMaritalStatus(int maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public void setMaritalStatusText(String maritalStatusText) {
        this.maritalStatusText = maritalStatusText;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setMotherRate(int motherRate) {
        this.motherRate = motherRate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNation(int nation) {
        this.nation = nation;
    }

    public void setNationText(String nationText) {
        this.nationText = nationText;
    }

    public void setOriginRegion(String originRegion) {
        this.originRegion = originRegion;
    }

    public void setOriginRegionText(String originRegionText) {
        this.originRegionText = originRegionText;
    }

    public void setQualLevel(int qualLevel) {
        this.qualLevel = qualLevel;
    }

    public void setQualLevelText(String qualLevelText) {
        this.qualLevelText = qualLevelText;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public void setReligious(int religious) {
        this.religious = religious;
    }

    public void setReligiousText(String religiousText) {
        this.religiousText = religiousText;
    }

    public void setRestAtNewyear(boolean restAtNewyear) {
        this.restAtNewyear = restAtNewyear;
    }

    public void setServiceRate(int serviceRate) {
        this.serviceRate = serviceRate;
    }

    public void setServiceRegion(String serviceRegion) {
        this.serviceRegion = serviceRegion;
    }

    public void setServiceRegionText(String serviceRegionText) {
        this.serviceRegionText = serviceRegionText;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVision(int vision) {
        this.vision = vision;
    }

    public void setVisionText(String visionText) {
        this.visionText = visionText;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setWorkingTime(int workingTime) {
        this.workingTime = workingTime;
    }

    /**
     * Getters return the stored value as is. String getters return null when the field was never
     * set, and int getters return 0 in that case, which a caller cannot tell apart from a stored
     * 0.
     */
    public String getAddress() {
        return address;
    }

    public String getAddressRegion() {
        return addressRegion;
    }

    public String getAddressRegionText() {
        return addressRegionText;
    }

    public String getAlipay() {
        return alipay;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getBabies() {
        return babies;
    }

    public int getBabyRate() {
        return babyRate;
    }

    public int getBrithday() {
        return brithday;
    }

    /**
     * Boolean fields are read through is- getters such as isHasBaby and isRecommend instead of
     * get-, following the JavaBeans naming for boolean accessors.
     */
    public boolean isCanServiceLargeAgeBaby() {
        return canServiceLargeAgeBaby;
    }

    public boolean isCanServiceMultBirth() {
        return canServiceMultBirth;
    }

    public String getCardID() {
        return cardID;
    }

    public int getCreated() {
        return created;
    }

    public int getDealerID() {
        return dealerID;
    }

    public String getDealerName() {
        return dealerName;
    }

    public String getDealerTel() {
        return dealerTel;
    }

    public int getEduBackground() {
        return eduBackground;
    }

    public String getEduBackgroundText() {
        return eduBackgroundText;
    }

    public String getFamilyTel() {
        return familyTel;
    }

    public int getFoodRate() {
        return foodRate;
    }

    public boolean isHasBaby() {
        return hasBaby;
    }

    public int getHealthRate() {
        return healthRate;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Returns the int iD field; getId below returns the separate String id, so callers must pick
     * the accessor by its letter case.
     */
    public int getID() {
        return iD;
    }

    public String getId() {
        return id;
    }

    public String getLanguages() {
        return languages;
    }

    public int getLevel() {
        return level;
    }

    public String getLevelText() {
        return levelText;
    }

    public int getMaritalStatus() {
        return maritalStatus;
    }

    public String getMaritalStatusText() {
        return maritalStatusText;
    }

    public String getMemo() {
        return memo;
    }

    public String getMobile() {
        return mobile;
    }

    public int getMoney() {
        return money;
    }

    public int getMotherRate() {
        return motherRate;
    }

    public String getName() {
        return name;
    }

    public int getNation() {
        return nation;
    }

    public String getNationText() {
        return nationText;
    }

    public String getOriginRegion() {
        return originRegion;
    }

    public String getOriginRegionText() {
        return originRegionText;
    }

    public int getQualLevel() {
        return qualLevel;
    }

    public String getQualLevelText() {
        return qualLevelText;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public int getReligious() {
        return religious;
    }

    public String getReligiousText() {
        return religiousText;
    }

    public boolean isRestAtNewyear() {
        return restAtNewyear;
    }

    public int getServiceRate() {
        return serviceRate;
    }

    public String getServiceRegion() {
        return serviceRegion;
    }

    public String getServiceRegionText() {
        return serviceRegionText;
    }

    public int getStatus() {
        return status;
    }

    public String getTags() {
        return tags;
    }

    public String getVideo() {
        return video;
    }

    public int getVision() {
        return vision;
    }

    public String getVisionText() {
        return visionText;
    }

    public int getWeight() {
        return weight;
    }

    /**
     * Returns the stored int unchanged; like the other ints, it is 0 if never set.
     */
    public int getWorkingTime() {
        return workingTime;
    }


}
