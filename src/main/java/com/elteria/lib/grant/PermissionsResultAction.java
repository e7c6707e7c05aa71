package com.elteria.lib.grant;

/**
 * Told once: granted when every permission is held, else denied with the first refused one.
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
