package app.layout.align;

/**
 * Simple FadeOptions with a fade duration.
 */
public class DefaultFadeOptions implements FadeOptions {

    public long fadeDuration;

    public DefaultFadeOptions() {
        // Default duration of 400; the field is public and can be changed.
        fadeDuration = 400;
    }

}
