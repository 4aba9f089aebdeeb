/*
 * a_2 ratio value plus two drawable ids: the normal and selected icons the adapter draws.
 */
package photoeditor.crop.dialog.ratio;

public class AspectRatio extends d.q.a.a_2 {
    public int selectedIcon;
    public int normalIcon;

    public AspectRatio(int x, int y, int normalIcon, int selectedIcon) {
        super(x, y);
        this.selectedIcon = selectedIcon;
        this.normalIcon = normalIcon;
    }
}
