package com.ixlaza.data.module.parent;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ParentAppInfoAllPermissionsDispatcher {
  /**
   * This class's own request code; results with any other code are ignored.
   */
  private static final int REQUEST_TT = 5;

  private static final String[] PERMISSION_TT = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

  private ParentAppInfoAllPermissionsDispatcher() {
  }

  /**
   * Runs TT if all four permissions are held. Otherwise it shows the rationale when the system
   * advises one, or else asks directly.
   */
  static void TTWithPermissionCheck(@NonNull ParentAppInfoAll target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TT)) {
      target.TT();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TT)) {
        target.T(new ParentAppInfoAllTTPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_TT, REQUEST_TT);
      }
    }
  }

  static void onRequestPermissionsResult(@NonNull ParentAppInfoAll target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_TT:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.TT();
      } else {
        // No rationale after a denial means "don't ask again" was chosen, which leads to TTT;
        // otherwise TTTT is called.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TT)) {
          target.TTT();
        } else {
          target.TTTT();
        }
      }
      break;
      default:
      break;
    }
  }

  private static final class ParentAppInfoAllTTPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending request does not keep a finished activity alive. Calls become
     * no-ops once the activity is collected.
     */
    private final WeakReference<ParentAppInfoAll> weakTarget;

    private ParentAppInfoAllTTPermissionRequest(@NonNull ParentAppInfoAll target) {
      this.weakTarget = new WeakReference<ParentAppInfoAll>(target);
    }

    @Override
    public void proceed() {
      ParentAppInfoAll target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_TT, REQUEST_TT);
    }

    @Override
    public void cancel() {
      ParentAppInfoAll target = weakTarget.get();
      if (target == null) return;
      target.TTTT();
    }
  }
}
