/*
 * Base for objects that remember the non-null object they came from; toString shows the class and
 * source.
 */
package unnamed;

public class SourcedObject {
	/**
	 * Marked transient, so Java serialization skips it.
	 */
	private transient Object source;

	public SourcedObject(Object source) {
		if(source == null) {
			throw new IllegalArgumentException("null source");
		}
		this.source = source;
	}

	public final Object getSource() {
		return source;
	}

    public String toString() {
        return getClass().getName() + "[source=" + source + "]";
    }
}
