/*
 * Holds one pending cash record as nine strings, including amounts and dates, with no parsing or
 * checks. PendingHistoryAdapter reads seven of them, and Serializable lets a record travel in a
 * Bundle or Intent.
 */
package com.jalberen.nitolniloy.NOFieldIssue.model;

import java.io.Serializable;

public class PendingListModel implements Serializable {

    String SL,CashRcvId,FileNo,CashAmt,SlipNo,EntryDate,isSettle,LogingID,Compare;

    public PendingListModel() {
    }

    /**
     * All nine parameters are Strings, so passing them out of order still compiles and silently
     * swaps fields. Keep the order SL, cash receive id, file number, amount, slip number, entry
     * date, settle flag, login id, Compare.
     */
    public PendingListModel(String SL,String cashRcvId, String fileNo, String cashAmt, String slipNo, String entryDate, String isSettle,String logingID,String Compare) {
        this.SL=SL;
        CashRcvId = cashRcvId;
        FileNo = fileNo;
        CashAmt = cashAmt;
        SlipNo = slipNo;
        EntryDate = entryDate;
        this.isSettle = isSettle;
        this.LogingID=logingID;
        this.Compare=Compare;
    }

    public String getSL() {
        return SL;
    }

    public void setSL(String SL) {
        this.SL = SL;
    }

    /**
     * PendingHistoryAdapter compares this value with "No" to pick the row tint, so it must not be
     * null for records shown there.
     */
    public String getCompare() {
        return Compare;
    }

    public void setCompare(String compare) {
        Compare = compare;
    }

    public String getLogingID() {
        return LogingID;
    }

    public void setLogingID(String logingID) {
        LogingID = logingID;
    }

    public String getCashRcvId() {
        return CashRcvId;
    }

    public void setCashRcvId(String cashRcvId) {
        CashRcvId = cashRcvId;
    }

    public String getFileNo() {
        return FileNo;
    }

    public void setFileNo(String fileNo) {
        FileNo = fileNo;
    }

    public String getCashAmt() {
        return CashAmt;
    }

    public void setCashAmt(String cashAmt) {
        CashAmt = cashAmt;
    }

    public String getSlipNo() {
        return SlipNo;
    }

    public void setSlipNo(String slipNo) {
        SlipNo = slipNo;
    }

    public String getEntryDate() {
        return EntryDate;
    }

    public void setEntryDate(String entryDate) {
        EntryDate = entryDate;
    }

    public String getIsSettle() {
        return isSettle;
    }

    public void setIsSettle(String isSettle) {
        this.isSettle = isSettle;
    }
}
