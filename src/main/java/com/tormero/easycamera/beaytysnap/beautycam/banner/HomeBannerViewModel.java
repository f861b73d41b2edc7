/*
 * Keeps the home screen's top-banner list in LiveData and keeps its first slot up to date with a
 * freshly picked operation ad. replaceTopAd asks the ad filter to pick an ad from the ids in
 * idSource. It swaps that ad into index 0 of displayedBanners as a video or picture banner and
 * posts that same list. Video ads download to an MD5-named mp4 under the AdBanner video directory,
 * with one task per URL held in videoDownloads until it finishes, and the finished ad id is posted
 * to videoPlayLiveData. Other helpers trim raw ad lists in place, name ad slots and sort a clicked
 * banner into a report label.
 */
package com.tormero.easycamera.beaytysnap.beautycam.banner;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import com.norsato.backend.bean.TopBannerAd;
import com.norsato.backend.bean.TopBannerCollection;
import com.norsato.materialmanager.DownloadTask;
import com.norsato.util.TaskExecutor;
import com.norsato.util.ThreadUtils;
import com.renvozo.countrylocation.a.Md5Helper;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.camera.filelog.FileOps;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.base.BaseVm;
import com.tormero.easycamera.beaytysnap.beautycam.base.usecase.UseCaseExecutor;
import com.tormero.easycamera.beaytysnap.beautycam.adfilter.PersistentList;
import com.tormero.easycamera.beaytysnap.beautycam.task.impl.FeedbackTask;
import com.tormero.easycamera.beaytysnap.beautycam.task.impl.SnapshotSaveTask;
import com.tormero.easycamera.beaytysnap.beautycam.setting.abtest.ABTestDataEnum;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;

