/*
 * Promotes one filter group, loaded by id from FilterGroupRepository in the constructor, with a
 * banner of its sample pictures and a button that either hands the group to the listener or
 * downloads it. The dialog registers itself with the FilterManager singleton when it is built and
 * unregisters on dismiss, so it receives download events only until it is dismissed. Button state
 * comes from the group's own flags at bind time, and afterwards from onEventWithMessage. Both a
 * finished download and an already downloaded group end with onFilterReady and dismissal.
 */
package com.norsato.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.norsato.materialmanager.DownloadEventListener;
import com.norsato.materialmanager.FilterManager;
import com.norsato.statistics.FilterStatistics;
import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.util.Dialogs;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.utils.app.AppVersion;
import com.renvozo.library.utils.net.NetworkUtils;
import com.renvozo.template.bean.FilterGroup;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.FilterRecommendBinding;
import com.tormero.easycamera.beaytysnap.beautycam.filtercenter.RecommendFilterImageLoader;

import app.cache.FilterGroupRepository;

import java.util.ArrayList;
import java.util.List;

public class FilterRecommendDialog extends Dialog implements DownloadEventListener {
    public static final String TAG = "FilterRecommendDialog";
    private Context context;
    /**
     * Optional. It is read when a click or event happens, so setting it after construction still
     * takes effect.
     */
    private FilterRecommendListener listener;
    private FilterGroup filterGroup;
    private FilterManager filterManager;
    private FilterRecommendBinding binding;

    public void setListener(FilterRecommendListener listener) {
        this.listener = listener;

    }

