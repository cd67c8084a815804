package app.expr.eval.numeric;

/**
 * Arithmetic on numbers of mixed types: the result takes the widest type of the two.
 */
public final class NumberOps {

    public static boolean isDecimal(Number n) {
        return n instanceof Double || n instanceof Float;
    }

    public static Number modulo(Number l, Number r) {
        if (l instanceof Double || r instanceof Double) {
            return l.doubleValue() % r.doubleValue();
        }
        if (l instanceof Float || r instanceof Float) {
            return l.floatValue() % r.floatValue();
        }
        if (l instanceof Long || r instanceof Long) {
            return l.longValue() % r.longValue();
        }
        return l.intValue() % r.intValue();
    }
}
