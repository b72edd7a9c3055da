/*
 * Turns org.json objects and arrays received from the server into the app's entity objects through
 * static, stateless methods. Each toObjectX reads a fixed set of keys with the JSONObject getters
 * and passes them straight to one entity constructor. Each toArrayX walks the array in index
 * order, calls the matching toObjectX on every element and returns the results in that order; an
 * empty array gives an empty list. A missing key raises JSONException, which propagates out of the
 * whole array call, so one bad element yields no list at all. Several entities have list, summary
 * and detail variants that read different keys and pick different constructors.
 */
package com.ralsalor.hairdress.tools;

import com.ralsalor.hairdress.entity.Address;
import com.ralsalor.hairdress.entity.Advertisement;
import com.ralsalor.hairdress.entity.Broad;
import com.ralsalor.hairdress.entity.Broad_Kind;
import com.ralsalor.hairdress.entity.Cart;
import com.ralsalor.hairdress.entity.City;
import com.ralsalor.hairdress.entity.Designer;
import com.ralsalor.hairdress.entity.Goods;
import com.ralsalor.hairdress.entity.GoodsOrder;
import com.ralsalor.hairdress.entity.GoodsOrderItem;
import com.ralsalor.hairdress.entity.ItemOrder;
import com.ralsalor.hairdress.entity.JiangShe;
import com.ralsalor.hairdress.entity.Judge;
import com.ralsalor.hairdress.entity.ShiShang;
import com.ralsalor.hairdress.entity.User;
import com.ralsalor.hairdress.entity.VIP;
import com.ralsalor.hairdress.entity.VIPOrder;
import com.ralsalor.hairdress.entity.YuYueOrder;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//创建对象将JSON数据转换为Java对象
public class JSONTools {

	/**
	 * Reads only "id" and "name".
	 */
	public static City toObjectCity(JSONObject city) throws JSONException {
		return new City(city.getInt("id"), city.getString("name"));
	}
	
	/**
	 * Element i of the array becomes element i of the list; getJSONObject throws JSONException if
	 * an element is not an object.
	 */
	public static List<City> toArrayCity(JSONArray array) throws JSONException {
		List<City> listcity = new ArrayList<City>();
		for (int i = 0; i < array.length(); i++) {
			listcity.add(toObjectCity(array.getJSONObject(i)));
		}
		return listcity;
	}
	
	/**
	 * jumpFlag is passed through as a raw int, with no range check here.
	 */
	public static Advertisement toObjectAdvertisement(JSONObject advertisement) throws JSONException {
		return new Advertisement(
				advertisement.getString("imgUrl"), 
				advertisement.getInt("jumpFlag"),
				advertisement.getString("url"));
	}
	
	public static List<Advertisement> toArrayAdvertisement(JSONArray array) throws JSONException {
		List<Advertisement> listAdvertisement = new ArrayList<Advertisement>();
		for (int i = 0; i < array.length(); i++) {
			listAdvertisement.add(toObjectAdvertisement(array.getJSONObject(i)));
		}
		return listAdvertisement;
	}

	/**
	 * Builds summary Designers through toObjectDesigner; toArrayDesignerList is the variant for
	 * payloads that carry storeName instead of accumulateOrderNum.
	 */
	public static List<Designer> toArrayDesigner(JSONArray jsonArray) 
			throws JSONException {
		List<Designer> list = new ArrayList<Designer>();
		for(int i=0;i<jsonArray.length();i++)
		{
			list.add(toObjectDesigner(jsonArray.getJSONObject(i)));
		}
		return list;
	}

	/**
	 * Maps averageScore to star and accumulateOrderNum to the order count. averageConsumption is
	 * cast to float before the constructor widens it back to double, so 99.99 ends up as the float
	 * nearest 99.99. storeName, cutPrice, serialNum and keepFlag stay at their defaults.
	 */
	public static Designer toObjectDesigner(JSONObject object) throws JSONException {
		return new Designer(
				object.getInt("id"), 
				object.getString("name"), 
				(float)object.getDouble("averageScore"), 
				object.getInt("accumulateOrderNum"), 
				(float)object.getDouble("averageConsumption"),
				object.getString("imgUrl"));
	}
	
