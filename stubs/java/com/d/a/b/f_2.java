// Stands in for Universal Image Loader's DisplayImageOptions.Builder under its obfuscated name: hands on to the served one.
package com.d.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class f_2 {
    private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

    public f_2() {
    }

    /** cacheInMemory */
    public f_2 b(boolean on) {
        builder.cacheInMemory(on);
        return this;
    }

    /** cacheOnDisk */
    public f_2 c(boolean on) {
        builder.cacheOnDisk(on);
        return this;
    }

    /** considerExifParams */
    public f_2 d(boolean on) {
        builder.considerExifParams(on);
        return this;
    }

    /** build */
    public d_2 b() {
        return new d_2(builder.build());
    }
}
