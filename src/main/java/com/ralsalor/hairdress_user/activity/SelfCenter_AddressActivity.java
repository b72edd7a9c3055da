/*
 * Manages the user's service addresses in a spinner. The initial list comes from the "data" extra,
 * and the add and delete requests return the refreshed list to dataCallBack. Index 0 of
 * listAddress is always a placeholder with id -1. Because of this, spinner position 0 means
 * nothing is selected, and a list size of 1 means there are no saved addresses.
 */
package com.ralsalor.hairdress_user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralsalor.hairdress.base.BaseActivity;
import com.ralsalor.hairdress.base.UrlMap;
import com.ralsalor.hairdress.entity.Address;
import com.ralsalor.hairdress.tools.JSONTools;
import com.ralsalor.hairdress.tools.Tools;
import com.ralsalor.hairdressing_user.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class SelfCenter_AddressActivity extends BaseActivity {

	private TextView AddressEdit = null;
	/**
	 * The same list object is shared with addressAdapter, so it is changed in place rather than
	 * replaced.
	 */
	private List<Address> listAddress;
	private ArrayAdapter<Address> addressAdapter;
	private Button deleteButton=null;
	private Spinner AddressSpinner = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_address);
		setTitleInfo("服务地址");

		listAddress = new ArrayList<>();
		listAddress.add(new Address(-1,"","--未选择--","",""));
		
		Intent intent = getIntent();
		try {
			// Missing or malformed data closes the screen before initViews runs, so no views are
			// bound.
			JSONObject data = new JSONObject(intent.getStringExtra("data"));
			listAddress.addAll(JSONTools.toArrayAddress(data
					.getJSONArray("addressInfo")));
		} catch (JSONException e) {
			e.printStackTrace();
			SayLong("数据异常");
			finish();
			return;
		}

		initViews();

	}

	/**
	 * deleteButton must be found before initAddress, which sets its visibility.
	 */
	private void initViews() {
		AddressEdit = (TextView) findViewById(R.string.new_address_edit);
		deleteButton=(Button)findViewById(R.string.delete_address_button);
		initAddress();
	}


	public void OnSure(View view) {
		this.finish();
	}
	
	public void OnAddAddress(View view){
		String value = AddressEdit.getText().toString();
		if(value.isEmpty()){
			ShowSureDlg("提示", "不允许为空");
			return;
		}
		UrlMap url = new UrlMap("user/addaddress");
		// The name and telephone sent here are fixed values. Only the address text comes from the
		// input.
		url.put("name", "test");
		url.put("addressDetail", value);
		url.put("telephone", "15600000000");
		LoadingGet(url.toString(), 1);
	}
	
	@Override
	public void dataCallBack(int successFlag, JSONObject data) {
		// The list is rebuilt in place, placeholder first, so that the adapter (which holds this
		// list) redraws after notifyDataSetChanged.
		try {
			listAddress.clear();
			listAddress.add(new Address(-1,"","--未选择--","",""));
			listAddress.addAll(JSONTools.toArrayAddress(data
					.getJSONArray("addressInfo")));
			addressAdapter.notifyDataSetChanged();
			// Size 1 means only the placeholder remains, so the spinner and delete button are
			// hidden.
			if(listAddress.size()==1||listAddress.isEmpty()){
				AddressSpinner.setVisibility(View.INVISIBLE);
				deleteButton.setVisibility(View.INVISIBLE);
			}else{
				AddressSpinner.setVisibility(View.VISIBLE);
				deleteButton.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			SayLong("数据异常");
			return;
		}
		// Request tag 1 comes from OnAddAddress. Any other value is treated as a delete, which
		// uses tag 2.
		if(successFlag==1){
			SayDlg("添加成功");
		}else{
			SayDlg("删除成功");
		}
	}

	public void OnDeleteAddress(View view) {
		int pos = AddressSpinner.getSelectedItemPosition();
		// Position 0 is the placeholder, which has no server address to delete.
		if (pos == 0) {
			SayDlg("请选择要删除的地址!");
			return;
		}

	
		// The same index is valid in listAddress because the spinner's adapter is backed by that
		// list.
		UrlMap url = new UrlMap("user/deleteaddress","AddressId",
				listAddress.get(pos).getId());
		LoadingGet(url, 2);
	}

	private void initAddress() {
		AddressSpinner = (Spinner) findViewById(R.string.saved_address_spinner);
		addressAdapter = new ArrayAdapter<Address>(this,
				android.R.layout.simple_spinner_item, listAddress);
		addressAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 将adapter 添加到spinner中
		AddressSpinner.setAdapter(addressAdapter);
		if(listAddress.size()==1||listAddress.isEmpty()){
			AddressSpinner.setVisibility(View.INVISIBLE);
			deleteButton.setVisibility(View.INVISIBLE);
		}else{
			AddressSpinner.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.VISIBLE);
		}
	
	}

}
