/*
 * Answers MainActivity's own permission request with denials and checks that EasyPermissions'
 * settings dialog follows, showing the app's refusal text. The request code and permissions come
 * from Robolectric's record of the last request, so the test follows whatever MainActivity asked
 * for.
 */
package com.ixreno.www;

import android.app.Activity;
import android.widget.TextView;

import com.ixreno.www.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Issue 13: a permission denied for good opens EasyPermissions' settings dialog, its activity declared. */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest extends AppTestBase {

    @Test
    public void permanentlyDeniedPermissionOpensTheSettingsDialog() {
        MainActivity main = startMain();
        // From here on, starting an activity the manifest does not declare throws, so reaching the
        // settings dialog also proves its holder activity is declared.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Both results are denied, and with no rationale reported EasyPermissions treats the
        // denial as permanent.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        Activity settings = startNext(main, AppSettingsDialogHolderActivity.class);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(settings.getString(R.string.permission_refuse), message.getText().toString());
    }
}
