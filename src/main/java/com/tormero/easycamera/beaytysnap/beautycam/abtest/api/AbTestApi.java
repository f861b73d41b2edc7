/*
 * Fetches the A/B test item list over HTTP and reports it through AbTestCallback, with a JSON copy
 * kept in AbTestPrefs as a fallback. onPrepare reports the cached list first, onString saves each
 * raw reply, and onData swaps in the parsed items or falls back to the cache when none arrive. The
 * interceptors field carries the current list between these hooks, so the callback can fire twice
 * when both hooks run: once with cached data, then with fresh data.
 */
package com.tormero.easycamera.beaytysnap.beautycam.abtest.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.norsato.util.AppCommonUtils;
import com.norsato.util.LanguageHelper;
import com.elrovio.camera.ardata.ArBaseRequest;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.library.h.a.AppVersionHelper;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.webview.utils.SharedGson;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.abtest.api.model.AbTestItem;
import com.tormero.easycamera.beaytysnap.beautycam.abtest.api.model.AbTestResponse;
import com.tormero.easycamera.beaytysnap.beautycam.abtest.config.AbTestPrefs;

import app.media.util.lang.LanguageMapper;

import java.util.List;

public class AbTestApi extends ArBaseRequest<AbTestResponse> {
  /**
   * May be null; notifyCallback then does nothing.
   */
  private AbTestCallback callback;

  public AbTestApi(Context context, AbTestCallback callback) {
    super(context);
    this.callback = callback;
  }

  /**
   * Parses the stored JSON and adopts its data list only when parsing yields a response, but calls
   * notifyCallback either way, so with an empty cache the listener receives whatever interceptors
   * already held, possibly null.
   */
  private void loadFromCache(Context context) {
    String dataJson = AbTestPrefs.getAbTestData(context);
    Debug.b("ABFrameApi", "dataJson=" + dataJson);
    if (!TextUtils.isEmpty(dataJson)) {
      AbTestResponse abTestResponse = (AbTestResponse) SharedGson.fromJson(dataJson, AbTestResponse.class);
      if (abTestResponse != null) {
        interceptors = abTestResponse.data;
      }
    }

    notifyCallback();
  }

  private void notifyCallback() {
    if (callback != null) {
      callback.onDataLoaded(interceptors);
    }
  }

  @Override
  protected String buildUrl(Context context) {
    if (context == null) return null;
    String language = LanguageHelper.getLanguageCode(context);
    language = LanguageMapper.map(language);
    String url;
    // Both branches format the same three arguments; the flag only chooses which URL template
    // resource is used.
    if (AppCommonUtils.isLegacyFeatureDisabled()) {
      url = String.format(
          context.getString(R.string.ab_test_url_test),
          AppVersionHelper.getVersionName(),
          language,
          "");
    } else {
      url = String.format(
          context.getString(R.string.ab_test_url),
          AppVersionHelper.getVersionName(),
          language,
          "");
    }
    Debug.b("ABFrameApi", "LanguageUtil.getLanguage(context)=" + language);
    return url;
  }

  @Override
  protected void onPrepare(final Context context) {
    super.onPrepare(context);
    Debug.b("ABFrameApi", "onError");
    loadFromCache(context);
  }

  @Override
  protected void onData(final Context context, @Nullable final AbTestResponse data) {
    super.onData(context, data);
    // A null response leaves interceptors as the earlier cache load set it, while a response whose
    // data is null sets it to null, which sends control to the cache fallback.
    if (data != null) {
      interceptors = data.data;
    }
    if (interceptors == null) {
      loadFromCache(context);
    } else {
      notifyCallback();
    }
  }

  private void saveValue(final Context context, final String value) {
    AbTestPrefs.setAbTestData(context, value);
  }

  @Override protected void onError(final HttpRequest response, final Exception ex) {
    super.onError(response, ex);
  }

  @Override protected void onString(final Context context, final String json) {
    Debug.b("ABFrameApi", "value=" + json);
    super.onString(context, json);
    // Stores the raw reply text rather than the parsed object, so loadFromCache can parse it the
    // same way later.
    saveValue(context, json);
  }

  @NonNull @Override protected String getKey() {
    return "ABFrameApi";
  }

  /**
   * Receives the item list, which may be null when neither the reply nor the cache supplied one.
   */
  public interface AbTestCallback {
    void onDataLoaded(List<AbTestItem> data);
  }
}
