/*
 * Abstract SocketAddress base for transport addresses that adds only a fixed serial version.
 */
package app.rpc;

import java.net.SocketAddress;

public abstract class TransportAddress extends SocketAddress {

    private static final long serialVersionUID=0;
}
