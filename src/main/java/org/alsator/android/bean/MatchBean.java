/*
 * Holds one record of fifty-nine fields in which every value is stored as a String, numeric and
 * yes/no ones included, with a plain setter and getter per field and Serializable support. No
 * method parses, converts or checks a value. A setter stores exactly what it receives, null
 * included, and the matching getter returns that same reference. Any arithmetic, comparison or
 * yes/no test therefore needs the caller to parse the text first and to handle null or empty
 * values.
 */
package org.alsator.android.bean;

import java.io.Serializable;

public class MatchBean implements Serializable {
  /**
   * address :
   * addressRegion : 0_0_0
   * addressRegionName : null null null
   * age : null
   * alipay :
   * avatar :
   * babies : 1
   * babyRate : 0
   * batche1 : 0
   * batche2 : 0
   * birthday : 1233300000
   * canServiceLargeAgeBaby : false
   * canServiceMultBirth : false
   * cardID :
   * changePromise : 1
   * changePromiseText : null
   * created : 1489053876
   * dealerID : 0
   * dealerName : 服务人员代理
   * dealerTel :
   * deposit : 0
   * did : 0
   * eduBackground : 3
   * familyTel :
   * foodRate : 0
   * hasBaby : false
   * healthRate : 0
   * height : 160
   * id : 2
   * insurance : false
   * languages :
   * level : 0
   * levelName : null
   * maritalStatus : 0
   * matchID : 11
   * matchMemo : null
   * matchMoney : 8600.0000
   * memo : 热爱护理工作，细心上进，性格开朗，体贴关心他人，有较强的服务意识，会一些常规护理工作
   * mobile :
   * money : 0.0000
   * motherRate : 0
   * name : null
   * nation : 1
   * originRegion : 0_6_18
   * originRegionText : null null null
   * qualLevel : 1
   * qualLevelText : 无
   * recommend : false
   * religious : 1
   * restAtNewyear : false
   * serviceRate : 0
   * serviceRegion :
   * status : 2
   * tags : null
   * video :
   * vision : 2
   * weight : 50
   * workingTime : 0
   * workingYear : 1
   */

  private String address;
  /**
   * The region fields keep their text whole and the class does no splitting. A caller that needs
   * the parts of a value shaped like 0_0_0 must split on the underscore itself and will get the
   * pieces as strings.
   */
  private String addressRegion;
  private String addressRegionName;
  private String age;
  private String alipay;
  private String avatar;
  private String babies;
  /**
   * The rate fields are text, so Integer.parseInt is needed before any sum. It throws
   * NumberFormatException on null, on an empty string and on text with a decimal point.
   */
  private String babyRate;
  private String batche1;
  private String batche2;
  /**
   * birthday and created are text, so String.compareTo orders them character by character, not by
   * size. For example, "999" sorts after "1233300000" because '9' is greater than '1'. Parse to a
   * number before comparing or sorting by them.
   */
  private String birthday;
  /**
   * Yes/no fields such as this one hold text. Boolean.parseBoolean gives true only for "true" in
   * any letter case and false for null or any other text, so a value like "1" reads as false.
   */
  private String canServiceLargeAgeBaby;
  private String canServiceMultBirth;
  private String cardID;
  private String changePromise;
  private String changePromiseText;
  private String created;
  private String dealerID;
  private String dealerName;
  private String dealerTel;
  /**
   * deposit, money and matchMoney may carry decimal places, as in 8600.0000, so Integer.parseInt
   * rejects them. new BigDecimal(text) keeps the exact amount. Its equals treats 8600.0000 and
   * 8600 as different because scale counts, while its compareTo treats them as equal.
   */
  private String deposit;
  private String did;
  private String eduBackground;
  private String familyTel;
  private String foodRate;
  private String hasBaby;
  private String healthRate;
  private String height;
  private String id;
  private String insurance;
  private String languages;
  private String level;
  private String levelName;
  private String maritalStatus;
  /**
   * matchID is text, so comparing IDs with equals needs an exact match. "11" and "011" are
   * different values here even though both parse to 11.
   */
  private String matchID;
  private String matchMemo;
  private String matchMoney;
  private String memo;
  private String mobile;
  private String money;
  private String motherRate;
  private String name;
  private String nation;
  private String originRegion;
  private String originRegionText;
  private String qualLevel;
  private String qualLevelText;
  private String recommend;
  private String religious;
  private String restAtNewyear;
  private String serviceRate;
  private String serviceRegion;
  private String status;
  /**
   * tags is held as one string. Any list form must be built by the caller, after checking for
   * null.
   */
  private String tags;
  private String video;
  private String vision;
  private String weight;
  private String workingTime;
  private String workingYear;

