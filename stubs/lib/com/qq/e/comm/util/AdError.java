// Stand-in for the GDT ad SDK error: a code and a message.
package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;

public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** Stand-in helper: answers "no fill" on the main thread. */
    public static void postNoFill(NoFillAnswer answer) {
        AdError error = new AdError(5004, "no ad fill (stand-in SDK)");
        new Handler(Looper.getMainLooper()).post(() -> answer.onNoAD(error));
    }

    public interface NoFillAnswer {
        void onNoAD(AdError error);
    }
}
