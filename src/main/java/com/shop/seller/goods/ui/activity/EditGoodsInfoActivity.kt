/*
 * Lets a seller edit a product's name, recommendation text, system classification and shop
 * classification, then send the changes as an update. onCreate reads the request identifiers from
 * the launching intent, binds the listeners and fetches the current details. A successful fetch
 * fills the form and seeds the classification ids and checkFlag that the save path sends back. The
 * classification buttons open picker screens whose results overwrite those ids. Save validates the
 * name and both ids, posts the update, and on success returns ACTIVITY_RESULT_SUC and closes.
 */
package com.shop.seller.goods.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.ui.view.TagView
import com.shop.seller.common.utils.SpannableUtil
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.utils.Util
import com.shop.seller.common.utils.XStatusBarHelper
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.goods.R
import com.shop.seller.goods.http.ManageGoodsApi
import com.shop.seller.goods.http.bean.OwnGoodsDetailBean

class EditGoodsInfoActivity : BaseActivity() {

    /**
     * Stays null until getGoodsData gets a goodsInfo back; submitInfo will not send while it is
     * null, because the update needs its updateDate.
     */
    private var goodsInfoBean: OwnGoodsDetailBean.GoodsInfoBean? = null

    private var goodsId: String? = null

    private var id: String? = null

    private var operationFlag: String? = null

    private var goodsSellType: String? = null

    /**
     * The classification ids are seeded from the fetched goods and replaced by picker results;
     * checkInfo blocks saving while the system or shop id is empty.
     */
    private var systemClassificationId: String? = null

    private var systemClassificationParentId: String? = null

    private var shopClassificationId: String? = null

    /**
     * Request codes that onActivityResult uses to tell which picker returned.
     */
    private val CHOOSE_SYSTEM_TYPE = 1

    private val CHOOSE_SHOP_TYPE = 2

