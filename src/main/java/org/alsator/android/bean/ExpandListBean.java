/*
 * Bundles an integer type with four optional lists of record beans, so one object can carry
 * whichever group of rows a section needs. Nothing in the class links the type value to which list
 * is filled. Callers set the list they need, and the rest stay null.
 */
package org.alsator.android.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 该类作为展开收起的扩展列表
 */
public class ExpandListBean implements Serializable {
  /**
   * 照顾人的类型
   */
  private int type;
  /**
   * 照顾人基本信息类型
   */
  private ArrayList<NannyBaseInfo> infoBeans;
  /**
   * 评论信息类型
   */
  private List<NannyEvaluateBean.CommentsEntity> evaluateBeans;
  /**
   * 服务记录类型
   */
  private List<NannyLogs.LogsEntity> serviceRecords;
  /**
   * 服务安排类型
   */
  private ArrayList<ServicePlan> servicePlans;

  public ExpandListBean(int type) {
    this.type = type;
  }

  /**
   * The no-argument form leaves type at 0 and every list null until the setters run.
   */
  public ExpandListBean() {
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  /**
   * The getters hand back the stored list object itself, so changes made through a returned list
   * are seen by this bean.
   */
  public ArrayList<NannyBaseInfo> getInfoBeans() {
    return infoBeans;
  }

  public void setInfoBeans(ArrayList<NannyBaseInfo> infoBeans) {
    this.infoBeans = infoBeans;
  }

  public List<NannyEvaluateBean.CommentsEntity> getEvaluateBeans() {
    return evaluateBeans;
  }

  public void setEvaluateBeans(List<NannyEvaluateBean.CommentsEntity> evaluateBeans) {
    this.evaluateBeans = evaluateBeans;
  }

  public List<NannyLogs.LogsEntity> getServiceRecords() {
    return serviceRecords;
  }

  public void setServiceRecords(List<NannyLogs.LogsEntity> serviceRecords) {
    this.serviceRecords = serviceRecords;
  }

  public ArrayList<ServicePlan> getServicePlans() {
    return servicePlans;
  }

  public void setServicePlans(ArrayList<ServicePlan> servicePlans) {
    this.servicePlans = servicePlans;
  }
}
