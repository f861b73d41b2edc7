// Stand-in for the upload SDK's token answer: the order of upload services to try ("qiniu", "mtyun") and a
// token for each (Gson names as the token server sends them).
package com.renvozo.mtuploader.bean;

import java.io.Serializable;
import java.util.List;

public class MtTokenBean implements Serializable {
    private List<String> order;
    private MtTokenItem qiniu;
    private MtTokenItem mtyun;

    public List<String> getOrder() {
        return order;
    }

    public void setOrder(List<String> order) {
        this.order = order;
    }

    public MtTokenItem getQiniu() {
        return qiniu;
    }

    public void setQiniu(MtTokenItem qiniu) {
        this.qiniu = qiniu;
    }

    public MtTokenItem getMtyun() {
        return mtyun;
    }

    public void setMtyun(MtTokenItem mtyun) {
        this.mtyun = mtyun;
    }

    @Override
    public String toString() {
        return "MtTokenBean{order=" + order + ", qiniu=" + qiniu + ", mtyun=" + mtyun + "}";
    }
}
