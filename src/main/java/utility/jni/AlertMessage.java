package utility.jni;

/**
 * An alert that the native game asks for: its index, button count, texts and button labels.
 */
public class AlertMessage {
	public int index;
	/**
	 * index identifies the alert in button and dismiss callbacks; btn_num is how many buttons it
	 * shows.
	 */
	public int btn_num;
	public String title;
	public String msg;
	public String btn1_text;
	public String btn2_text;
}
