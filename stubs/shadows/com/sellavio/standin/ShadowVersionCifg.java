package com.sellavio.standin;

import com.syvorix.lib360net.cfg.VersionCifg;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library's version check behind VersionCifg: it accepts the library
 * version that the Java side was built for.
 */
@Implements(value = VersionCifg.class, isInAndroidSdk = false)
public class ShadowVersionCifg {

	@Implementation
	protected int InitLibVersion(int libCppVersion, String dealerName) {
		return libCppVersion == VersionCifg.LibCppVersion ? 0 : -1;
	}
}
