/*
 * Traceable marker with a type parameter and no added methods.
 */
package app.rpc;

public interface TraceableResource<T> extends Traceable {
}
