package com.gb.atnfas;

// One scheduled message of SQLiteAdapter, as listed by ListMessages and fired by Receiver
public class object_alert {
    private final int _id;
    private final String a_a; // time
    private final String b_b; // repeat type
    private final String c_c; // end date
    private final String d_d; // date
    private final String e_e; // recipients, joined by SQLiteAdapter's separator
    private final String f_f; // message text

    public object_alert(int _id, String a_a, String b_b, String c_c, String d_d, String e_e, String f_f) {
        this._id = _id;
        this.a_a = a_a;
        this.b_b = b_b;
        this.c_c = c_c;
        this.d_d = d_d;
        this.e_e = e_e;
        this.f_f = f_f;
    }

    public int get_id() {
        return _id;
    }

    public String getA_a() {
        return a_a;
    }

    public String getB_b() {
        return b_b;
    }

    public String getC_c() {
        return c_c;
    }

    public String getD_d() {
        return d_d;
    }

    public String getE_e() {
        return e_e;
    }

    public String getF_f() {
        return f_f;
    }
}
