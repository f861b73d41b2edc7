// Stand-in for the maker's account SDK class com.renvozo.library.account.bean.AccountSdkAgreementBean: the app's
// own agreement shown on the account pages (text, link, delimiter).
package com.renvozo.library.account.bean;

public class AccountSdkAgreementBean {
    private String text;
    private String url;
    private String delimiter;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getDelimiter() { return delimiter; }
    public void setDelimiter(String delimiter) { this.delimiter = delimiter; }
}
