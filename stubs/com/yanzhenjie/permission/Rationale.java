package com.yanzhenjie.permission;

/** Replacement for com.yanzhenjie.permission: the paused request, after its reason was shown. */
public interface Rationale {
    /** Asks the system for the permissions. */
    void resume();

    /** Gives up: the denied method is called. */
    void cancel();
}