	/**
	 * The float values for averageConsumption and cutPrice widen into the nine-argument
	 * constructor's double parameters and lose precision as in toObjectDesigner; storeName stays
	 * null.
	 */
	public static Designer toObjectDesignerDetail(JSONObject object) throws JSONException {
		return new Designer(
				object.getInt("id"), 
				object.getString("name"), 
				(float)object.getDouble("averageScore"), 
				object.getInt("accumulateOrderNum"), 
				(float)object.getDouble("averageConsumption"),
				object.getString("imgUrl"),
				(float)object.getDouble("cutPrice"),
				object.getInt("serialNum"),
				object.getBoolean("keepFlag"));
	}

	public static List<Designer> toArrayDesignerList(JSONArray jsonArray) 
			throws JSONException {
		List<Designer> list = new ArrayList<Designer>();
		for(int i=0;i<jsonArray.length();i++)
		{
			list.add(toObjectDesignerList(jsonArray.getJSONObject(i)));
		}
		return list;
	}

	/**
	 * Unlike the other two Designer parsers, this one reads averageConsumption as a double with no
	 * float cast. accumulateOrderNum is not read, so the order count stays 0.
	 */
	public static Designer toObjectDesignerList(JSONObject object) throws JSONException {
		return new Designer(
				object.getInt("id"), 
				object.getString("name"), 
				(float)object.getDouble("averageScore"), 
				object.getDouble("averageConsumption"), 
				object.getString("imgUrl"),
				object.getString("storeName"));
	}

	public static List<Judge> toArrayJudge(JSONArray jsonArray) 
			throws JSONException {
		List<Judge> list = new ArrayList<Judge>();
		for(int i=0;i<jsonArray.length();i++)
		{
			list.add(toObjectJudge(jsonArray.getJSONObject(i)));
		}
		return list;
	}

	/**
	 * The single "time" value is passed as both judgetime and servicetime, so the two fields start
	 * equal.
	 */
	public static Judge toObjectJudge(JSONObject object) throws JSONException {
		return new Judge(object.getString("imgUrl"), 
				object.getString("name"), 
				(float)object.getDouble("score"), 
				object.getString("time"),  
				object.getString("time"), 
				object.getString("content"));
	}

	public static List<JiangShe> toArrayJiangShe(JSONArray jsonArray) 
			throws JSONException {
		List<JiangShe> list = new ArrayList<JiangShe>();
		for(int i=0;i<jsonArray.length();i++)
		{
			list.add(toObjectJiangShe(jsonArray.getJSONObject(i)));
		}
		return list;
	}

	/**
	 * star is read as a String here, unlike the float scores of designers and reviews.
	 */
	public static JiangShe toObjectJiangShe(JSONObject object) throws JSONException {
		return new JiangShe(
				object.getInt("id"), 
				object.getString("imgUrl"), 
				object.getString("name"), 
				object.getString("star"), 
				object.getInt("designerNum"));
	}

	/**
	 * Needs all five keys imgUrl1 to imgUrl5, plus location, telephone and keepFlag. A store
	 * object lacking any of them throws instead of producing a partial JiangShe.
	 */
	public static JiangShe toObjectJiangSheDetail(JSONObject object) throws JSONException {
		return new JiangShe(
				object.getInt("id"),
				object.getString("name"),
				object.getString("star"),
				object.getInt("designerNum"),
				object.getString("imgUrl1"),
				object.getString("imgUrl2"),
				object.getString("imgUrl3"),
				object.getString("imgUrl4"),
				object.getString("imgUrl5"),
				object.getInt("reservedNum"),
				object.getDouble("averageConsumption"),
				object.getString("location"),
				object.getString("telephone"),
				object.getBoolean("keepFlag"));
	}

	public static List<Broad> toArrayBroad(JSONArray jsonArray) 
			throws JSONException {
		List<Broad> list = new ArrayList<Broad>();
		for(int i=0;i<jsonArray.length();i++)
		{
			list.add(toObjectBroad(jsonArray.getJSONObject(i)));
		}
		return list;
	}

	public static Broad toObjectBroad(JSONObject object) throws JSONException {
		return new Broad(
				object.getInt("id"), 
				object.getString("name"), 
				object.getString("imgUrl"), 
				object.getString("description"));
	}

	/**
	 * Same index-order walk as the other list parsers; builds Broad_Kind entries, which carry no
	 * description.
	 */
	public static List<Broad_Kind> toArrayBroad_Kind(JSONArray jsonArray) 
			throws JSONException {
		List<Broad_Kind> list = new ArrayList<Broad_Kind>();
		for(int i=0;i<jsonArray.length();i++)
		{
			list.add(toObjectBroad_Kind(jsonArray.getJSONObject(i)));
		}
		return list;
	}

