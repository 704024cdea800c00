package unnamed;

import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.inject.Provider;

public final class ComponentProvider implements Provider {
    public final ComponentRegistrar registrar;
    public final int kind;

    public ComponentProvider(ComponentRegistrar registrar, int kind) {
        this.kind = kind;
        this.registrar = registrar;
    }

    @Override
    public final Object get() {
        // Kind 0 (ComponentRuntime's) and any other kind (ComponentRuntime.Builder's) both hand
        // back the registrar itself, on every get.
        switch(this.kind) {
            case 0:
                return this.registrar;
            default:
                return this.registrar;
        }
    }
}
