/*
 * Pairs a list of NannyBean objects with an int count; the count is set separately and is not
 * compared with the list size.
 */
package org.alsator.android.bean;

import java.util.List;

public class NannyPageBean {

    private int count;
    private List<NannyBean> nannies;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<NannyBean> getNannies() {
        return nannies;
    }

    public void setNannies(List<NannyBean> nannies) {
        this.nannies = nannies;
    }

}
