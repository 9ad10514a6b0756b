/*
 * Callback through which the intruder screen hands its actions, such as sharing an AlbumInfo, to
 * its owner.
 */
package com.supo.applock.Iterface;

import com.supo.applock.entity.AlbumInfo;

/**
 * The intruder screen's buttons.
 */
public interface ISnooperInfoCallBack {
    void onBack();

    void jumpToSet();

    void jumpToSnooperAlbum();

    void shareSnooperInfo(AlbumInfo info);

    void giveFiveStar();

    void changeNumLimit();
}
