package com.renvozo.mtuploader;

import com.renvozo.mtuploader.bean.MtTokenItem;
import com.renvozo.mtuploader.bean.MtUploadBean;

/** Upload to a Qiniu form-upload address (key, token, file). */
class QiniuUploader extends Uploader {
    /**
     * Private, so instances come only through create.
     */
    private QiniuUploader(MtUploadBean bean, MtTokenItem tokenItem) {
        super(bean, tokenItem);
    }

    static Uploader create(MtUploadBean bean, MtTokenItem tokenItem) {
        return new QiniuUploader(bean, tokenItem);
    }
}
