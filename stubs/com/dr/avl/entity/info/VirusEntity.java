/*
 * Stand-in for the AV engine SDK's verdict entity (com.dr.avl), which can't be had.
 */
package com.dr.avl.entity.info;

public class VirusEntity {

    public enum SecurityLevel {
        SAFETY, RISK, DANGER
    }
}
