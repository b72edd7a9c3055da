/*
 * Helpers shared by the activities: image display through Universal Image Loader, two-decimal
 * price and score text, half-hour slot to clock-time text, phone number checks, URL encoding and
 * random names. Two option sets, one with the large placeholder and one with the small, are built
 * lazily into static fields. The setImg methods pick one of them and prefix server paths with
 * CONST.imgUrl.
 */
package com.ralsalor.hairdress.tools;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralsalor.hairdress.base.CONST;
import com.ralsalor.hairdressing_user.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Tools {
	public static int jumpInt;
	public static String jumpString;
	public static Object jumpObject;	
	/*图片获取，展示配置*/
	private static DisplayImageOptions options = null;
	/**
	 * Built on the first call and reused after that. Images are cached in memory and on disk, and
	 * RGB_565 uses half the bitmap memory of ARGB_8888 but drops alpha.
	 */
	private static DisplayImageOptions getImageOptions() {
		if (options == null) {
			options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.image_placeholder) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.image_placeholder)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.image_placeholder) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build(); // 构建完成
		}
	
		return options;
	}
	
	public static void setImgurl(String url, ImageView image)
	{
		// Plain concatenation: url must be the path that follows CONST.imgUrl, and no separator is
		// added here.
		ImageLoader.getInstance().displayImage(CONST.imgUrl+url, image, getImageOptions());
	}
	
	//图片获取，小图展示配置
	private static DisplayImageOptions options1 = null;
	private static DisplayImageOptions getImageOptions1() {
		if (options1 == null) {
			options1 = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.small_image_placeholder) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.small_image_placeholder)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.small_image_placeholder) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build(); // 构建完成
		}
	
		return options1;
	}
	
	public static void setImgurl1(String url, ImageView image)
	{
		ImageLoader.getInstance().displayImage(CONST.imgUrl+url, image, getImageOptions1());
	}
	
	 public static void setImglocal(String uri, ImageView image)
	 {
		 // The uri is used unchanged, so it must carry its own scheme; the large-placeholder
		 // options apply.
		 ImageLoader.getInstance().displayImage(uri, image, getImageOptions());
	 }
	 
	//价格格式转换，相等为0，小于1加0
	public static String changPrice(double num)
	{
		String result = "";
		
		// Zero is handled apart because the ".00" pattern has no integer digit and would print
		// ".00".
		if( num == 0 )
		{
			result = "0.00";
		}
		else
		{
			DecimalFormat   df=new   DecimalFormat(".00");  
			String value = df.format(num);
			
			// The pattern prints no digit before the point, so only values strictly between 0 and
			// 1 need the added 0: 0.5 formats as ".50" and becomes "0.50".
			if( num < 1 && num > 0 )
			{
				result = "0"+value;
			}
			else
			{
				result = value;
			}
		}
		return result;
	}
	
	//价格格式转换，相等为0，小于1加0
	public static String changPrice(float num)
	{
		String result = "";
		
		if( num == 0 )
		{
			result = "0.00";
		}
		else
		{
			DecimalFormat   df=new   DecimalFormat(".00");  
			String value = df.format(num);
			
			if( num < 1 && num > 0 )
			{
				result = "0"+value;
			}
			else
			{
				result = value;
			}
		}
		return result;
	}
	
	//积分格式转换，相等为0，小于1加0
	public static String changScore(double num)
	{
		String result = "";
		
		if( num == 0 )
		{
			result = "0.00";
		}
		else
		{
			DecimalFormat   df=new   DecimalFormat(".00");  
			String value = df.format(num);
			
			if( num < 1 && num > 0 )
			{
				result = "0"+value;
			}
			else
			{
				result = value;
			}
		}
		return result;
	}
	
	public static String urlEncode(String value) {  
		StringBuffer sb = new StringBuffer();  
		// A null value is appended as the text "null" and encoded as such.
		sb.append(value);  
		String valueText = "";  
		String encodedValue = "";  
		try {  
		   // The bytes use the platform default charset and are decoded back with it. URLEncoder
		   // then encodes the text as UTF-8 form data, so a space becomes "+": "a b" gives "a+b".
		   valueText = new String(sb.toString().getBytes());  
		   encodedValue = URLEncoder.encode(valueText, "UTF-8");   
		} catch (UnsupportedEncodingException e) {  
		   e.printStackTrace();  
		 }  
		return encodedValue;  
	}
	
	//技工上班时间转换,从9:00起(间隔为半个小时)
	public static String changeTchnicianTime(int time)
	{
		String result = "";
		// time counts half-hour slots from 9:00, with even slots on the hour and odd slots on the
		// half. Slot 3 gives 3/2+9 = 10, so "10:30"; hours are not zero-padded, so slot 0 gives
		// "9:00".
		if( time % 2 == 0)
		{
			result = (time / 2 + 9) + ":00";
		}
		else
		{
			result = (time / 2 + 9) + ":30";
		}
		
		return result;
	}
	
	//店铺开放时间转换,从11:00起(间隔为半个小时)
	public static String changeStoreTime(int time)
	{
		String result = "";
		// Same scheme from 11:00: slot 4 gives 4/2+11 = 13, so "13:00", and slot 5 gives "13:30".
		if( time % 2 == 0)
		{
			result = (time / 2 + 11) + ":00";
		}
		else
		{
			result = (time / 2 + 11) + ":30";
		}
		
		return result;
	}
	
	/**
     * 验证手机号码
     *
     * @param phoneNumber
     * @return 是否为有效手机号
     */
    public static boolean isPhoneNumberValid(String phoneNumber) {
        boolean isValid = false;
        /**
         * 判断电话号码格式
         * [3, 5, 8]:表示后一位数可以是3，5或8
         */
        String expression = "^((13[0-9])|(15[0-9])|(18[0-9]))\\d{8}$";
        CharSequence inputStr = phoneNumber;
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }
    
    //随机名生成
	private static String RandomSeed = "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_-+=";
    public static int RandomStringLen = 30;
    public static String RandomName()
    {
    	StringBuilder sb = new StringBuilder();
    	Random rnd = new Random();
    	// Each of the RandomStringLen characters is drawn independently from the 66 seed
    	// characters, and a new Random is created on every call.
    	for (int i = 0; i < RandomStringLen; i++)
        {
            sb.append(RandomSeed.charAt(rnd.nextInt(RandomSeed.length())));
        }

        return sb.toString();
    }
}
