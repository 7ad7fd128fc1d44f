package com.nortanex.permission.helper;

import androidx.fragment.app.Fragment;

/**
 * Permission requests made from a fragment; the fragment hands the results back here.
 */
public class TaoFragmentPermissionHelper {
    private final Fragment fragment;

    public TaoFragmentPermissionHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * No request is made through this helper yet, so a result has nothing to resume.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
