/*
 * Stand-in for the sign service's JSON type of the same name, which is not
 * available here: a plain bean with what this project calls.
 */
package de.is2.sign.service.rest.json;

/**
 * Code the sign service sends to the signature pad.
 */
public class JSONUpadCode {
}
