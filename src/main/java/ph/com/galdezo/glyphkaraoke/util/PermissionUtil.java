/*
 * Checks runtime permissions and, when one is missing, shows the rationale toast where the
 * platform asks for one and starts the fragment's permission request. The boolean tells callers
 * whether they may go ahead now or must wait for the request result.
 */
package ph.com.galdezo.glyphkaraoke.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

public class PermissionUtil {

    /**
     * Both arrays need at least two index-aligned entries; a missing permission triggers a request
     * for the whole array, including entries past the first two, under request code 5.
     */
    public static boolean requestPermissions(Context context, Fragment fragment, String[] permissions, String[] permissionRationales) {

        boolean areAllPermissionsGranted = true;

        // only the first two permissions are checked
        for (int i = 0; i < 2; i++) {
            if (ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                if (fragment.shouldShowRequestPermissionRationale(permissions[i])) {
                    Toast.makeText(context, permissionRationales[i], Toast.LENGTH_LONG).show();
                }
                areAllPermissionsGranted = false;
            }
        }

        if(!areAllPermissionsGranted){
            fragment.requestPermissions(permissions, 5);
            return false;
        }

        return true;
    }

    /**
     * Same flow for one permission with a caller-chosen request code; false means the result
     * arrives later through the fragment's permission result callback.
     */
    public static boolean requestPermission(Context context, Fragment fragment, String permission, int requestCode, String permissionRationale) {
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            if (fragment.shouldShowRequestPermissionRationale(permission)) {
                Toast.makeText(context, permissionRationale, Toast.LENGTH_LONG).show();
            }
            String[] permissionRequested = new String[]{permission};
            fragment.requestPermissions(permissionRequested, requestCode);
            return false;
        }
        return true;
    }

}
