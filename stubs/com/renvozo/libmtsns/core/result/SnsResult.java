// Stand-in for the SNS SDK's SnsResult (see com.renvozo.libmtsns.a.b.BaseSnsResult, the root of the chain).
package com.renvozo.libmtsns.core.result;

public class SnsResult extends com.renvozo.libmtsns.a.b.BaseSnsResult {
    public SnsResult(int code, String msg) {
        super(code, msg);
    }

    public static SnsResult of(com.renvozo.libmtsns.a.b.BaseSnsResult r) {
        return r instanceof SnsResult ? (SnsResult) r : new com.renvozo.libmtsns.common.result.SnsResult(r.getCode(), r.getMsg());
    }
}
