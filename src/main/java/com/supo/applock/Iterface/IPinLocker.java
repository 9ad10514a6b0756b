package com.supo.applock.Iterface;

public interface IPinLocker extends ILockerInterface {
    /** A digit was typed. */
    void onInputting();
}
