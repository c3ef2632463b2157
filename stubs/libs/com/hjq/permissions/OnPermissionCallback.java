// Stand-in for XXPermissions (com.hjq.permissions.OnPermissionCallback), which is not served here:
// the callbacks the app implements.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** permissions: those granted; all: every requested permission was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** permissions: those denied; never: some of them were denied for good ("don't ask again"). */
    void onDenied(List<String> permissions, boolean never);
}
