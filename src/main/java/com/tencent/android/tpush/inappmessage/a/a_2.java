/*
 * Wraps a caller-supplied map of attribute values and exposes typed getters over it. The
 * constructors store the map in the inherited field c and pass title and description up to the
 * superclass. Each getter then builds its key through StringDecoder on every call, reads c, and
 * casts a hit to Integer or String. A missing or null entry yields 0 for numeric getters (1 for j)
 * and the empty string for text getters, so no getter returns null. No getter writes to the map,
 * so results reflect whatever the caller has put in it.
 */
package com.tencent.android.tpush.inappmessage.a;

import apkmanager.stringen.v1.StringDecoder;

import java.util.Map;

/**
 * Reads in-app message attributes from the inherited map, falling back to a default when a key is missing.
 */
public class a_2 extends b_2 {
    /**
     * Set once from the first constructor argument and never reassigned, since it is final.
     */
    private final String d;

    public a_2(String key, Map<Object, Object> map, String title) {
        // The explicit (String) null cast makes the call pick the four-argument constructor,
        // leaving the description null.
        this(key, map, title, (String) null);
    }

    public a_2(String key, Map<Object, Object> map, String title, String description) {
        // Java requires the superclass constructor to run before the fields below are assigned.
        super(title, description);
        this.d = key;
        // Stores the reference itself, so later changes the caller makes to the map are seen by
        // every getter; a null map makes each getter throw NullPointerException.
        this.c = map;
    }

    /**
     * Int getter pattern: the map is read twice, and a non-null value is cast to Integer and
     * unboxed. A value of any other type throws ClassCastException. For example, a stored Integer
     * 5 returns 5, and an absent entry returns 0.
     */
    public int A() {
        String key = StringDecoder._se_v1("").intern();
        return this.c.get(key) != null ? (Integer) this.c.get(key) : 0;
    }

    public int B() {
        String key = StringDecoder._se_v1("").intern();
        return this.c.get(key) != null ? (Integer) this.c.get(key) : 0;
    }

    public int C() {
        String key = StringDecoder._se_v1("").intern();
        return this.c.get(key) != null ? (Integer) this.c.get(key) : 0;
    }

    /**
     * String getter pattern: a non-null value is cast to String, and an absent or null entry
     * returns "". A stored non-String value throws ClassCastException.
     */
    public String D() {
        String key = StringDecoder._se_v1("").intern();
        return this.c.get(key) != null ? (String) this.c.get(key) : "";
    }

    public String E() {
        String key = StringDecoder._se_v1("").intern();
        return this.c.get(key) != null ? (String) this.c.get(key) : "";
    }

    public int F() {
        String key = StringDecoder._se_v1("").intern();
        return this.c.get(key) != null ? (Integer) this.c.get(key) : 0;
    }

    public int G() {
        String key = StringDecoder._se_v1("").intern();
        return this.c.get(key) != null ? (Integer) this.c.get(key) : 0;
    }

    public String H() {
        String key = StringDecoder._se_v1("").intern();
        return this.c.get(key) != null ? (String) this.c.get(key) : "";
    }

    public String I() {
        String key = StringDecoder._se_v1("").intern();
        return this.c.get(key) != null ? (String) this.c.get(key) : "";
    }

    public int J() {
        String key = StringDecoder._se_v1("").intern();
        return this.c.get(key) != null ? (Integer) this.c.get(key) : 0;
    }

    public int K() {
        String key = StringDecoder._se_v1("").intern();
        return this.c.get(key) != null ? (Integer) this.c.get(key) : 0;
    }

    public int a() {
        String key = StringDecoder._se_v1("").intern();
        return this.c.get(key) != null ? (Integer) this.c.get(key) : 0;
    }

    /**
     * The int argument is autoboxed to Integer before the lookup, so only entries keyed by Integer
     * match. For example, after put(2, "x") this returns "x" for 2, but an entry keyed by the
     * String "2" is not found and "" comes back.
     */
    public String a(int index) {
        return this.c.get(index) != null ? (String) this.c.get(index) : "";
    }

    public int b() {
        String key = StringDecoder._se_v1("").intern();
        return this.c.get(key) != null ? (Integer) this.c.get(key) : 0;
    }

