// Stand-in for Android-skin-support (skin.support.widget.SkinCompatSupportable), which is not served on Maven Central.
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
