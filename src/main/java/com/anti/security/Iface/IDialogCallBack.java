package com.anti.security.Iface;

/**
 * A dialog's two answers: the positive button, and the other one.
 */
public interface IDialogCallBack {
    void onPostive();

    void onNegePostive();
}
