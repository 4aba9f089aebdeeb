// Stand-in for the GPU image renderer's viewport class under its shrunk name: the rect the
// image is fitted into inside the render view (x a, y b, width c, height d).
package j.a.b;

public class a_2 {
    public int a, b, c, d;

    public a_2(int a, int b, int c, int d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
