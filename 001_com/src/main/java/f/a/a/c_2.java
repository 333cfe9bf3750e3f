package f.a.a;

// Objects that can render themselves as JSON text.
public interface c_2 {
    /**
     * a_2 implements this, and its toString returns the same text.
     */
    String wb();
}
