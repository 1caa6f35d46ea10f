/*
 * AlertDialog that also carries an integer index, so its button listeners can report which alert
 * was clicked.
 */
package utility.jni;

import android.app.AlertDialog;
import android.content.Context;

public class CCAlertDialog extends AlertDialog {
	protected int mIndex;

	protected CCAlertDialog(Context context) {
		super(context);
	}

	public static CCAlertDialog create(Context context) {
		return new CCAlertDialog(context);
	}

	public int getIndex() {
		return mIndex;
	}

	public void setIndex(int index) {
		mIndex = index;
	}
}
