/*
 * Initialisation result reported as a status code and a message.
 */
package com.elteria.lib.listener;

public interface WInitListener {
    void onInit(int code, String msg);
}
