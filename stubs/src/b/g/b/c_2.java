// Stand-in for the support library's ConstraintSet under its shrunk name, on androidx's own.
package b.g.b;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

public class c_2 extends ConstraintSet {

    public void c(ConstraintLayout layout) {
        clone(layout);
    }

    public void a(int startId, int startSide, int endId, int endSide, int margin) {
        connect(startId, startSide, endId, endSide, margin);
    }

    public void a(ConstraintLayout layout) {
        applyTo(layout);
    }
}
