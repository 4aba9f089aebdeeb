// Stand-in for the permission library's screen: asks for the "LIST" extra's permissions and tells u.
package com.ornach.bitpermission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;

public class PermissionActivity extends Activity {

    public static d.n.a.a_2 u;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(getIntent().getStringArrayListExtra("LIST").toArray(new String[0]), 1);
    }

    /** The answer: what is still not granted counts as denied. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : getIntent().getStringArrayListExtra("LIST")) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        finish();
        if (denied.isEmpty()) {
            u.a();
        } else {
            u.a(denied);
        }
    }
}
