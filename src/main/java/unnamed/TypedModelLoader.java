/*
 * Final ModelLoader subclass that passes its factory and number straight to the parent
 * constructor.
 */
package unnamed;

public final class TypedModelLoader extends ModelLoader {
    public TypedModelLoader(LoaderFactory factory, int l) {
        super(factory, l);
    }
}
