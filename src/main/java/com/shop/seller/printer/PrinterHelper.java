/*
 * Turns an order into a receipt image and turns images into printer byte data. createTicketBitmap
 * fills a layout template from an OrderDetailBean, lays it out at a fixed 450 px width and
 * captures it as a bitmap. compressPic rescales any bitmap to 370 px wide on a white background.
 * draw2PxPoint reads the bitmap pixel by pixel through px2Byte and RGB2Gray and packs dark/light
 * dots into bytes, 24 rows at a time. The static helpers use no instance state; only
 * createTicketBitmap stores its result, in mBitmap.
 */
package com.shop.seller.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.utils.SpUtil;
import com.shop.seller.http.bean.OrderDetailBean;
import com.shop.seller.wrapper.MerchantClientApplication;

public class PrinterHelper {

	/**
	 * Null until createTicketBitmap first runs; afterwards it holds the last ticket bitmap that
	 * method returned.
	 */
	public Bitmap mBitmap = null;
	public SpUtil spUtil = null;

	public PrinterHelper() {
		// Uses the application-wide context, so creating the helper needs no Context argument.
		spUtil = new SpUtil(MerchantClientApplication.getContext());
	}

	public Bitmap createTicketBitmap(Context context, OrderDetailBean ode) throws Exception {
		View parentView = LayoutInflater.from(context).inflate(R.layout.layout_printer_ticket, null);
		// Time entries are matched by their label text, and entries with unknown labels are
		// skipped; a label absent from the list leaves that template field with its layout
		// default.
		for (OrderDetailBean.OrderTimeListBean timeListBean: ode.getOrderTimeList()) {
			if (TextUtils.isEmpty(timeListBean.getTimeText())) {
				continue;
			}
			switch (timeListBean.getTimeText()) {
				case "订单来源":
					// Example: today order id "12" and source "App" give the title "#12 App订单"; an
					// empty id or "0" drops the "#12 " prefix.
					setText(parentView, R.id.tv_printer_ticket_title, ((TextUtils.isEmpty(ode.getTodayOrderId()) || ode.getTodayOrderId().equals("0")) ? "" : "#" + ode.getTodayOrderId() + " ") + timeListBean.getTime() + "订单");
					break;
				case "订单编号":
					setText(parentView, R.id.tv_printer_ticket_order_id, "订单编号:" + timeListBean.getTime());
					break;
				case "下单时间":
					setText(parentView, R.id.tv_printer_ticket_order_time, "下单时间:" + timeListBean.getTime());
					break;
			}
		}
		// 送达时间
		setText(parentView, R.id.tv_printer_ticket_send_time, ode.getBespeakSendTime());
		// 备注
		if (!TextUtils.isEmpty(ode.getBuyerNote()))
			setText(parentView, R.id.tv_printer_ticket_remark, "备注: " + ode.getBuyerNote());
		else
			setGone(parentView, R.id.tv_printer_ticket_remark);

		// Starts as the paid amount and is replaced by the cost of the "商品金额" entry when the list
		// has one.
		String originMoney = ode.getRealCost();
		for (OrderDetailBean.OrderCostListBean costListBean: ode.getOrderCostList()) {
			if (TextUtils.isEmpty(costListBean.getCostText())) {
				continue;
			}
			switch (costListBean.getCostText()) {
				case "商品金额":
					originMoney = costListBean.getCost();

					break;
				case "配送费":
					setText(parentView, R.id.tv_printer_ticket_delivery_fee, costListBean.getCost());
					break;
			}
		}

		// 优惠
		if (!TextUtils.isEmpty(ode.getCouponFee()) && !ode.getCouponFee().equals("0.00")) {
			setText(parentView, R.id.tv_printer_ticket_coupon, ode.getCouponFee());
		} else {
			// Only an empty value or exactly "0.00" hides both the coupon label and its value.
			setGone(parentView, R.id.tv_printer_ticket_coupon_title);
			setGone(parentView, R.id.tv_printer_ticket_coupon);
		}
		// 原价
		setText(parentView, R.id.tv_printer_ticket_origin_money, "原价:" + originMoney);
		// 实付价
		setText(parentView, R.id.tv_printer_ticket_total, "￥" + ode.getRealCost());
		// 买家
		setText(parentView, R.id.tv_printer_ticket_buyer, ode.getReceiverName());
		// The number is shown only when it is longer than five characters, and then only its last
		// four digits, e.g. "13800138000" prints "手机尾号8000"; otherwise the field keeps its layout
		// text.
		if (!TextUtils.isEmpty(ode.getReceiverPhone()) && ode.getReceiverPhone().length() > 5)
			setText(parentView, R.id.tv_printer_ticket_phone, "顾客号码:手机尾号" +
					ode.getReceiverPhone().substring(ode.getReceiverPhone().length() - 4));
		// 店铺名称
		String shopName = spUtil.getString("sellerShopName");
		if (!shopName.equals("")) {
			setText(parentView, R.id.tv_printer_ticket_shop_name, shopName);
		} else {
			setGone(parentView, R.id.tv_printer_ticket_shop_name);
		}
		// Each goods item gets its own inflated row, added to the container in list order, so the
		// ticket grows by one row per item.
		for (OrderDetailBean.OrderGoodsListBean goodsListBean:ode.getOrderGoodsList()) {
			View childView = LayoutInflater.from(context).inflate(R.layout.item_printer_ticket_goods, null);
			setText(childView, R.id.tv_printer_ticket_goods_name, goodsListBean.getGoodsName());
			setText(childView, R.id.tv_printer_ticket_goods_count, "*" + goodsListBean.getGoodsCount());
			setText(childView, R.id.tv_printer_ticket_goods_cost, goodsListBean.getCurrentCost());
			((LinearLayout)parentView.findViewById(R.id.ll_printer_ticket_container)).addView(childView);
		}

		parentView.setDrawingCacheEnabled(true);
		// Exact width with unspecified height lets the view grow tall enough for every goods row;
		// measure and layout must run before buildDrawingCache, or the view would have no size to
		// draw.
		final int specW = View.MeasureSpec.makeMeasureSpec(450, View.MeasureSpec.EXACTLY);
		final int specH = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		parentView.measure(specW, specH);

		parentView.layout(0, 0, parentView.getMeasuredWidth(), parentView.getMeasuredHeight());
		parentView.buildDrawingCache();
		mBitmap = parentView.getDrawingCache();
		return mBitmap;
	}

