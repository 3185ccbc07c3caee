/*
 * Declares an empty final class that has no fields or methods.
 */
package com.midevex.policephotosuit;

public final class UnusedHolder {
}
