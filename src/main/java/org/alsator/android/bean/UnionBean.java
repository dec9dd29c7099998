package org.alsator.android.bean;

/**
 * 联盟编号的一项 (an option of a /api/unions list). key is the value other beans store (e.g.
 * NeedBean's num), name the text shown. The choice dialogs show toString(), which is the name.
 */
public class UnionBean {

    private String id;
    private String key;
    private String name;

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
