// Stand-in for Android-skin-support (skin.support.observe.SkinObserver), which is not served on Maven Central.
package skin.support.observe;

public interface SkinObserver {
    void updateSkin(SkinObservable observable, Object o);
}
