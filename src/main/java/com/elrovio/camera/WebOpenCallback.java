/*
 * Dialog listener that, on confirm, builds a WebEntity with the owner's minLevel as theme and
 * maxLevel as item, both turned into strings. It then opens the filter center from the owner's
 * activity; cancel does nothing.
 */
package com.elrovio.camera;

import com.norsato.util.CustomDialog;
import com.norsato.util.GoFunctionUtils;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebEntity;

/**
 * 确认后开启 WEB 新窗口。
 */
class WebOpenCallback implements CustomDialog.DialogButtonListener {
        final FilterUpdateHandler owner;

        WebOpenCallback(FilterUpdateHandler owner) {
            this.owner = owner;
        }

        @Override
        public void onConfirm() {
            WebEntity entity = new WebEntity();
            entity.setTheme("" + owner.minLevel);
            entity.setItem("" + owner.maxLevel);
            GoFunctionUtils.openFilterCenterFrom(owner.activity, entity, 1);
        }

        @Override
        public void onCancel() {

        }
    }
