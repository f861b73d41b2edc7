/*
 * Hosts playback and editing of one video file on a rendering backend. onViewCreated reads the
 * arguments set by newInstance, and initPlayer builds the core application, the render view and
 * the player manager. The application callback then builds the timeline in a task and prepares it.
 * Player events arrive as PlayerListener calls and are forwarded to the host activity's listener.
 * Effect setters change the timeline only once it exists. saveVideo copies the source file when
 * sound is on; when sound is off, it grabs the current frame and has the player save the timeline.
 */
package com.norsato.mtmvcore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norsato.util.ImageLoader;
import com.norsato.util.StorageUtils;
import com.norsato.util.TaskExecutor;
import com.norsato.util.common.ToastUtil;
import com.norsato.widget.CommonProgressDialog;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.media.mtmvcore.MTMVConfig;
import com.renvozo.media.mtmvcore.MTMVGroup;
import com.renvozo.media.mtmvcore.MTMVTimeLine;
import com.renvozo.media.mtmvcore.MTMVTrack;
import com.renvozo.mtmvcore.application.MTMVCoreApplication;
import com.renvozo.mtmvcore.application.MTMVPlayer;
import com.renvozo.mtmvcore.backend.android.AndroidApplicationConfiguration;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.TraceLog;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

/**
 * 封装视频渲染及编辑
 */
