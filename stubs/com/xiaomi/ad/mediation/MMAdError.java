package com.xiaomi.ad.mediation;

/** Stand-in for the Xiaomi ad SDK's error; see MiMoNewSdk. */
public class MMAdError {
    public int errorCode;
    public String errorMessage;

    public MMAdError(int errorCode) {
        this.errorCode = errorCode;
        this.errorMessage = "ad error " + errorCode;
    }

    @Override
    public String toString() {
        return errorCode + " " + errorMessage;
    }
}
