/*
 * Empty class with no members, so it carries no state or behavior.
 */
package app.colorpicker.util;

public class DimensionUtilsBase {
}
