/*
 * Lets a seller submit, edit or withdraw an application for the community group-buy captain role,
 * with the screen driven by the status string the server returns. At startup the posted block
 * calls getCaptainInfo. That call stores the record in currentInfo, fills the name, phone and
 * landline fields, and sets the commit button's label and whether the form can be edited, all by
 * status. Later clicks on the commit button branch on that same status: with no record it goes to
 * commit, 8200 also commits, 8201 asks before cancelApply, and 8202 unlocks the form with cancel
 * and confirm-change buttons. The verify-code button sends an SMS and starts a shared 60-second
 * countdown, which onDestroy cancels.
 */
package com.shop.seller.communitygroupon.ui

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.support.constraint.Group
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.dc.spannablehelper.ChangeItem
import com.dc.spannablehelper.SpannableHelper
import com.dc.spannablehelper.TextClickListener
import com.shop.seller.common.Constants
import com.shop.seller.common.bean.VerificationCodeBean
import com.shop.seller.common.http.CommonApi
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.http.HttpUtils
import com.shop.seller.common.http.HttpUtilsV2
import com.shop.seller.common.http.NetResultObserver
import com.shop.seller.common.ui.pop.AskDialog
import com.shop.seller.common.ui.view.TagView
import com.shop.seller.common.utils.SpUtil
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.common.wrapper.BaseDialog
import com.shop.seller.communitygroupon.R
import com.shop.seller.communitygroupon.http.GrouponApi
import com.shop.seller.communitygroupon.http.bean.GroupCaptainInfoBean

/**
 * 申请社区拼团团长
 */
class ApplyCommunityCaptainActivity : BaseActivity() {

    /**
     * Holds the last record fetched by getCaptainInfo and is set only when its status is
     * non-empty. Every reader checks isInitialized first, and when it is unset the form is treated
     * as a first application.
     */
    lateinit var currentInfo: GroupCaptainInfoBean

