package org.alsator.android.bean;

import java.util.List;

/**
 * 需求匹配的月嫂分页. count is sent apart from items and need not equal items.size().
 */
public class MatchPageBean {

    private int count;
    private List<MatchBean> items;

    public int getCount() {
        return count;
    }

    public List<MatchBean> getItems() {
        return items;
    }
}