    public FilterRecommendDialog(@NonNull Context context) {
        super(context, R.style.fullScreenDialog);
        this.context = context;
        filterManager = FilterManager.getInstance(BaseApplication.getApplication());
        FilterGroupRepository repository = new FilterGroupRepository(BaseApplication.getApplication());
        // May be null, in which case the message, the banner and the download button are never set
        // up.
        filterGroup = repository.getGroup(6019);
        // Registered before the views are bound, and removed again in the dismiss listener below.
        filterManager.addListener(this);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_filter_recommend, null, false);
        setContentView(binding.getRoot());
        bindViews();
        setOnDismissListener(dialog -> {
            // Stops the banner's auto-play and unregisters the dialog so the manager no longer
            // calls it after it closes.
            binding.vpBanner.stopAutoPlay();
            filterManager.removeListener(this);
        });
    }

    private void bindViews() {
        if (filterGroup != null) {
            binding.tvMessage3.setText(String.format(context.getString(R.string.new_paid_filter), filterGroup.getName()));
        }
        updateDownloadButton();
        binding.rlDownload.setOnClickListener(v -> {
            onDownloadClicked();
        });
        // Cancel notifies the listener before dismissing.
        binding.ivCancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        });
        loadSamplePictures();
    }

    /**
     * Ignores taps while the group is missing or already downloading. Otherwise it logs the tap
     * and then picks one of three outcomes: a too-low app version shows the update tip, an already
     * downloaded group goes to the listener and the dialog closes, and any other state starts a
     * download.
     */
    private void onDownloadClicked() {
        if (filterGroup != null && !filterGroup.getDownloading()) {
            MtAnalyticsAgent.logEvent("spend_filter_recommend_yes");
            if (isVersionTooLow()) {
                showUpdateTip();
            } else {
                if (filterGroup.getIsDownload() == 1) {
                    if (listener != null) {
                        listener.onFilterReady(filterGroup);
                    }
                    dismiss();
                } else {
                    startDownload();
                }
            }
        }
    }

    /**
     * Sets the button text from the group's flags. Downloaded and idle groups get the same text,
     * and only the downloading state reveals the progress view.
     */
    private void updateDownloadButton() {
        if (filterGroup == null) {
            return;
        }
        if (filterGroup.getIsDownload() == 1) {
            binding.tvMessage1.setText(context.getString(R.string.to_have_a_try));
        } else if (filterGroup.getDownloading()) {
            binding.tvMessage1.setText(context.getString(R.string.downloading));
            binding.downloadProgress.setVisibility(View.VISIBLE);
        } else {
            binding.tvMessage1.setText(context.getString(R.string.to_have_a_try));
        }
    }

    /**
     * True only when minVersion is non-empty, the app's version code is below it, and version
     * control equals 1. Example: version code 120 with minVersion "130" and control 1 gives true,
     * and the same values with control 0 give false. An empty value skips parseInt, but a
     * non-numeric minVersion throws NumberFormatException.
     */
    private boolean isVersionTooLow() {
        return (!TextUtils.isEmpty(filterGroup.getMinVersion())
                && (AppVersion.getVersionCode() < Integer.parseInt(filterGroup.getMinVersion()))
                && (filterGroup.getVersionControl() == 1));
    }

    private void showUpdateTip() {
        Dialogs.showUpdateTip(context);
    }

    /**
     * Without a network it only shows an error tip. Otherwise it resets the group's progress to 0,
     * shows the progress view, reports a statistic with the group number, and asks the manager to
     * download under this dialog's TAG; results come back through onEventWithMessage.
     */
    private void startDownload() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            filterGroup.downloadProgress = 0;
            binding.downloadProgress.setVisibility(View.VISIBLE);
            FilterStatistics.reportFilterClose(filterGroup.getNumber());
            filterManager.download(filterGroup, TAG);
        } else {
            Dialogs.showNetworkErrorTip(context);
        }
    }

    /**
     * Fills the banner from the group's sample pictures through two parallel lists of URLs and
     * titles, so index i in both lists refers to the same picture. A null or empty picture list
     * still starts the banner, just with no data, and looping is turned off.
     */
    private void loadSamplePictures() {
        if (filterGroup != null) {
            List<FilterGroup.SamplePicture> banners = new ArrayList<>();
            List<FilterGroup.SamplePicture> dataList = filterGroup.getSamplePictures();
            if (dataList != null && !dataList.isEmpty()) {
                banners.addAll(dataList);
            }
            List<String> imagesId = new ArrayList<>();
            List<String> imagePath = new ArrayList<>();
            for (FilterGroup.SamplePicture s : banners) {
                imagesId.add(s.getTitle());
                imagePath.add(s.getUrl());
            }
            binding.vpBanner.setImageLoader(new RecommendFilterImageLoader(R.drawable.home_banner_loading_bg));
            binding.vpBanner.setIndicatorMode(1);
            binding.vpBanner.setInterval(6);
            binding.vpBanner.setData(imagePath, imagesId);
            binding.vpBanner.setLoop(false);
            binding.vpBanner.start();
        }
    }

    /**
     * Events without a message are ignored here, because all handling happens in
     * onEventWithMessage.
     */
    @Override
    public void onEvent(Object args, int event) {

    }

    /**
     * Maps manager event codes to the UI. Codes 2 and 3 hide the progress and restore the button
     * text, and 4 shows the progress with the downloading text. Code 1 hides the progress, hands
     * the group to the listener and dismisses. Any other code changes nothing.
     */
    @Override
    public void onEventWithMessage(Object args, int event, String msg) {
        switch (event) {
            case 2:
            case 3:
                binding.downloadProgress.setVisibility(View.GONE);
                binding.tvMessage1.setText(context.getString(R.string.to_have_a_try));
                break;
            case 4:
                binding.downloadProgress.setVisibility(View.VISIBLE);
                binding.tvMessage1.setText(context.getString(R.string.downloading));
                break;
            case 1:
                binding.downloadProgress.setVisibility(View.GONE);
                //下载成功
                if (listener != null) {
                    listener.onFilterReady(filterGroup);
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onCanceled() {

    }

    public interface FilterRecommendListener {
        void onFilterReady(FilterGroup filterGroup);

        void onCancel();
    }
}
