/*
 * Turns billing events into view model state and user messages. Purchase results drive
 * confirmation, revenue tracking and toasts, and a billing setup error marks billing unavailable.
 * Restore results post toasts and a pay type. Price results are assembled into a SubPriceInfo,
 * stored on the view model and posted to its price LiveData. Product IDs, discounts and user type
 * are read from the shared view model at the moment each callback runs.
 */
package com.norsato.billing.activity;

import com.norsato.billing.BillingManager;
import com.norsato.billing.bean.SubPriceInfo;
import com.norsato.util.ResourceUtils;
import com.norsato.util.SubscriptionUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.widget.ToastUtils;
import com.niuniu.beautycam.R;

import java.util.List;
import java.util.Map;

class SubscribeBillingCallback implements BillingManager.PurchaseCallback
{
    final SubscribeViewModel viewModel;

    SubscribeBillingCallback( SubscribeViewModel subscribeViewModel )
    {
        viewModel = subscribeViewModel;
    }

    public void onPurchaseResult( int resultCode, int extra )
    {
        Debug.h( SubscriptionUtils.LOG_TAG, ( new StringBuilder() ).append( "\u8D2D\u4E70\u56DE\u8C03\uFF1A" ).append( resultCode ).toString() );
        // Code 0 posts a failure toast, and 1 confirms the purchase and tracks revenue. Code 2 is
        // only logged, while 3 falls through to 6 and shows the network error toast at the bottom.
        // Any other code is ignored.
        switch( resultCode )
        {
            case 0:
                Debug.h( SubscriptionUtils.LOG_TAG, "\u8BA2\u9605\u8D2D\u4E70\u5931\u8D25" );
                viewModel.toastLiveData.postValue( viewModel.getApplication().getString( R.string.purchasing_failure ) );
                break;
            case 1:
                Debug.h( SubscriptionUtils.LOG_TAG, "\u8BA2\u9605\u8D2D\u4E70\u6210\u529F" );
                // Confirmation runs before trackRevenue and passes true, whereas the server-status
                // path passes false.
                viewModel.confirmSubscription( true );
                viewModel.trackRevenue();
                break;
            case 2:
                Debug.h( SubscriptionUtils.LOG_TAG, "\u8BA2\u9605\u5DF2\u8D2D\u4E70" );
                break;
            case 3:
                Debug.h( SubscriptionUtils.LOG_TAG, "\u8BA2\u9605\u8D2D\u4E70\u53D6\u6D88" );
                // a cancelled purchase also shows the network error toast
            case 6:
                ToastUtils.showToastAtBottom( R.string.web_net_error );
                break;
            default:
                break;
        }
    }

    public void onQueryError()
    {
        Debug.h( SubscriptionUtils.LOG_TAG, "GoogleService\u5EFA\u7ACB\u5931\u8D25" );
        // Records on the view model that billing setup failed; nothing in this class sets it back
        // to true.
        viewModel.billingAvailable = false;
        viewModel.toastLiveData.postValue( viewModel.getApplication().getString( R.string.google_play_setup_failure ) );
    }

    public void onRestoreResult( int resultCode )
    {
        Debug.h( SubscriptionUtils.LOG_TAG, ( new StringBuilder() ).append( "\u6062\u590D\u8D2D\u4E70\u56DE\u8C03\uFF1A" ).append( resultCode ).toString() );
        switch( resultCode )
        {
            case 0:
                // A failed restore resets the pay type to 0, then falls through to post the
                // network error toast.
                viewModel.payTypeLiveData.postValue( 0 );
                // a failed restore also shows the network error toast
            case 6:
                viewModel.toastLiveData.postValue( ResourceUtils.getString( R.string.web_net_error ) );
                break;
            case 1:
                viewModel.toastLiveData.postValue( viewModel.getApplication().getString( R.string.purchases_restored ) );
                break;
            case 4:
                viewModel.toastLiveData.postValue( viewModel.getApplication().getString( R.string.restore_purchases_null_tip ) );
                break;
            default:
                break;
        }
    }

    public void onSkuListResult( int resultCode, List<String> list )
    {
    }

    public void onSkuMapResult( int resultCode, Map<String, String> map )
    {
        Debug.h( SubscriptionUtils.LOG_TAG, ( new StringBuilder() ).append( "\u67E5\u8BE2\u4EF7\u683C\u56DE\u8C03\uFF1A" ).append( resultCode ).toString() );
        // Prices are built only for result code 1 with a non-empty map; otherwise priceInfo and
        // the LiveData keep their previous values.
        if( resultCode == 1 && map != null && !map.isEmpty() )
        {
            String monthlyPrice = map.get( viewModel.monthlyProductId );
            String yearlyPrice = map.get( viewModel.yearlyProductId );
            SubPriceInfo.Builder builder = ( new SubPriceInfo.Builder() ).setUserType( viewModel.userType ).setMonthlyPrice( monthlyPrice ).setYearlyPrice( yearlyPrice );
            // Full prices are looked up only when neither current product is itself a full-price
            // product; a key missing from the map yields null.
            if( !"com.tormero.easycamera.beaytysnap.beautycam.subscribtion.1month.fullprice".equals( viewModel.monthlyProductId ) && !"com.tormero.easycamera.beaytysnap.beautycam.subscribtion.1year.fullprice".equals( viewModel.yearlyProductId ) )
            {
                builder.setMonthlyFullPrice( map.get( "com.tormero.easycamera.beaytysnap.beautycam.subscribtion.1month.fullprice" ) ).setYearlyFullPrice( map.get( "com.tormero.easycamera.beaytysnap.beautycam.subscribtion.1year.fullprice" ) );
            }
            if( viewModel.monthlyDiscount >= 0.0F )
            {
                // A discount of 0.5 gives (int)(100 * 0.5) = 50, shown as "50%"; the cast
                // truncates any fraction, and a negative discount skips this block.
                builder.setMonthlyDiscount( ( new StringBuilder() ).append( (int)( 100F * viewModel.monthlyDiscount ) ).append( "%" ).toString() );
                // This replaces any full price set above with the value formatDailyPrice derives
                // from the displayed price and the discount.
                builder.setMonthlyFullPrice( viewModel.formatDailyPrice( monthlyPrice, viewModel.monthlyDiscount ) );
            }
            if( viewModel.yearlyDiscount >= 0.0F )
            {
                builder.setYearlyDiscount( ( new StringBuilder() ).append( (int)( 100F * viewModel.yearlyDiscount ) ).append( "%" ).toString() );
                builder.setYearlyFullPrice( viewModel.formatDailyPrice( yearlyPrice, viewModel.yearlyDiscount ) );
            }
            viewModel.priceInfo = builder.build();
            viewModel.priceLiveData.postValue( viewModel.priceInfo );
        }
    }
}
