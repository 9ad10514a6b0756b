package com.obvivik.power.cleaner.locker.act;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import com.supo.applock.activity.LockBaseActivity;
import com.supo.applock.adapter.SuccessAdapter;
import com.supo.applock.entity.AppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ns.AppInfoComparator;
import ns.AppInfoManager;
import ns.AppResource;

/**
 * Screen shown after locking apps. It lists the apps from AppInfoManager, and both the toolbar's
 * back arrow and the done button simply close it.
 */
public class LockSuccessActivity extends LockBaseActivity {

    private Toolbar toolbar;
    private RecyclerView listviewApp;
    private List<AppInfo> contants_list;
    private List<AppInfo> app_list;
    private RelativeLayout doneBtn;

    @Override
    protected void onCreate(@Nullable Bundle saveInfance) {
        super.onCreate(saveInfance);
        setContentView(AppResource.layout.locker_activity_success);
        // initView must run before initDate, because initDate uses listviewApp, which initView
        // looks up.
        initView();

        queryAppInfo();
        initDate();
    }


    public void initView(){
        listviewApp = (RecyclerView) findViewById(AppResource.id.listviewApp);
        toolbar = (Toolbar) findViewById(AppResource.id.toolbar);
        doneBtn = (RelativeLayout) findViewById(AppResource.id.bt_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected boolean isHaveToolbar() {
        return true;
    }

    /**
     * Collects the launcher entries that belong to the contacts package into contants_list. The
     * package match ignores case, and the earlier sort by display name keeps the entries in label
     * order.
     */
    public void queryAppInfo() {
        contants_list = new ArrayList<AppInfo>(); // 用来存储获取的应用信息数据
        PackageManager pm = this.getPackageManager(); // 获得PackageManager对象
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // 通过查询，获得所有ResolveInfo对象.
        List<ResolveInfo> resolveInfos = pm
                .queryIntentActivities(mainIntent, PackageManager.MATCH_DEFAULT_ONLY);
        // 调用系统排序 ， 根据name排序
        Collections.sort(resolveInfos,
                new ResolveInfo.DisplayNameComparator(pm));
        for (ResolveInfo reInfo : resolveInfos) {
            if (reInfo.activityInfo.packageName.equalsIgnoreCase
                    ("com.android.contacts")) {
                String activityName = reInfo.activityInfo.name; // 获得该应用程序的启动Activity的name
                String pkgName = reInfo.activityInfo.packageName; // 获得应用程序的包名
                String appLabel = (String) reInfo.loadLabel(pm); // 获得应用程序的Label
                Drawable icon = reInfo.loadIcon(pm); // 获得应用程序图标
                // 为应用程序的启动Activity 准备Intent
                Intent launchIntent = new Intent();
                // An explicit component makes the intent open exactly this launcher activity
                // rather than resolving again.
                launchIntent.setComponent(new ComponentName(pkgName,
                        activityName));
                // 创建一个AppInfo对象，并赋值
                AppInfo appInfo = new AppInfo();
                appInfo.setAppLabel(appLabel);
                appInfo.setPkgName(pkgName);
                appInfo.setAppIcon(icon);
                appInfo.setIntent(launchIntent);
                //获取电话和联系人
                contants_list.add(appInfo); // 添加至列表中
            }

        }
    }

    public void  initDate(){

        // Collections.sort reorders the returned list in place; the adapter is then given that
        // same sorted list.
        app_list= AppInfoManager.getInstance().getAppList();
        Comparator cmp = new AppInfoComparator(true);
        Collections.sort(app_list, cmp);
        listviewApp.setVisibility(View.VISIBLE);
        listviewApp.setLayoutManager(new LinearLayoutManager(this));
        SuccessAdapter adapter = new SuccessAdapter(this,app_list);
        listviewApp.setAdapter(adapter);
    }
}
