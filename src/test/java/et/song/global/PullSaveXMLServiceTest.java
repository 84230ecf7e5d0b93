/*
 * Each step changes the remotes through a static PullSaveXMLService method, which writes the _buf
 * file. uploaded() then parses that file and copies it over the table, so the next change starts
 * from the result of the previous one. Assertions go by list index, and index order follows save
 * order.
 */
package et.song.global;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The remotes table: every change is written to the _buf copy that is uploaded, and becomes the
 * table once the upload succeeds (MainActivity copies it over).
 */
@RunWith(RobolectricTestRunner.class)
public class PullSaveXMLServiceTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private String table;
	private String buf;

	@Before
	public void tablePaths() {
		// Both paths sit in the same directory under getDevMXLPath().
		table = PullSaveXMLService.getDevMXLPath() + "InfraredRemotesTable.xml";
		buf = PullSaveXMLService.getDevMXLPath() + "InfraredRemotesTable_buf.xml";
	}

	/**
	 * Parses the buffer before overwriting the table with it, so the returned list is what the
	 * change produced.
	 */
	private List<IRremoteInfo> uploaded() throws Exception {
		List<IRremoteInfo> remotes = PullSaveXMLService.getIRremoteList(new FileInputStream(buf));
		PullSaveXMLService.copyfile(new File(buf), new File(table), true);
		return remotes;
	}

	/**
	 * Wraps one remote in a new list, with a fixed server, account, device and zone and no learned
	 * codes.
	 */
	private ArrayList<IRremoteInfo> one(String uuid, String name, int ircodeid, int type) {
		ArrayList<IRremoteInfo> list = new ArrayList<IRremoteInfo>();
		list.add(new IRremoteInfo(uuid, name, "svr", "alice", "D1", "Z1", ircodeid, 0, type, new ArrayList<LearnCode>()));
		return list;
	}

	@Test
	public void remotesAreAddedRenamedLearnedAndDeleted() throws Throwable {
		PullSaveXMLService.OneIRremote_Save(context, one("U1", "Living TV", 201, 2), new ArrayList<LearnCode>());
		List<IRremoteInfo> remotes = uploaded();
		assertEquals(1, remotes.size());
		// The code set id given at save time is kept.
		assertEquals(201, remotes.get(0).getIrcodeid());

		PullSaveXMLService.OneIRremote_Save(context, one("U2", "Fan", 302, 3), new ArrayList<LearnCode>());
		// A new remote is appended after the existing one.
		assertEquals("Fan", uploaded().get(1).getVirtual_ZoneName());

		PullSaveXMLService.OneIRremote_Change(context, "U1", "name", "Bedroom TV");
		// Renaming keeps the remote at its index.
		assertEquals("Bedroom TV", uploaded().get(0).getVirtual_ZoneName());

		// a key learned twice keeps its last code
		PullSaveXMLService.OneIRremote_AddLearnCode(context, "U2", new LearnCode(20480, "A1B2", "20480"));
		// Copies the buffer over the table between the two learn calls, as uploaded() does after
		// every other change.
		PullSaveXMLService.copyfile(new File(buf), new File(table), true);
		PullSaveXMLService.OneIRremote_AddLearnCode(context, "U2", new LearnCode(20480, "C3D4", "20480"));
		List<LearnCode> learned = uploaded().get(1).getLearncodeInfos();
		// Both learn calls use key 20480, so one code remains: the later one.
		assertEquals(1, learned.size());
		assertEquals("C3D4", learned.get(0).getLearncode());

		PullSaveXMLService.OneIRremote_DEL(context, "U1");
		remotes = uploaded();
		// Deleting U1 leaves U2 alone at index 0.
		assertEquals(1, remotes.size());
		assertEquals("U2", remotes.get(0).getVirtual_ZoneID());

		// two remotes saved at once are both kept
		ArrayList<IRremoteInfo> two = one("U3", "Hall box", 403, 4);
		two.addAll(one("U4", "Bedroom fan", 304, 3));
		PullSaveXMLService.OneIRremote_Save(context, two, new ArrayList<LearnCode>());
		// Two new remotes in one save, plus U2, make three.
		assertEquals(3, uploaded().size());
	}
}
