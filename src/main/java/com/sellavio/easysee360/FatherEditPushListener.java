package com.sellavio.easysee360;

/**
 * The alarm message tab (PushNewFatherFragment) takes MainActivity's back key while its list is
 * in edit mode. A type of its own: as a member of MainActivity, which implements the fragment's
 * listener in turn, the two classes' supertypes would depend on each other.
 */
public interface FatherEditPushListener {
	/**
	 * The meaning of msg and type is left to the implementing classes.
	 */
	public void onEditPushBack(String msg, int type);
}
