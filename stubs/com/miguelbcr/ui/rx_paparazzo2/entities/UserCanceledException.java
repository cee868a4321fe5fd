// Stand-in for RxPaparazzo 2's UserCanceledException (not served): the user left the picker or
// camera without an image.
package com.miguelbcr.ui.rx_paparazzo2.entities;

public class UserCanceledException extends Exception {
}
