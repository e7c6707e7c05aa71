// Stand-in for the Unity player view, written from its callers: a plain view that records pause/resume.
package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    private boolean paused;

    public UnityPlayer(Context context) {
        super(context);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /** For tests: whether the last call reaching this view was pause(). */
    public boolean isPaused() {
        return paused;
    }
}
