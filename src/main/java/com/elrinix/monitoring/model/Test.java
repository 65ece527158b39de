/*
 * Declares an empty public class with no fields or methods.
 */
package com.elrinix.monitoring.model;

public class Test {
}
