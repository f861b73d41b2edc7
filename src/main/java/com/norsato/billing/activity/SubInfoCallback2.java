/*
 * Handles the subscription status returned by the server. The payment state is stored first in
 * every case. A subscription that neither auto-renews nor has payment state 1 triggers a config
 * request and clears the unlocked special AR list. Any other subscription stores its expiry time,
 * calls confirmSubscription(false) and then dispatchApplyUserType.
 */
package com.norsato.billing.activity;

import android.util.SparseArray;

import app.config.ArMaterialConfig;
import app.config.SubscribeStore;
import com.norsato.billing.api.SubsService;
import com.norsato.billing.bean.SubInfo;
import com.norsato.util.SubscriptionUtils;
import com.renvozo.library.util.Debug.Debug;
import com.niuniu.beautycam.R;

class SubInfoCallback2 implements SubsService.SubInfoCallback
{
    final SubscribeViewModel viewModel;

    SubInfoCallback2( SubscribeViewModel subscribeViewModel )
    {
        viewModel = subscribeViewModel;
    }

    public void onFailure()
    {
        Debug.h( SubscriptionUtils.LOG_TAG, "\u4ECE\u670D\u52A1\u7AEF\u83B7\u53D6\u8BA2\u9605\u4FE1\u606F\u5931\u8D25" );
        viewModel.toastLiveData.postValue( viewModel.getApplication().getString( R.string.failed_to_load ) );
    }

    public void onInfoLoaded( SubInfo subInfo )
    {
        SubscribeStore.setPaymentState( subInfo.getPaymentState() );
        if( !subInfo.isAutoRenewing() && subInfo.getPaymentState() != 1 )
        {
            viewModel.requestSubConfig();
            ArMaterialConfig.setUnlockSpecialArs( (SparseArray) null );
        } else
        {
            // The expiry time arrives as a string of milliseconds; a non-numeric value makes
            // parseLong throw NumberFormatException before the subscription is confirmed.
            SubscribeStore.setExpiryTime( viewModel.getApplication(), Long.parseLong( subInfo.getExpiryTimeMillis() ) );
            viewModel.confirmSubscription( false );
            viewModel.dispatchApplyUserType();
        }
    }
}
