/*
 * Starts feedback picture uploads using static state shared by every caller. enqueueUpload files
 * the chat in pendingChats under its picture-time key, marks it uploading, saves and broadcasts
 * it, then queues an UploadPicTask. That task calls sendFeedbackPicture, which either fails the
 * chat when offline or requests an upload token with the current credentials. onUploadError marks
 * the chat failed, saves it and broadcasts it again.
 */
package com.renvozo.template.feedback.util;

import android.content.Context;
import android.text.TextUtils;

import com.norsato.util.TaskExecutor;
import com.renvozo.library.tools.net.NetworkUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.api.SuggestApi;
import com.renvozo.template.api.UploadRequest;
import com.renvozo.template.bean.Chat;
import com.renvozo.template.bean.ChatFiled;
import com.renvozo.template.oauth.AccountHelper;
import com.renvozo.template.oauth.OauthBean;
import com.niuniu.beautycam.R;

import app.config.AppPrefs;
import app.cache.ChatCache;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class FeedbackPicUploader {

    private static final String IMAGE_BASE_URL = "http://feedbackimg.example/";
    private static final String logTag = "";
    private static final String EMPTY_PATH = "";

    /**
     * The code writes the literals 1 and 2 for chat state, matching UPLOAD_STATE_UPLOADING and
     * UPLOAD_STATE_FAILED.
     */
    public static final int UPLOAD_STATE_IDLE = 0;
    public static final int UPLOAD_STATE_UPLOADING = 1;
    public static final int UPLOAD_STATE_FAILED = 2;
    static OauthBean oauthBean;
    private static int userId = -1;
    private static String token = EMPTY_PATH;
    private static ChatCache chatDao;
    /**
     * Chats waiting for upload, keyed by picture time; UploadPicTask proceeds only for keys still
     * present here.
     */
    static Map<String, Chat> pendingChats = new HashMap<>(16);
    private static Map<String, String> uploadedUrls = new HashMap<>(16);

    static Map getUploadedUrls() {
        return uploadedUrls;
    }

    static void sendFeedbackPicture(Context context, String uploadKey, String feedbackContent) {
        Chat chat;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // Offline, the chat is looked up by key; a missing key yields null, and onUploadError
            // then only logs.
            chat = (Chat) pendingChats.get(uploadKey);
            onUploadError(context, context.getString(R.string.error_network), chat);
        } else {
            // Credentials start anonymous with userId -1 on every call. When logged in they come
            // from the account, and a non-numeric user id is logged and keeps -1.
            oauthBean = new OauthBean();
            userId = -1;
            if (AccountHelper.isLoggedIn(context)) {
                oauthBean = AccountHelper.getOauthBean(context);
                try {
                    userId = Integer.parseInt(AccountHelper.getUserId(context));
                } catch (Exception e) {
                    Debug.logException(e);
                }
            }

            token = AppPrefs.getUnifiedPushToken(context);

            SuggestApi api = new SuggestApi(oauthBean);
            api.requestToken(userId, token, "suggest", new FaceDataConverter(uploadKey, context, feedbackContent));
        }
    }

    static void loadPicture(Context context, String picTime, String path) {
        UploadRequest request = new UploadRequest();
        request.prepare();
        request.setUrl((IMAGE_BASE_URL + picTime));
        request.setFilePath(path);
    }

    static void onUploadError(Context context, String msg, Chat chat) {
        Debug.logWarning(logTag, ">>>uploadPic error = " + msg);
        if (chat != null) {
            chat.setChatFail(true);
            chat.setUploadState(2);
            saveChatToDb(context, chat);
            EventBus.getDefault().post(chat);
        }
    }

    public static void enqueueUpload(Context context, String picTime, String path, Chat chat) {
        // An empty key or a null chat returns early, so nothing is stored or queued.
        if ((TextUtils.isEmpty(picTime)) || (chat == null)) {
            return;
        }
        pendingChats.put(picTime, chat);

        // The uploading state is saved and posted before the task is queued, so observers see it
        // before any failure.
        chat.setUploadState(1);
        saveChatToDb(context, chat);

        EventBus.getDefault().post(chat);


        TaskExecutor.executeSlow(new UploadPicTask("UploadFeedbackPicTask", picTime, context, path));
    }

    /**
     * Saves only the content, as the image path, plus the upload state, owned by the user id when
     * logged in or by the push token otherwise; save errors are logged, not thrown.
     */
    private static void saveChatToDb(Context context, Chat chat) {
        ChatFiled filed = new ChatFiled();
        filed.setImagePath(chat.getContent());
        filed.setUploadState(chat.getUploadState());
        if (AccountHelper.isLoggedIn(context)) {
            try {
                filed.setUid(AccountHelper.getUserId(context));
            } catch (Exception e) {
                Debug.logException(e);
            }
        } else {

            filed.setToken(AppPrefs.getUnifiedPushToken(context));
        }
        try {
            getChatDao(context).saveChatFiled(filed);
        } catch (Exception e) {
            Debug.logError(logTag, "发送中或发送失败的消息存入数据库异常" + e);
        }
    }

    /**
     * Lazily creates one shared ChatCache from the first context given.
     */
    public static ChatCache getChatDao(Context context) {
        if (chatDao == null) {
            chatDao = new ChatCache(context);
        }
        return chatDao;
    }
}
