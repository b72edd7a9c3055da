/*
 * Displays the cart rows held by the app object and lets the user tick rows and change quantities,
 * keeping a running total of the ticked rows. It then sends checkout, delete and clear requests
 * and reacts to their results. onActivityCreated wires the views, listeners and adapter. Row
 * listeners change Cart objects in place, then call notifyDataSetChanged and updatePrice to
 * redraw. The select-all box and the row boxes keep each other in step through the nochange flag.
 * Clear, delete and checkout send their requests with codes 1, 2 and 3, and dataCallBack branches
 * on the same code.
 */
package com.ralsalor.hairdress_user.tab;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsalor.hairdressing_user.R;
import com.ralsalor.hairdress.base.BaseActivity;
import com.ralsalor.hairdress.base.BaseFragment;
import com.ralsalor.hairdress.base.UrlMap;
import com.ralsalor.hairdress.entity.Cart;
import com.ralsalor.hairdress.tools.Tools;
import com.ralsalor.hairdress_user.activity.ShangChengSureActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONObject;

/**
 * 购物车界面
 */
@SuppressLint("NewApi")
public class MainCartTab extends BaseFragment {
	private ListView lvProduct;
	private LayoutInflater inflater;
	private TextView totalPriceText;
	private CheckBox allchk = null;
	/**
	 * Rows shown by the adapter, read from getApp().getListCart() on creation and again in
	 * updateData, and edited in place by the row listeners and dataCallBack.
	 */
	private List<Cart> listCart;
	MyAdapter adapter;
	/**
	 * Ticked rows captured by the last checkout attempt; kept as a field because dataCallBack
	 * forwards it when the code-3 result arrives.
	 */
	List<Cart> listjumpdata = new ArrayList<Cart>();
	/**
	 * Set just before allchk is changed from code, so its listener skips setAllChecked once;
	 * without it, unticking one row while all were ticked would untick every row.
	 */
	private boolean nochange = false;
	/**
	 * True until onActivityCreated finishes, so updateData does nothing before the adapter and
	 * views exist.
	 */
	private boolean isnew = true;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View tabLayout = inflater.inflate(R.layout.cart_tab, container, false);
		return tabLayout;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitleInfo("购物车");
		listCart = getApp().getListCart();
		totalPriceText = (TextView) getView().findViewById(R.string.cart_total_text);
		lvProduct = (ListView) getView().findViewById(R.string.cart_list);
		allchk = (CheckBox) getView().findViewById(R.string.cart_select_all); 
        allchk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (nochange)
				{
					nochange = false;
				}
				else
				{
					// A user tap on select-all copies its state to every row, then the list and
					// total are redrawn.
					setAllChecked(isChecked);
				adapter.notifyDataSetChanged();
				updatePrice();
				}
			}});
		this.inflater = LayoutInflater.from(getView().getContext());
		adapter = new MyAdapter();
		lvProduct.setAdapter(adapter);
		updatePrice();
        Button checkoutButton=(Button)getView().findViewById(R.string.cart_checkout_button);
        checkoutButton.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
        	QuJieSuan();
         }
        });
        Button edit=(Button)getView().findViewById(R.string.cart_edit_button);
        edit.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
        	onEdit();
         }
        });
		isnew = false;
	}
	/**
	 * Re-reads the cart and redraws it; ignored before the views are built.
	 */
	public void updateData()
	{
		if (!isnew ){
			listCart = getApp().getListCart();
			adapter.notifyDataSetChanged();
			updatePrice();
			}
	}
	/**
	 * Sums price times quantity over ticked rows only, e.g. ticked rows 12.5×2 and 30×1 give 55,
	 * then formats the sum with Tools.changPrice for the total label.
	 */
	private void updatePrice()
	{
		double price = 0;
		for(int i =0 ;i < listCart.size();i++)
		{
			if (listCart.get(i).isCheck()){
				price +=listCart.get(i).getPrice() * listCart.get(i).getNum();
			}
		}
		totalPriceText.setText("合计:￥" + Tools.changPrice(price));
	}
	private void setAllChecked(boolean checkState)
	{
		for(int i =0 ;i < listCart.size();i++)
		{
			listCart.get(i).setCheck ( checkState );
			updatePrice();
		}
	}
	/**
	 * Binds listCart using the view-holder pattern; listeners are made once per inflated row and
	 * find their Cart through the view's tag.
	 */
	private class MyAdapter extends BaseAdapter {
		public MyAdapter() {
		}

		public int getCount() {
			return listCart.size();
		}

		public Object getItem(int position) {
			return listCart.get(position);
		}

		public long getItemId(int position) {
			return listCart.get(position).getGoodsId();
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.cart_row, parent, false);
				holder.image = (ImageView) convertView
						.findViewById(R.string.thumb_image);
				holder.content = (TextView) convertView
						.findViewById(R.string.content_area);
				holder.price = (TextView) convertView
						.findViewById(R.string.price_text);
				holder.chkIn = (CheckBox) convertView
						.findViewById(R.string.cart_item_check);
				holder.num = (EditText) convertView
						.findViewById(R.string.quantity_text);
				holder.itemprice = (TextView) convertView
						.findViewById(R.string.subtotal_text);
				holder.add = (Button) convertView
						.findViewById(R.string.cart_plus_button);
				holder.sub = (Button) convertView
						.findViewById(R.string.cart_minus_button);
				
				// Reads the Cart from the tag rather than capturing a position, because a recycled
				// row is rebound to another item.
				holder.chkIn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						Cart tappedCart=(Cart)buttonView.getTag();
						tappedCart.setCheck(isChecked);
						adapter.notifyDataSetChanged();
						updatePrice();
						// Select-all should be ticked only when every row is ticked; an empty list
						// leaves check true.
						boolean check = true;
						for(int i =0 ;i < listCart.size();i++)
						{
							if (!listCart.get(i).isCheck()){
								check = false;
								break;
							}
						}
						// Changes allchk only when its state differs, so its listener fires once
						// and clears nochange.
						if (allchk.isChecked() != check)
						{
							nochange = true;
							allchk.setChecked ( check);
						}
					}});
				
				
				
				holder.add.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						Cart tappedCart=(Cart)v.getTag();
						tappedCart.setNum(tappedCart.getNum()+1);
						adapter.notifyDataSetChanged();
						updatePrice();
					}
				});
				
				holder.sub.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						Cart tappedCart=(Cart)v.getTag();
						// The quantity never drops below 1 through this button; a tap at 1 is
						// ignored.
						if (tappedCart.getNum()>1)
						{
							tappedCart.setNum(tappedCart.getNum()-1);
							adapter.notifyDataSetChanged();
							updatePrice();
						}
					}
				});
				
				
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Tags are set before setChecked below, because setChecked may fire the row listener,
			// which must see this row's Cart and not the one the recycled view last showed.
			holder.sub.setTag(listCart.get(position));
			holder.chkIn.setTag(listCart.get(position));
			holder.add.setTag(listCart.get(position));
			holder.chkIn.setChecked( listCart.get(position).isCheck() );
			Tools.setImgurl(listCart.get(position).getImgUrl(),holder.image);
			holder.content.setText(listCart.get(position).getName());
			holder.price.setText("￥"+Tools.changPrice(listCart.get(position).getPrice()));
			holder.num.setText(  listCart.get(position).getNum() + "");
			// Row subtotal, e.g. quantity 3 at 20 shows 60, whether or not the row is ticked.
			holder.itemprice.setText("小计:￥"+Tools.changPrice(listCart.get(position).getNum()*listCart.get(position).getPrice()));
			if(listCart.get(position).getNum()<=0){
				holder.sub.setEnabled(false);
			}
			return convertView;
		}
		
		/**
		 * Caches a row's child views in the row's tag so rebinding skips findViewById.
		 */
		private final class ViewHolder {
			public ImageView image;
			public TextView content;
			public TextView price;
			public CheckBox chkIn;
			public EditText num;
			public TextView itemprice;
			public Button add;
			public Button sub;
		}

	}
	/**
	 * Sends the id and quantity of every row, ticked or not, as two parallel lists under code 3.
	 * It also keeps the ticked rows for the confirmation screen. With nothing ticked, it only
	 * shows a prompt.
	 */
	private void QuJieSuan()
	{
		listjumpdata.clear();
		Vector<Integer> listGoodid = new Vector<Integer>();
		Vector<Integer> listNum = new Vector<Integer>();
		for(int i =0 ;i < listCart.size();i++)
		{
			listGoodid.add(listCart.get(i).getGoodsId());
			listNum.add(listCart.get(i).getNum());
			if( listCart.get(i).isCheck()){
				listjumpdata.add(listCart.get(i));
			}
		}
		if (listjumpdata.isEmpty())
		{
			((BaseActivity)getActivity()).SayDlg("请选择结算项目" );
		}
		else
		{
			UrlMap url = new UrlMap("user/changecart");
			url.putIntegers("GoodsId",listGoodid);
			url.putIntegers("Num",listNum);
			this.LoadingGet(url,3);
		}
	}

	/**
	 * Branches on the request code: 1 after clearing the cart, 2 after deleting items, 3 after
	 * checkout; any other value does nothing.
	 */
	public void dataCallBack(int successFlag,JSONObject data) {
		if (successFlag == 1)
		{
			listCart.clear();
			adapter.notifyDataSetChanged();
			updatePrice();
			// Unticking select-all after the list is emptied makes its listener run setAllChecked
			// over zero rows, so nothing else changes.
			allchk.setChecked ( false);
		}
		else if (successFlag == 2)
		{
			// Walks backward so removing a row does not shift the rows still to be visited.
			for(int i =listCart.size() -1 ;i >=0;i--)
			{
				if( listCart.get(i).isCheck()){
					listCart.remove( listCart.get(i) );
				}
			}
			adapter.notifyDataSetChanged();
			updatePrice();
			if (listCart.size()==0)
			{
				allchk.setChecked ( false);
			}
		}
		else if (successFlag == 3)
		{
			Intent intent = new Intent(getActivity(),ShangChengSureActivity.class);
			Bundle bundle = new Bundle();
			// Passes the ticked rows captured in QuJieSuan under the key data.
			bundle.putSerializable("data", (Serializable) listjumpdata);
			intent.putExtras(bundle);
			startActivity(intent);

		}
	}
	private void onEdit()
	{
		ShowEditDlg();
	}
	/**
	 * Opens a menu anchored top-right, with its y offset set to the title bar's height so it opens
	 * just below the bar.
	 */
	private void ShowEditDlg(){
		final Dialog dialog = new Dialog(getView().getContext(), R.id.title_bar);
		dialog.setContentView(R.layout.cart_edit_menu);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.TOP | Gravity.RIGHT);
		RelativeLayout titleBar = (RelativeLayout)getView().findViewById(R.string.cart_title_bar);
		int height =  titleBar.getHeight();
		lp.y = height;
		dialogWindow.setAttributes(lp);
		Button menu1 = (Button) dialog.findViewById(R.string.menu_option_1);
		menu1.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
				// Collects the ids of ticked rows only and sends them under code 2; with none
				// ticked, it shows a prompt instead.
				Vector<Integer> GoodsId = new Vector<Integer>();
				for(int i =0 ;i < listCart.size();i++)
				{
					if( listCart.get(i).isCheck()){
						GoodsId.add( listCart.get(i).getGoodsId() );
					}
				}
				if (GoodsId.isEmpty())
				{
					((BaseActivity)getActivity()).SayDlg("请选择要删除的商品" );
				}
				else
				{
					UrlMap url = new UrlMap("user/deletecartitems");
					url.putIntegers("GoodsId",GoodsId);
					LoadingGet(url,2);
				}

			}
		});
		Button menu2 = (Button) dialog
				.findViewById(R.string.menu_option_2);
		menu2.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
				// The clear request goes out under code 1 only when the cart has rows.
				if (listCart.size()!=0)
				{
					LoadingSimple("user/clearcart",1);
				}
			}
		});
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
}
