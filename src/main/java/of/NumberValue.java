package of;

/**
 * A JSON number as written, read as a long when it has no fraction or exponent.
 */
public class NumberValue extends Number {

    private final String text;

    public NumberValue(String text) {
        this.text = text;
    }

    public boolean isLong() {
        return text.indexOf('.') < 0 && text.indexOf('e') < 0 && text.indexOf('E') < 0;
    }

    @Override
    public long longValue() {
        return isLong() ? Long.parseLong(text) : (long) doubleValue();
    }

    @Override
    public double doubleValue() {
        return Double.parseDouble(text);
    }

    @Override
    public int intValue() {
        return (int) longValue();
    }

    @Override
    public float floatValue() {
        return (float) doubleValue();
    }

    @Override
    public String toString() {
        return text;
    }
}
