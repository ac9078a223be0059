/*
 * Collects a delivery recipient's name, phone and address, then either returns them to the calling
 * screen or saves them as a common address through the merchant API. The address reaches the
 * shared addressBean by one of three routes: prefilled from intent extras, chosen on the
 * address-picker screen (request code 1), or parsed from pasted text by a remote service and then
 * geocoded for coordinates. Name and phone can also come from a contact picked from the phone's
 * contacts after the READ_CONTACTS permission is granted (request codes 3 and 2). The
 * pendingAddress and pendingDetailAddress fields carry parsed text from the parse response to the
 * asynchronous geocode callback. confirm validates the form and branches on the ACTION extra.
 */
package com.shop.seller.ui.samecityorder.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpFlagCloudResult;
import com.shop.seller.common.http.HttpUtilsV2;
import com.shop.seller.common.http.NetResultObserver;
import com.shop.seller.common.ui.view.IconText;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.StrUtils;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.bean.AddressBean;
import com.shop.seller.http.bean.AddressFlagCloud;
import com.shop.seller.http.bean.ReceiverAddressBean;
import com.shop.seller.http.bean.ReceivingInfoBean;
import com.shop.seller.httpv2.MerchantClientApiV2;
import com.shop.seller.util.PermissionUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

@Route(path = "/app/RecipientAddressActivity")
public class RecipientAddressActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {

