/*
 * Sends network loads and screen jumps through LoadingActivity, started for result with a request
 * code for each mode: plain get, jump, jump-and-finish, and special. onActivityResult handles the
 * shared error results with a one-button dialog, then hands successful data to the overridable
 * dataCallBack methods or to jumpData. A session-expired result logs in again automatically, using
 * the username and password kept in the local SQLite table "records" through getRestore and
 * setRestore. That login success is passed to MyApp.Login instead of to the subclass. The rest are
 * dialog and toast helpers whose confirm buttons call the overridable doCallBack, plus factory
 * methods that build a CommonAdapter for an entity list and attach it to a list or grid view.
 */
package com.ralsalor.hairdress.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsalor.hairdressing_user.R;
import com.ralsalor.hairdress.entity.Designer;
import com.ralsalor.hairdress.entity.Goods;
import com.ralsalor.hairdress.entity.JiangShe;
import com.ralsalor.hairdress.entity.Judge;
import com.ralsalor.hairdress.entity.ReStoreUser;
import com.ralsalor.hairdress.entity.ShiShang;
import com.ralsalor.hairdress.entity.VIP;
import com.ralsalor.hairdress.entity.YuYueOrder;
import com.ralsalor.hairdress.tools.HttpTools;
import com.ralsalor.hairdress.tools.WebViewNoneActivity;
import com.ralsalor.hairdress.tools.commonadapter.CommonAdapter;
import com.ralsalor.hairdress.tools.commonadapter.ViewHolder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 父类fragment，所有的自定义fragment需要继承
 */
@SuppressLint({"NewApi"})
public class BaseFragment extends Fragment {
	
	/**
	 * 等待界面跳转(共通)
	 * 
	 * @param url
	 * @param ActivityClass
	 * @param loadingmsg
	 */
	public void LoadingJump(String url, Class<?> ActivityClass,
			String loadingmsg) {
		// LoadingActivity gets the message, the url and the target class as extras. Its result
		// comes back under LOADING_JUMP_FLAG, and on success jumpData opens toActivity with the
		// returned "data" string.
		Intent intent = new Intent();
		intent.putExtra("loadingmsg", loadingmsg);
		intent.putExtra("url", url);
		intent.putExtra("toActivity", ActivityClass);
		intent.setClass(this.getActivity(), LoadingActivity.class);
		// It is started from the fragment rather than from its activity, so the result is
		// delivered to this fragment's onActivityResult.
		this.startActivityForResult(intent, CONST.LOADING_JUMP_FLAG);
	}
	
