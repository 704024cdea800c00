/*
 * Fragment base that gives each instance its own insertion-ordered LinkedHashSet of items.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashSet;

public abstract class SelectionFragment extends Fragment {

    public final LinkedHashSet items = new LinkedHashSet();

}
