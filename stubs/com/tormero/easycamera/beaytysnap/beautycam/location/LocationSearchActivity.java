// Stand-in for the AR location picker (beautycam.location.LocationSearchActivity, not in the app's
// sources; the original searched nearby places around LONGITUDE/LATITUDE with a map SDK). There is no
// place search here: the user types the place name, which is handed back as SELECT_WAYPOINT_NAME.
package com.tormero.easycamera.beaytysnap.beautycam.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class LocationSearchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText nameInput = new EditText(this);
        nameInput.setSingleLine(true);
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> {
            String name = nameInput.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                setResult(RESULT_CANCELED);
            } else {
                setResult(RESULT_OK, new Intent().putExtra("SELECT_WAYPOINT_NAME", name));
            }
            finish();
        });
        root.addView(nameInput);
        root.addView(done);
        setContentView(root);
    }
}
