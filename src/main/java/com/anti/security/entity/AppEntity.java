package com.anti.security.entity;

public class AppEntity {

    /** What a result screen reports on. */
    public enum ProcessType {
        DEEP_SCAN
    }
}
