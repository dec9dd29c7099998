package org.alsator.android.bean;

import java.io.Serializable;

/**
 * 消息. Passed to MessageDetailActivity as a Serializable.
 * id : 6
 * title : 标题
 * content : HTML text
 * created : 1489574400 (epoch seconds)
 */
public class MessageBean implements Serializable {

    private int id;
    private String title;
    private String content;
    private String created;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreated() {
        return created;
    }
}
