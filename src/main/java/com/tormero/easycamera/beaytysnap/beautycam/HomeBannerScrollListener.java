/*
 * Scroll listener for the grouped home list that starts the banner video while the first row, an
 * AdBanner, is the first visible item, and releases the player once it scrolls away. It shares
 * three pieces of state with HomeActivityGroupB: videoController holds the AdBanner model,
 * videoView holds that row's video widget, and isVideoReady stops playback from being started
 * twice while the row stays in view. The work happens in onScrolled. Any exception there, such as
 * a bad cast or a missing view, is caught and ignored.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norsato.widget.HomeBannerVideoView;
import com.tormero.easycamera.beaytysnap.beautycam.banner.AdBanner;
import com.tormero.easycamera.beaytysnap.beautycam.banner.BannerBase;

class HomeBannerScrollListener extends RecyclerView.OnScrollListener {
    final HomeActivityGroupB groupActivity;

    HomeBannerScrollListener(HomeActivityGroupB groupActivity) {
        super();
        this.groupActivity = groupActivity;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        try {
            // A null or empty item list means there is no banner to manage, so scrolling does
            // nothing here.
            if (groupActivity.adapter.getItems() == null || groupActivity.adapter.getItems().size() == 0) {
                return;
            }

            // Position 0 is cast to BannerBase. A different type throws ClassCastException, and
            // the empty catch below absorbs it.
            BannerBase top = (BannerBase) groupActivity.adapter.getItems().get(0);
            if (top instanceof AdBanner) {
                // Stored on the activity so the else branch can still update the banner model
                // after row 0 is no longer laid out.
                groupActivity.videoController = (AdBanner) top;
            }

            LinearLayoutManager lm = (LinearLayoutManager) groupActivity.recyclerView.getLayoutManager();
            int firstPos = lm.findFirstVisibleItemPosition();

            // 第一项可见时播放横幅视频，否则停止播放
            if (firstPos == 0) {
                if(top instanceof AdBanner) {
                    // findViewByPosition returns null when row 0 has no laid-out view. The chained
                    // findViewById would then throw, and the catch ends the handler.
                    View itemViewByPosition = lm.findViewByPosition(0);
                    HomeBannerVideoView videoView = itemViewByPosition.findViewById(R.id.vpv_home_banner_video);
                    groupActivity.videoView = videoView;
                    // Playback starts only when the banner's finished flag is set, the view is not
                    // playing and isVideoReady is false. Setting isVideoReady first makes later
                    // scroll events skip this block while row 0 stays first.
                    if (((AdBanner) top).finished
                            && videoView != null
                            && groupActivity.videoView.isPlaying() == false
                            && groupActivity.isVideoReady == false) {
                        groupActivity.isVideoReady = true;
                        groupActivity.videoView.play();
                    }
                }
            } else {
                groupActivity.videoController.resumeHint = "滑动banner返回继续播放";
                // Clearing isVideoReady lets playback start again the next time row 0 becomes the
                // first visible item.
                groupActivity.isVideoReady = false;
                if(groupActivity.videoView != null ) {
                    // finished records whether the video was playing when it scrolled away, so a
                    // video interrupted mid-play satisfies the play condition above on return.
                    groupActivity.videoController.finished = groupActivity.videoView.isPlaying();
                    if(groupActivity.videoView.isPlaying()) {
                        groupActivity.videoController.videoPath = "滑动banner停止播放";
                        groupActivity.videoView.release();

                        // Both references are dropped after release, so the next visit to row 0
                        // looks the view and model up again.
                        groupActivity.videoView = null;
                        groupActivity.videoController = null;
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
