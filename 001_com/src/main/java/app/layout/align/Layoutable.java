package app.layout.align;

/**
 * Marker interface.
 */
public interface Layoutable {

}
