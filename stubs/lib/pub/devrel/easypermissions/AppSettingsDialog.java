// Stand-in for EasyPermissions (AppSettingsDialog: the dialog shown after a permission was denied).
// show() opens an AlertDialog with the rationale; its positive button opens this app's page in the
// system settings, its negative button closes the dialog.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

public class AppSettingsDialog {

    /** Request code the settings screen is started with. */
    private static final int SETTINGS_REQ_CODE = 16061;

    private final Object mHost;
    private final Context mContext;
    private final String mTitle;
    private final String mRationale;
    private final String mPositiveButton;
    private final String mNegativeButton;

    private AppSettingsDialog(Builder builder) {
        mHost = builder.mHost;
        mContext = builder.mContext;
        mTitle = builder.mTitle;
        mRationale = builder.mRationale;
        mPositiveButton = builder.mPositiveButton;
        mNegativeButton = builder.mNegativeButton;
    }

    public void show() {
        if (mContext == null) {
            return;
        }
        new AlertDialog.Builder(mContext)
                .setCancelable(false)
                .setTitle(mTitle)
                .setMessage(mRationale)
                .setPositiveButton(mPositiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openSettings();
                    }
                })
                .setNegativeButton(mNegativeButton, null)
                .show();
    }

    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", mContext.getPackageName(), null));
        if (mHost instanceof Activity) {
            ((Activity) mHost).startActivityForResult(intent, SETTINGS_REQ_CODE);
        } else if (mHost instanceof Fragment) {
            ((Fragment) mHost).startActivityForResult(intent, SETTINGS_REQ_CODE);
        } else if (mHost instanceof android.app.Fragment) {
            ((android.app.Fragment) mHost).startActivityForResult(intent, SETTINGS_REQ_CODE);
        }
    }

    /**
     * Has no setTitle or setRequestCode, so the title keeps its default and the settings screen
     * always reports back with request code 16061; EasyPermissions' own Builder offers both
     * setters.
     */
    public static class Builder {
        private final Object mHost;
        private final Context mContext;
        private String mTitle = "Permissions Required";
        private String mRationale = "This app may not work correctly without the requested permissions."
                + " Open the app settings screen to modify app permissions.";
        private String mPositiveButton;
        private String mNegativeButton;

        public Builder(Activity activity) {
            mHost = activity;
            mContext = activity;
        }

        public Builder(Fragment fragment) {
            mHost = fragment;
            mContext = fragment.getActivity();
        }

        public Builder(android.app.Fragment fragment) {
            mHost = fragment;
            mContext = fragment.getActivity();
        }

        public Builder setRationale(String rationale) {
            mRationale = rationale;
            return this;
        }

        public Builder setPositiveButton(String text) {
            mPositiveButton = text;
            return this;
        }

        public Builder setNegativeButton(String text) {
            mNegativeButton = text;
            return this;
        }

        public AppSettingsDialog build() {
            if (mPositiveButton == null) {
                mPositiveButton = mContext != null ? mContext.getString(android.R.string.ok) : "OK";
            }
            if (mNegativeButton == null) {
                mNegativeButton = mContext != null ? mContext.getString(android.R.string.cancel) : "Cancel";
            }
            return new AppSettingsDialog(this);
        }
    }
}
