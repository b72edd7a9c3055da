// Stand-in for the SMSSDK (SMS verification SDK) event callback.
package cn.smssdk;

public class EventHandler {

	public void afterEvent(int event, int result, Object data) {
	}

}
