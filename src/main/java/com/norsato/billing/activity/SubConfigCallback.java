/*
 * Handles the subscription-config response for SubscribeViewModel. A config that SubscriptionUtils
 * judges valid marks the user as the online-discount type and applies it. An invalid config, or a
 * failed request, falls back to determineUserType, which picks the type from local configuration.
 */
package com.norsato.billing.activity;

import com.norsato.billing.SubUserType;
import com.norsato.billing.api.SubsService;
import com.norsato.billing.bean.SubConfigInfo;
import com.norsato.util.SubscriptionUtils;
import com.renvozo.library.util.Debug.Debug;

class SubConfigCallback implements SubsService.SubConfigCallback {

    final SubscribeViewModel viewModel;

    SubConfigCallback(SubscribeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onConfigLoaded(SubConfigInfo response) {
        if (SubscriptionUtils.isConfigInvalid(response)) {

            Debug.h(SubscriptionUtils.LOG_TAG, "获取订阅后台数据成功，但配置信息无效，使用本地订阅配置");
            viewModel.determineUserType();
        } else {
            Debug.h(SubscriptionUtils.LOG_TAG, "获取订阅后台数据成功，且配置信息有效，使用线上订阅配置");
            // The type is assigned before applyConfig runs, so it is already in place during that
            // call.
            viewModel.userType = SubUserType.USER_TYPE_ONLINE_DISCOUNT;
            viewModel.applyConfig(response);
        }
    }

    @Override
    public void onFailure() {
        Debug.h(SubscriptionUtils.LOG_TAG, "获取订阅后台数据失败，使用本地订阅配置");
        viewModel.determineUserType();
    }

}
