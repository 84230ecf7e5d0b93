/*
 * Checks how LibJson turns JSON answers into static lists and GlobalArea fields: police-service
 * entries, SD-card recordings grouped by day, LAN discovery answers and the work-server address.
 * The lists are static and outlive a single test, so the police and playback tests clear their
 * list first. The police test also loads the account's device list through
 * HandlerNetWork.intenetDeviceList before parsing. Each test then reads its results back through
 * the lists' index accessors or GlobalArea.
 */
package com.syvorix.lib360net.lib;

import static org.junit.Assert.assertEquals;

import com.d360.sdSession.D360SDPlaybackList;
import com.sellavio.common.GlobalArea;
import com.syvorix.lib360net.AcountRelation.DevPoliceServiceList;
import com.syvorix.lib360net.Data.LanDeviceList;
import com.syvorix.lib360net.net.HandlerDiscover;
import com.syvorix.lib360net.net.HandlerNetWork;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What LibJson takes from the server's and the devices' answers. */
@RunWith(RobolectricTestRunner.class)
public class LibJsonTest {
	/**
	 * Taken from getInstance, so every test uses the same parser object.
	 */
	private final LibJson json = LibJson.getInstance();

	@Test
	public void policeListKeepsType110AndGivesEveryOtherDeviceAnOffEntry() throws Exception {
		// Loads the devices D1 and D2 first, because the expected police list holds an entry for
		// D1 that the police answer alone does not give it.
		HandlerNetWork.intenetDeviceList("{\"DevList\" : ["
				+ "{\"devType\":52,\"id\":\"D1\",\"chnCount\":1,\"sn\":\"S1\",\"location\":\"Hall\",\"ver\":\"2\",\"transIp\":\"127.0.0.1\","
				+ "\"transPort\":7007,\"p2pIp\":\"127.0.0.1\",\"p2pPort\":7006,\"associatedAccout\":\"\",\"status\":1},"
				+ "{\"devType\":52,\"id\":\"D2\",\"chnCount\":1,\"sn\":\"S2\",\"location\":\"Shop\",\"ver\":\"2\",\"transIp\":\"127.0.0.1\","
				+ "\"transPort\":7007,\"p2pIp\":\"127.0.0.1\",\"p2pPort\":7006,\"associatedAccout\":\"\",\"status\":1}] }");
		// The police list is static, so entries from an earlier test would otherwise shift the
		// indexes read below.
		DevPoliceServiceList.cleanPoliceServiceInfoList();
		// D2 has a type-110 entry with state 1, and D1 has only a type-119 entry, also with state
		// 1.
		json.jsonParePoliceList("[{\"devid\":\"D2\",\"devsn\":\"S2\",\"tid\":3,\"target\":\"110-9\",\"type\":110,\"state\":1},"
				+ "{\"devid\":\"D1\",\"devsn\":\"S1\",\"tid\":4,\"target\":\"119-1\",\"type\":119,\"state\":1}]");
		// Two entries result. D2 keeps its type-110 entry with state 1 and target 110-9. D1's
		// type-119 entry is not kept, and D1 appears second with state 0.
		assertEquals(2, DevPoliceServiceList.getPoliceServiceInfoListLength());
		assertEquals("D2 1 110-9", DevPoliceServiceList.getPoliceServiceInfoListNode(0).getDevid() + " "
				+ DevPoliceServiceList.getPoliceServiceInfoListNode(0).getState() + " "
				+ DevPoliceServiceList.getPoliceServiceInfoListNode(0).getTarget());
		assertEquals("D1 0", DevPoliceServiceList.getPoliceServiceInfoListNode(1).getDevid() + " "
				+ DevPoliceServiceList.getPoliceServiceInfoListNode(1).getState());
	}

