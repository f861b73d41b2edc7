/*
 * Handles the subscription config fetched from the server. A config that SubscriptionUtils judges
 * invalid and a failed fetch both make the view model fall back to notifyUserType. Only a valid
 * config is passed to applyConfig. Each branch logs which path it took before calling the view
 * model.
 */
package com.norsato.billing.activity;

import com.norsato.billing.api.SubsService;
import com.norsato.billing.bean.SubConfigInfo;
import com.norsato.util.SubscriptionUtils;
import com.renvozo.library.util.Debug.Debug;

class SubConfigCallback2
    implements SubsService.SubConfigCallback
{
    final SubscribeViewModel viewModel;

    SubConfigCallback2( SubscribeViewModel subscribeViewModel )
    {
        viewModel = subscribeViewModel;
    }

    public void onConfigLoaded( SubConfigInfo subConfigInfo )
    {
        // The invalid-config branch and onFailure end in the same notifyUserType call, so a change
        // to the fallback must be made in both places.
        if( SubscriptionUtils.isConfigInvalid( subConfigInfo ) )
        {
            Debug.h( SubscriptionUtils.LOG_TAG, "\uFF08\u5DF2\u8BA2\u9605\u72B6\u6001\uFF09\u83B7\u53D6\u8BA2\u9605\u540E\u53F0\u6570\u636E\u6210\u529F\uFF0C\u4F46\u914D\u7F6E\u4FE1\u606F\u65E0\u6548\uFF0C\u4F7F\u7528\u672C\u5730\u8BA2\u9605\u914D\u7F6E" );
            viewModel.notifyUserType();
        } else
        {
            Debug.h( SubscriptionUtils.LOG_TAG, "\uFF08\u5DF2\u8BA2\u9605\u72B6\u6001\uFF09\u83B7\u53D6\u8BA2\u9605\u540E\u53F0\u6570\u636E\u6210\u529F\uFF0C\u4E14\u914D\u7F6E\u4FE1\u606F\u6709\u6548\uFF0C\u4F7F\u7528\u7EBF\u4E0A\u8BA2\u9605\u914D\u7F6E" );
            viewModel.applyConfig( subConfigInfo );
        }
    }

    public void onFailure()
    {
        Debug.h( SubscriptionUtils.LOG_TAG, "\uFF08\u5DF2\u8BA2\u9605\u72B6\u6001\uFF09\u83B7\u53D6\u8BA2\u9605\u540E\u53F0\u6570\u636E\u5931\u8D25\uFF0C\u4F7F\u7528\u672C\u5730\u8BA2\u9605\u914D\u7F6E" );
        viewModel.notifyUserType();
    }
}
