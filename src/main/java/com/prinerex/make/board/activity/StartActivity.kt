/*
 * Launch screen that decides whether to go to LauncherActivity now or after the privacy dialog.
 */
package com.prinerex.make.board.activity

import com.prinerex.make.board.R
import com.prinerex.make.board.base.BaseActivity
import com.prinerex.make.board.view.PrivacyDialog

import org.jetbrains.anko.startActivity

/**
 * 启动页
 */
class StartActivity : BaseActivity() {

    override fun getContentViewId() = R.layout.activity_start

    override fun init() {
        // When showPrivacy returns false, it moves on at once. Otherwise the dialog's buttons
        // decide: positive opens LauncherActivity, and negative only closes this screen.
        if (!PrivacyDialog.showPrivacy(this, object : PrivacyDialog.OnClickBottomListener {
                override fun onNegtiveClick() {
                    finish()
                }

                override fun onPositiveClick() {
                    startActivity<LauncherActivity>()
                    finish()
                }

            })) {
            startActivity<LauncherActivity>()
            finish()
        }
    }

}
