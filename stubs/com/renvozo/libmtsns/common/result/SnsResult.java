// Stand-in for the SNS SDK's SnsResult (see com.renvozo.libmtsns.a.b.BaseSnsResult, the root of the chain). This is the
// most derived name: a result made here is every other SnsResult too.
package com.renvozo.libmtsns.common.result;

import android.content.Context;

public class SnsResult extends com.renvozo.libmtsns.common.bean.SnsResult {
    public SnsResult(int code, String msg) {
        super(code, msg);
    }

    /** Same as create(context, code). */
    public static SnsResult fromCode(Context context, int code) {
        return create(context, code);
    }
}
