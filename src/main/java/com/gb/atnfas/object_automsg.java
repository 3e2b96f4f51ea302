package com.gb.atnfas;

// One auto-reply message, as read by AutoMessageSQLiteAdapter.getAllMessages
public class object_automsg {
    public final int id;
    public final String contactName;
    public final String phoneNumber;
    public final String message;
    public final String title;
    public final String date;
    public final int repeat;
    public final String time;
    public final String condition;
    public final String customContacts;
    public final String invertedCustomContacts;

    public object_automsg(int id, String contactName, String phoneNumber, String message, String title, String date,
                          int repeat, String time, String condition, String customContacts, String invertedCustomContacts) {
        this.id = id;
        this.contactName = contactName;
        this.phoneNumber = phoneNumber;
        this.message = message;
        this.title = title;
        this.date = date;
        this.repeat = repeat;
        this.time = time;
        this.condition = condition;
        this.customContacts = customContacts;
        this.invertedCustomContacts = invertedCustomContacts;
    }
}
