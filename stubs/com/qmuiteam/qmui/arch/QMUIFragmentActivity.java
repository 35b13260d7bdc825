// Stand-in for QMUI arch's QMUIFragmentActivity (com.qmuiteam.qmui.arch, not served); written for
// this project.
package com.qmuiteam.qmui.arch;

public abstract class QMUIFragmentActivity extends QMUIActivity {
}
