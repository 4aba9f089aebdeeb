// Stand-in for the support library's DialogFragment under its shrunk name, built on the platform's
// DialogFragment. The platform's lifecycle calls are handed to the shrunk hooks that the subclasses
// override; f0 is the dialog once it is created.
package b.m.a;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class c_2 extends DialogFragment {

    public Dialog f0;
    public boolean F;

    public Context v() {
        return getActivity();
    }

    public Resources I() {
        return getResources();
    }

    public Activity o() {
        return getActivity();
    }

    public void d(boolean retain) {
        setRetainInstance(retain);
    }

    public void a(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }

    public void a(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    public void b(Bundle bundle) {
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return null;
    }

    public void a(View view, Bundle bundle) {
    }

    public void a(Bundle bundle) {
    }

    public void t0() {
    }

    public void u0() {
    }

    public void o0() {
    }

    public void s0() {
    }

    public void f0() {
    }

    public void h0() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        b(bundle);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        f0 = super.onCreateDialog(bundle);
        return f0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return a(inflater, container, bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        a(view, bundle);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        a(bundle);
    }

    @Override
    public void onStart() {
        super.onStart();
        t0();
    }

    @Override
    public void onResume() {
        super.onResume();
        u0();
    }

    @Override
    public void onPause() {
        o0();
        super.onPause();
    }

    @Override
    public void onStop() {
        s0();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        f0();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        h0();
        super.onDestroy();
    }
}
