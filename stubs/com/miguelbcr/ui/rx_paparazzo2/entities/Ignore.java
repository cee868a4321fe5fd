// Stand-in for RxPaparazzo 2's Ignore (not served): the item of a step that only signals.
package com.miguelbcr.ui.rx_paparazzo2.entities;

public enum Ignore {
    GET
}
