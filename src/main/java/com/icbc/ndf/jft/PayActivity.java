/*
 * Runs a checkout screen. It reads order JSON from the launching Intent, picks a layout from its
 * display data, and lists the allowed payment methods with one of them checked. On confirmation it
 * posts the order and the chosen method to the server's genItem endpoint, then passes the reply to
 * PayUtils.gotoPay. The chosen method lives in the shared PhoneApplication.payMethod, and initUrl
 * writes server URLs into global constants, so initUrl must run before any request. Static entry
 * points store the merchant callback in PayUtils.callBack, which every exit path reports to.
 * Method "17" skips the list and requests at once.
 */
package com.icbc.ndf.jft;

import static com.icbc.ndf.jft.contants.Constants.JFT_PAY_CANCEL;
import static com.icbc.ndf.jft.contants.Constants.JFT_PAY_CANCEL1;
import static com.icbc.ndf.jft.contants.Constants.JFT_PAY_ERROR_01;
import static com.icbc.ndf.jft.contants.Constants.JFT_PAY_ERROR_03;
import static com.icbc.ndf.jft.contants.Constants.JFT_PAY_ERROR_04;
import static com.icbc.ndf.jft.contants.Constants.JFT_PAY_ERROR_05;
import static com.icbc.ndf.jft.contants.Constants.JFT_PAY_ERROR_07;
import static com.icbc.ndf.jft.contants.Constants.JFT_PAY_ERROR_10;
import static com.icbc.ndf.jft.contants.Constants.JFT_PAY_ERROR_11;
import static com.icbc.ndf.jft.contants.Constants.JFT_PAY_ERROR_17;
import static com.icbc.ndf.jft.contants.Constants.JFT_PAY_FAIL;
import static com.icbc.ndf.jft.contants.Constants.JFT_PAY_SUCESS;
import static com.icbc.ndf.jft.contants.Constants.JFT_PAY_ZHIFUZHONG;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.alibaba.fastjson.JSON;
import com.icbc.ndf.jft.contants.Constants;
import com.icbc.ndf.jft.contants.PayResultVO;
import com.icbc.ndf.jft.httpclient.AsyncHttp;
import com.icbc.ndf.jft.item.CouponIdDetail;
import com.icbc.ndf.jft.item.DataBean;
import com.icbc.ndf.jft.item.DisplayBean;
import com.icbc.ndf.jft.item.JftSelectProAdapter;
import com.icbc.ndf.jft.item.MyAdapter;
import com.icbc.ndf.jft.item.PayItemBean;
import com.icbc.ndf.jft.item.SubAdapter;
import com.icbc.ndf.jft.item.SubOrderDetail;
import com.icbc.ndf.jft.item.SubProAdapter;
import com.icbc.ndf.jft.jftapplication.PhoneApplication;
import com.icbc.ndf.jft.sanbox.PayAliActivity;
import com.icbc.ndf.jft.sanbox.PayEActivity;
import com.icbc.ndf.jft.sanbox.PayWActivity;
import com.icbc.ndf.jft.utils.AbmResultCallBack;
import com.icbc.ndf.jft.utils.DialogUtils;
import com.icbc.ndf.jft.utils.EChargeResultCallBack;
import com.icbc.ndf.jft.utils.LogUtil;
import com.icbc.ndf.jft.utils.OrderResultCallBack;
import com.icbc.ndf.jft.utils.PayUtils;
import com.icbc.ndf.jft.utils.ToastUtils;
import com.icbc.ndf.jft.utils.UpdateViewCallBack;
import com.unionpay.UPPayAssistEx;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity instance, the progress dialog and the callbacks are held in static fields, so only
 * one checkout at a time is supported by this state.
 */
public class PayActivity extends Activity {

	/**
	 * Cleared when a payment request starts; handler sets it back after a delay, which blocks
	 * double taps during a request.
	 */
	private boolean isClick = true; //按钮可以点击
	/**
	 * Cooldown flag that blocks switching to a different method. handlerChange sets it back
	 * switchTimeout seconds after a successful order reply.
	 */
	private boolean canChange = true; //重新选择支付可以点击

	private ImageView img_titleback;
	private Button bt_gopay;
	private ListView lv_payList;
	/**
	 * Methods shown in the list: at most the first four allowed ones, until tv_other swaps in
	 * alllist.
	 */
	private ArrayList<PayItemBean> list = new ArrayList<PayItemBean>();
	/**
	 * Every allowed method in server order, so list is always a prefix of it.
	 */
	private ArrayList<PayItemBean> alllist;
	/**
	 * Fired 2100 ms after a request returns, or 1000 ms after a failed one, to make the pay button
	 * usable again.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			isClick = true;
			// The countdown tags the button "end" when the order expires, so an expired order's
			// button stays disabled even after this delay.
			if (bt_gopay != null && !"end".equals(bt_gopay.getTag())) {
				bt_gopay.setEnabled(true);
			}
		}
	};

	private Handler handlerChange = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Sent after switchTimeout seconds on success, or at once on an error reply.
			canChange = true;
		}
	};

	private MyAdapter mAdapter;
	Dialog noticeDialog;
	private RelativeLayout rl_other;

	private TextView tx_merchclass;

	private TextView tv_other;
	private TextView tx_pay_fund;
	private TextView tx_merch_name;
	/**
	 * Static so that finishPayActivity can close the current screen from callbacks and static
	 * helpers.
	 */
	private static Activity merContext;

	private TextView tvtime;
	private Chronometer chronometer;

	/**
	 * Index into list of the item flagged isDefaultSelect, kept as text; empty means none was
	 * flagged.
	 */
	private String isDefultSelect = "";
	/**
	 * Seconds of cooldown before another method may be tried, parsed by initPro; 0 re-enables
	 * switching immediately.
	 */
	private int switchTimeout = 0;

	/**
	 * Shared with finishPayActivity, which dismisses it on every exit path.
	 */
	public static Dialog progressDialog;

	private String params;
	public DataBean dataBeen;

	/**
	 * True only for method "17" launches. Errors then go to the callback and close the screen,
	 * instead of showing a toast and leaving the list open.
	 */
	private boolean isNoUi = false;
	private String textmessage1 = "支付正在处理中，建议您稍后再试\n（如已支付成功，请勿重复支付）";
	private TextView m_tx_merch_name;
	private TextView m_tx_pay_fund;
	private TextView m_payamount;
	private TextView m_discountamount;
	private TextView discountamountLogo;
	private TextView tv_select_more;
	private RelativeLayout rl_coupondetail;
	AlertDialog dialog;
	private TextView main_tv_select_name;
	private TextView main_tv_select_youxiaoqi;
	private TextView tv_select_discount;
	/**
	 * Method of the last attempted payment, compared on each tap to decide whether the switch
	 * cooldown applies.
	 */
	private String payOldMethod;

	/**
	 * Method "17" takes the no-UI path: parse, then request at once. Otherwise the list is built
	 * and the pay button waits for taps.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);


		params = getIntent().getStringExtra("params");
		String payMethod=getIntent().getStringExtra("payMethod");

		if ("17".equals(payMethod)) {
			merContext = PayActivity.this;
			PhoneApplication.getInstance().payMethod = "17";
			isNoUi = true;
			// initUrl must run first, because it fills dataBeen and the server URLs that
			// getPayItems reads.
			initUrl(params, merContext);

			try {
				getPayItems(PhoneApplication.getInstance().payMethod, params, merContext);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				PayResultVO payResultVO = new PayResultVO();
				payResultVO.payMethod = payMethod;
				payResultVO.tranCode = JFT_PAY_ERROR_17;
				PayUtils.callBack.onError(payResultVO);
				finishPayActivity();
			}
			// The no-UI path never inflates a layout, so it must not fall through to initView.
			return;
		}

		initView();
		// initView has already reported the bad input and finished, so no listeners are attached.
		if (dataBeen == null) {
			return;
		}
		initClick();

		bt_gopay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Tapping again with the same method as the last attempt clears the cooldown. The
				// switch cooldown therefore only blocks a different method; the same one is gated
				// only by isClick.
				if (PhoneApplication.getInstance().payMethod.equals(payOldMethod)) {
					canChange = true;
				}

				// Both flags are cleared together, so a second tap before the delayed handlers
				// fire lands in the else branch.
				if (isClick && canChange) {
					isClick = false;
					canChange = false;
					payOldMethod = PhoneApplication.getInstance().payMethod;
					bt_gopay.setEnabled(false);

					try {
						getPayItems(PhoneApplication.getInstance().payMethod, params, merContext);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else {
					// Reached within the re-enable delay or during the switch cooldown; it shows
					// the "still processing" notice instead of starting a second payment.
					initDialog(merContext);
				}

			}
		});
	}

	/**
	 * Returns false, and shows the mismatch prompt, when coupon mode is on and the checked
	 * method's chosen coupon (defaultSelectCpd) lists supported methods that do not include that
	 * method. In every other case it returns true.
	 */
	private boolean isGoToPay() {
		if (Constants.selectYhq.equals(dataBeen.displayData.selectYhq)) {
			for (PayItemBean payItemBean : list) {
				if (payItemBean.isChecked) {
					if (dataBeen.displayData.couponIdList != null && dataBeen.displayData.couponIdList.size() > 0) {
						for (CouponIdDetail itemBean : dataBeen.displayData.couponIdList) {
							if (itemBean.couponId.equals(payItemBean.defaultSelectCpd)) {
								if (payItemBean.defaultSelectCpd != null) {
									if (!itemBean.payTypeSupports.contains(payItemBean.payMethodDict)) {
										showselectDesDialog(itemBean.payTypeSupports);
										return false;
									}
								}
							}
						}
					}
				}
			}
		}

		return true;
	}

