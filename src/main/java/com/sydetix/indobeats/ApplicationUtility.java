/*
 * Declares a public class that has no fields or methods.
 */
package com.sydetix.indobeats;

public class ApplicationUtility {
}
