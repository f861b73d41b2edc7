package com.renvozo.library.account.webauth;

/** A request's signature: the path, the parameter string, the signature and its time. */
public class AccountSdkSigMessage {
    /**
     * Set once in the constructor; the values are kept as given and none are checked.
     */
    private final String path;
    private final String param_str;
    private final String sig;
    private final String sigTime;

    public AccountSdkSigMessage(String path, String paramStr, String sig, String sigTime) {
        this.path = path;
        this.param_str = paramStr;
        this.sig = sig;
        this.sigTime = sigTime;
    }

    public String getPath() {
        return path;
    }

    public String getParam_str() {
        return param_str;
    }

    public String getSig() {
        return sig;
    }

    public String getSigTime() {
        return sigTime;
    }
}
