/*
 * Lets a component expose its Mb0 view-model store.
 */
package unnamed;

public interface ViewModelStoreProvider {
    Mb0 getViewModelStore();
}
