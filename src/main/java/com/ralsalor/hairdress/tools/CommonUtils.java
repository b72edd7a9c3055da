/*
 * ispsw needs a non-null string of ASCII letters, digits and underscores that doesn't start with
 * an underscore: abc_123 passes, while _abc123, abc&123 and the empty string fail.
 */
package com.ralsalor.hairdress.tools;

public class CommonUtils {

	public static boolean ispsw(String psw) {
		return psw != null && psw.matches("[A-Za-z0-9][A-Za-z0-9_]*");
	}

}
