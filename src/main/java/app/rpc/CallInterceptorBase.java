/*
 * Abstract subclass that adds nothing to CallInterceptor and serves only as a common parent.
 */
package app.rpc;

public abstract class CallInterceptorBase extends CallInterceptor {
}
