// Stand-in for the SNS SDK's stored Facebook session: token, user name, the user's profile JSON and when it was saved.
package com.renvozo.libmtsns.Facebook.model;

public class CachedSession {
    public String accessToken;
    public String userName;
    public String userInfo;
    public long savedAt;
}
