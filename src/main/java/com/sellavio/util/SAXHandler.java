/*
 * Declares an empty public class with no fields or methods.
 */
package com.sellavio.util;

public class SAXHandler {
}
