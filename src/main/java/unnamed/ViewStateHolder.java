/*
 * Plain mutable holder with no methods. It groups a presenter, config, model, context, two views,
 * a saved Bundle, four saved edge coordinates and five boolean flags, which other code reads and
 * writes directly.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public final class ViewStateHolder {
    public boolean flagN;
    public boolean flagO;
    public boolean flagM;
    public boolean flagK;
    public boolean flagL;
    public StatePresenter presenter;
    public int savedBottom;
    public StateConfig config;
    public StateModel model;
    public View firstView;
    public Bundle savedState;
    public StateContext context;
    public int savedRight;
    public int savedLeft;
    public View secondView;
    public int savedTop;

}
