// Stand-in for the Xiaomi game center SDK exit callback (name spelled as the callers use it).
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {

    void onExit(int code);
}
