package receiver;

/** The ad images' GIF switch: while on, GIFs keep their bytes to play; off, they show as stills. */
public class ReceiverActions {
    public static boolean enabled = true;
}
