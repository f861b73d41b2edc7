package com.elrovio.camera.montage;

import com.norsato.backend.bean.MediaInfoCollection;
import com.renvozo.grace.http.base.HttpCallback;
import com.renvozo.grace.http.BaseHttpRequest;
import com.renvozo.webview.utils.GsonUtils;

import java.io.IOException;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Answer of requestMontage: the first result's url is the material zip, which is then downloaded
 * (MontageZipCallback builds the material). No answer, or one without a url, is reported as a
 * MontageEvent.
 */
final class MontageRequestCallback extends HttpCallback {

  final boolean fromCamera;
  final int position;

  MontageRequestCallback(boolean fromCamera, int position) {
    this.fromCamera = fromCamera;
    this.position = position;
  }

  @Override
  public void onHttpResponse(BaseHttpRequest request, Response response) throws IOException {
    String url = null;
    if (response.isSuccessful() && response.body() != null) {
      try {
        MediaInfoCollection result = GsonUtils.getGson().fromJson(response.body().string(), MediaInfoCollection.class);
        url = result.mediaInfoList.get(0).url;
      } catch (RuntimeException e) {
        // malformed answer or no result: reported below
      }
    }
    if (url == null || url.isEmpty()) {
      EventBus.getDefault().post(new MontageManager.MontageEvent(MontageManager.RESULT_ERROR, null,
          fromCamera, position, MontageManager.montageEngine.lap()));
      return;
    }
    MontageManager.startMontageTask(url, fromCamera, position);
  }

  @Override
  public void onHttpFailure(BaseHttpRequest request, Exception e) {
    EventBus.getDefault().post(new MontageManager.MontageEvent(MontageManager.RESULT_NO_NETWORK, null,
        fromCamera, position, MontageManager.montageEngine.lap()));
  }
}
