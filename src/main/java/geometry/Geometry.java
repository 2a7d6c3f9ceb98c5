package geometry;

public final class Geometry {

    // Steps back from d by a·b/c: with (unit, 9, 2, height) it gives height - 4.5·unit.
    public static int offsetX(int a, int b, int c, int d) {
        return d - a * b / c;
    }
}
