/*
 * Stand-in for the IR module: the smart device of type 18 (zone id 18xxxxxx of a camera) that sends
 * the codes of the app's IR remotes and learns the codes of a real remote. ShadowDalneTia hands it
 * the module's IR_OPT commands and state requests. <OPT VAL="SEND" IR="hex"/> sends the code: it is
 * kept (sent() lists the codes in order) and the module reports the send done with bit 27 of its
 * state. <OPT VAL="LEARN"/> puts the module in learn mode; pressRemoteKey stands for a key of a
 * real remote pressed at it, and the module reports that code in its state's exdata until the app
 * clears its results.
 */
package com.sellavio.standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IrModuleStandIn {
	private static final List<String> sent = new ArrayList<String>();
	/** The learned code of each module (by camera and zone id), "" while it waits for a key. */
	private static final Map<String, String> learning = new HashMap<String, String>();

	/** An IR_OPT command for the module s of camera devid: 0 once taken. */
	static synchronized int command(String devid, ShadowDalneTia.Smart s, String exdata) {
		if (!s.type().equals("18")) {
			return ShadowDalneTia.NOT_SUPPORTED;
		}
		String val = ShadowDalneTia.attribute(exdata, "VAL");
		if ("SEND".equals(val) && ShadowDalneTia.attribute(exdata, "IR") != null) {
			sent.add(ShadowDalneTia.attribute(exdata, "IR"));
			s.events |= ShadowDalneTia.B27;
			return 0;
		}
		if ("LEARN".equals(val)) {
			learning.put(devid + "/" + s.id, "");
			return 0;
		}
		return ShadowDalneTia.NOT_SUPPORTED;
	}

	/** The exdata of the module's state: a learned code, forgotten when the app clears the results. */
	static synchronized String exdata(String devid, ShadowDalneTia.Smart s, long clearedBits) {
		String code = learning.get(devid + "/" + s.id);
		if (code == null || clearedBits != 0) {
			learning.remove(devid + "/" + s.id);
			return "";
		}
		return code;
	}

	/** Whether a module waits for a key (the module's learn light is on). */
	public static synchronized boolean isLearning() {
		return learning.containsValue("");
	}

	/** A key of a real remote pressed at the modules that are learning. */
	public static synchronized void pressRemoteKey(String code) {
		for (String module : learning.keySet()) {
			learning.put(module, code);
		}
	}

	/** The codes sent so far, oldest first. */
	public static synchronized List<String> sent() {
		return new ArrayList<String>(sent);
	}
}
