package com.belleno.sap_cvp.models;

/**
 * One SpinnerDialog row: its text and its index in the full list, kept as text.
 */
public class Filter_Model {
    /**
     * The position is text; callers parse it back, so "3" means the fourth row.
     */
    private String text, pos;

    public Filter_Model(String text, String pos) {
        this.text = text;
        this.pos = pos;
    }

    public String getText() {
        return text;
    }

    public String getPos() {
        return pos;
    }
}
