package app.photo.core.ads;

import android.app.Activity;
import android.view.View;

import androidx.cardview.widget.CardView;

/** The screens' ad manager. No ad network is part of this build: nothing is shown. */
public class AdLoader {

    public final Activity activity;

    public AdLoader(Activity activity) {
        this.activity = activity;
    }

    /** The card stays hidden, as there is no ad to put in it. */
    public void loadAd(CardView card) {
        card.setVisibility(View.GONE);
    }

    /**
     * Does nothing, so callers go on at once.
     */
    public void showInterstitial() {
    }
}
