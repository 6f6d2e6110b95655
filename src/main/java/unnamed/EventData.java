/*
 * Immutable event payload carrying a name, a tag and a value, plus the non-null source kept by
 * SourcedObject.
 */
package unnamed;

public final class EventData extends SourcedObject {
	private Object value,tag;
	private String name;

	public EventData(Object source,String name,Object tag,Object value) {
		super(source);
		this.name = name;
		this.value = value;
		this.tag = tag;
	}

	public final Object getValue() {
		return value;
	}

	public final Object getTag() {
		return tag;
	}

	public final String getName() {
		return name;
	}
}
