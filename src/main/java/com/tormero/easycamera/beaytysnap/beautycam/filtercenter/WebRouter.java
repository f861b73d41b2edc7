/*
 * Starts an app screen from a web link. The tab number selects the activity, and the WebEntity
 * travels as the "KEY_WEB_ENTITY" extra.
 */
package com.tormero.easycamera.beaytysnap.beautycam.filtercenter;

import android.app.Activity;
import android.content.Intent;

import com.norsato.beautymain.activity.BeautyMainActivity;
import com.norsato.mypage.MyPageAlbumActivity;
import com.elrovio.camera.CameraActivity;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebEntity;

/**
 * 处理web的路由
 */
public class WebRouter {

    public static void openPageWithEntity(Activity context, int tab, WebEntity entity) {
        Intent intent = new Intent();
        // Tab 3 opens BeautyMainActivity and tab 5 opens MyPageAlbumActivity. Any other value
        // opens CameraActivity, after setting the entity's mode to "filter".
        switch (tab) {
            case 3:
                intent.setClass(context, BeautyMainActivity.class);
                break;
            case 5:
                intent.setClass(context, MyPageAlbumActivity.class);
                break;
            default:
                entity.setMode("filter");
                intent.setClass(context, CameraActivity.class);
                break;
        }
        intent.putExtra("KEY_WEB_ENTITY", entity);
        // CLEAR_TOP with SINGLE_TOP clears the activities above a running instance of the target
        // and reuses it, delivering the intent through onNewIntent instead of creating a new
        // instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void openThemeItem(Activity context, int tab, int theme, int item) {
        WebEntity entity = new WebEntity();
        // Theme and item are stored as decimal strings; for example, 5001 becomes "5001".
        entity.setTheme("" + theme);
        entity.setItem("" + item);
        openPageWithEntity(context, tab, entity);
    }
}
