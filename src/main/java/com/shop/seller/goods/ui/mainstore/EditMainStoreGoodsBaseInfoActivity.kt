/*
 * Loads one goods record, lets the seller edit its name, recommendation text, system
 * classification and shop classification, and then saves it. onCreate reads the identifiers from
 * the launching intent, wires the listeners, then fetches the record to fill the inputs and the
 * preview labels. The two classification buttons open picker screens, and their results come back
 * through onActivityResult to overwrite the ids held in fields. Saving sends the current text plus
 * those ids in one update request and closes with a success result.
 */
package com.shop.seller.goods.ui.mainstore

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View

import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.http.HttpUtilsV2
import com.shop.seller.common.http.NetResultObserver
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.utils.multiSetClick
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.goods.R
import com.shop.seller.goods.http.ManageGoodsApi
import com.shop.seller.goods.http.bean.MainShopGoodsInfoBean
import com.shop.seller.goods.ui.activity.ChooseShopTypeActivity
import com.shop.seller.goods.ui.activity.ChooseSystemTypeActivity
import kotlinx.android.synthetic.main.activity_edit_main_store_goods_info.*

/**
 * 编辑商品基础信息活动
 */
class EditMainStoreGoodsBaseInfoActivity:BaseActivity() {

    // Record key used both to fetch the goods info and to save it; empty when the intent carries
    // no "id" extra.
    private var id = ""
    private var goodsId = ""//商品id，更新基础信息接口需要
    private var goodsSellType=""//为2801时显示积分
    /**
     * operationFlag表示获取商品信息接口的类型
     */
    private var operationFlag = ""

    // Starts as the loaded goodsType, is replaced by the picker result for request code 1, and is
    // submitted as goodsType.
    private var systemClassificationId = ""
    // Starts as the loaded shopGoodsType, is replaced by the picker result for request code 2, and
    // is submitted as shopType.
    private var shopClassificationId=""//shopType
    // Tracks the system classification's parent; it is loaded, picked and submitted together with
    // systemClassificationId.
    private var systemClassificationParentId = ""//parentId


    // The extras must be read before loadGoodsData, because the fetch uses id and operationFlag. A
    // missing extra becomes an empty string rather than null.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_main_store_goods_info)
        goodsId = intent.getStringExtra("goodsId") ?: ""
        id = intent.getStringExtra("id") ?: ""
        goodsSellType=intent.getStringExtra("goodsSellType")?:""
        operationFlag = intent.getStringExtra("operationFlag") ?: ""