	@Test
	public void recordFilesAreGroupedIntoDays() throws Exception {
		// Cleared so that only the four records below are counted.
		D360SDPlaybackList.cleanD360SDPlaybackList();
		// There are four records over three dates. The 2016-05-21 record has an empty name and
		// empty times.
		json.jsonD360SDRecordFileList("["
				+ "{\"currentDate\":\"2016-05-20\",\"name\":\"a.mp4\",\"startTime\":\"10:00:00\",\"endTime\":\"10:05:00\"},"
				+ "{\"currentDate\":\"2016-05-20\",\"name\":\"b.mp4\",\"startTime\":\"11:00:00\",\"endTime\":\"11:05:00\"},"
				+ "{\"currentDate\":\"2016-05-21\",\"name\":\"\",\"startTime\":\"\",\"endTime\":\"\"},"
				+ "{\"currentDate\":\"2016-05-22\",\"name\":\"c.mp4\",\"startTime\":\"09:00:00\",\"endTime\":\"09:01:00\"}]");
		StringBuilder days = new StringBuilder();
		for (int i = 0; i < D360SDPlaybackList.getD360SDPlaybackListLength(); i++) {
			days.append(D360SDPlaybackList.getD360SDPlaybackListNode(i).getCurrentDate()).append('=')
					.append(D360SDPlaybackList.getD360SDPlaybackListNode(i).getCount()).append(' ');
		}
		// Days keep answer order. The 20th counts two files and the 22nd one. The 21st still gets
		// a day entry, but its count is 0 because its only record is empty.
		assertEquals("2016-05-20=2 2016-05-21=0 2016-05-22=1 ", days.toString());
		// Files keep answer order within a day, so index 1 of the first day is the second record,
		// b.mp4.
		assertEquals("b.mp4", D360SDPlaybackList.getD360SDPlaybackListNode(0).getList().get(1).getFileName());
	}

	@Test
	public void aDiscoveredDeviceJoinsTheLanListOnlyWithAnAddressAndVideoPort() throws Exception {
		// The format fills in devid, ip and vport. All other fields are the same for every call
		// below.
		String answer = "{\n\t\"360\":\t{\n\t\t\"devid\":\"%s\",\"Type\":52,\"devsn\":\"S\",\"ip\":\"%s\",\"port\":5050,"
				+ "\"eth_mac\":\"m\",\"location\":\"Hall\",\"bLock\":0,\"sosver\":\"1\",\"sappver\":\"1\",\"vport\":%d,"
				+ "\"nch\":1,\"setid\":\"S\"}\n}";
		// L1 has a 192.168 address and video port 5060, and is the only one found in the list
		// afterwards.
		HandlerDiscover.NotifyDeviceDiscover(String.format(answer, "L1", "192.168.1.9", 5060));
		HandlerDiscover.NotifyDeviceDiscover(String.format(answer, "L2", "1.2.3.4", 5060));
		// L3 has a 192.168 address but video port 0, and is left out.
		HandlerDiscover.NotifyDeviceDiscover(String.format(answer, "L3", "192.168.1.10", 0));
		assertEquals(true, LanDeviceList.findDevFromLanDevList("L1"));
		assertEquals(false, LanDeviceList.findDevFromLanDevList("L2"));
		assertEquals(false, LanDeviceList.findDevFromLanDevList("L3"));
	}

	@Test
	public void workServerIsTakenOnlyWithAUsablePort() throws Exception {
		GlobalArea.topSvr = "127.0.0.1";
		// Port 5 is refused with -1.
		assertEquals(-1, json.PareSvrInfo("{\"sub\":\"127.0.0.2\",\"port\":5,\"shortid\":\"\"}"));
		// Port 7005 is accepted and returns 0.
		assertEquals(0, json.PareSvrInfo("{\"sub\":\"127.0.0.3\",\"port\":7005,\"shortid\":\"\"}"));
		// The accepted answer's sub address and port land in GlobalArea.LoginSvr and LoginPort.
		assertEquals("127.0.0.3:7005", GlobalArea.LoginSvr + ":" + GlobalArea.LoginPort);
		// An empty answer also returns -1.
		assertEquals(-1, json.PareSvrInfo(""));
	}
}
