/*
 * Confirms a shop order before payment. The cart list arrives as the "data" extra, its total is
 * computed and shown, and the contact name and phone are prefilled from the app's user info. Each
 * field is changed through a screen started for a result (request codes 101 to 105). Server
 * replies arrive in dataCallBack keyed by flag: 3 prefills the first saved address, 1 opens the
 * address picker with the raw reply, and 2 handles the created order. The chosen pay option, the
 * points and the collected fields all feed OnQuZhiFu, which sends the order.
 */
package com.ralsalor.hairdress_user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.ralsalor.hairdress.base.BaseActivity;
import com.ralsalor.hairdress.base.UrlMap;
import com.ralsalor.hairdress.entity.Cart;
import com.ralsalor.hairdress.tools.JSONTools;
import com.ralsalor.hairdress.tools.Tools;
import com.ralsalor.hairdressing_user.R;

import java.util.List;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi") 
public class ShangChengSureActivity extends BaseActivity {
	
	private TextView      useIntegral;
	private ListView      goodslist;
	private RadioGroup    rg;

	private TextView      Contact=null;
	private TextView      Name=null;
	private TextView      RealPrice=null;
	private TextView      Address=null;
	private TextView      PostCode=null;
	
	private String name="";
	private String phone="";
	private String address="";
	private String postcode="";
	private List<Cart>  goodsList;
	/**
	 * After each handled radio change, exactly one of zfbflag and wxflag is true; the defaults
	 * select zfbflag.
	 */
	private Boolean zfbflag=true;
	private Boolean wxflag=false;
	/**
	 * UseIntegral counts points and OrderPrice counts money; Choice_UseIntegral and
	 * onActivityResult both treat 20 points as one unit of price.
	 */
	private double UseIntegral=0;
	private double OrderPrice=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shangchengsure);
		setTitleInfo("订单确认");
		
		initViews();
		//获得商品信息
		goodsList=(List<Cart>) this.getIntent().getSerializableExtra("data");
		BindCart(goodslist, goodsList);
		// The total is the sum of num*price: 2 items at 15.5 plus 1 at 9 give 40.
		for(Cart g:goodsList){
			OrderPrice+=g.getNum()*g.getPrice();
		}
		RealPrice.setText("￥"+Tools.changPrice(OrderPrice));
		PostCode.setText("未填写邮编(可为空)");
		Address.setText("未选择地址");
		name=getApp().getMyinfo().getName();
		Name.setText(name);
		phone=getApp().getMyinfo().getTelephone();
		Contact.setText(phone);
		useIntegral.setText("0.0");
		// Flag 3 only prefills the address, so a guest keeps the placeholder and is sent to login
		// from OnAddress instead.
		if(getApp().isLogin()){
			LoadingSimple("user/myaddress",3);//获取地址
		}
		
	}
	private void initViews(){
		goodslist=(ListView) findViewById(R.string.order_goods_list);
		Name      =(TextView) findViewById(R.string.person_name_text);
		Contact   =(TextView) findViewById(R.string.order_phone_text);
		RealPrice =(TextView) findViewById(R.string.order_pay_amount);
		PostCode  =(TextView) findViewById(R.string.order_postcode_text);
		Address   =(TextView) findViewById(R.string.order_address_text);
		useIntegral=(TextView) findViewById(R.string.order_points_text);
		
		rg        =(RadioGroup) findViewById(R.string.pay_method_group);
		
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				// Any other checked id leaves both flags as they were.
				switch (checkedId) {
				case R.string.alipay_radio:
					zfbflag=true;
					wxflag=false;
					break;
				case R.string.wechat_pay_radio:
					zfbflag=false;
					wxflag=true;
					break;
				}
			}
		});
	}
	public void OnChoicePhone(View v){
		jumpforresult(Choice_PhoneActivity.class,101);
	}
	public void OnChoiceName(View v){
		jumpforresult(Choice_NameActivity.class,102);
	}
	public void OnAddress(View v){
		if(!getApp().isLogin()){
			jump(LoginActivity.class);
		}else{
			// The flag 1 reply opens Choice_AddressActivity, whose result comes back with code
			// 103.
			LoadingSimple("user/myaddress",1);//获取地址
		}
	}
	public void OnPostCode(View v){
		jumpforresult(Choice_PostCodeActivity.class,104);
	}
	public void Choice_UseIntegral(View v){
		Intent i=new Intent();
		i.setClass(this, Choice_UseIntegralActivity.class);
		// The cap is the whole price in points, so an order of 50 allows 1000 points.
		i.putExtra("MaxScore", OrderPrice*20);
		startActivityForResult(i, 105);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode==101&&resultCode==RESULT_OK){
			phone=data.getStringExtra("data");
			Contact.setText(phone);
		}else if(requestCode==102&&resultCode==RESULT_OK){
			name=data.getStringExtra("data");
			Name.setText(name);
		}else if(requestCode==103&&resultCode==RESULT_OK){
			address=data.getStringExtra("data");
			Address.setText(address);
		}else if(requestCode==104&&resultCode==RESULT_OK){
			postcode=data.getStringExtra("data");
			PostCode.setText(postcode);
		}else if(requestCode==105&&resultCode==RESULT_OK){
			UseIntegral=data.getDoubleExtra("data", 0);
			useIntegral.setText(""+UseIntegral);
			// The shown price drops by points/20, so 200 points on an order of 50 shows 40.
			// OrderPrice itself is not changed, and only the points are sent to the server.
			RealPrice.setText("￥"+Tools.changPrice(OrderPrice-UseIntegral/20));
		}else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	/**
	 * The checks run in order and the first failure shows a dialog. While wxflag is selected,
	 * passing every check still sends nothing.
	 */
	public void OnQuZhiFu(View v){
		if(address.isEmpty()){
			SayDlg("地址不允许为空");
		}else if(name.isEmpty()){
			SayDlg("姓名不允许为空");
		}else if(phone.isEmpty()){
			SayDlg("电话不允许为空");
		}else if(!Tools.isPhoneNumberValid(phone)){
			SayDlg("电话格式不正确");
		}else if(zfbflag){
			//生成订单
			UrlMap url=new UrlMap("user/confirmorder");
			// The two lists are filled at the same index for each cart entry, so ids and
			// quantities line up in the request.
			Vector<Integer> listGoodid=new Vector<Integer>();
			Vector<Integer> listNum=new Vector<Integer>();
			for (int i = 0; i < goodsList.size(); i++) {
				listGoodid.add(goodsList.get(i).getGoodsId());
				listNum.add(goodsList.get(i).getNum());
			}
			url.put("Telephone1",phone);
			url.put("Name",name);
			url.put("AddressDetail",address);
			// An empty postcode is left out of the request rather than sent blank.
			if(!postcode.isEmpty())
				url.put("PostalCode",postcode);
			url.put("UseIntegral",UseIntegral);
			url.putIntegers("GoodsId", listGoodid);
			url.putIntegers("Num", listNum);
			LoadingGet(url, 2);
		}
	
	}
	@Override
	public void dataCallBack(int successFlag, JSONObject data) {
		if(successFlag==1){
			Intent i=new Intent();
			i.setClass(this, Choice_AddressActivity.class);
			i.putExtra("data", data.toString());
			startActivityForResult(i,103);
		}else if(successFlag==2){
			//订单生成
			int stateFlag;
			String orderId;
			double score;
			double actualPrice;
			try {
				stateFlag=data.getInt("stateFlag");
				orderId=data.getString("orderId");
				score=data.getDouble("useIntegral");
				actualPrice=data.getDouble("actualPrice");
				// The server's cart contents replace the app's cart, and the update flag is raised
				// alongside them.
				getApp().setListCart(JSONTools.toArrayCart(data.getJSONArray("goodsInfo")));
				getApp().setUpdate_data(true);
			} catch (JSONException e) {
				e.printStackTrace();
				SayLong("数据异常");
				return;
			}
			// Points are deducted locally by the amount the server reports, not by the amount that
			// was requested.
			getApp().getMyinfo().MinusIntegral(score);
			// stateFlag 3 means points covered the whole price, so no payment screen is opened.
			if(stateFlag==3){
				//全部采用积分支付
				SayLong("该订单的积分抵了全部金额,不需付款,下单成功");
				getApp().setNow_tab(1);
				finish();
				return;
			}
			String name = "";
			// Each name is followed by a space, so goods A and B give "A B ".
			for (int i = 0; i < goodsList.size(); i++) {
				name+=goodsList.get(i).getName()+" ";
			}
			Intent i=new Intent();
			// The order id is prefixed with "s" before it is passed to the payment screen.
			i.putExtra("no", "s"+orderId);
			i.putExtra("name", "商品单");
			i.putExtra("des", name);
			i.putExtra("price", ""+actualPrice);
			i.setClass(this, PayDemoActivity.class);
			startActivity(i);
			finish();
		}
		// Flags 1 and 2 skip this block, because it only acts on flag 3.
		try {
			if(successFlag==3){
				if(JSONTools.toArrayAddress(data.getJSONArray("addressInfo")).size()!=0){
					Address.setText(JSONTools.toArrayAddress(data.getJSONArray("addressInfo")).get(0).getAddressDetail());
					// Reading the text back fills the address field, which OnQuZhiFu checks for
					// emptiness.
					address=Address.getText().toString();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}			
	}

}
