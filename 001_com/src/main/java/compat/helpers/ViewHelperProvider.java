/*
 * Exposes a ScrollbarController.ViewHelper from whatever object implements it.
 */
package compat.helpers;

public interface ViewHelperProvider {

  ScrollbarController.ViewHelper getViewHelper();
}
