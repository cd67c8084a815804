package app.expr.types;

/**
 * 表达式值类型的标记接口
 */
public interface ValueType {
}
