/*
 * Runs uploads for clients that bind to it and talk over Messenger: the binder returned from
 * onBind feeds IncomingHandler, which turns numbered requests into registry changes, settings and
 * uploads. A new upload goes through enqueueUpload, then upload, then either a background token
 * load or startUpload. startUpload picks a provider from the token's order list, builds its
 * uploader, records statistics and starts the transfer. Results come back through ServiceCallback
 * into the send methods, which reply to the owning client's Messenger with codes 101 to 106 and
 * drop the bean from the registry on failure, finish or error. retryCount and enableBackupUpload
 * are set by messages and read by ServiceCallback when it decides on retries.
 */
package com.renvozo.mtuploader;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.renvozo.mtuploader.apm.ApmInfoFormatter;
import com.renvozo.mtuploader.apm.StatisticRecord;
import com.renvozo.mtuploader.bean.MtTokenItem;
import com.renvozo.mtuploader.bean.MtUploadBean;
import com.renvozo.mtuploader.client.ClientRegistry;
import com.renvozo.mtuploader.util.Logger;
import com.renvozo.mtuploader.util.TaskExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MtUploadService extends Service {
    private static final String TAG = "MtUploadService";

    /**
     * Static, so a config applied through a bind intent or message 9 outlives this service
     * instance and is what every caller of getGlobalConfig sees; it starts as the builder's
     * defaults.
     */
    private static GlobalConfig globalConfig = new GlobalConfig.Builder().build();

    /**
     * Bundle keys shared with clients; the same names are used both to read requests and to write
     * replies.
     */
    public static final String UPLOAD_BEAN = "uploadBean";
    public static final String UPLOAD_KEY = "uploadKey";
    public static final String UPLOAD_ID = "uploadId";
    public static final String PROGRESS = "progress";
    public static final String KEY_CODE = "keyCode";
    public static final String MESSAGE = "message";
    public static final String CLEAR_RECORD = "clearRecord";

    public static final String UPLOAD_CLIENT_ID = "uploadClientId";
    public static final String APPLY_GLOBAL_PARAMS = "apply_global_params";
    public static final String LOGGER_ENABLE = "logger_enable";

    private final int concurrency = 1;
    private final ClientRegistry clientRegistry = new ClientRegistry();
    /**
     * Holds the uploader built by the latest startUpload; each new upload overwrites it, so each
     * upload's own uploader lives on its bean via setMtUploader.
     */
    private Uploader uploader;
    /**
     * Set by message 3; getCurrentType reads it to decide when to move to the second provider, and
     * ServiceCallback uses it as the base retry limit.
     */
    int retryCount = 0;
    /**
     * Turned on by message 8 and never turned off here; while true, ServiceCallback multiplies the
     * retry limit by the number of providers in the token's order.
     */
    boolean enableBackupUpload = false;
    /**
     * Handler of incoming messages from clients.
     */
    @SuppressLint("HandlerLeak")
    private class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Logger.debug(TAG, "msg:" + msg.what);
            switch (msg.what) {
                case 1:
                    Messenger clientMessenger = msg.replyTo;
                    Bundle data = msg.getData();
                    // The class loader must be set before reading Parcelable values, otherwise the
                    // bundle cannot rebuild this library's bean classes when it unparcels them.
                    data.setClassLoader(IncomingHandler.class.getClassLoader());
                    // Only the presence of the key matters here, not its value.
                    if (data.containsKey(KEY_CODE)) {
                        UploadSwitch.setEnabled(true);
                    }
                    if (data.containsKey(CLEAR_RECORD)) {
                        ArrayList<MtUploadBean> records = data.getParcelableArrayList(CLEAR_RECORD);
                        UploadControl.clearRecords(records);
                    }
                    ServiceSwitch.setEnabled(true);
                    String clientId = data.getString(UPLOAD_CLIENT_ID);
                    // The reply Messenger is stored under the client id so later send calls can
                    // find it from a bean's client id.
                    clientRegistry.register(clientId, clientMessenger);
                    break;
                case 2:
                    Logger.debug(TAG, "FROM_CLIENT_MSG_UNREGISTER_CLIENT");
                    Bundle data1 = msg.getData();
                    String clientId1 = data1.getString(UPLOAD_CLIENT_ID);
                    // Beans are fetched before unregister because the registry entry, and with it
                    // the client's bean list, is removed right after.
                    List<MtUploadBean> beans = clientRegistry.getBeans(clientId1);
                    stopUploads(beans);
                    clientRegistry.unregister(clientId1);
                    Logger.debug(TAG, "unregister clientId:" + clientId1);
                    break;
                case 3:
                    //前端进行了重试次数的设置
                    retryCount = msg.arg1;
                    Logger.debug(TAG, "get retry count " + retryCount);
                    break;
                case 4:
                    data = msg.getData();
                    data.setClassLoader(IncomingHandler.class.getClassLoader());
                    MtUploadBean uploadBean = data.getParcelable(UPLOAD_BEAN);
                    // The bean carries its own client id, which must match the id sent in message
                    // 1 for replies to reach that client.
                    String clientId2 = uploadBean.getClientId();
                    Logger.debug(TAG, "FROM_CLIENT_MSG_NEW_UPLOAD uploadId " + uploadBean.getFile() + " clientId:" + clientId2);

                    // A fresh StatisticRecord with file size and start time is attached before
                    // enqueueing; fillStatistics and ServiceCallback later write into this same
                    // record, so it must exist before startUpload runs.
                    StatisticRecord statisticRecord = new StatisticRecord();
                    statisticRecord.setFileSize(ApmInfoFormatter.getFileSize(new File(uploadBean.getFile())));
                    statisticRecord.setStartTime(System.currentTimeMillis());
                    statisticRecord.setUploadKey(uploadBean.getUploadKey());
                    uploadBean.setStatisticUploadBean(statisticRecord);
                    enqueueUpload(uploadBean);
                    break;
                case 5:
                    data = msg.getData();
                    data.setClassLoader(IncomingHandler.class.getClassLoader());
                    MtUploadBean uploadBean1 = data.getParcelable(UPLOAD_BEAN);
                    stopUpload(uploadBean1);
                    break;
                case 6:
                    data = msg.getData();
                    data.setClassLoader(IncomingHandler.class.getClassLoader());
                    MtUploadBean uploadBean2 = data.getParcelable(UPLOAD_BEAN);
                    UploadControl.clearRecord(uploadBean2);
                    break;
                case 8:
                    enableBackupUpload = true;
                    break;
                case 9:
                    Bundle params = msg.getData();
                    applyGlobalConfig(params);
                    break;
                case 10:
                    Bundle config = msg.getData();
                    if (config != null) {
                        // Message 10 only touches the logger switch, unlike message 9, which can
                        // also replace the global config.
                        updateLogger(config);
                    }
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * Uses the first provider in the token's order until failCount exceeds retryCount, then the
     * second, clamped to the last entry. Example: retryCount 2 and order [qiniu, mtyun]: fail
     * counts 0 to 2 give qiniu and 3 gives mtyun; with a one-entry order, index 1 is clamped to 0.
     */
    private String getCurrentType(MtUploadBean uploadBean) {
        int index = 0;
        if(uploadBean.getFailCount()>retryCount){
            index = 1;
        }
        List<String> types = uploadBean.getTokenBean().getOrder();
        if(index>=types.size()){
            index = types.size()-1;
        }
        String type = uploadBean.getTokenBean().getOrder().get(index);
        Logger.debug(TAG,"getCurrentType " + type);
        return type;
    }

    /**
     * Returns the token item for the chosen provider name, compared ignoring case; names other
     * than qiniu and mtyun give null.
     */
    private MtTokenItem getCurrentTokenItem(MtUploadBean uploadBean) {
        String type = getCurrentType(uploadBean);
        if(type.equalsIgnoreCase("qiniu")){
            return uploadBean.getTokenBean().getQiniu();
        }else if(type.equalsIgnoreCase("mtyun")){
            return uploadBean.getTokenBean().getMtyun();
        }
        return null;
    }

    /**
     * Builds the uploader for the chosen provider and stores it both in the field and on the bean;
     * for any other type neither is touched, so the bean keeps whatever uploader it already had.
     */
    private void createUploader(MtUploadBean uploadBean){
        String type = getCurrentType(uploadBean);
        if(type.equalsIgnoreCase("qiniu")){
            this.uploader = QiniuUploader.create(uploadBean, uploadBean.getTokenBean().getQiniu());
            uploadBean.setMtUploader(uploader);
        }else if(type.equalsIgnoreCase("mtyun")){
            this.uploader = MtyunUploader.create(uploadBean, uploadBean.getTokenBean()
                    .getMtyun());
            uploadBean.setMtUploader(uploader);
        }
    }

    private void addBeanToRegistry(MtUploadBean uploadBean) {
        clientRegistry.addBean(uploadBean.getClientId(), uploadBean);
    }

    private void removeBeanFromRegistry(MtUploadBean uploadBean) {
        clientRegistry.removeBean(uploadBean.getClientId(), uploadBean);
    }

    /**
     * Beans flagged for cancel end at once through their callback with code -2 instead of
     * starting. Otherwise the provider is chosen twice, once in createUploader and once for the
     * token item; both read the same failCount and retryCount, so they agree.
     */
    final void startUpload(MtUploadBean uploadBean) {
        if (UploadControl.isNeedCancel(uploadBean)) {
            Logger.debug(TAG, "isCurrUploadNeedCancel");
            uploadBean.getCallback().onFail(uploadBean.getId(), -2, "user cancel upload");
            return;
        }
        createUploader(uploadBean);
        if (uploadBean.getMtUploader() != null) {
            MtTokenItem tokenItem = getCurrentTokenItem(uploadBean);
            // Statistics are filled before the upload starts so the chunk size, url and mode
            // describe this attempt.
            fillStatistics(this.uploader, tokenItem, uploadBean);
            uploadBean.getMtUploader().upload(uploadBean, tokenItem.getKey(), tokenItem.getToken());
        }
    }

    /**
     * Sends code 102 with the upload key and id; unlike finish, failure and error, the bean stays
     * in the registry.
     */
    final void sendSuccessMessage(MtUploadBean uploadBean) {
        Messenger messenger = getClientMessenger(uploadBean);
        if (messenger != null) {
            try {
                Message message = Message.obtain(null, 102);
                Bundle bundle = new Bundle();
                putUploadInfo(bundle, uploadBean);
                message.setData(bundle);
                messenger.send(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void stopUpload(MtUploadBean uploadBean) {
        Logger.debug(TAG, "stopUpload:" + uploadBean.getId());
        UploadControl.stop(uploadBean);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.debug(TAG, "onBind");
        // Extras of the bind intent may carry a GlobalConfig and the logging flag, and these are
        // applied before the client can send any message.
        Bundle extras = intent.getExtras();
        applyGlobalConfig(extras);
        Message.obtain(null, 1, "sdf");
        // Clients get the Messenger's binder, so all later requests arrive on IncomingHandler.
        return mMessenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug(TAG, "onDestroy");
        // Drops all client messengers and bean lists when the service goes away.
        clientRegistry.clear();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug(TAG, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 获取客户端的信息
     */
    private Messenger getClientMessenger(MtUploadBean uploadBean) {
        String clientId = uploadBean.getClientId();
        Logger.debug(TAG, "getCMessenger:" + clientId);
        return clientRegistry.getMessenger(clientId);
    }

    //允许查看debug
    private void updateLogger(@NonNull Bundle bundle) {
        // When the key is absent the current setting is passed as the default, so it stays
        // unchanged.
        boolean enable = bundle.getBoolean(LOGGER_ENABLE, Logger.isEnabled());
        Logger.setEnabled(enable);
    }

    /**
     * The handler is created while the service object is constructed, so every incoming message
     * runs on that thread's looper.
     */
    private final Messenger mMessenger = new Messenger(new IncomingHandler());

    public class LocalBinder extends Binder {
        MtUploadService getService() {
            return MtUploadService.this;
        }
    }

    /**
     * Installs a new ServiceCallback on every call, retries and token refetches included. Without
     * a token, TokenLoadTask loads it on the TaskExecutor and then starts the upload; with a token
     * the upload starts directly on the calling thread.
     */
    public void upload(MtUploadBean uploadBean) {
        uploadBean.setCallback(new ServiceCallback(this, uploadBean));
        if (uploadBean.getTokenBean() == null) {
            long start = System.currentTimeMillis();
            // loads the token in the background, then starts the upload
            TaskExecutor.execute(new TokenLoadTask(this, uploadBean, start));
        } else {
            startUpload(uploadBean);
            Logger.debug(TAG, uploadBean.getTokenBean().toString());
        }
    }

    private void applyGlobalConfig(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // A missing or null config leaves the previous global one in place; the bundle's logger
        // key is applied either way.
        GlobalConfig config = (GlobalConfig) bundle.getSerializable(APPLY_GLOBAL_PARAMS);
        if (config != null) {
            globalConfig = config;
        }
        updateLogger(bundle);
    }

    @NonNull
    static GlobalConfig getGlobalConfig() {
        return globalConfig;
    }

    /**
     * Registration comes first so the client's bean list and UploadControl know the upload before
     * any callback can report on it.
     */
    public void enqueueUpload(MtUploadBean uploadBean) {
        addBeanToRegistry(uploadBean);
        UploadControl.addUpload(uploadBean);
        upload(uploadBean);
    }

    /**
     * Code 101 adds the key code, the formatted statistics and, only when non-empty, the message;
     * the bean is removed from the registry even when sending fails or no messenger is found.
     */
    final void sendFailureMessage(MtUploadBean uploadBean, int keyCode, String message) {
        Messenger messenger = getClientMessenger(uploadBean);
        if (messenger != null) {
            try {
                Message msg = Message.obtain(null, 101);
                Bundle bundle = new Bundle();
                putUploadInfo(bundle, uploadBean);
                bundle.putInt(KEY_CODE, keyCode);
                bundle.putString("apmuploadinfo", ApmInfoFormatter.format(uploadBean));
                if (!TextUtils.isEmpty(message)) {
                    bundle.putString(MESSAGE, message);
                }
                msg.setData(bundle);
                messenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        removeBeanFromRegistry(uploadBean);
    }

    private void stopUploads(List<MtUploadBean> list) {
        // A null or empty list, as for a client with no uploads, only logs.
        if (list != null && list.size() > 0) {
            Logger.debug(TAG, "stopUpload:" + list.size());
            UploadControl.stopAll(list);
        } else {
            Logger.debug(TAG, "stopUpload: is empty");
        }
    }

    /**
     * Records the chunk size, the token item's url and the upload mode from the uploader's Qiniu
     * Configuration. Mode is 0 when the file length is at most putThreshold and 1 otherwise: with
     * putThreshold 4194304, a 1000-byte file gives 0 and a 5000000-byte file gives 1. A file that
     * does not exist has length 0 and so gives 0.
     */
    private void fillStatistics(Uploader uploader, MtTokenItem mtTokenItem, MtUploadBean uploadBean) {
        com.qiniu.android.storage.Configuration configuration = uploader.getConfiguration();
        if (configuration == null) {
            Logger.error(TAG, "Configuration == null!!!!!!! Impossible!!!");
            return;
        }

        uploadBean.getStatisticUploadBean().setChunkSize(configuration.chunkSize);
        uploadBean.getStatisticUploadBean().setUploadUrl(mtTokenItem.getUrl());
        boolean shouldBlock = new File(uploadBean.getFile()).length() <= configuration.putThreshold;
        uploadBean.getStatisticUploadBean().setUploadMode(shouldBlock ? 0 : 1);
    }

    /**
     * Code 106 carries the new fail count as the key code, so the client can see which attempt
     * comes next; the bean stays registered.
     */
    final void sendRetryMessage(MtUploadBean uploadBean, int keyCode) {
        Messenger messenger = getClientMessenger(uploadBean);
        if (messenger != null) {
            try {
                Message msg = Message.obtain(null, 106);
                Bundle bundle = new Bundle();
                putUploadInfo(bundle, uploadBean);
                bundle.putInt(KEY_CODE, keyCode);
                msg.setData(bundle);
                messenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Code 103 forwards the progress value reported by the uploader; the bean stays registered.
     */
    void sendProgressMessage(MtUploadBean uploadBean, int progress) {
        Logger.debug(TAG, "sendProgressCallback:" + progress);
        Messenger messenger = getClientMessenger(uploadBean);
        if (messenger != null) {
            try {
                Message msg = Message.obtain(null, 103);
                Bundle bundle = new Bundle();
                putUploadInfo(bundle, uploadBean);
                bundle.putInt(PROGRESS, progress);
                msg.setData(bundle);
                messenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Code 104 carries the server message and statistics, then removes the bean; ServiceCallback
     * sets the result code, end time and progress 100 before calling this, so the formatted
     * statistics include them.
     */
    void sendFinishMessage(MtUploadBean uploadBean, String message) {
        Messenger messenger = getClientMessenger(uploadBean);
        if (messenger != null) {
            try {
                Message msg = Message.obtain(null, 104);
                Bundle bundle = new Bundle();
                putUploadInfo(bundle, uploadBean);
                bundle.putString(MESSAGE, message);
                bundle.putString("apmuploadinfo", ApmInfoFormatter.format(uploadBean));
                msg.setData(bundle);
                messenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        removeBeanFromRegistry(uploadBean);
    }

    /**
     * Code 105 is the final failure after ServiceCallback stops retrying; it carries the key,
     * message and statistics and removes the bean.
     */
    void sendErrorMessage(MtUploadBean uploadBean, int key, String message) {
        Messenger messenger = getClientMessenger(uploadBean);
        if (messenger != null) {
            try {
                Message msg = Message.obtain(null, 105);
                Bundle bundle = new Bundle();
                putUploadInfo(bundle, uploadBean);
                bundle.putInt(KEY_CODE, key);
                bundle.putString(MESSAGE, message);
                bundle.putString("apmuploadinfo", ApmInfoFormatter.format(uploadBean));
                msg.setData(bundle);
                messenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        removeBeanFromRegistry(uploadBean);
    }

    /**
     * Every reply carries the upload key and id so the client can match it to its request.
     */
    private void putUploadInfo(@NonNull Bundle bundle, @NonNull MtUploadBean uploadBean) {
        bundle.putString(UPLOAD_KEY, uploadBean.getUploadKey());
        bundle.putString(UPLOAD_ID, uploadBean.getId());
    }
}
