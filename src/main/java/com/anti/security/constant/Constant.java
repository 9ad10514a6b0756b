package com.anti.security.constant;

public class Constant {

    /** Extra names of the intents between the scan screens. */
    public static class ProcessKey {
        public static final String ProcessTypeSource = "process_type_source";
        public static final String ProcessType = "process_type";
    }
}
