/*
 * Runs the montage flow for one chosen face in a photo and reports each outcome as a MontageEvent
 * on the default EventBus. generateMontage checks the network and the bitmap, detects faces and
 * paints every face but the chosen one white. It then detects again, crops and scales the face,
 * and sends it with signed headers to a remote endpoint; MontageNetCallback handles the reply.
 * startMontageTask downloads an archive and stores the DownloadTask in the shared currentTask, so
 * cancelMontage can stop it; both download callbacks clear that field. The static montageEngine
 * stopwatch is created and started in generateMontage, and the download callbacks call lap() on
 * it, so generateMontage must have run before them.
 */
package com.elrovio.camera.montage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.norsato.materialmanager.ArMaterialManager;
import com.norsato.materialmanager.DownloadTask;
import com.norsato.materialmanager.FilterManager;
import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.util.AppCommonUtils;
import com.norsato.util.Stopwatch;
import com.norsato.util.common.BitmapUtils;
import com.norsato.util.common.FileCopyUtils;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.face.ext.MTFaceData;
import com.renvozo.grace.http.BaseHttpClient;
import com.renvozo.grace.http.BaseHttpRequest;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.h.e.NetworkAvailability;
import com.renvozo.mtlab.hmacsha.NetTimeIntentService;
import com.renvozo.mtlab.mtaibeautysdk.a.AiAuthorization;
import com.renvozo.mtlab.mtaibeautysdk.g.SdkPreferencesStore;
import com.renvozo.template.bean.ArMaterial;
import com.tormero.easycamera.beaytysnap.beautycam.face.FaceDataConverter;
import com.tormero.easycamera.beaytysnap.beautycam.face.FaceManager;
import com.tormero.easycamera.beaytysnap.beautycam.setting.account.AccountModel;
import com.tormero.easycamera.beaytysnap.beautycam.util.NetworkStateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class MontageManager {
  /**
   * Status codes read through MontageEvent.getStatus(). RESULT_NO_NETWORK is also posted when a
   * download or an unpack fails, not only when the network is down.
   */
  public static final int RESULT_SUCCESS = 0;
  public static final int RESULT_NO_NETWORK = 1;
  public static final int RESULT_NO_FACE = 2;
  public static final int RESULT_ERROR = 3;

  private static final String API_KEY = "YOUR_API_KEY";
  private static final String API_SECRET = "YOUR_API_SECRET";
  private static final String JSON_CONTENT_TYPE = "application/json; charset=utf-8";
  /**
   * Group id sent in headers and in the authorization: GROUP_ID_CN when
   * AppCommonUtils.isLegacyFeatureDisabled() is true, otherwise GROUP_ID_INTL.
   */
  private static final String GROUP_ID_CN = "330";
  private static final String GROUP_ID_INTL = "331";

  /**
   * First id given to a downloaded montage material when group 6 has no saved materials. Later
   * materials take the first listed material's id plus one.
   */
  static final long DEFAULT_ID = 60000000L;

  /**
   * Payload posted on the EventBus for each result. Any field a constructor does not set keeps its
   * default: timestamp 0 and fromCamera false.
   */
  public static class MontageEvent {
    /**
     * Used for the early network and bitmap checks, so those events carry neither a timestamp nor
     * a camera flag.
     */
    public MontageEvent(int status, ArMaterial material, int position) {
      this.status = status;
      this.material = material;
      this.position = position;
    }

    /**
     * Callers pass montageEngine.lap() as the timestamp.
     */
    public MontageEvent(int status, ArMaterial material, boolean fromCamera, int position,
        long timestamp) {
      this.status = status;
      this.material = material;
      this.position = position;
      this.timestamp = timestamp;
      this.fromCamera = fromCamera;
    }

    public MontageEvent(int status, ArMaterial material, int position, long timestamp) {
      this.status = status;
      this.material = material;
      this.position = position;
      this.timestamp = timestamp;
    }

    public ArMaterial getMaterial() {
      return material;
    }

    public int getPosition() {
      return position;
    }

    public int getStatus() {
      return status;
    }

    private int status;
    private ArMaterial material;
    private int position;

    public long getTimestamp() {
      return timestamp;
    }

    private long timestamp = 0;

    public boolean isFromCamera() {
      return fromCamera;
    }

    private boolean fromCamera = false;
  }

  private static final String REQUEST_TAG = "MONTAGE_REQUEST_TAG";

  private static final String EMOJ_URL = "https://openapi.mtlab.renvozo.com/v1/EmojMaterialB+";
  private static final String TEST_EMOJ_URL = "https://openapi.mtlab.renvozo.com/test/EmojMaterialB+";

  private static final String QUERY_URL = "https://openflow.mtlab.renvozo.com/strategy/byQuery";
  private static final String QUERY_URL_BETA = "http://openflow-beta.mtlab.renvozo.com/strategy/byQuery";

  private static String getEmojUrl() {
    String host = "";
    if (!TextUtils.isEmpty(host)) {
      return "https://" + host + "/v1/EmojMaterialB+";
    }
    return EMOJ_URL;
  }

  private static String getTestUrl() {
    String host = "";
    if (!TextUtils.isEmpty(host)) {
      return "https://" + host + "/test/EmojMaterialB+";
    }
    return TEST_EMOJ_URL;
  }

  /**
   * Shared by generateMontage, which creates it once and calls start() on every request, and by
   * the download callbacks, which read lap() for event timestamps. It stays null until the first
   * generateMontage call.
   */
  static Stopwatch montageEngine;

  /**
   * Returns the analytics session id, or an empty string when there is none, so the header value
   * is never null.
   */
  private static String getPhoneGid() {
    String sessionId = MtAnalyticsAgent.getSessionId();
    if (sessionId == null) {
      return "";
    }
    return MtAnalyticsAgent.getSessionId();
  }

  /**
   * Posts json to url with the group id, key and secret headers and REQUEST_TAG. The reply goes to
   * MontageRequestCallback, built with the same camera flag and position.
   */
  public static void requestMontage(String url, String json, boolean fromCamera, int position) {
    String groupId = AppCommonUtils.isLegacyFeatureDisabled() ? GROUP_ID_CN : GROUP_ID_INTL;

    BaseHttpRequest request = new BaseHttpRequest();
    request.a(url);
    request.b(JSON_CONTENT_TYPE, json);
    request.addHeader("group_id", groupId);
    request.addHeader("api_key", API_KEY);
    request.addHeader("api_secret", API_SECRET);
    request.a((Object) REQUEST_TAG);
    BaseHttpClient.c().b(request, new MontageRequestCallback(fromCamera, position));
  }

  /**
   * Download in progress, or null. startMontageTask sets it; cancelMontage and both download
   * callbacks clear it.
   */
  static DownloadTask currentTask;

  /**
   * Downloads url to a new timestamped zip path. Failure goes to MontageErrorCallback and
   * completion to MontageZipCallback, each built with the same camera flag and position so that
   * the final event matches this request.
   */
  static void startMontageTask(String url, boolean fromCamera, int position) {
    String localPath = getMontageFilePath();
    currentTask = DownloadTask.create(url, localPath)
        .setFailListener(new MontageErrorCallback(fromCamera, position))
        .setFinishListener(new MontageZipCallback(fromCamera, position));
    currentTask.start();
  }

  public static void cancelMontage() {
    com.renvozo.mtlab.mtaibeautysdk.e.AiHttpClient.c().a();
    // The field is copied to a local first, so a callback that clears currentTask between the null
    // check and cancel() cannot cause a null dereference.
    DownloadTask task = currentTask;
    if (task != null) {
      task.cancel();
      currentTask = null;
    }
  }

  private static void createLocalMaterial(int position) {
    ArMaterial material = new ArMaterial();
    // The id is the low 32 bits of the current millisecond time, so it can be negative, and it is
    // used both as the id and as the number.
    int id = (int) System.currentTimeMillis();
    material.setId((long) id);
    material.setNumber(id);
    material.setGroupNumber(6);
    material.setIsHot(0);
    material.setSort(0);
    material.setDownloadProgress(100);
    material.setIsDownload(1);
    material.setBgmFlag(0);
    material.setRegionHotSort(-1);
    material.setIsDownloading(0);
    material.setDownloadTime(System.currentTimeMillis());
    material.setArTipType(1);
    ArMaterialManager.getDefaultInstance().saveMaterial(material);
    // The string returned by MaterialUtils.toJson is used as the destination for the copied asset
    // folder.
    String path = MaterialUtils.toJson(material);
    FileCopyUtils.copyAssetDir(BaseApplication.getApplication(), "guanximeizi_simple", path);
    EventBus.getDefault().post(new MontageEvent(RESULT_SUCCESS, material, position));
  }

  /**
   * Annotated to run off the main thread because face detection and request setup happen inline.
   * Each early exit posts exactly one MontageEvent and returns; the full path posts nothing here
   * and hands off to MontageNetCallback.
   */
  @WorkerThread
  public static void generateMontage(Bitmap original, int faceIndex, int position) {
    // Created lazily once and restarted with start() on every call.
    if (montageEngine == null) {
      montageEngine = Stopwatch.create();
    }
    montageEngine.start();
    MtAnalyticsAgent.logEvent("montage_create_photoreq");
    // Network loss is reported before any image work. The three-argument constructor is used, so
    // this event's timestamp is 0.
    if (!NetworkAvailability.isNetworkAvailable(BaseApplication.getApplication())) {
      EventBus.getDefault().post(new MontageEvent(RESULT_NO_NETWORK, null, position));
      return;
    }
    // An unusable input bitmap is reported as RESULT_NO_FACE rather than RESULT_ERROR.
    if (!com.renvozo.library.h.b.BitmapTools.isAvailable(original)) {
      EventBus.getDefault().post(new MontageEvent(RESULT_NO_FACE, null, position));
      return;
    }

    // 1.1 判断原始图片是否包含人脸
    NativeBitmap originalNativeBitmap = NativeBitmap.createBitmap(original);
    // Detection uses the native wrapper; the painting below works on the bitmap returned by that
    // wrapper's getImage().
    MTFaceData faceData = FaceManager.getInstance().detectFaceDataWithHighLimit(originalNativeBitmap);
    Bitmap workingBitmap = originalNativeBitmap.getImage();
    //连脸的原图都没有，直接给点为没有人脸的提示
    if (faceData == null) {
      EventBus.getDefault().post(new MontageEvent(RESULT_NO_FACE, null, position));
    } else {
      //1.2 判断目标人的性别
      boolean isBoy = hasFeatureFlag(faceData, faceIndex);
      //1.3 选择人脸，将其他人 PS 掉
      if (faceData.getFaceCounts() > 1) {
        // Canvas throws on an immutable bitmap, so workingBitmap must be mutable.
        Canvas canvas = new Canvas(workingBitmap);
        // Collects the bounds of every detected face, then fills each one except faceIndex with
        // white. For example, with three faces and faceIndex 1, rectangles 0 and 2 are painted; a
        // faceIndex outside the list paints all of them.
        List<RectF> faceRects = new ArrayList<>();
        ArrayList<MTFaceFeature> list = faceData.getFaceFeaturesOriginal();
        for (int index = 0; index < list.size(); ++index) {
          MTFaceFeature feature = list.get(index);
          faceRects.add(feature.faceBounds);
        }
        for (int index = 0; index < faceRects.size(); ++index) {
          if (index != faceIndex) {
            RectF rect = faceRects.get(index);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(rect, paint);
          }
        }
      }

      //2.1 裁减出选中人脸
      NativeBitmap maskedNativeBitmap = NativeBitmap.createBitmap(workingBitmap);
      // Detection is run again on the masked image, so cropping uses the faces that remain and not
      // the first pass's data.
      faceData = FaceManager.getInstance().detectFaceDataWithHighLimit(maskedNativeBitmap);
      //不太可能出现错误情况，但还是做一层检查
      if (faceData == null) {
        EventBus.getDefault().post(new MontageEvent(RESULT_NO_FACE, null, isBoy, position, montageEngine.lap()));
      } else {
        // cropMulti is used when more than one face is still found after masking; otherwise
        // cropSingle is used.
        NativeBitmap croppedNativeBitmap = faceData.getFaceCounts() > 1 ? FaceCropper.cropMulti(maskedNativeBitmap, faceData)
            : FaceCropper.cropSingle(maskedNativeBitmap, faceData);
        //2.2 图片降级
        Bitmap faceBitmap = croppedNativeBitmap.getImage();
        // The crop is scaled against an 800 by 800 bound, and the result is checked for
        // availability before it is encoded.
        faceBitmap = BitmapUtils.scaleBitmapToFit(faceBitmap, 800.0F,
            800.0F, false, false);
        if (!com.renvozo.library.h.b.BitmapTools.isAvailable(faceBitmap)) {
          EventBus.getDefault()
              .post(new MontageEvent(RESULT_NO_FACE, null, isBoy, position, montageEngine.lap()));
        } else {
          // Same group id rule as requestMontage. It is signed into the Authorization value and
          // also sent as the Gid header.
          String gid = AppCommonUtils.isLegacyFeatureDisabled() ? GROUP_ID_CN : GROUP_ID_INTL;
          // The authorization is built from the group id, the key, the secret and
          // NetTimeIntentService.a.
          String authorization = new AiAuthorization.a_2()
              .c(gid)
              .a(API_KEY)
              .b(API_SECRET)
              .a(NetTimeIntentService.a).b();

          com.renvozo.mtlab.mtaibeautysdk.e.AiRequestHeaders.a_3 builder =
              new com.renvozo.mtlab.mtaibeautysdk.e.AiRequestHeaders.a_3();
          builder.a("Gid", gid);
          // phone_gid and phone_uid fall back to empty strings when no session or user id exists.
          builder.a("phone_gid", getPhoneGid());
          builder.a("phone_uid", getPhoneUid());
          builder.a("Authorization", authorization);
          builder.a("AuthorizationType", "1");

          com.renvozo.mtlab.mtaibeautysdk.a.AiRequestStepOptions options = new com.renvozo.mtlab.mtaibeautysdk.a.AiRequestStepOptions.a_2()
              .a("\u538b\u7f29\u56fe\u7247").a();
          // Encodes faceBitmap using the current network state and the stored RULEA_DATA value,
          // which defaults to 0. Only the first returned string, images[0], goes into the request
          // body.
          String[] images = com.renvozo.mtlab.mtaibeautysdk.g.RequestImageEncoder.a(
              NetworkStateUtils.getNetworkState(BaseApplication.getApplication()),
              SdkPreferencesStore.get("RULEA_DATA", 0), faceBitmap, null);
          options.a();
          String body = com.renvozo.mtlab.mtaibeautysdk.g.AiRequestJsonBuilder.a(null, null, null, true, images[0]);

          String url;
          // The test endpoint is chosen when isLegacyFeatureDisabled() is true, the same condition
          // that selects GROUP_ID_CN.
          if (AppCommonUtils.isLegacyFeatureDisabled()) {
            url = getTestUrl();
          } else {
            url = getEmojUrl();
          }

          // No event is posted on this path. The result is delivered to MontageNetCallback
          // together with isBoy and position.
          new com.renvozo.mtlab.mtaibeautysdk.e.AiHttpRequest.a_2().a(body)
              .b(url)
              .a(builder.a())
              .a()
              .c(new com.renvozo.mtlab.mtaibeautysdk.a.AiRequestStepOptions.a_2()
                  .a("\u53d8\u7f8e")
                  .e(true)
                  .b(true).a(), new MontageNetCallback(isBoy, position));
        }
      }
    }
  }

  /**
   * True only when faceIndex is within getFaceFeautures() and FaceDataConverter reports gender
   * code 1 for that face. Null data, a null list or an out-of-range index gives false; for
   * example, faceIndex 2 with two faces gives false.
   */
  private static boolean hasFeatureFlag(MTFaceData faceData, int faceIndex) {
    if (faceData == null || faceData.getFaceFeautures() == null
        || faceIndex < 0 || faceIndex >= faceData.getFaceFeautures().size()) {
      return false;
    }
    MTFaceFeature feat = (MTFaceFeature) faceData.getFaceFeautures().get(faceIndex);
    return FaceDataConverter.getGender(feat) == 1;
  }

  /**
   * Loads the image at path through BitmapUtils and runs the same flow, so it has the same
   * worker-thread requirement as generateMontage.
   */
  public static void generateMontageFromPath(String path, int faceIndex, int position) {
    Bitmap bitmap = BitmapUtils.loadBitmap(BaseApplication.getApplication(), path, false);
    generateMontage(bitmap, faceIndex, position);
  }

  /**
   * Builds the request JSON with fixed parameters (a jpg response and styleType 101), an empty
   * extra object and media_info_list. When single is true, the list holds one jpg entry with
   * singleData and neither format nor data is read. Otherwise entry i pairs data.get(i) with
   * format.get(i), so format must be at least as long as data.
   */
  public static String buildRequestJson(String userId, List<String> format,
      List<String> data, boolean single, String singleData) {
    JSONObject json = new JSONObject();
    JSONObject parameter = new JSONObject();
    try {
      JSONObject extra = new JSONObject();
      JSONArray mediaInfoList;
      json.put("parameter", parameter);
      parameter.put("rsp_media_type", "jpg");
      parameter.put("styleType", 101);
      json.put("extra", extra);
      mediaInfoList = new JSONArray();
      if (single) {
        JSONObject mediaJSON = new JSONObject();
        JSONObject mediaProfilesJSON = new JSONObject();
        mediaProfilesJSON.put("media_data_type", "jpg");
        mediaJSON.put("media_data", singleData);
        mediaJSON.put("media_profiles", mediaProfilesJSON);
        mediaInfoList.put(0, mediaJSON);
      } else {
        for (int index = 0; index < data.size(); index++) {
          JSONObject mediaJSON = new JSONObject();
          JSONObject mediaProfilesJSON = new JSONObject();
          JSONObject mediaExtraJSON = new JSONObject();
          mediaProfilesJSON.put("media_data_type", format.get(index));
          mediaJSON.put("media_data", data.get(index));
          mediaJSON.put("media_extra", mediaExtraJSON);
          mediaJSON.put("media_profiles", mediaProfilesJSON);
          mediaInfoList.put(index, mediaJSON);
        }
      }
      json.put("media_info_list", mediaInfoList);
      com.renvozo.mtlab.mtaibeautysdk.c.b_2.b(json.toString());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return json.toString();
  }

  /**
   * Same empty-string fallback as getPhoneGid, applied to the account user id.
   */
  private static String getPhoneUid() {
    String uid = AccountModel.getInstance().getUserId();
    if (uid == null) {
      return "";
    }
    return AccountModel.getInstance().getUserId();
  }

  /**
   * Returns a File named Montage plus the current milliseconds plus .zip inside the material
   * directory's mode_file folder, creating that folder if needed. It returns null when the folder
   * is missing and mkdirs fails; the zip file itself is not created here.
   */
  private static File createMontageFile() {
    String temp = FilterManager.getMaterialDir(BaseApplication.getApplication())
        + "/mode_file/";
    File dir = new File(temp);
    if (!dir.exists()) {
      if (!dir.mkdirs()) {
        return null;
      }
    }
    return new File(dir,"Montage" + System.currentTimeMillis() + ".zip");
  }

  /**
   * Builds the same kind of path as createMontageFile (for example Montage123.zip when the clock
   * reads 123 ms) but does not create the folder.
   */
  private static String getMontageFilePath() {
    String path = FilterManager.getMaterialDir(BaseApplication.getApplication())
        + "/mode_file/";
    return path + "Montage" + System.currentTimeMillis() + ".zip";
  }

  /**
   * Fetches url through BaseHttpClient with REQUEST_TAG. ArDownloadCallback receives both the path
   * and the File from createMontageFile, together with the camera flag and position.
   */
  private static void downloadTemplate(String url, boolean fromCamera, int position) {
    BaseHttpRequest request = new BaseHttpRequest();
    request.a(url);
    request.a((Object) REQUEST_TAG);
    File temp = createMontageFile();
    BaseHttpClient.c().b(request, new ArDownloadCallback(temp.getPath(), temp, fromCamera, position));
  }
}