    /**
     * Runs for 60 seconds in 1-second ticks and is started only after an SMS request succeeds. The
     * button stays disabled until onFinish, so a second code can't be requested during the
     * countdown.
     */
    private val countDownTimer = object : CountDownTimer(60000, 1000) {
        override fun onTick(l: Long) {
            findViewById<TagView>(R.id.btn_applyCaptain_sendCode).apply {
                isEnabled = false
                // Integer division drops the fraction, so 42500 ms left shows as 42S.
                text = String.format("%sS", (l / 1000).toString())
            }
        }

        override fun onFinish() {
            findViewById<TagView>(R.id.btn_applyCaptain_sendCode).apply {
                // Undoes the gray set in sendVerifyCode's success handler.
                setTagColor(Color.parseColor("#6392FE"))
                setTextColor(Color.parseColor("#6392FE"))
                isEnabled = true
                // Relabels the button as a resend because a code has already gone out once.
                text = getString(R.string.resend_verify_code)
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apply_community_captain)
        titleBarWhiteTheme()

        // Posting defers the fetch and setup until the view has been laid out, so bindListener
        // below runs first. If the fetch returns a non-empty status, it later replaces this
        // agreement text with the view-only wording.
        findViewById<TextView>(R.id.tv_applyCaptain_addressTitle).post {
            getCaptainInfo()
            // Prefilled from the preference key sai.
            findViewById<TextView>(R.id.tv_applyCaptain_captainConnectAreaCode).text = SpUtil(this).getString("sai")
            // Starts ticked, so commit's agreement check passes unless the user unticks it.
            findViewById<CheckBox>(R.id.checkBox_applyCaptain_agreement).isChecked = true
            val builder = SpannableHelper.with(findViewById<TextView>(R.id.tv_applyCaptain_agreement), "开通即同意《社区拼团服务协议》")
            builder.addChangeItem(ChangeItem("《社区拼团服务协议》", ChangeItem.Type.COLOR, getColorFromId(R.color.main_font), true))
            builder.setTextClickListener(object :
                TextClickListener {
                override fun onTextClick(clickContent: String) {
                    // Opens the agreement page looked up by the communityGroupAgree key.
                    HttpUtils.getUrlLink(this@ApplyCommunityCaptainActivity, "communityGroupAgree", "社区拼团服务协议")
                }
            })
            builder.build()
        }

        bindListener()
    }

    fun bindListener() {
        // The activity itself is the listener, so every one of these clicks lands in onClick.
        findViewById<TagView>(R.id.btn_applyCaptain_sendCode).setOnClickListener(this)
        findViewById<TagView>(R.id.btn_applyCaptain_commit).setOnClickListener(this)
        findViewById<TagView>(R.id.btn_applyCaptain_cancel).setOnClickListener(this)
        findViewById<TagView>(R.id.btn_applyCaptain_confirmChange).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_applyCaptain_sendCode -> sendVerifyCode()
            // Goes straight to commit without first disabling the commit button, so nothing stops
            // a second tap while the request runs.
            R.id.btn_applyCaptain_confirmChange -> commit()
            // Leaves edit mode: restores the commit button, hides the edit pair, locks the fields
            // and puts back the stored values, which drops any unsaved edits. Without a stored
            // record the fields keep whatever was typed.
            R.id.btn_applyCaptain_cancel -> {
                findViewById<TextView>(R.id.btn_applyCaptain_commit).apply {
                    visibility = View.VISIBLE
                    isEnabled = true
                }
                findViewById<TextView>(R.id.btn_applyCaptain_cancel).visibility = View.GONE
                findViewById<TextView>(R.id.btn_applyCaptain_confirmChange).visibility = View.GONE
                setEnable(false)

                if (::currentInfo.isInitialized) {
                    findViewById<EditText>(R.id.tv_applyCaptain_captainName).setText(currentInfo.name)
                    findViewById<EditText>(R.id.tv_applyCaptain_captainPhone).setText(currentInfo.phone)
                    findViewById<EditText>(R.id.tv_applyCaptain_captainConnectNum).setText(currentInfo.tel)
                }
            }

            R.id.btn_applyCaptain_commit -> {

                if (::currentInfo.isInitialized) {

                    // A status other than the three below, such as 8203, matches no branch, so the
                    // click does nothing.
                    when (currentInfo.status) {

                        "8200" -> {
                            // Disabled to block double submission while the request runs; a
                            // refused form check or the failure handler re-enables it.
                            findViewById<TextView>(R.id.btn_applyCaptain_commit).isEnabled = false
                            commit()
                        }

                        "8201" -> {
                            // Confirm triggers cancelApply, while the cancel callback is empty and
                            // leaves the screen as it was.
                            val helper = AskDialog.AskHelper(this)

                            helper.setTitle("是否撤销社区拼团团长申请")
                            helper.setConfirmBtnText("确认撤销")
                            helper.setCancelBtnText("返回")
                            helper.setCallback(object : BaseDialog.DialogBtnCallback {

                                override fun onConfirm(extras: Bundle?) {
                                    cancelApply()
                                }

                                override fun onCancel() {
                                }

                            })
                            helper.showAskDialog()
                        }

                        "8202" -> {
                            // Enters edit mode: the fields unlock, the verify-code row and
                            // agreement box appear, and the commit button is swapped for the
                            // cancel and confirm-change pair. INVISIBLE keeps the commit button's
                            // space in the layout.
                            setEnable(true)
                            findViewById<TextView>(R.id.btn_applyCaptain_commit).apply {
                                visibility = View.INVISIBLE
                                isEnabled = false
                            }
                            findViewById<TextView>(R.id.btn_applyCaptain_cancel).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.btn_applyCaptain_confirmChange).visibility = View.VISIBLE
                        }

                    }

                } else {
                    // No stored record means a first application, so this submits directly with
                    // the same double-tap guard as the 8200 case.
                    findViewById<TextView>(R.id.btn_applyCaptain_commit).isEnabled = false
                    commit()
                }

            }
        }
    }

    /**
     * Runs at startup and again after a successful edit. A null bean changes nothing. A bean with
     * an empty status only fills the address, which leaves currentInfo unset and the form in its
     * first-application state.
     */
    fun getCaptainInfo() {
        HttpUtilsV2.handleObservable(GrouponApi.instance().getSellerGroupHead())
            .subscribe(object : NetResultObserver<GroupCaptainInfoBean>(this) {
            override fun onSuccess(bean: GroupCaptainInfoBean?, otherData: String?, message: String?) {
                bean?.apply {
                    findViewById<TextView>(R.id.tv_applyCaptain_address).text = shopAddress
                    
                    if (!TextUtils.isEmpty(status)) {
                        currentInfo = bean

                        findViewById<EditText>(R.id.tv_applyCaptain_captainName).setText(name)
                        findViewById<EditText>(R.id.tv_applyCaptain_captainPhone).setText(phone)
                        findViewById<EditText>(R.id.tv_applyCaptain_captainConnectNum).setText(tel)

                        // 8202 and 8201 relabel the commit button and lock the form. 8203 only
                        // shows an icon, so the fields stay editable and the button label is
                        // unchanged.
                        when (status) {
                            "8202" -> {
                                findViewById<ImageView>(R.id.iv_applyCaptain_statusIcon).visibility = View.GONE
                                findViewById<TagView>(R.id.btn_applyCaptain_commit).text = "修改"
                                this@ApplyCommunityCaptainActivity.setEnable(false)
                            }

                            "8201" -> {
                                findViewById<ImageView>(R.id.iv_applyCaptain_statusIcon).apply {
                                    visibility = View.VISIBLE
                                    setImageResource(R.drawable.shz)
                                }
                                findViewById<TagView>(R.id.btn_applyCaptain_commit).text = "撤销"
                                this@ApplyCommunityCaptainActivity.setEnable(false)
                            }

                            "8203" -> {
                                findViewById<ImageView>(R.id.iv_applyCaptain_statusIcon).apply {
                                    visibility = View.VISIBLE
                                    setImageResource(R.drawable.zhsb)
                                }
                            }

                        }

                        // Once a record exists, the agreement text switches to view-link wording
                        // in place of the agree-on-opening text set in onCreate.
                        val builder = SpannableHelper.with(findViewById<TextView>(R.id.tv_applyCaptain_agreement), "查看《社区拼团服务协议》")
                        builder.addChangeItem(ChangeItem("《社区拼团服务协议》", ChangeItem.Type.COLOR, getColorFromId(R.color.main_font), true))
                        builder.setTextClickListener(object :
                            TextClickListener {
                            override fun onTextClick(clickContent: String) {
                                HttpUtils.getUrlLink(this@ApplyCommunityCaptainActivity, "communityGroupAgree", "社区拼团服务协议")
                            }
                        })
                        builder.build()


                    }
                }
            }

            // A failed fetch leaves currentInfo and the form as they were.
            override fun onFailure(failedData: HttpFailedData?) {
            }
        })
    }

    /**
     * Withdraws the application. On success it shows the server's message and closes the screen;
     * on failure it does nothing.
     */
    fun cancelApply() {

        HttpUtilsV2.handleObservable(GrouponApi.instance().cancelCheck())
            .subscribe(object : NetResultObserver<Any>(this) {
                override fun onSuccess(any: Any?, otherData: String?, message: String?) {
                    ToastUtil.show(this@ApplyCommunityCaptainActivity, message)
                    finish()
                }

                override fun onFailure(failedData: HttpFailedData?) {
                }
            })
    }

    /**
     * Switches the three fields between editable and read-only in one place. True also shows the
     * verify-code group, the agreement box and the send button, and false hides them. It does not
     * change the send button's colors or stop a running countdown.
     */
    fun setEnable(state: Boolean) {
        when (state) {
            true -> {
                val color = getColorFromId(R.color.main_font)

                findViewById<EditText>(R.id.tv_applyCaptain_captainName).setTextColor(color)
                findViewById<EditText>(R.id.tv_applyCaptain_captainPhone).setTextColor(color)
                findViewById<EditText>(R.id.tv_applyCaptain_captainConnectNum).setTextColor(color)

                findViewById<EditText>(R.id.tv_applyCaptain_captainName).isEnabled = true
                findViewById<EditText>(R.id.tv_applyCaptain_captainPhone).isEnabled = true
                findViewById<EditText>(R.id.tv_applyCaptain_captainConnectNum).isEnabled = true

                findViewById<TagView>(R.id.btn_applyCaptain_sendCode).apply {
                    isEnabled = true
                }

                findViewById<Group>(R.id.group_applyCaptain_verifyCode).visibility = View.VISIBLE
                findViewById<CheckBox>(R.id.checkBox_applyCaptain_agreement).visibility = View.VISIBLE
                findViewById<TagView>(R.id.btn_applyCaptain_sendCode).visibility = View.VISIBLE

            }
            false -> {
                val color = getColorFromId(R.color.gray_font)

                findViewById<EditText>(R.id.tv_applyCaptain_captainName).setTextColor(color)
                findViewById<EditText>(R.id.tv_applyCaptain_captainPhone).setTextColor(color)
                findViewById<EditText>(R.id.tv_applyCaptain_captainConnectNum).setTextColor(color)

                findViewById<EditText>(R.id.tv_applyCaptain_captainName).isEnabled = false
                findViewById<EditText>(R.id.tv_applyCaptain_captainPhone).isEnabled = false
                findViewById<EditText>(R.id.tv_applyCaptain_captainConnectNum).isEnabled = false

                findViewById<TagView>(R.id.btn_applyCaptain_sendCode).apply {
                    isEnabled = false
                    // INVISIBLE keeps the button's slot in the layout, while the verify-code group
                    // below is removed with GONE.
                    visibility = View.INVISIBLE
                }

                findViewById<Group>(R.id.group_applyCaptain_verifyCode).visibility = View.GONE
                findViewById<CheckBox>(R.id.checkBox_applyCaptain_agreement).visibility = View.GONE
            }

        }
    }

    fun sendVerifyCode() {
        // Disabled first so repeated taps can't send several requests. Each exit path either
        // re-enables it or leaves it disabled for the countdown.
        findViewById<TagView>(R.id.btn_applyCaptain_sendCode).isEnabled = false

        val phone = findViewById<EditText>(R.id.tv_applyCaptain_captainPhone).text.toString()

        // Only the length is checked, so a 10-digit entry is refused before any request is made.
        if (TextUtils.isEmpty(phone) || phone.length != 11) {
            ToastUtil.show(this, "请输入正确手机号")
            findViewById<TagView>(R.id.btn_applyCaptain_sendCode).isEnabled = true
            return
        }

        CommonApi.getHttpInstance().sendShortMessage(
            phone,
            Constants.SYSTEM_TYPE,
            "6"
        ).enqueue(object : HttpCallBack<VerificationCodeBean>(this) {
            override fun onSuccess(bean: VerificationCodeBean?, msg: String?, otherData: String?) {
                // Success starts the countdown, which keeps the button disabled. The gray marks
                // the waiting state until onFinish restores the colors.
                countDownTimer.start()
                findViewById<TagView>(R.id.btn_applyCaptain_sendCode).apply {
                    setTagColor(getColorFromId(R.color.gray_font))
                    setTextColor(getColorFromId(R.color.gray_font))
                }
            }

            override fun onFailure(failedData: HttpFailedData?) {
                findViewById<TagView>(R.id.btn_applyCaptain_sendCode).isEnabled = true
            }
        })

    }

    /**
     * Reads the form and stops at the first empty name, phone or landline field, or at an unticked
     * agreement box; otherwise it submits. Each early return re-enables the commit button, because
     * the commit-click path disables it before calling here. The verify code goes out as typed
     * with no local check, and the address is whatever getCaptainInfo last put in its view.
     */
    fun commit() {
        val name = findViewById<EditText>(R.id.tv_applyCaptain_captainName).text.toString()
        val address = findViewById<TextView>(R.id.tv_applyCaptain_address).text.toString()
        val phone = findViewById<EditText>(R.id.tv_applyCaptain_captainPhone).text.toString()
        val contact = findViewById<EditText>(R.id.tv_applyCaptain_captainConnectNum).text.toString()
        val phoneCode = findViewById<EditText>(R.id.et_applyCaptain_verifyCode).text.toString()

        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(this, "请输入姓名")
            findViewById<TextView>(R.id.btn_applyCaptain_commit).isEnabled = true
            return
        }

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(this, "请输入手机号")
            findViewById<TextView>(R.id.btn_applyCaptain_commit).isEnabled = true
            return
        }

        if (TextUtils.isEmpty(contact)) {
            ToastUtil.show(this, "请输入座机号")
            findViewById<TextView>(R.id.btn_applyCaptain_commit).isEnabled = true
            return
        }

        if (!findViewById<CheckBox>(R.id.checkBox_applyCaptain_agreement).isChecked) {
            ToastUtil.show(this, "请同意《社区拼团服务协议》")
            findViewById<TextView>(R.id.btn_applyCaptain_commit).isEnabled = true
            return
        }

        HttpUtilsV2.handleObservable(GrouponApi.instance().createSellerGroupHead(name, address, phone, contact, phoneCode))
            .subscribe(object : NetResultObserver<Any>(this) {
                override fun onSuccess(any: Any?, otherData: String?, message: String?) {
                    ToastUtil.show(this@ApplyCommunityCaptainActivity, message)

                    // A visible cancel button means this was an edit, so the screen returns to
                    // read-only mode and refetches so the labels and stored record match the
                    // server. Otherwise it was a first application and the screen closes.
                    if (findViewById<TextView>(R.id.btn_applyCaptain_cancel).visibility == View.VISIBLE) {
                        findViewById<TextView>(R.id.btn_applyCaptain_commit).apply {
                            visibility = View.VISIBLE
                            isEnabled = true
                        }
                        findViewById<TextView>(R.id.btn_applyCaptain_cancel).visibility = View.GONE
                        findViewById<TextView>(R.id.btn_applyCaptain_confirmChange).visibility = View.GONE
                        this@ApplyCommunityCaptainActivity.setEnable(false)
                        this@ApplyCommunityCaptainActivity.getCaptainInfo()
                    } else {
                        finish()
                    }

                }

                // Re-enabled so the user can retry after a failed request.
                override fun onFailure(failedData: HttpFailedData?) {

                    findViewById<TextView>(R.id.btn_applyCaptain_commit).apply {
                        isEnabled = true
                    }

                }
            })

    }

    /**
     * Keeps the fetched record across recreation; a first application has no record to save.
     */
    override fun onSaveInstanceState(outState: Bundle?) {
        outState?.apply {
            // Not set yet for a first application
            if (::currentInfo.isInitialized) {
                putSerializable("currentInfo", currentInfo)
            }
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * A missing entry or one of another type leaves currentInfo unset. onCreate's posted fetch
     * also runs again after recreation and may overwrite the restored value.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        savedInstanceState?.apply {
            (getSerializable("currentInfo") as? GroupCaptainInfoBean)?.let { currentInfo = it }
        }
    }

    override fun onDestroy() {
        // Stopped so that no tick or finish callback looks up views on a destroyed activity.
        countDownTimer.cancel()
        super.onDestroy()
    }
}
