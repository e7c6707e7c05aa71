// Stand-in for the Xiaomi game center SDK entry point (sign-in, billing, exit), written from its callers.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class MiCommplatform {

    private static final MiCommplatform INSTANCE = new MiCommplatform();
    private static final int NOT_LOGGED_IN = -102;
    private static final int UNPAID = -18003;
    private static final int EXIT = 10001;

    private final AtomicLong nextUid = new AtomicLong(1000);
    private boolean agreed;
    private boolean loggedIn;
    private int payResult = UNPAID;
    private MiBuyInfo lastBuyInfo;

    private MiCommplatform() {
    }

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public void onUserAgreed(Activity activity) {
        agreed = true;
    }

    /** Answers -102 with no account before consent, else 0 with a new account. */
    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        if (!agreed) {
            listener.finishLoginProcess(NOT_LOGGED_IN, null);
            return;
        }
        String uid = String.valueOf(nextUid.incrementAndGet());
        loggedIn = true;
        listener.finishLoginProcess(0, new MiAccountInfo(uid, UUID.randomUUID().toString(), "Player" + uid));
    }

    /** Answers -102 when nobody is logged in, else the pay result code (unpaid, -18003, by default). */
    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        lastBuyInfo = buyInfo;
        listener.finishPayProcess(loggedIn ? payResult : NOT_LOGGED_IN);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(EXIT);
    }

    /** For tests only: the code miUniPay answers for a logged-in user. */
    public void setPayResult(int code) {
        payResult = code;
    }

    /** For tests only: the last MiBuyInfo given to miUniPay, or null. */
    public MiBuyInfo getLastBuyInfo() {
        return lastBuyInfo;
    }

    /** For tests only: clears consent, login, the pay result and the last buy info. */
    public void reset() {
        agreed = false;
        loggedIn = false;
        payResult = UNPAID;
        lastBuyInfo = null;
    }
}
