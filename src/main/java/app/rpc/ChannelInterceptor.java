/*
 * Hook that builds a client call, given the next CallInterceptor it may hand the call to.
 */
package app.rpc;

import io.grpc.CallOptions;
import io.grpc.ClientCall;
import io.grpc.MethodDescriptor;

public interface ChannelInterceptor {
    <ReqT, RespT> ClientCall<ReqT, RespT> intercept(MethodDescriptor<ReqT, RespT> method, CallOptions callOptions, CallInterceptor next);
}
