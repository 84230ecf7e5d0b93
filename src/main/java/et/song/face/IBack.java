package et.song.face;

/**
 * A remote screen that leaves through its activity.
 */
public interface IBack {
	/**
	 * Each screen implements this, closing through its own activity.
	 */
	void Back();
}
