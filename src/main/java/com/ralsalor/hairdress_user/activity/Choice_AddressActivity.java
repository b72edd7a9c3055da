/*
 * Lets the user type a service address or fill it from a spinner of saved addresses, and returns
 * the text to the caller as the "data" result. The list starts with a placeholder at index 0,
 * followed by addresses parsed from the "addressInfo" array of the "data" extra, and the same list
 * backs the spinner adapter. OnAddAddress sends the typed text to the server with LoadingGet, and
 * dataCallBack then appends it to the list.
 */
package com.ralsalor.hairdress_user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralsalor.hairdressing_user.R;
import com.ralsalor.hairdress.base.BaseActivity;
import com.ralsalor.hairdress.base.UrlMap;
import com.ralsalor.hairdress.entity.Address;
import com.ralsalor.hairdress.tools.JSONTools;
import com.ralsalor.hairdress.tools.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class Choice_AddressActivity extends BaseActivity{
	TextView  AddressEdit =  null;
	private Spinner AddressSpinner = null;
	private ArrayAdapter<Address> addressAdapter;
	private List<Address> addressList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_address);
		setTitleInfo("服务地址");
		addressList = new ArrayList<Address>();
		addressList.add(new Address(-1,"","--下拉选择常用地址--","",""));
		Intent intent = getIntent();
		try {
			// Bad JSON shows a message and finishes the screen; the return stops initViews from
			// running on a half-filled list.
			JSONObject data = new JSONObject(intent.getStringExtra("data"));
			addressList.addAll(JSONTools.toArrayAddress(data.getJSONArray("addressInfo")));
		} catch (JSONException e) {
			e.printStackTrace();
			SayLong("数据异常");
			finish();
			return;
		}
		// Runs after addressList is filled because the adapter wraps that list.
		initViews();
	}
	
	private void initViews()
	{
		AddressEdit = (TextView)findViewById(R.id.edit_cause);
		initAddress();
	}
	
	public void OnSure(View v)
	{
		String address = AddressEdit.getText().toString();
		
		if( address.isEmpty() )
		{
			ShowSureDlg("提示", "不允许为空");
		}
		else
		{
			Intent intent = new Intent();
			intent.putExtra("data", address);
			setResult(RESULT_OK, intent);
			finish();
		}
	} 
	
	public void OnAddAddress(View v)
	{
		String address = AddressEdit.getText().toString();
		
		if( address.isEmpty() )
		{
			ShowSureDlg("提示", "不允许为空");
		}
		else
		{
			UrlMap url = new UrlMap("user/addaddress");
			// Only the address text comes from the user. The name is two spaces, and the
			// phone and postcode are fixed values.
			url.put("Name", "  ");
			url.put("AddressDetail", address);
			url.put("Telephone1", "15600000000");
			url.put("PostalCode", "000000");
			LoadingGet(url.toString());
		}
	}
	
	@Override
	public void dataCallBack(int success, JSONObject data) {
		// Neither the success flag nor the response data is read. The typed text is added as a new
		// spinner entry with id -1, and notifyDataSetChanged refreshes the drop-down.
		addressList.add(new Address(-1,"", AddressEdit.getText().toString(),"",""));
		addressAdapter.notifyDataSetChanged();
	}
	
	private void initAddress()
	{
		AddressSpinner = (Spinner)findViewById(R.id.spAddress);
		addressAdapter = new ArrayAdapter<Address>(this, android.R.layout.simple_spinner_item, addressList);
		addressAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		AddressSpinner.setAdapter(addressAdapter);

		// 绑定 Spinner 的监听器
		AddressSpinner.setOnItemSelectedListener(new SpinnerSelectedListener());

		AddressSpinner.setVisibility(View.VISIBLE);
	}
	
	// 选中常用地址时填入输入框
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener{
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			// Index 0 is the placeholder, so choosing it clears the field; this also runs for the
			// spinner's first selection when it is shown.
			if( pos == 0 )
			{
				AddressEdit.setText("");
			}
			else
			{
				// Other entries fill the field with Address.toString(), which is also the text the
				// spinner displays.
				AddressEdit.setText(addressList.get(pos).toString());
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {
			AddressEdit.setText("");
		}		
	}
}
