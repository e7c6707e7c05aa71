// Stand-in for the Xiaomi game center SDK payment callback, written from its callers.
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {

    void finishPayProcess(int code);
}
