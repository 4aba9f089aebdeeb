// Stand-in for the support library's AppCompatEditText under its shrunk name: a plain EditText.
package b.b.q;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class i_2 extends EditText {

    public i_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
