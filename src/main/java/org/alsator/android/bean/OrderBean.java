/*
 * Holds one order record as plain state in which every field is a String, each with a setter that
 * only assigns and a getter that only returns it. No value is parsed, checked or combined, so a
 * caller needing arithmetic or comparison must convert the text and handle null or malformed input
 * itself. It implements Serializable, and since every field is a String, the whole bean can be
 * written through Java serialization.
 */
package org.alsator.android.bean;

import java.io.Serializable;

/**
 * Only the implicit no-argument constructor exists, so a new instance has every field null until
 * set, and getters return null, not an empty string, for anything unset.
 */
public class OrderBean implements Serializable {
    private String account;
    private String addtional;
    private String batche1;
    private String batche2;
    private String changePromise;
    /**
     * changePromise and changePromiseText are independent, so setting one leaves the other
     * untouched and the caller must update both; nannyQualLevel and nannyQualLevelText work the
     * same way.
     */
    private String changePromiseText;
    private String created;
    private String dealerID;
    /**
     * dealerMoney and deposit are Strings, so if they hold digits they still compare as text:
     * "9".compareTo("10") is positive, and summing them needs parsing first.
     */
    private String dealerMoney;
    private String deposit;
    /**
     * did, id, dealerID, matchID, nannyID and uid are separate fields with no link between them;
     * setting one never fills another.
     */
    private String did;
    private String end;
    private String familyTel;
    private String id;
    private String insurance;
    private String matchID;
    private String memo;
    private String motherCardID;
    private String motherMobile;
    private String motherName;
    private String nannyAvatar;
    private String nannyBabies;
    private String nannyCardID;
    private String nannyDealerTel;
    private String nannyID;
    private String nannyLevel;
    private String nannyMobile;
    private String nannyName;
    private String nannyQualLevel;
    private String nannyQualLevelText;
    private String no;
    private String paied;
    private String reason;
    private String serviceAddress;
    private String serviceRegion;
    /**
     * start and end are independent Strings; nothing checks that they relate to each other or
     * share a format.
     */
    private String start;
    /**
     * state is text here but an int in NeedDetailBean, so moving a value from this bean to that
     * one needs Integer.parseInt, which throws NumberFormatException on null or non-numeric text.
     */
    private String state;
    private String timerStart;
    private String uid;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAddtional(String addtional) {
        this.addtional = addtional;
    }

    public void setBatche1(String batche1) {
        this.batche1 = batche1;
    }

    public void setBatche2(String batche2) {
        this.batche2 = batche2;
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

    public void setDealerMoney(String dealerMoney) {
        this.dealerMoney = dealerMoney;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setFamilyTel(String familyTel) {
        this.familyTel = familyTel;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public void setMatchID(String matchID) {
        this.matchID = matchID;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setMotherCardID(String motherCardID) {
        this.motherCardID = motherCardID;
    }

    public void setMotherMobile(String motherMobile) {
        this.motherMobile = motherMobile;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public void setNannyAvatar(String nannyAvatar) {
        this.nannyAvatar = nannyAvatar;
    }

    public void setNannyBabies(String nannyBabies) {
        this.nannyBabies = nannyBabies;
    }

    public void setNannyCardID(String nannyCardID) {
        this.nannyCardID = nannyCardID;
    }

    public void setNannyDealerTel(String nannyDealerTel) {
        this.nannyDealerTel = nannyDealerTel;
    }

    public void setNannyID(String nannyID) {
        this.nannyID = nannyID;
    }

    public void setNannyLevel(String nannyLevel) {
        this.nannyLevel = nannyLevel;
    }

    public void setNannyMobile(String nannyMobile) {
        this.nannyMobile = nannyMobile;
    }

    public void setNannyName(String nannyName) {
        this.nannyName = nannyName;
    }

    public void setNannyQualLevel(String nannyQualLevel) {
        this.nannyQualLevel = nannyQualLevel;
    }

    public void setNannyQualLevelText(String nannyQualLevelText) {
        this.nannyQualLevelText = nannyQualLevelText;
    }

    public void setNo(String no) {
        this.no = no;
    }

    /**
     * Accepts any String, so nothing limits it to a fixed set of values and readers must handle
     * unexpected text.
     */
    public void setPaied(String paied) {
        this.paied = paied;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setServiceAddress(String serviceAddress) {
        this.serviceAddress = serviceAddress;
    }

    public void setServiceRegion(String serviceRegion) {
        this.serviceRegion = serviceRegion;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTimerStart(String timerStart) {
        this.timerStart = timerStart;
    }

    /**
     * Like every setter here, stores the argument as is, including null or an empty string.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccount() {
        return account;
    }

    public String getAddtional() {
        return addtional;
    }

    public String getBatche1() {
        return batche1;
    }

    public String getBatche2() {
        return batche2;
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

    public String getDealerMoney() {
        return dealerMoney;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getDid() {
        return did;
    }

    public String getEnd() {
        return end;
    }

    public String getFamilyTel() {
        return familyTel;
    }

    public String getId() {
        return id;
    }

    public String getInsurance() {
        return insurance;
    }

    public String getMatchID() {
        return matchID;
    }

    public String getMemo() {
        return memo;
    }

    public String getMotherCardID() {
        return motherCardID;
    }

    public String getMotherMobile() {
        return motherMobile;
    }

    public String getMotherName() {
        return motherName;
    }

    public String getNannyAvatar() {
        return nannyAvatar;
    }

    public String getNannyBabies() {
        return nannyBabies;
    }

    public String getNannyCardID() {
        return nannyCardID;
    }

    public String getNannyDealerTel() {
        return nannyDealerTel;
    }

    public String getNannyID() {
        return nannyID;
    }

    public String getNannyLevel() {
        return nannyLevel;
    }

    public String getNannyMobile() {
        return nannyMobile;
    }

    public String getNannyName() {
        return nannyName;
    }

    public String getNannyQualLevel() {
        return nannyQualLevel;
    }

    public String getNannyQualLevelText() {
        return nannyQualLevelText;
    }

    public String getNo() {
        return no;
    }

    public String getPaied() {
        return paied;
    }

    public String getReason() {
        return reason;
    }

    public String getServiceAddress() {
        return serviceAddress;
    }

    public String getServiceRegion() {
        return serviceRegion;
    }

    public String getStart() {
        return start;
    }

    public String getState() {
        return state;
    }

    public String getTimerStart() {
        return timerStart;
    }

    /**
     * Returns whatever setUid last stored, or null if it was never called.
     */
    public String getUid() {
        return uid;
    }
}
