/*
 * Checked exception with only the implicit no-argument constructor, so no message or cause can be
 * attached.
 */
package de.is2.upad.iface;

/**
 * Error of the signature pad device.
 */
public class UPadException extends Exception {

    private static final long serialVersionUID = 1L;
}
