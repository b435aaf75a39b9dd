/* Stand-in for XXPermissions' XXPermissions (not served by a registry here): only the members this app calls.
 * Grants what the platform already reports granted (ContextCompat.checkSelfPermission; all-files access through
 * Environment.isExternalStorageManager) and asks for the rest through the activity's requestPermissions, from a
 * headless platform Fragment that receives the answer. Without an activity the rest is reported denied. */
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {
    private final Context context;
    private final List<IPermission> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(IPermission permission) {
        permissions.add(permission);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<IPermission> granted = new ArrayList<>();
        List<IPermission> missing = new ArrayList<>();
        for (IPermission p : permissions) {
            (isGranted(context, p) ? granted : missing).add(p);
        }
        Activity activity = findActivity(context);
        List<IPermission> askable = new ArrayList<>();
        List<IPermission> denied = new ArrayList<>();
        // Permissions in MANAGE_EXTERNAL_STORAGE land in denied without any page being opened,
        // unlike XXPermissions, which sends the user to the all-files-access settings page and
        // reports the outcome on return.
        for (IPermission p : missing) {
            // All-files access is switched in the settings page only; it can't be asked for in a dialog.
            (activity != null && !isManageStorage(p) ? askable : denied).add(p);
        }
        if (askable.isEmpty()) {
            if (callback != null) callback.onResult(granted, denied);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.askable = askable;
        fragment.granted = granted;
        fragment.denied = denied;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, "XXPermissions").commitAllowingStateLoss();
    }

    static boolean isManageStorage(IPermission p) {
        return Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(p.getPermissionName());
    }

    static boolean isGranted(Context context, IPermission p) {
        if (isManageStorage(p)) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Environment.isExternalStorageManager()
                    : ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
        return ContextCompat.checkSelfPermission(context, p.getPermissionName()) == PackageManager.PERMISSION_GRANTED;
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Asks for the missing permissions and reports the answer to the callback. */
    public static class RequestFragment extends Fragment {
        List<IPermission> askable, granted, denied;
        OnPermissionCallback callback;
        private boolean asked;

        @Override
        public void onResume() {
            super.onResume();
            if (asked || askable == null) return;
            asked = true;
            String[] names = new String[askable.size()];
            for (int i = 0; i < names.length; i++) names[i] = askable.get(i).getPermissionName();
            requestPermissions(names, 1024);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            for (IPermission p : askable) {
                (isGranted(getActivity(), p) ? granted : denied).add(p);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback != null) callback.onResult(granted, denied);
        }
    }
}
