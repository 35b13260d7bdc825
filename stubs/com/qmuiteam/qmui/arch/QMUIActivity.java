// Stand-in for QMUI arch's QMUIActivity (com.qmuiteam.qmui.arch, not served): back press goes
// through doOnBackPressed; written for this project.
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

public class QMUIActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    protected void doOnBackPressed() {
        super.onBackPressed();
    }
}