  /**
   * Each setter below stores its argument as given, with no trimming, null check or format check.
   * An empty string and null therefore stay distinct, and the getters report them back unchanged.
   */
  public void setAddress(String address) {
    this.address = address;
  }

  public void setAddressRegion(String addressRegion) {
    this.addressRegion = addressRegion;
  }

  public void setAddressRegionName(String addressRegionName) {
    this.addressRegionName = addressRegionName;
  }

  public void setAge(String age) {
    this.age = age;
  }

  public void setAlipay(String alipay) {
    this.alipay = alipay;
  }

  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public void setBabies(String babies) {
    this.babies = babies;
  }

  public void setBabyRate(String babyRate) {
    this.babyRate = babyRate;
  }

  public void setBatche1(String batche1) {
    this.batche1 = batche1;
  }

  public void setBatche2(String batche2) {
    this.batche2 = batche2;
  }

  public void setBirthday(String birthday) {
    this.birthday = birthday;
  }

  public void setCanServiceLargeAgeBaby(String canServiceLargeAgeBaby) {
    this.canServiceLargeAgeBaby = canServiceLargeAgeBaby;
  }

  public void setCanServiceMultBirth(String canServiceMultBirth) {
    this.canServiceMultBirth = canServiceMultBirth;
  }

  public void setCardID(String cardID) {
    this.cardID = cardID;
  }

  public void setChangePromise(String changePromise) {
    this.changePromise = changePromise;
  }

  public void setChangePromiseText(String changePromiseText) {
    this.changePromiseText = changePromiseText;
  }

  public void setCreated(String created) {
    this.created = created;
  }

  public void setDealerID(String dealerID) {
    this.dealerID = dealerID;
  }

  public void setDealerName(String dealerName) {
    this.dealerName = dealerName;
  }

  public void setDealerTel(String dealerTel) {
    this.dealerTel = dealerTel;
  }

  public void setDeposit(String deposit) {
    this.deposit = deposit;
  }

  public void setDid(String did) {
    this.did = did;
  }

  public void setEduBackground(String eduBackground) {
    this.eduBackground = eduBackground;
  }

  public void setFamilyTel(String familyTel) {
    this.familyTel = familyTel;
  }

  public void setFoodRate(String foodRate) {
    this.foodRate = foodRate;
  }

  public void setHasBaby(String hasBaby) {
    this.hasBaby = hasBaby;
  }

  public void setHealthRate(String healthRate) {
    this.healthRate = healthRate;
  }

