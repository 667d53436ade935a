// Stand-in for the GDT (优量汇) ad SDK multi-process switch: does nothing.
package com.qq.e.ads.cfg;

public class MultiProcessFlag {
    public static void setMultiProcess(boolean multiProcess) {
    }
}
