/*
 * Carries the fields submitted with an order: a nullable Integer match ID plus mother, service
 * region, address, family phone and additional-text strings, each with a plain getter and setter.
 */
package org.alsator.android.bean;

/**
 * 用户提交订单的实体
 */
public class OrderPostBean {

    /**
     * matchID is an Integer, so it stays null until set instead of defaulting to 0.
     */
    private Integer matchID;
    private String motherMobile;
    private String motherCardID;
    /**
     * These capitalised field names differ from the lowercase setter parameters, which lets the
     * setters assign without this. Renaming a field to match its parameter would turn the
     * assignment into a self-assignment unless this. is added.
     */
    private String MotherName;
    private String ServiceRegion;
    private String ServiceAddress;
    private String FamilyTel;
    private String Addtional;

    public Integer getMatchID() {
        return matchID;
    }

    public void setMatchID(Integer matchID) {
        this.matchID = matchID;
    }

    public String getMotherMobile() {
        return motherMobile;
    }

    public void setMotherMobile(String motherMobile) {
        this.motherMobile = motherMobile;
    }

    public String getMotherCardID() {
        return motherCardID;
    }

    public void setMotherCardID(String motherCardID) {
        this.motherCardID = motherCardID;
    }

    public String getMotherName() {
        return MotherName;
    }

    public void setMotherName(String motherName) {
        MotherName = motherName;
    }

    public String getServiceRegion() {
        return ServiceRegion;
    }

    public void setServiceRegion(String serviceRegion) {
        ServiceRegion = serviceRegion;
    }

    public String getServiceAddress() {
        return ServiceAddress;
    }

    public void setServiceAddress(String serviceAddress) {
        ServiceAddress = serviceAddress;
    }

    public String getFamilyTel() {
        return FamilyTel;
    }

    public void setFamilyTel(String familyTel) {
        FamilyTel = familyTel;
    }

    public String getAddtional() {
        return Addtional;
    }

    public void setAddtional(String addtional) {
        Addtional = addtional;
    }



}
