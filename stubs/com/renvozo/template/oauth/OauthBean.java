// Stand-in for the maker's template SDK account link (com.renvozo.template.oauth, not served): the
// signed-in user's access token.
package com.renvozo.template.oauth;

public class OauthBean {
    public String accessToken;
    public long expiresAt;
}
