package keys;

/**
 * The tracker server's RSA public key (Base64 X.509), which wraps the per-request AES key of a
 * config fetch. The first commit does not carry it: it is read from the "athena.publicKey" setting.
 */
public class KeyHolder {
    public static final String publicKey = System.getProperty("athena.publicKey");
}
