package com.sellavio.standin;

import com.syvorix.lib360net.Util.Tools;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for the name server that resolves the cloud's host names: a name that
 * stubs/data/cloud.json lists under "hosts" resolves to the address given there (this machine);
 * any other name is looked up as usual.
 */
@Implements(value = Tools.class, isInAndroidSdk = false)
public class ShadowTools {

	@Implementation
	protected static String fromDomainGetIp(String domain) {
		String address = domain == null ? null : CloudStandIn.get().hostAddress(domain);
		if (address != null) {
			return address;
		}
		return Shadow.directlyOn(Tools.class, "fromDomainGetIp", ClassParameter.from(String.class, domain));
	}
}
