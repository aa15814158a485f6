/*
 * Builds a welcome dialog as a DialogFragment. The title includes the app version when AppInfo
 * reports a non-empty name and falls back to a versionless title otherwise. The message is
 * HTML-formatted text, and the OK button has no listener, so it only closes the dialog.
 */
package de.alrimex.gebaerdenlernende;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.Html;

import androidx.appcompat.app.AlertDialog;

public class FirstLaunchDialog extends DialogFragment {
    public static FirstLaunchDialog newInstance() {
        return new FirstLaunchDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getString(R.string.launch_dialog_title_no_version);
        String versionName = AppInfo.getVersionName(getActivity());
        if (!versionName.isEmpty()) {
            title = String.format(getString(R.string.launch_dialog_title_version), versionName);
        }

        return new AlertDialog.Builder(getActivity())
            .setIcon(R.mipmap.ic_launcher)
            .setTitle(title)
            .setMessage(Html.fromHtml(getString(R.string.launch_dialog_text)))
            .setPositiveButton(android.R.string.ok, null)
            .create();
    }
}
