package app.base.text.util;

/**
 * Builds a string by chained appends.
 */
public class SqlBuilder {

    public final StringBuilder builder;

    public SqlBuilder(String start) {
        builder = new StringBuilder(start);
    }

    public static SqlBuilder of(String start) {
        return new SqlBuilder(start);
    }

    public SqlBuilder append(String text) {
        builder.append(text);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }

}
