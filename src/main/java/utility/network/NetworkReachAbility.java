package utility.network;

import android.content.Context;

/**
 * Keeps the context through which the network state is read.
 */
public class NetworkReachAbility {
	private static Context sContext = null;

	/**
	 * A later call replaces the stored context.
	 */
	public static void init(Context context) {
		sContext = context;
	}
}
