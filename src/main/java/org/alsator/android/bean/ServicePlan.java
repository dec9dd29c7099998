package org.alsator.android.bean;

/**
 * 服务计划
 */
public class ServicePlan {
}
