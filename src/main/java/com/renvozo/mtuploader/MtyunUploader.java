package com.renvozo.mtuploader;

import com.renvozo.mtuploader.bean.MtTokenItem;
import com.renvozo.mtuploader.bean.MtUploadBean;

/** Upload to an Mtyun form-upload address (key, token, file). */
class MtyunUploader extends Uploader {
    /**
     * Private, so instances come only through create.
     */
    private MtyunUploader(MtUploadBean bean, MtTokenItem tokenItem) {
        super(bean, tokenItem);
    }

    static Uploader create(MtUploadBean bean, MtTokenItem tokenItem) {
        return new MtyunUploader(bean, tokenItem);
    }
}
