package com.syvorix.lib360net.net;

/**
 * The parameter block of the native test call lib360TestSetParam; the Java side reads none of it.
 */
public class NetworkParam {
}
