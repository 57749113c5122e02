// Stand-in for the Tencent GDT ad SDK: why no ad came.
package com.qq.e.comm.util;

public class AdError {

    /** The code every load of this stand-in reports: no ad to serve. */
    public static final int NO_AD = 5004;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public static AdError noAd() {
        return new AdError(NO_AD, "no ad: this build serves no ads");
    }

    public int getErrorCode() { return errorCode; }
    public String getErrorMsg() { return errorMsg; }
}
