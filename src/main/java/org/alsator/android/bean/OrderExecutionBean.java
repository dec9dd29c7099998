/*
 * Holds one order execution record with unchecked getters and setters. start, end, type and
 * cancelledReason are nullable Integer objects, account and paied are floats, and there is a
 * paiedAll flag and a cancelledMemo string. Unlike OrderDetailBean, it does not implement
 * Serializable.
 */
package org.alsator.android.bean;

public class OrderExecutionBean {
    /**
     * The Integer fields stay null until set, and unboxing a null getter result into an int throws
     * NullPointerException. The float and boolean fields instead default to 0 and false.
     */
    private Integer start;
    private Integer end;
    private Integer type;
    private Integer cancelledReason;
    private float account;
    private String cancelledMemo;
    private boolean paiedAll;
    private float paied;
    public Integer getType() {
        return type;
    }
    public void setType(Integer type) {
        this.type = type;
    }
    public Integer getStart() {
        return start;
    }
    public void setStart(Integer start) {
        this.start = start;
    }
    public Integer getEnd() {
        return end;
    }
    public void setEnd(Integer end) {
        this.end = end;
    }
    public float getAccount() {
        return account;
    }
    public void setAccount(float account) {
        this.account = account;
    }
    public boolean isPaiedAll() {
        return paiedAll;
    }
    public void setPaiedAll(boolean paiedAll) {
        this.paiedAll = paiedAll;
    }
    public float getPaied() {
        return paied;
    }
    public void setPaied(float paied) {
        this.paied = paied;
    }
    public Integer getCancelledReason() {
        return cancelledReason;
    }
    public void setCancelledReason(Integer cancelledReason) {
        this.cancelledReason = cancelledReason;
    }
    public String getCancelledMemo() {
        return cancelledMemo;
    }
    public void setCancelledMemo(String cancelledMemo) {
        this.cancelledMemo = cancelledMemo;
    }

}
