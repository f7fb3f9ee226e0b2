package com.yanzhenjie.permission;

/** Replacement for com.yanzhenjie.permission: shows why permissions are asked again. */
public interface RationaleListener {
    void showRequestPermissionRationale(int requestCode, Rationale rationale);
}
