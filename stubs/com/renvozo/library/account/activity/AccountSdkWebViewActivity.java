// Stand-in for the maker's account SDK class com.renvozo.library.account.activity.AccountSdkWebViewActivity: the
// screen that shows the account server's pages. That server is not available here, so the screen says so
// (and keeps the page it was asked for in its extras).
package com.renvozo.library.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.renvozo.library.account.R;

public class AccountSdkWebViewActivity extends BaseAccountSdkActivity {
    public static final String EXTRA_PAGE = "account_page";
    private static final String BASE_URL = "file:///android_asset/accountsdk/";

    public static String getBaseUrl() {
        return BASE_URL;
    }

    public static String buildLocalUrl(String rawUrl) {
        if (rawUrl == null) return BASE_URL;
        return rawUrl.startsWith("file:") || rawUrl.startsWith("http") ? rawUrl : BASE_URL + rawUrl.replaceFirst("^/", "");
    }

    public static void start(Context context, String clientId) {
        AccountSdkExtra extra = new AccountSdkExtra(clientId);
        launch(context, extra, -1);
    }

    public static void start(Activity activity, AccountSdkExtra extra, int requestCode) {
        launch(activity, extra, requestCode);
    }

    public static void start(Activity activity, String token, String path, String platform) {
        start(activity, token, path, platform, false);
    }

    public static void start(Activity activity, String token, String path, String platform, boolean addLanding) {
        AccountSdkExtra extra = new AccountSdkExtra(token);
        extra.url = buildLocalUrl(path) + (platform != null ? "&platform=" + platform : "");
        extra.isLocalUrl = true;
        launch(activity, extra, -1);
    }

    private static void launch(Context context, AccountSdkExtra extra, int requestCode) {
        Intent intent = new Intent(context, AccountSdkWebViewActivity.class).putExtra(EXTRA_PAGE, (android.os.Parcelable) extra);
        if (context instanceof Activity && requestCode >= 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText(R.string.accountsdk_service_not_available);
        setContentView(message);
    }
}
