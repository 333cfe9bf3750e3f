package compat.helpers;

/**
 * Empty class with no fields, methods or constructors declared.
 */
public class PlaceholderOne {
}
