/*
 * Receives the result of the owned-items query. A failure logs the error code and posts a
 * load-failure message to the view model's toast LiveData. Success passes both ID lists and the
 * billing bean unchanged to the view model's SKU handling.
 */
package com.norsato.billing.activity;

import com.norsato.billing.BillingBean;
import com.norsato.billing.BillingManager;
import com.norsato.util.SubscriptionUtils;
import com.renvozo.library.util.Debug.Debug;
import com.niuniu.beautycam.R;

import java.util.List;

class QueryPurchasesCallback
    implements BillingManager.OwnedItemsCallback
{
    final SubscribeViewModel viewModel;

    QueryPurchasesCallback( SubscribeViewModel subscribeViewModel )
    {
        viewModel = subscribeViewModel;
    }

    public void onFailure( int errorCode )
    {
        Debug.h( SubscriptionUtils.LOG_TAG, ( new StringBuilder() ).append( "\u67E5\u8BE2\u8D2D\u4E70\u8FC7\u7684\u5546\u54C1\u5931\u8D25\u8FD4\u56DE\uFF1A" ).append( errorCode ).toString() );
        // postValue can be called from any thread, and observers receive the message on the main
        // thread.
        viewModel.toastLiveData.postValue( viewModel.getApplication().getString( R.string.failed_to_load ) );
    }

    public void onOwnedItems( List<String> list, List<String> list1, BillingBean billingBean )
    {
        viewModel.handleSkuQueryResult( list, list1, billingBean );
    }
}