	public static Broad_Kind toObjectBroad_Kind(JSONObject object) throws JSONException {
		return new Broad_Kind(
				object.getInt("id"), 
				object.getString("name"), 
				object.getString("imgUrl"));
	}

	public static List<Goods> toArrayGoods(JSONArray jsonArray) 
			throws JSONException {
		List<Goods> list = new ArrayList<Goods>();
		for(int i=0;i<jsonArray.length();i++)
		{
			list.add(toObjectGoods(jsonArray.getJSONObject(i)));
		}
		return list;
	}

	/**
	 * Summary form: reads discountPrice and marketPrice as doubles, plus saleNum.
	 */
	public static Goods toObjectGoods(JSONObject object) throws JSONException {
		return new Goods(
				object.getInt("id"), 
				object.getString("name"), 
				object.getString("imgUrl"), 
				object.getDouble("discountPrice"), 
				object.getDouble("marketPrice"), 
				object.getInt("saleNum"));
	}

	public static List<Goods> toArrayGoodsList(JSONArray jsonArray) 
			throws JSONException {
		List<Goods> list = new ArrayList<Goods>();
		for(int i=0;i<jsonArray.length();i++)
		{
			list.add(toObjectGoodsList(jsonArray.getJSONObject(i)));
		}
		return list;
	}

	/**
	 * List form: replaces marketPrice and saleNum with onsaleFlag, which selects a different Goods
	 * constructor.
	 */
	public static Goods toObjectGoodsList(JSONObject object) throws JSONException {
		return new Goods(
				object.getInt("id"), 
				object.getString("name"), 
				object.getString("imgUrl"), 
				object.getDouble("discountPrice"), 
				object.getBoolean("onsaleFlag"));
	}

	/**
	 * Detail form: reads five images, four prices and the description. Its keys differ from the
	 * list forms, so a summary payload passed here fails on the first missing key.
	 */
	public static Goods toObjectGoodsDetail(JSONObject object) throws JSONException {
		return new Goods(
				object.getInt("id"),
				object.getString("name"),
				object.getString("imgUrl1"),
				object.getString("imgUrl2"),
				object.getString("imgUrl3"),
				object.getString("imgUrl4"),
				object.getString("imgUrl5"),
				object.getDouble("discountPrice"),
				object.getDouble("marketPrice"),
				object.getDouble("jongdongPrice"),
				object.getDouble("yihaoPrice"),
				object.getInt("saleNum"),
				object.getBoolean("keepFlag"),
				object.getString("description"));
	}

	public static List<ShiShang> toArrayShiShang(JSONArray jsonArray) 
			throws JSONException {
		List<ShiShang> list = new ArrayList<ShiShang>();
		for(int i=0;i<jsonArray.length();i++)
		{
			list.add(toObjectShiShang(jsonArray.getJSONObject(i)));
		}
		return list;
	}

	/**
	 * price is read as a double.
	 */
	public static ShiShang toObjectShiShang(JSONObject object) throws JSONException {
		return new ShiShang(
				object.getInt("id"), 
				object.getString("name"), 
				object.getString("imgUrl"), 
				object.getDouble("price"));
	}

	public static List<VIP> toArrayVIP(JSONArray jsonArray) 
			throws JSONException {
		List<VIP> list = new ArrayList<VIP>();
		for(int i=0;i<jsonArray.length();i++)
		{
			list.add(toObjectVIP(jsonArray.getJSONObject(i)));
		}
		return list;
	}

	/**
	 * Reads the tier name from key "vip", alongside the int vipFlag.
	 */
	public static VIP toObjectVIP(JSONObject object) throws JSONException {
		return new VIP(
				object.getInt("id"),
				object.getString("vip"), 
				object.getInt("vipFlag"), 
				object.getDouble("price"), 
				object.getString("imgUrl"));
	}

	/**
	 * Only a single-object parser exists for User; integral is read as a double.
	 */
	public static User toObjectUser(JSONObject object) throws JSONException {
		return new User(
				object.getString("account"),
				object.getString("name"),
				object.getString("telephone"),
				object.getString("imgUrl"),
				object.getString("sex"),
				object.getDouble("integral"),
				object.getString("vip"),
				object.getString("vipImgUrl"));
	}

	/**
	 * price is cast to float, so the Cart holds single precision.
	 */
	public static Cart toObjectCart(JSONObject jsonObject) throws JSONException {
		return new Cart(
				jsonObject.getInt("goodsId"),
				jsonObject.getString("imgUrl"),
				jsonObject.getString("name"),
				(float)jsonObject.getDouble("price"),
				jsonObject.getInt("num"));
	}

