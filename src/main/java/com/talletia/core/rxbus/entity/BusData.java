package com.talletia.core.rxbus.entity;

/**
 * One event on the bus: its type and what it carries.
 */
public class BusData {
    private final String type;
    /**
     * This is an Object, so receivers cast it by type; sender and receiver must agree on what each
     * type carries.
     */
    private final Object data;

    public BusData(String type, Object data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
