/*
 * A single shared Butter Knife Unbinder whose unbind does nothing; the private constructor keeps
 * INSTANCE the only object.
 */
package binding.unbinders;

import butterknife.Unbinder;

public final class NoOpUnbinder implements Unbinder {
    public static final NoOpUnbinder INSTANCE = new NoOpUnbinder();

    private NoOpUnbinder() {}

    @Override
    public void unbind() {
        // Nothing to release.
    }
}
