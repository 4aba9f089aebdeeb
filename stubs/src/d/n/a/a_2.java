// Stand-in for the permission library's listener under its shrunk name.
package d.n.a;

import java.util.ArrayList;

public interface a_2 {

    /** All asked permissions are granted. */
    void a();

    /** Some were denied: these. */
    void a(ArrayList<String> permissionsDenied);
}
