// Stand-in for the ShareSDK framework (social sharing SDK): only the call the app makes; it does nothing.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

}
