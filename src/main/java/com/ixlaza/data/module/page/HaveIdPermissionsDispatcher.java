/*
 * Runs HaveId's permission flow for camera, both storage permissions and phone state. A check
 * either calls permissionGranted, gives showRationale a retry object, or asks the system directly,
 * all with request code 0. HaveId forwards every onRequestPermissionsResult here, and because its
 * own getPersimmions also uses code 0, those answers are routed to the same callbacks. The result
 * is sorted into granted, denied or never ask again.
 */
package com.ixlaza.data.module.page;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class HaveIdPermissionsDispatcher {
    /**
     * Equal to HaveId's own request code, so both kinds of request are handled by the switch
     * below.
     */
    private static final int REQUEST_PERMISSIONS = 0;

    private static final String[] PERMISSIONS = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

    private HaveIdPermissionsDispatcher() {
    }

    /**
     * permissionGranted runs directly only when all four permissions are held. Otherwise
     * showRationale gets a request object that can ask again or cancel.
     */
    static void permissionGrantedWithPermissionCheck(@NonNull HaveId target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.permissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
            target.showRationale(new HaveIdPermissionGrantedPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_PERMISSIONS);
        }
    }

    /**
     * verifyPermissions looks only at the results passed in; for a request from getPersimmions,
     * those cover just the permissions that were missing.
     */
    static void onRequestPermissionsResult(@NonNull HaveId target, int requestCode, int[] grantResults) {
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
     * Holds the activity weakly so a pending rationale does not keep a finished screen alive; both
     * methods do nothing once it is gone.
     */
    private static final class HaveIdPermissionGrantedPermissionRequest implements PermissionRequest {
        private final WeakReference<HaveId> weakTarget;

        private HaveIdPermissionGrantedPermissionRequest(@NonNull HaveId target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            HaveId target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_PERMISSIONS);
        }

        @Override
        public void cancel() {
            HaveId target = weakTarget.get();
            if (target == null) return;
            // Declining at the rationale step is reported like a plain refusal.
            target.permissionDenied();
        }
    }
}