        bindListener()
        loadGoodsData()
    }

    // Registers this activity as the click handler for the three buttons handled in onClick, and
    // adds two watchers that mirror each edit box into its preview label.
    private fun bindListener() {
        multiSetClick(
            this,
            btn_editGoodsInfo_chooseSystemClassification,
            btn_editGoodsInfo_chooseShopClassification,
            btn_editGoodsInfo_save
            )
        //添加实时显示商品名称控件
        edt_editGoodsInfo_goodsName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, p1: Int, p2: Int, p3: Int) {

            }

            // Copies the full current text on every change, so setText in loadGoodsData also fills
            // the preview label.
            override fun onTextChanged(s: CharSequence, p1: Int, p2: Int, p3: Int) {
                tv_editGoodsInfo_goodsName.text = edt_editGoodsInfo_goodsName.text
            }

        })
        //添加实时推荐理由控件
        edt_editGoodsInfo_recommendInfo.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(s: CharSequence, p1: Int, p2: Int, p3: Int) {
                tv_editGoodsInfo_recommendInfo.text = edt_editGoodsInfo_recommendInfo.text
            }

        })
    }

    // Fetches the record with an empty third argument. It fills the inputs and stores the
    // classification ids, so an unchanged picker still submits the loaded values.
    private fun loadGoodsData() {
        HttpUtilsV2.handleObservable(
            ManageGoodsApi.rxInstance()
                .getSelfGoodsInfo(id, operationFlag, "")
        ).subscribe(object : NetResultObserver<MainShopGoodsInfoBean>(this) {
            override fun onSuccess(t: MainShopGoodsInfoBean?, message: String?, hintMessage: String?) {
                // Without data the screen has nothing to edit, so it shows a toast and closes.
                if (t == null) {
                    ToastUtil.show(this@EditMainStoreGoodsBaseInfoActivity,getString(R.string.failed_get_data))
                    finish()
                    return
                }
                edt_editGoodsInfo_goodsName.setText(t.goodsName)
                // Puts the cursor at the end of the loaded text; a 5-character name gives
                // selection 5.
                edt_editGoodsInfo_goodsName.setSelection(t.goodsName.length)
                edt_editGoodsInfo_recommendInfo.setText(t.commendMessage)
                edt_editGoodsInfo_recommendInfo.setSelection(t.commendMessage.length)

                // An empty name leaves the button's layout text and gravity in place.
                if (!TextUtils.isEmpty(t.typeName)) {
                    btn_editGoodsInfo_chooseSystemClassification.gravity = Gravity.CENTER_VERTICAL
                    btn_editGoodsInfo_chooseSystemClassification.text = t.typeName
                }
                if (!TextUtils.isEmpty(t.classifyName)) {
                    btn_editGoodsInfo_chooseShopClassification.gravity = Gravity.CENTER_VERTICAL
                    btn_editGoodsInfo_chooseShopClassification.text = t.classifyName
                }
                // Points appear only for sell type "2801" with non-empty points; otherwise the
                // views keep their layout visibility.
                if ("2801" == goodsSellType &&!TextUtils.isEmpty(t.points)) {
                    placeHolder_editGoods_points.visibility = View.VISIBLE
                    tv_editGoods_points.visibility = View.VISIBLE
                    tv_editGoods_points.text = t.points
                }
                systemClassificationId=t.goodsType
                systemClassificationParentId=t.parentId
                shopClassificationId=t.shopGoodsType

            }

            // The screen closes on a load failure, so the user never edits a half-filled form.
            override fun onFailure(error: HttpFailedData?) {
                finish()
            }

        })
    }

    // Request codes 1 and 2 set here must match the branches in onActivityResult.
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_editGoodsInfo_save -> {
                submitData()
            }
            R.id.btn_editGoodsInfo_chooseSystemClassification -> {
                val intent = Intent(this, ChooseSystemTypeActivity::class.java)
                // Passes the current id, parent and button text so the picker can show the present
                // choice.
                intent.putExtra("chooseClassificationId", systemClassificationId)
                intent.putExtra("chooseClassificationParentId", systemClassificationParentId)
                intent.putExtra(
                    "chooseClassificationName",
                    btn_editGoodsInfo_chooseSystemClassification.text.toString()
                )

                startActivityForResult(intent, 1)
            }
            R.id.btn_editGoodsInfo_chooseShopClassification -> {
                val intent = Intent(this, ChooseShopTypeActivity::class.java)
                intent.putExtra("chooseClassificationId",shopClassificationId)

                intent.putExtra(
                    "chooseClassificationName",
                    btn_editGoodsInfo_chooseShopClassification.text.toString()
                )

                startActivityForResult(intent, 2)
            }
        }


    }

    // Sends the text as typed, with no empty check, together with whichever ids were loaded or
    // picked last.
    private fun submitData() {
        val goodsName = edt_editGoodsInfo_goodsName.text.toString()
        val recommendInfo=edt_editGoodsInfo_recommendInfo.text.toString()
        HttpUtilsV2.handleObservable(
            ManageGoodsApi
                .rxInstance()
                .updateGoodsInfo(
                    goodsId = goodsId,
                    id = id,
                    goodsName = goodsName,
                    goodsType=systemClassificationId,
                    shopType=shopClassificationId,
                    parentId=systemClassificationParentId,
                    commendMessage = recommendInfo
                )
        ).subscribe(object : NetResultObserver<Any>(this) {
            override fun onSuccess(t: Any?, message: String?, hintMessage: String?) {
                // Reports success to the caller before closing; a failed save leaves the screen
                // open unchanged.
                setResult(ACTIVITY_RESULT_SUC)
                finish()
            }

            override fun onFailure(error: HttpFailedData?) {

            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other result code leaves the previous classification untouched.
        if (resultCode == ACTIVITY_RESULT_SUC) {
            when (requestCode) {
                //选择系统系统分类回调
                1 -> {
                    if (data == null) {
                        return
                    }
                    // The id, name and parent id are all replaced by the picker's values.
                    systemClassificationId = data.getStringExtra("chooseClassificationId")
                    val chooseClassificationName =
                        data.getStringExtra("chooseClassificationName")
                    systemClassificationParentId=data.getStringExtra("chooseClassificationParentId")
                    // The picker's points decide whether the points row stays visible for the
                    // newly chosen classification.
                    val selectPoints=data.getStringExtra("selectPoints")
                    btn_editGoodsInfo_chooseSystemClassification.text = chooseClassificationName
                    btn_editGoodsInfo_chooseSystemClassification.gravity = Gravity.CENTER_VERTICAL

                    // Unlike the load path, this branch also hides the points row, so a choice
                    // without points clears points shown earlier. A value of 10 is shown through
                    // the supply_system_points_str format.
                    if ("2801" == goodsSellType&&!TextUtils.isEmpty(selectPoints)) {
                        placeHolder_editGoods_points.visibility = View.VISIBLE
                        tv_editGoods_points.visibility = View.VISIBLE
                        tv_editGoods_points.text = String.format(getString(R.string.supply_system_points_str),selectPoints)
                    } else {
                        placeHolder_editGoods_points.visibility = View.GONE
                        tv_editGoods_points.visibility = View.GONE
                    }
                }
                //选择店铺分类回调
                2 -> {
                    if (data == null) {
                        return
                    }
                    // Only the id and button label change; the shop picker returns no parent or
                    // points.
                    shopClassificationId = data.getStringExtra("chooseClassificationId")
                    val chooseClassificationName =
                        data.getStringExtra("chooseClassificationName")

                    btn_editGoodsInfo_chooseShopClassification.text = chooseClassificationName
                    btn_editGoodsInfo_chooseShopClassification.gravity = Gravity.CENTER_VERTICAL
                }
            }
        }
    }
}
