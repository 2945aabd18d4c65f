/*
 * Holds one field voice entry as an id and a category string.
 */
package com.jalberen.nitolniloy.NOFieldIssue.model;

import java.io.Serializable;

public class FieldVoiceModel implements Serializable {
    String fvID,fvCategory;

    public FieldVoiceModel() {
    }

    public String getFvID() {
        return fvID;
    }

    public void setFvID(String fvID) {
        this.fvID = fvID;
    }

    public String getFvCategory() {
        return fvCategory;
    }

    public void setFvCategory(String fvCategory) {
        this.fvCategory = fvCategory;
    }

    /**
     * Returns the category, so any text rendering of the object shows it. The result is null when
     * no category has been set.
     */
    @Override
    public String toString() {
        return fvCategory;
    }
}