    public String c() {
        String key = StringDecoder._se_v1("").intern();
        return this.c.get(key) != null ? (String) this.c.get(key) : "";
    }

    public String d() {
        String key = StringDecoder._se_v1("").intern();
        return this.c.get(key) != null ? (String) this.c.get(key) : "";
    }

    public String e() {
        String key = StringDecoder._se_v1("").intern();
        return this.c.get(key) != null ? (String) this.c.get(key) : "";
    }

    public int f() {
        String key = StringDecoder._se_v1("").intern();
        return this.c.get(key) != null ? (Integer) this.c.get(key) : 0;
    }

    public String g() {
        String key = StringDecoder._se_v1("").intern();
        return this.c.get(key) != null ? (String) this.c.get(key) : "";
    }

    public int h() {
        String key = StringDecoder._se_v1("").intern();
        return this.c.get(key) != null ? (Integer) this.c.get(key) : 0;
    }

    public int i() {
        String key = StringDecoder._se_v1("").intern();
        return this.c.get(key) != null ? (Integer) this.c.get(key) : 0;
    }

    /**
     * Unlike the other int getters, the fallback here is 1. With an empty map this returns 1,
     * while a stored Integer 0 returns 0.
     */
    public int j() {
        String key = StringDecoder._se_v1("").intern();
        return this.c.get(key) != null ? (Integer) this.c.get(key) : 1;
    }

    public int k() {
        String key = StringDecoder._se_v1("").intern();
        return this.c.get(key) != null ? (Integer) this.c.get(key) : 0;
    }

    public String l() {
        String key = StringDecoder._se_v1("").intern();
        return this.c.get(key) != null ? (String) this.c.get(key) : "";
    }

    public String m() {
        String key = StringDecoder._se_v1("").intern();
        return this.c.get(key) != null ? (String) this.c.get(key) : "";
    }

    public String n() {
        String key = StringDecoder._se_v1("").intern();
        return this.c.get(key) != null ? (String) this.c.get(key) : "";
    }

    public int o() {
        String key = StringDecoder._se_v1("").intern();
        return this.c.get(key) != null ? (Integer) this.c.get(key) : 0;
    }

    public String p() {
        String key = StringDecoder._se_v1("").intern();
        return this.c.get(key) != null ? (String) this.c.get(key) : "";
    }

    public int q() {
        String key = StringDecoder._se_v1("").intern();
        return this.c.get(key) != null ? (Integer) this.c.get(key) : 0;
    }

    public int r() {
        String key = StringDecoder._se_v1("").intern();
        return this.c.get(key) != null ? (Integer) this.c.get(key) : 0;
    }

    public int s() {
        String key = StringDecoder._se_v1("").intern();
        return this.c.get(key) != null ? (Integer) this.c.get(key) : 0;
    }

    public String t() {
        String key = StringDecoder._se_v1("").intern();
        return this.c.get(key) != null ? (String) this.c.get(key) : "";
    }

    public String u() {
        String key = StringDecoder._se_v1("").intern();
        return this.c.get(key) != null ? (String) this.c.get(key) : "";
    }

    public String v() {
        String key = StringDecoder._se_v1("").intern();
        return this.c.get(key) != null ? (String) this.c.get(key) : "";
    }

    public int w() {
        String key = StringDecoder._se_v1("").intern();
        return this.c.get(key) != null ? (Integer) this.c.get(key) : 0;
    }

    /**
     * A stored empty string and an absent entry both return "", so callers cannot tell them apart
     * through this getter.
     */
    public String x() {
        String key = StringDecoder._se_v1("").intern();
        return this.c.get(key) != null ? (String) this.c.get(key) : "";
    }

    public int y() {
        String key = StringDecoder._se_v1("").intern();
        return this.c.get(key) != null ? (Integer) this.c.get(key) : 0;
    }

    /**
     * As with the other int getters, a stored Integer 0 and a missing key both give 0. A caller
     * needing to know whether the attribute was present must check the map directly.
     */
    public int z() {
        String key = StringDecoder._se_v1("").intern();
        return this.c.get(key) != null ? (Integer) this.c.get(key) : 0;
    }
}