	/**
	 * Handles the result of the method "17" payment screen, which carries a "pay_result" extra of
	 * success, fail or cancel. Comparison ignores case.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.d("返回了onactivityResult");
		// With no pay_result and a resultCode other than 666, the screen shows a toast and closes
		// without calling the merchant callback.
		if (data != null && data.getExtras() != null && data.getExtras().getString("pay_result") != null) {
			String payResult = data.getExtras().getString("pay_result");
			LogUtil.d("返回了onactivityResult：" + payResult);
			if (payResult.equalsIgnoreCase("success")) {
				if (data.hasExtra("result_data")) {
					String result = data.getExtras().getString("result_data");
					try {
						JSONObject resultJson = new JSONObject(result);
						String resultMsg = resultJson.getString("data");
						PayResultVO payResultVO = new PayResultVO();

						// Success needs result_data to be JSON with a "data" string, which becomes
						// tranMsg. A missing extra or bad JSON is reported as JFT_PAY_ZHIFUZHONG
						// (still processing) rather than success.
						payResultVO.payMethod = "17";
						payResultVO.tranMsg = resultMsg;
						payResultVO.tranCode = JFT_PAY_SUCESS;

						PayUtils.callBack.onSuccess(payResultVO);
					} catch (JSONException e) {
						PayResultVO payResultVO = new PayResultVO();
						payResultVO.payMethod = "17";
						payResultVO.tranMsg = "支付结果解析异常";
						payResultVO.tranCode = JFT_PAY_ZHIFUZHONG;
						PayUtils.callBack.onError(payResultVO);
					}
				} else {
					PayResultVO payResultVO = new PayResultVO();
					payResultVO.payMethod = "17";
					payResultVO.tranMsg = textmessage1;
					payResultVO.tranCode = JFT_PAY_ZHIFUZHONG;
					PayUtils.callBack.onError(payResultVO);
				}
				finishPayActivity();
			} else if (payResult.equalsIgnoreCase("fail")) {
				PayResultVO payResultVO = new PayResultVO();
				payResultVO.payMethod = "17";
				payResultVO.tranMsg = "支付失败！";
				payResultVO.tranCode = JFT_PAY_FAIL;
				PayUtils.callBack.onError(payResultVO);
				finishPayActivity();
			} else if (payResult.equalsIgnoreCase("cancel")) {
				PayResultVO payResultVO = new PayResultVO();
				payResultVO.payMethod = "17";
				payResultVO.tranMsg = "用户取消了支付";
				payResultVO.tranCode = JFT_PAY_CANCEL;
				PayUtils.callBack.onError(payResultVO);
				// Cancel closes the screen only in no-UI mode, so a user on the list can pick
				// another method.
				if (isNoUi) {
					finishPayActivity();
				}
			}
		} else if (resultCode != 666) {
			ToastUtils.showToast(this, "关闭");
			finish();
		}
	}

	/**
	 * Stores the callback before starting WebActivity with {"url": url} as its "params" extra. A
	 * null url reports JFT_PAY_ERROR_01 instead of starting.
	 */
	private static void openSignActivity(Activity ct, String url, OrderResultCallBack orderResultCallBack) {
		PayUtils.callBack = orderResultCallBack;

		Intent intent = new Intent(ct, WebActivity.class);
		com.alibaba.fastjson.JSONObject jo = new com.alibaba.fastjson.JSONObject();

		if (url != null) {
			jo.put("url", url);
			intent.putExtra("params", jo.toJSONString());
			ct.startActivity(intent);
		} else {
			PayResultVO payResultVO = new PayResultVO();
			payResultVO.tranCode = JFT_PAY_ERROR_01;
			PayUtils.callBack.onError(payResultVO);
		}
	}

	/**
	 * A null url shows a toast only; the callback is stored only when the screen is started.
	 */
	public static void openAlbumWebActivity(Activity activity, String url, AbmResultCallBack mAbmResultCallBack) {
		Intent intent = new Intent(activity, AlbumWebActivity.class);

		if (url != null) {
			intent.putExtra("url", url);
			PayUtils.abmResultCallBack = mAbmResultCallBack;
			activity.startActivity(intent);
		} else {
			ToastUtils.showToast(activity, "ur不得为空");
		}
	}

	//跳转e充e付充值页面
	public static void openEcharPayActivity(Activity ct, String url, EChargeResultCallBack eChargeResultCallBack) {
		// An empty url is reported through the e-charge callback with JFT_PAY_ERROR_01. A null url
		// also reaches the final else branch, which reports through PayUtils.callBack instead of
		// starting the screen.
		PayUtils.eChargeResultCallBack = eChargeResultCallBack;
		Intent intent = new Intent(ct, EChargeWebActivity.class);
		JSONObject jo = null;
		try {
			jo = new JSONObject();
			if (TextUtils.isEmpty(url)) {
				ToastUtils.showToast(ct, "入参有误");
				PayUtils.eChargeResultCallBack.onCallBack(JFT_PAY_ERROR_01);
				finishPayActivity();
			}
			jo.put("url", url);
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.showToast(ct, "入参有误");
		}

		if (url != null) {
			intent.putExtra("params", jo.toString());
			ct.startActivity(intent);
		} else {
			PayResultVO payResultVO = new PayResultVO();
			payResultVO.tranCode = JFT_PAY_ERROR_01;
			PayUtils.callBack.onError(payResultVO);
		}
	}

	/**
	 * The callback must be stored before the start, because every error path in onCreate reports
	 * through PayUtils.callBack. Null params still starts the screen; initView then finds dataBeen
	 * unset and reports JFT_PAY_ERROR_11.
	 */
	public static void openPayActivity(Activity ct, String params, OrderResultCallBack orderResultCallBack) {
		PayUtils.callBack = orderResultCallBack;
		Intent intent = new Intent(ct, PayActivity.class);
		if (params != null) {
			intent.putExtra("params", params);
		}

		ct.startActivity(intent);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
		super.onCreate(savedInstanceState, persistentState);

	}

	/**
	 * These extras are read back by the "09" branch of getPayItems. Missing params or userName
	 * reports JFT_PAY_ERROR_10 to the given callback without starting; path and wxappId may be
	 * null.
	 */
	public static void openPayActivityMini(Activity ct, String params, String path, int miniprogramType, String userName, String wxappId, OrderResultCallBack mOrderResultCallBack) {
		PayUtils.callBack = mOrderResultCallBack;
		Intent intent = new Intent(ct, PayActivity.class);
		if (params != null && userName != null) {
			intent.putExtra("params", params);
			intent.putExtra("path", path);
			intent.putExtra("miniprogramType", miniprogramType);
			intent.putExtra("userName", userName);
			intent.putExtra("wxappId", wxappId);
			ct.startActivity(intent);
		} else {
			PayResultVO payResultVO = new PayResultVO();
			payResultVO.tranCode = JFT_PAY_ERROR_10;
			mOrderResultCallBack.onError(payResultVO);
		}
	}

