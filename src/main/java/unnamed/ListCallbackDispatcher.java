package unnamed;

import com.belsatec.player.fetch.fetch2.fetch.FetchImpl;

import java.util.List;

public final class ListCallbackDispatcher implements ObjectCallback {

    public final int type;

    public final ObjectCallback first;

    public final ObjectCallback second;

    public ListCallbackDispatcher(int type, ObjectCallback first, ObjectCallback second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void accept(Object input) {
        // Each type selects one FetchImpl handler with both callbacks and the list; any value
        // above 5 goes to b.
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
