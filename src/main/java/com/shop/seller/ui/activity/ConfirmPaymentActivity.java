/*
 * Lets the seller attach up to three photos as proof of an offline refund and then send them
 * against an order. The photo grid is backed by choosePathList, which holds a trailing item with
 * an empty path that acts as the add-photo cell. Tapping that cell opens the album picker, and
 * onActivityResult replaces the list with the picked items. On submit, each real image is uploaded
 * to OSS through its own UploadImageCallback, and these callbacks collect the URLs in uploadImage.
 * Once all URLs are in, one cancel-order request carrying up to three URLs is sent for the orderId
 * read from the launching intent.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lzy.imagepicker.bean.ImageItem;
import com.shop.seller.common.http.BaseClient;
import com.shop.seller.R;
import com.shop.seller.common.bean.UploadImageBean;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpResult;
import com.shop.seller.common.utils.BrowseImageUtil;
import com.shop.seller.common.utils.OSSUtil;
import com.shop.seller.common.utils.PickImageUtil;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.OrderGoodsListBean;
import com.shop.seller.ui.adapter.OfflineRefundGridViewAdapter;
import com.shop.seller.ui.adapter.RefundsGoodsListAdapter;
import com.shop.seller.ui.view.ListViewInScroll;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ConfirmPaymentActivity extends BaseActivity {
	public TextView tv_submit;
	public ListViewInScroll lv_goods;
	public RefundsGoodsListAdapter adapter;
	public List<OrderGoodsListBean> orderGoodsList=new ArrayList<>();

	public GridView gv_photo;
	public OfflineRefundGridViewAdapter Photoadapter;
	/**
	 * Picked images shown in the grid. An item whose path is "" is the add-photo placeholder, not
	 * an image, and every count below subtracts it.
	 */
	public ArrayList<ImageItem> choosePathList=new ArrayList<>();
	/**
	 * URLs of finished uploads, in completion order, shared by all callbacks. It is cleared at
	 * each submit so that a second tap starts counting from zero.
	 */
	public List<String> uploadImage=new ArrayList<>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refunds);
		XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0);
		XStatusBarHelper.setStatusBarDarkMode(this);
		findView();
		init();
	}

	public final void findView() {
		tv_submit = findViewById(R.id.tv_submit);
		findViewById(R.id.ll_title).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_remarks).setVisibility(View.GONE);
		findViewById(R.id.ll_platform).setVisibility(View.GONE);
		TextView tv_title=findViewById(R.id.tv_title);
		tv_title.setText("上传线下打款凭证");
		TextView phone=findViewById(R.id.tv_phone);
		phone.setText("温馨提示：以防后期纠纷，请上传线下退款凭证");

		lv_goods=findViewById(R.id.lv_goods);
		gv_photo=findViewById(R.id.gv_photo);
	}

	public final void init() {
		tv_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                uploadImage.clear();
                boolean isKong = false;
                for(int i=0;i<choosePathList.size();i++){
                    if(choosePathList.get(i).path.equals("")){
                        isKong = true;
                    }
                }
                // A list of size 1 whose item is empty means only the placeholder is present. For
                // example, [""] gives 1-1 == 0 with isKong true, so a toast asks for proof and
                // nothing is uploaded.
                if((choosePathList.size()-1) == 0 && isKong ){
                    ToastUtil.show(ConfirmPaymentActivity.this,"以防后期纠纷，请上传线下退款凭证");
                    return;
                }
                showLoading();
                for(int i=0;i<choosePathList.size();i++){
                    if(!choosePathList.get(i).path.equals("")){
                        UploadImageBean uploadImageBean = new UploadImageBean();
                        uploadImageBean.path=choosePathList.get(i).path;
                        // Each upload runs asynchronously. The "orderId" intent extra is read here
                        // and carried by the callback to the final request.
                        uploadImage(uploadImageBean,getIntent().getStringExtra("orderId"));
                    }
                }

			}
		});
		adapter=new RefundsGoodsListAdapter(this,orderGoodsList);
		lv_goods.setAdapter(adapter);

		// The grid starts with only the placeholder, so its first cell opens the picker.
		ImageItem Item = new ImageItem();
		Item.path = "";
		choosePathList.add(Item);
		Photoadapter = new OfflineRefundGridViewAdapter(this, choosePathList);
		gv_photo.setAdapter(Photoadapter);
		gv_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Tapping the placeholder removes it before the list is handed to the picker with
				// a limit of 3, so the picker only sees real images. Tapping a real image opens
				// all non-empty paths in the full-screen browser instead.
				if(choosePathList.get(i).path.equals("")){
					for (int j=0;j<choosePathList.size();j++){
						if(choosePathList.get(j).path.equals("")){
							choosePathList.remove(j);
						}
					}
					// The picked items come back through onActivityResult, which only accepts
					// request code 100 with ACTIVITY_RESULT_SUC.
					PickImageUtil.chooseFromAlbum(ConfirmPaymentActivity.this, true, 3, choosePathList);
				}else {
					final ArrayList<String> imagePath = new ArrayList<>();
					for (ImageItem imagePathBean : choosePathList) {
						if (!TextUtils.isEmpty(imagePathBean.path)) {
							imagePath.add(imagePathBean.path);
						}else {
							if (!TextUtils.isEmpty(imagePathBean.path)) {
								imagePath.add(imagePathBean.path);
							}
						}
					}
					for (int j=0;j<choosePathList.size();j++){

					}
					// i is the tapped cell. The placeholder is added last, so i also indexes the
					// same image in imagePath.
					BrowseImageUtil.browseBigImage(ConfirmPaymentActivity.this,imagePath,null,i);

				}

			}
		});
		adapter.notifyDataSetChanged();
	}

	/**
	 * Handles the result of a single image upload. One instance is created per image, and all
	 * instances share the activity's uploadImage and choosePathList.
	 */
	public class UploadImageCallback implements OSSUtil.UploadCallBack {
	    public String orderId;
	    public UploadImageCallback(String orderId){
	        this.orderId = orderId;
        }

		@Override
		synchronized public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

		}

		@Override
		public void onSuccess(PutObjectRequest request, PutObjectResult result) {
			// The public URL is the store's root (the server setting) plus the object key that was uploaded.
			uploadImage.add(BaseClient.getSERVER_ROOT() + request.getObjectKey());
			boolean isKong = false;
			for(int i=0;i<choosePathList.size();i++){
				if(choosePathList.get(i).path.equals("")){
					isKong = true;
				}
			}
			// && binds tighter than ||, so the request fires at three URLs, or when the URL count
			// equals the real-image count while a placeholder exists. For example, two images plus
			// a placeholder give size 3, so the second finished upload triggers it.
			if(uploadImage.size() == 3 || uploadImage.size() == (choosePathList.size()-1) && isKong ){
				Call<HttpResult<JSONObject>> cancelCall = null;
				// Unused URL slots are sent as empty strings.
				switch (uploadImage.size()){
					case 1:
						cancelCall = MerchantClientApi.getHttpInstance().getSellerUnderLineCancelOrder(orderId,uploadImage.get(0),"","");
						break;
					case 2:
						cancelCall = MerchantClientApi.getHttpInstance().getSellerUnderLineCancelOrder(orderId,uploadImage.get(0),uploadImage.get(1),"");
						break;
					case 3:
						cancelCall = MerchantClientApi.getHttpInstance().getSellerUnderLineCancelOrder(orderId,uploadImage.get(0),uploadImage.get(1),uploadImage.get(2));
						break;
				}

				cancelCall.enqueue(new HttpCallBack<JSONObject>(ConfirmPaymentActivity.this, false) {
					@Override
					public void onSuccess(JSONObject responseData, String code, String message) {

					}
					@Override
					public void onFailure(HttpFailedData errorData) {
					}
				});
			}
		}

		@Override
		public void onFailed(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
			// The dismiss and toast are posted to the UI thread because they run from the upload
			// callback.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					dismissLoading();
					ToastUtil.show(ConfirmPaymentActivity.this, "凭证上传失败，请重试");
				}
			});
		}
	}
	/**
	 * Uploads one image under the "app/order/refund/" prefix with a fresh UUID as its name, and
	 * keeps the returned task on the bean.
	 */
	public final synchronized void uploadImage(UploadImageBean imageBean,String orderId) {

		imageBean.uploadImageTask =  OSSUtil.upLoadFile(this,imageBean.path, "app/order/refund/",
				Util.getUUID(), 300,new UploadImageCallback(orderId));
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == ACTIVITY_RESULT_SUC&&requestCode == 100) {
			if (data != null) {
				ArrayList<ImageItem> allAbsImagePath = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
				if (allAbsImagePath != null && allAbsImagePath.size() > 0) {
					boolean isKong = false;
					for(int i=0;i<allAbsImagePath.size();i++){
						if(allAbsImagePath.get(i).path.equals("")){
							isKong = true;
						}
					}
					// A fresh placeholder is appended only if the picked list has none and holds
					// fewer than three images. A full set of three therefore shows no add cell.
					if(!isKong){
						if(allAbsImagePath.size()<3){
							ImageItem Item = new ImageItem();
							Item.path = "";
							allAbsImagePath.add(Item);
						}
					}
					choosePathList.clear();
					choosePathList.addAll(allAbsImagePath);
					// A size above one can only happen when at least one real image is present, so
					// the submit button is restyled as active.
					if (choosePathList.size() > 1) {
						//添加完图片后对提交按钮进行变色
						tv_submit.setBackground(getResources().getDrawable(R.drawable.shape_gradient_blue_3));
					}

					Photoadapter.notifyDataSetChanged();
				}
			}
		} else {
			// Any other result, such as a cancelled picker, restores the placeholder that the grid
			// tap removed.
			ImageItem Item = new ImageItem();
			Item.path = "";
			choosePathList.add(Item);
		}
	}
}
