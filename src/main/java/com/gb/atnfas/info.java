/*
 * Plain mutable record of one message row; every field is public and unchecked.
 */
package com.gb.atnfas;

// One message row shown by ViewMessages/ViewMessagesView
public class info {
    public String messages;
    public String date;
    public String key_message;
    public String sender_jid_row_id;
    public String message_type;
    public long id;
    public int media_size;
    public int media_wa_type;
}
