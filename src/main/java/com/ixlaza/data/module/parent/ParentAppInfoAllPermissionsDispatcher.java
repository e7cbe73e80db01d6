/*
 * Links the activity's permission callbacks to one request and result flow for four fixed
 * permissions under request code 5. The check method runs permissionGranted when all four are
 * held. Otherwise it shows the rationale when the system advises one, or requests them directly.
 * The result handler chooses between granted, never-ask-again and denied. A rationale's proceed
 * and cancel reach the activity through a weak reference, so a pending request does not keep a
 * finished activity alive.
 */
package com.ixlaza.data.module.parent;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ParentAppInfoAllPermissionsDispatcher {
  /**
   * Must equal the activity's SDK_PERMISSION_REQUEST, because results are only handled for this
   * code.
   */
  private static final int REQUEST_PERMISSIONS = 5;

  /**
   * The same four names as the activity's annotations. Checks, rationale tests and requests always
   * use the whole set.
   */
  private static final String[] PERMISSIONS = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

  private ParentAppInfoAllPermissionsDispatcher() {
  }

  /**
   * Runs permissionGranted if all four permissions are held. Otherwise it shows the rationale when
   * the system advises one, or else asks directly.
   */
  static void permissionGrantedWithPermissionCheck(@NonNull ParentAppInfoAll target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
      target.permissionGranted();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
        target.showRationale(new ParentAppInfoAllPermissionGrantedPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_PERMISSIONS);
      }
    }
  }

  static void onRequestPermissionsResult(@NonNull ParentAppInfoAll target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_PERMISSIONS:
      // verifyPermissions needs every result to be granted, and an empty result array counts as
      // not granted.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.permissionGranted();
      } else {
        // No rationale after a denial means "don't ask again" was chosen, which leads to
        // neverAskAgain; otherwise permissionDenied is called.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
          target.neverAskAgain();
        } else {
          target.permissionDenied();
        }
      }
      break;
      // Results for any other request code are ignored.
      default:
      break;
    }
  }

  private static final class ParentAppInfoAllPermissionGrantedPermissionRequest implements PermissionRequest {
    private final WeakReference<ParentAppInfoAll> weakTarget;

    private ParentAppInfoAllPermissionGrantedPermissionRequest(@NonNull ParentAppInfoAll target) {
      this.weakTarget = new WeakReference<ParentAppInfoAll>(target);
    }

    @Override
    public void proceed() {
      ParentAppInfoAll target = weakTarget.get();
      // If the activity has already been collected, proceed does nothing.
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_PERMISSIONS);
    }

    @Override
    public void cancel() {
      ParentAppInfoAll target = weakTarget.get();
      if (target == null) return;
      target.permissionDenied();
    }
  }
}
