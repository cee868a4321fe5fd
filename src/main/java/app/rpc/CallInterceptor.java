/*
 * Base type for an interceptor that creates the client call for a method and call options, and
 * that reports a name.
 */
package app.rpc;

import io.grpc.CallOptions;
import io.grpc.ClientCall;
import io.grpc.MethodDescriptor;

public abstract class CallInterceptor {

    public abstract <RequestT, ResponseT> ClientCall<RequestT, ResponseT> intercept(MethodDescriptor<RequestT, ResponseT> methodDescriptor, CallOptions callOptions);

    public abstract String getName();
}