	public static List<Cart> toArrayCart(JSONArray jsonArray) throws JSONException {
		List<Cart> list = new ArrayList<Cart>();
		for(int i=0;i<jsonArray.length();i++)
		{
			list.add(toObjectCart(jsonArray.getJSONObject(i)));
		}
		return list;
	}

	public static List<Address> toArrayAddress(JSONArray jsonArray) throws JSONException {
		List<Address> list = new ArrayList<Address>();
		for(int i=0;i<jsonArray.length();i++)
		{
			list.add(toObjectAddress(jsonArray.getJSONObject(i)));
		}
		return list;
	}

	/**
	 * Reads only telephone1 as the phone number.
	 */
	public static Address toObjectAddress(JSONObject jsonObject) throws JSONException {
		return new Address(
				jsonObject.getInt("id"),
				jsonObject.getString("name"),
				jsonObject.getString("addressDetail"),
				jsonObject.getString("telephone1"),
				jsonObject.getString("postalCode"));
	}

	/**
	 * The length is read once into num before the loop; the loop does not change the array, so the
	 * result matches the other list parsers.
	 */
	public static List<YuYueOrder> toArrayYuYueOrder(JSONArray jsonArray) throws JSONException {
		List<YuYueOrder> list = new ArrayList<YuYueOrder>();
		for(int i=0,num = jsonArray.length();i<num;i++)
		{
			list.add(toObjectYuYueOrder(jsonArray.getJSONObject(i)));
		}
		return list;
	}

	/**
	 * Joins the name of every reserveServiceInfo entry with commas and no spaces; flag keeps a
	 * comma off the front. For names Cut, Wash, Dye the summary is "Cut,Wash,Dye". An empty array
	 * gives an empty string, while a missing reserveServiceInfo key throws.
	 */
	public static YuYueOrder toObjectYuYueOrder(JSONObject jsonObject) throws JSONException {
		JSONArray reserveServiceInfo = jsonObject.getJSONArray("reserveServiceInfo");
		StringBuilder sb = new StringBuilder();
		boolean flag = true;
		for(int i=0;i<reserveServiceInfo.length();i++)
		{
			JSONObject jb = reserveServiceInfo.getJSONObject(i);
			if(flag)
			{
				flag = false;
				sb.append(jb.getString("name"));
			}
			else
			{
				sb.append(","+jb.getString("name"));
			}
		}
		return new YuYueOrder(
				jsonObject.getString("id"),
				jsonObject.getString("designer"),
				jsonObject.getString("designerImgUrl"),
				jsonObject.getString("serviceStartTime"),
				jsonObject.getString("serviceEndTime"),
				jsonObject.getString("time"),
				jsonObject.getString("state"),
				jsonObject.getInt("stateFlag"),
				sb.toString());
	}

	public static List<VIPOrder> toArrayVIPOrder(JSONArray jsonArray) throws JSONException {
		List<VIPOrder> list = new ArrayList<VIPOrder>();
		for(int i=0,num = jsonArray.length();i<num;i++)
		{
			list.add(toObjectVIPOrder(jsonArray.getJSONObject(i)));
		}
		return list;
	}

	/**
	 * Reads the state flag from key "stataFlag", whereas the appointment, consumed-item and shop
	 * order parsers read "stateFlag".
	 */
	public static VIPOrder toObjectVIPOrder(JSONObject jsonObject) throws JSONException {
		return new VIPOrder(
				jsonObject.getString("id"),
				jsonObject.getString("time"),
				jsonObject.getString("vipName"),
				jsonObject.getString("vipImgUrl"),
				jsonObject.getString("state"),
				jsonObject.getDouble("vipPrice"),
				jsonObject.getInt("vipId"),
				jsonObject.getInt("stataFlag"));
	}

	/**
	 * Builds a ShiShang from only id and keepFlag; name, image and price are not read here.
	 */
	public static ShiShang toObjectShiShangDetail(JSONObject data) 
			throws JSONException {
		return new ShiShang(data.getInt("id"), data.getBoolean("keepFlag"));
	}

	/**
	 * Pulls the String stored under key name from each element, in array order, into a Vector,
	 * whose methods are synchronized. Any element lacking the key throws.
	 */
	public static Vector<String> toStrings(JSONArray jsonArray,
			String name) throws JSONException {
		
		Vector<String> list = new Vector<String>();
		for(int i=0;i<jsonArray.length();i++)
		{
			list.add(jsonArray.getJSONObject(i).getString(name));
		}
		return list;
	}