  public void setHeight(String height) {
    this.height = height;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setInsurance(String insurance) {
    this.insurance = insurance;
  }

  public void setLanguages(String languages) {
    this.languages = languages;
  }

  public void setLevel(String level) {
    this.level = level;
  }

  public void setLevelName(String levelName) {
    this.levelName = levelName;
  }

  public void setMaritalStatus(String maritalStatus) {
    this.maritalStatus = maritalStatus;
  }

  public void setMatchID(String matchID) {
    this.matchID = matchID;
  }

  public void setMatchMemo(String matchMemo) {
    this.matchMemo = matchMemo;
  }

  /**
   * Any text is accepted here. A value that is not a number is stored without complaint and fails
   * only when some caller later parses it.
   */
  public void setMatchMoney(String matchMoney) {
    this.matchMoney = matchMoney;
  }

  public void setMemo(String memo) {
    this.memo = memo;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public void setMoney(String money) {
    this.money = money;
  }

  public void setMotherRate(String motherRate) {
    this.motherRate = motherRate;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setNation(String nation) {
    this.nation = nation;
  }

  public void setOriginRegion(String originRegion) {
    this.originRegion = originRegion;
  }

  public void setOriginRegionText(String originRegionText) {
    this.originRegionText = originRegionText;
  }

  public void setQualLevel(String qualLevel) {
    this.qualLevel = qualLevel;
  }

  public void setQualLevelText(String qualLevelText) {
    this.qualLevelText = qualLevelText;
  }

  public void setRecommend(String recommend) {
    this.recommend = recommend;
  }

  public void setReligious(String religious) {
    this.religious = religious;
  }

  public void setRestAtNewyear(String restAtNewyear) {
    this.restAtNewyear = restAtNewyear;
  }

  public void setServiceRate(String serviceRate) {
    this.serviceRate = serviceRate;
  }

  public void setServiceRegion(String serviceRegion) {
    this.serviceRegion = serviceRegion;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setTags(String tags) {
    this.tags = tags;
  }

  public void setVideo(String video) {
    this.video = video;
  }

  public void setVision(String vision) {
    this.vision = vision;
  }

  public void setWeight(String weight) {
    this.weight = weight;
  }

  public void setWorkingTime(String workingTime) {
    this.workingTime = workingTime;
  }

  public void setWorkingYear(String workingYear) {
    this.workingYear = workingYear;
  }

  /**
   * The getters return the stored String reference. Since String is immutable, callers cannot
   * alter the bean through it, but they may receive null for any field never set.
   */
  public String getAddress() {
    return address;
  }

  public String getAddressRegion() {
    return addressRegion;
  }

  public String getAddressRegionName() {
    return addressRegionName;
  }

  public String getAge() {
    return age;
  }

  public String getAlipay() {
    return alipay;
  }

  public String getAvatar() {
    return avatar;
  }

  public String getBabies() {
    return babies;
  }

  public String getBabyRate() {
    return babyRate;
  }

  public String getBatche1() {
    return batche1;
  }

  public String getBatche2() {
    return batche2;
  }

  /**
   * Returns the raw text. A value like "1233300000" needs Long.parseLong or Integer.parseInt
   * before any arithmetic.
   */
  public String getBirthday() {
    return birthday;
  }

  public String getCanServiceLargeAgeBaby() {
    return canServiceLargeAgeBaby;
  }

  public String getCanServiceMultBirth() {
    return canServiceMultBirth;
  }

  public String getCardID() {
    return cardID;
  }

  public String getChangePromise() {
    return changePromise;
  }

  public String getChangePromiseText() {
    return changePromiseText;
  }

  public String getCreated() {
    return created;
  }

  public String getDealerID() {
    return dealerID;
  }

  public String getDealerName() {
    return dealerName;
  }

  public String getDealerTel() {
    return dealerTel;
  }

  public String getDeposit() {
    return deposit;
  }

  public String getDid() {
    return did;
  }

  public String getEduBackground() {
    return eduBackground;
  }

  public String getFamilyTel() {
    return familyTel;
  }

  public String getFoodRate() {
    return foodRate;
  }

  public String getHasBaby() {
    return hasBaby;
  }

  public String getHealthRate() {
    return healthRate;
  }

  public String getHeight() {
    return height;
  }

  public String getId() {
    return id;
  }

  public String getInsurance() {
    return insurance;
  }

  public String getLanguages() {
    return languages;
  }

  public String getLevel() {
    return level;
  }

  public String getLevelName() {
    return levelName;
  }

  public String getMaritalStatus() {
    return maritalStatus;
  }

  public String getMatchID() {
    return matchID;
  }

  public String getMatchMemo() {
    return matchMemo;
  }

  /**
   * The text comes back as stored: "8600.0000" keeps all four decimal places, so display
   * formatting is left to the caller.
   */
  public String getMatchMoney() {
    return matchMoney;
  }

  public String getMemo() {
    return memo;
  }

  public String getMobile() {
    return mobile;
  }

  public String getMoney() {
    return money;
  }

  public String getMotherRate() {
    return motherRate;
  }

  public String getName() {
    return name;
  }

  public String getNation() {
    return nation;
  }

  public String getOriginRegion() {
    return originRegion;
  }

  public String getOriginRegionText() {
    return originRegionText;
  }

  public String getQualLevel() {
    return qualLevel;
  }

  public String getQualLevelText() {
    return qualLevelText;
  }

  public String getRecommend() {
    return recommend;
  }

  public String getReligious() {
    return religious;
  }

  public String getRestAtNewyear() {
    return restAtNewyear;
  }

  public String getServiceRate() {
    return serviceRate;
  }

  public String getServiceRegion() {
    return serviceRegion;
  }

  /**
   * status comes back as text, so a switch on it must use string cases such as "2". An int case
   * label would not compile against a String.
   */
  public String getStatus() {
    return status;
  }

  public String getTags() {
    return tags;
  }

  public String getVideo() {
    return video;
  }

  public String getVision() {
    return vision;
  }

  public String getWeight() {
    return weight;
  }

  public String getWorkingTime() {
    return workingTime;
  }

  /**
   * workingYear and workingTime are text, so adding them with + concatenates: "1" + "0" gives
   * "10", not 1. Parse both first.
   */
  public String getWorkingYear() {
    return workingYear;
  }
}
