package et.song.global;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.sellavio.common.BroadcastType;

/**
 * State shared by the IR remote screens: the remote and IR module in use, the screen size, and
 * the broadcast prefix that the app's receivers listen under.
 */
public class ETGlobal {
	/**
	 * Prefix of every broadcast action; the launching screens pass BroadcastType.Project, and
	 * code that runs before any of them (GxsAppUtil) sends under the same one.
	 */
	public static String Project = BroadcastType.Project;

	public static String CurrectUUID = "";
	public static String CurrectDevID = "";
	public static String CurrectZoneID = "";
	public static String CurrectUsername = "";
	public static String CurrectSVR = "";

	/**
	 * W and H stay 0 until a screen stores its size.
	 */
	public static int W = 0;
	public static int H = 0;

	public static boolean mIsWifiWan = false;
	/**
	 * Set while a delete or a rename of a remote waits for the upload result.
	 */
	public static boolean isdeleteflag = false;
	public static boolean isrenameflag = false;

	/**
	 * Preference file of the air conditioner states, keyed by remote UUID.
	 */
	public static String PreferenceFileName = "ETRemoteState";

	/**
	 * Sends action with the extras given as name, value pairs.
	 */
	public static void sendbroadcast(Context context, String action, String... extras) {
		Intent intent = new Intent();
		intent.setAction(action);
		// Pairs are read as name, value. A trailing name with no value is ignored, so ("a", "1",
		// "b") puts only a.
		for (int i = 0; i + 1 < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		// The intent names no receiver, so every receiver registered for the action gets it.
		context.sendBroadcast(intent);
	}

	/**
	 * The whole text is selected when the field takes focus, so typing replaces it.
	 */
	public static void setET_textselectall(EditText editText) {
		editText.setSelectAllOnFocus(true);
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel as StaticData.dip2px does. For example, 3 dp at density 1.5
		// gives 5.
		return (int) (dpValue * scale + 0.5f);
	}

	public static void write(Context context, String fileName, String key, int value) {
		SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// commit writes before returning, so a readInt that follows sees the value.
		preferences.edit().putInt(key, value).commit();
	}

	public static int readInt(Context context, String fileName, String key, int defaultValue) {
		SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// defaultValue is returned when the key was never written.
		return preferences.getInt(key, defaultValue);
	}
}
