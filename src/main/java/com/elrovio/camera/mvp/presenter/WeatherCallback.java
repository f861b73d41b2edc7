/*
 * Receives weather fetch results for the presenter. A result with current conditions becomes the
 * presenter's arWeather and is applied. A failure applies a fixed fallback ArWeather and shows a
 * toast on the UI thread. Both paths set locatingState back to 0.
 */
package com.elrovio.camera.mvp.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import android.support.v7.appcompat.R;

import com.norsato.util.ThreadUtils;
import com.norsato.util.common.ToastUtil;
import com.elrovio.camera.ardata.WeatherFetcher;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.ArWeather;
import com.renvozo.template.bean.WeatherBean;

class WeatherCallback implements WeatherFetcher.OnWeatherListener {

    final MainCameraPresenter presenter;

    WeatherCallback(MainCameraPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(@NonNull WeatherBean result) {
        WeatherBean.Weather.Now n = null;
        // Only the first weather entry is read; get(0) on an empty list throws
        // IndexOutOfBoundsException, so locatingState would then stay unchanged.
        WeatherBean.Weather weather = result.getWeathers().get(0);
        if ((n = weather.getNow()) != null) {
            Debug.b("MainCameraPresenter","获取天气信息成功：天气 = "+ n.getCondCode()+ ",温度=" + n.getTmp());
            presenter.arWeather = new ArWeather(n.getCondCode(), n.getTmp());
            presenter.applyWeather();
        } else {
            // Missing now data leaves arWeather as it was, and nothing is applied.
            Debug.b("MainCameraPresenter","获取天气信息失败：now数据缺失");
        }
        presenter.locatingState = 0;
    }

    @Override
    public void onFailure(String reason) {
        Debug.b("MainCameraPresenter","获取天气信息失败："+reason);
        presenter.arWeather = new ArWeather("101", "--");
        presenter.applyWeather();
        presenter.locatingState = 0;
        ThreadUtils.runOnUiThread(()->{
            Activity activity = presenter.activity;
            ToastUtil.show(activity, activity.getString(R.string.Theme_AppCompat_Dialog));
        });
    }
}
