package app.permission.request;

import java.util.List;

/**
 * The answer to a PermissionRequest.
 */
public interface PermissionCallback {
    /**
     * @param all whether every asked permission is granted
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * @param never whether the user chose not to be asked again for one of them
     */
    void onDenied(List<String> permissions, boolean never);
}
