package et.song.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The key frames that the remotes send, built from the encrypted records of the code database. */
@RunWith(RobolectricTestRunner.class)
public class AssetsDatabaseManagerTest {
	private SQLiteDatabase db;

	@Before
	public void openDatabase() {
		// initManager must come before getManager.
		AssetsDatabaseManager.initManager(RuntimeEnvironment.getApplication());
		db = AssetsDatabaseManager.getManager().getDatabase("HHIRCodeDatabase.db");
	}

	private String key(String table, int index, int key, int type) {
		// Returns the frame as a hex string, so that expected frames can be compared as text.
		return AssetsDatabaseManager.bytesToHexString2(AssetsDatabaseManager.getIRcode(db, table, index, key, type));
	}

	@Test
	public void keyFramesFlipTheBitThatTheRecordFormatAsks() {
		// record formats 0x04, 0x0A, 0x21 flip bit 0x20, 0x08, 0x80 of byte 5; 0x01 leaves it
		assertEquals("3000049a6520cc5aa51e", key("TV_TABLE", 204, 12312, 2));
		assertEquals("30000aa15e08cd5aa50d", key("TV_TABLE", 205, 12312, 2));
		assertEquals("300021a85780ce5aa59d", key("TV_TABLE", 206, 12312, 2));
		assertEquals("300001af5000cf5aa5fe", key("TV_TABLE", 207, 12312, 2));
		assertEquals("30000af80709915aa5d2", key("STB_TABLE", 401, 16384, 4));
		assertEquals("30000a3cc3092d5aa56e", key("FAN_TABLE", 301, 20480, 3));
		// a code set that the table lacks gives an empty frame with its checksum
		assertEquals("30000000000000000030", key("TV_TABLE", 999, 12312, 2));
	}

	@Test
	public void airConditionerFrameCarriesTheWholeState() {
		assertEquals("300100651a020100010602111532435465768798a9bacbdcedfe0f20ffc8",
				AssetsDatabaseManager.bytesToHexString2(AssetsDatabaseManager.getAIRcode(db, 101, 26, 2, 1, 0, 1, 6, 2)));
		// Unlike getIRcode, an unknown code set gives null here, not an empty frame.
		assertNull(AssetsDatabaseManager.getAIRcode(db, 999, 26, 2, 1, 0, 1, 6, 2));
	}
}
