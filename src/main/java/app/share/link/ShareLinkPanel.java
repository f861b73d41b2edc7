/*
 * Controller for a link-sharing panel that switches among three mutually exclusive areas: the
 * share buttons, a loading area with progress bar and percent text, and the copy-link view.
 * requestShareLink hands the paths to an UploadTask on TaskExecutor. The package-level methods
 * showLoading, updateProgress, showLinkReady and onUploadFailed report that upload's progress back
 * to the panel. Visibility and progress changes from those methods are posted through
 * ThreadUtils.getMainHandler, so callers need not be on the UI thread. Two-button dialogs route
 * the user's choice to PreviewCallback, SaveCallback or ShareCallback. ShareLinkManager's
 * singleton answers whether an upload is running and performs cancellation. Analytics events are
 * tagged with a source name derived from sourceType.
 */
package app.share.link;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norsato.statistics.AnalyticsAgent;
import com.norsato.util.Dialogs;
import com.norsato.util.TaskExecutor;
import com.norsato.util.ThreadUtils;
import com.norsato.util.common.ToastUtil;
import com.norsato.widget.AutoFitTextView;
import com.niuniu.beautycam.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>分享面板控制器</p>
 */
public class ShareLinkPanel implements View.OnClickListener {
    /**
     * Reset to false by updateView, so each fresh panel state starts as not loading.
     */
    boolean loading;

    String shareLink;

    /**
     * One of the ShareSource constants, set through setSourceType.
     */
    int sourceType;

    private Context context;
    private ProgressBar progressBar;
    private TextView progressPercent;
    private TextView copyLinkView;
    private ConstraintLayout shareContainer;
    private ConstraintLayout loadingContainer;
    LinkProvider linkProvider;
    ActionListener actionListener;
    private ShareListener shareListener;

    public ShareLinkPanel(View parent, boolean newVersion) {
        this.context = parent.getContext();
        progressBar = parent.findViewById(R.id.process_progress);
        progressPercent = parent.findViewById(R.id.progress_percent);
        copyLinkView = parent.findViewById(R.id.copy_link);
        AutoFitTextView processPrompt = parent.findViewById(R.id.process_prompt);
        shareContainer = parent.findViewById(R.id.share_container);
        loadingContainer = parent.findViewById(R.id.loading_container);
        // The prompt is the three prompt strings joined by newlines, so it shows as three lines.
        processPrompt.setText(
            context.getString(R.string.share_link_prompt1) + "\n"
                + context.getString(R.string.share_link_prompt2) + "\n" + context
                .getString(R.string.share_link_prompt3));
        // Sets the initial area before any upload state is posted.
        updateView(newVersion);
        parent.findViewById(R.id.share_this).setOnClickListener(this);
        parent.findViewById(R.id.share_more).setOnClickListener(this);
        copyLinkView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 进入加载模式
     */
    final void showLoading() {
        // Posted rather than applied directly, so the switch to loading takes effect only when the
        // main handler runs it.
        ThreadUtils.getMainHandler().post(() -> {
            shareContainer.setVisibility(View.GONE);
            loadingContainer.setVisibility(View.VISIBLE);
            copyLinkView.setVisibility(View.GONE);
        });
    }

    /**
     * 上传未成功，没有WIFI时，询问是否使用本地分享功能
     */
    private void showNoWifiDialog() {
        Dialog confirmDialog = Dialogs.showTwoButtonDialog(context, "",
            context.getString(R.string.no_wifi_use_local),
            R.string.cancel, R.string.ok,
            new PreviewCallback(this));
        // The dialog is made non-cancelable so it can be left only through one of its buttons. The
        // null check covers showTwoButtonDialog returning no dialog.
        if (confirmDialog != null) {
            confirmDialog.setCancelable(false);
        }
    }

    /**
     * 询问用户是否要取消上传
     */
    private void showCancelUploadDialog() {
        Dialog cancelDialog = Dialogs.showTwoButtonDialog(context, "",
            context.getString(R.string.do_you_want_cancel),
            R.string.cancel_to_upload, R.string.wait,
            new SaveCallback(this));
        if (cancelDialog != null) {
            cancelDialog.setCancelable(false);
        }
    }

    /**
     * 上传成功，显示复制链接
     */
    final void showLinkReady() {
        // Because this is posted, isLinkShown stays false until the runnable has run.
        ThreadUtils.getMainHandler().post(() -> {
            shareContainer.setVisibility(View.GONE);
            loadingContainer.setVisibility(View.GONE);
            copyLinkView.setVisibility(View.VISIBLE);
        });
    }

    /**
     * 上传失败，询问是否重试；页面已不可用时直接取消
     */
    final void onUploadFailed() {
        // With no live Activity to host a dialog, the upload is cancelled through ShareLinkManager
        // instead of asking about a retry.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            ShareLinkManager.getInstance().cancel();
        } else {
            Dialog confirmDialog = Dialogs.showTwoButtonDialog(context, "",
                context.getString(R.string.uplaod_image_fial),
                R.string.cancel, R.string.retry,
                new ShareCallback(this));
            if (confirmDialog != null) {
                confirmDialog.setCancelable(false);
            }
        }
    }

