package jsonutil;

/**
 * One open JSON object or array: whether a separator is due before the next entry, and the name of
 * the property being written in it.
 */
public class WriteScope {

    private boolean written;
    private boolean skipped;
    private String propertyName;

    public boolean needsSeparator() {
        return written && !skipped;
    }

    public void markWritten() {
        written = true;
        skipped = false;
    }

    /**
     * The entry just begun was left out, so no separator is owed for it.
     */
    public void markSkipped() {
        skipped = true;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }
}
