/*
 * Declares an interface with no methods, usable only as a type.
 */
package app.imageviewer.photo;

public interface PhotoObserver {

}
