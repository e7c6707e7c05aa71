// Stand-in for the ad network's report-params builder that a_2 uses; a(type) stores the ad type.
package com.qq.e.comm.plugin.i0;

import com.qq.e.comm.plugin.b.f;

public class d_2 {
    public f type;

    public d_2 a(f type) {
        this.type = type;
        return this;
    }
}
