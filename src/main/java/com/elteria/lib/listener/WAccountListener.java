/*
 * Login result: a code and a message, which carries account JSON.
 */
package com.elteria.lib.listener;

public interface WAccountListener {

    interface LoginListener {
        void onLogin(int code, String msg);
    }
}
