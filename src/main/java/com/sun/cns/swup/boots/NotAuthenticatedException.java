/*
 * A checked exception that adds no fields or methods of its own.
 */
package com.sun.cns.swup.boots;

public class NotAuthenticatedException extends Exception {
}
