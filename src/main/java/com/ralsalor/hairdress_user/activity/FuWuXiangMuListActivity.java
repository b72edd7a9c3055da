/*
 * Collects a salon customer's choice of services across nine categories, shows the running total,
 * submits an order and then opens the Alipay payment screen. A grid lists the categories, and
 * tapping one starts that category's activity for a result. The selection lives in public static
 * flag arrays and "other" amounts that are reset on create, read back by updatePrice after every
 * non-cancelled result, and turned into service ids by sure. Each category keeps labels, prices
 * and ids in separate arrays aligned by index. sure sends the request through LoadingGet, and
 * dataCallBack reads the created order and starts the payment.
 */
package com.ralsalor.hairdress_user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.ralsalor.hairdress.base.BaseActivity;
import com.ralsalor.hairdress.base.UrlMap;
import com.ralsalor.hairdress.entity.FuWu;
import com.ralsalor.hairdress.tools.commonadapter.CommonAdapter;
import com.ralsalor.hairdressing_user.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class FuWuXiangMuListActivity extends BaseActivity {
	// 一般项目
	public static boolean[] selectFlag1 = new boolean[11];
	/**
	 * Index i matches selectFlag1[i], Prices1[i] and id1s[i]; the trailing semicolons are the only
	 * separators, because addString joins labels with nothing between them.
	 */
	private static String selectFlag1String[] = new String[] {
			"高级发型师,洗剪吹180元;", "高级发型师,吹风造型160元;", "总监发型师,洗剪吹280元;",
			"总监发型师,吹风造型200元;", "技术经理,洗剪吹380元;", "技术经理,吹风造型280元;",
			"签约发型师,洗剪吹580元;", "签约发型师,吹风造型380元;", "手工盘发380元;", "晚宴盘发580元;",
			"一次性拉直280元;" };
	/**
	 * A free amount for this category; when it is nonzero it is added to the total, listed as
	 * "其他…" in the summary, and submitted with level-two id 1.
	 */
	public static double OtherPrice1 = 0;
	/**
	 * Server-side level-three ids for the eleven items, taken by position, so reordering a label
	 * or price without reordering this array sends the wrong service.
	 */
	private static int[] id1s = { 1, 2, 3, 4, 5, 6, 7, 8, 10, 11, 12 };
	// 化妆类
	public static boolean[] selectFlag2 = new boolean[3];
	private static String selectFlag2String[] = new String[] { "日妆380元;",
			"晚宴妆580元", "新娘妆2800元;" };
	public static double OtherPrice2 = 0;
	private static int[] id2s = { 13, 14, 15 };
	// 烫发类
	public static boolean[] selectFlag3 = new boolean[7];
	private static String selectFlag3String[] = new String[] { "经典烫发,短发,680元;",
			"经典烫发,中发,880元;", "经典烫发,长发,1080元;", "奢华烫发,短发,880元;",
			"奢华烫发,中发,1080元;", "奢华烫发,长发,1280元;", "局部烫发,380元;" };
	public static double OtherPrice3 = 0;
	private static int[] id3s = { 16, 17, 18, 19, 20, 21, 22 };
	// 热烫类
	public static boolean[] selectFlag4 = new boolean[9];
	private static String selectFlag4String[] = new String[] {
			"经典烫发,短发,1300元;", "经典烫发,中发,1500元;", "经典烫发,长发,1700元;",
			"数码热烫,短发,1500元;", "数码热烫,中发,1700元;", "数码热烫,长发,1900元;",
			"奢华热烫,短发,1700元;", "奢华热烫,中发,1900元;", "奢华热烫,长发,2100元;" };

	public static double OtherPrice4 = 0;
	private static int[] id4s = { 23, 24, 25, 26, 27, 28, 29, 30, 31 };
	// 染发类
	public static boolean[] selectFlag5 = new boolean[12];
	private static String selectFlag5String[] = new String[] { "经典染发,短发,780元;",
			"经典染发,中发,880元;", "经典染发,长发,980元;", "经典双色染发,短发,880元;",
			"经典双色染发,中发,1080元;", "经典双色染发,长发,1280元;", "奢华健康染发,短发,1280元;",
			"奢华健康染发,中发,1480元;", "奢华健康染发,长发,1680元;", "全头挑染 ,短发,780元;",
			"全头挑染 ,中发,880元;", "全头挑染 ,长发,980元;", };
	public static double OtherPrice5 = 0;
	private static int[] id5s = { 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42,
			43 };
	// 护发类
	public static boolean[] selectFlag6 = new boolean[12];
	private static String selectFlag6String[] = new String[] { "基础护理,短发,300元;",
			"基础护理,中发,400元;", "基础护理,长发,500元;", "深层护理,短发,500元;",
			"深层护理,中发,600元;", "深层护理,长发,700元;", "奢华护理,短发,800元;",
			"奢华护理,中发,1000元;", "奢华护理,长发,1200元;", "顶级护理 ,短发,1400元;",
			"顶级护理,中发,1600元;", "顶级护理,长发,1800元;" };
	public static double OtherPrice6 = 0;
	private static int[] id6s = { 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55 };
	// 精华类
	public static boolean[] selectFlag7 = new boolean[4];
	private static String selectFlag7String[] = new String[] { "强化护理剂280元;",
			"卡诗水溶奥兰精华330元", "卡诗活力胶结物精华330元", "恩波雷头皮护理600元" };
	public static double OtherPrice7 = 0;
	private static int[] id7s = { 56, 57, 59, 60 };
	// 接发类
	public static boolean[] selectFlag8 = new boolean[1];
	private static String selectFlag8String[] = new String[] { "" };
	public static double OtherPrice8 = 0;
	private static int[] id8s = { -1 };
	// 美甲类
	public static boolean[] selectFlag9 = new boolean[11];
	private static String selectFlag9String[] = new String[] { "单涂甲油98元;",
			"指甲修型88元", "基本护理168元", "法式/渐变268元", "指甲抛光248元", "单涂法式148元",
			"深层滋润护理480元", "全贴418元", "半光疗518元", "全光疗880元", "卸甲188元" };
	public static double OtherPrice9 = 0;
	private static int[] id9s = { 61, 62, 63, 64, 65, 66, 67, 68, 69, 70, 71 };

	/**
	 * Backs the category grid; each FuWu carries the activity class that a tap on it launches.
	 */
	private List<FuWu> listFuWu = null;
	private CommonAdapter<FuWu> fuWuAdapter;
	private TextView fuwubianhao = null;
	private TextView totalprice = null;
	private TextView serivecs = null;
	private CheckBox AssistantFlag;

	// 各类项目的单价，与上面的项目名称一一对应
	private double[] Prices1 = new double[] { 180, 160, 280, 200, 380, 280,
			580, 380, 380, 580, 280 };
	private double[] Prices2 = new double[] { 380, 580, 2800 };
	private double[] Prices3 = new double[] { 680, 880, 1080, 880, 1080, 1280,
			380 };
	private double[] Prices4 = new double[] { 1300, 1500, 1700, 1500, 1700,
			1900, 1700, 1900, 2100 };
	private double[] Prices5 = new double[] { 780, 880, 980, 880, 1080, 1280,
			1280, 1480, 1680, 780, 880, 980 };
	private double[] Prices6 = new double[] { 300, 400, 500, 500, 600, 700,
			800, 1000, 1200, 1400, 1600, 1800 };
	private double[] Prices7 = new double[] { 280, 330, 330, 600 };
	private double[] Prices8 = new double[] { 100 };
	private double[] Prices9 = new double[] { 98, 88, 168, 268, 248, 148, 480,
			418, 518, 880, 188 };
	/**
	 * The last total computed by updatePrice; sure refuses to submit while it is 0.
	 */
	private double totalPrice = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The grid is filled with the nine categories; their ids 1 to 9 match the level-two ids
		// used in sure.
		this.setContentView(R.layout.fuwuxiangmulist);
		GridView gridview1 = (GridView) this
				.findViewById(R.string.content_grid);
		listFuWu = new ArrayList<FuWu>();
		listFuWu.add(new FuWu(1L, "一般项目",
				R.drawable.category_general_icon,
				FuWuXiangMu1Activity.class));
		listFuWu.add(new FuWu(2L, "化妆类",
				R.drawable.category_makeup_icon,
				FuWuXiangMu2Activity.class));
		listFuWu.add(new FuWu(3L, "烫发类",
				R.drawable.category_perm_icon,
				FuWuXiangMu3Activity.class));
		listFuWu.add(new FuWu(4L, "热烫类",
				R.drawable.category_hot_perm_icon,
				FuWuXiangMu4Activity.class));
		listFuWu.add(new FuWu(5L, "染发类",
				R.drawable.category_dye_icon, FuWuXiangMu5Activity.class));
		listFuWu.add(new FuWu(6L, "护发类",
				R.drawable.category_hair_care_icon,
				FuWuXiangMu6Activity.class));
		listFuWu.add(new FuWu(7L, "精华类",
				R.drawable.category_essence_icon,
				FuWuXiangMu7Activity.class));
		listFuWu.add(new FuWu(8L, "接发类",
				R.drawable.category_extension_icon,
				FuWuXiangMu8Activity.class));
		listFuWu.add(new FuWu(9L, "美甲类",
				R.drawable.category_nail_icon,
				FuWuXiangMu9Activity.class));
		fuWuAdapter = this.BindFuWuGrid(gridview1, listFuWu);
		// requestCode 1 is not checked on return; any result that is not RESULT_CANCELED triggers
		// a recompute.
		gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int i, long l) {
				Intent intent = new Intent();
				intent.setClass(FuWuXiangMuListActivity.this, fuWuAdapter
						.getItem(i).getToActivity());
				FuWuXiangMuListActivity.this.startActivityForResult(intent, 1);
			}
		});
		fuwubianhao = (TextView) this
				.findViewById(R.string.designer_no_input);
		Intent intent = this.getIntent();
		// The designer number is filled in only when the caller passed it; otherwise the field
		// stays as the layout left it, and sure rejects an empty value.
		if (intent.hasExtra("designerNo")) {
			int no = intent.getIntExtra("designerNo", 0);
			fuwubianhao.setText(no + "");
		}
		totalprice = (TextView) this
				.findViewById(R.string.services_total_text);
		serivecs = (TextView) this
				.findViewById(R.string.selected_services_text);
		AssistantFlag = (CheckBox) this
				.findViewById(R.string.need_assistant_check);
		// This must run after totalprice and serivecs are looked up, because clearPrice writes to
		// both; it also wipes any selection left in the static state by an earlier visit.
		this.clearPrice();
	}

	/**
	 * Resets every category's flags and other amount, and shows a zero total and an empty summary.
	 */
	private void clearPrice() {
		for (int i = 0; i < selectFlag1.length; i++)
			selectFlag1[i] = false;
		OtherPrice1 = 0;
		for (int i = 0; i < selectFlag2.length; i++)
			selectFlag2[i] = false;
		OtherPrice2 = 0;
		for (int i = 0; i < selectFlag3.length; i++)
			selectFlag3[i] = false;
		OtherPrice3 = 0;
		for (int i = 0; i < selectFlag4.length; i++)
			selectFlag4[i] = false;
		OtherPrice4 = 0;
		for (int i = 0; i < selectFlag5.length; i++)
			selectFlag5[i] = false;
		OtherPrice5 = 0;
		for (int i = 0; i < selectFlag6.length; i++)
			selectFlag6[i] = false;
		OtherPrice6 = 0;
		for (int i = 0; i < selectFlag7.length; i++)
			selectFlag7[i] = false;
		OtherPrice7 = 0;
		for (int i = 0; i < selectFlag8.length; i++)
			selectFlag8[i] = false;
		OtherPrice8 = 0;
		for (int i = 0; i < selectFlag9.length; i++)
			selectFlag9[i] = false;
		OtherPrice9 = 0;
		totalprice.setText("总金额:0元");
		serivecs.setText("");
		totalPrice = 0;
	}

	/**
	 * Rebuilds the total and summary from scratch on each call, so the order in which categories
	 * were edited does not matter; the categories appear in a fixed order from general to nails.
	 */
	private void updatePrice() {
		totalPrice = 0;
		StringBuffer TotalTempString = new StringBuffer();
		totalPrice += addString(selectFlag1, selectFlag1String, Prices1,
				OtherPrice1, TotalTempString, "一般项目");
		totalPrice += addString(selectFlag2, selectFlag2String, Prices2,
				OtherPrice2, TotalTempString, "化妆类");
		totalPrice += addString(selectFlag3, selectFlag3String, Prices3,
				OtherPrice3, TotalTempString, "烫发类");
		totalPrice += addString(selectFlag4, selectFlag4String, Prices4,
				OtherPrice4, TotalTempString, "热烫类");
		totalPrice += addString(selectFlag5, selectFlag5String, Prices5,
				OtherPrice5, TotalTempString, "染发类");
		totalPrice += addString(selectFlag6, selectFlag6String, Prices6,
				OtherPrice6, TotalTempString, "护发类");
		totalPrice += addString(selectFlag7, selectFlag7String, Prices7,
				OtherPrice7, TotalTempString, "精华类");
		totalPrice += addString(selectFlag8, selectFlag8String, Prices8,
				OtherPrice8, TotalTempString, "接发类");
		totalPrice += addString(selectFlag9, selectFlag9String, Prices9,
				OtherPrice9, TotalTempString, "美甲类");
		// A literal 0 is shown here so that an empty selection reads "0元" instead of the double's
		// "0.0元"; any other total is shown with its decimal, such as "630.0元".
		if (totalPrice == 0) {
			totalprice.setText("总金额:" + 0 + "元");
			serivecs.setText("");
		} else {
			totalprice.setText("总金额:" + totalPrice + "元");
			serivecs.setText(TotalTempString);
		}
	}

	/**
	 * Sums one category's checked prices plus its other amount, and appends a line to the shared
	 * buffer only when something was chosen. For example, with selectFlag2 = {false, true, false}
	 * and OtherPrice2 = 50, it appends "化妆类:晚宴妆580元其他化妆类50.0元" followed by a newline and returns
	 * 630.0.
	 */
	private double addString(boolean[] selectFlag, String[] selectFlagString,
			double[] Prices, double OtherPrice, StringBuffer TotalTempString,
			String itemName) {
		boolean flag = false;
		StringBuffer tempString = new StringBuffer();
		double temptotalPrice = 0;
		// The loop runs over selectFlag's length, so the labels and prices arrays must be at least
		// as long as the flag array.
		for (int i = 0; i < selectFlag.length; i++) {
			if (selectFlag[i]) {
				flag = true;
				tempString.append(selectFlagString[i]);
				temptotalPrice += Prices[i];
			}
		}
		// The other amount counts even when no fixed item is checked, and a category with only an
		// other amount still gets a summary line.
		if (OtherPrice != 0) {
			flag = true;
			tempString.append("其他" + itemName + OtherPrice + "元");
			temptotalPrice += OtherPrice;
		}
		if (flag) {
			TotalTempString.append(itemName + ":" + tempString + "\n");
		}
		return temptotalPrice;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result except cancel causes a recompute, including custom result codes.
		if (resultCode != RESULT_CANCELED) {
			this.updatePrice();
		}
	}

	/**
	 * The checks run in a fixed order: designer number, then a nonzero total, then login. A user
	 * who is not logged in is sent to LoginActivity before any request is built.
	 */
	public void sure(View view) {
		String SerialNum = fuwubianhao.getText().toString();
		if (SerialNum == null || SerialNum.isEmpty()) {
			SayDlg("请填写设计师编号，进行支付");
			return;
		}
		if (totalPrice == 0) {
			SayDlg("请选择项目");
			return;
		}
		if (!this.getApp().isLogin()) {
			this.jump(LoginActivity.class);
			return;
		}
		Vector<Integer> ServiceLevelThreeId = new Vector<Integer>();
		// 其他项目的金额，仅在不为0时提交
		Vector<Double> Price = new Vector<Double>();
		Vector<Integer> ServiceLevelTwoId = new Vector<Integer>();
		// Each call appends the ids of the checked items in category order, so the server gets one
		// flat list with no category boundaries.
		this.AddServiceLevelThreeId(ServiceLevelThreeId, selectFlag1, id1s);
		this.AddServiceLevelThreeId(ServiceLevelThreeId, selectFlag2, id2s);
		this.AddServiceLevelThreeId(ServiceLevelThreeId, selectFlag3, id3s);
		this.AddServiceLevelThreeId(ServiceLevelThreeId, selectFlag4, id4s);
		this.AddServiceLevelThreeId(ServiceLevelThreeId, selectFlag5, id5s);
		this.AddServiceLevelThreeId(ServiceLevelThreeId, selectFlag6, id6s);
		this.AddServiceLevelThreeId(ServiceLevelThreeId, selectFlag7, id7s);
		this.AddServiceLevelThreeId(ServiceLevelThreeId, selectFlag8, id8s);
		this.AddServiceLevelThreeId(ServiceLevelThreeId, selectFlag9, id9s);

		// The Price and ServiceLevelTwoId vectors grow together, so index k of one pairs with
		// index k of the other. For example, if only OtherPrice3 = 200 is set, Price is [200.0]
		// and ServiceLevelTwoId is [3].
		this.AddServiceLevelTwoId(Price, ServiceLevelTwoId, OtherPrice1, 1);
		this.AddServiceLevelTwoId(Price, ServiceLevelTwoId, OtherPrice2, 2);
		this.AddServiceLevelTwoId(Price, ServiceLevelTwoId, OtherPrice3, 3);
		this.AddServiceLevelTwoId(Price, ServiceLevelTwoId, OtherPrice4, 4);
		this.AddServiceLevelTwoId(Price, ServiceLevelTwoId, OtherPrice5, 5);
		this.AddServiceLevelTwoId(Price, ServiceLevelTwoId, OtherPrice6, 6);
		this.AddServiceLevelTwoId(Price, ServiceLevelTwoId, OtherPrice7, 7);
		this.AddServiceLevelTwoId(Price, ServiceLevelTwoId, OtherPrice8, 8);
		this.AddServiceLevelTwoId(Price, ServiceLevelTwoId, OtherPrice9, 9);
		// The assistant checkbox state is sent as a boolean along with the serial number; the
		// response comes back in dataCallBack.
		UrlMap url = new UrlMap("user/newconsumedorderwithserial");
		url.putIntegers("ServiceLevelThreeId", ServiceLevelThreeId);
		url.putIntegers("ServiceLevelTwoId", ServiceLevelTwoId);
		url.putDoubles("Price", Price);
		url.put("SerialNum", SerialNum);
		url.put("AssistantFlag", AssistantFlag.isChecked());
		this.LoadingGet(url.toString());
	}

	/**
	 * Expects the created order's id, actualPrice, price and designer fields. If any is missing,
	 * it shows "数据异常" and stops without opening payment.
	 */
	@Override
	public void dataCallBack(int successFlag, JSONObject data) {
		// 跳转支付宝支付
		String currentid, designer;
		double actualPrice, price;
		try {
			currentid = data.getString("id");
			actualPrice = data.getDouble("actualPrice");
			price = data.getDouble("price");
			designer = data.getString("designer");
		} catch (JSONException e) {
			e.printStackTrace();
			SayLong("数据异常");
			return;
		}
		Intent intent = new Intent();
		// The payment screen gets the order id with an "f" prefix. Its description uses price,
		// while the amount charged is actualPrice, passed as a string.
		intent.putExtra("no", "f" + currentid);
		intent.putExtra("name", "消费单");
		intent.putExtra("des", designer+"消费单" + price);
		intent.putExtra("price", "" + actualPrice);
		intent.setClass(this, PayDemoActivity.class);
		this.startActivity(intent);
	}

	/**
	 * Adds a category's other amount and its category id only when the amount is nonzero, which
	 * keeps the two vectors the same length.
	 */
	private void AddServiceLevelTwoId(Vector<Double> Price,
			Vector<Integer> ServiceLevelTwoId, double OtherPrice, int id) {
		if (OtherPrice != 0) {
			Price.add(OtherPrice);
			ServiceLevelTwoId.add(id);
		}
	}

	/**
	 * Walks the flags and adds the id at the same index for each checked item. For example, if
	 * selectFlag1[8] is set, id1s[8] = 10 is added.
	 */
	private void AddServiceLevelThreeId(Vector<Integer> value,
			boolean[] flags, int[] ids) {
		for (int i = 0; i < flags.length; i++) {
			if (flags[i]) {
				value.add(ids[i]);
			}
		}
	}
}
