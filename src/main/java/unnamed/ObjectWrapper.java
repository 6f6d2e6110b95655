package unnamed;

public class ObjectWrapper extends SourcedObject {

    public ObjectWrapper(Object obj, int z) {
        super(obj);
    }
}
