/*
 * Adapts one FetchImpl2 callback to several static FetchImpl handlers. onResult casts its input to
 * a List and passes it, with first and second, to the handler that type selects.
 */
package unnamed;

import com.belsatec.player.fetch.fetch2.fetch.FetchImpl;

import java.util.List;

public final class ListCallbackDispatcher implements FetchImpl2 {

    public final int type;

    public final FetchImpl2 first;

    public final FetchImpl2 second;

    public ListCallbackDispatcher(int type, FetchImpl2 first, FetchImpl2 second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onResult(Object input) {
        // Types 0 to 5 each pick their own handler, for example 3 goes to j; any other value,
        // including a negative one, falls to b. A non-List input throws ClassCastException before
        // any handler runs.
        switch (this.type) {
            case 0:
                FetchImpl.a(this.first, this.second, (List) input);
                break;
            case 1:
                FetchImpl.l(this.first, this.second, (List) input);
                break;
            case 2:
                FetchImpl.k(this.first, this.second, (List) input);
                break;
            case 3:
                FetchImpl.j(this.first, this.second, (List) input);
                break;
            case 4:
                FetchImpl.d(this.first, this.second, (List) input);
                break;
            case 5:
                FetchImpl.h(this.first, this.second, (List) input);
                break;
            default:
                FetchImpl.b(this.first, this.second, (List) input);
                break;
        }
    }
}
