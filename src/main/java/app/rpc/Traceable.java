/*
 * Object that can be identified by the UniqueTag it returns.
 */
package app.rpc;

public interface Traceable {
    UniqueTag getTag();
}
