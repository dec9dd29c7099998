/*
 * Switches a fixed set of fragments inside one container by showing one and hiding the rest; it
 * never removes or replaces any. The constructor adds all of them in one transaction with only
 * index 0 visible. showTab later sets the visibility of every fragment and records the current
 * index.
 */
package org.alsator.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * 在同一个容器中切换显示一组Fragment：全部加入容器，只显示当前的一个，其余隐藏。
 * 创建后立即显示第一个。
 */
public class FragmentAdapter {

    private FragmentActivity activity;
    private List<Fragment> fragments;
    private int currentTab;

    public FragmentAdapter(FragmentActivity activity, List<Fragment> fragments, int containerId) {
        this.activity = activity;
        this.fragments = fragments;
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            ft.add(containerId, fragment);
            if (i != 0) {
                ft.hide(fragment);
            }
        }
        ft.commit();
        currentTab = 0;
    }

    /**
     * 显示第idx个Fragment
     */
    public void showTab(int idx) {
        // idx must lie within the list, since fragments.get(idx) is read after the loop.
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == idx) {
                ft.show(fragments.get(i));
            } else {
                ft.hide(fragments.get(i));
            }
        }
        ft.commit();
        currentTab = idx;
        // 隐藏/显示不走生命周期，这里让切换到的页面重新执行onResume（如需求偏好页按所选日期重算价格区间）
        Fragment current = fragments.get(idx);
        // Only a fragment that is already resumed gets this extra call; one not yet resumed runs
        // onResume through its normal lifecycle.
        if (current.isResumed()) {
            current.onResume();
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }
}
