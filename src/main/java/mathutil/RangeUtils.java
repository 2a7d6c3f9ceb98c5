package mathutil;

public final class RangeUtils {

    // a·b/c + d in integer steps, for example (rowHeight, 30, 100, rowHeight * 7).
    public static int scaledSum(int a, int b, int c, int d) {
        return a * b / c + d;
    }
}
