/*
 * Marker type; its behaviour comes from BaseWrapper's abstract methods.
 */
package com.elteria.lib.wrapper;

public abstract class InterstitialWrapper extends BaseWrapper {
}
