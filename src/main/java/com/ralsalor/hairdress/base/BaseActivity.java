/*
 * Base activity that the app's screens extend, holding shared navigation, network-loading, dialog
 * and list-binding helpers. Requests go to LoadingActivity or LoadingFileActivity through
 * startActivityForResult. onActivityResult first sorts the result by resultCode (errors, expired
 * session) and then by requestCode, ending in the overridable dataCallBack hooks or in a jump to
 * another activity. Saved login credentials live in one row of a local SQLite "records" table and
 * are used to log in again when the session expires. MyApp's now_tab value is shared state: a
 * non-zero value set anywhere makes each resumed activity either finish, switch MainActivity's
 * tab, or exit the process.
 */
package com.ralsalor.hairdress.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.ralsalor.hairdressing_user.R;
import com.ralsalor.hairdress.entity.Broad;
import com.ralsalor.hairdress.entity.Broad_Kind;
import com.ralsalor.hairdress.entity.Cart;
import com.ralsalor.hairdress.entity.Designer;
import com.ralsalor.hairdress.entity.FuWu;
import com.ralsalor.hairdress.entity.Goods;
import com.ralsalor.hairdress.entity.GoodsOrder;
import com.ralsalor.hairdress.entity.GoodsOrderItem;
import com.ralsalor.hairdress.entity.ItemOrder;
import com.ralsalor.hairdress.entity.JiangShe;
import com.ralsalor.hairdress.entity.ReStoreUser;
import com.ralsalor.hairdress.entity.ShiShang;
import com.ralsalor.hairdress.entity.VIPOrder;
import com.ralsalor.hairdress.entity.YuYueOrder;
import com.ralsalor.hairdress.tools.HttpTools;
import com.ralsalor.hairdress.tools.Tools;
import com.ralsalor.hairdress.tools.WebViewNoneActivity;
import com.ralsalor.hairdress.tools.commonadapter.CommonAdapter;
import com.ralsalor.hairdress.tools.commonadapter.ViewHolder;
import com.ralsalor.hairdress_user.activity.LoginActivity;
import com.ralsalor.hairdress_user.activity.MainActivity;
import com.ralsalor.hairdress_user.activity.PingLun_ItemActivity;
import com.ralsalor.hairdress_user.activity.PingLun_ShowActivity;
import com.ralsalor.hairdress_user.activity.ShangChengGoodDetailActivity;
import com.ralsalor.hairdress_user.activity.WelcomeActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends Activity{
	/**
	 * Indexed by the Integer items in BindWeekDayGrid, so index 0 is the first entry and 6 the
	 * last; any value outside 0..6 throws ArrayIndexOutOfBoundsException inside convert.
	 */
	private static String[] dayName={"周日","周一","周二","周三","周四","周五","周六"};
    /**
     * 返回
     * @param v
     */
    public void goBack(View v){
    	// The single View parameter gives this the signature Android needs for a layout onClick
    	// handler; the View itself is not used.
    	finish();
    }
    /**
     * 打开购物车
     * @param v
     */
    public void OnCart(View v){
    	 // A logged-out user only gets the login screen and this activity stays open. Otherwise
    	 // now_tab becomes 2 and this activity finishes; each activity below it then finishes in
    	 // onResume until MainActivity resumes and selects tab 2-1 = 1.
    	 if(!getApp().isLogin()){
    		 this.jump(LoginActivity.class);
    	 }else{
    		 getApp().setNow_tab(2);
    		 finish();
    	 }
    }
    /**
     * 打开网页
     */
    public void jumpWebViewNoneActivity(String url){
    	// Despite the name, this does not open WebViewNoneActivity: it hands the URL to a system
    	// ACTION_VIEW intent, so whatever installed app handles the URI scheme opens it outside
    	// this app.
    	Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		startActivity(intent);
    }
    
    /**
     * 登陆
     */
    public void OnJumpLogin(View view){
    	this.jump(LoginActivity.class);
    }
    /**
     * 跳转到网页
     * @param title
     * @param url
     */
    public void jumpWebViewActivity(String title,String url){
    	// Opens the in-app WebViewNoneActivity, passing the page title and URL as the "title" and
    	// "url" extras.
    	Intent intent = new Intent();
		intent.setClass(this, WebViewNoneActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		startActivity(intent);
    }
    
    
    /**
     * 从intent中获取数据
     * @return
     */
    public String getData(){
    	// Reads the "data" extra that jumpData puts on the intent, which holds the raw response
    	// string from a LoadingJump; returns null when this activity was started without it.
    	return getIntent().getStringExtra("data");
    }
    /**
     * 获取URI对应的文件路径
     * @param uristr
     * @return
     */
    public String uriToPath(String uristr){
    	// Resolves a content URI to a file path by querying the MediaStore DATA column through the
    	// activity-managed cursor from managedQuery; assumes the query returns at least one row,
    	// since only the first row is read.
    	Uri uri=Uri.parse(uristr);
    	String[] proj = { MediaStore.Images.Media.DATA }; 
        Cursor actualimagecursor =managedQuery(uri,proj,null,null,null); 
        int actual_image_column_index=actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA); 
        actualimagecursor.moveToFirst(); 
        String img_path = actualimagecursor.getString(actual_image_column_index); 
        return img_path; 
    }
    /**
	   * 上传文件
	   * @param filepath 文件路径
	   * @param url 服务器地址
	   * @param successFlag 成功标志
	   */
	  public void UploadFile(String filepath,String url,int successFlag){
		 // Uses the same LOADING_GET_FLAG request code as LoadingGet, so the upload result comes
		 // back through the same branch of onActivityResult and reaches dataCallBack(successFlag,
		 // data) with the given flag.
		 Intent intent=new Intent();
		 intent.putExtra("filepath", filepath);
		 intent.putExtra("url", url);
		 intent.putExtra("successFlag", successFlag);
		 intent.setClass(this, LoadingFileActivity.class);
		 startActivityForResult(intent, CONST.LOADING_GET_FLAG);   
	  }
	  /**
	   * 上传文件
	   * @param filepath 文件路径
	   * @param url 相对地址
	   */
	  public void UploadFileSimple(String filepath,String url,int successFlag){
		  // Prefixes CONST.baseUrl onto the relative path, so a path such as "user/x" becomes
		  // baseUrl + "user/x" before the upload starts.
		  UploadFile(filepath,CONST.baseUrl+url, successFlag);
	  }
	  /**
	   * 上传文件
	   * @param filepath 文件路径
	   * @param url 相对地址
	   */
	  public void UploadFileSimple(String filepath,String url){
		  // Uses successFlag 0, so callers that don't pass a flag are all reported to dataCallBack
		  // as flag 0.
		  UploadFileSimple(filepath,url,0);
	  }
    /**
     * Loading跳转
     * @param url 请求地址
     * @param ActivityClass 跳转Acitivity的class
     * @param loadingmsg 等待的文字提示
     */
    public void LoadingJump(String url,Class<?> ActivityClass,String loadingmsg){
    	// LoadingActivity fetches the URL. On LOADINT_STATE_SUCCESS, onActivityResult reads back
    	// "toActivity" and the "data" response string and calls jumpData, so the target screen
    	// gets the response through getData(). The Class object can travel as an extra because
    	// Class is Serializable.
    	Intent intent=new Intent();
    	intent.putExtra("loadingmsg", loadingmsg);
    	intent.putExtra("url", url);
    	intent.putExtra("toActivity", ActivityClass);
    	intent.setClass(this, LoadingActivity.class);
    	startActivityForResult(intent, CONST.LOADING_JUMP_FLAG);   
    }
    /**
     * Loading跳转
     * @param url 相对地址
     * @param ActivityClass 跳转Acitivity的class
     */
    public void LoadingJumpSimple(String url,Class<?> ActivityClass){
    	// Relative-path form: the base URL is prepended and the default loading text is shown.
    	LoadingJump(CONST.baseUrl+url,ActivityClass, "载入中");
    }
    
    /**
     * Loading跳转
     * @param url 请求地址
     * @param ActivityClass 跳转Acitivity的class
     */
    public void LoadingJump(String url,Class<?> ActivityClass){
    	// Full-URL form with the default loading text.
    	LoadingJump(url,ActivityClass, "载入中");
    }
    public void LoadingJump(UrlMap url,Class<?> ActivityClass){
    	// The UrlMap is turned into the request string with toString() and then handled like a
    	// full URL.
    	LoadingJump(url.toString(),ActivityClass, "载入中");
    }
    /**
     * Loading跳转结束
     * @param url 请求地址
     * @param ActivityClass 跳转Acitivity的class
     */
    public void LoadingJumpFinish(UrlMap url,Class<?> ActivityClass){
    	// This UrlMap overload passes a different default loading text from the LoadingJump
    	// overloads.
    	LoadingJumpFinish(url.toString(),ActivityClass,"加载中");
    }
    
    /**
     * Loading跳转结束
     * @param url 请求地址
     * @param ActivityClass 跳转Acitivity的class
     * @param loadingmsg 等待的文字提示
     */
    public void LoadingJumpFinish(String url,Class<?> ActivityClass,String loadingmsg){
    	// Same extras as LoadingJump, but request code LOADING_JUMP_FLAG_FINISH makes
    	// onActivityResult also finish this activity after a successful jump, so the new screen
    	// replaces this one on the back stack.
    	Intent intent=new Intent();
    	intent.putExtra("loadingmsg", loadingmsg);
    	intent.putExtra("url", url);
    	intent.putExtra("toActivity", ActivityClass);
    	intent.setClass(this, LoadingActivity.class);
    	startActivityForResult(intent, CONST.LOADING_JUMP_FLAG_FINISH);   
    }
    
    
    /**
     * Loading请求
     * @param url 请求地址
     * @param successFlag 成功标志
     * @param loadingmsg 等待的文字提示
     */
    public void LoadingGet(String url,int successFlag,String loadingmsg){
    	// LoadingActivity fetches the URL and returns the response. onActivityResult parses it and
    	// calls dataCallBack(successFlag, json), which is how one subclass tells its different
    	// requests apart.
    	Intent intent=new Intent();
    	intent.putExtra("loadingmsg", loadingmsg);
    	intent.putExtra("url", url);
    	intent.putExtra("successFlag", successFlag);
    	intent.setClass(this, LoadingActivity.class);
    	startActivityForResult(intent, CONST.LOADING_GET_FLAG);   
    }
    
    /**
     * Loading请求
     * @param url 请求地址
     * @param successFlag 成功标志
     * @param loadingmsg 等待的文字提示
     */
    public void LoadingGet(UrlMap url,int successFlag,String loadingmsg){
    	// Builds the same intent as the String overload, using the UrlMap's toString() as the URL.
    	Intent intent=new Intent();
    	intent.putExtra("loadingmsg", loadingmsg);
    	intent.putExtra("url", url.toString());
    	intent.putExtra("successFlag", successFlag);
    	intent.setClass(this, LoadingActivity.class);
    	startActivityForResult(intent, CONST.LOADING_GET_FLAG);   
    }
    /**
     * Loading请求
     * @param url 请求地址
     * @param successFlag 成功标志
     */
    public void LoadingGet(String url,int successFlag){
    	// Default loading text.
    	LoadingGet(url,successFlag,"载入中");
    }
    
    /**
     * Loading请求
     * @param url 请求地址
     * @param successFlag 成功标志
     */
    public void LoadingGet(UrlMap url,int successFlag){
    	// UrlMap form with the default loading text.
    	LoadingGet(url.toString(),successFlag,"载入中");
    }
    /**
     * Loading请求
     * @param url 请求地址
     */
    public void LoadingGet(String url){
    	// Flag 0 and the default loading text.
    	LoadingGet(url,0,"载入中");
    }
    /**
     * Loading请求
     * @param url 请求地址
     */
    public void LoadingGet(UrlMap url){
    	// UrlMap form with flag 0 and the default loading text.
    	LoadingGet(url.toString(),0,"载入中");
    }
    /**
     * 特殊Loading请求，有返回
     * @param url 请求地址
     * @param successFlag 成功标志
     */
    public void LoadingSpecil(UrlMap url,int successFlag){
    	// Special request from a UrlMap with the default loading text.
    	LoadingSpecil(url.toString(),successFlag,"载入中");
    }
    /**
     * 特殊Loading请求，有返回
     * @param url 请求地址
     * @param successFlag 成功标志
     * @param loadingmsg 等待的文字提示
     */
    public void LoadingSpecil(UrlMap url,int successFlag,String loadingmsg){
    	// Converts the UrlMap and delegates to the String overload.
    	LoadingSpecil(url.toString(),successFlag,loadingmsg);
    }
    
    
    /**
     * 特殊Loading请求，有返回
     * @param url 请求地址
     * @param successFlag 成功标志
     */
    public void LoadingSpecil(String url,int successFlag){
    	// Default loading text for a special request.
    	LoadingSpecil(url,successFlag,"载入中");
    }
    /**
     * 特殊Loading请求，有返回
     * @param url 请求地址
     * @param successFlag 成功标志
     * @param loadingmsg 等待的文字提示
     */
    public void LoadingSpecil(String url,int successFlag,String loadingmsg){
    	// The "special" extra and the LOADING_SPECIL_FLAG request code make the result return
    	// "code" and "reason" as well as data. It then goes through dataCallBackCheckLogin, which
    	// handles the re-login flag itself and sends every other flag to the four-argument
    	// dataCallBack.
    	Intent intent=new Intent();
    	intent.putExtra("loadingmsg", loadingmsg);
    	intent.putExtra("url", url);
    	intent.putExtra("successFlag", successFlag);
    	intent.putExtra("special", true);
    	intent.setClass(this, LoadingActivity.class);
    	startActivityForResult(intent, CONST.LOADING_SPECIL_FLAG);   
    }
    
    
    /**
     * Loading请求
     * @param url 相对地址
     */
    public void LoadingSimple(String url){
    	// Relative path, flag 0 and the default text; the result reaches dataCallBack(0, json).
    	LoadingGet(CONST.baseUrl+url,0,"载入中");
    }
    /**
     * Loading请求
     * @param url 相对地址
     */
    public void LoadingSimple(String url,String loadingmsg){
    	// Relative path and flag 0, with a caller-chosen loading text.
    	LoadingGet(CONST.baseUrl+url,0,loadingmsg);
    }
    /**
     * Loading请求
     * @param url 相对地址
     */
    public void LoadingSimple(String url,int successFlag){
    	// Relative path with a caller-chosen flag.
    	LoadingGet(CONST.baseUrl+url,successFlag,"载入中");
    }
    @SuppressLint("NewApi") @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Calls the base implementation before the loading-result dispatch below.
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is checked before requestCode, so a network error, data error, failure or
		// expired session from any kind of loading request is handled the same way.
		// RESULT_CANCELED, which Android reports when the started activity ends without setting a
		// result, is ignored.
		if(resultCode==RESULT_CANCELED){
			//do nothing;
		}else if(resultCode==CONST.LOADINT_STATE_NET_ERROR){
			//网络请求失败，请检查网络设置	
			ShowSureDlg("提示","网络异常");
		}else if(resultCode==CONST.LOADINT_STATE_DATA_ERROR){
			// Shows a server-data-error dialog; no callback is called.
			ShowSureDlg("抱歉","服务器数据异常");
		}else if(resultCode==CONST.LOADINT_STATE_FAIL){
			// For a failed request, the message shown is the "info" extra that the loading
			// activity put on the returned intent.
			ShowSureDlg("提示",data.getStringExtra("info"));
		}else if(resultCode==CONST.LOADINT_STATE_NO_SESSION){
			//session过期，自动登陆	
			ReStoreUser user=getRestore();
			// With no saved credentials, now_tab becomes -1. onResume runs right after this, so
			// MainActivity moves to WelcomeActivity and clears the app state, while any other
			// activity finishes until MainActivity is reached.
			if(user.isEmpty()){
				getApp().setNow_tab(-1);
			}else{
				// The stored HTTP session is cleared before the login request is built.
				// LOGIN_SPECIAL_FLAG sends the login result to dataCallBackCheckLogin rather than
				// to the subclass.
				HttpTools.ClearSession();
				UrlMap url=new UrlMap("user/login");
				url.put("Account", user.getUsername());
				url.put("PassWord", user.getPassword());
				LoadingSpecil(url,CONST.LOGIN_SPECIAL_FLAG,"session过期，重新登陆!");
			}
		}else if(requestCode==CONST.LOADING_GET_FLAG){
			try {
				// A missing or empty response is passed to the callback as a null JSONObject, so
				// dataCallBack overrides must accept null. successFlag is read back from the
				// result intent and defaults to 0.
				String datastr=data.getStringExtra("data");
				if(datastr==null||datastr.isEmpty()){
					dataCallBack(data.getIntExtra("successFlag",0),null);
				}else{
					dataCallBack(data.getIntExtra("successFlag",0),new JSONObject(datastr));
				}
			} catch (JSONException e) {
				// If the JSON does not parse, the callback is skipped and only the data-error
				// dialog is shown.
				e.printStackTrace();
				//数据异常
				ShowSureDlg("抱歉","服务器数据异常");
			}
		}else if(requestCode==CONST.LOADING_JUMP_FLAG){
			// The jump happens only on success; every other result code that reaches this branch
			// is dropped.
			switch(resultCode){
			   case CONST.LOADINT_STATE_SUCCESS:
				  jumpData((Class<?>)data.getSerializableExtra("toActivity"),data.getStringExtra("data"));
			      break;
			   default:
				   break;
			}
			
		}else if(requestCode==CONST.LOADING_JUMP_FLAG_FINISH){
			//结束当前跳转
			switch(resultCode){
			   case CONST.LOADINT_STATE_SUCCESS:
				  jumpData((Class<?>)data.getSerializableExtra("toActivity"),data.getStringExtra("data"));
				  // Finishing after startActivity makes the target take this activity's place.
				  finish();
			      break;
			   default:
				   break;
			}
		}else if(requestCode==CONST.LOADING_SPECIL_FLAG){
			try {
				//特殊跳转
				switch(resultCode){
				   case CONST.LOADINT_STATE_SUCCESS:
					  // Missing extras get defaults: code -1, successFlag 0, reason "" and a null
					  // JSONObject for an empty response.
					  String datastr=data.getStringExtra("data");
					  String reason=data.getStringExtra("reason");
					  int code=data.getIntExtra("code", -1);
					  int successFlag=data.getIntExtra("successFlag", 0);
					  if(reason==null||reason.isEmpty())reason="";
					  if(datastr==null||datastr.isEmpty()){
						  dataCallBackCheckLogin(code,successFlag,null,reason);
						}else{
					      dataCallBackCheckLogin(code,successFlag,new JSONObject(datastr),reason);
						}
				      break;
				   default:
					   break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				//数据异常
				ShowSureDlg("抱歉","服务器数据异常");
			}
		}
	}
    
    
    /**
	 * 自动登陆回调函数
	 * @param code
	 * @param successFlag
	 * @param data
	 * @param reason
	 */
    private void dataCallBackCheckLogin(int code,int successFlag,JSONObject data,String reason){
    	// Only the automatic re-login result is consumed here; results with every other flag are
    	// passed on unchanged to dataCallBack(code, successFlag, data, reason).
    	if(successFlag==CONST.LOGIN_SPECIAL_FLAG){
    		if(code==1){//重登陆成功
    			try {
					// Hands the login response to MyApp.Login; if that JSON cannot be read, the
					// data-error dialog is shown.
					getApp().Login(data);
				} catch (JSONException e) {
					e.printStackTrace();
					ShowSureDlg("抱歉","服务器数据异常");
				}
    		}else{//重登陆失败，弹出窗口，重新登陆
    			// A code other than 1 means the stored password was rejected.
    			ShowSureDlg("抱歉","您的密码已经被其他客户端修改，请重新登陆");
    			// Clearing the stored credentials means the next expired session finds isEmpty()
    			// true and takes the now_tab -1 path instead of trying this login again.
    			setRestore("","");
    		}
    	}else{
    		// Non-login special results reach the subclass's override of the four-argument hook,
    		// which does nothing in this class.
    		dataCallBack(code,successFlag,data,reason);
    	}
    }
	
	
	/**
	 * 特殊请求回调函数
	 * @param code
	 * @param successFlag
	 * @param data
	 * @param reason
	 */
	 public void  dataCallBack(int code,int successFlag,JSONObject data,String reason){
	   //do nothing;
	 }
	   /**
	    * 回调函数
	    * @param successFlag 成功标志
	    */
	   public void dataCallBack(int successFlag,JSONObject data){
		   // Default only logs the flag and data; subclasses override this to consume LoadingGet
		   // and upload results, where data may be null.
		   L("father"+successFlag+"=="+data);
	   }
	 /**
	  * 获取恢复数据
	  */
	public ReStoreUser getRestore(){
	 // The records table is expected to hold a single credentials row. If no row exists yet, one
	 // with empty username and password is inserted, so setRestore later has a row to update.
	 DatabaseHelper dbHelper=new DatabaseHelper(this,"HairDressing_User_Records_db");
     SQLiteDatabase db=dbHelper.getReadableDatabase();
     // Empty strings for selection, groupBy, having and orderBy add no clauses, so all rows are
     // returned and only the first one is read.
     Cursor cursor=db.query("records", new String[]{"username","password"},"",null,"","","");
     String username="";
     String password="";
     if(cursor.moveToNext()){
    	 username=cursor.getString(cursor.getColumnIndex("username"));
         password=cursor.getString(cursor.getColumnIndex("password"));
     }else{
    	 ContentValues values=new ContentValues();
         values.put("username", "");
         values.put("password", "");
         dbHelper.getWritableDatabase().insert("records", null, values);
     }
     cursor.close();
     dbHelper.close();
     // Returns empty strings when no row existed, which is how callers such as the session-expiry
     // branch tell that nothing is saved.
     return new ReStoreUser(username,password);
	}
	/**
	 * 设置恢复数据
	 * @param username
	 * @param password
	 */
	public void setRestore(String username,String password){
		// The update has an empty where clause, so it rewrites every row. On an empty table it
		// changes nothing, which is why getRestore must have created the row first.
		DatabaseHelper dbHelperex=new DatabaseHelper(this,"HairDressing_User_Records_db");
        SQLiteDatabase dbex=dbHelperex.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("username", username);
        values.put("password", password);
        dbex.update("records",values,"",null);
        dbHelperex.close();
	}
	/**
	 * 设置标题信息
	 * @param titletext
	 */
	public void setTitleInfo(String titletext){
		// Requires the current layout to contain the title TextView under this id.
		TextView title=(TextView)findViewById(R.string.title_text);
		title.setText(titletext);
	}
	/**
	 * 设置标题信息
	 * @param titletext
	 * @param titlebuttontext
	 * @param buttonlistener
	 */
	public void setTitleInfo(String titletext,String titlebuttontext,OnClickListener buttonlistener){
		// Also sets the title bar button's text and its click listener.
		TextView title=(TextView)findViewById(R.string.title_text);
		title.setText(titletext);
		Button titlebutton=(Button)findViewById(R.string.title_bar_button);
		titlebutton.setText(titlebuttontext);
		titlebutton.setOnClickListener(buttonlistener);
	}
	
	
	public MyApp getApp(){
		// The cast requires the application class declared for the app to be MyApp.
		return (MyApp)getApplicationContext();
	}
	/**
	 * 跳到ActivityClass指定的Activity
	 * @param ActivityClass
	 */
	public void jump(Class<?> ActivityClass)
	{
	  Intent intent = new Intent();
	  intent.setClass(this, ActivityClass);
	  startActivity(intent);	
	}	
	/**
	 * 跳到ActivityClass指定的Activity
	 * @param ActivityClass
	 */
	public void jumpforresult(Class<?> ActivityClass,int requestCode)
	{
	  // The result comes back through onActivityResult above, where resultCode is tested against
	  // the loading states before requestCode.
	  Intent intent = new Intent();
	  intent.setClass(this, ActivityClass);
	  startActivityForResult(intent, requestCode);	
	}	
	/**
	 * 跳到ActivityClass指定的Activity
	 * @param ActivityClass
	 */
	public void jumpData(Class<?> ActivityClass,String data)
	{
	  Intent intent = new Intent();
	  // The target reads this string back with getData().
	  intent.putExtra("data", data);
	  intent.setClass(this, ActivityClass);
	  startActivity(intent);	
	}	
	
	
	/**
	 * Toast显示较长的文本提示
	 * 
	 * @param msg
	 */
	public void SayLong(String msg) {
		// Long toast.
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Toast显示较短的文本提示
	 * 
	 * @param msg
	 */
	public void SayShort(String msg) {
		// Short toast.
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	/**
	 * 对话框添加回调函数
	 */
	public void doCallBack(){
		 // Hook called by the single-button dialog from ShowSureDlgCallBack(title, info);
		 // subclasses override it to act after the user confirms.
		 L("对话框返回,BaseAcitivty");
	}
	/**
	 * 分享
	 */
	public void OnShare(View view){
		// Shares a fixed title, image, text and page through ShowShareDlg.
		ShowShareDlg("青禾造型", "http://f1.sharesdk.cn/imgs/2014/05/21/oESpJ78_533x800.jpg", "青禾造型很好哦，服务很不错，价格实惠","http://sharesdk.cn");
	}
	
	 public void ShowShareDlg(String title,String imgUrl,String content,String url){
		 // The SDK is initialised with this context before the OnekeyShare is configured. The same
		 // URL is used as title link, page link and site link, the content doubles as the comment,
		 // and the site name comes from the app_name resource.
		 ShareSDK.initSDK(this);
         OnekeyShare oks = new OnekeyShare();
         // Turns off single-sign-on authorization for this share.
         oks.disableSSOWhenAuthorize();
         oks.setTitle(title);
         oks.setTitleUrl(url);
         oks.setText(content);
         oks.setImageUrl(imgUrl);
         oks.setUrl(url);  
         oks.setComment(content);
         oks.setSite(getString(com.ralsalor.hairdressing_user.R.string.app_name));
         oks.setSiteUrl(url);
         // 启动分享GUI
         oks.show(this);
        }
	    public void ShowSureDlgCallBack(String title,String info){
	    	   // Builds an untitled dialog from the sure_dialog layout; the sure button cancels
	    	   // the dialog and then calls doCallBack().
	    	   Dialog dialog = new Dialog(this);
	           dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	           dialog.setContentView(R.layout.sure_dialog);
	           TextView title_tv=(TextView)dialog.findViewById(R.string.title_text);
	           TextView info_tv=(TextView)dialog.findViewById(R.string.info_text);
	           title_tv.setText(title);
	           info_tv.setText(info);
	           Button sure=(Button)dialog.findViewById(R.string.sure_button);
	           sure.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.cancel();
					doCallBack();
				}
			   });
	     	   // Tapping outside does not dismiss the dialog. The back key can still cancel it,
	     	   // and then doCallBack is not called.
	     	   dialog.setCanceledOnTouchOutside(false);
	           dialog.show();
	       }
		/**
		 * Same dialog as the two-argument version, but the flag is captured by the click listener
		 * (hence final) and passed to doCallBack(int), so one override can tell several dialogs
		 * apart.
		 */
		public void ShowSureDlgCallBack(String title,String info,final int successFlag){
		   	   Dialog dialog = new Dialog(this);
		           dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		           dialog.setContentView(R.layout.sure_dialog);
		           TextView title_tv=(TextView)dialog.findViewById(R.string.title_text);
		           TextView info_tv=(TextView)dialog.findViewById(R.string.info_text);
		           title_tv.setText(title);
		           info_tv.setText(info);
		           Button sure=(Button)dialog.findViewById(R.string.sure_button);
		           sure.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();
						doCallBack(successFlag);
					}
				   });
		     	   dialog.setCanceledOnTouchOutside(false);
		           dialog.show();
		       }
		
		/**
		 * Default hook for the flagged dialog; subclasses override it.
		 */
		public void doCallBack(int successFlag){
			 L("对话框返回,BaseAcitivty");
		}
	    /**
	     * Plain information dialog whose sure button only closes it; no callback runs.
	     */
	    public void ShowSureDlg(String title,String info){
	   	   Dialog dialog = new Dialog(this);
	           dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	           dialog.setContentView(R.layout.sure_dialog);
	           TextView title_tv=(TextView)dialog.findViewById(R.string.title_text);
	           TextView info_tv=(TextView)dialog.findViewById(R.string.info_text);
	           title_tv.setText(title);
	           info_tv.setText(info);
	           Button sure=(Button)dialog.findViewById(R.string.sure_button);
	           sure.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.cancel();
				}
			});

	     	   dialog.setCanceledOnTouchOutside(false);
	           dialog.show();
	       }
	 /**
	  * Shorthand for ShowSureDlg with a fixed prompt title.
	  */
	 public void SayDlg(String msg){
	         ShowSureDlg("提示",msg);
	 }
	 @Override
	protected void onResume() {
		super.onResume();
		// now_tab 0 means nothing is pending. Any other value makes each activity act as it
		// resumes, and the checks below use exact class equality, so a subclass of MainActivity or
		// WelcomeActivity takes the final else branch.
		if(getApp().getNow_tab()!=0){
			if(getClass()==MainActivity.class){
				// -1 means the session was lost: MainActivity opens WelcomeActivity, resets
				// now_tab before finishing so the new screen does not act on it again, shows a
				// toast, and clears the HTTP session and app state.
				if(getApp().getNow_tab()==-1){
					this.jump(WelcomeActivity.class);				
					getApp().setNow_tab(0);	
					SayLong("超时，请重新登陆");
					HttpTools.ClearSession();
					getApp().Clear();
					finish();
				}else if(getApp().getNow_tab()==-2){
					// -2 means exit: state is cleared and now_tab reset, then the process ends
					// with System.exit after finish.
					HttpTools.ClearSession();
					getApp().Clear();
					getApp().setNow_tab(0);	
					finish();
					System.exit(0);
				}else{
					// The cast holds because of the getClass() check above. A positive value n
					// selects tab n-1, so OnCart's 2 selects tab 1, and now_tab goes back to 0 so
					// later resumes do nothing.
					MainActivity temp=(MainActivity)this;
					temp.setTabSelection(getApp().getNow_tab()-1);
					getApp().setNow_tab(0);
				}
			}else if(getClass()==WelcomeActivity.class&&getApp().getNow_tab()==-2){
				HttpTools.ClearSession();
				getApp().Clear();
				getApp().setNow_tab(0);	
				System.exit(0);
			}else{
			  // Any other activity finishes. The one under it then resumes and runs this same
			  // check, so the back stack unwinds until MainActivity or WelcomeActivity handles the
			  // value.
			  finish();	
			}
			
		}
	}
    public void L(Object msg){
    	  // Prints to standard output; msg must be non-null because toString() is called on it.
    	  System.out.println(msg.toString());
    }
    
    
    /**
     * Two-button dialog built from the needsuredlg layout: sure closes it and calls
     * NeedSureCallBack, cancel only closes it, and tapping outside does nothing.
     */
    public void ShowNeedSureDlg(String title,String info){
 	   Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(com.ralsalor.hairdressing_user.R.layout.needsuredlg);
        TextView title_tv=(TextView)dialog.findViewById(R.string.title_text);
        TextView info_tv=(TextView)dialog.findViewById(R.string.info_text);
        title_tv.setText(title);
        info_tv.setText(info);
        Button sure=(Button)dialog.findViewById(R.string.sure_button);
        sure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.cancel();
				NeedSureCallBack();
			}
		});
        Button cancel=(Button)dialog.findViewById(R.string.cancel_button);
        cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
  	   dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    public void NeedSureCallBack(){
    		// Outside MainActivity and WelcomeActivity, setting -2 before finishing makes the
    		// screens below unwind in onResume until one of those two exits the process. In those
    		// two classes this only finishes.
    		if(this.getClass()!=WelcomeActivity.class&&this.getClass()!=MainActivity.class){
    			getApp().setNow_tab(-2);		
    		}
    		finish();
    }
    
    
    /*************************************适配器处理部分***********************************************/
    public CommonAdapter<Designer> BindDesignGrid(GridView designerListView,List<Designer> listDesigner){
    	// Each binder makes a CommonAdapter over the given list and row layout, fills each row in
    	// convert, sets the adapter on the view and returns it to the caller.
    	CommonAdapter<Designer> result=new CommonAdapter<Designer>(this, listDesigner, com.ralsalor.hairdressing_user.R.layout.yuerenwu3item) {
			@Override
			public void convert(ViewHolder helper, Designer item) {
				helper.setImageByUrl(R.string.item_image,item.getImageUrl());
				helper.setText(R.string.item_name,item.getName());
				// The star count is shown with a "星" suffix, and the order count on the next line
				// is wrapped in fixed text.
				helper.setText(R.string.star_level_text, item.getStar()+"星");
				helper.setText(R.string.designer_order_count,"预约"+item.getOrderNum()+"单");
			}
		};
    	designerListView.setAdapter(result);
    	return result;
    }
    public CommonAdapter<Designer> BindDesignGrid2(GridView designerListView,List<Designer> listDesigner){
    	// Same fields as BindDesignGrid, using the yuerenwu2item row layout.
    	CommonAdapter<Designer> result=new CommonAdapter<Designer>(this, listDesigner, com.ralsalor.hairdressing_user.R.layout.yuerenwu2item) {
			@Override
			public void convert(ViewHolder helper, Designer item) {
				helper.setImageByUrl(R.string.item_image,item.getImageUrl());
				helper.setText(R.string.item_name,item.getName());
				helper.setText(R.string.star_level_text, item.getStar()+"星");
				helper.setText(R.string.designer_order_count,"预约"+item.getOrderNum()+"单");
			}
		};
    	designerListView.setAdapter(result);
    	return result;
    }
    
    public CommonAdapter<JiangShe> BindJiangSheGrid(GridView designerListView,List<JiangShe> list){
    	// Fills image, designer count, star level and name for each JiangShe row.
    	CommonAdapter<JiangShe> result=new CommonAdapter<JiangShe>(this, list, com.ralsalor.hairdressing_user.R.layout.jiangsheitem) {
			@Override
			public void convert(ViewHolder helper, JiangShe item) {
				helper.setImageByUrl(R.string.item_image,item.getImgUrl());
				helper.setText(R.string.store_item_designer_count,item.getDesignerNum()+"名设计师");
				helper.setText(R.string.star_level_text, item.getStar());
				helper.setText(R.string.item_name, item.getName());
			}
		};
    	designerListView.setAdapter(result);
    	return result;
    }
    
    public CommonAdapter<Broad> BindBrandList(ListView listView,List<Broad> list){
    	// List rows show the Broad image, name and description.
    	CommonAdapter<Broad> result=new CommonAdapter<Broad>(this, list, com.ralsalor.hairdressing_user.R.layout.yueshangchengitem) {
			@Override
			public void convert(ViewHolder helper, Broad item) {
				helper.setImageByUrl(R.string.item_image,item.getImgUrl());
				helper.setText(R.string.item_name,item.getName());
				helper.setText(R.string.brand_desc_text,item.getDescription());
			}
		};
    	listView.setAdapter(result);
    	return result;
    }
    
    public CommonAdapter<Broad_Kind> BindBroad_KindList(GridView listView,List<Broad_Kind> list){
    	// Grid cells show only the image and name of each Broad_Kind.
    	CommonAdapter<Broad_Kind> result=new CommonAdapter<Broad_Kind>(this, list, com.ralsalor.hairdressing_user.R.layout.yueshangchengexitem) {
			@Override
			public void convert(ViewHolder helper, Broad_Kind item) {
				helper.setImageByUrl(R.string.item_image,item.getImgUrl());
				helper.setText(R.string.item_name,item.getName());
			}
		};
    	listView.setAdapter(result);
    	return result;
    }
    
    public CommonAdapter<Goods> BindGoodsGrid(GridView listView,List<Goods> list){
    	// Grid cells show the thumbnail, name and market price with a retail-price prefix.
    	CommonAdapter<Goods> result=new CommonAdapter<Goods>(this, list, com.ralsalor.hairdressing_user.R.layout.yueshangchenggooditem) {
			@Override
			public void convert(ViewHolder helper, Goods item) {
				helper.setImageByUrl(R.string.thumb_image,item.getImgUrl());
				helper.setText(R.string.goods_name_text,item.getName());
				helper.setText(R.string.retail_price_text,"零售价￥"+item.getMarketPrice());
			}	
		};
    	listView.setAdapter(result);
    	return result;
    }
    
    public CommonAdapter<ShiShang> BindShiShangGrid(GridView listView,List<ShiShang> list){
    	// Grid cells show image, name and price prefixed with "￥".
    	CommonAdapter<ShiShang> result=new CommonAdapter<ShiShang>(this, list, com.ralsalor.hairdressing_user.R.layout.yueshishangitem) {
			@Override
			public void convert(ViewHolder helper, ShiShang item) {
				helper.setImageByUrl(R.string.item_image,item.getImgUrl());
				helper.setText(R.string.item_name,item.getName());
				helper.setText(R.string.card_price_text,"￥"+item.getPrice());
		}	
		};
    	listView.setAdapter(result);
    	return result;
    }
    
    public CommonAdapter<Cart> BindCart(ListView cartListView,List<Cart> listCart){
    	// Cart rows show unit price and line subtotal, both formatted with Tools.changPrice.
    	CommonAdapter<Cart> result=new CommonAdapter<Cart>(this, listCart, com.ralsalor.hairdressing_user.R.layout.goodssureitem) {
			@Override
			public void convert(ViewHolder helper, Cart item) {
				helper.setImageByUrl(R.string.thumb_image,item.getImgUrl());
				helper.setText(R.string.content_area,item.getName());
				helper.setText(R.string.quantity_text,item.getNum()+"");
				helper.setText(R.string.price_text,"￥"+Tools.changPrice(item.getPrice()));
				// The subtotal is price times quantity, formatted afterwards; for example price 15
				// and quantity 3 give changPrice(45).
				helper.setText(R.string.subtotal_text,"小计:￥"+Tools.changPrice(item.getPrice()*item.getNum()));
		}	
		};
    	cartListView.setAdapter(result);
    	return result;
    }
    
    public CommonAdapter<FuWu> BindFuWuGrid(GridView cartListView,List<FuWu> listCart){
    	// Service images come from local drawable ids returned by getItemImage, set with
    	// setImageResource instead of a URL load.
    	CommonAdapter<FuWu> result=new CommonAdapter<FuWu>(this, listCart, com.ralsalor.hairdressing_user.R.layout.fuwuxiangmuitem) {
			@Override
			public void convert(ViewHolder helper, FuWu item) {
				helper.setImageResource(R.string.item_image,item.getItemImage());
				helper.setText(R.string.item_name,item.getItemName());
		}	
		};
    	cartListView.setAdapter(result);
    	return result;
    }
 
    public CommonAdapter<FuWu> BindYuyueFuWuGrid(GridView fuwuListView,List<FuWu> listFuWu){
    	CommonAdapter<FuWu> result=new CommonAdapter<FuWu>(this, listFuWu, com.ralsalor.hairdressing_user.R.layout.fuwuxiangmuyuyueitem) {
			@Override
			public void convert(ViewHolder helper, FuWu item) {
				helper.setImageResource(R.string.item_image,item.getItemImage());
				// Both branches set the mark icon, so each bind shows the checked or unchecked
				// state of the current item and does not keep the icon from a previous item.
				if(item.isHasCheck()){	
			       helper.setImageResource(R.string.service_check_mark,R.drawable.service_checked_icon);
				}else{
				   helper.setImageResource(R.string.service_check_mark,R.drawable.service_unchecked_icon);
				}
			}	
		};
		fuwuListView.setAdapter(result);
    	return result;
    }
    
    
    public CommonAdapter<Integer> BindWeekDayGrid(GridView weekListView,List<Integer> listWeek){
    	// Each Integer item is used as an index into dayName.
    	CommonAdapter<Integer> result=new CommonAdapter<Integer>(this, listWeek, R.layout.weekday_label_cell) {
			@Override
			public void convert(ViewHolder helper, Integer item) {
				  helper.setText(R.string.label_cell_text, BaseActivity.dayName[item]);
			}	
		};
		weekListView.setAdapter(result);
    	return result;
    }
    
    public CommonAdapter<String> BindTimeGrid(GridView timeListView,List<String> listTime){
    	// Each cell shows the time string as given.
    	CommonAdapter<String> result=new CommonAdapter<String>(this, listTime, R.layout.hour_label_cell) {
			@Override
			public void convert(ViewHolder helper, String item) {
				  helper.setText(R.string.label_cell_text, item);
			}	
		};
		timeListView.setAdapter(result);
    	return result;
    }
 
    public CommonAdapter<YuYueOrder> BindYuYueOrderList(ListView yuYueOrderListView,List<YuYueOrder> list){
    	// Booking rows show the booking fields and the designer's image.
    	CommonAdapter<YuYueOrder> result=new CommonAdapter<YuYueOrder>(this, list, com.ralsalor.hairdressing_user.R.layout.myyuyueitem) {
			@Override
			public void convert(ViewHolder helper, YuYueOrder item) {
				helper.setText(R.string.booking_no_text, item.getId());
				helper.setText(R.string.service_start_text, item.getServiceStartTime());
				helper.setText(R.string.service_end_text, item.getServiceEndTime());
				helper.setText(R.string.booking_time_text, item.getTime());
				helper.setText(R.string.booking_state_text, item.getState());
				helper.setText(R.string.name_text, item.getDesigner());
				helper.setText(R.string.booking_items_text, item.getReserveServiceInfo());
				helper.setImageByUrl(R.string.thumb_image, item.getDesignerImgUrl());
				// Only state 0 attaches the cancel button, with the order stored as the view's
				// tag.
				switch(item.getStateFlag()){
				    case 0:
					   helper.setTagOnClickView(R.string.cancel_booking_button, item, new QuXiaoBtnListener());
				       break;
				}
			}
			
			// Asks for confirmation first. The order tag is copied from the clicked button onto
			// the dialog's sure button, so the inner listener can read it from its own view.
			class QuXiaoBtnListener implements OnClickListener{
				@Override
				public void onClick(final View v) {
            		final Dialog dialog = new Dialog(v.getContext());
		            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		            dialog.setContentView(com.ralsalor.hairdressing_user.R.layout.needsuredlg);
		            TextView info_tv=(TextView)dialog.findViewById(R.string.info_text);
		            info_tv.setText("确定取消预约吗？");
		            Button sure=(Button)dialog.findViewById(R.string.sure_button);
		            sure.setTag(v.getTag());
		            sure.setOnClickListener(new OnClickListener() {
		 			@Override
		 			public void onClick(View v) {
		 				dialog.cancel();
		 				YuYueOrder pos=(YuYueOrder)v.getTag();                		
		 			    // The cancel request goes out as a special request with successFlag 1, so
		 			    // its result reaches the subclass through dataCallBack(code, 1, data,
		 			    // reason).
		 			    LoadingSpecil(
		 			    		new UrlMap("user/cancelreserve","ReserveOrderId", pos.getId()),1);
		 			}
		 		    });
		            Button cancel=(Button)dialog.findViewById(R.string.cancel_button);
		            cancel.setOnClickListener(new OnClickListener() {
		 			@Override
		 			public void onClick(View v) {
		 				dialog.cancel();
		 			}
		 		});
		   	       dialog.setCanceledOnTouchOutside(false);
		           dialog.show();
				}
			}
		};
		yuYueOrderListView.setAdapter(result);
    	return result;
    }
    
    
    
    public CommonAdapter<GoodsOrder> BindGoodsOrderList(ListView goodsOrderListView,List<GoodsOrder> listGoodsOrder){
    	// Each goods-order row shows the order fields, a nested grid of the order's items and the
    	// action buttons allowed by its state.
    	CommonAdapter<GoodsOrder> result=new CommonAdapter<GoodsOrder>(this, listGoodsOrder, com.ralsalor.hairdressing_user.R.layout.listitem_goodsorder) {
			@SuppressLint("NewApi") @Override
			public void convert(ViewHolder helper, final GoodsOrder item) {
				helper.setText(R.string.order_time_text,"下单时间:"+item.getTime());
				helper.setText(R.string.order_state_text, item.getState());
				helper.setText(R.string.price_text,"原价："+"￥"+Tools.changPrice(item.getPrice()));
				helper.setText(R.string.order_no_text,"订单号:"+item.getOrderId());
				helper.setText(R.string.used_points_text, "使用积分:"+Tools.changScore(item.getUseIntegral()));
				helper.setText(R.string.paid_amount_text, "实付:"+Tools.changPrice(item.getActualPrice()));
			    // Express company, express number and postal code are written only when non-empty.
			    if(!item.getExpressCompany().isEmpty()){
				  helper.setText(R.string.express_company_text, "物流公司:"+item.getExpressCompany());
			    }
			    if(!item.getExpressNumber().isEmpty()){
			    	helper.setText(R.string.express_no_text, "物流单号:"+item.getExpressNumber());
    			}
				helper.setText(R.string.address_detail_text,"详细地址:"+item.getAddressDetail());
				if(!item.getPostalCode().isEmpty()){
				  helper.setText(R.string.postal_code_text,"邮编:"+item.getPostalCode());
				}
				helper.setText(R.string.name_text,"收件人:"+item.getName());
				helper.setText(R.string.receiver_phone_text,"电话:"+item.getTelephone1());
				// A nested adapter fills the row's content grid with the order's items. mContext
				// comes from CommonAdapter, because this code runs inside the outer adapter's
				// convert.
				final CommonAdapter<GoodsOrderItem> goodsAdapt= new CommonAdapter<GoodsOrderItem>(mContext, item.getShopItemInfo(), com.ralsalor.hairdressing_user.R.layout.listitem_goodsorderitem) {
					@Override
					public void convert(ViewHolder helper, GoodsOrderItem item) {
						helper.setImageByUrl(R.string.order_goods_image,item.getImgUrl());
						helper.setText(R.string.name_text, item.getName());
						helper.setText(R.string.quantity_text, "数量:"+item.getNum());
					}	
	 		    };
				helper.setGridViewAdapt(R.string.content_grid,goodsAdapt);
				GridView view=(GridView)helper.getView(R.string.content_grid);
				// Tapping an item in the nested grid loads that item's goods info by GoodsId and
				// jumps to ShangChengGoodDetailActivity with the response.
				view.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						GoodsOrderItem itemOrder=goodsAdapt.getItem(position);
						UrlMap url=new UrlMap("goodsinfo","GoodsId",itemOrder.getId());
	   			        LoadingJump(url,ShangChengGoodDetailActivity.class);
					}
				});
				// All five action buttons are hidden first, so each bind starts from the same
				// state before the switch attaches only the buttons the current state allows.
				helper.hideView(R.string.cancel_order_button);
				helper.hideView(R.string.goods_pay_button);
				helper.hideView(R.string.confirm_receipt_button);
				helper.hideView(R.string.delete_order_button);
				helper.hideView(R.string.order_detail_button);
				// State 0 gets cancel and pay, 3 cancel, 4 confirm receipt, and 2, 5 and 6 delete;
				// any other state, including 1, leaves every button hidden.
				switch(item.getStateFlag()){
				    case 0:
					   helper.setTagOnClickView(R.string.cancel_order_button, item, new QuXiaoBtnListener());
					   helper.setTagOnClickView(R.string.goods_pay_button, item, new FuKuanBtnListener());
				       break;
				    case 2:
				    	helper.setTagOnClickView(R.string.delete_order_button, item, new ShanChuBtnListener());
				    	break;
				    case 3:
				    	helper.setTagOnClickView(R.string.cancel_order_button, item, new QuXiaoBtnListener());
				    	break;
				    case 4:
				    	helper.setTagOnClickView(R.string.confirm_receipt_button, item, new QueRenBtnListener());
				    	break;
				    case 5:
				    	helper.setTagOnClickView(R.string.delete_order_button, item, new ShanChuBtnListener());
				    	break;
				    case 6:
				    	helper.setTagOnClickView(R.string.delete_order_button, item, new ShanChuBtnListener());
				    	break;
				}
			}
			
			// Shows the pay-choice dialog. Its Alipay button carries the order tag and starts
			// PayDemoActivity with the order number, name, description and price as string extras.
			class FuKuanBtnListener implements OnClickListener{
				@Override
				public void onClick(View v) {
            		Dialog dialog = new Dialog(v.getContext());
		            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		            dialog.setContentView(com.ralsalor.hairdressing_user.R.layout.pay_choicedlg);
		            Button zfb=(Button)dialog.findViewById(R.string.alipay_button);
		            zfb.setTag(v.getTag());
		            zfb.setOnClickListener(new OnClickListener() {
		 			@Override
		 			public void onClick(View v) {
		 				dialog.cancel();
		 				GoodsOrder pos=(GoodsOrder)v.getTag();
		 				Intent intent=new Intent();
		 				// The order number gets an "s" prefix, so order 123 is sent as "s123";
		 				// consumption orders use "f" and VIP orders "v".
		 				intent.putExtra("no", "s"+pos.getOrderId());
		 				intent.putExtra("name", "商品单");
		 				String name="";
		 				// The description joins the item names, each followed by a space, so items
		 				// "A" and "B" give "A B ".
		 				for(GoodsOrderItem goodsOrderItem:pos.getShopItemInfo()){
		 					name+=goodsOrderItem.getName()+" ";
		 				}
		 				intent.putExtra("des", name);
		 				intent.putExtra("price", ""+pos.getActualPrice());
		 				intent.setClass(v.getContext(), PayDemoActivity.class);
		 				startActivity(intent);
		 			}
		 		});
		   	       dialog.setCanceledOnTouchOutside(false);
		           dialog.show();
				}
			}
			
			// After confirmation, sends the goods-order cancel as a special request with
			// successFlag 2, which all goods-order actions share.
			class QuXiaoBtnListener implements OnClickListener{
				@Override
				public void onClick(View v) {
            		Dialog dialog = new Dialog(v.getContext());
		            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		            dialog.setContentView(com.ralsalor.hairdressing_user.R.layout.needsuredlg);
		            TextView info_tv=(TextView)dialog.findViewById(R.string.info_text);
		            info_tv.setText("确定取消订单吗？");
		            Button sure=(Button)dialog.findViewById(R.string.sure_button);
		            sure.setTag(v.getTag());
		            sure.setOnClickListener(new OnClickListener() {
		 			@Override
		 			public void onClick(View v) {
		 				dialog.cancel();
		 				GoodsOrder pos=(GoodsOrder)v.getTag();                		
		 			    LoadingSpecil(
		 			    		new UrlMap("user/cancelshopitemorder","ShopItemOrderId", pos.getOrderId()),2);
		 			  }
		 		});
		            Button cancel=(Button)dialog.findViewById(R.string.cancel_button);
		            cancel.setOnClickListener(new OnClickListener() {
		 			@Override
		 			public void onClick(View v) {
		 				dialog.cancel();
		 			}
		 		});
		   	       dialog.setCanceledOnTouchOutside(false);
		           dialog.show();
				}
			}
			
			// After confirmation, sends the confirm-receipt request for the order, also with
			// successFlag 2.
			class QueRenBtnListener implements OnClickListener{
				@Override
				public void onClick(View v) {
            		Dialog dialog = new Dialog(v.getContext());
		            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		            dialog.setContentView(com.ralsalor.hairdressing_user.R.layout.needsuredlg);
		            TextView info_tv=(TextView)dialog.findViewById(R.string.info_text);
		            info_tv.setText("确定收货吗？");
		            Button sure=(Button)dialog.findViewById(R.string.sure_button);
		            sure.setTag(v.getTag());
		            sure.setOnClickListener(new OnClickListener() {
		 			@Override
		 			public void onClick(View v) {
		 				dialog.cancel();
		 				GoodsOrder pos=(GoodsOrder)v.getTag();                		
		 			    LoadingSpecil(
		 			    		new UrlMap("user/confirmreceiveorder","ShopItemOrderId", pos.getOrderId()),2);
		 			  }
		 		});
		            Button cancel=(Button)dialog.findViewById(R.string.cancel_button);
		            cancel.setOnClickListener(new OnClickListener() {
		 			@Override
		 			public void onClick(View v) {
		 				dialog.cancel();
		 			}
		 		});
		   	       dialog.setCanceledOnTouchOutside(false);
		           dialog.show();
				}
			}
			
			
			// After confirmation, sends the delete request for the goods order with successFlag 2.
			class ShanChuBtnListener implements OnClickListener{
				@Override
				public void onClick(View v) {
            		Dialog dialog = new Dialog(v.getContext());
		            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		            dialog.setContentView(com.ralsalor.hairdressing_user.R.layout.needsuredlg);
		            TextView info_tv=(TextView)dialog.findViewById(R.string.info_text);
		            info_tv.setText("确定删除订单吗？");
		            Button sure=(Button)dialog.findViewById(R.string.sure_button);
		            sure.setTag(v.getTag());
		            sure.setOnClickListener(new OnClickListener() {
		 			@Override
		 			public void onClick(View v) {
		 				dialog.cancel();
		 				GoodsOrder pos=(GoodsOrder)v.getTag();                		
		 			    LoadingSpecil(
		 			    		new UrlMap("user/deleteshopitemorder","ShopItemOrderId", pos.getOrderId()),2);
		 			  }
		 		});
		            Button cancel=(Button)dialog.findViewById(R.string.cancel_button);
		            cancel.setOnClickListener(new OnClickListener() {
		 			@Override
		 			public void onClick(View v) {
		 				dialog.cancel();
		 			}
		 		});
		   	       dialog.setCanceledOnTouchOutside(false);
		           dialog.show();
				}
			}
		};
    	goodsOrderListView.setAdapter(result);
		return result;
    }
    /**
     * 绑定订单
     * @param itemOrderListView
     * @param listItemOrder
     * @return
     */
    public CommonAdapter<ItemOrder> BindItemOrderList(ListView itemOrderListView,List<ItemOrder> listItemOrder){
    	// Each consumption-order row shows the designer image, prices, time, state and service
    	// text, and gets the action buttons for its state.
    	CommonAdapter<ItemOrder> result=new CommonAdapter<ItemOrder>(this, listItemOrder, com.ralsalor.hairdressing_user.R.layout.listitem_itemorder) {
			@Override
			public void convert(ViewHolder helper, ItemOrder item) {
				helper.setImageByUrl(R.string.order_designer_image, item.getDesignerImgUrl());
				helper.setText(R.string.order_no_text,"订单号:"+item.getId());
				helper.setText(R.string.price_text, "原价:"+"￥"+Tools.changPrice(item.getPrice()));
				helper.setText(R.string.paid_amount_text, "实付:"+"￥"+Tools.changPrice(item.getActualPrice()));
				helper.setText(R.string.order_time_text,item.getTime());
				helper.setText(R.string.order_state_text, item.getState());
				helper.setText(R.string.order_designer_name, item.getDesigner());
				helper.setText(R.string.order_service_text, item.getConsumedServiceInfo());
				// State 0 gets cancel and pay, 1 finish and refund, 2 and 5 delete, and 3 delete
				// plus either view-comment or write-comment depending on getCommentFlag; no
				// buttons are hidden beforehand here.
				switch(item.getStateFlag()){
				    case 0:
					   helper.setTagOnClickView(R.string.cancel_booking_button, item, new QuXiaoBtnListener());
					   helper.setTagOnClickView(R.string.go_pay_button, item, new QuZhiFuBtnListener());
				       break;
				   case 1:
					   helper.setTagOnClickView(R.string.finish_order_button, item, new WanChengBtnListener());
					   helper.setTagOnClickView(R.string.refund_button, item, new TiuKuanBtnListener());
					   break;
				   case 2:
					   helper.setTagOnClickView(R.string.delete_item_order_button, item, new ShanChuBtnListener());
					   break;
				   case 3:
					   helper.setTagOnClickView(R.string.delete_item_order_button, item, new ShanChuBtnListener());
					   if(item.getCommentFlag()){
					      helper.setTagOnClickView(R.string.view_comment_button, item, new ChaKanPingLunBtnListener());
					   }else{
					      helper.setTagOnClickView(R.string.write_comment_button, item, new PingLunBtnListener());
					   }
					   break;
				   case 5:
					   helper.setTagOnClickView(R.string.delete_item_order_button, item, new ShanChuBtnListener());
					   break;
				}
			}
			
			// Opens PingLun_ShowActivity with the saved comment text and star score of the tagged
			// order.
			class ChaKanPingLunBtnListener implements OnClickListener{
				@Override
				public void onClick(View v) {
					ItemOrder pos=(ItemOrder)v.getTag();
					Intent intent=new Intent();
					intent.putExtra("content", pos.getContent());
					intent.putExtra("Star", pos.getScore());
					intent.setClass(BaseActivity.this, PingLun_ShowActivity.class);
					startActivity(intent);
				}
			}
			
			// Opens PingLun_ItemActivity for the order id with request code 100, whose result
			// comes back through onActivityResult above.
			class PingLunBtnListener implements OnClickListener{
				@Override
				public void onClick(View v) {
					ItemOrder pos=(ItemOrder)v.getTag();
					Intent intent=new Intent();
					intent.putExtra("id", pos.getId());
					intent.setClass(BaseActivity.this, PingLun_ItemActivity.class);
					startActivityForResult(intent, 100);
				}
			}
			
			// Unlike the goods-order listeners, consumption-order actions use LoadingGet with
			// successFlag 1, so results arrive at dataCallBack(1, json) rather than the
			// special-request hook.
			class QuXiaoBtnListener implements OnClickListener{
				@Override
				public void onClick(View v) {
            		Dialog dialog = new Dialog(v.getContext());
		            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		            dialog.setContentView(com.ralsalor.hairdressing_user.R.layout.needsuredlg);
		            TextView info_tv=(TextView)dialog.findViewById(R.string.info_text);
		            info_tv.setText("确定取消订单吗？");
		            Button sure=(Button)dialog.findViewById(R.string.sure_button);
		            sure.setTag(v.getTag());
		            sure.setOnClickListener(new OnClickListener() {
		 			@Override
		 			public void onClick(View v) {
		 				dialog.cancel();
		 				ItemOrder pos=(ItemOrder)v.getTag();                		
		 			    UrlMap url=new   UrlMap("user/cancelconsumed");
		 			    url.put("ConsumedOrderId", pos.getId());
		 			    LoadingGet(url.toString(),1);
		 			}
		 		});
		            Button cancel=(Button)dialog.findViewById(R.string.cancel_button);
		            cancel.setOnClickListener(new OnClickListener() {
		 			@Override
		 			public void onClick(View v) {
		 				dialog.cancel();
		 			}
		 		});
		   	       dialog.setCanceledOnTouchOutside(false);
		           dialog.show();
				}
			}
			
			// Before starting payment, sets MyApp's update_data flag to true. The number carries
			// the "f" prefix and the name appends the designer to fixed text.
			class QuZhiFuBtnListener implements OnClickListener{
				@Override
				public void onClick(View v) {
            		Dialog dialog = new Dialog(v.getContext());
		            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		            dialog.setContentView(com.ralsalor.hairdressing_user.R.layout.pay_choicedlg);
		            Button zfb=(Button)dialog.findViewById(R.string.alipay_button);
		            zfb.setTag(v.getTag());
		            zfb.setOnClickListener(new OnClickListener() {
		 			@Override
		 			public void onClick(View v) {
		 				dialog.cancel();
		 				ItemOrder pos=(ItemOrder)v.getTag();
		 				getApp().setUpdate_data(true);
		 				Intent intent=new Intent();
		 				intent.putExtra("no", "f"+pos.getId());
		 				intent.putExtra("name", "消费单"+pos.getDesigner());
		 				intent.putExtra("des", pos.getConsumedServiceInfo());
		 				intent.putExtra("price", ""+pos.getActualPrice());
		 				intent.setClass(BaseActivity.this, PayDemoActivity.class);
		 				startActivity(intent);
		 			}
		 		});
		   	       dialog.setCanceledOnTouchOutside(false);
		           dialog.show();
				}
			}
			
			// After confirmation, sends the delete request for the consumption order with
			// successFlag 1.
			class ShanChuBtnListener implements OnClickListener{
				@Override
				public void onClick(View v) {
            		Dialog dialog = new Dialog(v.getContext());
		            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		            dialog.setContentView(com.ralsalor.hairdressing_user.R.layout.needsuredlg);
		            TextView info_tv=(TextView)dialog.findViewById(R.string.info_text);
		            info_tv.setText("确定删除订单吗？");
		            Button sure=(Button)dialog.findViewById(R.string.sure_button);
		            sure.setTag(v.getTag());
		            sure.setOnClickListener(new OnClickListener() {
		 			@Override
		 			public void onClick(View v) {
		 				dialog.cancel();
		 				ItemOrder pos=(ItemOrder)v.getTag();                		
		 			    UrlMap url=new   UrlMap("user/deleteconsumed");
		 			    url.put("ConsumedOrderId", pos.getId());
		 			    LoadingGet(url.toString(),1);
		 			  }
		 		});
		            Button cancel=(Button)dialog.findViewById(R.string.cancel_button);
		            cancel.setOnClickListener(new OnClickListener() {
		 			@Override
		 			public void onClick(View v) {
		 				dialog.cancel();
		 			}
		 		});
		   	       dialog.setCanceledOnTouchOutside(false);
		           dialog.show();
				}
			}
			
			// Unlike cancel and delete, the refund request is sent at once with no confirmation
			// dialog.
			class TiuKuanBtnListener implements OnClickListener{
				@Override
				public void onClick(View v) {
					ItemOrder pos=(ItemOrder)v.getTag();                		
				    UrlMap url=new   UrlMap("user/askrefundconsumed");
				    url.put("ConsumedOrderId", pos.getId());
				    LoadingGet(url.toString(),1);
				}
			}
			
			// Likewise sends the confirm-consumption request at once, reporting with successFlag
			// 1.
			class WanChengBtnListener implements OnClickListener{
				@Override
				public void onClick(View v) {
					ItemOrder pos=(ItemOrder)v.getTag();                		
				    UrlMap url=new   UrlMap("user/confirmconsumed");
				    url.put("ConsumedOrderId", pos.getId());
				    LoadingGet(url.toString(),1);
				}
			}
		};
		itemOrderListView.setAdapter(result);
    	return result;
    }
    
    
    public CommonAdapter<VIPOrder> BindVIPOrderList(ListView vipOrderListView,List<VIPOrder> listItemOrder){
    	// VIP rows show the card image, number, price, time, state and name; only state 0 from
    	// getStataFlag gets a pay button.
    	CommonAdapter<VIPOrder> result=new CommonAdapter<VIPOrder>(this, listItemOrder, com.ralsalor.hairdressing_user.R.layout.listitem_viporderitem) {
			@Override
			public void convert(ViewHolder helper, VIPOrder item) {
				helper.setImageByUrl(R.string.photo_image, item.getVipImgUrl());
				helper.setText(R.string.order_no_text,"订单号:"+item.getId());
				helper.setText(R.string.card_price_text, "￥"+Tools.changPrice(item.getVipPrice()));
				helper.setText(R.string.order_time_text,"下单时间:"+item.getTime());
				helper.setText(R.string.order_state_text, item.getState());
				helper.setText(R.string.item_name, item.getVipName());
				switch(item.getStataFlag()){
				    case 0:
					   helper.setTagOnClickView(R.string.go_pay_button, item, new QuZhiFuBtnListener());
				       break;
				}
			}
			
			// The Alipay button starts PayDemoActivity with a "v"-prefixed order number, the VIP
			// name as description and the VIP price as a string.
			class QuZhiFuBtnListener implements OnClickListener{
				@Override
				public void onClick(View v) {
            		Dialog dialog = new Dialog(v.getContext());
		            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		            dialog.setContentView(com.ralsalor.hairdressing_user.R.layout.pay_choicedlg);
		            Button zfb=(Button)dialog.findViewById(R.string.alipay_button);
		            zfb.setTag(v.getTag());
		            zfb.setOnClickListener(new OnClickListener() {
		 			@Override
		 			public void onClick(View v) {
		 				dialog.cancel();
		 				VIPOrder pos=(VIPOrder)v.getTag();
		 				Intent intent=new Intent();
		 				intent.putExtra("no", "v"+pos.getId());
		 				intent.putExtra("name", "申请VIP");
		 				intent.putExtra("des", pos.getVipName());
		 				intent.putExtra("price", ""+pos.getVipPrice());
		 				intent.setClass(BaseActivity.this, PayDemoActivity.class);
		 				startActivity(intent);
		 			}
		 		});
		   	       dialog.setCanceledOnTouchOutside(false);
		           dialog.show();
				}
			}

		};
		vipOrderListView.setAdapter(result);
    	return result;
    }
    
    

}
