/*
 * Runs MyLogin's permission flow for camera, both storage permissions and phone state, calling the
 * annotated callbacks on MyLogin. A check either calls permissionGranted at once, hands MyLogin a
 * retry object through showRationale, or asks the system directly. MyLogin must forward its
 * onRequestPermissionsResult here so the answer for request code 4 reaches permissionGranted,
 * neverAskAgain or permissionDenied.
 */
package com.ixlaza.data.module.my;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MyLoginPermissionsDispatcher {
    /**
     * The result switch matches only this code, so the direct request and proceed() must both use
     * it or their answers are ignored.
     */
    private static final int REQUEST_PERMISSIONS = 4;

    /**
     * The same four permissions are checked, requested and re-checked after a refusal, so a grant
     * counts only when every one is granted.
     */
    private static final String[] PERMISSIONS = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

    private MyLoginPermissionsDispatcher() {
    }

    /**
     * permissionGranted runs at once only if all four permissions are already held. Otherwise
     * showRationale gets the request first when the system wants a rationale, else the dialog is
     * shown directly.
     */
    static void permissionGrantedWithPermissionCheck(@NonNull MyLogin target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.permissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
            target.showRationale(new MyLoginPermissionGrantedPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_PERMISSIONS);
        }
    }

    /**
     * Requests sent with any other code fall to the default branch and trigger no callback.
     */
    static void onRequestPermissionsResult(@NonNull MyLogin target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.permissionGranted();
                } else  if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                    target.neverAskAgain();
                } else {
                    target.permissionDenied();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handed to showRationale so MyLogin can decide later whether to ask again or give up.
     */
    private static final class MyLoginPermissionGrantedPermissionRequest implements PermissionRequest {
        /**
         * A weak reference keeps a pending request from holding a finished activity in memory.
         */
        private final WeakReference<MyLogin> weakTarget;

        private MyLoginPermissionGrantedPermissionRequest(@NonNull MyLogin target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            MyLogin target = weakTarget.get();
            // If the activity has already been collected, nothing is asked and no callback runs.
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_PERMISSIONS);
        }

        @Override
        public void cancel() {
            MyLogin target = weakTarget.get();
            if (target == null) return;
            target.permissionDenied();
        }
    }
}
