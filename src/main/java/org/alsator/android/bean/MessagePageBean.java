/*
 * Holds one page of message results, a count and a list of MessageBean items, each settable and
 * readable, with Serializable support.
 */
package org.alsator.android.bean;

import java.io.Serializable;
import java.util.List;

public class MessagePageBean implements Serializable{
  /**
   * count : 2
   * messages : [{"id":6,"date":1489574400,"message":"...","url":"..."},{"id":5,"date":1489574400,"message":"...","url":"..."}]
   */

  private int count;
  private List<MessageBean> messages;

  public void setCount(int count) {
    this.count = count;
  }

  public void setMessages(List<MessageBean> messages) {
    this.messages = messages;
  }

  /**
   * count is stored on its own and is never checked against messages.size(). A list that was never
   * set stays null.
   */
  public int getCount() {
    return count;
  }

  public List<MessageBean> getMessages() {
    return messages;
  }
}