    public MerchantTitleBar mTitleBar;
    public TextView tvSelectAddress, tvAutoDetect, tvConfirm;
    public IconText tvAddressBook;
    public EditText edtName, edtPhone, edtDetailLocation, edtAutoDetect;
    public GeocodeSearch geocodeSearch;
    /**
     * Holds the address text and coordinates that confirm submits. It is replaced by the picker
     * result or by intent data, or it is filled in place by the geocode callback.
     */
    public AddressBean addressBean;
    /**
     * An ACTION extra that is null or empty means the recipient is returned to the caller. "ADD"
     * and "EDIT" call the common-address API instead.
     */
    public String action;
    /**
     * Present only when an existing common address is being edited. Its id is sent with the "EDIT"
     * update.
     */
    public ReceiverAddressBean oldCommonAddress;
    public double merchantLat, merchantLon;
    public String city;
    /**
     * Written in autoDetect just before the geocode query starts, and read in onGeocodeSearched,
     * so the parsed text is applied only once coordinates are known.
     */
    private String pendingAddress, pendingDetailAddress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
    }

    @Override
    public void setViewLayout() {
        setContentView(R.layout.activity_recipient_address);
    }

    @Override
    public void initViewLayout() {

        mTitleBar = findViewById(R.id.titleBar);
        tvSelectAddress = findViewById(R.id.tvSelectAddress);
        edtName = findViewById(R.id.edtName);
        edtPhone = findViewById(R.id.edtPhone);
        edtDetailLocation = findViewById(R.id.edtDetailLocation);
        edtAutoDetect = findViewById(R.id.edtAutoDetect);
        tvAutoDetect = findViewById(R.id.tvAutoDetect);
        tvConfirm = findViewById(R.id.tvConfirm);
        tvAddressBook = findViewById(R.id.tvAddressBook);
    }

    @Override
    public void initializeData() {
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.text1), 0);
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.text1));

        // Coordinates default to 0 when the extras are absent. They are only forwarded to the
        // address picker.
        merchantLat = getIntent().getDoubleExtra("LAT", 0);
        merchantLon = getIntent().getDoubleExtra("LON", 0);
        city = getIntent().getStringExtra("CITY");

        action = getIntent().getStringExtra("ACTION");
        oldCommonAddress = (ReceiverAddressBean) getIntent().getSerializableExtra("COMMON_ADDRESS");
        ReceivingInfoBean receivingInfo = (ReceivingInfoBean) getIntent().getSerializableExtra("RECEIVER");

        // Prefill from a recipient the caller already has, so the form can be edited instead of
        // re-entered.
        if (receivingInfo != null) {
            addressBean = receivingInfo.getAddressBean();

            edtName.setText(receivingInfo.getUserName());
            edtPhone.setText(receivingInfo.getPhone());
            tvSelectAddress.setText(receivingInfo.getAddressBean().getAddress());
            edtDetailLocation.setText(receivingInfo.getAddressBean().getDetailAddress());
        }

        if (action != null && action.equals("ADD")) {
            mTitleBar.getTxt_titleBar_title().setText("新增常用地址");
        }

        // Runs after the recipient prefill, so a common address overrides those fields and any
        // "ADD" title set above.
        if (oldCommonAddress != null) {
            mTitleBar.getTxt_titleBar_title().setText("修改常用地址");
            edtName.setText(oldCommonAddress.getReceiverName());
            edtPhone.setText(oldCommonAddress.getReceiverPhone());
            tvSelectAddress.setText(oldCommonAddress.getReceiverAddress());
            edtDetailLocation.setText(oldCommonAddress.getReceiverAddressDetail());

            addressBean = oldCommonAddress.parseBean().getAddressBean();
        }

        // Must exist before initBindListener registers the listener on it.
        geocodeSearch = new GeocodeSearch(this);
    }

    @Override
    public void initBindListener() {
        tvSelectAddress.setOnClickListener(this);
        tvAddressBook.setOnClickListener(this);
        tvAutoDetect.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            // Opens the picker with the merchant's city and position. The chosen AddressBean
            // returns in onActivityResult under request code 1.
            case R.id.tvSelectAddress: {
                ARouter.getInstance().build("/app/SelectAddressActivity")
                        .withString("CITY", city)
                        .withDouble("LAT", merchantLat)
                        .withDouble("LON", merchantLon)
                        .navigation(this, 1);
                break;
            }

            case R.id.tvAddressBook: {
                checkContactsPermission();
                break;
            }

            case R.id.tvAutoDetect: {
                autoDetect();
                break;
            }

            case R.id.tvConfirm: {
                confirm();
                break;
            }
        }
    }


    /**
     * Sends the pasted free text to the parsing service, fills name and phone at once, and then
     * geocodes the parsed address so that addressBean gets coordinates.
     */
    public void autoDetect() {
        if (TextUtils.isEmpty(edtAutoDetect.getText())) {
            return;
        }

        HttpUtilsV2.handleObservable(MerchantClientApiV2.instance().autoAnalysisAddress("https://open.flagyun.com/queryaddress.ashx", "YOUR_ADDRESS_PARSE_APP_KEY", edtAutoDetect.getText().toString()))
                .subscribe(new Observer<HttpFlagCloudResult<AddressFlagCloud>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpFlagCloudResult<AddressFlagCloud> addressFlagCloudResult) {
                        // A response code of "1" marks success. Any other code is shown as a toast
                        // using the service's description.
                        if (addressFlagCloudResult.getRespCode().equals("1")) {
                            if (addressFlagCloudResult.getResultList().size() <= 0) {
                                // A successful response with no entries is routed to the same
                                // toast path as a failure.
                                onError(new Throwable("未解析出地址"));
                                return;
                            }

                            AddressFlagCloud data = addressFlagCloudResult.getResultList().get(0);
                            edtName.setText(data.getName());
                            edtPhone.setText(data.getMobile());

                            // Geocodes the street-level text (address plus details). The display
                            // address stored later is province+city+area, so with "A", "B", "C" it
                            // becomes "ABC".
                            GeocodeQuery query = new GeocodeQuery(data.getAddress() + data.getDetails(), "");
                            // Created here so that onGeocodeSearched, which writes into
                            // addressBean without a null check, has an object to fill.
                            if (addressBean == null) {
                                addressBean = new AddressBean();
                            }
                            pendingAddress = data.getProvince() + data.getCity() + data.getArea();
                            pendingDetailAddress = data.getDetails();
                            geocodeSearch.getFromLocationNameAsyn(query);
                        } else {
                            onError(new Throwable(addressFlagCloudResult.getRespDesc()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(RecipientAddressActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Checks name, phone, selected address and detail address in that order, stopping at the first
     * empty one. Then it builds a ReceivingInfoBean around addressBean and dispatches on action.
     */
    public void confirm() {
        if (TextUtils.isEmpty(edtName.getText())) {
            ToastUtil.show(this, "姓名不能为空");
            edtName.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(edtPhone.getText())) {
            ToastUtil.show(this, "电话不能为空");
            edtPhone.requestFocus();
            return;
        }

        // The selected address is a TextView filled only by the picker, the geocoder or a prefill,
        // so no focus is requested here.
        if (TextUtils.isEmpty(tvSelectAddress.getText())) {
            ToastUtil.show(this, "地址不能为空");
            return;
        }

        if (TextUtils.isEmpty(edtDetailLocation.getText())) {
            ToastUtil.show(this, "详细地址不能为空");
            edtDetailLocation.requestFocus();
            return;
        }

        ReceivingInfoBean receiver = new ReceivingInfoBean();
        receiver.setUserName(edtName.getText().toString());
        receiver.setPhone(edtPhone.getText().toString());

        // The detail text has already been checked as non-empty, so the empty-string branch is not
        // reached from this path.
        addressBean.setDetailAddress(TextUtils.isEmpty(edtDetailLocation.getText()) ? "" : edtDetailLocation.getText().toString());
        receiver.setAddressBean(addressBean);

        // Caller-return mode: the recipient goes back with result code 200 under the "RECEIVER"
        // extra.
        if (action == null || action.equals("")) {
            Intent intent = new Intent();
            intent.putExtra("RECEIVER", receiver);
            setResult(200, intent);
            finish();
            return;
        }

        if (action.equals("ADD")) {
            showLoading();

            // Longitude is passed before latitude, matching the order of this API method's
            // parameters.
            HttpUtilsV2.handleObservable(MerchantClientApiV2.instance().addCommonAddress(receiver.getUserName(), receiver.getPhone(), receiver.getAddressBean().getAddress(), receiver.getAddressBean().getDetailAddress(), receiver.getAddressBean().getLongitude(), receiver.getAddressBean().getLatitude()))
                    .subscribe(new NetResultObserver<String>(this) {
                        @Override
                        public void onSuccess(String info, String code, String msg) {
                            dismissLoading();
                            // Only the code "100" counts as success. Then the screen finishes with
                            // result 200 and no data.
                            if (!code.equals("100")) {
                                ToastUtil.show(RecipientAddressActivity.this, "新增常用地址失败");
                                return;
                            }
                            setResult(200);
                            finish();
                        }

                        @Override
                        public void onFailure(HttpFailedData failedData) {
                            dismissLoading();
                            ToastUtil.show(RecipientAddressActivity.this, "新增常用地址失败");
                        }
                    });

            return;
        }

        // An action other than "ADD" or "EDIT" builds the recipient but sends nothing and does not
        // finish.
        if (action.equals("EDIT")) {
            showLoading();

            HttpUtilsV2.handleObservable(MerchantClientApiV2.instance().updateCommonAddress(receiver.getUserName(), receiver.getPhone(), receiver.getAddressBean().getAddress(), receiver.getAddressBean().getDetailAddress(), oldCommonAddress.getId(), receiver.getAddressBean().getLongitude(), receiver.getAddressBean().getLatitude()))
                    .subscribe(new NetResultObserver<String>(this) {
                        @Override
                        public void onSuccess(String info, String code, String msg) {
                            dismissLoading();
                            if (!code.equals("100")) {
                                ToastUtil.show(RecipientAddressActivity.this, "修改常用地址失败");
                                return;
                            }
                            setResult(200);
                            finish();
                        }

                        @Override
                        public void onFailure(HttpFailedData failedData) {
                            dismissLoading();
                            ToastUtil.show(RecipientAddressActivity.this, "修改常用地址失败");
                        }
                    });
        }
    }

    public void checkContactsPermission() {
        // If the permission is already held, the contact picker opens at once. Otherwise a request
        // with code 3 is made, and onRequestPermissionsResult finishes the flow.
        if (PermissionUtils.checkAndRequestPermissionWithReturn(this, Manifest.permission.READ_CONTACTS, 3)) {
            openAddressBook();
        }
    }

    public void openAddressBook() {
        Intent intentPhone = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // Request code 2 sends the picked contact's URI back to onActivityResult.
        startActivityForResult(intentPhone, 2);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 3) {
            // The contact picker opens only when the first result is granted. A denial or an empty
            // result shows a toast asking for the permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openAddressBook();
            } else {
                ToastUtil.show(this, "请允许通讯录权限");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returns when there is no result data, except for request code 200. Only codes 1 and 2
        // are handled below, and both read data.
        if (data == null && requestCode != 200) {
            return;
        }

        switch (requestCode) {
            case 1: {
                // Replaces addressBean with the picker's result, so it carries the coordinates
                // chosen there.
                addressBean = (AddressBean) data.getSerializableExtra("ADDRESS");
                tvSelectAddress.setText(addressBean.getAddress());
                edtDetailLocation.setText(addressBean.getDetailAddress());
                break;
            }

            case 2: {
                String[] contactInfo = getPhoneContacts(data.getData());
                edtName.setText(contactInfo[0]);
                // Symbols are stripped from the phone number before it goes into the field, via
                // StrUtils.deleteSymbolInString.
                edtPhone.setText(StrUtils.deleteSymbolInString(contactInfo[1]));
                break;
            }
        }
    }

    /**
     * Reads the display name and _ID from the picked contact row, then queries the phone table by
     * CONTACT_ID and takes the first number. Index 1 stays null when the contact has no phone
     * rows. The method returns null only when the first query yields no cursor.
     */
    public final String[] getPhoneContacts(Uri uri) {
        String[] contact = new String[2];
        //得到ContentResolver对象
        ContentResolver cr = getContentResolver();
        //取得所选联系人的光标
        Cursor cursor = cr.query(uri, null, null, null, null);

        if (cursor != null) {
            //获取联系人
            cursor.moveToFirst();
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            contact[0] = name;

            //获取id
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
            //通过id获取电话
            Cursor contactPhoneCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{contactId}, null);
            if (contactPhoneCursor != null) {
                if (contactPhoneCursor.moveToFirst()) {
                    String phone = contactPhoneCursor.getString(contactPhoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
                    contact[1] = phone;
                }
                // Each cursor is closed after use, in both the found and not-found cases.
                contactPhoneCursor.close();
            }

            cursor.close();
        } else {
            return null;
        }
        return contact;
    }

    /**
     * Uses only the first geocode match. It copies the pending parsed text and the match's
     * coordinates into addressBean, and sets the city from the intent rather than from the parsed
     * text.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        if (geocodeResult != null && geocodeResult.getGeocodeAddressList().size() > 0) {

            LatLonPoint latLonPoint = geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint();
            addressBean.setAddress(pendingAddress);
            addressBean.setDetailAddress(pendingDetailAddress);
            addressBean.setLongitude(latLonPoint.getLongitude());
            addressBean.setLatitude(latLonPoint.getLatitude());
            addressBean.setCity(city);

            tvSelectAddress.setText(addressBean.getAddress());
            edtDetailLocation.setText(addressBean.getDetailAddress());
        } else {
            // When there is no match, the name and phone from the parse step stay in the form, but
            // the address fields are left unchanged.
            ToastUtil.show(RecipientAddressActivity.this, "未能定位该地址,请手动选择");
        }
    }

    /**
     * Reverse geocoding is not requested on this screen, so this callback does nothing.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

    }

}
