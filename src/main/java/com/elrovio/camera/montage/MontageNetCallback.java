package com.elrovio.camera.montage;

import com.norsato.backend.bean.MediaInfoCollection;
import com.renvozo.mtlab.mtaibeautysdk.callback.RequestCallback;
import com.renvozo.webview.utils.GsonUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Answer of the montage generation request: the first result's url is the material zip, which is
 * then downloaded (MontageZipCallback builds the material). No answer, or one without a url, is
 * reported as a MontageEvent. As in generateMontage, isBoy rides in the event's fromCamera slot.
 */
final class MontageNetCallback implements RequestCallback {

  final boolean isBoy;
  final int position;

  MontageNetCallback(boolean isBoy, int position) {
    this.isBoy = isBoy;
    this.position = position;
  }

  @Override
  public void onFailure(int status, String message) {
    // Every failure status is reported as no network; status and message are not passed on.
    EventBus.getDefault().post(new MontageManager.MontageEvent(MontageManager.RESULT_NO_NETWORK, null,
        isBoy, position, MontageManager.montageEngine.lap()));
  }

  @Override
  public void onResponse(String json) {
    String url = null;
    try {
      // The catch covers a null parse result, an absent or empty result list, and unparsable JSON.
      MediaInfoCollection result = GsonUtils.getGson().fromJson(json, MediaInfoCollection.class);
      url = result.mediaInfoList.get(0).url;
    } catch (RuntimeException e) {
      // malformed answer or no result: reported below
    }
    // An empty url is treated the same as a missing one.
    if (url == null || url.isEmpty()) {
      EventBus.getDefault().post(new MontageManager.MontageEvent(MontageManager.RESULT_ERROR, null,
          isBoy, position, MontageManager.montageEngine.lap()));
      return;
    }
    // The same isBoy and position carry through to the download, so the later event matches this
    // request.
    MontageManager.startMontageTask(url, isBoy, position);
  }
}
