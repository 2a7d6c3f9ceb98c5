package nav;

import android.view.View;

import iconpack.IconStyleFragment;

/**
 * Back arrow of a full-screen page. 12 is the icon-style editor's arrow, the only one there is.
 */
public final class BackClickListener implements View.OnClickListener {
    public final Object host;

    public BackClickListener(Object host, int id) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        ((IconStyleFragment) host).onBackPressed();
    }
}
