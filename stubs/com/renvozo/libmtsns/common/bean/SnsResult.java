// Stand-in for the SNS SDK's SnsResult (see com.renvozo.libmtsns.a.b.BaseSnsResult, the root of the chain).
package com.renvozo.libmtsns.common.bean;

import android.content.Context;

public class SnsResult extends com.renvozo.libmtsns.core.bean.SnsResult {
    public SnsResult(int code, String msg) {
        super(code, msg);
    }

    /** A result with the SDK's plain message for the code. */
    public static com.renvozo.libmtsns.common.result.SnsResult create(Context context, int code) {
        return new com.renvozo.libmtsns.common.result.SnsResult(code, messageFor(code));
    }
}
