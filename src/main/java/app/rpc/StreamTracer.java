/*
 * Callbacks for outbound and inbound message events, message sizes and inbound headers on a
 * stream. Every method is an empty default, so subclasses override only the events they need.
 */
package app.rpc;

import io.grpc.Metadata;

public abstract class StreamTracer {

    public void outboundMessage(int seqNo) {
    }

    public void outboundMessageSent(int seqNo, long optionalWireSize, long optionalUncompressedSize) {

    }

    public void outboundWireSize(long bytes) {

    }

    public void outboundUncompressedSize(long bytes) {

    }

    public void inboundMessage(int seqNo) {

    }

    public void inboundMessageRead(int seqNo, long optionalWireSize, long optionalUncompressedSize) {

    }

    public void inboundWireSize(long bytes) {

    }

    public void inboundUncompressedSize(long bytes) {

    }

    public void inboundHeaders(Metadata headers) {

    }
}
