/*
 * Holds one dealer record as plain mutable fields, each with a setter and a getter, and can go
 * through Java serialization because it implements Serializable.
 */
package org.alsator.android.bean;

import java.io.Serializable;

public class DealerBean implements Serializable {
  /**
   * batche1 : 0
   * batche2 : 0
   * changePromise : 2
   * changePromiseText : 1级：变更15天；2级：变更10天；3级变更立即
   * dID : 1
   * deposit : 5000.00
   * insurance : false
   */

  private int batche1;
  private int batche2;
  /**
   * Until a setter runs, the int fields read 0, insurance reads false and changePromiseText reads
   * null. No setter checks or limits its argument.
   */
  private int changePromise;
  private String changePromiseText;
  private int dID;
  /**
   * deposit is an int, so only whole amounts can be stored. The class itself does no rounding or
   * parsing of amounts.
   */
  private int deposit;
  private boolean insurance;

  public void setBatche1(int batche1) {
    this.batche1 = batche1;
  }

  public void setBatche2(int batche2) {
    this.batche2 = batche2;
  }

  public void setChangePromise(int changePromise) {
    this.changePromise = changePromise;
  }

  public void setChangePromiseText(String changePromiseText) {
    this.changePromiseText = changePromiseText;
  }

  public void setDID(int dID) {
    this.dID = dID;
  }

  public void setDeposit(int deposit) {
    this.deposit = deposit;
  }

  public void setInsurance(boolean insurance) {
    this.insurance = insurance;
  }

  public int getBatche1() {
    return batche1;
  }

  public int getBatche2() {
    return batche2;
  }

  public int getChangePromise() {
    return changePromise;
  }

  public String getChangePromiseText() {
    return changePromiseText;
  }

  public int getDID() {
    return dID;
  }

  public int getDeposit() {
    return deposit;
  }

  /**
   * The boolean accessor uses the is prefix, which follows the JavaBeans naming for a property
   * called insurance.
   */
  public boolean isInsurance() {
    return insurance;
  }
}
