// Stand-in for the GDT ad size (in dp); ads never fill, so the size is not used.
package com.qq.e.ads.nativ;

public class ADSize {
    public ADSize(int width, int height) {
    }
}
