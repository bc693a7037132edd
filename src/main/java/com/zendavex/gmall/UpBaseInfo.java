package com.zendavex.gmall;

/**
 * The UnionPay order a web page passes to jsPayUnion: the transaction number, the mode ("00"
 * production, "01" test) and, for a phone's secure element pay, its seType.
 */
public class UpBaseInfo {
    private String tn;
    private String mode;
    private String seType;

    public String getTn() {
        return tn;
    }

    public String getMode() {
        return mode;
    }

    public String getSeType() {
        return seType;
    }
}
