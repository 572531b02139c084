/*
 * Holds four public text fields (label, value, detail and note), each initialized to an empty
 * string.
 */
package com.wi.util;

/**
 * Tekst regels
 *
 */
public class ItemData {
    public String label = "";
    public String value = "";
    public String detail = "";
    public String note = "";

    public ItemData() {
        label = "";
        value = "";
        detail = "";
        note = "";
    }
}
