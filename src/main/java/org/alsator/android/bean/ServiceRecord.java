package org.alsator.android.bean;

/**
 * 服务记录
 */
public class ServiceRecord {
}
