/*
 * Empty class with no members.
 */
package com.syvorix.lib360net.agency;

public class Ax2AudioAgency {
}
