/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.velreno.write.material;

public class Test {
}
