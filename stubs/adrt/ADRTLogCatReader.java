package adrt;

import android.content.Context;

/**
 * Stand-in for the IDE's debug log hook, which only an IDE build provides. It does nothing here.
 */
public class ADRTLogCatReader {

	public static void onContext(Context context, String idePackage) {
	}
}
