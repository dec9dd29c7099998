/*
 * Pairs a count with a list of RegionBean entries. count is set independently of the list, and
 * getRegions returns null until setRegions is called.
 */
package org.alsator.android.bean;

import java.util.List;

/**
 * 提交需求时的区域数据
 */
public class RegionPageBean{
    private int count;
    private List<RegionBean> regions;

    public void setCount(int count) {
        this.count = count;
    }

    public void setRegions(List<RegionBean> regions) {
        this.regions = regions;
    }

    public int getCount() {
        return count;
    }

    public List<RegionBean> getRegions() {
        return regions;
    }


}
