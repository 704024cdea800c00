/*
 * Callback interface receiving a request code together with permission names and their grant
 * results.
 */
package unnamed;

public interface PermissionResultListener {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
