package com.supo.applock.Iterface;

/**
 * What a locker pad tells its screen.
 */
public interface ILockerInterface {
    void onPwdError();

    void onPwdCorrect();

    /** The wrong entries in a row have reached the allowed number. */
    void onErrorTooMore();

    void onDestroyView();

    void onJumpToMain();

    void onTakePhoto();

    void onSavePhoto();
}
