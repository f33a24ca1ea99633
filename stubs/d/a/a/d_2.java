package d.a.a;

/**
 * Stand-in for the recognition SDK's result listener, called on the main thread.
 */
public interface d_2 {

    void a(c_2 result);
}