import app.config.AdConfig;
import app.config.SubscribeStore;
import app.zenraria.ZenraRiaManager;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class HomeBannerViewModel extends BaseVm {
    /**
     * 顶部banner后台集合数据监听
     */
    Observer<TopBannerCollection> collectionObserver;
    /**
     * 顶部banner显示的列表数据
     */
    public MutableLiveData<List<BannerBase>> bannerList = new MutableLiveData<>();
    /**
     * 当前显示的banner列表
     */
    private List<BannerBase> displayedBanners = new LinkedList<>();
    /**
     * 顶部banner数据的过滤器
     */
    private BannerAdFilter topAdSelector = new BannerAdFilter();
    /**
     * 是否已过滤
     */
    private boolean filterDone = false;
    /**
     * 记录首位视频广告的下载,key:广告的地址,value:广告的下载
     * 下载完毕清除对应的下载对象
     */
    private Map<String, DownloadTask> videoDownloads = new ArrayMap<>();
    /**
     * 视频下载完毕,通知需要播放的广告id
     */
    private MutableLiveData<Integer> videoPlayLiveData = new MutableLiveData<>();

    public MutableLiveData<Integer> getVideoPlayLiveData() {
        return videoPlayLiveData;
    }

    /**
     * 请求顶部banner
     */
    private void requestTopBanner() {
        // The load is handed to TaskExecutor.executeFast, and the task receives a reference to
        // this view model.
        TaskExecutor.executeFast(new BannerLoadTask(this, "loadTopBanner"));
    }

    /**
     * Used as the feedback request key, where a null value becomes the string "null";
     * captureScreenshot only runs while it is null or empty.
     */
    String pageId;
    /**
     * Read in full by replaceTopAd and handed to the ad filter; while it is null, replaceTopAd
     * changes nothing.
     */
    PersistentList<Integer> idSource;

    public HomeBannerViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<BannerBase>> getBannerLiveData() {
        return bannerList;
    }

    public void resetBanners() {
        // A fresh list is assigned instead of clearing the old one, so a list already posted to
        // bannerList is not emptied under its observers.
        displayedBanners = new LinkedList<>();
        refreshed = false;
    }

    private boolean refreshed;

    /**
     * 请求feedBack信息
     */
    public void requestSessionInfo() {
        // The result is delivered to a BannerEventCallback that holds this view model.
        UseCaseExecutor.getInstance().execute(new FeedbackTask(),
                new FeedbackTask.FeedbackRequest(String.valueOf(pageId)), new BannerEventCallback(this));
    }

    public void setCurrentPage(int page) {
    }

    public void markFilterDone() {
        filterDone = true;
    }

    /**
     * Swaps the first banner only when every condition holds: the filter and idSource are set, the
     * filter picks a non-null ad, the list is not empty, the first banner is a PictureAdBanner or
     * AdBanner whose ad is marked top, and the picked id differs from it. Example: the top banner
     * holds ad 5 and the filter picks ad 8, which is not a video, so index 0 becomes a
     * PictureAdBanner for ad 8 and the list is posted. If the filter picks ad 5 again, nothing
     * changes.
     */
    private void replaceTopAd() {
        Debug.b("ADFilter", "=======重置首位Ad======");
        boolean isSame = true;
        if (topAdSelector != null && idSource != null) {
            List<Integer> ids = idSource.getAll();
            TopBannerAd ad = topAdSelector.recalcAndPick(ids);
            if (ad != null && null != displayedBanners
                    && !displayedBanners.isEmpty()) {
                BannerBase top = displayedBanners.get(0);
                if ((top instanceof PictureAdBanner
                        || top instanceof AdBanner)) {
                    TopBannerAd next = top instanceof PictureAdBanner ? ((PictureAdBanner) top).getAd()
                            : ((AdBanner) top).ad;
                    if (next != null && next.isTop() && ad.getId() != next.getId()) {
                        boolean newTop = false;
                        // newTop is true when the device falls in either of the two home-banner
                        // video test groups; outside both, even a video ad is shown as a picture
                        // banner.
                        if (!ABTestUtils.isIntuitiveUi(BaseApplication.getApplication(), ABTestDataEnum.HOME_BANNER_VIDEO_TEST_A.getCode())
                                && !ABTestUtils.isIntuitiveUi(BaseApplication.getApplication(), ABTestDataEnum.HOME_BANNER_VIDEO_TEST_B.getCode())) {

                        } else {
                            newTop = true;
                        }
                        BannerBase topBanner;
                        if (ad.getIsVideo() == 1 && newTop) {
                            topBanner = new AdBanner(ad);
                        } else {
                            topBanner = new PictureAdBanner(ad);
                            ((PictureAdBanner) topBanner).setVideoUrl(String.valueOf(ad.getId()));
                        }
                        displayedBanners.set(0, topBanner);
                        // The same mutated list is posted again so observers rebind the new first
                        // banner.
                        getBannerLiveData().postValue(displayedBanners);
                        isSame = false;
                    }
                }
            }
        }
        if (isSame) {
            Debug.b("ADFilter", "=======相同广告不用替换======");
        } else {
            Debug.b("ADFilter", "=======替换结束======");
        }

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (collectionObserver != null) {
            ZenraRiaManager.getInstance().getTopBannerLiveData().removeObserver(collectionObserver);
        }
    }


    private void downloadVideoAd(TopBannerAd ad) {
        // The in-flight check is keyed by video URL, so two ads sharing one URL share one
        // download.
        DownloadTask downloadTask = videoDownloads.get(ad.getVideo());

        if (downloadTask == null) {
            File videoPathDir = new File(AdBanner.videoDir);
            // The file name is the MD5 of the video URL plus ".mp4", so a given URL always maps to
            // the same file; the fail listener deletes this path.
            String videoPath = videoPathDir.getPath() + File.separator + Md5Helper.md5(ad.getVideo()) + ".mp4";
            // The finish listener records the ad id here as a string, so an ad whose video
            // finished once is not fetched again.
            if (!AdConfig.getVideoDownList(BaseApplication.getApplication()).contains("" + ad.getId())) {
                //广告视频未下载过
                if (!videoPathDir.exists()) {
                    videoPathDir.mkdirs();
                }

                //下载广告视频
                final long[] sUploadStartTime = new long[1];
                DownloadTask task = DownloadTask.create(ad.getVideo(),
                        videoPathDir.getPath() + File.separator + Md5Helper.md5(ad.getVideo()) + ".mp4");
                videoDownloads.put(ad.getVideo(), task);
                // On success the ad id is recorded as downloaded, posted to videoPlayLiveData for
                // playback, and then the URL's entry is dropped from videoDownloads.
                task.setFinishListener((downloadTask1, savePath) -> {
                    Debug.d("HomeBannerVideo-" + ad.getId(), "success");
                    AdConfig.addVideoDown(BaseApplication.getApplication(), "" + ad.getId());
                    final HashMap<String, String> map = new HashMap<>(4);
                    map.put("banner_id", String.valueOf(ad.getId()));
                    map.put("耗时", String.valueOf((System.currentTimeMillis() - sUploadStartTime[0])));
                    getVideoPlayLiveData().postValue(ad.getId());
                    videoDownloads.remove(ad.getVideo());
                });

                // Starts true and is flipped on the first progress callback with current above 0,
                // so the start time is stamped only once per task.
                AtomicBoolean sSuccessFirst = new AtomicBoolean(true);
                task.setProgressListener((downloadTask12, current, total) -> {
                    if (current > 0 && sSuccessFirst.get()) {
                        sSuccessFirst.set(false);
                        sUploadStartTime[0] = System.currentTimeMillis();
                        ThreadUtils.post(() -> {
                            HashMap<String, String> map = new HashMap<>(8);
                            map.put("banner_id", String.valueOf(ad.getId()));
                        });
                    }
                    // current * 1.0 makes the division floating point, and the percent pattern
                    // scales by 100: 512 of 2048 bytes logs "25.00%". With total 0 the division
                    // gives infinity or NaN rather than an exception.
                    final DecimalFormat df = new DecimalFormat("00.00%");
                    Debug.c("HomeBannerVideo-" + ad.getId() + ":" + df.format(current * 1.0 / total));
                });
                task.setFailListener(downloadTask13 -> {
                    Debug.d("HomeBannerVideo-" + ad.getId(), "failed");
                    // Removes whatever partial file was written at the target path.
                    FileOps.deleteTree(videoPath);
                });
                task.start();
            }
        }
    }

    /**
     * 判断一个原始广告是否有PictureB
     */
    private boolean hasPictureB(@NonNull TopBannerAd adPlaceHolder) {
        // TextUtils.isEmpty treats null as empty, so a null pictureB gives false.
        return !TextUtils.isEmpty(adPlaceHolder.pictureB);
    }

    /**
     * 过滤调即将显示的广告中不可显示类型
     */
    private void filterBlockedTypes(List<TopBannerAd> adPlaceHolders) {
        // Removes ads of types 1, 2 and 7 in place; after a removal, i is stepped back so the
        // element that slid into slot i is checked too. Example: types [1, 2, 3] removes index 0,
        // rechecks index 0 (type 2), removes it, and leaves [3].
        for (int i = 0; i < adPlaceHolders.size(); i++) {
            int adType = adPlaceHolders.get(i).adType;
            //移除类型1/2/7
            if (adType == 1 ||
                    adType == 2 || adType == 7) {
                adPlaceHolders.remove(i);
                i--;
            }
        }
    }

    /**
     * 过滤调类型4的广告
     */
    private void removeAdType4(List<TopBannerAd> ads) {
        // Uses the same in-place pattern as filterBlockedTypes, dropping only type 4.
        for (int i = 0; i < ads.size(); i++) {
            TopBannerAd ad = ads.get(i);
            if (ad.adType == 4) {
                ads.remove(i);
                i--;
            }
        }
    }


    /**
     * 过滤订阅入口
     */
    private void removeSubscribeLinks(List<TopBannerAd> ads) {
        for (int i = 0; i < ads.size(); i++) {
            TopBannerAd ad = ads.get(i);
            // Null or empty links are skipped first so startsWith is never called on null.
            if (TextUtils.isEmpty(ad.getLink())) {
                continue;
            }
            // Only links starting with this subscribe scheme prefix are removed; other links stay.
            if (ad.getLink().startsWith("norsato://subscribe")) {
                ads.remove(i);
                i--;
            }
        }
    }


    public void onResumed() {

    }

    public void captureScreenshot(View decorView) {
        // Returns at once when pageId is set, so only a page without an id is captured.
        if (!TextUtils.isEmpty(pageId)) {
            return;
        }
        // The bitmap takes the view's current size, so the view must already be laid out; a width
        // or height of 0 makes createBitmap throw IllegalArgumentException. RGB_565 stores two
        // bytes per pixel and no alpha.
        Bitmap bitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        decorView.draw(canvas);
        // Saving runs through UseCaseExecutor and reports back to a BannerViewModelCallback for
        // this view model.
        UseCaseExecutor.getInstance().execute(new SnapshotSaveTask(),
                new SnapshotSaveTask.BitmapParam(bitmap),
                new BannerViewModelCallback(this));
    }

    /**
     * Compares only the length and the class at each index, not banner contents, and treats a null
     * list on either side as changed. Example: two lists of two PictureAdBanner items for
     * different ads compare as unchanged.
     */
    private boolean isListChanged(List<BannerBase> old, List<BannerBase> replacement) {
        if (old == null || replacement == null) {
            return true;
        }
        if (old.size() != replacement.size()) {
            return true;
        }
        for (int i = 0; i < old.size(); i++) {
            if (old.get(i).getClass() != replacement.get(i).getClass()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 广告位名称
     */
    private String getAdSlotName(@AdSlot2 int slot) {
        Context app = BaseApplication.getApplication();
        // SLOT_DEFAULT and any unknown value fall through to the app wall name, the same as
        // SLOT_APP_WALL.
        if (slot == AdSlot2.SLOT_TOP_BANNER) {
            return app.getString(R.string.ad_slot_banner_topbanner);
        } else if (slot == AdSlot2.SLOT_TOP_BANNER2) {
            return app.getString(R.string.ad_slot_banner_topbanner2);
        } else if (slot == AdSlot2.SLOT_APP_WALL) {
            return app.getString(R.string.ad_slot_home_appwall);
        } else {
            return app.getString(R.string.ad_slot_home_appwall);
        }

    }

    void onCollectionLoaded(TopBannerCollection data, boolean fromCache) {

    }

    /**
     * Modes 1 and 2 are the two placeholders that reportBannerClick labels as default picture 1
     * and default picture 2.
     */
    private void addDefaultBanners(List<BannerBase> list) {
        list.add(new BannerItem(1, false));
        list.add(new BannerItem(2, false));
    }

    /**
     * 运营统计
     */
    public void reportBannerClick(boolean refreshed, int position, BannerBase banner) {
        Map<String, String> params = new HashMap<>(5);
        String showType = "订阅默认图";
        String bannerId = "0";
        String platform = "0";
        String adId = "0";
        String url = "0";

        params.put("topbanner位置", (position + 1) + "");
        if (banner instanceof RandomBanner) {
            RandomBanner ad = (RandomBanner) banner;
            if (ad.isShowAd()) {
                showType = "程序化广告";
            } else if (ad.isArMode()) {
                if (!SubscribeStore.isSubscribed()) {
                    showType = "程序化广告默认图";
                }
            } else {
                showType = "无网络默认图";
            }
            // Platform, target URL and ad id come from the title, target URL and subtitle only
            // when the ad is showing; otherwise each stays "0".
            platform = ad.isShowAd() ? ad.getTitle() : "0";
            url = ad.isShowAd() ? ad.getTargetUrl() : "0";
            adId = ad.isShowAd() ? ad.getSubtitle() : "0";
        } else if (banner instanceof PictureAdBanner) {
            showType = "运营素材";
            bannerId = ((PictureAdBanner) banner).getVideoUrl();
            reportDisplay(refreshed, bannerId);
        } else if (banner instanceof TopBannerAdProvider) {
            bannerId = ((TopBannerAdProvider) banner).getAdId();
            showType = "内购";
        } else if (banner instanceof AdBanner) {
            showType = "运营素材";
            bannerId = String.valueOf(((AdBanner) banner).ad.getId());
        } else {
            showType = "无网络默认图";
            if (banner instanceof BannerItem) {
                int mode = ((BannerItem) banner).getMode();
                switch (mode) {
                    case 1:
                        showType = "默认图1";
                        break;
                    case 2:
                        showType = "默认图2";
                        break;
                }
            }

        }

        // An AdBanner gets a media type of video once started and picture otherwise.
        if (banner instanceof AdBanner) {
            if (((AdBanner) banner).started) {
                params.put("media_type", "视频");
            } else {
                params.put("media_type", "图片");
            }
        }

        params.put("type", showType);
        params.put("运营素材banner_id", bannerId);
        params.put("广告platform", platform);
        params.put("广告ID", adId);
        params.put("广告source", url);
    }

    /**
     * @param id 运营素材banner id
     */
    public void reportDisplay(boolean refreshed, String id) {
        Bundle args = new Bundle();
        args.putString("ID", String.valueOf(id));
        args.putString("platform", "mt");
        notifyUpdate();
    }

    /** The display report has no analytics target: it is only logged. */
    private void notifyUpdate() {
        android.util.Log.d("HomeBannerViewModel", "operation banner shown");
    }

    /**
     * Annotation used as a holder of the int slot constants 0 to 3; getAdSlotName's parameter is
     * marked with it.
     */
    public @interface AdSlot2 {
        /**
         * 首页topbanner2广告位
         */
        int SLOT_TOP_BANNER2 = 0;
        /*
         * 默认ad
         */
        int SLOT_DEFAULT = 1;
        /**
         * 首页topbanner广告位
         */
        int SLOT_TOP_BANNER = 2;
        /**
         * 首页appwall广告位
         */
        int SLOT_APP_WALL = 3;
    }


}
