package org.alsator.android.bean;

/**
 * 用户评价实体
 */
public class UserEvaluateBean {
}
