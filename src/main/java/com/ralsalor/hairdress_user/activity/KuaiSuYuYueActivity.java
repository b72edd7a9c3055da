/*
 * Quick booking screen with six service buttons, of which at most two can be selected. Each
 * button's tag, 0 to 5, indexes the parallel arrays flag, buttondrawable, notbuttondrawable and
 * recommenId, so their order must match. OnButton toggles a selection and keeps count equal to the
 * number of true flags. goKuaiSuYuYueEx turns the selected indices into recommenId values and
 * requests a recommendation for one or two items. The other handlers open the user's kept
 * designers, after login, or the store list.
 */
package com.ralsalor.hairdress_user.activity;

import android.os.Bundle;
import android.view.View;

import com.ralsalor.hairdressing_user.R;
import com.ralsalor.hairdress.base.BaseActivity;
import com.ralsalor.hairdress.base.UrlMap;

public class KuaiSuYuYueActivity extends BaseActivity
{

	private int count = 0;// 已选中的选项数
	// 记录每个button点击的变化
	private boolean flag[] = { false, false, false, false, false, false };
	// 常规的ID
	private int drawable[] = { R.drawable.quick_haircut_regular, R.drawable.quick_makeup_regular,
			R.drawable.quick_dye_regular, R.drawable.quick_perm_regular,
			R.drawable.quick_styling_regular, R.drawable.quick_manicure_regular };
	// 选中后的背景ID
	private int buttondrawable[] = { R.drawable.quick_haircut_selected_bg,
			R.drawable.quick_makeup_selected_bg, R.drawable.quick_dye_selected_bg,
			R.drawable.quick_perm_selected_bg, R.drawable.quick_styling_selected_bg,
			R.drawable.quick_manicure_selected_bg };
	// 未选中的背景ID
	private int notbuttondrawable[] = { R.drawable.quick_haircut_unselected_bg,
			R.drawable.quick_makeup_unselected_bg, R.drawable.quick_dye_unselected_bg,
			R.drawable.quick_perm_unselected_bg, com.ralsalor.hairdressing_user.R.drawable.zaoxing,
			R.drawable.quick_manicure_unselected_bg };

	/**
	 * These are the values sent as Item, Item1 and Item2 for each button index. Indices 0 and 4
	 * share the value 1.
	 */
	private int recommenId[] = { 1, 2, 5, 3, 1, 9 };

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(com.ralsalor.hairdressing_user.R.layout.kuaisuyuyue);
		
		// These tags are the only link from a clicked view to its array index in OnButton.
		this.findViewById(R.string.quick_haircut_button).setTag(0);
		this.findViewById(R.string.quick_makeup_button).setTag(1);
		this.findViewById(R.string.quick_dye_button).setTag(2);
		this.findViewById(R.string.quick_perm_button).setTag(3);
		this.findViewById(R.string.quick_styling_button).setTag(4);
		this.findViewById(R.string.quick_manicure_button).setTag(5);
	}

	public void goKuaiSuYuYueEx(View v)
	{
		if (count > 0)
		{

			if (count == 1)// 只有一项
			{
				// With count at 1 exactly one flag is true, so the default of 1 is always replaced
				// by that index's value.
				int item = 1;
				for (int i = 0; i < flag.length; i++)
				{
					if (flag[i])
					{
						item = recommenId[i];
						break;
					}
				}

				UrlMap url = new UrlMap("user/recommendbyone");
				url.put("Item", item);
				LoadingJump(url, KuaiSuYuYueExActivity.class);
			}
			else
			// 有两项
			{
				// The scan runs in index order, so item1 belongs to the lower selected index.
				// Selecting tags 2 and 4, for example, sends Item1 = 5 and Item2 = 1.
				int item1 = 1, item2 = 2;
				boolean hasGet=false;
				for (int i = 0; i < flag.length; i++)
				{
					if (flag[i])
					{
						if (hasGet)
						{
							item2 = recommenId[i];
							break;
						}
						else
						{
							item1 = recommenId[i];
							hasGet = true;
						}
					}
				}
				UrlMap url = new UrlMap("user/recommendbytwo");
				url.put("Item1", item1);
				url.put("Item2", item2);
				LoadingJump(url, KuaiSuYuYueExActivity.class);
			}
		}
		else
		{

			this.SayDlg("请选择要推荐的选项");
			return;
		}

	}

	// 把已选的设置白色
	private void CheckButton(View v)
	{
		v.setBackgroundResource(R.drawable.choice_item_selected_bg);
	}

	// 我的设计师
	public void OnWodeShejiShi(View v)
	{
		if(!getApp().isLogin())
		{
			jump(LoginActivity.class);
		}
		else
		{
			LoadingJumpSimple("user/mykeepdesigner", KuaiSuYuYueMyDesignerActivity.class);
		}
	}

	// 匠设
	public void OnJiangShe(View v)
	{
		LoadingJumpSimple("allstore",KuaiSuYuYueJiangSheActivity.class);
	}

	// 切换每个button的选中状态
	public void OnButton(View v)
	{
		Integer index = (Integer) v.getTag();

		if (flag[index])
		{
			flag[index] = false;
			v.setBackgroundResource(notbuttondrawable[index]);
			count--;
		}
		else
		{
			// A third selection is rejected with a dialog before count or flag changes, so count
			// never exceeds 2.
			if (count >= 2)
			{
				this.SayDlg("最多选择两个选项");
				return;
			}
			count++;
			flag[index] = true;
			v.setBackgroundResource(buttondrawable[index]);
		}

	}

}