public class MTMVCoreFragment extends Fragment
		implements MTMVPlayerManager.PlayerListener, com.renvozo.mtmvcore.backend.android.VideoBackendHost {
	public static final String TAG = MTMVCoreFragment.class.getSimpleName();

	public static final String ARG_FILE_PATH = "init_file_path";
	public static final String ARG_WIDTH = "init_width";
	public static final String ARG_HEIGHT = "init_height";
	public static final String ARG_LOOP = "init_loop";
	public static final String ARG_FILTER_CONFIG_NAME = "init_filter_config_name";
	/**
	 * Used by onViewCreated when the arguments lack ARG_WIDTH or ARG_HEIGHT; newInstance always
	 * sets both.
	 */
	public static final int DEFAULT_WIDTH = 480;
	public static final int DEFAULT_HEIGHT = 640;


	/**
	 * Stored and returned through the backend host methods a and X.
	 */
	private com.renvozo.mtmvcore.backend.android.g_2 videoBackend;

	/**
	 * 所有的AsyncTask
	 */
	private ArrayList<AsyncTask<?, ?, ?>> pendingTasks;


	/**
	 * 生命周期委托类
	 */
	private com.renvozo.mtmvcore.backend.android.BackendLifecycleDispatcher<MTMVCoreFragment> lifecycleDispatcher
			= new com.renvozo.mtmvcore.backend.android.BackendLifecycleDispatcher<>();
	/**
	 * 视频的路径
	 */
	String filePath;
	private int width;
	private int height;
	/**
	 * Stays 0 until initTimeLine reads the file, and keeps its earlier value when the file check
	 * there fails.
	 */
	private long duration;
	private String filterConfigName;

	/**
	 * backend
	 */
	MTMVCoreApplication application;
	private Activity activity;
	/**
	 * 渲染视频
	 */
	MTMVPlayerManager player;
	/**
	 * 有时间含义的对象
	 * TimeLine
	 * Group
	 * Track
	 */
	MTMVTimeLine timeLine;
	private MTMVGroup group;
	private MTITrack track;
	protected CommonProgressDialog waitingDialog = null;
	/**
	 * Overwritten in onViewCreated, where a missing ARG_LOOP reads as false, not as this default.
	 */
	private boolean loop = true;
	/**
	 * Chooses the save path in saveVideo: true copies the source file, false grabs a frame. Only
	 * setOriginalSoundEnabled changes it, and only while a player exists.
	 */
	private boolean audioEnabled = true;
	/**
	 * Set true by onPlayerPrepared and read by isPrepared.
	 */
	private boolean prepared;
	/** The backend's render view, added to the content layout. */
	private View renderView;
	//保存视频时的帧缓冲区
	ByteBuffer saveBuffer = null;
	//UI
	ImageView thumbView;
	/**
	 * 自定义回调
	 */
	private MTMVPlayerManager.PlayerListener listener;
	/**
	 * Both listeners are the host activity, cast in bindActivity. onDestroy clears them, after
	 * which the forwarding callbacks do nothing.
	 */
	FragmentListener fragmentListener;

	/**
	 * 取消并清除异步任务
	 */
	private void cancelPendingTasks() {
		// Only tasks submitted with canCancel are listed. The list is dropped after cancelling,
		// and the next cancellable executeTask recreates it.
		if (pendingTasks != null && !pendingTasks.isEmpty()) {
			for (AsyncTask<?, ?, ?> task : pendingTasks) {
				// cancel(true) also interrupts a task already running doInBackground.
				if (!task.isCancelled())
					task.cancel(true);
			}
			pendingTasks.clear();
			pendingTasks = null;
		}
	}

	private void notifyListenerStopped() {
		if (fragmentListener != null) {
			fragmentListener.onStopped();
		}
	}

	/**
	 * 释放播放器
	 */
	final void releasePlayer() {
		// Reached from ApplicationCallback's b; does nothing before initPlayer has created the
		// manager.
		if (player != null) {
			player.release();
		}
	}

	private void saveThumbAsync() {
		// Submitted as not cancellable, so onDestroy leaves it running; ThumbTask checks isAdded
		// before touching the view.
		executeTask(new ThumbTask(this), false);
	}

	/**
	 * Runs on ThumbTask's background thread. Turns the player's first-frame buffer into a bitmap
	 * of the output size, writes it as a JPEG to the thumb path and returns it. Returns null when
	 * there is no buffer or any step throws.
	 */
	final Bitmap saveVideoThumb() {
		Bitmap bitmap = null;

		if (player != null && player.getFirstFrameBuffer() != null) {
			ByteBuffer buffer = player.getFirstFrameBuffer();

			Debug.b(TAG, "saveVideoThumb");
			try {
				// The buffer must hold at least width × height × 4 bytes, for a 480 × 640 output
				// 1,228,800. Otherwise copyPixelsFromBuffer throws and the catch logs it.
				Bitmap thumb = Bitmap.createBitmap(application.getOutput_width(), application.getOutput_height(),
						Bitmap.Config.ARGB_8888);
				// copyPixelsFromBuffer starts reading at the buffer's position, so it is rewound
				// first.
				buffer.rewind();
				thumb.copyPixelsFromBuffer(buffer);
				com.renvozo.library.h.b.BitmapTools.saveBitmap(thumb, StoragePaths.getVideoThumbPath(),
						Bitmap.CompressFormat.JPEG);

				bitmap = thumb;
				Debug.f(TAG, "saveVideoThumb success");
			} catch (Exception e) {
				Debug.c(e);
			}

			// Cleared whether or not the bitmap was saved.
			player.clearFirstFrameBuffer();
		}
		return bitmap;
	}

	private void notifyBeforeSave() {
		if (fragmentListener != null) {
			fragmentListener.onBeforeSave();
		}
	}

	/**
	 * Each PlayerListener callback here forwards to the activity's listener when one was bound,
	 * and does nothing once onDestroy has cleared it.
	 */
	@Override
	public void onRecoverableError() {
		if (listener != null) {
			listener.onRecoverableError();
		}
	}

	@Override
	public void onSaveEnded() {
		if (listener != null) {
			listener.onSaveEnded();
		}
		notifyListenerStopped();
	}

	@Override
	public void onPlayerPrepared() {
		// Set before forwarding, so isPrepared already returns true inside the listener's
		// callback.
		prepared = true;
		if (listener != null) {
			listener.onPlayerPrepared();
		}
	}

	@Override
	public void onRenderStart() {
		if (listener != null) {
			listener.onRenderStart();
		}
	}

	@Override
	public void R() {
		showThumb();
	}

	@Override
	public void onSaveBegan() {
		if (listener != null) {
			listener.onSaveBegan();
		}
	}

	@Override
	public com.renvozo.mtmvcore.backend.android.g_2 X() {
		return videoBackend;
	}

	@Override
	public void a(com.renvozo.mtmvcore.backend.android.g_2 backend) {
		videoBackend = backend;
	}

	/**
	 * 关闭对话框
	 */
	public void dismissWaitingDialog() {
		// Nulled after dismissing, so showWaitingDialog builds a new dialog next time.
		if (waitingDialog != null) {
			waitingDialog.dismiss();
			waitingDialog = null;
		}
	}

	/**
	 * 暂停视频
	 */
	public void pausePlay() {
		// pausePlay, resumePlayback, stopPlay and startPlay need initPlayer to have run. Before
		// onViewCreated, player is null and they throw.
		player.pause();
	}

	/**
	 * 重启视频
	 */
	public void resumePlayback() {
		player.start();
	}

	/**
	 * 关闭Player
	 */
	public void stopPlay() {
		player.stop();
	}

	/**
	 * Whether the player has reported prepared (playback can start where it is).
	 */
	public boolean isPrepared() {
		return player != null && prepared;
	}

	/**
	 * 开始播放
	 */
	public void startPlay() {
		player.start();
	}

	/**
	 * Crops the render surface, which is larger than the container, by moving it out by the given
	 * margins on each side; containerHeight is the container's height.
	 */
	public void setSurfaceMargins(int containerHeight, int left, int top, int right, int bottom) {
		// Margins are negated, so a positive value moves that edge outward: left = 20 gives a
		// margin of -20, and the view extends 20 px past the container's left edge. Nothing
		// changes unless the view exists with margin layout params.
		if (renderView != null && renderView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) renderView.getLayoutParams();
			lp.setMargins(-left, -top, -right, -bottom);
			renderView.setLayoutParams(lp);
		}
	}

	/**
	 * 获取Application
	 */
	public MTMVCoreApplication getMvCoreApplication() {
		return application;
	}

	/**
	 * 获取视频时长
	 */
	public long getDuration() {
		return duration;
	}

	public boolean isPlayingVideo() {
		// Returns false while there is no player manager or inner player, for example before
		// initPlayer.
		return player != null && player.getPlayer() != null && player.getPlayer().isPlaying();
	}

	public boolean isSaveMode() {
		return player != null && player.getPlayer() != null && player.getPlayer().getSaveMode();
	}

	public void replay() {
		// Prepares the current timeline again with the same true flag that InitTimeLineTask uses.
		player.prepareTimeLine(timeLine, true);
	}

	@Override
	public boolean getAllowEnterTransitionOverlap() {
		return super.getAllowEnterTransitionOverlap();
	}

	/**
	 * 释放所有和MTMV有关的对象
	 */
	protected void releaseTimeLine() {
		// Each object is released only if it was created; group and track exist only after
		// initTimeLine accepted the file.
		if (timeLine != null) {
			timeLine.f();
		}
		if (group != null) {
			group.b();
		}
		if (track != null) {
			track.d();
		}
	}

	/**
	 * 显示等待对话框
	 */
	public void showWaitingDialog() {

		// Skipped while the fragment is not added to an activity.
		if (!isAdded()) {
			return;
		}

		// Built once from the bound activity and reused until dismissWaitingDialog clears it. The
		// user cannot cancel it by back press or outside touch.
		if (waitingDialog == null) {
			waitingDialog = new CommonProgressDialog.Builder(activity)
					.setStyle(R.style.waitingDialog)
					.setCancelable(false)
					.setCanceledOnTouchOutside(false).create();
		}

		if (!waitingDialog.isShowing()) {
			waitingDialog.show();
		}
	}

	public void showThumb() {
		String path = StoragePaths.getVideoThumbPath();
		File thumbFile = new File(path);

		if (thumbFile.exists()) {
			ImageLoader.getInstance().loadImage(this, thumbView, path);
			thumbView.setVisibility(View.VISIBLE);
		}
		// The view becomes visible whether or not the file exists, keeping whatever image it
		// already holds, such as the frame set by SetBitmapRunnable.
		thumbView.setVisibility(View.VISIBLE);
	}


	@Override
	public void onVideoReady() {
		// In save mode the thumbnail stays up and the dialog stays open. Otherwise the thumbnail
		// is hidden, a new one is saved in the background, and the dialog opened by initPlayer
		// closes.
		if (!isSaveMode()) {
			thumbView.setVisibility(View.GONE);
			saveThumbAsync();
			dismissWaitingDialog();
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		bindActivity(context);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mtmv_core, container, false);

		// onVideoReady, showThumb and SetBitmapRunnable use this view without null checks, so it
		// has to be found here.
		thumbView = view.findViewById(R.id.iv_video_thumb);

		return view;
	}

	/**
	 * 释放所有的对象
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		// ThumbTask is not tracked, so it can still finish after this; its isAdded check keeps it
		// off the view.
		cancelPendingTasks();
		releaseTimeLine();
		lifecycleDispatcher.c_5(this);

		if (listener != null) {
			listener = null;
		}
		if (fragmentListener != null) {
			fragmentListener = null;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();

		lifecycleDispatcher.a(this);
		lifecycleDispatcher.j();
	}

	/**
	 * 暂停渲染
	 */
	@Override
	public void onPause() {
		// Save mode skips the pause and leaves the player running through onPause.
		if (!isSaveMode()) {
			player.pause();
		}
		lifecycleDispatcher.c(this);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		if (!this.isSaveMode()) {
			// The player is started only when a fragment listener exists and its shouldAutoResume
			// returns false. With no listener, nothing is started here.
			if (fragmentListener != null && !fragmentListener.shouldAutoResume()) {
				player.start();
			}
		}

		lifecycleDispatcher.b(this);
	}

	@Override
	public void onVideoPause() {
		if (listener != null) {
			listener.onVideoPause();
		}
	}

	@Override
	public void onVideoStart() {
		if (listener != null) {
			listener.onVideoStart();
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		Bundle bd = getArguments();
		// getArguments must be non-null, as set by newInstance. Missing keys give a null path, the
		// 480 × 640 defaults and loop false.
		filePath = bd.getString(ARG_FILE_PATH);
		width = bd.getInt(ARG_WIDTH, DEFAULT_WIDTH);
		height = bd.getInt(ARG_HEIGHT, DEFAULT_HEIGHT);
		loop = bd.getBoolean(ARG_LOOP);
		filterConfigName = bd.getString(ARG_FILTER_CONFIG_NAME);

		Log.d(TAG, "MTMVCoreFragment filePath = " + filePath);

		initPlayer(view);
  }

	@Override
	public boolean shouldHoldAutoStart() {
		// Returns true until onResume has run, and again after onPause.
		return !this.isResumed();
	}

	private void saveVideoWithSound(String path) {
		// Both the target and the source path must be non-empty. Otherwise nothing is saved and no
		// save callback follows, even though saveVideo has already sent onBeforeSave.
		if (TextUtils.isEmpty(path) || TextUtils.isEmpty(filePath)) {
			return;
		}

		TaskExecutor.executeFast(new SaveVideoTask(this, "SaveVideoWithSoundTask", path));
	}

	/**
	 * 设置软对焦效果
	 */
	public void setSoftFocusEnabled(boolean enabled) {
		if (timeLine != null) {
			timeLine.setEnableSoftFocus(enabled);
			// The mask file is set again on every call, also when disabling.
			timeLine.setSoftFocusMaskFile("style/softfocus_mask.png", false);
		}

	}

	/**
	 * 设置声音效果
	 */
	public void setOriginalSoundEnabled(boolean enabled) {
		if (player != null) {
			audioEnabled = enabled;
			// Sets volume 1.0 when enabled and 0 when muted; the same flag picks the save path in
			// saveVideo.
			player.setVolume(enabled ? 1.0f : 0);
		}
	}

	/**
	 * 设置美化
	 */
	public void setBeautyAreaEnabled(boolean enabled) {
		if (timeLine != null) {
			timeLine.setBeautyArea(enabled);
		}

	}

	public void saveVideo(String path) {
		// A saveVideo call while the player is already in save mode is ignored.
		if (isSaveMode()) return;

		TraceLog.log("点击保存视频");

		// If hasMoreSpaceThan(50) fails, only a toast is shown; nothing is paused or saved.
		if (!StorageUtils.hasMoreSpaceThan(50)) {
			ToastUtil.showShortTipRes(activity, R.string.sd_no_enough);
		} else {
			// The fragment listener hears onBeforeSave before the player pauses.
			notifyBeforeSave();
			player.pause();

			if (audioEnabled) {
				saveVideoWithSound(path);
			} else {
				// Allocated once as a direct little-endian buffer of MV width × height × 4 bytes,
				// e.g. 480 × 640 × 4 = 1,228,800, and reused by later saves. SaveFrameRunnable
				// fills it.
				if (saveBuffer == null) {
					saveBuffer = ByteBuffer
							.allocateDirect(MTMVConfig.getMVSizeWidth() * MTMVConfig.getMVSizeHeight() * 4)
							.order(ByteOrder.LITTLE_ENDIAN);
				}
				// The frame grab is passed to the dispatcher's b rather than run here.
				// SaveFrameRunnable then posts SetBitmapRunnable, which starts the player's save.
				lifecycleDispatcher.b(new SaveFrameRunnable(this, path));
			}

		}
	}

	/**
	 * 设置暗角
	 */
	public void setDarkCornerFile(String file) {
		if (timeLine != null) {
			timeLine.setDarkCornerFile(file, true);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		// The support Fragment's onAttach(Context) calls this method when an activity hosts the
		// fragment, so bindActivity runs twice during attach. The dispatcher is attached only
		// here.
		super.onAttach(activity);
		bindActivity(activity);
		lifecycleDispatcher.a(this, activity);
		lifecycleDispatcher.b_4(this);
	}

	/**
	 * Creates a new instance.
	 */
	public static MTMVCoreFragment newInstance(String filePath, int width, int height,
											   boolean loop, String filterConfigName) {
		MTMVCoreFragment fragment = new MTMVCoreFragment();
		Bundle bd = new Bundle();

		bd.putString(ARG_FILE_PATH, filePath);
		bd.putInt(ARG_WIDTH, width);
		bd.putInt(ARG_HEIGHT, height);
		bd.putBoolean(ARG_LOOP, loop);
		bd.putString(ARG_FILTER_CONFIG_NAME, filterConfigName);

		fragment.setArguments(bd);
		return fragment;
	}

	private void initPlayer(View view) {
		// The dialog stays up until onVideoReady runs outside save mode.
		showWaitingDialog();

		MTMVConfig.setAssetManager(view.getContext().getAssets());

		application = new MTMVCoreApplication();
		MTMVConfig.setAssetManager(view.getContext().getAssets());

		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();

		cfg.a = 8;
		cfg.b = 8;
		cfg.c = 8;
		cfg.d = 8;
		cfg.k = false;

		// The MV size is global static config; saveVideo and SaveFrameRunnable read it back for
		// the frame buffer and bitmap sizes.
		MTMVConfig.setMVSize(width, height);
		MTMVConfig.setVideoOutputBitrate(4000000L);

		application.setBackgroundColor(0xEC, 0xEC, 0xEC);

		FrameLayout layout = view.findViewById(R.id.content);
		renderView = lifecycleDispatcher.a(application, cfg);
		// Index 0 puts the render view first in the content layout, so any other children of that
		// layout draw over it.
		layout.addView(renderView, 0);

		player = new MTMVPlayerManager(application.getPlayer());
		player.setLooping(loop);
		// The manager reports to this fragment, which forwards to the activity's listener.
		player.setListener(this);

		// Timeline setup starts from this callback: ApplicationCallback posts InitTimeLineTask,
		// which builds the timeline and prepares the player.
		application.setListener(new ApplicationCallback(this));
	}

	@Override
	public void onSaveProgress(int progress) {
		if (listener != null) {
			listener.onSaveProgress(progress);
		}
	}

	public void setContentMargins(int type, int left, int top, int right, int bottom) {
		// Does nothing while there is no view. The margins are negated to push the content layout
		// outward, as in setSurfaceMargins.
		if (getView() == null) {
			return;
		}
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
				getView().findViewById(R.id.content).getLayoutParams();
		if (params != null) {
			params.setMargins(-left, -top, -right, -bottom);
			getView().findViewById(R.id.content).setLayoutParams(params);
		}

	}

	/**
	 * 初始化TimeLine
	 */
	void initTimeLine(MTMVCoreApplication coreApplication) {
		Log.d(TAG, "initMTMVTimeLine");

		// A new timeline is created even when the file check below fails; it then has no group.
		timeLine = new MTMVTimeLine();
		// Falls back to the application context when no activity is bound.
		Context context = activity != null ?
				activity.getApplicationContext() : BaseApplication.getApplication();
		com.renvozo.media.tools.editor.VideoFileInfo info = com.renvozo.media.tools.editor.MediaInfoFactory.b(context);
		// Group, track and duration are set only when c(filePath) returns true; otherwise they
		// keep their earlier values.
		if (info.c(filePath)) {

			info.A();
			info.z();
			// The D() result is multiplied by 1000 and truncated: 3.25 becomes 3250, and 0.0004
			// becomes 0.
			duration = (long) (info.D() * 1000);
			info.e();

			group = MTMVGroup.b(duration);
			track = MTMVTrack.b(filePath, 0L, duration, 0L);
			track.a(1.0f);
			track.setWidthAndHeight(coreApplication.getOutput_width(),
					coreApplication.getOutput_height());
			// Centred at half the output size: a 480 × 640 output gives (240.0, 320.0).
			track.setCenter(coreApplication.getOutput_width() / 2f,
					coreApplication.getOutput_height() / 2f);

			group.a(track);

			try {
				// An exception here is only logged, so InitTimeLineTask still reports the timeline
				// ready and prepares it.
				timeLine.a(group);
			} catch (Exception e) {
				Debug.c(e);
			}
		}
	}

	@Override
	public void onPlayerReady(MTMVPlayer mtmvPlayer) {
		if (listener != null) {
			listener.onPlayerReady(mtmvPlayer);
		}
	}

	@Override
	public void onTimelineSet() {
	}

	@Override
	public void onProgress(long currentProgress, long duration) {
		if (listener != null) {
			listener.onProgress(currentProgress, duration);
		}
	}

	@Override
	public void onSaveCanceled() {

	}

	@Override
	public void onError() {

	}

	/**
	 * 设置暗角效果
	 */
	public void setDarkCornerEnabled(boolean enable, float value) {
		if (timeLine != null) {
			timeLine.setEnableDarkCorner(enable, value);
		}
	}

	/**
	 * 设置美化
	 */
	public void setBeautyEnabled(boolean enable, int level) {
		if (timeLine != null) {
			timeLine.setEnableBeauty(enable, level);
		}

	}

	/**
	 * 执行异步任务
	 */
	@SuppressLint("NewApi")
	public void executeTask(AsyncTask<Void, ?, ?> task, boolean canCancel) {
		// Only cancellable tasks are tracked for onDestroy. Every task runs on the fast executor,
		// not on AsyncTask's serial default.
		if (canCancel) {
			if (pendingTasks == null) {
				pendingTasks = new ArrayList<>();
			}
			pendingTasks.add(task);
		}
		task.executeOnExecutor(TaskExecutor.getFastExecutor());
	}

	/**
	 * 绑定Activity
	 */
	private void bindActivity(Context context) {
		// The first non-null context wins. It must be an Activity, because this cast sits outside
		// the try and would throw.
		if (activity == null && context != null) {
			activity = (Activity) context;
		}

		try {
			// Both casts share one try, so if the activity does not implement PlayerListener,
			// fragmentListener is not assigned either.
			listener = (MTMVPlayerManager.PlayerListener) activity;
			fragmentListener = (FragmentListener) activity;
		} catch (ClassCastException ignore) {
		}
	}

	/**
	 * Implemented by the host activity. onResume asks shouldAutoResume, InitTimeLineTask sends
	 * onTimeLineReady, saveVideo sends onBeforeSave before a save, and onStopped follows
	 * onSaveEnded.
	 */
	public interface FragmentListener {

		public boolean shouldAutoResume();

		public void onTimeLineReady();

		public void onBeforeSave();

		public void onStopped();
	}
}
