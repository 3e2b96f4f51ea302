/*
 * Holds one group-message row. The values are set once in the constructor and can only be read
 * back through getters, so an edited row needs a new object.
 */
package com.gb.atnfas.MsgToGroups;

// One row of the GroupMsg table (_id, receipt, text_message), as read by SQLiteAdapter.listGroupMsg
public class object_alert {
    private final int _id;
    private final String receipt;
    private final String text_message;

    public object_alert(int _id, String receipt, String text_message) {
        this._id = _id;
        this.receipt = receipt;
        this.text_message = text_message;
    }

    public int get_id() {
        return _id;
    }

    public String getReceipt() {
        return receipt;
    }

    public String getText_message() {
        return text_message;
    }
}
