// Stand-in for the upload SDK's upload request (com.renvozo.mtuploader.bean.MtUploadBean, not served): what the
// client sends in a Parcel (id, client id, file path, upload key) plus the service's working state for it
// (token, fail counts, callback, uploader, statistics), which stays in the service.
package com.renvozo.mtuploader.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvozo.mtuploader.UploadCallback;
import com.renvozo.mtuploader.Uploader;
import com.renvozo.mtuploader.apm.StatisticRecord;

public class MtUploadBean implements Parcelable {
    private String id;
    private String clientId;
    private String file;
    private String uploadKey;

    private transient MtTokenBean tokenBean;
    private transient int failCount;
    private transient int getTokenFailCount;
    private transient UploadCallback callback;
    private transient Uploader mtUploader;
    private transient StatisticRecord statisticUploadBean;

    public MtUploadBean(String id, String clientId, String file, String uploadKey) {
        this.id = id;
        this.clientId = clientId;
        this.file = file;
        this.uploadKey = uploadKey;
    }

    protected MtUploadBean(Parcel in) {
        id = in.readString();
        clientId = in.readString();
        file = in.readString();
        uploadKey = in.readString();
    }

    public static final Creator<MtUploadBean> CREATOR = new Creator<MtUploadBean>() {
        @Override
        public MtUploadBean createFromParcel(Parcel in) {
            return new MtUploadBean(in);
        }

        @Override
        public MtUploadBean[] newArray(int size) {
            return new MtUploadBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(clientId);
        dest.writeString(file);
        dest.writeString(uploadKey);
    }

    public String getId() { return id; }
    public String getClientId() { return clientId; }
    public String getFile() { return file; }
    public String getUploadKey() { return uploadKey; }
    public MtTokenBean getTokenBean() { return tokenBean; }
    public void setTokenBean(MtTokenBean tokenBean) { this.tokenBean = tokenBean; }
    public int getFailCount() { return failCount; }
    public void setFailCount(int failCount) { this.failCount = failCount; }
    public int getGetTokenFailCount() { return getTokenFailCount; }
    public void setGetTokenFailCount(int count) { this.getTokenFailCount = count; }
    public UploadCallback getCallback() { return callback; }
    public void setCallback(UploadCallback callback) { this.callback = callback; }
    public Uploader getMtUploader() { return mtUploader; }
    public void setMtUploader(Uploader mtUploader) { this.mtUploader = mtUploader; }
    public StatisticRecord getStatisticUploadBean() { return statisticUploadBean; }
    public void setStatisticUploadBean(StatisticRecord record) { this.statisticUploadBean = record; }

    @Override
    public boolean equals(Object o) {
        return o instanceof MtUploadBean && id != null && id.equals(((MtUploadBean) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
