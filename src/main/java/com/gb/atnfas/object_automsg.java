/*
 * Holds one auto-reply rule in eleven public final fields. The constructor sets them once, and
 * callers read them directly, without getters.
 */
package com.gb.atnfas;

// One auto-reply message, as read by AutoMessageSQLiteAdapter.getAllMessages
public class object_automsg {
    public final int id;
    public final String receivedText;
    public final String reply;
    public final String recipients;
    public final String delay;
    public final String pattern;
    public final int repeat;
    public final String startTime;
    public final String endTime;
    public final String customContacts;
    public final String invertedCustomContacts;

    /**
     * Only id and repeat are ints; the other nine arguments are Strings. Passing two of them in
     * swapped order therefore compiles and quietly stores them in the wrong fields.
     */
    public object_automsg(int id, String receivedText, String reply, String recipients, String delay, String pattern,
                          int repeat, String startTime, String endTime, String customContacts, String invertedCustomContacts) {
        this.id = id;
        this.receivedText = receivedText;
        this.reply = reply;
        this.recipients = recipients;
        this.delay = delay;
        this.pattern = pattern;
        this.repeat = repeat;
        this.startTime = startTime;
        this.endTime = endTime;
        this.customContacts = customContacts;
        this.invertedCustomContacts = invertedCustomContacts;
    }
}
