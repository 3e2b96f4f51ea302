/*
 * Plain mutable pair with public fields and no behaviour.
 */
package com.gb.atnfas;

// A key/value pair of the privacy lists (CustomChats, CustomPrivacyView)
public class data {
    public String key;
    public String value;
}
