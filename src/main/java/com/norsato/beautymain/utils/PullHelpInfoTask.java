/*
 * Performs one tagged GET to the help-info URL and reports the outcome through the callback. On
 * code 0 it passes the map parsed from data.list. On any other code it passes the server's code
 * and msg. With no response or on any exception it passes -1 and an empty message.
 */
package com.norsato.beautymain.utils;

import com.norsato.beautymain.data.BeautyHelpInfo;
import com.norsato.util.task.NamedTask;
import com.renvozo.grace.http.BaseHttpClient;
import com.renvozo.grace.http.BaseHttpRequest;
import com.renvozo.grace.http.BaseHttpResponse;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.webview.utils.SharedGson;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONObject;

final class PullHelpInfoTask extends NamedTask {

    final String url;

    final HelpInfoManager.HelpInfoCallback callback;

    PullHelpInfoTask(String name, String url, HelpInfoManager.HelpInfoCallback callback) {
        super(name);
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void execute() {
        BaseHttpRequest request = new BaseHttpRequest("GET", url);
        // This tag matches the one HelpInfoManager.pullHelpInfo passes to the client.
        request.a((Object) "PULL_HELP_INFO");
        try {
            BaseHttpResponse response = BaseHttpClient.c().a(request);
            if (response != null) {
                // 有响应，解析返回的 json 数据
                String body = response.e();
                JSONObject rootData = new JSONObject(body);
                int code = rootData.getInt("code");
                if (code == 0) {
                    // getString also returns a nested object as its JSON text, which is why data
                    // is parsed a second time.
                    String data = rootData.getString("data");
                    JSONObject dataObject = new JSONObject(data);
                    String list = dataObject.getString("list");
                    Type type = new HelpInfoMapType(this).getType();
                    Map<String, BeautyHelpInfo> result = SharedGson.gson().fromJson(list, type);
                    // onSuccess runs before caching. If it throws, the cache is left untouched and
                    // onError(-1, "") is also called after onSuccess.
                    callback.onSuccess(result);
                    // 缓存原始数据
                    HelpInfoManager.getPrefs(BaseApplication.getApplication()).putString(HelpInfoManager.KEY_HELP_INFO, list);
                } else {
                    String msg = rootData.getString("msg");
                    callback.onError(code, msg);
                }
            } else {
                // 无响应，按失败处理
                callback.onError(-1, "");
            }
        } catch (Exception e) {
            Debug.c(e);
            callback.onError(-1, "");
        }
    }
}
