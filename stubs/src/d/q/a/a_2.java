// Stand-in for the crop library's aspect ratio under its shrunk name: a pair a:b.
package d.q.a;

public class a_2 {

    public int a;
    public int b;

    public a_2(int a, int b) {
        this.a = a;
        this.b = b;
    }

    public float a() {
        return (float) a / b;
    }
}
