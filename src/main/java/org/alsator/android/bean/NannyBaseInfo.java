/*
 * Describes one profile record as typed fields and offers a static helper that turns a JSON
 * response into a list of such records. The helper parses the outer text with org.json and pulls
 * the text stored under a given key. Gson then fills a NannyBaseInfo for each element by matching
 * JSON keys to field names through reflection. Setters and getters store and return values without
 * checks, so the field names and types define the JSON shape this class accepts.
 */
package org.alsator.android.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gson creates instances and writes fields by reflection. There are no field initializers, so any
 * key missing from the JSON leaves its field at 0, false or null.
 */
public class NannyBaseInfo{

  /**
   * address :
   * addressRegion : 0_0_0
   * addressRegionText : null null null
   * age : 25
   * alipay :
   * avatar :
   * babies : 1
   * babyRate : 10
   * brithday : 631900000
   * canServiceLargeAgeBaby : true
   * canServiceMultBirth : false
   * cardID :
   * created : 1468124686
   * dealerID : 1
   * dealerName : 督导
   * dealerTel :
   * deposit : 2000
   * eduBackground : 1
   * eduBackgroundText : 无
   * familyTel :
   * foodRate : 0
   * hasBaby : true
   * healthRate : 0
   * height : 160
   * iD : 2
   * languages : 东北话,广东话
   * level : 1
   * levelText : 1级
   * maritalStatus : 1
   * maritalStatusText : 未婚
   * memo : 些
   * mobile :
   * money : 6000
   * motherRate : 10
   * name :
   * nation : 1
   * originRegion : 0_6_18
   * originRegionText : null null null
   * qualLevel : 2
   * recommend : false
   * religious : 1
   * religiousText : 佛教
   * restAtNewyear : false
   * serviceRate : 0
   * serviceRegion :
   * serviceRegionText :
   * status : 1
   * tags : 带孩子,料理家务,描述一下这是什么
   * video :
   * vision : 1
   * visionText : 视力：0.1-0.9
   * weight : 50
   * workingTime : 0
   */

  private String address;
  /**
   * No field carries a SerializedName annotation, so each Java field name is also its JSON key.
   * Renaming a field such as brithday or eduBackgroundText stops Gson from filling it from
   * existing data.
   */
  private String addressRegion;
  private String addressRegionText;
  /**
   * int fields hold at most 2147483647. A value such as created 1468124686 fits, but a JSON number
   * beyond that range, or one with a fractional part like 6000.5 for money, makes Gson throw while
   * parsing.
   */
  private int age;
  private String alipay;
  private String avatar;
  private int babies;
  private int babyRate;
  private int brithday;
  /**
   * Gson fills boolean fields from JSON true or false. A JSON string is read with
   * Boolean.parseBoolean, so "yes" becomes false, and a number such as 1 is rejected with an
   * exception.
   */
  private boolean canServiceLargeAgeBaby;
  private boolean canServiceMultBirth;
  private String cardID;
  private int created;
  private int dealerID;
  private String dealerName;
  private String dealerTel;
  /**
   * deposit is a String while money is an int. Gson turns a JSON number sent for deposit into its
   * text, but money must be numeric or numeric text that parses as an int.
   */
  private String deposit;
  private int eduBackground;
  private String eduBackgroundText;
  private String familyTel;
  private int foodRate;
  private boolean hasBaby;
  private int healthRate;
  private int height;
  private int iD;
  /**
   * languages and tags are single strings whose sample values are comma-separated. The class does
   * not split them, so a caller wanting items must split on ',' and handle null.
   */
  private String languages;
  private int level;
  private String levelText;
  private int maritalStatus;
  private String maritalStatusText;
  private String memo;
  private String mobile;
  private int money;
  private int motherRate;
  private String name;
  private int nation;
  private String originRegion;
  private String originRegionText;
  private int qualLevel;
  private boolean recommend;
  private int religious;
  private String religiousText;
  private boolean restAtNewyear;
  private int serviceRate;
  private String serviceRegion;
  private String serviceRegionText;
  private int status;
  private String tags;
  private String video;
  private int vision;
  private String visionText;
  private int weight;
  private int workingTime;

  /**
   * infos starts as an empty ArrayList, so a failure in the org.json steps returns that empty list
   * instead of propagating. A missing key and outer text that is not a JSON object both end in the
   * catch this way.
   */
  public static List<NannyBaseInfo> arrayNannyBaseInfoFromData(String result, String key) {
    List<NannyBaseInfo> infos = new ArrayList<>();
    try {
      // Throws JSONException when result is not a JSON object, which lands in the catch.
      JSONObject jsonObject = new JSONObject(result);
      // The anonymous TypeToken subclass keeps the generic element type at run time. Gson needs it
      // to build NannyBaseInfo elements rather than generic maps.
      Type listType = new TypeToken<ArrayList<NannyBaseInfo>>() {}.getType();
      // getString throws JSONException if key is absent. Errors raised by Gson itself are not
      // JSONException, so they propagate to the caller. Examples are a value that is not a JSON
      // array, or an element whose value does not fit its field type.
      infos = new Gson().fromJson(jsonObject.getString(key), listType);
    } catch (JSONException e) {
      // The failure is only printed, so callers cannot tell a parse failure from an empty list.
      e.printStackTrace();
    }
    return infos;
  }

  /**
   * Setters store their argument without validation. Gson parsing does not call them, because it
   * writes the fields directly.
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

  public void setAge(int age) {
    this.age = age;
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

  public void setDeposit(String deposit) {
    this.deposit = deposit;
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

  public void setOriginRegion(String originRegion) {
    this.originRegion = originRegion;
  }

  public void setOriginRegionText(String originRegionText) {
    this.originRegionText = originRegionText;
  }

  public void setQualLevel(int qualLevel) {
    this.qualLevel = qualLevel;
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
   * Getters return fields as stored. String getters return null for any key absent from the parsed
   * JSON. int and boolean getters return 0 or false in that case, which cannot be told apart from
   * a real 0 or false.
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

  public int getAge() {
    return age;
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

  /**
   * Returns text, so any sum with getMoney needs parsing first: "2000" + 6000 gives "20006000" by
   * concatenation, not 8000.
   */
  public String getDeposit() {
    return deposit;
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

  public int getID() {
    return iD;
  }

  public String getLanguages() {
    return languages;
  }

  public int getLevel() {
    return level;
  }

  /**
   * levelText and level arrive as separate JSON values and are never derived from each other here.
   * Changing one through a setter leaves the other as it was.
   */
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

  public String getOriginRegion() {
    return originRegion;
  }

  public String getOriginRegionText() {
    return originRegionText;
  }

  public int getQualLevel() {
    return qualLevel;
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

  /**
   * Returns the whole tag text. With the sample value, split(",") would give three items.
   */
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

  public int getWorkingTime() {
    return workingTime;
  }
}
