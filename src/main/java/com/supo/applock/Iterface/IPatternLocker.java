package com.supo.applock.Iterface;

public interface IPatternLocker extends ILockerInterface {
    /** A pattern begins. */
    void onStart();
}
