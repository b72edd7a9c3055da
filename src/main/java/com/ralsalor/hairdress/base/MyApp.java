/*
 * Application object that keeps the signed-in state and the lists that screens share for the life
 * of the process. Login fills the user and the cart, YuYueOrder and VIP lists from one server JSON
 * reply, and Clear empties them. The tab index, update flag, current city, city list and
 * advertisements are set and read through plain accessors, and neither Login nor Clear touches
 * them.
 */
package com.ralsalor.hairdress.base;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralsalor.hairdress.entity.Advertisement;
import com.ralsalor.hairdress.entity.Cart;
import com.ralsalor.hairdress.entity.City;
import com.ralsalor.hairdress.entity.User;
import com.ralsalor.hairdress.entity.VIP;
import com.ralsalor.hairdress.entity.YuYueOrder;
import com.ralsalor.hairdress.tools.JSONTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApp extends Application {

	private boolean login = false;
	private int now_tab = 0;
	private boolean update_data = false;
	private User myinfo = null;
	private City currentCity = null;
	private List<City> listCity = new ArrayList<City>();
	private List<Advertisement> listAdvertisement = new ArrayList<Advertisement>();
	private List<Cart> listCart = new ArrayList<Cart>();
	private List<YuYueOrder> listYuYueOrder = new ArrayList<YuYueOrder>();
	private List<VIP> listVIP = new ArrayList<VIP>();

	@Override
	public void onCreate() {
		super.onCreate();
		// The loader singleton needs init before any use, and Application.onCreate runs before any
		// activity, so pictures can load from the first screen.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	/**
	 * All four parses run before any field is assigned. A JSONException, such as one for a missing
	 * goodsInfo, reserveOrderInfo or vipInfo array, therefore leaves the previous user, lists and
	 * login flag as they were.
	 */
	public void Login(JSONObject data) throws JSONException {
		User user = JSONTools.toObjectUser(data);
		List<Cart> cart = JSONTools.toArrayCart(data.getJSONArray("goodsInfo"));
		List<YuYueOrder> yuyue = JSONTools.toArrayYuYueOrder(data.getJSONArray("reserveOrderInfo"));
		List<VIP> vip = JSONTools.toArrayVIP(data.getJSONArray("vipInfo"));
		myinfo = user;
		listCart = cart;
		listYuYueOrder = yuyue;
		listVIP = vip;
		login = true;
	}

	/**
	 * Assigns new empty lists instead of clearing the old ones, so a list a screen fetched earlier
	 * still holds the signed-out user's items.
	 */
	public void Clear() {
		login = false;
		myinfo = null;
		listCart = new ArrayList<Cart>();
		listYuYueOrder = new ArrayList<YuYueOrder>();
		listVIP = new ArrayList<VIP>();
	}

	public boolean isLogin() {
		return login;
	}

	public int getNow_tab() {
		return now_tab;
	}

	public void setNow_tab(int now_tab) {
		this.now_tab = now_tab;
	}

	public boolean isUpdate_data() {
		return update_data;
	}

	public void setUpdate_data(boolean update_data) {
		this.update_data = update_data;
	}

	public User getMyinfo() {
		return myinfo;
	}

	public void setMyinfo(User myinfo) {
		this.myinfo = myinfo;
	}

	public City getCurrentCity() {
		return currentCity;
	}

	public void setCurrentCity(City currentCity) {
		this.currentCity = currentCity;
	}

	public List<City> getListCity() {
		return listCity;
	}

	public void setListCity(List<City> listCity) {
		this.listCity = listCity;
	}

	public List<Advertisement> getListAdvertisement() {
		return listAdvertisement;
	}

	public void setListAdvertisement(List<Advertisement> listAdvertisement) {
		this.listAdvertisement = listAdvertisement;
	}

	public List<Cart> getListCart() {
		return listCart;
	}

	public void setListCart(List<Cart> listCart) {
		this.listCart = listCart;
	}

	public List<YuYueOrder> getListYuYueOrder() {
		return listYuYueOrder;
	}

	public void setListYuYueOrder(List<YuYueOrder> listYuYueOrder) {
		this.listYuYueOrder = listYuYueOrder;
	}

	public List<VIP> getListVIP() {
		return listVIP;
	}

}