	/**
	 * Keeps the aspect ratio at a fixed 370 px width: a 450×900 source gives ratio 2.0 and a
	 * 370×740 result.
	 */
	public static Bitmap compressPic(Bitmap bitmap) throws Exception {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();

		int newW = 370;

		float tempRatio = h * 1.0f / w;
		int newH = (int) (newW * 1.0f * tempRatio);

		Bitmap resizeBitmap = Bitmap.createBitmap(newW, newH, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(resizeBitmap);
		// Filled white first, so transparent source pixels, whose RGB parts are 0, stay white
		// instead of later reading as dark dots.
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(bitmap, new Rect(0, 0, w, h), new Rect(0, 0, newW, newH), null);
		return resizeBitmap;
	}

	/**
	 * Returns 1 for a dark pixel (gray below 128) and 0 for a light one; coordinates past the
	 * right or bottom edge count as light, which pads the last partial band.
	 */
	public static byte px2Byte(int x, int y, Bitmap bit) {
		if (x < bit.getWidth() && y < bit.getHeight()) {
			byte b;
			int pixel = bit.getPixel(x, y);
			int red = (pixel & 0x00ff0000) >> 16;
			int green = (pixel & 0x0000ff00) >> 8;
			int blue = pixel & 0x000000ff;
			int gray = RGB2Gray(red, green, blue);
			if (gray < 128) {
				b = 1;
			} else {
				b = 0;
			}
			return b;

		}
		return 0;
	}

	/**
	 * Weighted luminance, e.g. pure red (255,0,0) gives 76, which px2Byte treats as dark.
	 */
	public static int RGB2Gray(int r, int g, int b) {
		int gray = (int) (0.29900 * r + 0.58700 * g + 0.11400 * b);
		return gray;
	}

	/**
	 * Output is a 3-byte header, then for each 24-row band a 5-byte header ending in the width's
	 * low and high bytes, three bytes per column, and a closing byte 10.
	 */
	public static byte[] draw2PxPoint(Bitmap bit) {
		// One bit per pixel plus fixed extra room for the band headers.
		int size = bit.getWidth() * bit.getHeight() / 8 + 10000;
		byte[] command = new byte[size];
		int index = 0;
		int n = 0;
		command[(index + 0)] = 27;
		command[(index + 1)] = 51;
		command[(index + 2)] = 0;
		index += 3;
		// Comparing against height/24.0f counts a partial last band: a height of 50 gives 2.08, so
		// bands 0, 1 and 2 are written.
		for (int i = 0; i < bit.getHeight() / 24.0f; i++, index++) {
			command[index] = 27;
			command[(index + 1)] = 42;
			command[(index + 2)] = 33;
			command[(index + 3)] = (byte) (bit.getWidth() % 256);
			command[(index + 4)] = (byte) (bit.getWidth() / 256);
			index += 5;
			for (int j = 0; j < bit.getWidth(); j++) {
				for (int k = 0; k < 3; k++) {
					for (int b = 0; b < 8; b++) {
						n = k * 8 + b;
						int y = i * 24 + n;
						byte vByte = px2Byte(j, y, bit);
						// Doubling the byte and adding the new dot shifts earlier dots left, so
						// the first of the 8 rows ends in the top bit; dots 1,0,1,1,0,0,0,0 give
						// 0b10110000.
						command[index] += command[index] + vByte;
					}
					index++;
				}
			}
			command[index] = 10;
		}
		return command;
	}

	public final void setText(View parentView, int resId, String value) {
		((TextView) parentView.findViewById(resId)).setText(value);
	}

	public final void setGone(View parentView, int resId) {
		parentView.findViewById(resId).setVisibility(View.GONE);
	}
}
