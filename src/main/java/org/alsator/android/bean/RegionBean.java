package org.alsator.android.bean;

/**
 * 地区. The choice dialogs show toString(), which is the name.
 */
public class RegionBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
