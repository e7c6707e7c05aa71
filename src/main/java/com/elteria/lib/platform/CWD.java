package com.elteria.lib.platform;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Base of a Cocos game's activity.
 */
public class CWD extends Cocos2dxActivity {
}
