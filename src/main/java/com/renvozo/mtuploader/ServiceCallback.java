/*
 * Passes one bean's uploader events on to the service: success, progress, finish and failure
 * become client replies, while onFail updates the statistics and chooses between refetching the
 * token, retrying and giving up. MtUploadService.upload makes a new instance for every attempt,
 * tied to that service and bean.
 */
package com.renvozo.mtuploader;

import com.renvozo.mtuploader.bean.MtTokenBean;
import com.renvozo.mtuploader.bean.MtUploadBean;
import com.renvozo.mtuploader.error.ErrorMapper;
import com.renvozo.mtuploader.util.Logger;

import java.util.List;

class ServiceCallback implements UploadCallback {
    final MtUploadService service;
    final MtUploadBean bean;

    ServiceCallback(MtUploadService service, MtUploadBean uploadBean) {
        this.service = service;
        this.bean = uploadBean;
    }

    @Override
    public void onSuccess(String id) {
        service.sendSuccessMessage(bean);
    }

    @Override
    public void onRetry(String id, int code) {
    }

    @Override
    public void onFailure(String id, int key, String message) {
        service.sendFailureMessage(bean, key, message);
    }

    @Override
    public void onProgress(String id, int progress) {
        service.sendProgressMessage(bean, progress);
        bean.getStatisticUploadBean().setProgress(progress);
    }

    @Override
    public void onComplete(String id, String message) {
        // Result, end time and progress are set before sendFinishMessage, which formats these
        // statistics into its reply.
        bean.getStatisticUploadBean().setResultCode(0);
        bean.getStatisticUploadBean().setEndTime(System.currentTimeMillis());
        bean.getStatisticUploadBean().setProgress(100);
        service.sendFinishMessage(bean, message);
    }

    @Override
    public void onFail(String id, int key, String message) {
        Logger.debug("MtUploadService", "onFail:" + id + " failCode:" + key + " message:" + message);

        int mappedRet = ErrorMapper.map(key);
        bean.getStatisticUploadBean().setResultCode(mappedRet);

        // Error info is tagged c: for keys below -20000 and qn: otherwise; a token failure below
        // overwrites it with t:.
        if (key < -20000) {
            bean.getStatisticUploadBean().setErrorInfo("c:" + key);
        } else {
            bean.getStatisticUploadBean().setErrorInfo("qn:" + key);
        }

        MtTokenBean tokenBean = bean.getTokenBean();
        // Number of providers in the order list; it stays 0 when the token or order is missing, so
        // with backup on the limit falls back to max(1, 0), which is 1.
        int backupUploadCount = 0;
        if (tokenBean != null) {
            List<String> orders = tokenBean.getOrder();
            if (orders != null) {
                backupUploadCount = orders.size();
            }
        }

        Logger.debug("MtUploadService", "mEnableBackupUpload:" + service.enableBackupUpload + " backupUploadCount:" + backupUploadCount);

        if (UploadControl.isTokenInvalid(key)) {
            bean.getStatisticUploadBean().setErrorInfo("t:" + key);
            Logger.debug("MtUploadService", "isTokenInvalidate auto restart");
            bean.setTokenBean(null);
            int getTokenFailCount = bean.getGetTokenFailCount();
            Logger.debug("MtUploadService", "getTokenFailCount " + getTokenFailCount);
            // Only one token refetch is allowed per bean: at count 0 the token is cleared and
            // upload loads a new one; a second token failure ends with an error.
            if (getTokenFailCount < 1) {
                bean.setGetTokenFailCount(getTokenFailCount + 1);
                service.upload(bean);
            } else {
                service.sendErrorMessage(bean, key, message);
            }
        } else if (UploadControl.isRetryable(key) && bean.getFailCount() < (service.enableBackupUpload ? Math.max(1, service.retryCount * backupUploadCount) : service.retryCount)) {
            Logger.debug("MtUploadService", "retry upload");
            int failCount = bean.getFailCount();
            failCount++;
            bean.setFailCount(failCount);
            service.sendRetryMessage(bean, failCount);
            service.upload(bean);
        } else {
            // Code 701 also clears the stored record before the error is sent.
            if (key == 701) {
                Logger.debug("MtUploadService", "failed code 701, clearUploadRecord, retry upload");
                UploadControl.clearRecord(bean);
            }
            service.sendErrorMessage(bean, key, message);
        }
    }
}
