/*
 * Shows the info layout and fills its version text view with the version name, formatted into the
 * info_version string.
 */
package de.alrimex.gebaerdenlernende;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The info screen: the app's name, its version and a short text about it.
 */
public class InfoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        TextView versionView = findViewById(R.id.infoVersion);
        // If the package can't be read, the format string is shown with an empty name.
        versionView.setText(getString(R.string.info_version, AppInfo.getVersionName(this)));
    }
}
