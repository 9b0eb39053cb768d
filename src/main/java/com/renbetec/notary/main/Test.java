/*
 * Empty public class with no fields, methods or constructors.
 */
package com.renbetec.notary.main;

public class Test {
}
