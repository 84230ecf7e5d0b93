package et.song.remotestar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.sellavio.easysee360.AppDriver;
import com.sellavio.easysee360.MainActivity;
import com.sellavio.easysee360.R;
import com.sellavio.standin.IrModuleStandIn;

import et.song.global.IRremoteInfo;
import et.song.global.PullSaveXMLService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job 12, from the app's start: Alice adds a TV and an air conditioner remote to her living room
 * camera's IR module, finding each code set with the wizard, then uses them from the smart home
 * list; the codes go to the IR module's stand-in, which also plays the real remote of a learned key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class IrRemoteJobTest {
	private final AppDriver app = new AppDriver();

	@Test
	public void remotesFoundWithTheWizardSendTheirKeys() throws Exception {
		Application context = RuntimeEnvironment.getApplication();
		// Signs in, opens the smart home tab and waits until its list has loaded.
		app.signIn("13800000001", "alice123").click(R.id.RL_BTN_smarthome).waitForText("Smart lock");

		// the TV: the wizard sends Sony's two code sets in turn; stopped on the first, the user
		// steps to the second, which the TV answers
		addRemote(R.id.RL_Intelligent_TV, "Sony");
		// The chosen brand has two code sets, and the wizard starts on the first.
		assertEquals("(1/2)", app.text(R.id.text_count));
		app.click(R.id.btn_hold_mapping).waitForText(context.getString(R.string.mappingaddinfo14));
		// The wizard sends one frame per code set, in order.
		app.waitFor(() -> IrModuleStandIn.sent().equals(List.of("300004b64920d05aa522", "307c85961711815199e6")));
		// Holding on the first set, then stepping down, moves the wizard to the second set.
		app.click(R.id.btn_hold_mapping).click(R.id.btn_hold_mapping).click(R.id.btn_down);
		assertEquals("(2/2)", app.text(R.id.text_count));
		app.click(R.id.btn_ok).click(R.id.text_tv_power);
		// Confirming and pressing power add three more frames. The last one is the second set's.
		app.waitFor(() -> IrModuleStandIn.sent().equals(List.of("300004b64920d05aa522", "307c85961711815199e6",
				"300004b64920d05aa522", "307c85961711815199e6", "307c85961711815199e6")));
		saveAs("Bedroom TV");

		// its remote sends the keys of that code set
		openRemote("Bedroom TV");
		app.click(R.id.text_tv_vol_add);
		// Volume up is the sixth frame sent.
		app.waitFor(() -> IrModuleStandIn.sent().size() == 6 && last().equals("30000abc4308d15aa511"));
		// The remote shows this text once the frame has been sent.
		app.waitForText("发送完毕");

		// in edit mode a key learns the code of the TV's own remote, kept with the remote
		shadowOf(app.top()).clickMenuItem(R.id.menu_edit);
		app.click(R.id.text_tv_mute).waitForText(context.getString(R.string.str_study_wait));
		app.waitFor(IrModuleStandIn::isLearning);
		IrModuleStandIn.pressRemoteKey("0A1B2C3D");
		app.click(app.waitForText(context.getString(R.string.str_study_keep)));
		// A learned key is stored with the remote as key name and code.
		app.waitFor(() -> learned("Bedroom TV").equals("12309=0A1B2C3D"));
		app.click(R.id.title_btn_left);
		// reopened, the remote sends the learned code for that key
		openRemote("Bedroom TV");
		// The learned code is sent as it was learned, in lower-case hex.
		app.click(R.id.text_tv_mute).waitFor(() -> last().equals("0a1b2c3d"));
		app.click(R.id.title_btn_left);

		// the air conditioner: Gree's first code set; its keys carry the whole state
		addRemote(R.id.RL_Intelligent_air_conditioning, "Gree");
		app.click(R.id.btn_hold_mapping).click(R.id.btn_hold_mapping).click(R.id.btn_ok).click(R.id.text_air_power);
		saveAs("Hall air");
		openRemote("Hall air");
		// a temperature key while it is off is refused, and nothing is sent
		app.settle(3000);
		int sent = IrModuleStandIn.sent().size();
		app.click(R.id.text_air_tempadd);
		// The refusal shows in TV_result, and the frame count must not grow.
		assertEquals("请先开启电源键", app.waitForTextOf(R.id.TV_result, "请先开启电源键"));
		app.settle(2000);
		assertEquals(sent, IrModuleStandIn.sent().size());
		// on, cooling, one degree up: the frame of Gree's set 106 holds 26 degrees, cool mode
		app.click(R.id.text_air_power).click(R.id.text_air_mode).click(R.id.text_air_tempadd);
		assertEquals("26", app.text(R.id.text_air_temp));
		// Only the start of the frame is compared.
		app.waitFor(() -> last().startsWith("3001006a" + "1a" + "01" + "02" + "01" + "01" + "06" + "02"));

		// the set-top box: Huawei's first code set; its remote's vol+ sends that set's key
		app.click(R.id.title_btn_left);
		addRemote(R.id.RL_STB, "Huawei");
		app.click(R.id.btn_hold_mapping).click(R.id.btn_hold_mapping).click(R.id.btn_ok);
		saveAs("Hall box");
		openRemote("Hall box");
		app.click(R.id.text_stb_vol_add).waitFor(() -> last().equals("30000a0af509915aa5d2"));
	}

	/** From the smart home tab's menu, a remote of the tile's type on the living room's IR module. */
	private void addRemote(int tile, String brand) {
		// The tile picks the remote's type. The living room's IR module and the brand are then
		// chosen from lists.
		app.click(R.id.title_btn_right).click(app.waitForText("Add accessory")).click(tile);
		app.clickRow("Living room IR").click(R.id.btn_zonenext).clickRow(brand);
	}

	private void saveAs(String name) {
		app.click(R.id.text_four_yes).type(R.id.edit_name, name).click(R.id.bt_ok);
		// Saving ends back on MainActivity, and the next step waits for that.
		app.waitFor(() -> app.top() instanceof MainActivity);
	}

	private void openRemote(String name) {
		app.waitForText("Infrared remote");
		// The remotes sit in groups of the list, which are expanded so the row can be found.
		app.expandGroups(R.id.gxsListView).click(app.waitForText(name));
		app.waitFor(() -> app.top() instanceof ActivityMain);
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
				// The name check is part of the loop condition, so other remotes add nothing.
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
}
