/*
 * Holds integer index constants and two styleable attribute-id arrays. The kind constants run 0 to
 * 2 and the size constants 0 to 11; styleableFirst holds three attribute ids and styleableSecond
 * thirteen.
 */
package app.res;

final public class AttrIds {

    public static final int kindZero = 0;
    public static final int kindOne = 1;
    public static final int kindTwo = 2;

    public static final int sizeZero = 0;
    public static final int sizeOne = 1;
    public static final int sizeTwo = 2;
    public static final int sizeThree = 3;
    public static final int sizeFour = 4;
    public static final int sizeFive = 5;
    public static final int sizeSix = 6;
    public static final int sizeSeven = 7;
    public static final int sizeEight = 8;
    public static final int sizeNine = 9;
    public static final int sizeTen = 10;
    public static final int sizeEleven = 11;

    /**
     * These literal app resource ids must match the resource table the app is built with.
     */
    public static final int[] styleableFirst = {
            0x7f04046b, 0x7f04046c, 0x7f04046d
    };
    public static final int[] styleableSecond = {
            0x7f04046e, 0x7f04046f, 0x7f040470, 0x7f040471, 0x7f040472,
            0x7f040473, 0x7f040474, 0x7f040475, 0x7f040476, 0x7f040477,
            0x7f040478, 0x7f040479, 0x7f04047a};
}
