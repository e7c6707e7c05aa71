package com.elteria.lib.platform;

import com.unity3d.player.UnityPlayerActivity;

/**
 * Base of a Unity game's activity.
 */
public class UWD extends UnityPlayerActivity {
}
