package app.expr.eval.numeric;

/**
 * Compares numbers of mixed types (Integer, Long, Float, Double).
 */
public final class NumberComparison {

    public static Boolean greaterThan(Number l, Number r) {
        if (NumberOps.isDecimal(l) || NumberOps.isDecimal(r)) {
            return l.doubleValue() > r.doubleValue();
        }
        return l.longValue() > r.longValue();
    }
}
