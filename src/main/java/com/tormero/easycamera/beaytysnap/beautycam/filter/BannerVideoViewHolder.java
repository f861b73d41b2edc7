/*
 * Shows one home banner that can play a downloaded video, with a cover, play and sound buttons and
 * a time label. bind stores the AdBanner whose fields hold the playback state and loads the cover.
 * When the ad's video is in the downloaded list, bind also points HomeBannerVideoView at the local
 * file. Clicks and player callbacks move bannerState.position between the AdBanner mode constants,
 * then updatePlayerUi maps the mode to the play icon and cover visibility. bind has to run before
 * any click or callback, since they all read bannerState.
 */
package com.tormero.easycamera.beaytysnap.beautycam.filter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsato.util.ImageLoader;
import com.norsato.util.ThreadUtils;
import com.norsato.widget.HomeBannerVideoView;
import com.renvozo.countrylocation.util.TokenHasher;
import com.tormero.easycamera.beaytysnap.beautycam.HomeActivity;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.banner.AdBanner;

import app.config.AdConfig;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerVideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, HomeBannerVideoView.PlayStateListener {
    public HomeBannerVideoView videoView;
    private ImageView playButton;
    private TextView timeView;
    private ImageView soundButton;
    ImageView coverImage;

    private ItemSelectListener clickListener;
    private HomeBannerAdapter statsReporter;
    public AdBanner bannerState;
    private String dataSource;
    /**
     * Posted 300 ms after onStart while HomeActivity is resumed; onStart removes any pending copy
     * first, so at most one is queued.
     */
    Runnable delayedPlayRunnable = new BannerLoadRunnable(this);


    public BannerVideoViewHolder(@NonNull View itemView, HomeBannerAdapter statsReporter) {
        super(itemView);
        this.videoView = itemView.findViewById(R.id.vpv_home_banner_video);
        this.statsReporter = statsReporter;
        videoView.setOnPlayStateChangeListener(this);

        this.playButton = itemView.findViewById(R.id.iv_home_banner_video_play);
        this.soundButton = itemView.findViewById(R.id.iv_home_banner_video_sound);
        this.coverImage = itemView.findViewById(R.id.iv_home_banner_video_cover);
        this.timeView = itemView.findViewById(R.id.tv_home_banner_video_time);

        itemView.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
    }

    /**
     * 更新UI
     */
    private void updatePlayerUi() {
        ThreadUtils.runOnUiThread(() -> {
            // MODE_WEB (set by onStart) gives the pause icon and a 500 ms fade after which
            // HideAnimationListener hides the cover. MODE_INVALID and MODE_FAILED show the play
            // icon over the cover, MODE_EXTERNAL (set by onFinished) the replay icon over it.
            // DEFAULT_MODE (set by onPause) shows the play icon with the cover hidden.
            if (bannerState.position == AdBanner.MODE_WEB) {
                playButton.setImageResource(R.drawable.icon_pause);
                if (coverImage.getVisibility() == View.VISIBLE) {
                    // 执行封面淡出
                    AlphaAnimation animation = new AlphaAnimation(1, 0);
                    animation.setDuration(500);
                    animation.setAnimationListener(new HideAnimationListener(BannerVideoViewHolder.this));
                    coverImage.startAnimation(animation);
                }
            } else if (bannerState.position == AdBanner.MODE_INVALID || bannerState.position == AdBanner.MODE_FAILED) {
                // 首次播放
                playButton.setImageResource(R.drawable.icon_play);
                coverImage.setVisibility(View.VISIBLE);
            } else if (bannerState.position == AdBanner.MODE_EXTERNAL) {
                // 结束播放
                playButton.setImageResource(R.drawable.icon_replay);
                coverImage.setVisibility(View.VISIBLE);
            } else if (bannerState.position == AdBanner.DEFAULT_MODE) {
                // 暂停播放
                playButton.setImageResource(R.drawable.icon_play);
                coverImage.setVisibility(View.GONE);
            }
        });
    }

    private void refreshSoundState() {
        if (bannerState.showVideoVariant) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_home_banner_video_play:
                // Clearing muted lets onPrepared seek and play again after the video had finished.
                bannerState.muted = false;
                // A press in MODE_WEB pauses and sets ready, which keeps onPrepared from starting
                // playback; any other mode clears ready and starts or loads the video.
                if (bannerState.position == AdBanner.MODE_WEB) {
                    bannerState.ready = true;
                    videoView.pause();
                    bannerState.finished = false;
                    bannerState.videoPath = "";
                } else {
                    bannerState.ready = false;
                    // While HomeActivity.sShowProtocol is set, bindVideo skips setDataSource, so
                    // the first press loads the file here and clears the flag.
                    if (HomeActivity.sShowProtocol) {
                        videoView.setDataSource(dataSource);
                        HomeActivity.sShowProtocol = false;
                    } else {
                        videoView.play();
                    }
                    statsReporter.pauseVisibleVideos();
                    bannerState.resumeHint = bannerState.position == AdBanner.MODE_EXTERNAL ? "" : "";
                }
                updatePlayerUi();
                break;
            case R.id.iv_home_banner_video_sound:
                refreshSoundState();
                // showVideoVariant acts as the mute flag: updateSoundIcon mutes when it is true,
                // so each press flips between muted and sound on.
                bannerState.showVideoVariant = !bannerState.showVideoVariant;
                updateSoundIcon(bannerState.showVideoVariant);
                break;
            default:
                if (null != clickListener) {
                    // The adapter must have set the row position as an Integer tag on itemView; a
                    // missing tag throws on unboxing.
                    clickListener.onItemSelected((Integer) this.itemView.getTag());
                }
                break;
        }
    }

    @Override
    public void onPause() {
        Log.e("VideoView", "onPause");
        // The position at pause is kept in playCount so onPrepared can seek back to it.
        bannerState.playCount = videoView.getCurrentPosition();
        reportPlayTime(bannerState.videoPath);
        // Only a pause from MODE_WEB moves to DEFAULT_MODE; in any other mode the mode and UI
        // stay.
        if (bannerState.position == AdBanner.MODE_WEB) {
            bannerState.position = AdBanner.DEFAULT_MODE;
            updatePlayerUi();
        }
    }

    @Override
    public void onPrepared() {
        bannerState.started = true;
        Log.e("VideoView", "onPrepared");
        // A playCount of 0 means no saved position, so the mode becomes MODE_FAILED and the play
        // icon shows over the cover.
        if (bannerState.playCount == 0) {
            bannerState.position = AdBanner.MODE_FAILED;
        }
        updatePlayerUi();
        // When muted or not visible, nothing is sought or played; a not-visible banner is marked
        // visible, so the next onPrepared may play.
        if (bannerState.muted || !bannerState.visible) {
            if (!bannerState.visible) {
                bannerState.visible = true;
            }
        } else {
            videoView.seekTo(bannerState.playCount);
            // Starts only if the user has not paused (ready false) and HomeActivity is resumed;
            // the cast assumes the view sits in HomeActivity.
            if (!bannerState.ready && ((HomeActivity) videoView.getContext()).isResumed) {
                videoView.play();
                videoView.seekTo(bannerState.playCount);
            }
        }
    }

    @Override
    public void onStart() {
        Log.e("VideoView", "onStart");
        statsReporter.pauseVisibleVideos();
        bannerState.position = AdBanner.MODE_WEB;
        updatePlayerUi();
        // The start position goes to duration: onFinished reports total time minus it, and
        // reportPlayTime reports |playCount - duration|, so starting at 2000 ms and pausing at
        // 5000 ms gives 3000.
        bannerState.duration = videoView.getCurrentPosition();
        videoView.removeCallbacks(delayedPlayRunnable);
        if (((HomeActivity) videoView.getContext()).isResumed) {
            videoView.postDelayed(delayedPlayRunnable,
                    300);
        }
    }

    public void bind(Context context, AdBanner bannerState) {
        this.bannerState = bannerState;
        bindCover(context);
        // The file name is the hash of the ad's video value, inside AdBanner.videoDir; bindVideo
        // also stores this path as the video view's tag.
        dataSource = new File(AdBanner.videoDir).getPath() + File.separator + TokenHasher.hash(bannerState.ad.getVideo()) + "";
        List<String> videoList = AdConfig.getVideoDownList(context);
        bindVideo(bannerState, dataSource, videoList);
    }

    private void bindCover(Context context) {
        coverImage.setBackground(new ColorDrawable(bannerState.ad.getBgColor()));
        ImageLoader.getInstance().loadImage(context, coverImage, bannerState.ad.pictureB);
    }

    private void bindVideo(AdBanner bannerState, String dataSource, List<String> videoList) {
        videoView.setTag(dataSource);
        // The ad id is compared as a string, so id 42 matches the entry "42"; otherwise the
        // controls are hidden.
        if (videoList.contains("" + bannerState.ad.getId())) {
            updatePlayerUi();
            if (!HomeActivity.sShowProtocol) {
                // A finished video (MODE_EXTERNAL) is not reloaded on rebinding.
                if (this.bannerState.position != AdBanner.MODE_EXTERNAL) {
                    this.bannerState.started = true;
                    Log.e("VideoView", "setDataSource");
                    videoView.setDataSource(dataSource);
                }
            }

            // A saved position means onPrepared will seek into the video, so the cover is hidden
            // at once.
            if (this.bannerState.playCount > 0) {
                coverImage.setVisibility(View.GONE);
            }

            soundButton.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(bannerState.durationText);
            updateSoundIcon(bannerState.showVideoVariant);
        } else {
            this.bannerState.started = false;
            soundButton.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);
        }
    }

    final void reportBannerClick(String type) {
        Map<String, String> settings = new HashMap<>(1);
        settings.put("banner_id", String.valueOf(bannerState.ad.getId()));
        settings.put("", type);
    }

    private void updateSoundIcon(boolean muted) {
        soundButton.setImageResource(muted ? R.drawable.icon_sound_off : R.drawable.icon_sonud_on);
        if (muted) {
            videoView.mute();
        } else {
            videoView.unmute();
        }
    }

    @Override
    public void onProgress(int currentMS, String currentText) {
        // Once finished, the stored text resets to "00:00" for the next bind; the label changes
        // only in DEFAULT_MODE or MODE_WEB.
        if (bannerState.position == AdBanner.MODE_EXTERNAL) {
            bannerState.durationText = "00:00";
        } else {
            bannerState.durationText = currentText;
        }
        if (bannerState.position == AdBanner.DEFAULT_MODE || bannerState.position == AdBanner.MODE_WEB) {
            timeView.setText(currentText);
        }
    }

    @Override
    public void onFinished() {
        Log.e("VideoView", "onCompletion");
        // Setting muted means a later onPrepared neither seeks nor plays until the play button
        // clears it.
        if (bannerState.position == AdBanner.MODE_WEB) {
            bannerState.position = AdBanner.MODE_EXTERNAL;
            bannerState.muted = true;
            updatePlayerUi();
        }
        Map<String, String> settings = new HashMap<>(1);
        settings.put("", String.valueOf(videoView.getTotalTime() - bannerState.duration));
        settings.put("", "");
        statsReporter.resumeVisibleVideos();
        // With playCount at 0, the next load starts from the beginning and onPrepared sets
        // MODE_FAILED.
        bannerState.playCount = 0;
    }

    public void setClickListener(ItemSelectListener listener) {
        this.clickListener = listener;
    }

    /**
     * 上传此次播放时间
     *
     * @param path 播放视频路径
     */
    private void reportPlayTime(String path) {
        // Returns without reporting when the path is null or empty; a pause from the play button
        // clears videoPath.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Map<String, String> settings = new HashMap<>(1);
        settings.put("", String.valueOf(Math.abs(bannerState.playCount - bannerState.duration)));
        settings.put("", path);
    }
}
