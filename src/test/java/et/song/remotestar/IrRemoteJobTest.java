package et.song.remotestar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.sellavio.easysee360.MainActivity;
import com.sellavio.easysee360.R;
import com.sellavio.standin.IrModuleStandIn;

import et.song.global.IRremoteInfo;
import et.song.global.PullSaveXMLService;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 12, from the app's start: Alice adds a TV and an air conditioner remote to her living room
 * camera's IR module, finding each code set with the wizard, then uses them from the smart home
 * list; the codes go to the IR module's stand-in, which also plays the real remote of a learned key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class IrRemoteJobTest {
	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	private long idled;

	@Test
	public void remotesFoundWithTheWizardSendTheirKeys() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		idled = System.currentTimeMillis();
		start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		settle(3000);
		((EditText) find(R.id.et_username)).setText("13800000001");
		((EditText) find(R.id.et_password)).setText("alice123");
		click(find(R.id.btn_login));
		waitFor(() -> top() instanceof MainActivity);
		settle(3000);
		click(find(R.id.RL_BTN_smarthome));
		waitForText("Smart lock");

		// the TV: the wizard sends Sony's two code sets in turn; stopped on the first, the user
		// steps to the second, which the TV answers
		addRemote(R.id.RL_Intelligent_TV, "Sony");
		assertEquals("(1/2)", text(R.id.text_count));
		click(find(R.id.btn_hold_mapping));
		waitForText(app.getString(R.string.mappingaddinfo14));
		waitFor(() -> IrModuleStandIn.sent().equals(List.of("300004b64920d05aa522", "30000abd4208d15aa511")));
		click(find(R.id.btn_hold_mapping));
		click(find(R.id.btn_hold_mapping));
		click(find(R.id.btn_down));
		assertEquals("(2/2)", text(R.id.text_count));
		click(find(R.id.btn_ok));
		click(find(R.id.text_tv_power));
		waitFor(() -> IrModuleStandIn.sent().equals(List.of("300004b64920d05aa522", "30000abd4208d15aa511",
				"300004b64920d05aa522", "30000abd4208d15aa511", "30000abd4208d15aa511")));
		saveAs("Bedroom TV");

		// its remote sends the keys of that code set
		openRemote("Bedroom TV");
		click(find(R.id.text_tv_vol_add));
		waitFor(() -> IrModuleStandIn.sent().size() == 6 && last().equals("30000abc4308d15aa511"));
		waitForText("发送完毕");

		// in edit mode a key learns the code of the TV's own remote, kept with the remote
		shadowOf(top()).clickMenuItem(R.id.menu_edit);
		click(find(R.id.text_tv_mute));
		waitForText(app.getString(R.string.str_study_wait));
		waitFor(IrModuleStandIn::isLearning);
		IrModuleStandIn.pressRemoteKey("0A1B2C3D");
		click(waitForText(app.getString(R.string.str_study_keep)));
		waitFor(() -> learned("Bedroom TV").equals("12309=0A1B2C3D"));
		click(find(R.id.title_btn_left));

		// the air conditioner: Gree's first code set; its keys carry the whole state
		addRemote(R.id.RL_Intelligent_air_conditioning, "Gree");
		click(find(R.id.btn_hold_mapping));
		click(find(R.id.btn_hold_mapping));
		click(find(R.id.btn_ok));
		click(find(R.id.text_air_power));
		saveAs("Hall air");
		openRemote("Hall air");
		// a temperature key while it is off is refused, and nothing is sent
		settle(3000);
		int sent = IrModuleStandIn.sent().size();
		click(find(R.id.text_air_tempadd));
		assertEquals("请先开启电源键", text(R.id.TV_result));
		settle(2000);
		assertEquals(sent, IrModuleStandIn.sent().size());
		// on, cooling, one degree up: the frame of Gree's set 106 holds 26 degrees, cool mode
		click(find(R.id.text_air_power));
		click(find(R.id.text_air_mode));
		click(find(R.id.text_air_tempadd));
		assertEquals("26", text(R.id.text_air_temp));
		waitFor(() -> last().startsWith("3001006a" + "1a" + "01" + "02" + "01" + "01" + "06" + "02"));

		// the set-top box: Huawei's first code set; its remote's vol+ sends that set's key
		click(find(R.id.title_btn_left));
		addRemote(R.id.RL_STB, "Huawei");
		click(find(R.id.btn_hold_mapping));
		click(find(R.id.btn_hold_mapping));
		click(find(R.id.btn_ok));
		saveAs("Hall box");
		openRemote("Hall box");
		click(find(R.id.text_stb_vol_add));
		waitFor(() -> last().equals("30000a0af509915aa5d2"));
	}

	/** From the smart home tab's menu, a remote of the tile's type on the living room's IR module. */
	private void addRemote(int tile, String brand) throws Exception {
		click(find(R.id.title_btn_right));
		click(textIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Add accessory"));
		click(find(tile));
		clickRow(waitForText("Living room IR"));
		click(find(R.id.btn_zonenext));
		clickRow(waitForText(brand));
	}

	private void saveAs(String name) throws Exception {
		click(find(R.id.text_four_yes));
		((EditText) find(R.id.edit_name)).setText(name);
		click(find(R.id.bt_ok));
		waitFor(() -> top() instanceof MainActivity);
	}

	private void openRemote(String name) throws Exception {
		waitForText("Infrared remote");
		ExpandableListView list = (ExpandableListView) find(R.id.gxsListView);
		for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
			list.expandGroup(i);
		}
		settle(500);
		click(waitForText(name));
		waitFor(() -> top() instanceof ActivityMain);
	}

	private static String last() {
		List<String> sent = IrModuleStandIn.sent();
		return sent.get(sent.size() - 1);
	}

	/** The keys learned for the remote, as key=code. */
	private static String learned(String name) {
		try {
			StringBuilder keys = new StringBuilder();
			for (IRremoteInfo remote : PullSaveXMLService.get_All_IRremoteInfos(RuntimeEnvironment.getApplication())) {
				for (int i = 0; remote.getVirtual_ZoneName().equals(name) && i < remote.getLearncodeInfos().size(); i++) {
					keys.append(remote.getLearncodeInfos().get(i).getKeyname()).append('=')
							.append(remote.getLearncodeInfos().get(i).getLearncode());
				}
			}
			return keys.toString();
		} catch (Exception e) {
			return "";
		}
	}

	private Activity top() {
		return stack.peek().get();
	}

	private List<View> roots() {
		// the screen's dialogs, the latest first, then the screen
		List<View> roots = new ArrayList<View>();
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			Context context = dialogs.get(i).getContext();
			while (context instanceof ContextWrapper && !(context instanceof Activity)) {
				context = ((ContextWrapper) context).getBaseContext();
			}
			if (dialogs.get(i).isShowing() && context == top()) {
				roots.add(dialogs.get(i).getWindow().getDecorView());
			}
		}
		roots.add(top().getWindow().getDecorView());
		return roots;
	}

	private View find(int id) {
		for (View root : roots()) {
			View view = shown(root, id);
			if (view != null) {
				return view;
			}
		}
		throw new AssertionError("no view " + top().getResources().getResourceEntryName(id) + " on " + top());
	}

	private String text(int id) {
		return ((TextView) find(id)).getText().toString();
	}

	private static View shown(View view, int id) {
		if (!view.isShown()) {
			return null;
		}
		if (view.getId() == id) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = shown(((ViewGroup) view).getChildAt(i), id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static View textIn(View view, String text) {
		if (!view.isShown()) {
			return null;
		}
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = textIn(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private View waitForText(String text) throws Exception {
		View[] found = new View[1];
		waitFor(() -> {
			for (View root : roots()) {
				found[0] = found[0] != null ? found[0] : textIn(root, text);
			}
			return found[0] != null;
		});
		return found[0];
	}

	private void click(View view) throws Exception {
		while (!view.isClickable() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		view.performClick();
		settle(500);
	}

	private void clickRow(View view) throws Exception {
		View row = view;
		while (!(row.getParent() instanceof AbsListView)) {
			row = (View) row.getParent();
		}
		AbsListView list = (AbsListView) row.getParent();
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		settle(500);
	}

	private void start(Intent intent) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		if (!stack.isEmpty()) {
			stack.peek().pause();
		}
		ActivityController<? extends Activity> next = Robolectric.buildActivity(cls, intent).setup();
		if (!stack.isEmpty()) {
			stack.peek().stop();
		}
		stack.push(next);
	}

	// lets the app run for about millis ms on the real clock (its background threads go by it),
	// following the screens it opens and closes
	private void settle(long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		do {
			Thread.sleep(20);
			long now = System.currentTimeMillis();
			ShadowLooper.idleMainLooper(now - idled, TimeUnit.MILLISECONDS);
			idled = now;
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				start(next);
			} else if (top().isFinishing() && stack.size() > 1) {
				stack.pop().pause().stop().destroy();
				stack.peek().restart().resume();
			}
			// a finished screen under the top one goes away too
			for (ActivityController<? extends Activity> below : new ArrayList<>(stack)) {
				if (below != stack.peek() && below.get().isFinishing()) {
					stack.remove(below);
					below.destroy();
				}
			}
		} while (System.currentTimeMillis() < end);
	}

	private void waitFor(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
			settle(200);
		}
		assertTrue("on " + top().getClass().getSimpleName() + ", the IR module got " + IrModuleStandIn.sent(),
				condition.getAsBoolean());
	}
}