	/**
	 * 打开网页界面
	 * 
	 * @param title
	 * @param url
	 */
	public void jumpWebViewActivity(String title,
			String url) {
		Intent intent = new Intent();
		// This is a plain start with no result: WebViewNoneActivity only gets the title and url
		// extras.
		intent.setClass(this.getActivity(), WebViewNoneActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		this.startActivity(intent);
	}
	
	/**
	 * 等待界面跳转(共通)，在url前拼上服务器地址
	 * @param url
	 * @param ActivityClass
	 */
	public void LoadingJumpSimple(String url, Class<?> ActivityClass) {
		// Only the server address is added in front: a path such as "user/login" is sent as
		// CONST.baseUrl + "user/login".
		LoadingJump(CONST.baseUrl + url, ActivityClass, "载入中");
	}

	/**
	 * 等待界面跳转(共通)
	 * 
	 * @param url
	 * @param ActivityClass
	 */
	public void LoadingJump(String url, Class<?> ActivityClass) {
		LoadingJump(url, ActivityClass, "载入中");
	}

	/**
	 * 等待界面跳转(共通)
	 * 
	 * @param url
	 * @param ActivityClass
	 */
	public void LoadingJump(UrlMap url, Class<?> ActivityClass) {
		// The UrlMap is flattened with toString, and that string is what the loading screen
		// receives as its url.
		LoadingJump(url.toString(), ActivityClass, "载入中");
	}

	/**
	 * 等待界面跳转，成功跳转后关闭当前Activity(共通)
	 * @param url
	 * @param ActivityClass
	 * @param loadingmsg
	 */
	public void LoadingJumpFinish(String url, Class<?> ActivityClass,
			String loadingmsg) {
		Intent intent = new Intent();
		intent.putExtra("loadingmsg", loadingmsg);
		intent.putExtra("url", url);
		intent.putExtra("toActivity", ActivityClass);
		intent.setClass(this.getActivity(), LoadingActivity.class);
		// The extras are the same as in LoadingJump, but this request code makes onActivityResult
		// also finish the host activity after it starts the target.
		this.startActivityForResult(intent, CONST.LOADING_JUMP_FLAG_FINISH);
	}

	/**
	 * get请求数据(共通)
	 * 
	 * @param url
	 * @param successFlag
	 * @param loadingmsg
	 */
	public void LoadingGet(String url, int successFlag, String loadingmsg) {
		Intent intent = new Intent();
		intent.putExtra("loadingmsg", loadingmsg);
		intent.putExtra("url", url);
		// onActivityResult reads successFlag back from the returned intent, with 0 as default, so
		// a subclass can tell which request answered when several share one fragment.
		intent.putExtra("successFlag", successFlag);
		intent.setClass(this.getActivity(), LoadingActivity.class);
		this.startActivityForResult(intent, CONST.LOADING_GET_FLAG);
	}

	/**
	 * get请求数据(共通)
	 * 
	 * @param url
	 * @param successFlag
	 * @param loadingmsg
	 */
	public void LoadingGet(UrlMap url, int successFlag, String loadingmsg) {
		Intent intent = new Intent();
		intent.putExtra("loadingmsg", loadingmsg);
		// This matches the String overload except that the UrlMap is turned into its query string
		// first.
		intent.putExtra("url", url.toString());
		intent.putExtra("successFlag", successFlag);
		intent.setClass(this.getActivity(), LoadingActivity.class);
		this.startActivityForResult(intent, CONST.LOADING_GET_FLAG);
	}
	
	/**
	 * get请求数据（共通，上级已经拼好网络地址）
	 * @param url
	 * @param successFlag
	 */
	public void LoadingGet(String url, int successFlag) {
		LoadingGet(url, successFlag, "载入中");
	}
	
	/**
	 * get请求数据（共通，上级已经拼好网络地址）
	 * @param url
	 * @param successFlag
	 */
	public void LoadingGet(UrlMap url, int successFlag) {
		LoadingGet(url.toString(), successFlag, "载入中");
	}
	
	/**
	 * get请求数据（共通，上级已经拼好网络地址）
	 * @param url
	 */
	public void LoadingGet(String url) {
		// Flag 0 is the same value onActivityResult uses when the extra is missing, so callers
		// that do not need to tell requests apart all get 0.
		LoadingGet(url, 0, "载入中");
	}
	
	/**
	 * get请求数据（共通，上级已经拼好网络地址）
	 * @param url
	 */
	public void LoadingGet(UrlMap url) {
		LoadingGet(url.toString(), 0, "载入中");
	}
	
	/**
	 * 	get请求数据（共通，special请求）
	 * 
	 * @param url
	 * @param successFlag
	 */
	public void LoadingSpecil(UrlMap url, int successFlag) {
		// Each LoadingSpecil overload ends in the String, int, String version, which sets the
		// "special" extra.
		LoadingSpecil(url.toString(), successFlag, "载入中");
	}
	
	/**
	 * get请求数据（共通，special请求）
	 * @param url
	 * @param successFlag
	 * @param loadingmsg
	 */
	public void LoadingSpecil(UrlMap url, int successFlag, String loadingmsg) {
		LoadingSpecil(url.toString(), successFlag, loadingmsg);
	}
	
	/**
	 * 	get请求数据（共通，special请求）
	 * @param url
	 * @param successFlag
	 */
	public void LoadingSpecil(String url, int successFlag) {
		LoadingSpecil(url, successFlag, "载入中");
	}
	
	/**
	 * get请求数据(共通)（special请求）
	 * @param url
	 * @param successFlag
	 * @param loadingmsg
	 */
	public void LoadingSpecil(String url, int successFlag, String loadingmsg) {
		Intent intent = new Intent();
		intent.putExtra("loadingmsg", loadingmsg);
		intent.putExtra("url", url);
		intent.putExtra("successFlag", successFlag);
		// The "special" extra goes with LOADING_SPECIL_FLAG. The result branch for that code reads
		// code, reason and data and routes them through dataCallBackCheckLogin.
		intent.putExtra("special", true);
		intent.setClass(this.getActivity(), LoadingActivity.class);
		this.startActivityForResult(intent, CONST.LOADING_SPECIL_FLAG);
	}

	/**
	 * get请求数据，在url前拼上服务器地址
	 * @param url
	 */
	public void LoadingSimple(String url) {
		// This prefixes CONST.baseUrl like LoadingJumpSimple and uses the default flag 0.
		LoadingGet(CONST.baseUrl + url, 0, "载入中");
	}

	/**
	 * get请求数据，在url前拼上服务器地址
	 * @param url
	 * @param successFlag
	 */
	public void LoadingSimple(String url, int successFlag) {
		LoadingGet(CONST.baseUrl + url, successFlag, "载入中");
	}

	/**
	 * 加载数据以后的一级回调接口
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A canceled result returns before any extra is read, because the returned intent may be
		// null when the user backs out.
		if (resultCode == Activity.RESULT_CANCELED) {
			return;
		}

		// 网络错误...
		if (resultCode == CONST.LOADINT_STATE_NET_ERROR) {
			// Error result codes are tested before requestCode, so they apply to every load mode
			// and no callback or jump runs for them.
			this.ShowSureDlg("提示", "网络异常");
		} else if (resultCode == CONST.LOADINT_STATE_DATA_ERROR) {
			this.ShowSureDlg("抱歉", "服务器数据异常");
		} else if (resultCode == CONST.LOADINT_STATE_FAIL) {
			// For a failure result, the message shown is the "info" extra that the loading screen
			// put in the result.
			this.ShowSureDlg("提示",
					data.getStringExtra("info"));
		}else if (resultCode == CONST.LOADINT_STATE_NO_SESSION) {
			//自动重新登陆
			ReStoreUser user = getRestore();
			// It logs in again only when stored credentials exist; with an empty record the
			// expired session just ends here with no dialog.
			if(!user.isEmpty()){
				// The HttpTools session is cleared before LoadingSpecil starts the login request.
				HttpTools.ClearSession();
				// The login request sends the stored username and password as the Account and
				// PassWord parameters.
				UrlMap url = new UrlMap("user/login");
				url.put("Account", user.getUsername());
				url.put("PassWord", user.getPassword());
				// LOGIN_SPECIAL_FLAG makes dataCallBackCheckLogin send the reply to MyApp.Login
				// instead of to the subclass.
				LoadingSpecil(url, CONST.LOGIN_SPECIAL_FLAG, "session过期，重新登陆!");
			}
		} else if (requestCode == CONST.LOADING_GET_FLAG) {
			try {
				// A missing or empty "data" extra calls dataCallBack with a null JSONObject, so
				// overrides must accept null.
				String datastr = data.getStringExtra("data");
				if (datastr != null && !datastr.isEmpty()) {
					this.dataCallBack(data.getIntExtra("successFlag", 0),
							new JSONObject(datastr));
				} else {
					this.dataCallBack(data.getIntExtra("successFlag", 0), null);
				}
			} catch (JSONException e) {
				// Malformed JSON shows the same server-data dialog as a data-error result, and
				// dataCallBack is not called.
				e.printStackTrace();
				this.ShowSureDlg("抱歉", "服务器数据异常");
			}
		} else if (requestCode == CONST.LOADING_JUMP_FLAG) {
			// 正常执行完毕，根据返回值来找到需要跳转的Activity
			switch (resultCode) {
			// Only the success state leads to a jump; any other result code not handled above is
			// ignored in this mode.
			case CONST.LOADINT_STATE_SUCCESS:
				// The target class made the round trip as a Serializable extra, since Class is
				// Serializable, and is cast back here.
				this.jumpData((Class<?>) data.getSerializableExtra("toActivity"),
						data.getStringExtra("data"));
				break;
			}
		} else if (requestCode == CONST.LOADING_JUMP_FLAG_FINISH) {
			// 正常执行完毕，根据返回值来找到需要跳转的Activity
			switch (resultCode) {
			case CONST.LOADINT_STATE_SUCCESS:
				this.jumpData((Class<?>) data.getSerializableExtra("toActivity"),
						data.getStringExtra("data"));
				// The host activity is finished only after the target has been started, so the
				// jump replaces the current screen.
				this.getActivity().finish();
				break;
			}
		} else if(requestCode == CONST.LOADING_SPECIL_FLAG) {
			// 正常执行完毕，交给登录检查回调
			switch (resultCode) {
			case CONST.LOADINT_STATE_SUCCESS:
				try {
					String datastr = data.getStringExtra("data");
					String reason = data.getStringExtra("reason");
					// The code defaults to -1 when missing. dataCallBackCheckLogin treats -1 like
					// any other value that is not 1, so a login reply without a code counts as
					// failed.
					int code = data.getIntExtra("code", -1);
					int successFlag = data.getIntExtra("successFlag", 0);
					// Reason is normalised to an empty string, so special callbacks never get a
					// null reason.
					if (reason == null || reason.isEmpty()) {
						reason = "";
					}
					if (datastr != null && !datastr.isEmpty()) {
						this.dataCallBackCheckLogin(code, successFlag, new JSONObject(datastr), reason);
					}else {
						this.dataCallBackCheckLogin(code, successFlag, null, reason);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					this.ShowSureDlg("抱歉", "服务器数据异常");
				}
				break;
			}
		}
	}
	
	
	/**
	 * 检查登录后的回调函数
	 * @param code
	 * @param successFlag
	 * @param data
	 * @param reason
	 */
	private void dataCallBackCheckLogin(int code, int successFlag, JSONObject data, String reason) {
		// Only the automatic re-login uses LOGIN_SPECIAL_FLAG; every other special request goes
		// unchanged to the four-argument dataCallBack.
		if (successFlag == CONST.LOGIN_SPECIAL_FLAG) {
			//登录相关
			if (code == 1) {
				try {
					// Code 1 means the login succeeded, and MyApp.Login takes the returned JSON; a
					// JSONException there shows the server-data dialog.
					this.getApp().Login(data);
				} catch (JSONException e) {
					e.printStackTrace();
					this.ShowSureDlg("抱歉", "服务器数据异常");
				}
			} else {
				// For any other code the stored credentials are blanked, so the next session
				// expiry finds an empty record and does not retry.
				this.ShowSureDlg("抱歉", "您的密码已经被其他客户端修改，请重新登陆");
				setRestore("", "");
			}
		} else {
			this.dataCallBack(code, successFlag, data, reason);
		}
	}

	/**
	 * 加载数据以后的回调接口, special请求
	 * 
	 * @param code
	 * @param successFlag
	 * @param data
	 * @param reason
	 */
	public void dataCallBack( int code, int successFlag,JSONObject data, String reason) {
	}
	
	/**
	 * 加载数据以后的回调接口, get请求
	 * 
	 * @param successFlag
	 * @param data
	 */
	public void dataCallBack(int successFlag, JSONObject data) {
		// The default only logs the flag and data; subclasses override it to use get results.
		L("father" + successFlag + "==" + data);
	}
	
	
	/**
	 * 获取自动登录信息
	 * 
	 * @return
	 */
	public ReStoreUser getRestore() {
		// The records table is used as a single-row store: the first row is read, and if there is
		// none a blank row is inserted so that later setRestore updates have a row to change.
		String username = "";
		String password = "";
		DatabaseHelper dbHelper = new DatabaseHelper(this.getActivity(),
				"HairDressing_User_Records_db");
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		// The empty selection and null arguments select every row, but only the first is read
		// below.
		Cursor cursor = db.query("records",
				new String[] { "username", "password" }, "", null, "", "", "");
		if (cursor.moveToNext()) {
			username = cursor.getString(cursor.getColumnIndex("username"));
			password = cursor.getString(cursor.getColumnIndex("password"));
		} else {
			ContentValues values = new ContentValues();
			values.put("username", "");
			values.put("password", "");
			// The writable handle replaces the readable one only for the insert of the blank row.
			db = dbHelper.getWritableDatabase();
			db.insert("records", null, values);
		}
		cursor.close();
		dbHelper.close();
		// When no row existed, both fields come back as empty strings.
		return new ReStoreUser(username, password);
	}

	/**
	 * 保存自动登录信息
	 * 
	 * @param username
	 * @param password
	 */
	public void setRestore(String username, String password) {

		// A new helper is opened on the same database name that getRestore uses.
		DatabaseHelper dbHelperex = new DatabaseHelper(this.getActivity(),
				"HairDressing_User_Records_db");
		SQLiteDatabase dbex = dbHelperex.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("username", username);
		values.put("password", password);
		// The empty where clause updates every row. If getRestore has never run and the table is
		// empty, nothing is updated and the credentials are not stored.
		dbex.update("records", values, "", null);
		dbHelperex.close();
	}

	public void setTitleInfo(String titletext) {
		// getView is only non-null after the fragment's view has been created, so this must not be
		// called before onCreateView has returned.
		TextView title = (TextView) getView().findViewById(R.string.title_text);
		title.setText(titletext);
	}

	public MyApp getApp() {
		// The fragment must be attached, since getActivity supplies the application context that
		// is cast to MyApp.
		return (MyApp) this.getActivity().getApplicationContext();
	}

	// 可以调用doCallback方法
	public void ShowSureDlgCallBack(String title, String info) {
		// The dialog is built the same way as ShowSureDlg, but its confirm button also calls the
		// overridable doCallBack.
		final Dialog dialog = new Dialog(this.getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.sure_dialog);

		TextView title_tv = (TextView) dialog.findViewById(R.string.title_text);
		TextView info_tv = (TextView) dialog.findViewById(R.string.info_text);
		title_tv.setText(title);
		info_tv.setText(info);
		Button sure = (Button) dialog.findViewById(R.string.sure_button);
		sure.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The dialog is cancelled before the callback, so it is already closed if the
				// override opens another dialog or screen.
				dialog.cancel();
				doCallBack();
			}
		});

		// Touching outside does not dismiss the dialog, so the user has to press its button.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	// This is the dialog that onActivityResult uses for network, data and failure errors; it only
	// closes itself.
	public void ShowSureDlg(String title, String info) {
		final Dialog dialog = new Dialog(this.getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.sure_dialog);

		TextView title_tv = (TextView) dialog.findViewById(R.string.title_text);
		TextView info_tv = (TextView) dialog.findViewById(R.string.info_text);
		title_tv.setText(title);
		info_tv.setText(info);
		Button sure = (Button) dialog.findViewById(R.string.sure_button);
		sure.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.cancel();
			}
		});

		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	// It uses the two-button layout, where only the confirm button calls doCallBack and the cancel
	// button just closes the dialog.
	public void ShowSureCancelDlg(String title, String info) {
		final Dialog dialog = new Dialog(this.getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.sure_cancel_dialog);

		TextView title_tv = (TextView) dialog.findViewById(R.string.title_text);
		TextView info_tv = (TextView) dialog.findViewById(R.string.info_text);
		title_tv.setText(title);
		info_tv.setText(info);

		Button sure = (Button) dialog.findViewById(R.string.sure_button);
		sure.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.cancel();
				doCallBack();
			}
		});

		Button cancel = (Button) dialog.findViewById(R.string.cancel_button);
		cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.cancel();

			}
		});

		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	// The successFlag is captured by the listener and passed to doCallBack(int), so an override
	// can tell which of several dialogs was confirmed.
	public void ShowSureDlgCallBack(String title, String info, int successFlag) {
		final Dialog dialog = new Dialog(this.getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.sure_dialog);

		TextView title_tv = (TextView) dialog.findViewById(R.string.title_text);
		TextView info_tv = (TextView) dialog.findViewById(R.string.info_text);
		title_tv.setText(title);
		info_tv.setText(info);
		Button sure = (Button) dialog.findViewById(R.string.sure_button);
		sure.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.cancel();
				doCallBack(successFlag);
			}
		});

		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	// The default only logs; subclasses override it to act on the flag from ShowSureDlgCallBack.
	public void doCallBack(int successFlag) {
		this.L("对话框返回,BaseAcitivty");
	}
	
	// onActivityResult calls this after a successful load with the returned string, which the
	// target reads from its "data" extra.
	public void jumpData(Class<?> ActivityClass, String data) {
		Intent intent = new Intent();
		intent.putExtra("data", data);
		intent.setClass(this.getActivity(), ActivityClass);
		this.startActivity(intent);
	}

	// ResultCode is used as the request code, so the answer arrives in onActivityResult with that
	// value.
	public void jumpforresult(Class<?> ActivityClass,
			final int ResultCode) {
		Intent intent = new Intent();
		intent.setClass(this.getActivity(), ActivityClass);
		this.startActivityForResult(intent, ResultCode);
	}

	public void jump(Class<?> ActivityClass) {
		Intent intent = new Intent();
		intent.setClass(this.getActivity(), ActivityClass);
		this.startActivity(intent);
	}

	public void SayLong(String msg) {
		Toast.makeText(this.getActivity(), msg, Toast.LENGTH_LONG).show();
	}

	public void SayShort(String msg) {
		Toast.makeText(this.getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	public void doCallBack() {
		L("对话框返回,BaseAcitivty");
	}

	// The supplied layout must contain a view with the sure_button id; no title or message text is
	// set here.
	public void ShowSureDlg(int layout) {
		final Dialog dialog = new Dialog(this.getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);

		Button sure = (Button) dialog.findViewById(R.string.sure_button);
		sure.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.cancel();
				doCallBack();
			}
		});

		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	// Logging goes to standard output.
	public void L(String msg) {
		System.out.println(msg);
	}

	/**
	 * 绑定设计师网格
	 * @param designerListView
	 * @param listDesigner
	 * @return
	 */
	public CommonAdapter<Designer> BindDesignGrid(GridView designerListView,List<Designer> listDesigner) {
		// convert runs for each visible row and fills it from one Designer. The adapter is also
		// returned so the caller can keep it and refresh the list later.
		CommonAdapter<Designer> result = new CommonAdapter<Designer>(
				this.getActivity(), listDesigner,com.ralsalor.hairdressing_user.R.layout.yuerenwu3item) {
			@Override
			public void convert(com.ralsalor.hairdress.tools.commonadapter.ViewHolder helper,
					Designer item) {
				helper.setImageByUrl(R.string.item_image, item.getImageUrl());
				helper.setText(R.string.item_name, item.getName());
				helper.setText(R.string.card_price_text, "均价:" + item.getAveragePrice());
				// The star value is shown with a suffix, so 4 is shown as "4星", and an order count
				// of 12 is shown as "预约12单".
				helper.setText(R.string.star_level_text, item.getStar()+"星");
				helper.setText(R.string.designer_order_count, "预约"+item.getOrderNum()+"单");
			}
		};
		designerListView.setAdapter(result);
		return result;
	}
	
	/**
	 * 绑定反馈信息ListView
	 * @param judgeListView
	 * @param listJudge
	 * @return
	 */
	public CommonAdapter<Judge> BindJudgeList(ListView judgeListView,List<Judge> listJudge) {
		CommonAdapter<Judge> result = new CommonAdapter<Judge>(
				this.getActivity(), listJudge,com.ralsalor.hairdressing_user.R.layout.yuerenwujudgetabitem) {
			@Override
			public void convert(com.ralsalor.hairdress.tools.commonadapter.ViewHolder helper,
					Judge item) {
				helper.setImageByUrl(R.string.thumb_image, item.getImgUrl());
				helper.setText(R.string.name_text, item.getName());
				helper.setText(R.string.content_area, item.getContent());
				// The star value sets a rating widget here instead of being written out as text.
				helper.setRating(R.string.star_rating, item.getStar());
				helper.setText(R.string.review_time_text, item.getJudgetime());
				helper.setText(R.string.review_service_time, "服务时间:"+item.getServicetime());
			}
		};
		
		judgeListView.setAdapter(result);
		return result;
	}
	
	/**
	 * 绑定精舍列表
	 * @param designerListView
	 * @param list
	 * @return
	 */
	public CommonAdapter<JiangShe> BindJiangSheList(ListView designerListView,List<JiangShe> list) {
		CommonAdapter<JiangShe> result = new CommonAdapter<JiangShe>(
				this.getActivity(), list,com.ralsalor.hairdressing_user.R.layout.myshoucangjiangshe) {
			@Override
			public void convert(com.ralsalor.hairdress.tools.commonadapter.ViewHolder helper,
					JiangShe item) {
				helper.setImageByUrl(R.string.item_image, item.getImgUrl());
				// The designer count is written with its unit, so 3 is shown as "3名设计师".
				helper.setText(R.string.fav_store_designer_count, item.getDesignerNum()+"名设计师");
				helper.setText(R.string.star_level_text,item.getStar());
				helper.setText(R.string.item_name,item.getName());
			}
		};
		
		designerListView.setAdapter(result);
		return result;
	}
	
	/**
	 * 绑定设计师列表
	 * @param designerListView
	 * @param list
	 * @return
	 */
	public CommonAdapter<Designer> BindDesignerList(ListView designerListView,List<Designer> list) {
		CommonAdapter<Designer> result = new CommonAdapter<Designer>(
				this.getActivity(), list, com.ralsalor.hairdressing_user.R.layout.myshoucangdesigner) {
			@Override
			public void convert(com.ralsalor.hairdress.tools.commonadapter.ViewHolder helper,
					Designer item) {
				helper.setImageByUrl(R.string.item_image, item.getImageUrl());
				helper.setText(R.string.star_level_text, item.getStar()+"星级");
				helper.setText(R.string.item_name,item.getName());
				helper.setText(R.string.designer_store_name,item.getStoreName());
				// The average price is wrapped as "人均"…"元", so 88 is shown as "人均88元".
				helper.setText(R.string.card_price_text, "人均"+item.getAveragePrice()+"元");
			}
		};
		
		designerListView.setAdapter(result);
		return result;
	}
	
	/**
	 * 绑定商品列表
	 * @param designerListView
	 * @param list
	 * @return
	 */
	public CommonAdapter<Goods> BindGoodsList(ListView designerListView,List<Goods> list) {
		CommonAdapter<Goods> result = new CommonAdapter<Goods>(
				this.getActivity(), list, com.ralsalor.hairdressing_user.R.layout.myshoucangproduct) {
			@Override
			public void convert(com.ralsalor.hairdress.tools.commonadapter.ViewHolder helper,
					Goods item) {
				//imgUrl商品图标-商品名-价格name discountPrice

				helper.setImageByUrl(R.string.item_image, item.getImgUrl());
				helper.setText(R.string.item_name,item.getName());
				// The discounted price is shown here, not a list price, with a yuan sign in front.
				helper.setText(R.string.card_price_text, "￥"+item.getDiscountPrice());
			}
		};
		
		designerListView.setAdapter(result);
		return result;
	}
	
	/**
	 * 绑定时尚列表
	 * @param designerListView
	 * @param list
	 * @return
	 */
	public CommonAdapter<ShiShang> BindShiShangList(ListView designerListView,List<ShiShang> list) {
		CommonAdapter<ShiShang> result = new CommonAdapter<ShiShang>(
				this.getActivity(), list, com.ralsalor.hairdressing_user.R.layout.myshoucangshishang) {
			@Override
			public void convert(com.ralsalor.hairdress.tools.commonadapter.ViewHolder helper,
					ShiShang item) {
				helper.setImageByUrl(R.string.item_image, item.getImgUrl());
				helper.setText(R.string.item_name, item.getName());
				// Fashion items show their plain price with a yuan sign in front.
				helper.setText(R.string.card_price_text, "￥" + item.getPrice());
			}
		};
		
		designerListView.setAdapter(result);
		return result;
	}
	
	/**
	 * 绑定VIPList
	 * 
	 * @param vipListView
	 * @param list
	 * @return
	 */
	public CommonAdapter<VIP> BindVIPList(ListView vipListView,List<VIP> list) {
		CommonAdapter<VIP> result = new CommonAdapter<VIP>(
				this.getActivity(), list, com.ralsalor.hairdressing_user.R.layout.listitem_vipinfo) {
			@Override
			public void convert(com.ralsalor.hairdress.tools.commonadapter.ViewHolder helper,
					VIP item) {
				/*
				 * icon Vip price
				 */
				helper.setImageByUrl(R.string.photo_image, item.getImgUrl());
				// The name line shows the VIP field of the item.
				helper.setText(R.string.item_name, item.getVip());
				helper.setText(R.string.card_price_text, "￥" + item.getPrice());
			}
		};

		vipListView.setAdapter(result);
		return result;
	}
	
	/**
	 * 绑定预约列表
	 * 
	 * @param yuYueOrderListView
	 * @param list
	 * @return
	 */
	public CommonAdapter<YuYueOrder> BindYuYueOrderList(ListView yuYueOrderListView, List<YuYueOrder> list) {
		// Each row shows one booking; a cancel action is wired up only for bookings whose state
		// allows it.
		CommonAdapter<YuYueOrder> result = new CommonAdapter<YuYueOrder>(
				this.getActivity(), list, com.ralsalor.hairdressing_user.R.layout.myyuyueitem) {
			@Override
			public void convert(com.ralsalor.hairdress.tools.commonadapter.ViewHolder helper, YuYueOrder item) {
				/*
				 *  预约单编号 服务开始时间 服务结束时间 订单创建时间 状态 设计师信息 预约服务信息 设计师图标
				 * 
				 * 状态为0时可以取消
				 */
				helper.setText(R.string.booking_no_text, item.getId());
				helper.setText(R.string.service_start_text, item.getServiceStartTime());
				helper.setText(R.string.service_end_text, item.getServiceEndTime());
				helper.setText(R.string.booking_time_text, item.getTime());
				helper.setText(R.string.booking_state_text, item.getState());
				helper.setText(R.string.name_text, item.getDesigner());
				helper.setText(R.string.booking_items_text, item.getReserveServiceInfo());
				helper.setImageByUrl(R.string.thumb_image, item.getDesignerImgUrl());
				// Only stateFlag 0 gets the cancel listener; bookings in any other state are shown
				// without it.
				switch (item.getStateFlag()) {
				case 0:
					// The confirm button in the dialog reads the tag back as a YuYueOrder, so this
					// item must end up as the tag of the clicked view.
					helper.setTagOnClickView(R.string.cancel_booking_button, item, new QuXiaoBtnListener());
					break;
				}
			}
			
			class QuXiaoBtnListener implements View.OnClickListener{
				@Override
				public void onClick(View v) {
					// The dialog is created from the clicked view's context, since this listener
					// belongs to the adapter and not the fragment.
					final Dialog dialog = new Dialog(v.getContext());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(com.ralsalor.hairdressing_user.R.layout.needsuredlg);
					
					TextView info_tv = (TextView) dialog.findViewById(R.string.info_text);
					info_tv.setText("确定取消预约吗？");
					Button sure = (Button) dialog.findViewById(R.string.sure_button);
					// The tag is copied onto the confirm button because inside its listener v is
					// that button, and the tag is the only way back to the order.
					sure.setTag(v.getTag());
					sure.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							dialog.cancel();
							YuYueOrder pos = (YuYueOrder) v.getTag();
							// BaseFragment.this is needed inside the nested anonymous classes.
							// Flag 1 sends the reply through the special path to the subclass's
							// four-argument dataCallBack, unless 1 equals LOGIN_SPECIAL_FLAG.
							BaseFragment.this.LoadingSpecil(new UrlMap("user/cancelreserve",
									"ReserveOrderId", pos.getId()), 1);
						}
					});

					Button cancel = (Button) dialog.findViewById(R.string.cancel_button);
					cancel.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							dialog.cancel();

						}
					});

					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
				}
				
			}
		};

		// The adapter is attached before it is returned, so the list shows the data at once.
		yuYueOrderListView.setAdapter(result);
		return result;
	}
}