	/**
	 * Each element goes through toObjectConsumedOrder, so each one needs a consumedServiceInfo
	 * array.
	 */
	public static List<ItemOrder> toArrayConsumedOrder(JSONArray jsonArray) throws JSONException {
		List<ItemOrder> list = new ArrayList<ItemOrder>();
		for(int i=0,num = jsonArray.length();i<num;i++)
		{
			list.add(toObjectConsumedOrder(jsonArray.getJSONObject(i)));
		}
		return list;
	}

	/**
	 * Each consumedServiceInfo entry becomes levelOne-levelTwo, and the entries are comma-joined
	 * with the same first-item flag as in toObjectYuYueOrder. Entries (Hair, Cut) and (Hair, Dye)
	 * give "Hair-Cut,Hair-Dye". score is read as an int, and price and actualPrice as doubles.
	 */
	public static ItemOrder toObjectConsumedOrder(JSONObject jsonObject) throws JSONException {
		JSONArray consumedServiceInfo = jsonObject.getJSONArray("consumedServiceInfo");
		StringBuilder sb = new StringBuilder();
		boolean flag = true;
		for(int i=0;i<consumedServiceInfo.length();i++)
		{
			JSONObject jb = consumedServiceInfo.getJSONObject(i);
			if(flag)
			{
				flag = false;
				sb.append(jb.getString("levelOne")+"-"+jb.getString("levelTwo"));
			}
			else
			{
				sb.append(","+jb.getString("levelOne")+"-"+jb.getString("levelTwo"));
			}
		}
		return new ItemOrder(
				jsonObject.getString("id"),
				jsonObject.getString("designer"),
				jsonObject.getString("designerImgUrl"),
				jsonObject.getString("time"),
				jsonObject.getString("state"),
				sb.toString(),
				jsonObject.getString("content"),
				jsonObject.getBoolean("commentFlag"),
				jsonObject.getInt("stateFlag"),
				jsonObject.getInt("score"),
				jsonObject.getDouble("price"),
				jsonObject.getDouble("actualPrice"));
	}

	/**
	 * Each element goes through toObjectShopOrder, so each one needs a shopItemInfo array.
	 */
	public static List<GoodsOrder> toArrayShopOrder(JSONArray jsonArray) throws JSONException {
		List<GoodsOrder> list = new ArrayList<GoodsOrder>();
		for(int i=0,num = jsonArray.length();i<num;i++)
		{
			list.add(toObjectShopOrder(jsonArray.getJSONObject(i)));
		}
		return list;
	}

	/**
	 * Parses the nested shopItemInfo items first, in order, through toObjectShopOrderItem, then
	 * hands that list to GoodsOrder. The order id comes from "orderId", not "id", and both
	 * telephone1 and telephone2 are required.
	 */
	public static GoodsOrder toObjectShopOrder(JSONObject jsonObject) throws JSONException {
		JSONArray shopItemInfo = jsonObject.getJSONArray("shopItemInfo");
		List<GoodsOrderItem> shopOrderItem = new ArrayList<GoodsOrderItem>();
		for(int i=0;i<shopItemInfo.length();i++)
		{
			shopOrderItem.add(toObjectShopOrderItem(shopItemInfo.getJSONObject(i)));
		}
		return new GoodsOrder(
				jsonObject.getString("orderId"), 
				jsonObject.getString("time"),
				jsonObject.getString("state"),
				jsonObject.getString("expressCompany"),
				jsonObject.getString("expressNumber"),
				jsonObject.getString("addressDetail"),
				jsonObject.getString("postalCode"),
				jsonObject.getString("name"),
				jsonObject.getString("telephone1"),
				jsonObject.getString("telephone2"),
				shopOrderItem,
				jsonObject.getInt("stateFlag"),
				jsonObject.getDouble("price"),
				jsonObject.getDouble("useIntegral"),
				jsonObject.getDouble("actualPrice")
				);
	}

	/**
	 * One line item: goods id, image, name, description and quantity num.
	 */
	public static GoodsOrderItem toObjectShopOrderItem(JSONObject jsonObject) throws JSONException {
		return new GoodsOrderItem(
				jsonObject.getInt("id"), 
				jsonObject.getString("imgUrl"),
				jsonObject.getString("name"),
				jsonObject.getString("description"),
				jsonObject.getInt("num")
				);
	}
	
}
