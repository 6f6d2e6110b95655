/*
 * Wraps a source object, passing only the source to the superclass.
 */
package unnamed;

public class ObjectWrapper extends SourcedObject {

    public ObjectWrapper(Object source, int type) {
        super(source);
    }
}
