// Stand-in for the support library's AppCompatActivity under its shrunk name: a plain
// android.app.Activity whose o() is its fragment manager.
package b.b.k;

import android.app.Activity;
import android.app.FragmentManager;

public class l_2 extends Activity {

    public FragmentManager o() {
        return getFragmentManager();
    }
}
