/*
 * A marker class that declares no fields, methods or constructors.
 */
package com.velreno.write;

public class DataBindingInfo {
}
