/*
 * Mutable position and size record with public fields; toString lists x, y, width and height in
 * that order.
 */
package unnamed;

public final class Rectangle {

    public int x;
    public int y;
    public int width;
    public int height;

    public Rectangle(int x, int y, int w, int h) {
        this.x = x;
        this.y = y;
        width = w;
        height = h;
    }

    /**
     * For new Rectangle(1, 2, 3, 4) this yields Rectangle[ x: 1 y: 2 width: 3 height: 4].
     */
    public String toString() {
        StringBuffer sbuf = new StringBuffer();
        sbuf.append("Rectangle[ x: ");
        sbuf.append(x);
        sbuf.append(" y: ");
        sbuf.append(y);
        sbuf.append(" width: ");
        sbuf.append(width);
        sbuf.append(" height: ");
        sbuf.append(height);
        sbuf.append("]");
        return sbuf.toString();
    }
}
