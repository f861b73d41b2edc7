/*
 * Receives weather results for the AR effect view model, stores them in its weather field and
 * posts them to its weather LiveData. Both callbacks set locateState back to 0. The failure path
 * also posts fixed placeholder values and a message string from the app resources.
 */
package com.norsato.beautymain.viewmodel;

import android.support.annotation.NonNull;

import android.support.v7.appcompat.R;

import com.elrovio.camera.ardata.WeatherFetcher;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.ArWeather;
import com.renvozo.template.bean.WeatherBean;

/**
 * Ar天气回调
 */
class ArWeatherCallback implements WeatherFetcher.Listener {
    final ArEffectViewModel viewModel;

    ArWeatherCallback(ArEffectViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onWeatherLoaded(@NonNull WeatherBean weatherBean) {
        // Only the first weather entry is read, so the list must hold at least one.
        WeatherBean.Weather.Now now = weatherBean.getWeathers().get(0).getNow();
        if (now != null) {
            Debug.b("ArEffectViewModel", "获取天气信息成功：天气 = " + now.getCondCode() + ",温度=" + now.getTmp());
            viewModel.weather = new ArWeather(now.getCondCode(), now.getTmp());
            viewModel.getWeatherLiveData().postValue(viewModel.weather);
        } else {
            Debug.b("ArEffectViewModel", "获取天气信息失败：now数据缺失");
        }

        // This reset happens even when now was null and nothing was posted.
        viewModel.locateState = 0;
    }

    @Override
    public void onWeatherFailed(String msg) {
        Debug.b("ArEffectViewModel", "获取天气信息失败：" + msg);
        viewModel.weather = new ArWeather("101", "--");
        viewModel.getWeatherLiveData().postValue(viewModel.weather);
        viewModel.locateState = 0;
        viewModel.getMessageLiveData().postValue(viewModel.getApplication().getString(R.string.Theme_AppCompat_Dialog));
    }
}
