/*
 * Pay outcome callbacks, each returning the caller's pay param and a message.
 */
package com.elteria.lib.listener;

public interface WPayListener {

    void paySuccess(int param, String msg);

    void payCancel(int param, String msg);

    void payFailed(int param, String msg);
}
