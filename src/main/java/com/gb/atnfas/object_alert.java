/*
 * Holds one scheduled message row. All seven values are fixed in the constructor and can only be
 * read back through getters.
 */
package com.gb.atnfas;

// One scheduled message of SQLiteAdapter, as listed by ListMessages and fired by Receiver
public class object_alert {
    private final int _id;
    private final String time;
    private final String repeatType;
    private final String endDate;
    private final String date;
    private final String recipients; // joined by SQLiteAdapter's separator
    private final String message;

    /**
     * Arguments follow the order in which listMessages reads its cursor: id, time, repeat type,
     * end date, date, recipients, message. Swapping two String arguments still compiles but stores
     * the values in the wrong fields.
     */
    public object_alert(int _id, String time, String repeatType, String endDate, String date, String recipients, String message) {
        this._id = _id;
        this.time = time;
        this.repeatType = repeatType;
        this.endDate = endDate;
        this.date = date;
        this.recipients = recipients;
        this.message = message;
    }

    public int get_id() {
        return _id;
    }

    public String getTime() {
        return time;
    }

    public String getRepeatType() {
        return repeatType;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getDate() {
        return date;
    }

    public String getRecipients() {
        return recipients;
    }

    public String getMessage() {
        return message;
    }
}