    /**
     * Copied from the fetched goods and sent back unchanged with the update.
     */
    private var checkFlag: String? = null //审核状态



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_goods_info)

        //设置状态栏
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0f)
        XStatusBarHelper.setStatusBarDarkMode(this)

        // Listeners are bound before the fetch, so the setText calls in getGoodsData also fire the
        // watchers and fill the mirror TextViews.
        initView()

        val intent = intent
        goodsId = intent.getStringExtra("goodsId")
        id = intent.getStringExtra("id")
        operationFlag = intent.getStringExtra("operationFlag")
        goodsSellType = intent.getStringExtra("goodsSellType")

        val btnSave = findViewById<View>(R.id.btn_editGoodsInfo_save) as TagView
        val save = getString(R.string.save)
        val tip: String = getString(R.string.goods_need_audit)
        // The button shows the save label and the audit tip on two lines; only the tip part is
        // passed to SpannableUtil.changePartTextSize, together with 13sp converted to pixels.
        btnSave.text = SpannableUtil.changePartTextSize(save + "\n" + tip, tip, Util.spToPx(13, this).toInt())
        // Clicks are routed to this activity's onClick, which dispatches on the view id.
        btnSave.setOnClickListener(this)

        getGoodsData()
    }

    /**
     * Requests the goods with id, goodsSellType, goodsId and operationFlag from the intent. A null
     * body or a null goodsInfo leaves the form blank and goodsInfoBean null. onFailure is empty,
     * so a failed fetch leaves the same state.
     */
    fun getGoodsData() {
        val httpCallBack = object : HttpCallBack<OwnGoodsDetailBean?>(this) {
            override fun onSuccess(data: OwnGoodsDetailBean?, returnCode: String, returnMsg: String) {
                goodsInfoBean = data?.goodsInfo
                if (goodsInfoBean != null) {
                    checkFlag = goodsInfoBean!!.checkFlag
                    findViewById<EditText>(R.id.edt_editGoodsInfo_goodsName).setText(goodsInfoBean!!.goodsName)
                    // Puts the cursor at the end of the loaded name so typing appends to it.
                    findViewById<EditText>(R.id.edt_editGoodsInfo_goodsName).setSelection(goodsInfoBean!!.goodsName.length)
                    findViewById<EditText>(R.id.edt_editGoodsInfo_recommendInfo).setText(goodsInfoBean!!.commendMessage)
                    findViewById<EditText>(R.id.edt_editGoodsInfo_recommendInfo).setSelection(goodsInfoBean!!.commendMessage.length)

                    // Each classification label is replaced only when the server sent a name, so
                    // the layout's own text stays otherwise; the gravity changes together with the
                    // text.
                    if (!TextUtils.isEmpty(goodsInfoBean!!.typeName)) {
                        findViewById<TextView>(R.id.btn_editGoodsInfo_chooseSystemClassification).setGravity(Gravity.CENTER_VERTICAL)
                        findViewById<TextView>(R.id.btn_editGoodsInfo_chooseSystemClassification).setText(goodsInfoBean!!.typeName)
                    }
                    if (!TextUtils.isEmpty(goodsInfoBean!!.classifyName)) {
                        findViewById<TextView>(R.id.btn_editGoodsInfo_chooseShopClassification).setGravity(Gravity.CENTER_VERTICAL)
                        findViewById<TextView>(R.id.btn_editGoodsInfo_chooseShopClassification).setText(goodsInfoBean!!.classifyName)
                    }

                    //销售类型 2801 显示积分
                    if ("2801" == goodsSellType) {
                        // The points row is only ever revealed here, never hidden, and it shows
                        // the raw points value. The picker path instead formats points with
                        // supply_system_points_str.
                        if (!TextUtils.isEmpty(goodsInfoBean!!.points)) {
                            findViewById<View>(R.id.placeHolder_editGoods_points).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_editGoods_points).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_editGoods_points).text = goodsInfoBean!!.points
                        }
                    }
                    // Stored so the pickers open with the current classification and so checkInfo
                    // passes without re-picking.
                    systemClassificationId = goodsInfoBean!!.goodsType
                    systemClassificationParentId = goodsInfoBean!!.parentId
                    shopClassificationId = goodsInfoBean!!.shopGoodsType

                }
            }

            override fun onFailure(failedData: HttpFailedData) {
            }
        }
        ManageGoodsApi.instance().getSelfGoodsInfo(id, goodsSellType, goodsId, operationFlag).enqueue(httpCallBack)
    }

    /**
     * The save button and both classification buttons share this handler; other ids are ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_editGoodsInfo_save -> {
                checkInfo()
            }

            R.id.btn_editGoodsInfo_chooseSystemClassification -> {
                val intent = Intent(this, ChooseSystemTypeActivity::class.java)
                // Each picker receives the current id and the label shown on the button. If no
                // name was loaded, that label is the layout's default text.
                intent.putExtra("chooseClassificationId", systemClassificationId)
                intent.putExtra("chooseClassificationParentId", systemClassificationParentId)
                intent.putExtra("chooseClassificationName", findViewById<TextView>(R.id.btn_editGoodsInfo_chooseSystemClassification).text.toString())
                startActivityForResult(intent, CHOOSE_SYSTEM_TYPE)
            }

            R.id.btn_editGoodsInfo_chooseShopClassification -> {
                val intent4shop = Intent(this, ChooseShopTypeActivity::class.java)
                intent4shop.putExtra("chooseClassificationId", shopClassificationId)
                intent4shop.putExtra("chooseClassificationName", findViewById<TextView>(R.id.btn_editGoodsInfo_chooseShopClassification).text.toString())
                startActivityForResult(intent4shop, CHOOSE_SHOP_TYPE)
            }
        }
    }

    /**
     * Checks run in a fixed order: name, then system id, then shop id. The first failure shows a
     * dialog and stops, so an empty name hides any missing classification. An empty recommendation
     * is allowed.
     */
    fun checkInfo() {
        val goodsName = findViewById<EditText>(R.id.edt_editGoodsInfo_goodsName).text.toString()
        val recommendInfo = findViewById<EditText>(R.id.edt_editGoodsInfo_recommendInfo).text.toString()

        if (TextUtils.isEmpty(goodsName)) {
            showTipsDialog("请填写商品名称")
            return
        }
        if (TextUtils.isEmpty(systemClassificationId)) {
            showTipsDialog(getString(R.string.choose_system_classify))
            return
        }
        if (TextUtils.isEmpty(shopClassificationId)) {
            showTipsDialog(getString(R.string.choose_shop_classify))
            return
        }
        submitInfo(goodsName, recommendInfo)
    }

    /**
     * On success it shows the server's returnMsg as a toast, returns ACTIVITY_RESULT_SUC to the
     * caller and finishes. onFailure is empty, so a failed update leaves the screen open.
     */
    fun submitInfo(goodsName: String, recommendInfo: String?) {
        val callBack = object : HttpCallBack<Any?>(this) {
            override fun onSuccess(data: Any?, returnCode: String, returnMsg: String) {
                ToastUtil.show(this@EditGoodsInfoActivity, returnMsg)
                setResult(ACTIVITY_RESULT_SUC)
                finish()
            }

            override fun onFailure(failedData: HttpFailedData) {}
        }
        // A local copy lets the null check smart-cast, since goodsInfoBean is a mutable property.
        val info = goodsInfoBean
        if (info == null) {
            showTipsDialog("商品信息加载失败，请稍后重试")
            return
        }
        ManageGoodsApi.instance().updateGoodsInfo(id, info.updateDate, goodsName,
            systemClassificationId, shopClassificationId, recommendInfo, checkFlag, operationFlag, goodsSellType).enqueue(callBack)
    }

    fun initView() {
        findViewById<TextView>(R.id.btn_editGoodsInfo_chooseSystemClassification).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_editGoodsInfo_chooseShopClassification).setOnClickListener(this)

        bindListener()
    }

    /**
     * Each change to the name or recommendation EditText copies its whole current text into the
     * matching TextView, keeping the preview in step with edits.
     */
    fun bindListener() {
        findViewById<EditText>(R.id.edt_editGoodsInfo_goodsName).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                findViewById<TextView>(R.id.tv_editGoodsInfo_goodsName).text = findViewById<EditText>(R.id.edt_editGoodsInfo_goodsName).text
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        findViewById<EditText>(R.id.edt_editGoodsInfo_recommendInfo).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                findViewById<TextView>(R.id.tv_editGoodsInfo_recommendInfo).text = findViewById<EditText>(R.id.edt_editGoodsInfo_recommendInfo).text
            }

            override fun afterTextChanged(editable: Editable) {}
        })
    }

    /**
     * Only results with ACTIVITY_RESULT_SUC and a non-null intent are applied; a cancelled picker
     * leaves the ids and labels unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (resultCode == ACTIVITY_RESULT_SUC) {
            if (requestCode == CHOOSE_SYSTEM_TYPE) {
                if (intent == null) return
                systemClassificationId = intent.getStringExtra("chooseClassificationId")
                val name = intent.getStringExtra("chooseClassificationName")
                // Overwritten even when the picker omits it, in which case it becomes null.
                systemClassificationParentId = intent.getStringExtra("chooseClassificationParentId")
                val points = intent.getStringExtra("selectPoints")
                findViewById<TextView>(R.id.btn_editGoodsInfo_chooseSystemClassification).text = name
                findViewById<TextView>(R.id.btn_editGoodsInfo_chooseSystemClassification).gravity = Gravity.CENTER_VERTICAL
                //销售类型 2801 且有积分时显示积分
                if (("2801" == goodsSellType) && !TextUtils.isEmpty(points)) {
                    findViewById<View>(R.id.placeHolder_editGoods_points).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_editGoods_points).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_editGoods_points).text = String.format(getString(R.string.supply_system_points_str), points)
                } else {
                    findViewById<View>(R.id.placeHolder_editGoods_points).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_editGoods_points).visibility = View.GONE
                }
            } else if (requestCode == CHOOSE_SHOP_TYPE) {
                if (intent == null) return
                // The shop picker returns no parent id; only the id and the label change.
                shopClassificationId = intent.getStringExtra("chooseClassificationId")
                val name = intent.getStringExtra("chooseClassificationName")
                findViewById<TextView>(R.id.btn_editGoodsInfo_chooseShopClassification).gravity = Gravity.CENTER_VERTICAL
                findViewById<TextView>(R.id.btn_editGoodsInfo_chooseShopClassification).text = name
            }
        }
    }

}
