// Stand-in for the ad network's controller type that a_2.o() returns.
package com.qq.e.comm.plugin.u;

public class d_2 {
}