	/**
	 * Safe to call when nothing is open, since both fields are null-checked.
	 */
	public static void finishPayActivity() {
		if (PayActivity.merContext != null) {
			PayActivity.merContext.finish();
		}
		if (PayActivity.progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	private void initView() {

		merContext = PayActivity.this;
		// Initial value only; updateMerInfo overwrites it whenever at least one allowed method
		// exists.
		PhoneApplication.getInstance().payMethod = "01";
		initUrl(params, merContext);
		// dataBeen stays null when the params could not be parsed at all, so this is the single
		// place that reports bad input on the UI path.
		if (dataBeen == null) {
			PayResultVO payResultVO = new PayResultVO();
			payResultVO.tranCode = JFT_PAY_ERROR_11;
			payResultVO.tranMsg = "入参有误";
			PayUtils.callBack.onError(payResultVO);
			finishPayActivity();
			return;
		}
		initPro(dataBeen.displayData);
		// Picks one of four layouts. Example: a version of "2", an empty jftDiscountInfo and
		// selectYhq "1" pick the coupon layout, with "聚富通优惠" as the title. An empty version always
		// falls to the legacy payactivity layout.
		if (!TextUtils.isEmpty(dataBeen.version) && (!TextUtils.isEmpty(dataBeen.displayData.jftDiscountInfo) || "1".equals(dataBeen.displayData.selectYhq))) {
			if ("1".equals(dataBeen.displayData.selectYhq)) {

				if (TextUtils.isEmpty(dataBeen.displayData.jftDiscountInfo)) {
					dataBeen.displayData.jftDiscountInfo = "聚富通优惠";
				}
				setContentView(R.layout.jftpayproselectactivity);
				// 获取聚富通减免详情
				tv_select_more = findViewById(R.id.tv_select_more);
				rl_coupondetail = findViewById(R.id.rl_coupondetail);
				main_tv_select_name = rl_coupondetail.findViewById(R.id.main_tv_select_name);
				main_tv_select_youxiaoqi = rl_coupondetail.findViewById(R.id.main_tv_select_youxiaoqi);
				tv_select_discount = rl_coupondetail.findViewById(R.id.main_tv_select_discount);

				// The picker opens from either the text or the arrow, but only when coupons exist;
				// otherwise the text reads "无可用优惠券".
				if (dataBeen.displayData.couponIdList != null && dataBeen.displayData.couponIdList.size() >= 1) {
					ImageView iv_select_more = findViewById(R.id.iv_select_more);
					TextView tv_select_more = findViewById(R.id.tv_select_more);
					if (tv_select_more != null) {
						tv_select_more.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								showBottomDialog();
							}
						});
					}
					if (iv_select_more != null) {
						iv_select_more.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {

								showBottomDialog();
							}
						});
					}
				} else {
					((TextView) findViewById(R.id.tv_select_more)).setText("无可用优惠券");
				}
			} else {
				if (!"1".equals(dataBeen.displayData.isJDAA)) {
					setContentView(R.layout.payproactivity);
				} else {
					setContentView(R.layout.payproacjdativity);
				}
			}
			m_tx_pay_fund = findViewById(R.id.m_tx_pay_fund);
			m_payamount = findViewById(R.id.m_payamount);
			m_discountamount = findViewById(R.id.m_discountamount);
			m_tx_merch_name = findViewById(R.id.m_tx_merch_name);
			// On a fresh create tx_merchclass has not been looked up yet when this branch hides
			// it, so nothing changes there; it is only found and shown in the else branch.
			if ("02".equals(dataBeen.payType) || TextUtils.isEmpty(dataBeen.displayData.classificationOrders)) {
				if (tx_merchclass != null) {
					tx_merchclass.setVisibility(View.GONE);
				}
			} else {
				tx_merchclass = findViewById(R.id.tx_merchclass);
				tx_merchclass.setVisibility(View.VISIBLE);
			}

		} else {
			setContentView(R.layout.payactivity);
			tx_pay_fund = findViewById(R.id.tx_pay_fund);
			tx_merch_name = findViewById(R.id.tx_merch_name);

			if ("02".equals(dataBeen.payType) || TextUtils.isEmpty(dataBeen.displayData.classificationOrders)) {
				if (tx_merchclass != null && tx_merchclass != null) {
					tx_merchclass.setVisibility(View.GONE);
				}
			} else {
				tx_merchclass = findViewById(R.id.tx_merchclass);
				tx_merchclass.setVisibility(View.VISIBLE);
			}
		}
		bt_gopay = findViewById(R.id.bt_gopay);

		tvtime = findViewById(R.id.tvtime);
		chronometer = findViewById(R.id.contime);

		// Only layouts that contain tvtime get a countdown; initTime may disable the pay button
		// straight away for an expired order.
		if (tvtime != null) {
			if (!(TextUtils.isEmpty(dataBeen.displayData.expireTime))) {
				tvtime.setVisibility(View.VISIBLE);
				chronometer.setVisibility(View.VISIBLE);
				initTime(dataBeen.displayData.expireTime);//倒计时方法调用
			} else {
				tvtime.setVisibility(View.GONE);
				chronometer.setVisibility(View.GONE);
			}
		}

		lv_payList = findViewById(R.id.lv_payList);
		img_titleback = findViewById(R.id.img_titleback);
		ImageView mIcRight = findViewById(R.id.ic_right);
		tv_other = findViewById(R.id.tv_other);
		rl_other = findViewById(R.id.rl_other);
		discountamountLogo = findViewById(R.id.m_discountamount);
		updateMerInfo(dataBeen);

		//展示商户子订单详情
		if ("02".equals(dataBeen.payType)) {
			// Only payType "02" orders have sub-orders to show, so the right icon opens that
			// dialog there and is hidden otherwise.
			mIcRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showForceUpdateDialog(merContext);
				}
			});
		} else {
			mIcRight.setVisibility(View.GONE);      //隐藏
		}
		// isJDAA orders with a version and a discount title hide the pay_cv card.
		if ("1".equals(dataBeen.displayData.isJDAA)) {
			if (!TextUtils.isEmpty(dataBeen.version)) {
				if (!TextUtils.isEmpty(dataBeen.displayData.jftDiscountInfo)) {
					CardView viewById = findViewById(R.id.pay_cv);
					viewById.setVisibility(View.GONE);
				}
			}
		}
		//设置头部立减
		String discountInfoTitle = dataBeen.displayData.jftDiscountInfo;
		// A non-empty title only occurs with the versioned layouts, because the legacy rebuild in
		// initUrl leaves it unset. Those layouts are the ones where m_payamount, struck through
		// here, is found.
		if (discountInfoTitle != null && !"".equals(discountInfoTitle)) {
			setdiscountamountLogo(discountamountLogo, dataBeen.displayData.discountAmount);
			m_payamount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			if (discountamountLogo != null && discountamountLogo != null) {
				discountamountLogo.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 优惠信息
	 *
	 * @param displayData
	 */
	private void initPro(DisplayBean displayData) {
		// isAllPro ends true only if every supported method carries a discountAmount and the order
		// has a discount title. A null or empty method list leaves isAddPro true, so the title
		// alone decides.
		boolean isAddPro = true;
		if (displayData != null && displayData.payTypeSupport != null && displayData.payTypeSupport.size() > 0) {
			for (PayItemBean payItemBean : displayData.payTypeSupport) {
				if (TextUtils.isEmpty(payItemBean.discountAmount)) {
					isAddPro = false;
					break;
				}
			}
		}
		displayData.isAllPro = isAddPro && !TextUtils.isEmpty(dataBeen.displayData.jftDiscountInfo);

		// Seconds, multiplied by 1000 when scheduled. Example: "3" gives a 3000 ms cooldown after
		// a successful order.
		if (!TextUtils.isEmpty(displayData.switchTimeout)) {
			switchTimeout = Integer.valueOf(displayData.switchTimeout);
		}
	}

	/**
	 * 初始化商户信息
	 */
	private void updateMerInfo(DataBean dataBeen) {
		// Reads the field this.dataBeen, which onCreate filled through initUrl. Any exception
		// reports JFT_PAY_ERROR_07 but leaves the screen open.
		try {
			DisplayBean displayData = this.dataBeen.displayData;
			//获取商户名称
			String merchname = displayData.subMerName;
			//获取显示在商品支付页面下方的文字
			String merchclass = displayData.classificationOrders;
			ArrayList<PayItemBean> aa = displayData.payTypeSupport;
			alllist = aa;
			ArrayList<PayItemBean> alllist2 = new ArrayList<PayItemBean>();
			// Both loops keep only codes 01, 02, 03, 04, 09, 13, 17, 18 and 23. Other methods from
			// the server are never shown or selected.
			for (int i = 0; i < aa.size(); i++) {
				if ("01".equals(aa.get(i).payMethodDict)
						|| "02".equals(aa.get(i).payMethodDict)
						|| "03".equals(aa.get(i).payMethodDict)
						|| "04".equals(aa.get(i).payMethodDict)
						|| "09".equals(aa.get(i).payMethodDict)
						|| "13".equals(aa.get(i).payMethodDict)
						|| "17".equals(aa.get(i).payMethodDict)
						|| "18".equals(aa.get(i).payMethodDict)
						|| "23".equals(aa.get(i).payMethodDict)) {
					alllist2.add(aa.get(i));
				}
			}
			alllist = alllist2;

			// Same filter in the same order, capped at four, so list[i] is alllist[i] for every i
			// in list. initClick relies on this.
			for (int i = 0; i < aa.size(); i++) {
				if ("01".equals(aa.get(i).payMethodDict)
						|| "02".equals(aa.get(i).payMethodDict)
						|| "03".equals(aa.get(i).payMethodDict)
						|| "04".equals(aa.get(i).payMethodDict)
						|| "09".equals(aa.get(i).payMethodDict)
						|| "13".equals(aa.get(i).payMethodDict)
						|| "17".equals(aa.get(i).payMethodDict)
						|| "18".equals(aa.get(i).payMethodDict)
						|| "23".equals(aa.get(i).payMethodDict)) {
					list.add(aa.get(i));
					// Example: raw [05, 01, 02 flagged default] gives list [01, 02] and
					// isDefultSelect "1". If several items are flagged, the last one inside the
					// first four wins.
					if ("1".equals(aa.get(i).isDefaultSelect)) {
						// 默认项在 list 中的位置
						isDefultSelect = (list.size() - 1) + "";
					}
					if (list.size() == 4) {
						break;
					}
				}
			}
			// The "other methods" row appears only when more than four methods pass the filter.
			if (alllist.size() > 4) {
				rl_other.setVisibility(View.VISIBLE);
			}
			// The default item, or else the first one, is checked and becomes the global
			// payMethod. An empty list leaves "01" from initView.
			if (list.size() > 0) {
				if (!TextUtils.isEmpty(isDefultSelect)) {
					list.get(Integer.valueOf(isDefultSelect)).isChecked = true;

					PhoneApplication.getInstance().payMethod = list.get(Integer.valueOf(isDefultSelect)).payMethodDict;
					showPayAmount(list.get(Integer.valueOf(isDefultSelect)));
				} else {
					list.get(0).isChecked = true;
					PhoneApplication.getInstance().payMethod = list.get(0).payMethodDict;
					showPayAmount(list.get(0));
				}
			}

			String amount = this.dataBeen.displayData.payAmount;
			// Same test as initView's choice between versioned and legacy layouts, so the matching
			// set of text views is non-null.
			if (!TextUtils.isEmpty(this.dataBeen.version) && !TextUtils.isEmpty(this.dataBeen.displayData.jftDiscountInfo)) {
				m_payamount.setText("￥" + amount);
				if (m_discountamount != null) {
					m_discountamount.setText("￥" + this.dataBeen.displayData.discountAmount);
				}

				m_tx_merch_name.setText(merchname);

				if (tx_merchclass != null && tx_merchclass != null) {
					tx_merchclass.setText(merchclass);
				}
			} else {
				tx_pay_fund.setText("￥" + amount);
				tx_merch_name.setText(merchname);

				if (tx_merchclass != null) {
					tx_merchclass.setText(merchclass);
				}
			}

			// The adapter calls back when the user changes a choice inside a row: updateView
			// recomputes the amounts and hidePromotion hides the header discount.
			mAdapter = new MyAdapter(list, this.dataBeen.displayData, this, new UpdateViewCallBack() {
				@Override
				public void updateView(PayItemBean payItemBean) {
					showPayAmount(payItemBean);
				}

				@Override
				public void hidePromotion() {
					if (discountamountLogo != null) {
						discountamountLogo.setVisibility(View.GONE);
					}
				}
			});
			lv_payList.setAdapter(mAdapter);
		} catch (Exception e) {
			PayResultVO payResultVO = new PayResultVO();
			payResultVO.tranCode = JFT_PAY_ERROR_07;
			PayUtils.callBack.onError(payResultVO);
			e.printStackTrace();

		}
	}


	/**
	 * Two paths. "09" launches the mini-program with Intent extras and makes no server call. Every
	 * other method posts the order to JFT_SERVER_URL + "/pay/genItem" and hands a successful reply
	 * to PayUtils.gotoPay.
	 */
	public void getPayItems(final String payMethod, final String params, final Activity merChantContext) throws UnsupportedEncodingException {
		JSONObject jo;
		// The caller passes the global payMethod itself, so this test is the same as testing the
		// argument.
		if ("09".equals(PhoneApplication.getInstance().payMethod)) {
			try {
				PhoneApplication.getInstance().payMethod = payMethod;
				jo = new JSONObject(params);
				String userName = getIntent().getStringExtra("userName");
				//小程序：0-正式版，1-测试版，2-体验版
				int miniprogramType = getIntent().getIntExtra("miniprogramType", 0);
				String path = getIntent().getStringExtra("path");
				String appid = getIntent().getStringExtra("wxappId");
				// Values in displayData (miniProId, wxAppId) take precedence over the extras
				// stored by openPayActivityMini.
				JSONObject displayData = (JSONObject) jo.opt("displayData");
				if (displayData != null) {
					if (!TextUtils.isEmpty(displayData.optString("miniProId"))) {
						userName = displayData.optString("miniProId");
					}
					if (!TextUtils.isEmpty(displayData.optString("wxAppId"))) {
						appid = displayData.optString("wxAppId");
					}
				}
				jo.put("miniprogramType", miniprogramType);
				jo.put("path", path);
				jo.put("userName", userName);
				jo.put("wxappId", appid);
				PayUtils.gotoPay(jo.toString(), payMethod, merChantContext);
				// Only isClick is re-armed here. canChange stays false until a tap with the same
				// method clears it.
				handler.sendMessageDelayed(Message.obtain(), 2100);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			final AsyncHttp asynChar = new AsyncHttp();
			Map<String, String> param = new HashMap<String, String>();
			String url = Constants.JFT_SERVER_URL + "/pay/genItem";
			String bizContent = "";
			try {
				jo = new JSONObject(params);
				// isJDAA orders always go out as method "15", whatever was selected, and the reply
				// is later routed to "15" as well.
				if ("1".equals(dataBeen.displayData.isJDAA)) {
					PhoneApplication.getInstance().payMethod = "15";
				}
				jo.put("payMethod", PhoneApplication.getInstance().payMethod);
				jo.put("payChannel", "01");
				jo.put("device", "android" + Constants.JFT_VERSION);

				// notifyMainAndSubMain writes the chosen coupon into every list item, so the first
				// item stands for the whole selection.
				if (list != null && list.size() > 0 && list.get(0) != null && !TextUtils.isEmpty(list.get(0).defaultSelectCpd)) {
					String defaultSelectCpd = list.get(0).defaultSelectCpd;
					jo.put("couponId", defaultSelectCpd);
					ToastUtils.showToast(this, "couponId" + defaultSelectCpd);
				}

				// Scheme and package name are added only when UPPayAssistEx reports that the
				// wallet is not installed. A non-empty LogUtil.scheme overwrites the resource
				// value.
				if ("17".equals(PhoneApplication.getInstance().payMethod)) {
					try {
						if (!UPPayAssistEx.checkWalletInstalled(this)) {
							if (!TextUtils.isEmpty(getResources().getString(R.string.scheme))) {
								jo.put("scheme", getResources().getString(R.string.scheme));
								jo.put("packageName", getBaseContext().getPackageName());
							}
							if (!TextUtils.isEmpty(LogUtil.scheme)) {
								jo.put("scheme", LogUtil.scheme);
								jo.put("packageName", getBaseContext().getPackageName());
							}
						}
					} catch (Exception e1) {
						e1.printStackTrace();
						LogUtil.d("获取包名失败");
					}
				}
				//数字货币scheme
				if ("23".equals(PhoneApplication.getInstance().payMethod)) {
					if (!TextUtils.isEmpty(getResources().getString(R.string.digital_scheme))) {
						jo.put("digtalScheme", getResources().getString(R.string.digital_scheme));
					}
				}
				// Only when displayData is present, the bulky lists and URL fields are removed
				// from the upload copy; dataBeen itself is untouched.
				if (!"null".equals(jo.opt("displayData")) && jo.opt("displayData") != null) {
					JSONObject displayData = (JSONObject) jo.opt("displayData");
					displayData.remove("couponDetail");
					displayData.remove("couponList");
					displayData.remove("subOrderDetails");
					displayData.remove("payTypeSupport");
					displayData.remove("jftGetItemUrl");
					displayData.remove("appBankUrl");
					displayData.remove("payPaltformUrl");
				}
				bizContent = jo.toString();
			} catch (Exception e) {
				// If params cannot be parsed, bizContent stays empty and is still posted.
				e.printStackTrace();
			}

			LogUtil.d("payMethod:" + payMethod);
			// The UnsupportedEncodingException the method declares can only come from this encode.
			param.put("bizContent", URLEncoder.encode(bizContent, "UTF-8"));
			progressDialog = DialogUtils.showProgressDialog(merChantContext);
			asynChar.post(url, param, new AsyncHttp.HttpHandler() {
				@Override
				public void success(String resultStr) {
					LogUtil.d("paysdk genitem:" + resultStr);
					DialogUtils.hideProgressDialog(progressDialog);
					// Runs for every reply, so the pay button becomes usable 2100 ms later
					// whatever the result.
					handler.sendMessageDelayed(Message.obtain(), 2100);

					try {
						JSONObject resultJson = new JSONObject(resultStr);
						String return_code = resultJson.optString("return_code");
						String return_msg = resultJson.optString("return_msg");

						if ("10100000".equals(return_code)) {
							// With switchTimeout 0 the message is sent without delay, so switching
							// methods is never blocked.
							handlerChange.sendEmptyMessageDelayed(1, switchTimeout * 1000);
							// Sandbox mode shows local result screens through showResultDialog,
							// except for method "04" and isJDAA orders, which go through gotoPay
							// as usual.
							if ("1".equals(dataBeen.displayData.sandboxMode) && !"04".equals(payMethod)) {
								if ("1".equals(dataBeen.displayData.isJDAA)) {
									PayUtils.gotoPay(resultStr, "15", merChantContext);
								} else {
									showResultDialog(dataBeen, payMethod, merChantContext);
								}
							} else {
								if ("1".equals(dataBeen.displayData.isJDAA)) {
									PayUtils.gotoPay(resultStr, "15", merChantContext);
								} else {
									PayUtils.gotoPay(resultStr, payMethod, merChantContext);
								}
							}
						} else if ("10100369".equals(return_code) || "10100370".equals(return_code) || "10100391".equals(return_code)) {
							// These three codes show the server's return_msg. Any other code shows
							// a generic message carrying the code, e.g. "网络不给力，请稍候重试:[10100999]".
							if (isNoUi) {
								PayResultVO payResultVO = new PayResultVO();
								payResultVO.tranCode = JFT_PAY_ERROR_05;
								payResultVO.tranMsg = return_msg;
								PayUtils.callBack.onError(payResultVO);
								finishPayActivity();
							} else {
								ToastUtils.showToast(merChantContext, "" + return_msg);
								handlerChange.sendEmptyMessage(1);
							}
						} else {

							if (isNoUi) {
								PayResultVO payResultVO = new PayResultVO();
								payResultVO.tranCode = JFT_PAY_ERROR_05;
								payResultVO.tranMsg = "网络不给力，请稍候重试:[" + return_code + "]";
								PayUtils.callBack.onError(payResultVO);
								finishPayActivity();
							} else {
								ToastUtils.showToast(merChantContext, "网络不给力，请稍候重试:[" + return_code + "]");
								handlerChange.sendEmptyMessage(1);
							}
						}
					} catch (JSONException e) {
						// A body that is not JSON is appended verbatim to the message shown or
						// reported.
						e.printStackTrace();
						if (isNoUi) {
							PayResultVO payResultVO = new PayResultVO();
							payResultVO.tranCode = JFT_PAY_ERROR_03;
							payResultVO.tranMsg = "网络环境不稳定,请稍后再试" + resultStr;
							PayUtils.callBack.onError(payResultVO);
							finishPayActivity();
						} else {
							ToastUtils.showToast(merChantContext, "网络环境不稳定,请稍后再试" + resultStr);
							handlerChange.sendEmptyMessage(1);
						}
					}
				}

				@Override
				public void fail(String resultStr) {
					// In UI mode both flags are re-armed, the button after 1000 ms, and the
					// progress dialog is hidden; in no-UI mode the screen closes instead.
					if (isNoUi) {
						PayResultVO payResultVO = new PayResultVO();
						payResultVO.tranCode = JFT_PAY_ERROR_04;
						payResultVO.tranMsg = "支付流水请求失败，请重新下订单";
						PayUtils.callBack.onError(payResultVO);
						finishPayActivity();
					} else {
						handlerChange.sendEmptyMessage(1);
						handler.sendMessageDelayed(Message.obtain(), 1000);
						DialogUtils.hideProgressDialog(progressDialog);
						ToastUtils.showToast(merChantContext, "支付流水请求失败，请重新下订单");
					}
				}
			});
		}

	}

	private void initClick() {
		// Copies the checked flag index by index into alllist, which works because list is a
		// prefix of alllist. After this, list and alllist are the same object.
		tv_other.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).isChecked) {
						alllist.get(i).isChecked = true;
					}
				}
				list = alllist;
				mAdapter.list = list;
				rl_other.setVisibility(View.GONE);
				dataChanged();
			}
		});

		img_titleback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PayResultVO payResultVO = new PayResultVO();
				payResultVO.tranCode = JFT_PAY_CANCEL1;
				PayUtils.callBack.onError(payResultVO);
				finishPayActivity();
			}
		});

		lv_payList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int arg2, long id) {
				MyAdapter.ViewHolder holder = (MyAdapter.ViewHolder) view.getTag();
				clearCheck();
				// Single selection: every flag is cleared first, then only the tapped row is
				// checked and becomes the global method.
				list.get(arg2).isChecked = true;
				PhoneApplication.getInstance().payMethod = list.get(arg2).payMethodDict;
				// The tapped item's requestUrl is stored in a global constant for use outside this
				// class.
				Constants.JFT_SERVER_WALLETRURL = list.get(arg2).requestUrl;
				showPayAmount(list.get(arg2));
				dataChanged();
				// Called for its prompt: if the chosen coupon does not support the newly tapped
				// method, the mismatch dialog appears.
				isGoToPay();
			}
		});
	}

	private void showPayAmount(PayItemBean payItemBean) {
		// Only the versioned layouts have these views, so on the legacy layout nothing changes.
		if (m_tx_pay_fund != null && m_payamount != null) {
			if (!TextUtils.isEmpty(payItemBean.realAmount)) {

				BigDecimal bigdecimal1 = new BigDecimal(payItemBean.realAmount);
				BigDecimal tempCouponIdDetail = payItemBean.tempCouponAmount;
				if (tempCouponIdDetail != null) {
					bigdecimal1 = bigdecimal1.subtract(tempCouponIdDetail);
				}
				// The comparison is textual. Example: realAmount "100.00" minus a 5 coupon gives
				// 95.00, which differs from payAmount "100.00", so "￥95.00" is shown above a
				// struck-through "￥100.00". "100.0" against "100.00" also counts as different.
				if (!bigdecimal1.toString().equals(dataBeen.displayData.payAmount)) {
					m_tx_pay_fund.setText("￥" + bigdecimal1);
					m_payamount.setText("￥" + dataBeen.displayData.payAmount);
					m_payamount.setVisibility(View.VISIBLE);
				} else {
					m_payamount.setVisibility(View.GONE);
					if (m_tx_pay_fund != null) {
						m_tx_pay_fund.setText("￥" + dataBeen.displayData.payAmount);
					}
				}
			} else {
				m_payamount.setVisibility(View.GONE);
				if (m_tx_pay_fund != null) {
					m_tx_pay_fund.setText("￥" + dataBeen.displayData.payAmount);
				}
			}
		}
	}

	/**
	 * Parses params with fastjson, checks the return code, rebuilds legacy input and points the
	 * server URLs at the order's own hosts.
	 */
	public void initUrl(String params, final Context ct) {
		this.params = params;
		try {
			dataBeen = JSON.parseObject(params, DataBean.class);
			// Either spelling of the return code is accepted; only "10100000" passes.
			if (!"10100000".equals(dataBeen.return_code) && !"10100000".equals(dataBeen.returnCode)) {
				PayResultVO payResultVO = new PayResultVO();
				payResultVO.tranCode = JFT_PAY_ERROR_01;
				PayUtils.callBack.onError(payResultVO);
				finishPayActivity();
				return;
			}

			// An empty version marks the flat legacy format, whose fields sit at the top level and
			// are copied into a new DataBean and DisplayBean.
			if (TextUtils.isEmpty(dataBeen.version)) {
				dataBeen = new DataBean();
				JSONObject jo = new JSONObject(params);
				String return_code = jo.optString("return_code");
				if (TextUtils.isEmpty(return_code)) {
					return_code = jo.optString("returnCode");
				}
				String appBankUrl = jo.optString("appBankUrl");
				String jftGetItemUrl = jo.optString("jftGetItemUrl");
				jo.optString("msg_id");
				String outOrderId = jo.optString("outOrderId");
				String payAmount = jo.optString("payAmount");
				String payPaltformUrl = jo.optString("payPaltformUrl");
				String payTypeSupport = jo.optString("payTypeSupport");
				String return_msg = jo.optString("return_msg");
				String signData = jo.optString("signData");
				String subMerName = jo.optString("subMerName");
				String tranData = jo.optString("tranData");

				dataBeen.return_code = return_code;
				dataBeen.return_msg = return_msg;
				dataBeen.signData = signData;
				dataBeen.tranData = tranData;

				dataBeen.displayData = new DisplayBean();
				dataBeen.displayData.subMerName = subMerName;
				dataBeen.displayData.appBankUrl = appBankUrl;
				dataBeen.displayData.jftGetItemUrl = jftGetItemUrl;
				dataBeen.displayData.outOrderId = outOrderId;
				dataBeen.displayData.payAmount = payAmount;
				dataBeen.displayData.payPaltformUrl = payPaltformUrl;
				dataBeen.displayData.payTypeSupport = new ArrayList<PayItemBean>();

				// payTypeSupport is read as flags by position. Example: "0110" gives "01", which
				// contains a 1 and adds method 01; the third character "1" adds 02; the fourth "0"
				// skips 03. Fewer than four characters throws and lands in the catch.
				String banknew = payTypeSupport.substring(0, 2);
				String isWechat = payTypeSupport.substring(2, 3);
				String isAli = payTypeSupport.substring(3, 4);

				if (banknew.contains("1")) {
					dataBeen.displayData.payTypeSupport.add(createPayItem("01", "银行卡支付"));
				}
				if (isWechat.equals("1")) {
					dataBeen.displayData.payTypeSupport.add(createPayItem("02", "微信支付"));
				}
				if (isAli.equals("1")) {
					dataBeen.displayData.payTypeSupport.add(createPayItem("03", "支付宝支付"));
				}
			}
			String appBankUrl = dataBeen.displayData.appBankUrl;
			String apipUrl = dataBeen.displayData.apipUrl;
			String payPaltformUrl = dataBeen.displayData.payPaltformUrl;
			String jftGetItemUrl = dataBeen.displayData.jftGetItemUrl;

			// The global URLs are overridden only when all three are non-empty; otherwise the
			// previous values stay in effect.
			if (!TextUtils.isEmpty(appBankUrl) && !TextUtils.isEmpty(payPaltformUrl) && !TextUtils.isEmpty(jftGetItemUrl)) {
				com.icbc.paysdk.constants.Constants.PAY_LIST_IP = payPaltformUrl;
				com.icbc.paysdk.constants.Constants.Start_B2C_IP = appBankUrl;
				com.icbc.paysdk.constants.Constants.URL_APIP = apipUrl + "/api";
				com.icbc.paysdk.constants.Constants.URL_EPAY = payPaltformUrl;
				Constants.JFT_SERVER_URL = jftGetItemUrl;
			}
			LogUtil.d("JFT_SERVER_URL:" + Constants.JFT_SERVER_URL + ";Start_B2C_IP:" + com.icbc.paysdk.constants.Constants.Start_B2C_IP + ";PAY_LIST_IP:" + com.icbc.paysdk.constants.Constants.PAY_LIST_IP);
		} catch (Exception e) {
			e.printStackTrace();
			// Without UI only a toast is shown; initView then decides from whether dataBeen was
			// set.
			if (isNoUi) {
				PayResultVO payResultVO = new PayResultVO();
				payResultVO.tranCode = JFT_PAY_ERROR_11;
				payResultVO.tranMsg = "入参有误";
				PayUtils.callBack.onError(payResultVO);
				finishPayActivity();
			} else {
				ToastUtils.showToast(this, "入参格式有误");
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent1) {
		// Only the first BACK press, not a repeat from holding the key, reports JFT_PAY_CANCEL1
		// and closes.
		super.onKeyDown(keyCode, keyEvent1);
// 按下的如果是BACK，同时没有重复
		if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent1.getRepeatCount() == 0) {
			PayResultVO payResultVO = new PayResultVO();
			payResultVO.tranCode = JFT_PAY_CANCEL1;
			PayUtils.callBack.onError(payResultVO);
			finishPayActivity();
		}
		// False is returned even after handling, and the superclass result is ignored.
		return false;
	}

	/**
	 * The first argument becomes the method code and the second the label shown.
	 */
	private PayItemBean createPayItem(String text, String tag) {
		PayItemBean payItemBean1 = new PayItemBean();
		payItemBean1.payMethodDict = text;
		payItemBean1.payMethodText = tag;
		return payItemBean1;
	}

	private void dataChanged() {

		mAdapter.notifyDataSetChanged();
	}

	private void clearCheck() {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).isChecked) {
				list.get(i).isChecked = false;
			}
		}

	}

	/**
	 * Sandbox path: method "02" opens PayWActivity and every other method opens PayEActivity.
	 * Amount, merchant name and order id are copied into LogUtil static fields first.
	 */
	public void showResultDialog(DataBean dataBeen, String payMethod, Activity merContext) {
		PhoneApplication.getInstance().payMethod = payMethod;

		Intent intent = null;
		if ("01".equals(payMethod)) {
			new Intent(merContext, PayAliActivity.class);
		}
		if ("02".equals(payMethod)) {
			intent = new Intent(merContext, PayWActivity.class);
		} else if ("03".equals(payMethod)) {
			intent = new Intent(merContext, PayEActivity.class);
		} else {
			intent = new Intent(merContext, PayEActivity.class);
		}
		DisplayBean displayData = dataBeen.displayData;
		LogUtil.amount = displayData.payAmount;
		LogUtil.subMerName = displayData.subMerName;
		LogUtil.orderId = displayData.outOrderId;
		startActivity(intent);
	}

	/**
	 * Not cancelable by outside taps; only iv_close dismisses it.
	 */
	private void showForceUpdateDialog(Activity mActivity) {
		if (dataBeen.displayData == null) {
			return;
		}
		noticeDialog = new Dialog(mActivity, R.style.update_dialog);
		noticeDialog.setCancelable(false);
		RelativeLayout root;
		// Layout and adapter follow the same test: dialog_jftsub with SubProAdapter when there is
		// a discount title and either coupon mode is off or coupons exist, otherwise dialog_update
		// with SubAdapter.
		if (!TextUtils.isEmpty(dataBeen.version) && !TextUtils.isEmpty(dataBeen.displayData.jftDiscountInfo)) {
			if ("1".equals(dataBeen.displayData.selectYhq)) {
				if (dataBeen.displayData.couponIdList == null || dataBeen.displayData.couponIdList.size() <= 0) {
					root = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.dialog_update, null);
				} else {
					root = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.dialog_jftsub, null);
				}
			} else {
				root = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.dialog_jftsub, null);
			}
		} else {
			root = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.dialog_update, null);
		}
		ListView listView = root.findViewById(R.id.lv);

		ImageView iv_close = root.findViewById(R.id.iv_close);
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (noticeDialog != null) {
					noticeDialog.dismiss();
				}
			}
		});
		if (!TextUtils.isEmpty(dataBeen.version) && !TextUtils.isEmpty(dataBeen.displayData.jftDiscountInfo)) {
			if ("1".equals(dataBeen.displayData.selectYhq)) {
				if (dataBeen.displayData.couponIdList == null || dataBeen.displayData.couponIdList.size() <= 0) {
					listView.setAdapter(new SubAdapter(dataBeen.displayData.subOrderDetails, mActivity));
					noticeDialog.setContentView(root);

					noticeDialog.show();
					return;
				} else {
					listView.setAdapter(new SubProAdapter(dataBeen.displayData, mActivity));
				}
			} else {
				listView.setAdapter(new SubProAdapter(dataBeen.displayData, mActivity));
			}
		} else {
			listView.setAdapter(new SubAdapter(dataBeen.displayData.subOrderDetails, mActivity));
		}
		noticeDialog.setContentView(root);

		noticeDialog.show();
	}

	/**
	 * expireTime is "yyyyMMddHHmmss" in the device time zone. An expiry at or before now hides the
	 * timer, disables paying and returns before the chronometer starts.
	 */
	private void initTime(String dateTime) {

		SimpleDateFormat myFormatter_my;
		try {
			myFormatter_my = new SimpleDateFormat("yyyyMMddHHmmss");
			Date date_my = myFormatter_my.parse(dateTime);

			if (date_my.getTime() - System.currentTimeMillis() <= 0) {
				chronometer.setVisibility(View.GONE);
				tvtime.setVisibility(View.GONE);
				bt_gopay.setEnabled(false);
				ToastUtils.showToast(this, "该订单已失效,需重新下单");
				return;
			} else {
				// The base holds the expiry as epoch milliseconds, so the tick handler can
				// subtract the current wall time from it.
				chronometer.setBase(date_my.getTime());
			}
		} catch (ParseException e) {
			e.printStackTrace();
			if (chronometer != null) {
				chronometer.setVisibility(View.GONE);
			}
			if (tvtime != null) {
				tvtime.setVisibility(View.GONE);
			}
		}
		// Also reached after a parse failure, with the timer hidden and its base unchanged.
		chronometer.start();// 计时器开始
		//倒计时开始
		chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
			@Override
			public void onChronometerTick(Chronometer chronometer) {
				// Stops and disables once SystemClock.elapsedRealtime() reaches the base value.
				if (SystemClock.elapsedRealtime() - chronometer.getBase() >= 0) {
					chronometer.stop();//停止计时器
					bt_gopay.setEnabled(false);
				}
				// Example: 3725 seconds remaining is shown as "01:02:05".
				long time = (chronometer.getBase() - System.currentTimeMillis()) / 1000;   //使用UTC当前时间戳
				String hs = FormatMiss(time);
				chronometer.setText(hs);
				// At zero the button is tagged "end", which stops handler from enabling it again.
				if ("00:00:00".equals(hs) || TextUtils.isEmpty(hs)) {
					chronometer.stop();//停止计时器
					bt_gopay.setEnabled(false);
					bt_gopay.setTag("end");
				}
			}
		});

	}

	/**
	 * 倒计时方法
	 *
	 * @param time 倒计时间 单位：秒
	 * @return 时:分:秒
	 */
	public String FormatMiss(long time) {
		String hh = null;
		String mm = null;
		String ss = null;
		String christmas = "";

		// Negative input never shows a sign. Example: -5 gives hh "00", mm "00" and ss "0-5",
		// which the check replaces with "00", so the result is "00:00:00".
		hh = time / 3600 > 9 ? time / 3600 + "" : "0" + time / 3600;
		if (hh.contains("-")) {
			hh = "00";
		}

		mm = (time % 3600) / 60 > 9 ? (time % 3600) / 60 + "" : "0" + (time % 3600) / 60;
		if (mm.contains("-")) {
			mm = "00";
		}

		ss = (time % 3600) % 60 > 9 ? (time % 3600) % 60 + "" : "0" + (time % 3600) % 60;
		if (ss.contains("-")) {
			ss = "00";
		}

		christmas = hh + ":" + mm + ":" + ss;
		return christmas;
	}

	/**
	 * 展示支付错误中的问题
	 *
	 * @param ct
	 */
	private void initDialog(Activity ct) {
		// Created once and reused; each call shows it first and then adds the notice view.
		if (dialog == null) {
			dialog = new AlertDialog.Builder(ct, Gravity.BOTTOM)
					.create();
		}
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);

		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialog.getWindow().setAttributes(lp);
		dialog.show();

		LayoutInflater inflater = (LayoutInflater) ct.getSystemService(LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.jft_dialogbx_layout, null);
		TextView message = v.findViewById(R.id.message);
		ImageView iv_loo_close = v.findViewById(R.id.iv_loo_close);
		iv_loo_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});

		message.setText(Html.fromHtml(textmessage1));
		dialog.addContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView tv_close = v.findViewById(R.id.tv_close);
		tv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * Coupon picker dialog, created on first use and reused afterwards.
	 */
	AlertDialog selectDialog;

	/**
	 * 底部dialog
	 */
	private void showBottomDialog() {

		if (selectDialog == null) {
			selectDialog = new AlertDialog.Builder(merContext, R.style.Dialogbx).create();
		}

		selectDialog.getWindow().setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams params = selectDialog.getWindow().getAttributes();
		// -1 is MATCH_PARENT, so the sheet spans the full width.
		params.width = -1;
		selectDialog.getWindow().setWindowAnimations(R.style.main_menu_animStyle);
		selectDialog.show();
		RelativeLayout root = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.jft_dialog_select_main, null);
		selectDialog.addContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		ListView listView = root.findViewById(R.id.lv);
		ImageView iv_select_close = root.findViewById(R.id.iv_select_close);
		Button tv_ok = root.findViewById(R.id.tv_ok);

		iv_select_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (selectDialog != null) {
					selectDialog.dismiss();
				}
			}
		});


		// Applies each checked coupon (the item listener allows at most one). With none checked,
		// the coupon state is reset to defaults.
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (dataBeen.displayData.couponIdList != null && dataBeen.displayData.couponIdList.size() > 0) {
					boolean isSelectClick = false;
					for (int i = 0; i < dataBeen.displayData.couponIdList.size(); i++) {
						if (dataBeen.displayData.couponIdList.get(i).isCheck) {
							CouponIdDetail couponIdDetail = dataBeen.displayData.couponIdList.get(i);
							isSelectClick = true;
							notifyMainAndSubMain(i, couponIdDetail);
						}
					}
					if (!isSelectClick) {
						notifyMainAndSubMain();
					}
				}
				dataChanged();
				if (selectDialog != null) {
					selectDialog.dismiss();
				}
			}
		});
		jftSelectProAdapter = new JftSelectProAdapter(dataBeen.displayData, this);
		listView.setAdapter(jftSelectProAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Tapping a checked row unchecks it; tapping another clears all and checks it,
				// keeping a single choice.
				if (dataBeen.displayData.couponIdList.get(position).isCheck) {
					dataBeen.displayData.couponIdList.get(position).isCheck = false;
				} else {
					clearCheck(dataBeen.displayData);
					dataBeen.displayData.couponIdList.get(position).isCheck = true;
				}
				jftSelectProAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 优惠券选中后减金额
	 *
	 * @param position
	 * @param cond
	 */
	private void notifyMainAndSubMain(int position, CouponIdDetail cond) {

		// Applies the coupon only if the checked method is in its non-empty payTypeSupports. A
		// mismatch shows the prompt and returns; a null or empty list returns silently.
		String selectCouponId = cond.couponId;
		ArrayList<SubOrderDetail> subOrderDetails = dataBeen.displayData.subOrderDetails;
		//所选支付方式须在优惠券支持的支付方式中,否则不使用该券
		for (PayItemBean payItemBean : list) {
			if (payItemBean.isChecked) {
				if (cond.payTypeSupports != null && cond.payTypeSupports.size() >= 1) {
					if (cond.payTypeSupports.contains(payItemBean.payMethodDict)) {
						continue;
					}
					//如果数组包含了一些其他支付方式,那么弹框,切换支付方式或者放弃这张券
					showselectDesDialog(cond.payTypeSupports);
				}
				return;
			}
		}

		//更新商户圈小订单信息
		if (subOrderDetails != null && subOrderDetails.size() > 0) {
			// Sub-orders without a coupon list are skipped and keep their previous amounts.
			for (SubOrderDetail subOrderDetail : subOrderDetails) {
				ArrayList<HashMap<String, String>> couponIdList = subOrderDetail.couponIdList;
				if (couponIdList == null) {
					//没有优惠券
					continue;
				}
				//获取商户圈所选优惠券金额
				String amount = "";
				// If several maps exist, the amount from the last one is kept, and it is null when
				// that map lacks the coupon id.
				for (HashMap<String, String> couponId : couponIdList) {
					amount = couponId.get(selectCouponId);
				}

				ArrayList<HashMap<String, String>> promotionIds = subOrderDetail.promotionId;
				// Only the first promotion map is consulted and updated with the coupon amount.
				if (promotionIds != null && promotionIds.size() >= 1) {
					HashMap<String, String> subCouponDetail = promotionIds.get(0);
					//小订单优惠券信息
					if (subCouponDetail.containsKey(cond.promotionId)) {
						if (!TextUtils.isEmpty(amount)) {

							BigDecimal bigDecimalSub = new BigDecimal(amount);
							//商户小订单优惠金额
							subOrderDetail.tempCouponAmount = bigDecimalSub;
							//改变小订单选中的优惠券
							subOrderDetail.selectCouponId = selectCouponId;
							subCouponDetail.put(cond.promotionId, amount);
							LogUtil.d("使用了券:" + subCouponDetail + "  subOrderDetail" + subOrderDetail);
						}
					}
				}
			}
		}
		//更新聚富通减免总优惠
		if (discountamountLogo != null && dataBeen.displayData.discountAmount != null && cond.discountAmount != null) {
			// The header total is the base discount plus the coupon. Example: "2.00" and "5.00"
			// give "立减7.00".
			BigDecimal bigDecimalMain = new BigDecimal(dataBeen.displayData.discountAmount);
			BigDecimal bigDecimalCond = new BigDecimal(cond.discountAmount);

			BigDecimal add = bigDecimalMain.add(bigDecimalCond);
			setdiscountamountLogo(discountamountLogo, add);
		}

		//设置针对聚富通总减免
		for (PayItemBean payItemBean : list) {
			// Written to every method, so switching methods keeps the coupon; showPayAmount
			// subtracts it from the checked one.
			payItemBean.defaultSelectCpd = selectCouponId;
			payItemBean.tempCouponAmount = new BigDecimal(cond.discountAmount);
			if (payItemBean.isChecked) {
				showPayAmount(payItemBean);
			}
		}

		if (rl_coupondetail != null) {
			rl_coupondetail.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(cond.promotionName)) {
				if (main_tv_select_name != null) {
					main_tv_select_name.setText("优惠券活动");
				}
			} else {
				if (main_tv_select_name != null) {
					main_tv_select_name.setText(cond.promotionName);
				}
			}

			// main_tv_select_youxiaoqi and tv_select_discount exist whenever rl_coupondetail does,
			// as all come from the coupon layout.
			main_tv_select_youxiaoqi.setText("有效期至" + cond.endTime);
			tv_select_discount.setText("￥" + cond.discountAmount);
		}

		dataChanged();
	}

	/**
	 * 展示不匹配的dialog
	 *
	 * @param payTypeSupports
	 */
	private void showselectDesDialog(ArrayList<String> payTypeSupports) {
		// Codes without a label are skipped. Example: ["01","02"] builds "银行卡支付、微信支付、" and the
		// trailing separator is then cut.
		StringBuilder desBuilder = new StringBuilder();
		for (String pay : payTypeSupports) {
			if (pay.equals("01")) {
				desBuilder.append("银行卡支付、");
			} else if (pay.equals("02")) {
				desBuilder.append("微信支付、");
			} else if (pay.equals("03")) {
				desBuilder.append("支付宝支付、");
			} else if (pay.equals("09")) {
				desBuilder.append("跳转小程序支付、");
			} else if (pay.equals("13")) {
				desBuilder.append("合作方钱包支付、");
			} else if (pay.equals("17")) {
				desBuilder.append("云闪付支付、");
			} else if (pay.equals("18")) {
				desBuilder.append("数字货币、");
			}
		}
		String msg = desBuilder.toString();
		// With nothing appended, msg stays empty and the prompt reads "该优惠券仅支持,".
		if (desBuilder.length() > 2) {
			msg = desBuilder.toString().substring(0, desBuilder.length() - 1);
		}
		initDialog(msg);
	}

	/**
	 * 切换主页面及商户圈为 默认优惠金额
	 */
	private void notifyMainAndSubMain() {
		// Undoes notifyMainAndSubMain(int, CouponIdDetail): restores the base discount, removes
		// the coupon from all methods and sub-orders, and hides the coupon row.
		setdiscountamountLogo(discountamountLogo, dataBeen.displayData.discountAmount);
		for (PayItemBean payItemBean : list) {
			payItemBean.defaultSelectCpd = null;
			payItemBean.tempCouponAmount = null;
			if (payItemBean.isChecked) {
				showPayAmount(payItemBean);
			}
		}
		if (rl_coupondetail != null) {
			rl_coupondetail.setVisibility(View.GONE);
		}
		clearCheck(dataBeen.displayData);
		if (jftSelectProAdapter != null) {
			jftSelectProAdapter.notifyDataSetChanged();
		}
		ArrayList<SubOrderDetail> subOrderDetailList = dataBeen.displayData.subOrderDetails;
		if (subOrderDetailList != null && subOrderDetailList.size() > 0) {

			for (SubOrderDetail subOrderDetail : dataBeen.displayData.subOrderDetails) {
				//商户小订单当前选中的券
				subOrderDetail.selectCouponId = "";
				subOrderDetail.tempCouponAmount = null;
				//商户小订单减免详情列表
				ArrayList<HashMap<String, String>> promotionIds = subOrderDetail.promotionId;
				if (promotionIds == null) {
					//没有减免下一轮
					continue;
				}
				//聚富通减免列表
				ArrayList<CouponIdDetail> couponIdList = dataBeen.displayData.couponIdList;
				if (couponIdList != null && couponIdList.size() > 0) {
					for (CouponIdDetail couponIdListDetail : couponIdList) {

						// Promotion entries that belong to any order-level coupon are set to "0"
						// in each sub-order's first map.
						if (promotionIds.get(0).containsKey(couponIdListDetail.promotionId)) {
							promotionIds.get(0).put(couponIdListDetail.promotionId, "0");
						}
					}
				}
			}
		}
	}


	private void clearCheck(DisplayBean displayData) {
		// couponIdList must be non-null; callers only reach here in coupon mode.
		for (int i = 0; i < displayData.couponIdList.size(); i++) {
			displayData.couponIdList.get(i).isCheck = false;
		}
	}

	JftSelectProAdapter jftSelectProAdapter;
	AlertDialog couponDialog;

	/**
	 * Both buttons give up the coupon, and neither switches the method.
	 */
	private void initDialog(String msg) {
		if (couponDialog == null) {
			couponDialog = new AlertDialog.Builder(this, R.style.Dialog)
					.setIcon(R.mipmap.ic_launcher).create();
		}
		couponDialog.show();
		couponDialog.setCancelable(false);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.jft_dialog_coupondes_layout, null);
		TextView message = v.findViewById(R.id.message);
		message.setText("该优惠券仅支持" + msg + ",是否放弃券继续支付");
		couponDialog.addContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView tv_clear_close = v.findViewById(R.id.tv_clear_close);
		tv_clear_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				notifyMainAndSubMain();
				dataChanged();
				if (couponDialog != null) {
					couponDialog.dismiss();
				}
			}
		});

		TextView tv_clear_ok = v.findViewById(R.id.tv_clear_ok);
		tv_clear_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				notifyMainAndSubMain();
				dataChanged();
				if (couponDialog != null) {
					couponDialog.dismiss();
				}
			}
		});
	}

	/**
	 * 历史字符串直接显示参数
	 *
	 * @param discountamountLogo
	 * @param discountAmount
	 */
	private void setdiscountamountLogo(TextView discountamountLogo, String discountAmount) {
		// The text must be a valid decimal, or BigDecimal throws; null hides the label.
		if (discountAmount != null) {
			BigDecimal bigDecimal = new BigDecimal(discountAmount);
			setdiscountamountLogo(discountamountLogo, bigDecimal);
		} else {
			if (discountamountLogo != null) {
				discountamountLogo.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * 减金额直接是数字显示,去掉可以根据网络返回的字段判断
	 *
	 * @param discountamountLogo
	 * @param bigDecimal
	 */
	private void setdiscountamountLogo(TextView discountamountLogo, BigDecimal bigDecimal) {
		if (discountamountLogo != null && bigDecimal != null) {
			// Only a positive amount is shown. Zero or a negative amount hides the label and
			// writes no text.
			if (bigDecimal.compareTo(BigDecimal.ZERO) > 0) {
				discountamountLogo.setVisibility(View.VISIBLE);
				LogUtil.d("paysdk PayActivity 显示并设置头部立减金额");
				discountamountLogo.setText("立减" + bigDecimal);
			} else {
				LogUtil.d("paysdk PayActivity 隐藏并未设置");
				discountamountLogo.setVisibility(View.GONE);
			}
		}
	}


}
