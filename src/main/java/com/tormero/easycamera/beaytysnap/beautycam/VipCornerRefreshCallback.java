/*
 * Refreshes the stored VIP corner-marker icon URLs from the subscription config and logs each
 * outcome. The circle and square URLs are written only when isConfigInvalid returns false. On an
 * invalid config or a failure, the previously stored URLs stay as they are.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import com.norsato.billing.api.SubsService;
import com.norsato.billing.bean.SubConfigInfo;
import com.norsato.util.SubscriptionUtils;
import com.renvozo.library.util.Debug.Debug;

import app.config.SubscribeStore;

class VipCornerRefreshCallback implements SubsService.SubConfigCallback {

    final HomeViewModel viewModel;

    VipCornerRefreshCallback(HomeViewModel model) {
        viewModel = model;
    }

    @Override
    public void onConfigLoaded(SubConfigInfo config) {
        Debug.h(com.norsato.util.SubscriptionUtils.LOG_TAG,
                "刷新VIP角标：从订阅管理后台获取数据成功");
        // Validity is judged entirely by SubscriptionUtils.isConfigInvalid; this path reads
        // getConfigData without its own null check once the config is judged valid.
        boolean isInvalid = com.norsato.util.SubscriptionUtils.isConfigInvalid(config);
        if (!isInvalid) {
            Debug.h(com.norsato.util.SubscriptionUtils.LOG_TAG,
                    "刷新VIP角标：从订阅管理后台获取数据有效，更新角标");
            SubConfigInfo.ConfigData subConfigData = config.getConfigData();
            // The circle and square URLs are written together, so after a valid load both come
            // from the same config.
            SubscribeStore.setCircleIconUrl(subConfigData.getCornerMarkerCircle());
            SubscribeStore.setSquareIconUrl(subConfigData.getCornerMarkerSquare());
        }
    }

    @Override
    public void onFailure() {
        Debug.h(com.norsato.util.SubscriptionUtils.LOG_TAG,
                "刷新VIP角标：从订阅管理后台获取数据失败");
    }
}
