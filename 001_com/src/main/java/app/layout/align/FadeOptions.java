package app.layout.align;

/**
 * Marker interface for fade options.
 */
public interface FadeOptions {

}
