/*
 * Pairs an order count with a list of OrderBean items. count is stored separately, nothing ties it
 * to the list's size, and the list stays null until set.
 */
package org.alsator.android.bean;

import java.util.List;

/**
 * 我的订单
 */
public class OrderPageBean{
    private int count;
    private List<OrderBean> orders;

    public void setCount(int count) {
        this.count = count;
    }

    public void setOrders(List<OrderBean> orders) {
        this.orders = orders;
    }

    public int getCount() {
        return count;
    }

    public List<OrderBean> getOrders() {
        return orders;
    }



}
