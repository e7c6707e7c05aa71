// Stand-in for the ad network's exposure-event info that a_2.a(f) receives.
package com.qq.e.comm.plugin.g;

public class f {
}
