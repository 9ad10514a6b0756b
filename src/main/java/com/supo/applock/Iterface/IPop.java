/*
 * Callback for choosing an entry by its index.
 */
package com.supo.applock.Iterface;

public interface IPop {
    void onSelect(int index);
}
