// Stand-in for the support library's AlertDialog under its shrunk name, built on the platform's
// AlertDialog. Its builder a_2 keeps what the callers set in a_2.a (title f, message h, positive
// text i and listener k, negative text l and listener n, cancelable r).
package b.b.k;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class k_2 extends AlertDialog {

    public k_2(Context context) {
        super(context);
    }

    public static class b_2 {
        public final Context context;
        public CharSequence f;
        public CharSequence h;
        public CharSequence i;
        public DialogInterface.OnClickListener k;
        public CharSequence l;
        public DialogInterface.OnClickListener n;
        public boolean r = true;
        public View view;

        public b_2(Context context) {
            this.context = context;
        }
    }

    public static class a_2 {
        public final b_2 a;

        public a_2(Context context) {
            a = new b_2(context);
        }

        public a_2 a(View view) {
            a.view = view;
            return this;
        }

        public k_2 a() {
            k_2 dialog = new k_2(a.context);
            if (a.f != null) dialog.setTitle(a.f);
            if (a.h != null) dialog.setMessage(a.h);
            if (a.i != null) dialog.setButton(BUTTON_POSITIVE, a.i, a.k);
            if (a.l != null) dialog.setButton(BUTTON_NEGATIVE, a.l, a.n);
            if (a.view != null) dialog.setView(a.view);
            dialog.setCancelable(a.r);
            return dialog;
        }

        public k_2 b() {
            k_2 dialog = a();
            dialog.show();
            return dialog;
        }
    }
}
