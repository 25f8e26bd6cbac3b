package com.selnerix.permission;

public class Permission {
    /**
     * Request code of the app's own permission requests.
     */
    public static final int REQUEST_PERMISSION_CODE = 1001;
}