    public void setSourceType(@ShareSource int sourceType) {
        this.sourceType = sourceType;
    }

    public boolean isLinkShown() {
        // Reads the copy-link view's visibility directly, so it tells whether the link area is
        // already on screen.
        return copyLinkView.getVisibility() == View.VISIBLE;
    }

    final void updateProgress(int progress) {
        // The value is used as is, with no clamping. For example, 42 sets the bar to 42 and the
        // text to "42%".
        ThreadUtils.getMainHandler().post(() -> {
            progressBar.setProgress(progress);
            progressPercent.setText(progress + "%");
        });
    }

    public boolean canCancel() {
        // Cancellation is allowed only while ShareLinkManager reports an upload in progress.
        return ShareLinkManager.getInstance().isUploading();
    }

    private void reportCopyLink(@ShareSource int source) {
        AnalyticsAgent.logEventKeyValue(
            "HDshare_copylink",
            "来源", getSourceName(source));
    }

    private void reportMultipleShare(@ShareSource int source) {
        AnalyticsAgent.logEventKeyValue(
            "HDshare_multipleshare",
            "来源", getSourceName(source));
    }

    private String getSourceName(@ShareSource int source) {
        // SOURCE_NONE and any unknown value fall to the default branch and are reported with an
        // empty source name.
        switch (source) {
            case ShareSource.SOURCE_BEAUTY_ALBUM:
                return "人像美颜相册页";
            case ShareSource.SOURCE_PREVIEW:
                return "大图预览页";
            case ShareSource.SOURCE_BEAUTY_SAVE:
                return "美颜保存分享页";
            case ShareSource.SOURCE_SELFIE_SAVE:
                return "自拍保存分享页";
            default:
                return "";
        }
    }

    /**
     * True starts on the share buttons, false goes straight to the loading area. Progress is reset
     * to 0 and "0%" directly, not posted, so this must run on the UI thread.
     */
    public void updateView(boolean newVersion) {
        if (newVersion) {
            shareContainer.setVisibility(View.VISIBLE);
            loadingContainer.setVisibility(View.GONE);
            copyLinkView.setVisibility(View.GONE);
        } else {
            copyLinkView.setVisibility(View.GONE);
            shareContainer.setVisibility(View.GONE);
            loadingContainer.setVisibility(View.VISIBLE);
        }
        loading = false;
        progressBar.setProgress(0);
        progressPercent.setText("0%");
    }

    public void requestShareLink(List<String> paths) {
        TaskExecutor.executeFast(new UploadTask(this, "SHARE-LINK-REQUEST", paths));
    }

    public void confirmCancel() {
        showCancelUploadDialog();
    }

    public void copyLink(String link) {
        ClipboardManager clipboard = (ClipboardManager) context
            .getSystemService(Context.CLIPBOARD_SERVICE);
        // The link is stored as a URI clip. The success toast shows only when a clipboard service
        // was found.
        Uri uri = Uri.parse(link);
        ClipData clipData = ClipData
            .newUri(context.getContentResolver(), "copy from demo", uri);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clipData);
            ToastUtil.showShortTip(context.getApplicationContext(),
                context.getString(R.string.copy_link_success));
        }
    }

    public void setLinkProvider(LinkProvider provider) {
        this.linkProvider = provider;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    final void reportSingleShare(@ShareSource int source, boolean success) {
        // Two parameters, the source name and whether the upload succeeded, sent under the
        // single-share event.
        Map<String, String> params = new HashMap<>(4);
        params.put("来源", getSourceName(source));
        params.put("是否上传成功", success ? "是" : "否");
        AnalyticsAgent.logEventWithParams("HDshare_singleshare", params);
    }

    final void reportChoosePageShare(@ShareSource int source, boolean success, int count) {
        Map<String, String> params = new HashMap<>(8);
        params.put("来源", getSourceName(source));
        params.put("是否上传成功", success ? "是" : "否");
        // The shared image count is reported as its decimal string, for example 3 becomes "3".
        params.put("分享张数", String.valueOf(count));
        AnalyticsAgent.logEventWithParams("HDshare_choosepage_share", params);
    }

    public interface LinkProvider {
        /**
         * 获取图片路径
         *
         * @return 图片路径
         */
        List<String> getPaths();

        void onRequestLink();
    }

    public interface ActionListener {
        void onCancel();
    }

    public interface ShareListener {
        /**
         * 分享完成
         */
        void onShareDone();
    }

    /**
     * Annotation used as a marker on int source parameters. Its constants are the values
     * getSourceName understands, plus SOURCE_NONE.
     */
    public @interface ShareSource {
        int SOURCE_NONE = -1;

        int SOURCE_BEAUTY_ALBUM = 1;
        int SOURCE_PREVIEW = 2;
        int SOURCE_BEAUTY_SAVE = 3;
        int SOURCE_SELFIE_SAVE = 4;
    }
}
