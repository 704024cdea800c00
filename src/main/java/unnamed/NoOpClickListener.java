package unnamed;

import android.view.View;

/** Takes clicks so that they do not reach the view behind. */
public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
    }
}
