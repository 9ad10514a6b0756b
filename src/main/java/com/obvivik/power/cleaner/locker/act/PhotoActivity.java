/*
 * Full-screen view of one photo file named by the "path" extra. The toolbar's navigation button
 * closes the screen; the delete button removes the file and then closes it.
 */
package com.obvivik.power.cleaner.locker.act;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.supo.applock.activity.ThemableActivity;

import java.io.File;

import ns.AppResource;

/**
 * One intruder photo (the "path" extra), with a delete action.
 */
public class PhotoActivity extends ThemableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResource.layout.locker_activity_photo);
        // The same path is both shown and deleted. The bitmap is decoded at full size, with no
        // sampling.
        final String path = getIntent().getStringExtra("path");
        ((ImageView) findViewById(AppResource.id.photo_view)).setImageBitmap(BitmapFactory.decodeFile(path));
        ((Toolbar) findViewById(AppResource.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(AppResource.id.photo_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen closes whatever delete returns.
                new File(path).delete();
                finish();
            }
        });
    }
}
