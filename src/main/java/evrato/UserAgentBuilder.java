/*
 * Builds USER_AGENT once at class load from Build fields, leaving out each part whose value is
 * empty. Example: release 13, model M1 and build id X1 on a release build give AppDownloader/13
 * (Linux; U; Android 13; M1 Build/X1).
 */
package evrato;

import android.os.Build;
import android.text.TextUtils;

/**
 * UserAgent 构建器
 * 生成格式：
 * AppDownloader/{Android版本号} (Linux; U; Android {Android版本号}; {手机型号} Build/{Build ID})
 */
public class UserAgentBuilder {

    public static final String USER_AGENT;

    static {
        final StringBuilder stringBuilder = new StringBuilder();

        boolean appendVersion = !TextUtils.isEmpty(Build.VERSION.RELEASE);
        boolean appendBuildId = !TextUtils.isEmpty(Build.ID);
        // The model is included only on release builds, whose codename is REL.
        boolean appendModel = "REL".equals(Build.VERSION.CODENAME) && !TextUtils.isEmpty(Build.MODEL);

        // AppDownloader
        stringBuilder.append("AppDownloader");

        // AppDownloader/{Android版本号}
        if (appendVersion) {
            stringBuilder.append("/").append(Build.VERSION.RELEASE);
        }

        // (Linux; U; Android {Android版本号}
        stringBuilder.append(" (Linux; U; Android");
        if (appendVersion) {
            stringBuilder.append(" ").append(Build.VERSION.RELEASE);
        }

        // ; {手机型号} Build/{Build ID}
        if (appendModel || appendBuildId) {
            stringBuilder.append(";");
            if (appendModel) {
                stringBuilder.append(" ").append(Build.MODEL);
            }
            if (appendBuildId) {
                stringBuilder.append(" Build/").append(Build.ID);
            }
        }

        // 结尾
        stringBuilder.append(")");
        USER_AGENT = stringBuilder.toString();
    }


}
