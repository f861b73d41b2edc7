/*
 * Pairs the about screen's presenter and view. The presenter fetches the version name and passes
 * it to the view's showVersion.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.about;

import app.core.BasePresenter;
import app.core.BaseView;

public class AboutContract {

    interface Presenter extends BasePresenter {
        /**
         * 获取版本号内容
         */
        void loadVersionName();
    }

    interface View extends BaseView {

        /**
         * 展示版本号内容
         */
        void showVersion(String version);
    }
}
